/*
 * Drives the entry screen on a device started at 176 by 140 pixels, so its content doesn't fit.
 * Before each test a fresh entry screen is opened and kept, so that its private scroll fields can
 * be read by reflection. The tests check key editing, the ten-digit limit, where focus stops and
 * scrolling.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 2: enter usage, on a phone whose screen is shorter than the entry screen's content. */
public class EnterUsageTest {
  private UtilityBillScreen screen;

  @BeforeClass
  public static void startOnASmallScreen() throws Exception {
    Phone.start(new String[] {"--resizableDevice", "176", "140"});
  }

  @Before
  public void showEntryScreen() throws Exception {
    screen = Phone.showEntryScreen();
  }

  @Test
  public void digitsTypeIntoTheFocusedFieldAndHashOrClearDeletes() throws Exception {
    // 1, 2 and 3 give "123"; '#' and -8 each delete one digit, leaving "1"; '*' adds nothing; '4'
    // makes "14"; DOWN moves on to water, which takes the '5'.
    Phone.keys(new int[] {'1', '2', '3', '#', -8, '*', '4', Phone.DOWN, '5'});
    assertEquals("14", Phone.field("electricityInput").getValue());
    assertEquals("5", Phone.field("waterInput").getValue());
    assertEquals("", Phone.field("gasInput").getValue());
  }

  @Test
  public void aFieldTakesTenDigitsAndDeletingFromEmptyLeavesItEmpty() throws Exception {
    Phone.keys(new int[] {'#', -8});
    assertEquals("", Phone.field("electricityInput").getValue());
    // Eleven digits: the eleventh is dropped, so the field keeps ten.
    Phone.type("12345678901");
    assertEquals("1234567890", Phone.field("electricityInput").getValue());
  }

  @Test
  public void focusStopsAtTheFirstAndLastField() throws Exception {
    Phone.assertFocusStopsAtTheEnds("electricityInput", "waterInput", "gasInput");
  }

  @Test
  public void keysOnTheLastFieldScrollToTheBottomAndOnTheFirstToTheTop() throws Exception {
    // A negative overflow shows the content is taller than the 140-pixel screen. Three DOWNs reach
    // the last field and scroll startY to it; three UPs return startY to 0.
    Object overflow = Phone.get(screen, "overflow");
    assertTrue(((Integer)overflow).intValue() < 0);
    assertEquals(Integer.valueOf(0), Phone.get(screen, "startY"));
    Phone.keys(new int[] {Phone.DOWN, Phone.DOWN, Phone.DOWN});
    assertEquals(overflow, Phone.get(screen, "startY"));
    Phone.keys(new int[] {Phone.UP, Phone.UP, Phone.UP});
    assertEquals(Integer.valueOf(0), Phone.get(screen, "startY"));
  }
}
