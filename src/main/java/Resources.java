/*
 * Holds the shared bitmap font and background colour, set once on first use of the class, and
 * loads the logo when asked.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Resources {
  private static String platform = System.getProperty("microedition.platform");
  private static BitmapFont defaultFont;
  public static BitmapFont font;
  private static int textColor = 16777215;
  public static int backgroundColor = 16777215;

  static {
    // Lowercased and trimmed, or null when the platform property is absent.
    if((platform = platform == null?null:platform.toLowerCase().trim()) != null) {
      platform.indexOf("sonyericsson");
    }

    font = defaultFont = BitmapFont.getFont("/resources/fonts/nazbx15.bmf");
  }

  public static Image loadLogo() {
    try {
      // Returns null when the image cannot be read.
      return Image.createImage("/resources/images/avan-logo.png");
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
