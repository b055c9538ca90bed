/*
 * On its own thread, shows a centred logo for 2.5 seconds, then switches to the entry screen
 * obtained from the registry.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends PageCanvas implements Runnable {
  private Image logo = null;

  public SplashScreen() {
    this.setFullScreenMode(true);
  }

  public final void run() {
    // The logo is loaded before the page is shown because paint uses its size.
    this.logo = Resources.loadLogo();
    TextUtil.showDisplayable(this);

    try {
      Thread.sleep(2500L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    TextUtil.showDisplayable((UtilityBillScreen)Registry.lookup("dateEntryPage"));
  }

  protected final void onLeftSoftKey() {
  }

  protected final void onRightSoftKey() {
  }

  protected final void paint(Graphics g) {
    g.setClip(0, 0, this.getWidth(), this.getHeight());
    g.setColor(Resources.backgroundColor);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    // Anchor 0 means top-left, so a 100-wide logo on a 240-wide screen is drawn at x 70.
    g.drawImage(this.logo, (this.getWidth() - this.logo.getWidth()) / 2, (this.getHeight() - this.logo.getHeight()) / 2, 0);
    g.setClip(0, 0, this.getWidth(), this.getHeight());
  }
}
