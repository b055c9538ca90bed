/*
 * Maps message keys to display texts stored as Unicode escapes; the table is filled once in the
 * static initialiser and not changed after that.
 */
import java.util.Hashtable;

public final class Strings {
  private static final Hashtable table;

  static {
    table = new Hashtable();
    table.put("consume.count", "\u0645\u0642\u062f\u0627\u0631 \u0645\u0635\u0631\u0641");
    table.put("electricity.consume", "\u0628\u0631\u0642 (\u0643\u064a\u0644\u0648 \u0648\u0627\u062a \u0633\u0627\u0639\u062a)");
    table.put("water.consume", "\u0622\u0628 (\u0645\u062a\u0631 \u0645\u0643\u0639\u0628)");
    table.put("gas.consume", "\u06af\u0627\u0632 (\u0645\u062a\u0631 \u0645\u0643\u0639\u0628)");
    table.put("exit", "\u062e\u0631\u0648\u062c");
    table.put("data.compute", "\u0645\u062d\u0627\u0633\u0628\u0647");
    table.put("back", "\u0628\u0627\u0632\u06af\u0634\u062a");
    table.put("cost.toman", "\u0647\u0632\u064a\u0646\u0647 \u0647\u0627 \u0628\u0647 \u062a\u0648\u0645\u0627\u0646");
    table.put("electricity.cost", "\u0647\u0632\u064a\u0646\u0647 \u0628\u0631\u0642");
    table.put("water.cost", "\u0647\u0632\u064a\u0646\u0647 \u0622\u0628");
    table.put("gas.cost", "\u0647\u0632\u064a\u0646\u0647 \u06af\u0627\u0632");
  }

  /**
   * A missing key returns the text "not found" instead of null, so a wrong key shows up on screen
   * rather than raising an exception.
   */
  public static String getString(String key) {
    String value = (String)table.get(key);
    if(value != null) {
      return value;
    } else {
      return "not found";
    }
  }
}
