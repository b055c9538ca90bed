import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row of text drawn from glyph cells of one shared image. In glyphOrder, -1 is skipped and -2 is
 * a line break, while other values index the offset and width tables. In glyphAdvances, 0 is never
 * drawn and a negative value starts a new line.
 */
public final class GlyphRow {
  private Image image;
  private final short[] glyphOffsets;
  private final byte[] glyphAdvances;
  private final int lineHeight;
  private int lineSpacing;
  private final int breakGlyph;
  private int lineCount;
  private short[] lineWidths;
  private final int[] glyphIds;
  private final byte[] glyphWidths;
  private int alignment;

  public GlyphRow(Image image, int[] glyphOrder, short[] glyphOffset, byte[] glyphWidth, int lineHeight, int breakGlyph, int lineSpacing) {
    this.image = image;
    this.glyphIds = glyphOrder;
    this.glyphWidths = glyphWidth;
    this.breakGlyph = breakGlyph;
    this.lineWidths = new short[20];
    this.lineSpacing = lineSpacing;
    this.glyphOffsets = new short[glyphOrder.length];
    this.glyphAdvances = new byte[glyphOrder.length];
    short lineWidth = 0;
    short lineCount = 0;

    for(int i = 0; i < glyphOrder.length; ++i) {
      if (glyphOrder[i] != -1) {
        if (glyphOrder[i] == -2) {
          this.lineWidths[lineCount] = lineWidth;
          lineWidth = 0;
          this.glyphAdvances[i] = -2;
          if (++lineCount >= this.lineWidths.length) {
            this.lineWidths = growLineWidths(this.lineWidths, (byte)10);
          }
        } else {
          this.glyphOffsets[i] = glyphOffset[glyphOrder[i]];
          byte advance = glyphWidth[glyphOrder[i]];
          this.glyphAdvances[i] = advance;
          lineWidth += advance;
        }
      }
    }

    this.lineWidths[lineCount] = lineWidth;
    this.lineCount = lineCount + 1;
    this.lineHeight = lineHeight;
  }

  /** Draws the glyphs right to left, starting from the anchor adjusted by the alignment. */
  public final void drawAt(int x, int y, Graphics graphics) {
    // The clip is restored after every glyph. Each glyph is drawn by clipping to its cell and
    // shifting the image left by its offset: offset 40 at x 100 draws the image at 60. x moves past
    // every glyph, drawn or not, and a glyph partly inside the clip is drawn cut.
    int clipX = graphics.getClipX();
    int clipY = graphics.getClipY();
    int clipWidth = graphics.getClipWidth();
    int clipHeight = graphics.getClipHeight();
    int clipRight = clipX + clipWidth;
    int startX = x;
    // With an alignment other than LEFT or HCENTER, x is the right edge. Glyphs go
    // right to left, so with LEFT a 30-pixel line at x 5 fills 5 to 35.
    boolean alignLeft = this.alignment == Graphics.LEFT;
    boolean alignCenter = this.alignment == Graphics.HCENTER;
    if(alignCenter) {
      x = startX + this.lineWidths[0] / 2;
    } else if(alignLeft) {
      x = startX + this.lineWidths[0];
    }

    int line = 0;

    for(int i = 0; i < this.glyphOffsets.length; ++i) {
      byte advance = this.glyphAdvances[i];
      if(advance != 0) {
        if(advance < 0) {
          ++line;
          if(alignCenter) {
            x = startX + this.lineWidths[line] / 2;
          } else {
            if(alignLeft) {
              x = startX + this.lineWidths[line];
            } else {
              x = startX;
            }
          }

          y += this.lineHeight + this.lineSpacing;
        } else if((x -= advance) < clipRight && x + advance >= 0) {
          graphics.clipRect(x, y, advance, this.lineHeight);
          int imageX = x - this.glyphOffsets[i];
          graphics.drawImage(this.image, imageX, y, Graphics.TOP | Graphics.LEFT);
          graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        }
      }
    }
  }

  public final void layout(int maxWidth, int nextMaxWidth, int reserved, int alignment) {
    this.alignment = alignment;
    this.lineSpacing = 0;
    int line = 0;
    short width = 0;
    int lastBreak = -1;
    short widthAtBreak = 0;
    int lineStart = 0;

    int i;
    for(i = 0; i < this.glyphAdvances.length; ++i) {
      byte advance = this.glyphAdvances[i];
      // -3 marks a break glyph hidden by an earlier wrap. Its width is restored here so each
      // layout starts from the original widths.
      if(advance == -3) {
        advance = this.glyphWidths[this.glyphIds[i]];
        this.glyphAdvances[i] = advance;
      } else if(advance == -2) {
        this.lineWidths[line] = width;
        // The next line starts after the line break.
        lineStart = i + 1;
        ++line;
        if(line >= this.lineWidths.length) {
          this.lineWidths = growLineWidths(this.lineWidths, (byte)10);
        }
        width = 0;
        continue;
      }

      if(this.glyphIds[i] == this.breakGlyph) {
        lastBreak = i;
        widthAtBreak = width;
      }

      width = (short)(width + advance);
      // A wrap needs a break glyph after the line's first glyph. A line without one stays wider
      // than maxWidth.
      if(width > maxWidth && lastBreak > lineStart) {
        // wrap at the last break glyph, which is then treated as a line break
        this.glyphAdvances[lastBreak] = -3;
        lineStart = lastBreak + 1;
        this.lineWidths[line] = widthAtBreak;
        // Width 130, widthAtBreak 90 and a 4-pixel break glyph leave 36 on the new line.
        width = (short)(width - (widthAtBreak + this.glyphWidths[this.breakGlyph]));
        ++line;
        if(line >= this.lineWidths.length) {
          this.lineWidths = growLineWidths(this.lineWidths, (byte)10);
        }
      }

      maxWidth = nextMaxWidth;
    }

    this.lineWidths[line] = width;
    this.lineCount = line + 1;
  }

  private static short[] growLineWidths(short[] widths, byte growth) {
    short[] grown = new short[widths.length + growth];
    System.arraycopy(widths, 0, grown, 0, widths.length);
    return grown;
  }
}
