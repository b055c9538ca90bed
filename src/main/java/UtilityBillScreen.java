/*
 * Screen that collects electricity, water and gas consumption in three input fields. On the right
 * soft key it computes a tiered cost for each and shows them on a BillPage. The constructor sizes
 * the layout, centring the heading and fields, or recording a negative overflow when they are too
 * tall. keyPressed sends digit keys to the focused field, moves focus with up and down, scrolls on
 * the first or last field, then repaints through the registered container canvas.
 */
import javax.microedition.lcdui.Graphics;

public final class UtilityBillScreen extends PageCanvas {
   private double gasCost;
   private double waterCost;
   private int lineHeight;
   /**
    * Zero when the content fits, otherwise the negative number of pixels by which it exceeds the
    * available height.
    */
   private int overflow = 0;
   private int gap = 8;
   private InputField waterInput;
   private InputField electricityInput;
   private InputField gasInput;
   private int rowHeight;
   private int screenWidth;
   private int availableHeight;
   /**
    * Top of the content; becomes negative when scrolled to the end of overflowing content.
    */
   private int startY = 40;
   private int contentHeight = 0;
   private double electricityCost;

   public UtilityBillScreen() {
      this.lineHeight = Resources.font.getHeight();
      this.rowHeight = 20;
      this.availableHeight = this.getContentHeight();
      this.screenWidth = this.getWidth();
      this.electricityCost = 0.0D;
      this.waterCost = 0.0D;
      this.gasCost = 0.0D;
      this.electricityInput = new InputField(this.getWidth(), this.availableHeight);
      this.waterInput = new InputField(this.getWidth(), this.availableHeight);
      this.gasInput = new InputField(this.getWidth(), this.availableHeight);
      this.electricityInput.setLabel(Strings.getString("electricity.consume"));
      this.waterInput.setLabel(Strings.getString("water.consume"));
      this.gasInput.setLabel(Strings.getString("gas.consume"));
      this.electricityInput.setFocused(true);
      // Three fields, three gaps, the heading row and 4 extra pixels: with fields 40 high, 120 +
      // 24 + 20 + 4 = 168.
      this.contentHeight = 3 * this.electricityInput.getTotalHeight() + 3 * this.gap + this.rowHeight + 4;
      this.leftLabel = Strings.getString("exit");
      this.rightLabel = Strings.getString("data.compute");
      // Example: 150 available against 168 gives overflow -18 and drawing from the top; 200
      // available gives startY (200 - 168) / 2 = 16.
      if (this.availableHeight - this.contentHeight < 0) {
         // Content does not fit: remember how far it overflows so it can be scrolled
         this.overflow = this.availableHeight - this.contentHeight;
         this.startY = 0;
      } else {
         this.startY = (this.availableHeight - this.contentHeight) / 2;
      }

   }

   protected final void paint(Graphics graphics) {
      graphics.setClip(0, 0, this.getWidth(), this.getHeight());
      graphics.setColor(Resources.backgroundColor);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      TextUtil textUtil = (TextUtil)Registry.lookup("utilityFunction");
      int y = this.startY;
      // The heading is centred vertically in its row by adding half the row's spare height.
      textUtil.drawTextWithFont(Resources.font, graphics, Strings.getString("consume.count"), this.screenWidth / 2, y + (this.rowHeight - this.lineHeight) / 2, 1000, 1000, 0, Graphics.HCENTER);
      y += this.rowHeight;
      int fieldHeight = this.electricityInput.getTotalHeight() + 5;
      this.electricityInput.render(0, 0, y, graphics);
      y += fieldHeight + this.gap;
      this.waterInput.render(0, 0, y, graphics);
      y += fieldHeight + this.gap;
      this.gasInput.render(0, 0, y, graphics);
      this.paintSoftKeys(graphics, 0, 0);
      graphics.setClip(0, 0, this.getWidth(), this.getHeight());
   }

