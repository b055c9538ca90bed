/*
 * Launches without waiting, then checks that the registered Midlet is the one MicroEmulator runs
 * and that utilityFunction resolves to one object. It also checks that the splash shows a logo
 * before handing on to the entry screen. A second test checks Registry lookups for exact,
 * differently cased and unknown keys.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 1: start. */
public class StartTest {
  @Test
  public void registersTheServicesShowsTheSplashThenTheEntryScreen() throws Exception {
    Phone.launch(new String[0]);
    Midlet midlet = (Midlet)Registry.lookup("midlet");
    assertSame(MIDletBridge.getCurrentMIDlet(), midlet);
    assertSame(Registry.lookup("utilityFunction"), Registry.lookup("utilityFunction"));

    long splash = Phone.waitFor(SplashScreen.class);
    assertNotNull(Phone.get(Phone.page(), "logo"));
    long entry = Phone.waitFor(UtilityBillScreen.class);
    // waitFor returns the time each page was first seen, so the difference is at least the
    // splash's time on screen.
    assertTrue("splash shown for " + (entry - splash) + " ms", entry - splash >= 2000);
    assertSame(Phone.container(), midlet.getDisplay().getCurrent());
  }

  @Test
  public void registryMatchesRegisteredKeysExactlyAndBuildsOthersAnew() {
    // A key of its own, so that the start test sees only what startApp registers.
    TextUtil registered = new TextUtil();
    Registry.register("registeredService", registered);
    assertSame(registered, Registry.lookup("registeredService"));

    // Lookup matches keys case-sensitively, so "UtilityFunction" misses the registered entry and
    // builds a new TextUtil on each call. A wholly unknown key gives null.
    Object otherCase = Registry.lookup("UtilityFunction");
    assertTrue(otherCase instanceof TextUtil);
    assertNotSame(otherCase, Registry.lookup("UtilityFunction"));

    assertNull(Registry.lookup("unknown"));
  }
}
