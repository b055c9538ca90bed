import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 7: Persian text on screen. */
public class PersianTextTest {
  @BeforeClass
  public static void start() throws Exception {
    Phone.start();
  }

  /** The dark pixels of the glyphs drawn by GlyphRow, left-aligned at x, on a w by 15 ground. */
  private static String glyphs(String text, int ground, int x, int w) {
    Image image = Image.createImage(w, 15);
    Graphics g = image.getGraphics();
    g.setColor(ground);
    g.fillRect(0, 0, w, 15);
    GlyphRow row = Resources.font.layout(text);
    row.layout(1000, 1000, 0, Graphics.LEFT);
    row.drawAt(x, 0, g);
    return Phone.ink(image, 0, 0, w, 15);
  }

  /** The dark pixels of the text as TextUtil draws it, left-aligned on white. */
  private static String drawn(String text) {
    Image image = Image.createImage(100, 15);
    ((TextUtil)Registry.lookup("utilityFunction")).drawTextWithFont(Resources.font, image.getGraphics(), text, 2, 0, 1000, 1000, 0, Graphics.LEFT);
    return Phone.ink(image, 0, 0, 100, 15);
  }

  @Test
  public void theEntryScreenDrawsJoinedLabelsAndDigitsInTypedOrder() throws Exception {
    Phone.showEntryScreen();
    Phone.type("12");
    Image screen = Image.createImage(176, 220);
    Phone.container().paint(screen.getGraphics());

    // The exit label, its letters joined: KHAH initial, REH final, WAW and JEEM isolated; its top row
    // is the 17-pixel bar's middle less half the 15-pixel font.
    String exit = glyphs("\ufea7\ufeae\ufeed\ufe9d", 0xbbbbbb, 5, 88);
    assertTrue(exit.indexOf('#') >= 0);
    assertEquals(exit, Phone.ink(screen, 0, 220 - 8 - 7, 88, 15));

    // Arabic-Indic one left of two, 2 px inside the focused box: the content starts 29 px down
    // ((203 - 144) / 2), under a 20-pixel title row and the 15-pixel label, and the box is 100 wide.
    String typed = glyphs("\u0662\u0661", 0xbed8fa, 2, 100);
    assertNotEquals(typed, glyphs("\u0661\u0662", 0xbed8fa, 2, 100));
    assertEquals(typed, Phone.ink(screen, 38, 29 + 20 + 15 + 1, 100, 15));
  }

  @Test
  public void shapingPicksEachFormFromTheNeighbours() {
    // BEH isolated, then initial, medial and final; after DAL, which never joins on, BEH is isolated.
    assertEquals("\ufe8f \ufe91\ufe92\ufe90 \ufea9\ufe8f", ArabicTextShaper.shapeText("\u0628 \u0628\u0628\u0628 \u062f\u0628"));
    // Digits of every script become Arabic-Indic; brackets swap; '?' and unknown characters stay.
    assertEquals("\u0667\u0663\u0660)(?x", ArabicTextShaper.shapeText("7\u06f3\u0660()?x"));
    assertEquals("", ArabicTextShaper.shapeText(null));
  }

  @Test
  public void runsBetweenTheMarkersAreReversedAndTheMarkersDropped() {
    String reversed = drawn("\u0661\u0664\u0663\u0662");
    assertNotEquals(reversed, drawn("\u0661\u0662\u0663\u0664"));
    assertEquals(reversed, drawn("\u0661\u200e\u0662\u0663\u0664\u202e"));
    // A run left open runs to the end; a closing marker outside a run is dropped.
    assertEquals(reversed, drawn("\u202e\u0661\u200e\u0662\u0663\u0664"));
  }

  @Test
  public void glyphRowsAlignAndWrapAtTheBreakGlyph() {
    // Glyph 0 is 4 dark pixels wide, glyph 1, the break glyph, 2 light ones.
    Image strip = Image.createImage(6, 1);
    strip.getGraphics().fillRect(0, 0, 4, 1);
    GlyphRow row = new GlyphRow(strip, new int[] {0, 1, 0}, new short[] {0, 4}, new byte[] {4, 2}, 1, 1, 0);
    Image image = Image.createImage(20, 2);
    Graphics g = image.getGraphics();

    row.layout(1000, 1000, 0, Graphics.LEFT);
    row.drawAt(2, 0, g);
    row.layout(1000, 1000, 0, Graphics.HCENTER);
    row.drawAt(10, 1, g);
    assertEquals("..####..####........\n.....####..####.....\n", Phone.ink(image, 0, 0, 20, 2));

    image = Image.createImage(20, 2);
    g = image.getGraphics();
    row.layout(6, 6, 0, Graphics.RIGHT);
    row.drawAt(18, 0, g);
    assertEquals("..............####..\n..............####..\n", Phone.ink(image, 0, 0, 20, 2));

    // A new layout undoes the wrap.
    image = Image.createImage(20, 2);
    row.layout(1000, 1000, 0, Graphics.RIGHT);
    row.drawAt(18, 0, image.getGraphics());
    assertEquals("........####..####..\n....................\n", Phone.ink(image, 0, 0, 20, 2));

    // A row running past the clip's right edge keeps its places, and the glyph across it is cut.
    image = Image.createImage(20, 1);
    g = image.getGraphics();
    g.setClip(0, 0, 10, 1);
    row.layout(1000, 1000, 0, Graphics.LEFT);
    row.drawAt(2, 0, g);
    assertEquals("..####..##..........\n", Phone.ink(image, 0, 0, 20, 1));
  }

  @Test
  public void fontsAreFoundByPathOrUrlAndCached() {
    assertEquals(15, Resources.font.getHeight());
    assertSame(Resources.font, BitmapFont.getFont("/resources/fonts/nazbx15.bmf"));

    // Cached under the name given and the path it names.
    BitmapFont missing = BitmapFont.getFont("url( missing.bmf )");
    assertSame(missing, BitmapFont.getFont("url( missing.bmf )"));
    assertSame(missing, BitmapFont.getFont("/missing.bmf"));
    assertSame(BitmapFont.getFont("other.bmf"), BitmapFont.getFont("/other.bmf"));
    assertEquals(-1, missing.getHeight());
    assertNull(missing.layout("x"));
  }
}
