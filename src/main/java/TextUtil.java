/*
 * Classifies keypad codes and draws text with a bitmap font: the text is shaped, its marked runs
 * are reversed, and it is laid out as a GlyphRow that is drawn right to left. showDisplayable
 * sends screen changes through the registered midlet.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class TextUtil {
  public final boolean isDialKey(int keyCode) {
    // Keypad key codes equal the character codes of the keys, so '*', '#' and '0' to '9' all
    // count.
    if(keyCode == '*' || keyCode == '#' || isDigit(keyCode)) return true;
    return false;
  }

  public static boolean isDigit(int keyCode) {
    if(keyCode >= '0' && keyCode <= '9') {
      return true;
    }
    return false;
  }

  public static char digitToChar(int keyCode) {
    // Gives back the key code as a char: code 53 yields '5'.
    return (char)('0' + (keyCode - '0'));
  }

  public final void drawText(Graphics graphics, String text, int x, int y, int firstLineWidth, int lineWidth, int reserved, int alignment) {
    String shaped = ArabicTextShaper.shapeText(text);
    String rev = reverseRtlRuns(shaped);
    GlyphRow glyphRow = Resources.font.layout(rev);
    glyphRow.layout(1000, 1000, 0, alignment);
    glyphRow.drawAt(x, y, graphics);
  }

  public final void drawTextWithFont(BitmapFont font, Graphics graphics, String text, int x, int y, int firstLineWidth, int lineWidth, int reserved, int alignment) {
    String shaped = ArabicTextShaper.shapeText(text);
    String rev = reverseRtlRuns(shaped);
    GlyphRow glyphRow = font.layout(rev);
    glyphRow.layout(1000, 1000, 0, alignment);
    glyphRow.drawAt(x, y, graphics);
  }

  /** Copies text outside LRM/RLO-delimited runs as is and reverses the text inside them. */
  private static String reverseRtlRuns(String s) {
    // First swaps two code points for two others, then splits the text at the run markers.
    StringBuffer buf = new StringBuffer(s);

    for(int i = 0; i < buf.length(); ++i) {
      if(buf.charAt(i) == '\ufbfe') {
        buf.setCharAt(i, '\ufef3');
      }

      if(buf.charAt(i) == '\ufbff') {
        buf.setCharAt(i, '\ufef4');
      }
    }

    s = buf.toString();
    String result = "";
    int runStart = -1;

    int pos;
    for(pos = 0; pos < s.length(); ++pos) {
      // An LRM opens a run only when none is open; an LRM inside a run stays part of the run's
      // text.
      if(s.charAt(pos) == '\u200e' && runStart == -1) {
        runStart = pos;
      } else if(s.charAt(pos) != '\u200e' || runStart == -1) {
        if(s.charAt(pos) != '\u202e' || runStart != -1) {
          // An RLO closes the run and appends its contents reversed, so a, LRM, 123, RLO, b yields
          // a321b; an RLO outside a run is dropped.
          if(s.charAt(pos) == '\u202e' && runStart != -1) {
            if(runStart + 1 < pos) {
              result += new StringBuffer(s.substring(runStart + 1, pos)).reverse().toString();
            }
            runStart = -1;
          } else if(runStart == -1) {
            result += s.charAt(pos);
          }
        }
      }
    }

    // A run still open at the end is reversed up to the end of the text.
    if(runStart != -1 && runStart + 1 < s.length()) {
      result += new StringBuffer(s.substring(runStart + 1, s.length())).reverse().toString();
    }

    return result;
  }

  /**
   * Every screen change goes through the midlet's switchDisplayable, so the argument must be a
   * PageCanvas.
   */
  public static void showDisplayable(Displayable displayable) {
    ((Midlet)Registry.lookup("midlet")).switchDisplayable(null, displayable);
  }
}
