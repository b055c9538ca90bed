/*
 * Each test starts the MIDlet itself. An exit counts as done only when the container holds no page
 * and MicroEmulator keeps no context for the Midlet.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 5: exit. Each test starts the MIDlet anew, since exiting ends it. */
public class ExitTest {
  private static void assertEnded(Midlet midlet) throws Exception {
    assertNull(Phone.page());
    assertNull(MIDletBridge.getMIDletContext(midlet));
  }

  @Test
  public void leftSoftKeyClearsTheContainerAndEndsTheMidlet() throws Exception {
    Phone.start();
    Midlet midlet = (Midlet)Registry.lookup("midlet");
    assertNotNull(MIDletBridge.getMIDletContext(midlet));
    Phone.key(-6);
    assertEnded(midlet);
  }

  @Test
  public void theOtherKeyCodeAndATapInTheZoneExitFromTheBillPage() throws Exception {
    Phone.start();
    Phone.key(-7);
    // -7 first shows the bill, so -21 exits from there.
    Phone.key(-21);
    assertEnded((Midlet)Registry.lookup("midlet"));

    Phone.start();
    Phone.key(-7);
    Phone.tap(60, 215);
    // Neither (60, 215) nor (10, 190) is in the exit zone, so the page stays until the tap at (10,
    // 215).
    Phone.tap(10, 190);
    assertNotNull(Phone.page());
    Phone.tap(10, 215);
    assertEnded((Midlet)Registry.lookup("midlet"));
  }
}
