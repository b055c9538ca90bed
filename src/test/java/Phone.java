import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.app.Headless;

/**
 * Test helper: runs the Midlet in MicroEmulator's headless device inside the test's JVM, so the
 * test and the MIDlet share the Registry, and acts as the phone does.
 */
final class Phone {
  static final int UP = -1;
  static final int DOWN = -2;

  /** Starts the MIDlet without waiting; device arguments, such as a screen size, go first. */
  static void launch(String[] device) {
    System.setProperty("java.awt.headless", "true");
    String[] host = {"--rms", "memory", "--appclassloader", "system", "Midlet"};
    String[] args = new String[device.length + host.length];
    System.arraycopy(device, 0, args, 0, device.length);
    System.arraycopy(host, 0, args, device.length, host.length);
    Headless.main(args);
  }

  /** Starts the MIDlet and waits until the splash has handed on to the entry screen. */
  static void start(String[] device) throws Exception {
    launch(device);
    waitFor(UtilityBillScreen.class);
  }

  static void start() throws Exception {
    start(new String[0]);
  }

  /** Waits up to 10 s for a page of the class to be on the container; gives the time it was seen. */
  static long waitFor(Class pageClass) throws Exception {
    for(int i = 0; i < 1000; ++i) {
      if(pageClass.isInstance(page())) {
        return System.currentTimeMillis();
      }
      Thread.sleep(10);
    }
    throw new AssertionError("no " + pageClass.getName() + " shown but " + page());
  }

  static ContainerCanvas container() {
    return (ContainerCanvas)Registry.lookup("containerCanvas");
  }

  static Object page() throws Exception {
    return get(container(), "page");
  }

  /** Opens a fresh entry screen the way the splash does. */
  static UtilityBillScreen showEntryScreen() throws Exception {
    TextUtil.showDisplayable((UtilityBillScreen)Registry.lookup("dateEntryPage"));
    return (UtilityBillScreen)page();
  }

  static void keys(int[] codes) {
    for(int i = 0; i < codes.length; ++i) {
      container().keyPressed(codes[i]);
      container().keyReleased(codes[i]);
    }
  }

  static void key(int code) {
    keys(new int[] {code});
  }

  /** Types the digits of the text, one key each. */
  static void type(String digits) {
    for(int i = 0; i < digits.length(); ++i) {
      key(digits.charAt(i));
    }
  }

  static void tap(int x, int y) {
    container().pointerPressed(x, y);
    container().pointerReleased(x, y);
  }

  /** The named InputField of the page on the container. */
  static InputField field(String name) throws Exception {
    return (InputField)get(page(), name);
  }

  /** UP on the first of the page's three fields, and DOWN past the last, move the focus no further. */
  static void assertFocusStopsAtTheEnds(String first, String middle, String last) throws Exception {
    key(UP);
    Assert.assertTrue(field(first).isFocused());
    keys(new int[] {DOWN, DOWN, DOWN});
    Assert.assertTrue(field(last).isFocused());
    Assert.assertFalse(field(middle).isFocused() || field(first).isFocused());
  }

  static Object get(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  /** The dark pixels of a w by h area of the image, row by row: '#' dark, '.' not. */
  static String ink(Image image, int x, int y, int w, int h) {
    int[] rgb = new int[w * h];
    image.getRGB(rgb, 0, w, x, y, w, h);
    StringBuffer rows = new StringBuffer();
    for(int i = 0; i < rgb.length; ++i) {
      boolean dark = (rgb[i] & 0x80) == 0 && (rgb[i] & 0x8000) == 0 && (rgb[i] & 0x800000) == 0;
      rows.append(dark ? '#' : '.');
      if(i % w == w - 1) {
        rows.append('\n');
      }
    }
    return rows.toString();
  }
}
