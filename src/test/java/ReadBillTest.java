/*
 * Before each test, 12 is typed as electricity on a fresh entry screen and -7 is pressed, so the
 * tests start on the bill for 12 kWh.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 4: read the bill. */
public class ReadBillTest {
  @BeforeClass
  public static void start() throws Exception {
    Phone.start();
  }

  @Before
  public void showABill() throws Exception {
    Phone.showEntryScreen();
    Phone.keys(new int[] {'1', '2', -7});
    assertTrue(Phone.page() instanceof BillPage);
  }

  @Test
  public void keysChangeNoCostAndBackOpensAFreshEntryScreen() throws Exception {
    Object bill = Phone.page();
    Phone.keys(new int[] {'5', Phone.DOWN, '#', -8});
    // 12 kWh at the first block's 27 gives 324, and '5', '#' and -8 leave it as it is. DOWN does
    // move focus onto water.
    assertEquals("324", Phone.field("electricityField").getValue());
    assertEquals("0", Phone.field("waterField").getValue());
    assertTrue(Phone.field("waterField").isFocused());

    // -7 on the bill goes back to a new entry screen rather than the earlier one, so the
    // electricity field starts empty.
    Phone.key(-7);
    assertTrue(Phone.page() instanceof UtilityBillScreen);
    assertNotSame(bill, Phone.page());
    assertEquals("", Phone.field("electricityInput").getValue());
  }

  @Test
  public void focusStopsAtTheFirstAndLastCost() throws Exception {
    Phone.assertFocusStopsAtTheEnds("electricityField", "waterField", "gasField");
  }
}
