/*
 * Turns ButtonField into a 288 px wide button with a leading-aligned label and an optional second
 * line of small text below it. Non-empty extra text shows that line and raises the height from 40
 * to 56 px. layoutPlaceholderImage splits the height between the label and the extra line and
 * shifts both past an optional icon. CoverageButtonHolder replaces the inherited holder so that
 * height comes from the wrapped label.
 */
package com.belverex.components.layouts.styledfields.fields.buttom;

import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;

public class CoverageButtonField extends ButtonField {

    public static final int BUTTON_WIDTH_PX = 288;
    private static final int DEFAULT_HEIGHT_PX = 40;
    private static final int WITH_EXTRA_DATA_HEIGHT_PX = 56;
    private final TextField extraDataText;
    private boolean isShowExtraData;

    public CoverageButtonField() {
        super(ButtonStyle.LIGHT_BLUE_BUTTON_WITH_HOVER_DARK_BLUE_TEXT);
        // Replaces the ButtonHolder that the super constructor installed.
        setHolder(new CoverageButtonHolder());
        extraDataText = initExtraData();
        setTextAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        extraDataText.setTextAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        setWidth(BUTTON_WIDTH_PX);
        setAfterMargin(8);
        setMinHeight(DEFAULT_HEIGHT_PX);
    }

    @Override
    protected void layoutPlaceholderImage() {
        // The label starts 12 px in without an icon and 44 px in with one.
        float imageOffset = 12.0f;
        if (getPlaceholderImage() != null) {
            getPlaceholderImage().setParent(getButton());
            getPlaceholderImage().setFrame(12, 8, 24, -8);
            imageOffset = getAdditionalElementSize();
        }
        // When extra data shows, the label stops 24 px above the bottom, and the extra line fills
        // the space from there to 8 px above the bottom.
        int extraDataPadding = isShowExtraData ? 24 : 0;
        getPlaceholderLabel().setFrame(0, imageOffset, 0, 0,
                100, 0, 100, -extraDataPadding);
        extraDataText.setFrame(0, imageOffset, 100, -extraDataPadding
                , 100, 0, 100, -8);
    }

    @Override
    protected float getAdditionalElementSize() {
        // Fixed at 44, used both for the label offset and for the width lost to an icon in
        // wrapHeight.
        return 44;
    }

    public void setExtraDataText(String extraDataText) {
        // Null or empty text hides the line and returns the button to 40 px. A later
        // layoutPlaceholderImage reads the updated flag.
        isShowExtraData = !StringUtils.isEmpty(extraDataText);

        this.extraDataText.setText(extraDataText);
        this.extraDataText.setAlpha(isShowExtraData);
        setHeight(isShowExtraData ? WITH_EXTRA_DATA_HEIGHT_PX : DEFAULT_HEIGHT_PX);
    }

    private TextField initExtraData() {
        TextField extraDataText = new TextField(TextField.TextStyle.DISCLAIMER);
        extraDataText.setBackground(null);
        extraDataText.setParent(getContentGroup());
        return extraDataText;
    }

    private class CoverageButtonHolder extends ButtonHolder {
        @Override
        public float wrapHeight(float wrapWidth, float wrapHeight) {
            // With an icon the label wraps within 288 - 44 = 244 px, without one within the full
            // 288 px.
            float imageSize = getPlaceholderImage() != null ? getAdditionalElementSize() : 0;
            // Wraps within the fixed 288px minus the icon area, then adds 16. Example: a 20px-high
            // label gives 36.
            return getPlaceholderLabel().calculateHeight(
                    BUTTON_WIDTH_PX - (int) imageSize)
                    + 16;
        }
    }
}
