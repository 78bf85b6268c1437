/*
 * Lays out one charge line in a horizontal content group: an icon-and-name label, an optional
 * remove button, a flexible gap, and a right-aligned column with the main amount above an optional
 * approximate amount in a second currency. The field's height follows that second amount: 32 px
 * without it and 48 px with it. setFeeAdditionalCurrency switches between the two and keeps the
 * flag that getHeight and the amount column's width both read. getText joins the name and the main
 * amount into one string.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.components.Icons;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;

import java.util.Objects;

public class ChargeAmountField extends GroupField {
     private static final int DOUBLE_CURRENCY_AMOUNT_HEIGHT_PX = 40;
     private static final int WITH_ONE_CURRENCY_HEIGHT_PX = 32;
     private static final int REMOVE_BUTTON_WIDTH_WITH_ONE_CURRENCY = 18;

     private final TextField textLabel;
     private final TextField mainCurrencyLabel;
     private final TextField additionalCurrencyLabel;
     /**
      * Set only by setFeeAdditionalCurrency and read by getHeight and getFeeAmountWidth, so the
      * reported height and the column width change together.
      */
     private boolean withAdditionalCurrency;
     /**
      * Stays null unless the three-argument constructor gets true; setRemoveButtonVisible checks
      * for that case.
      */
     private Button removePromoCodeButton;

     public ChargeAmountField(Language.Dictionary dictionary, Resource icon) {
          this(dictionary, icon, false);
     }

     public ChargeAmountField(Language.Dictionary dictionary, Resource icon, boolean withRemoveButton) {
          textLabel = (TextField) new TextField(TextField.TextStyle.SIMPLE_TEXT, dictionary).setAccessible();
          textLabel.icon(icon);
          mainCurrencyLabel = (TextField) new TextField(TextField.TextStyle.SIMPLE_BOLD).setTextAlignment(BaseStyle.Horizontally.TRAILING).setAccessible();
          additionalCurrencyLabel = (TextField) new TextField(TextField.TextStyle.DISCLAIMER_SMALL).setTextAlignment(BaseStyle.Horizontally.TRAILING).setAccessible();
          // The name label is 24 px tall. Its width is the measured text width plus 32 px, read
          // from the label each time this measurement is asked for, so a later setName changes it.
          textLabel.setParent(getContentGroup(), (group, width) -> BaseGroup.Measurements.fixed(24, textLabel.calculateWidth() + 32));
          if (withRemoveButton) {
               removePromoCodeButton = new Button();
               new Image().setResource(Icons.REMOVE_PROMO).setParent(removePromoCodeButton);
               removePromoCodeButton.setParent(getContentGroup(), (group, width) -> BaseGroup.Measurements.fixed(20, REMOVE_BUTTON_WIDTH_WITH_ONE_CURRENCY).setPadding(Indent.top(4)));
          }
          // The flexible gap pushes the amount column to the trailing edge of the row.
          getContentGroup().addFlexGap();
          Group feeAmountGroup = new Group();
          feeAmountGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
          // The column's height is always 40 px; its width comes from getFeeAmountWidth.
          feeAmountGroup.setParent(getContentGroup(), (group, width) -> BaseGroup.Measurements.fixed(DOUBLE_CURRENCY_AMOUNT_HEIGHT_PX, getFeeAmountWidth()));
          mainCurrencyLabel.setParent(feeAmountGroup, BaseGroup.Measurements.flexWidthWithHeight(24, Unit.PX));
          additionalCurrencyLabel.setParent(feeAmountGroup, BaseGroup.Measurements.flexWidthWithHeight(16, Unit.PX));
          setHeight(WITH_ONE_CURRENCY_HEIGHT_PX);
     }

     public void setName(String name) {
          textLabel.setText(name);
     }

     public void setName(Language.Dictionary dictionary) {
          textLabel.setText(dictionary);
     }

     public void setFeeMainCurrency(String content) {
          mainCurrencyLabel.setHTML(content);
     }

     public void setFeeAdditionalCurrency(String content) {
          // A null content means no second currency: the label is hidden and the height goes back
          // to 32 px. Any other value, e.g. "12.50 EUR", is passed with the "(~{0})" pattern and
          // shown under the main amount, and the field becomes 48 px tall.
          withAdditionalCurrency = Objects.nonNull(content);
          if (withAdditionalCurrency) {
               additionalCurrencyLabel.setAlpha(true);
               additionalCurrencyLabel.setText("(~{0})", content);
               setHeight(48);
          } else {
               additionalCurrencyLabel.setAlpha(false);
               setHeight(WITH_ONE_CURRENCY_HEIGHT_PX);
          }
     }

     public void setRemoveButtonVisible(boolean visible) {
          if (Objects.nonNull(removePromoCodeButton)) {
               removePromoCodeButton.setAlpha(visible);
          }
     }

     public void setRemoveButtonClick(Runnable runnable) {
          removePromoCodeButton.setOnClick(runnable);
     }

     /**
      * Returns 48 or 32 px from the same flag, matching the heights set in
      * setFeeAdditionalCurrency and the constructor.
      */
     public int getHeight() {
          if (withAdditionalCurrency) {
               return 48;
          }
          return WITH_ONE_CURRENCY_HEIGHT_PX;
     }
     
     /**
      * E.g. name "Service fee" and main amount "5.00" give "Service fee 5.00"; the second currency
      * is not included.
      */
     public String getText() {
          return String.join(" ", textLabel.getValue(), mainCurrencyLabel.getValue());
     }

     /**
      * With a second currency, the wider of the two amount labels sets the column width, so
      * neither is cut short; otherwise only the main label counts.
      */
     private float getFeeAmountWidth() {
          return withAdditionalCurrency
                  ? Math.max(mainCurrencyLabel.calculateWidth(), additionalCurrencyLabel.calculateWidth())
                  : mainCurrencyLabel.calculateWidth();
     }
}
