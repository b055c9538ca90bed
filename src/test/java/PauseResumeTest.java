/*
 * After typing 42, the test pauses and restarts the Midlet directly. It then checks by identity
 * that the Midlet, container, shown screen and page are unchanged and that the typed value is
 * kept.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 6: pause and resume. */
public class PauseResumeTest {
  @Test
  public void startAfterPauseKeepsTheScreenAndTheTypedValues() throws Exception {
    Phone.start();
    Phone.type("42");
    Midlet midlet = (Midlet)Registry.lookup("midlet");
    ContainerCanvas container = Phone.container();
    Object page = Phone.page();

    midlet.pauseApp();
    midlet.startApp();
    Thread.sleep(500);
    assertSame(midlet, Registry.lookup("midlet"));
    assertSame(container, Phone.container());
    assertSame(container, midlet.getDisplay().getCurrent());
    assertSame(page, Phone.page());
    assertEquals("42", Phone.field("electricityInput").getValue());
  }
}
