/*
 * Shows three read-only cost values under a centred heading, lets UP and DOWN move focus between
 * them, and offers exit and back soft keys. The constructor fills and locks the fields, then sizes
 * the content so it is either centred or its overflow is recorded. keyPressed moves focus and,
 * when the content overflows, pins contentTop to the top or the bottom. paint lays the heading and
 * the fields out downward from contentTop, and redraws are requested from the shared container
 * canvas.
 */
import javax.microedition.lcdui.Graphics;

public final class BillPage extends PageCanvas {
  private InputField electricityField;
  private InputField waterField;
  private InputField gasField;
  private int contentTop = 40;
  private int contentHeight = 0;
  private int rowSpacing = 8;
  private int fontHeight = Resources.font.getHeight();
  private int rowHeight = 20;
  /**
   * Zero when the content fits; otherwise the negative offset that contentTop must reach to bring
   * the last field into view.
   */
  private int maxScroll = 0;
  /**
   * Read once at construction, as the page height minus the soft-key bar.
   */
  private int viewHeight = this.getContentHeight();
  private int viewWidth = this.getWidth();

  public BillPage(String electricityCost, String waterCost, String gasCost) {
    this.electricityField = new InputField(this.getWidth(), this.viewHeight);
    this.waterField = new InputField(this.getWidth(), this.viewHeight);
    this.gasField = new InputField(this.getWidth(), this.viewHeight);
    this.electricityField.setLabel(Strings.getString("electricity.cost"));
    this.waterField.setLabel(Strings.getString("water.cost"));
    this.gasField.setLabel(Strings.getString("gas.cost"));
    this.electricityField.setValue(electricityCost);
    this.waterField.setValue(waterCost);
    this.gasField.setValue(gasCost);
    this.electricityField.lock(true);
    this.waterField.lock(true);
    this.gasField.lock(true);
    this.electricityField.setFocused(true);
    // With a 15-pixel font each field is 15 + 17 = 32 pixels, so the content needs 96 + 24 + 20 +
    // 4 = 144 pixels.
    this.contentHeight = this.electricityField.getTotalHeight() * 3 + this.rowSpacing * 3 + this.rowHeight + 4;
    this.leftLabel = Strings.getString("exit");
    this.rightLabel = Strings.getString("back");
    // With a 300-pixel view the content starts at (300 - 144) / 2 = 78; with a 120-pixel view
    // maxScroll becomes -24 and the content starts at 0.
    if(this.viewHeight - this.contentHeight < 0) {
      this.maxScroll = this.viewHeight - this.contentHeight;
      this.contentTop = 0;
    } else {
      this.contentTop = (this.viewHeight - this.contentHeight) / 2;
    }

  }

  protected final void paint(Graphics g) {
    g.setClip(0, 0, this.getWidth(), this.getHeight());
    g.setColor(Resources.backgroundColor);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    TextUtil textUtil = (TextUtil)Registry.lookup("utilityFunction");
    int y = this.contentTop;
    // The heading is centred across the width and also within rowHeight: with a 15-pixel font it
    // sits 2 pixels below y.
    textUtil.drawTextWithFont(Resources.font, g, Strings.getString("cost.toman"), this.viewWidth / 2, y + (this.rowHeight - this.fontHeight) / 2, 1000, 1000, 0, Graphics.HCENTER);
    y += this.rowHeight;
    // Each field advances by its total height plus 5 pixels, and rowSpacing is added on top of
    // that.
    int fieldStep = this.electricityField.getTotalHeight() + 5;
    this.electricityField.render(0, 0, y, g);
    y += fieldStep + this.rowSpacing;
    this.waterField.render(0, 0, y, g);
    y += fieldStep + this.rowSpacing;
    this.gasField.render(0, 0, y, g);
    // The soft keys are drawn last, so the bar covers any field that reaches the bottom.
    super.paintSoftKeys(g, 0, 0);
    g.setClip(0, 0, this.getWidth(), this.getHeight());

  }

  protected final void keyPressed(int keyCode) {
    // The PageCanvas soft-key handling runs first, so exit and back act while the rest of this
    // method still runs.
    super.keyPressed(keyCode);
    TextUtil textUtil = (TextUtil)Registry.lookup("utilityFunction");
    boolean handled = false;
    InputField next = null;
    InputField previous = null;
    InputField current = null;
    // Only one field is focused at a time, so at most one of these blocks sets current; at the
    // first or last field, previous or next stays null.
    if(this.electricityField.isFocused()) {
      previous = null;
      current = this.electricityField;
      next = this.waterField;
    }

    if(this.waterField.isFocused()) {
      previous = this.electricityField;
      current = this.waterField;
      next = this.gasField;
    }

    if(this.gasField.isFocused()) {
      previous = this.waterField;
      current = this.gasField;
      next = null;
    }

    // Dial keys go to the focused field, whose handleKey ignores them while locked, and the
    // constructor locks all three.
    if(current != null && textUtil.isDialKey(keyCode)) {
      current.handleKey(keyCode);
      handled = true;
    }

    if(!textUtil.isDialKey(keyCode)) {
      // Skipped for dial keys, since phones may map 2 and 8 to UP and DOWN.
      switch(this.getGameAction(keyCode)) {
        case UP:
          // At the first field, focus stays where it is, but the key still counts as handled.
          if(previous != null) {
            current.setFocused(false);
            previous.setFocused(true);
          }

          handled = true;
          break;
        case DOWN:
          if(next != null) {
            current.setFocused(false);
            next.setFocused(true);
          }

          handled = true;
      }
    }

    // Scrolling follows the field that has focus once this key is handled.
    if(this.electricityField.isFocused() && Math.abs(this.maxScroll) > 0) {
      this.contentTop = 0;
    }

    // With maxScroll -24, focusing the gas field shifts the content up 24 pixels; focusing the
    // water field keeps the previous offset.
    if(this.gasField.isFocused() && Math.abs(this.maxScroll) > 0) {
      this.contentTop = this.maxScroll;
    }

    if(handled) {
      // The page is not on screen itself; the container canvas is, and its paint calls this page's
      // paint.
      ContainerCanvas container = (ContainerCanvas)Registry.lookup("containerCanvas");
      container.repaint();
    }

  }

  protected final void onLeftSoftKey() {
    ((Midlet)Registry.lookup("midlet")).exitMIDlet();
  }

  /**
   * Goes back by showing a new entry screen through the midlet.
   */
  protected final void onRightSoftKey() {
    TextUtil.showDisplayable(new UtilityBillScreen());
  }
}
