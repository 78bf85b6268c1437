package com.belverex.components.layouts.styledfields.fields;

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

/**
 * A single row that shows a label with an icon, an optional remove-promo-code button, a flexible
 * gap, and a right-aligned column holding the main amount and, optionally, an additional-currency
 * amount. Sizes are worked out by measurement lambdas at layout time, so later text changes resize
 * the row. Setting or clearing the additional amount toggles a flag that drives both the row
 * height (32 or 48) and the width of the amount column.
 */
public class ChargeAmountField extends GroupField {
    private static final int DOUBLE_CURRENCY_AMOUNT_HEIGHT_PX = 40;
    private static final int WITH_ONE_CURRENCY_HEIGHT_PX = 32;
    private static final int REMOVE_BUTTON_WIDTH_WITH_ONE_CURRENCY = 18;
    /**
     * True while an additional-currency amount is shown. It controls getHeight and
     * getFeeAmountWidth.
     */
    private boolean withAdditionalCurrency;
    private final TextField textLabel;
    private final TextField mainCurrencyLabel;
    private final TextField additionalCurrencyLabel;
    private Button removePromoCodeButton;

    public ChargeAmountField(Language.Dictionary label, Resource icon) {
        this(label, icon, false);
    }

    public ChargeAmountField(Language.Dictionary payAppTimesLabel, Resource icon, boolean withRemoveButton) {
        textLabel = (TextField) new TextField(TextField.TextStyle.SIMPLE_TEXT, payAppTimesLabel).setAccessible();
        textLabel.icon(icon);
        mainCurrencyLabel = (TextField) new TextField(TextField.TextStyle.SIMPLE_BOLD).setTextAlignment(BaseStyle.Horizontally.TRAILING).setAccessible();
        additionalCurrencyLabel = (TextField) new TextField(TextField.TextStyle.DISCLAIMER_SMALL).setTextAlignment(BaseStyle.Horizontally.TRAILING).setAccessible();
        // The label is 24 tall, and its width is the measured text width plus 32, recomputed on
        // each layout.
        textLabel.setParent(getContentGroup(), (w,h) -> BaseGroup.Measurements.fixed(24, textLabel.calculateWidth() + 32));
        // The remove button exists only when withRemoveButton is true; otherwise the field stays
        // null.
        if (withRemoveButton) {
            removePromoCodeButton = new Button();
            new Image()
                .setResource(Icons.REMOVE_PROMO)
                .setParent(removePromoCodeButton);
            removePromoCodeButton.setParent(getContentGroup(), (w,h) -> BaseGroup.Measurements.fixed(20, REMOVE_BUTTON_WIDTH_WITH_ONE_CURRENCY)
                .setPadding(Indent.top(4)));
        }
        // The flexible gap pushes the amount column to the trailing edge.
        getContentGroup().addFlexGap();

        Group currencyGroup = new Group();
        currencyGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // The column is 40 tall, holding 24 for the main amount and 16 for the additional line.
        // Its width comes from getFeeAmountWidth at layout time.
        currencyGroup.setParent(getContentGroup(), (w,h) -> BaseGroup.Measurements.fixed(DOUBLE_CURRENCY_AMOUNT_HEIGHT_PX, getFeeAmountWidth()));

        mainCurrencyLabel.setParent(currencyGroup, BaseGroup.Measurements.flexWidthWithHeight(24, Unit.PX));
        additionalCurrencyLabel.setParent(currencyGroup, BaseGroup.Measurements.flexWidthWithHeight(16, Unit.PX));
        setHeight(WITH_ONE_CURRENCY_HEIGHT_PX);
    }

    /**
     * Set view text
     *
     * @param name - title
     */
    public void setName(String name) {
        textLabel.setText(name);
    }

    public void setName(Language.Dictionary name) {
        textLabel.setText(name);
    }

    /**
     * Set visible main currency price
     *
     * @param value - price
     */
    public void setFeeMainCurrency(String value) {
        // The value is set as HTML, so any markup in it is rendered.
        mainCurrencyLabel.setHTML(value);
    }

    /**
     * Set visible additional currency price
     *
     * @param value - price
     */
    public void setFeeAdditionalCurrency(String value) {
        // Null hides the second line and shrinks the row to 32. Any other value, such as "12.50",
        // is shown as "(~12.50)" and the row grows to 48.
        withAdditionalCurrency = value != null;
        if (withAdditionalCurrency) {
            additionalCurrencyLabel.setAlpha(true);
            additionalCurrencyLabel.setText("(~{0})", value);
            setHeight(48);
        } else {
            additionalCurrencyLabel.setAlpha(false);
            setHeight(WITH_ONE_CURRENCY_HEIGHT_PX);
        }
    }

    /**
     * Set visible or hidden button "Remove promo code"
     *
     * @param visible - true or false
     */
    public void setRemoveButtonVisible(boolean visible) {
        if (Objects.nonNull(removePromoCodeButton)) {
            removePromoCodeButton.setAlpha(visible);
        }
    }

    /**
     * This requires the field to have been built with withRemoveButton true, because only then
     * does the button exist.
     */
    public void setRemoveButtonClick(Runnable action) {
        removePromoCodeButton.setOnClick(action);
    }

    /**
     * Returns custom field height if it has only one currency price - 32px, otherwise 48px
     *
     * @return field height
     */
    public int getHeight() {
        return withAdditionalCurrency ? 48 : WITH_ONE_CURRENCY_HEIGHT_PX;
    }

    /**
     * Returns custom field to string
     *
     * @return field string description
     */
    public String getText() {
        // The label text and the main amount, joined by one space.
        return textLabel.getValue() + " " + mainCurrencyLabel.getValue();
    }

    /**
     * Returns fee amount fields width
     *
     * @return field width
     */
    private float getFeeAmountWidth() {
        // With both amounts shown, the wider one wins: 60 and 45 give 60.
        return withAdditionalCurrency
                ? Math.max(mainCurrencyLabel.calculateWidth(), additionalCurrencyLabel.calculateWidth())
                : mainCurrencyLabel.calculateWidth();
    }
}
