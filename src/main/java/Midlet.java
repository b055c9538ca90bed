/*
 * On first start, registers the shared services, shows the container canvas and hands control to
 * the splash thread. From then on, screen changes only swap the container's page.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {
  private boolean paused = false;

  public void startMIDlet() {
    new Thread(new SplashScreen()).start();
  }

  public void resumeMIDlet() {
  }

  /**
   * The alert is ignored, and the displayable must be a PageCanvas or null because it is cast
   * before being set.
   */
  public void switchDisplayable(Alert alert, Displayable displayable) {
    ContainerCanvas container = (ContainerCanvas)Registry.lookup("containerCanvas");
    container.setPage((PageCanvas)displayable);
    container.repaint();
  }

  public Display getDisplay() {
    return Display.getDisplay(this);
  }

  public void exitMIDlet() {
    // Clears the page first so the container paints nothing while shutting down.
    this.switchDisplayable(null, null);
    this.destroyApp(true);
    this.notifyDestroyed();
  }

  public void startApp() {
    try {
      // A restart after pauseApp skips registration, so the services and the canvas are kept.
      if(this.paused) {
        this.resumeMIDlet();
      } else {
        Registry.register("containerCanvas", new ContainerCanvas());
        Registry.register("midlet", this);
        Registry.register("utilityFunction", new TextUtil());
        this.getDisplay().setCurrent((Canvas)Registry.lookup("containerCanvas"));
        this.startMIDlet();
      }

      this.paused = false;
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure during start shows the exception message in a form in place of the canvas.
      this.getDisplay().setCurrent(new Form("Error Report:" + e.getMessage()));
    }
  }

  public void pauseApp() {
    this.paused = true;
  }

  public void destroyApp(boolean unconditional) {
  }
}
