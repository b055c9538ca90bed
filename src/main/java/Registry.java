/*
 * Maps service names to shared objects. A registered object is returned as it is. Otherwise, four
 * known names, matched ignoring case, each get a new unstored instance, and any other name gets
 * null.
 */
import java.util.Hashtable;

public final class Registry {
  private static Hashtable services = new Hashtable();

  public static Object lookup(String key) {
    if(services.get(key) != null) {
      return services.get(key);
    } else {
      Object service = null;
      if("midlet".equalsIgnoreCase(key)) {
        service = new Midlet();
      } else if("utilityFunction".equalsIgnoreCase(key)) {
        service = new TextUtil();
      } else if("containerCanvas".equalsIgnoreCase(key)) {
        service = new ContainerCanvas();
      } else if("dateEntryPage".equalsIgnoreCase(key)) {
        service = new UtilityBillScreen();
      }

      return service;
    }
  }

  public static void register(String key, Object service) {
    services.put(key, service);
  }
}
