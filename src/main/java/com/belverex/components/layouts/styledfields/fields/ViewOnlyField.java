/*
 * Shows a non-editable value under a placeholder caption in a bordered styled-form field. The
 * constructor installs the holder and attaches the text label in the decoration's text font. It
 * attaches the error image, sets an 8 after-margin and border, optionally forces left-to-right,
 * and sets the dictionary label as placeholder last. Layout pins the caption at the top, and each
 * repaint places the value label beneath it. The holder maps value, identifier, font and clearing
 * onto the value label.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

/**
 * This class represents a non-editable field in a {@link com.belverex.components.layouts.styledfields.StyledForm}
 */
public class ViewOnlyField extends FieldAdapter<String> {
    private final Label textLabel = new Label();

    public ViewOnlyField() {
        this(null, false);
    }

    public ViewOnlyField(Language.Dictionary label) {
        this(label, false);
    }

    public ViewOnlyField(Language.Dictionary label, boolean showLeftToRight) {
        setHolder(new ViewOnlyHolder());

        attachChild(textLabel);
        this.textLabel.setFont(getDecoration().getTextFont());
        attachErrorImage();
        getMeasurements().setAfterMargin(8);
        addBorder();
        if (showLeftToRight) {
            // Applied only when requested; otherwise the label keeps its default direction.
            textLabel.setDirection(BaseStyle.Direction.LTR);
        }
        setPlaceholder(label);
    }

    public ViewOnlyField setText(Language.Dictionary text) {
        this.textLabel.setText(text);
        return this;
    }

    public ViewOnlyField setText(String text) {
        this.textLabel.setText(text);
        return this;
    }

    @Override
    protected void layoutPlaceholder() {
        // The caption starts at 4 and is 16 high, so it ends at 20.
        getPlaceholderLabel().setFrame(12, 4, 0, 16);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseContentStyle();
        // The value label starts at 20, directly below the caption, and shares its 12 leading
        // inset.
        textLabel.setFrame(12, 20, -12, 24);
    }

    @Override
    protected void setupPlaceholderFont() {
        // The caption uses the decoration's outside font instead of the base placeholder font
        // setup.
        getPlaceholderLabel().setFont(getDecoration().getOutsideFont());
    }

    private class ViewOnlyHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            return textLabel.extractLabelText();
        }

        @Override
        public void setValue(String value) {
            textLabel.setText(value);
        }

        @Override
        public void setIdentifier(String identifier) {
            textLabel.setIdentifier(identifier);
        }

        @Override
        public void setFont(Font font) {
            textLabel.setFont(font);
        }

        @Override
        public void clear() {
            // Clearing sets an empty string rather than null, so getValue then reads empty text.
            textLabel.setText("");
        }
    }
}
