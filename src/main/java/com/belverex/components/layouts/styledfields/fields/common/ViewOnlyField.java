/*
 * Shows a line of text under a small caption as a disabled, read-only form field. The holder reads
 * and writes the value straight through one label, so setValue, setText and clear all change the
 * same displayed text. The constructor adds a border, the error image and an 8 px after-margin,
 * and can force left-to-right text.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;

public class ViewOnlyField extends FieldAdapter<String> {
    private final Label textLabel = new Label();

    public ViewOnlyField() {
        this(null, false);
    }

    public ViewOnlyField(boolean ltr) {
        this(null, ltr);
    }

    public ViewOnlyField(Language.Dictionary placeholder) {
        this(placeholder, false);
    }

    public ViewOnlyField(Language.Dictionary placeholder, boolean ltr) {
        setHolder(new ViewOnlyHolder());
        attachChild(textLabel);
        textLabel.setFont(getDecoration().getTextFont());
        attachErrorImage();
        getMeasurements().setAfterMargin(8f);
        addBorder();
        if (ltr) {
            textLabel.setDirection(BaseStyle.Direction.LTR);
        }
        setPlaceholder(placeholder);
        // Disabled at construction, so the field only displays text and takes no input.
        setDisabled(true);
    }

    public ViewOnlyField setText(Language.Dictionary text) {
        textLabel.setText(text);
        return this;
    }

    public ViewOnlyField setText(String text) {
        textLabel.setText(text);
        return this;
    }

    @Override
    protected void layoutPlaceholder() {
        // The caption sits 12 px in and 4 px down and is 16 px tall, leaving room for the text
        // frame that starts at 20 px.
        getPlaceholderLabel().setFrame(12f, 4f, 0f, 16f);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseContentStyle();
        textLabel.setFrame(12f, 20f, -12f, 24f);
    }

    @Override
    protected void setupPlaceholderFont() {
        getPlaceholderLabel().setFont(getDecoration().getOutsideFont());
    }

    private final class ViewOnlyHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            // The value is read back from the label, so text set through either setText overload
            // is returned as well.
            return textLabel.extractLabelText();
        }

        @Override
        public void setValue(String text) {
            textLabel.setText(text);
        }

        @Override
        public void setIdentifier(String identifier) {
            textLabel.setIdentifier(identifier);
        }

        @Override
        public void setFont(Font font){
            textLabel.setFont(font);
        }

        @Override
        public void clear(){
            // Clearing sets empty text rather than null.
            textLabel.setText("");
        }

        @Override
        public void setDirection(BaseStyle.Direction direction){
            textLabel.setDirection(direction);
        }
    }
}
