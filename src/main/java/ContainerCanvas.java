/*
 * Acts as the single full-screen Canvas on the display and forwards key, pointer and paint events
 * to whichever page is set. Screens change by swapping that page rather than the displayable. With
 * no page set, events are dropped and nothing is painted.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ContainerCanvas extends Canvas {
  private PageCanvas page = null;

  public ContainerCanvas() {
    this.setFullScreenMode(true);
  }

  protected final void keyPressed(int keyCode) {
    if(this.page != null) {
      this.page.keyPressed(keyCode);
    }
  }

  protected final void keyReleased(int keyCode) {
    if(this.page != null) {
      this.page.keyReleased(keyCode);
    }
  }

  protected final void pointerDragged(int x, int y) {
    if(this.page != null) {
      this.page.pointerDragged(x, y);
    }
  }

  protected final void pointerPressed(int x, int y) {
    if(this.page != null) {
      this.page.pointerPressed(x, y);
    }
  }

  protected final void pointerReleased(int x, int y) {
    if(this.page != null) {
      this.page.pointerReleased(x, y);
    }
  }

  protected final void paint(Graphics g) {
    if(this.page != null) {
      this.page.paint(g);
    }

  }

  public final void setPage(PageCanvas page) {
    this.page = page;
  }
}
