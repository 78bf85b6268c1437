/*
 * Shows a chosen string inside a clickable button, with an optional leading placeholder image and
 * a down arrow that can be hidden. The holder keeps the value as the text label's content, and a
 * non-empty label counts as set. A set value moves the placeholder to the top and puts the value
 * text below it. The holder's height measurement writes calculatedFieldsHeight, which
 * configureBaseContentStyle then reads to size the content group and place the error label.
 */
package com.belverex.components.layouts.styledfields.fields.buttom;

import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;

public class SelectionButtonField extends FieldAdapter<String> {

    private final Button button;
    private final Label textLabel;
    private final Image arrowImage;
    /**
     * Only the holder's calculateHeight writes this field. It stays 0 until a height is measured,
     * and at 0 configureBaseContentStyle yields a content height of -16.
     */
    private float calculatedFieldsHeight;

    public SelectionButtonField() {
        button = new Button();
        button.setParent(getContentGroup());
        textLabel = new Label();
        textLabel.setFont(getDecoration().getTextFont());
        textLabel.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        textLabel.setParent(button);
        attachChild(button);
        setWrapType(WrapType.WRAP_HEIGHT);
        setHolder(new SelectionButtonHolder());
        // The arrow starts hidden (alpha false), and setArrowVisible switches it on or off.
        arrowImage = (Image) new Image().setResource(Icons.ICON_ARROW_DOWN)
                .setFrame(100, -36, 0, 12, 100, 0, 0, 24).setAlpha(false).setParent(button);
        addBorder();
        getPlaceholderLabel().setParent(button);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseContentStyle();
        // The left inset is 12 + 24 icon + 4 gap = 40 when a placeholder image exists, and 12
        // otherwise.
        int offset = getPlaceholderImage() != null ? 12 + 24 + 4 : 12;
        if (getHolder().isSet()) {
            textLabel.setFrame(0, offset, 0, 20, 100, -12, 100, 0);
        } else {
            textLabel.setFrame(offset, 12, -12, 12 + 12);
        }
    }

    @Override
    protected void configureBaseContentStyle() {
        // The content height is the measured height less 16. At the 64 px minimum this gives 48,
        // and the error label starts right below it.
        float contentHeight = calculatedFieldsHeight - 2 * 8;
        getContentGroup().setFrame(0, 0, 0, contentHeight);
        getErrorLabel().setFrame(0, contentHeight, 0, 0);
    }

    @Override
    protected void layoutPlaceholder() {
        int offset = getPlaceholderImage() != null ? 12 + 24 + 4 : 12;
        // When a value is present, the placeholder shrinks to a 16 px line at the top (4).
        // Otherwise it sits lower at 16.
        if (getHolder().isSet()) {
            getPlaceholderLabel().setFrame(offset, 4, 0, 16);
        } else {
            getPlaceholderLabel().setFrame(offset, 8 + 8, -12, 16);
        }
    }

    @Override
    protected void layoutPlaceholderImage() {
        if (getPlaceholderImage() != null) {
            getPlaceholderImage().setParent(button);
            getPlaceholderImage().setFrame(12, 8, 24, -8);
        }
    }

    @Override
    protected float getAdditionalElementSize() {
        // This is the text inset (40 or 12) plus a 12 px right margin: 52 with an image, 24
        // without.
        return (getPlaceholderImage() != null ? 12 + 24 + 4 : 12) + 12;
    }

    private final class SelectionButtonHolder extends FieldHolder<String> {
        @Override
        public String getValue(){
            return textLabel.extractLabelText();
        }

        @Override
        public void setValue(String value){
            // Setting a new value first clears any error that is showing.
            clearError();
            textLabel.setText(value);
        }

        @Override
        public void setOnClick(Runnable onClick) {
            button.setOnClick(onClick);
        }

        @Override
        public boolean isSet() {
            return !StringUtils.isEmpty(textLabel.extractLabelText());
        }

        @Override
        public void setIdentifier(String identifier) {
            button.setIdentifier(identifier);
        }

        @Override
        public float wrapHeight(float width, float height) {
            return calculateHeight(width);
        }

        private float calculateHeight(float width) {
            // The text is measured at the width left after the insets.
            int uiTextHeight = textLabel.calculateHeight((int) (width - getAdditionalElementSize()));
            int height = 64;
            int offset = 12 + 12 + 16;
            // The height is the text height plus 40, but never below 64. For example, 20 px of
            // text gives 64 and 30 px of text gives 70.
            calculatedFieldsHeight = Math.max(height, uiTextHeight + offset);

            return calculatedFieldsHeight;
        }

        @Override
        public void setAccessibility(String aria) {
            // The value label is marked inaccessible, so only the button carries the aria text.
            textLabel.setAccessibility(StringUtils.INACCESSIBLE);
            button.setAccessibility(aria);
        }
    }
    public void setArrowVisible(boolean show){
        arrowImage.setAlpha(show);
    }
}
