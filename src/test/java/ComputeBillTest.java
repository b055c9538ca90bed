import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: compute the bill. */
public class ComputeBillTest {
  @BeforeClass
  public static void start() throws Exception {
    Phone.start();
  }

  /** Types the three usages on a fresh entry screen. */
  private static void enter(String electricity, String water, String gas) throws Exception {
    Phone.showEntryScreen();
    Phone.type(electricity);
    Phone.key(Phone.DOWN);
    Phone.type(water);
    Phone.key(Phone.DOWN);
    Phone.type(gas);
  }

  private static String[] costs() throws Exception {
    assertTrue(Phone.page() instanceof BillPage);
    return new String[] {Phone.field("electricityField").getValue(), Phone.field("waterField").getValue(),
        Phone.field("gasField").getValue()};
  }

  private static String[] bill(String electricity, String water, String gas) throws Exception {
    enter(electricity, water, gas);
    Phone.key(-7);
    return costs();
  }

  @Test
  public void rightSoftKeyShowsTheTieredCosts() throws Exception {
    // 250 kWh: 100 x 27 + 100 x 32 + 50 x 72; 12 m3: 5 x 107.2 + 5 x 130.4 + 2 x 142; 150 m3: 150 x 30
    assertArrayEquals(new String[] {"9500", "1472", "4500"}, bill("250", "12", "150"));
  }

  @Test
  public void theOtherKeyCodeAndATapInTheZoneComputeToo() throws Exception {
    enter("1", "", "");
    Phone.key(-22);
    assertArrayEquals(new String[] {"27", "0", "0"}, costs());

    enter("1", "", "");
    Phone.tap(120, 215);
    Phone.tap(170, 190);
    assertTrue(Phone.page() instanceof UtilityBillScreen);
    Phone.tap(170, 215);
    assertArrayEquals(new String[] {"27", "0", "0"}, costs());
  }

  @Test
  public void eachBlockIsBilledAtItsRateAndUsagePastTheLastAtTheLast() throws Exception {
    // Inside the first block, truncated; an empty field costs 0.
    assertArrayEquals(new String[] {"1350", "321", "0"}, bill("50", "3", ""));
    // Exactly the end of the last block.
    assertArrayEquals(new String[] {"81100", "17112", "205000"}, bill("700", "55", "1300"));
    // Past it, at the last block's rate.
    assertArrayEquals(new String[] {"91600", "18812", "217500"}, bill("750", "57", "1350"));
  }
}