   protected final void keyPressed(int keyCode) {
      super.keyPressed(keyCode);
      TextUtil textUtil = (TextUtil)Registry.lookup("utilityFunction");
      boolean handled = false;
      InputField previous = null;
      InputField current = null;
      InputField next = null;
      // Finds the focused field and its neighbours; if none is focused, current stays null and no
      // field receives keys.
      if (this.electricityInput.isFocused()) {
         previous = null;
         current = this.electricityInput;
         next = this.waterInput;
      }

      if (this.waterInput.isFocused()) {
         previous = this.electricityInput;
         current = this.waterInput;
         next = this.gasInput;
      }

      if (this.gasInput.isFocused()) {
         previous = this.waterInput;
         current = this.gasInput;
         next = null;
      }

      // Digits, key code -8 and pound go to the focused field's own handler.
      if (current != null && (textUtil.isDialKey(keyCode) || keyCode == -8 || keyCode == KEY_POUND)) {
         current.handleKey(keyCode);
         handled = true;
      }

      // Dial keys are excluded because getGameAction can report number keys as UP or DOWN, which
      // would move focus while typing.
      if (!textUtil.isDialKey(keyCode)) {
         switch(this.getGameAction(keyCode)) {
         case UP:
            // Focus stops at the first and last field rather than wrapping.
            if (previous != null) {
               current.setFocused(false);
               previous.setFocused(true);
            }

            handled = true;
            break;
         case DOWN:
            if (next != null) {
               current.setFocused(false);
               next.setFocused(true);
            }

            handled = true;
         }
      }

      // Scroll to the top or bottom when the content overflows the screen
      if (this.electricityInput.isFocused() && Math.abs(this.overflow) > 0) {
         this.startY = 0;
      }

      if (this.gasInput.isFocused() && Math.abs(this.overflow) > 0) {
         this.startY = this.overflow;
      }

      if (handled) {
         ContainerCanvas containerCanvas = (ContainerCanvas)Registry.lookup("containerCanvas");
         containerCanvas.repaint();
      }

   }

   protected final void onLeftSoftKey() {
      Midlet midlet = (Midlet)Registry.lookup("midlet");
      midlet.exitMIDlet();
   }

   protected final void onRightSoftKey() {
      // Costs start at zero, so an empty field adds nothing to the bill.
      this.electricityCost = 0.0D;
      this.waterCost = 0.0D;
      this.gasCost = 0.0D;
      // Tiered tariffs: each block is billed at its own rate, usage past the last block at the last rate
      if (this.electricityInput.getValue().length() > 0) {
         double[] rates = new double[]{27.0D, 32.0D, 72.0D, 130.0D, 150.0D, 190.0D, 210.0D};
         this.electricityCost = 0.0D;
         int tier = 0;
         double remaining = Double.parseDouble(this.electricityInput.getValue());

         // Blocks of 100 units, each at its own rate; a partial block ends the loop with remaining
         // negative: 250 units give 100*27 + 100*32 + 50*72 = 9500.
         for(; tier < 7; ++tier) {
            double rest = remaining - 100.0D;
            if (rest < 0.0D) {
               this.electricityCost += remaining * rates[tier];
               remaining = rest;
               break;
            }

            this.electricityCost += 100.0D * rates[tier];
            remaining = rest;
         }

         // Positive only when all seven blocks filled, so tier is 7 and the excess uses the last
         // rate: 750 units give 81100 + 50*210 = 91600.
         if (remaining > 0.0D) {
            this.electricityCost += remaining * rates[tier - 1];
         }
      }

      if (this.waterInput.getValue().length() > 0) {
         double[] rates = new double[]{107.2D, 130.4D, 142.0D, 165.0D, 192.3D, 232.4D, 294.5D, 368.6D, 470.0D, 470.0D, 850.0D};
         this.waterCost = 0.0D;
         int tier = 0;
         double remaining = Double.parseDouble(this.waterInput.getValue());

         // Same scheme in blocks of 5 with 11 rates: 12 units give 5*107.2 + 5*130.4 + 2*142 =
         // 1472.
         for(; tier < 11; ++tier) {
            double rest = remaining - 5.0D;
            if (rest < 0.0D) {
               this.waterCost += remaining * rates[tier];
               remaining = rest;
               break;
            }

            this.waterCost += 5.0D * rates[tier];
            remaining = rest;
         }

         // Units beyond 55 are charged at the last rate, 850.
         if (remaining > 0.0D) {
            this.waterCost += remaining * rates[tier - 1];
         }
      }

      if (this.gasInput.getValue().length() > 0) {
         double[] rates = new double[]{30.0D, 30.0D, 50.0D, 70.0D, 90.0D, 110.0D, 160.0D, 190.0D, 220.0D, 250.0D, 280.0D, 320.0D, 250.0D};
         this.gasCost = 0.0D;
         int tier = 0;
         double remaining = Double.parseDouble(this.gasInput.getValue());

         // Blocks of 100 with 13 rates; units past 1300 use the last rate, 250, and 150 units give
         // 100*30 + 50*30 = 4500.
         for(; tier < 13; ++tier) {
            double rest = remaining - 100.0D;
            if (rest < 0.0D) {
               this.gasCost += remaining * rates[tier];
               remaining = rest;
               break;
            }

            this.gasCost += 100.0D * rates[tier];
            remaining = rest;
         }

         if (remaining > 0.0D) {
            this.gasCost += remaining * rates[tier - 1];
         }
      }

      // Costs are truncated toward zero and passed as strings, so 1472.0 becomes 1472.
      BillPage billPage = new BillPage((int)this.electricityCost + "", (int)this.waterCost + "", (int)this.gasCost + "");
      TextUtil.showDisplayable(billPage);
   }
}
