/*
 * Draws a labelled rounded input box and edits its digit value from key codes. Its colours follow
 * the focus and lock state, and the value is drawn between direction markers so the right-to-left
 * glyph renderer shows the digits in reading order.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class InputField {
  private String label = "";
  private String value = "";
  private boolean focused;
  private int width;
  private int height;
  private int boxWidth = 100;
  private int boxHeight = Resources.font.getHeight() + 2;
  private int textHeight = Resources.font.getHeight();
  private int maxLength = 10;
  private boolean locked;

  public InputField(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * x and y only set the clip; top is where the label is drawn, and the box goes just below it.
   */
  public final void render(int x, int y, int top, Graphics g) {
    TextUtil textUtil = (TextUtil)Registry.lookup("utilityFunction");
    int fontHeight = Resources.font.getHeight();
    g.setClip(x, y, this.width, this.height);
    // For a 240-wide field the box spans 70 to 170; alignment 0 makes GlyphRow treat labelX 170 as
    // the right edge, so the label ends flush with the box.
    int labelX = this.width - (this.width - this.boxWidth) / 2;
    int boxX = (this.width - this.boxWidth) / 2;
    textUtil.drawTextWithFont(Resources.font, g, this.label, labelX, top, 1000, 1000, 0, 0);
    top += this.textHeight;
    if(this.focused) {
      g.setColor(255);
    } else {
      g.setColor(10066329);
    }

    // The outer shape is one pixel larger on each side and forms the frame; its colour shows
    // focus.
    g.fillRoundRect(boxX - 1, top - 1, this.boxWidth + 2, this.boxHeight + 2, 5, 5);
    if(this.locked) {
      g.setColor(16642813);
    } else {
      g.setColor(15397371);
    }

    if(this.focused && !this.locked) {
      g.setColor(12507386);
    }

    // The last matching setColor wins, so the focused colours replace the plain lock colours.
    if(this.focused && this.locked) {
      g.setColor(16569340);
    }

    g.fillRoundRect(boxX + 1, top + 1, this.boxWidth - 1, this.boxHeight - 1, 5, 5);
    // TextUtil reverses the text between these two markers, which undoes GlyphRow's right-to-left
    // drawing, so "123" still reads left to right.
    textUtil.drawTextWithFont(Resources.font, g, '\u200e' + this.value + '\u202e', boxX + 2,
        top + (this.boxHeight - fontHeight) / 2, 1000, 1000, 0, Graphics.LEFT);
  }

  /**
   * Label line plus box; callers add their own spacing.
   */
  public final int getTotalHeight() {
    return this.textHeight + this.boxHeight;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final String getValue() {
    return this.value;
  }

  public final void setValue(String value) {
    this.value = value;
  }

  public final boolean isFocused() {
    return this.focused;
  }

  public final void setFocused(boolean focused) {
    this.focused = focused;
  }

  public final void handleKey(int keyCode) {
    if(!this.locked) {
      // Digits are appended only until the value holds maxLength (10) characters; later digits are
      // ignored.
      if(TextUtil.isDigit(keyCode) && this.value.length() < this.maxLength) {
        this.value += TextUtil.digitToChar(keyCode);
      }

      // '#' or key code -8 removes the last character; on an empty value nothing happens.
      if((keyCode == Canvas.KEY_POUND || keyCode == -8) && this.value.length() > 0) {
        this.value = this.value.substring(0, this.value.length() - 1);
      }

    }
  }

  public final void lock(boolean lock) {
    this.locked = true;
  }
}
