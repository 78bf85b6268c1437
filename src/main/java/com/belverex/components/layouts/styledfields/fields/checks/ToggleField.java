/*
 * Shows a toggle switch beside a text label, both inside a Check control. The holder maps the
 * Boolean value onto the check's checked flag. Each repaint sizes the label to its own text width
 * and anchors the toggle image TOGGLE_WIDTH_PX back from the right edge. Error display does
 * nothing, and size measurement reserves 62 px beside the text for the toggle.
 */
package com.belverex.components.layouts.styledfields.fields.checks;

import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

public class ToggleField extends FieldAdapter<Boolean> {

    private static final int CHECK_PADDING_PX = 3;
    private static final int CHECK_SPACING_PX = 8;
    private static final int TOGGLE_WIDTH_PX = 48;
    private final Check check;
    private final Image styledCheck;
    private final Label checkContent;

    public ToggleField() {
        // The cast picks the dictionary constructor, so the field starts with no text.
        this((Language.Dictionary) null);
    }

    public ToggleField(Language.Dictionary text) {
        check = new Check();
        styledCheck = Elements.styledCheckbox(Elements.CheckStyle.TOGGLE_BUTTON);
        styledCheck.setRadius(CHECK_PADDING_PX);
        checkContent = Elements.createCheckTextLabel().setText(text);
        checkContent.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        styledCheck.setParent(check);
        checkContent.setParent(check);
        attachChild(check);
        setHolder(new ToggleHolder());
        // The field gets square corners and a minimum height of 24 px.
        getDecoration().setRadius(0);
        setMinHeight(24);
        setWrapType(WrapType.WRAP_HEIGHT);
    }

    /**
     * Unlike CheckField, setting text here leaves every identifier unchanged.
     */
    public ToggleField setText(Language.Dictionary text) {
        checkContent.setText(text);
        return this;
    }

    public ToggleField setText(Language.Dictionary text, Object... arguments) {
        checkContent.setText(text, arguments);
        return this;
    }

    public ToggleField setText(String text) {
        checkContent.setText(text);
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        // The label is framed to its measured text width on every repaint, so it follows text
        // changes.
        int labelWidth = checkContent.calculateWidth();
        checkContent.setFrame(0, 0, 0, 0, 0, labelWidth, 100, 0);
        // The toggle image starts 48 px back from the right edge and is 24 px high.
        styledCheck.setFrame(100, -TOGGLE_WIDTH_PX, 0, 0, 100, 0, 0, 24);
    }

    @Override
    public ToggleField clearError() {
        return this;
    }

    @Override
    protected float getAdditionalElementSize() {
        // This reserves 48 + 8 + 3 × 2 = 62 px beside the text.
        return TOGGLE_WIDTH_PX + CHECK_SPACING_PX + (float) CHECK_PADDING_PX * 2;
    }

    @Override
    public ToggleField showError() {
        return this;
    }

    private class ToggleHolder extends FieldHolder<Boolean> {
        @Override
        public Boolean getValue() {
            return isChecked();
        }

        @Override
        public void setValue(Boolean value) {
            checked(value);
        }

        @Override
        public void setOnClick(Runnable onClick) {
            check.setOnClick(onClick);
        }

        @Override
        public void clear() {
            check.setChecked(false);
        }

        @Override
        public void setChecked(boolean state) {
            check.setChecked(state);
        }

        @Override
        public boolean isSelected() {
            // isSelected, isChecked and the value all read the check's checked flag.
            return check.isChecked();
        }

        @Override
        public void setIdentifier(String identifier) {
            check.setIdentifier(identifier);
        }

        @Override
        public boolean isChecked() {
            return check.isChecked();
        }

        @Override
        public void click() {
            check.click();
        }

        @Override
        public float wrapHeight(float width, float height) {
            // The text height is measured at the width minus 62, so 300 px wide measures at 238.
            // No error band is added.
            return checkContent.calculateHeight((int) width -
                    (int) getAdditionalElementSize());
        }

        @Override
        public float wrapWidth(float height, float width) {
            // The natural width is the text width plus the 62 px toggle column.
            return checkContent.calculateWidth() + getAdditionalElementSize();
        }

        @Override
        public void setAccessibility(String aria) {
            // The placeholder label is hidden from accessibility, and only the check control
            // carries the aria text.
            getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            check.setAccessibility(aria);
        }
    }
}
