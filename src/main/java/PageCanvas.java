/*
 * Base for full-screen pages. It draws an optional bottom bar with left and right soft-key labels,
 * and it maps soft-key codes and taps in the bar's corners to onLeftSoftKey and onRightSoftKey.
 * Subclasses set the labels, paint their content within getContentHeight and call paintSoftKeys at
 * the end of paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class PageCanvas extends Canvas {
  /**
   * A null label hides that key's text and turns off its tap area; with both null, no bar is
   * drawn.
   */
  String leftLabel = null;
  String rightLabel = null;
  private int barHeight = 17;
  private int softKeyWidth = 50;

  public PageCanvas() {
    this.setFullScreenMode(true);
  }

  protected abstract void paint(Graphics g);

  protected final void paintSoftKeys(Graphics g, int x, int y) {
    g.setClip(x, y, this.getWidth(), this.getHeight());
    if(this.leftLabel != null || this.rightLabel != null) {
      g.setColor(12303291);
      g.fillRect(0, this.getHeight() - this.barHeight, this.getWidth(), this.barHeight);
      g.setColor(16777215);
      g.drawLine(0, super.getHeight() - this.barHeight + 1, this.getWidth(), super.getHeight() - this.barHeight + 1);
      if(this.leftLabel != null) {
        ((TextUtil)Registry.lookup("utilityFunction")).drawText(g, this.leftLabel, 5, super.getHeight() - this.barHeight / 2 - Resources.font.getHeight() / 2, 1000, 
            1000, 0, Graphics.LEFT);
      }

      if(this.rightLabel != null) {
        ((TextUtil)Registry.lookup("utilityFunction")).drawText(g, this.rightLabel, this.getWidth() - 5, super.getHeight() - this.barHeight / 2 - Resources.font.getHeight() / 2, 1000, 
            1000, 0, Graphics.RIGHT);
      }
    }

    g.setClip(0, 0, this.getWidth(), this.getHeight());
  }

  public int getWidth() {
    return super.getWidth();
  }

  public int getHeight() {
    return super.getHeight();
  }

  public final int getContentHeight() {
    return super.getHeight() - this.barHeight;
  }

  protected void pointerPressed(int x, int y) {
    // The left tap area is the bar's leftmost 50 pixels, and the right tap area is its rightmost
    // 50.
    if(this.leftLabel != null && x >= 0 && x <= this.softKeyWidth && y >= this.getHeight() - this.barHeight) {
      this.onLeftSoftKey();
    }

    if(this.rightLabel != null && x <= this.getWidth() && x >= this.getWidth() - this.softKeyWidth && y >= this.getHeight() - this.barHeight) {
      this.onRightSoftKey();
    }

  }

  protected void pointerDragged(int x, int y) {
    super.pointerDragged(x, y);
  }

  protected void pointerReleased(int x, int y) {
    super.pointerReleased(x, y);
  }

  protected void keyPressed(int keyCode) {
    int gameAction = this.getGameAction(keyCode);
    // Soft-key codes act only when the key maps to none of these five game actions.
    boolean navigation = gameAction == UP || gameAction == DOWN || gameAction == LEFT || gameAction == RIGHT || gameAction == FIRE;
    if(!navigation) {
      if(keyCode == -6 || keyCode == -21) {
        this.onLeftSoftKey();
      }

      if(keyCode == -7 || keyCode == -22) {
        this.onRightSoftKey();
      }
    }

  }

  protected void keyReleased(int keyCode) {
    super.keyReleased(keyCode);
  }

  protected void keyRepeated(int keyCode) {
    super.keyRepeated(keyCode);
  }

  protected abstract void onLeftSoftKey();

  protected abstract void onRightSoftKey();
}
