/*
 * A styled field that wraps a single button with a centered HTML label, styled by one of the
 * ButtonStyle presets. The holder maps the field value, placeholder and font onto the label and
 * forwards click handlers to the button. The label text also serves as the field identifier, and
 * error display is disabled.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class ButtonField extends FieldAdapter<String> {
    public static final int BUTTON_HEIGHT_PX = 40;

    private final ButtonStyle style;
    private final Button button;
    private final Label textLabel;

    public ButtonField(Language.Dictionary key, ButtonStyle style) {
        // Resolves the dictionary key to localized text through the formatter and then uses the
        // text constructor.
        this(XVL.formatter.format(key), style);
    }

    public ButtonField(String text, ButtonStyle style) {
        this.style = style;
        button = new Button();
        textLabel = new Label();
        textLabel.setHTML(text);
        textLabel.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        textLabel.setParent(button);
        attachChild(button);
        setHolder(new ButtonHolder());
        setDecoration(new ButtonDecoration());
        // Fixed at 40 px through BUTTON_HEIGHT_PX.
        getMeasurements().setHeight(BUTTON_HEIGHT_PX);
        // The display text doubles as the identifier, so two buttons with the same text get the
        // same identifier.
        setIdentifier(text);
    }

    @Override
    public ButtonField showError() { return this; }

    @Override
    public ButtonField clearError() { return this; }

    /**
     * Fires the button's click handler directly, as if the user had tapped it.
     */
    public ButtonField click() {
        button.click();
        return this;
    }

    public Label getLabel() {
        return textLabel;
    }

    /**
     * Takes the background color and text font from the chosen ButtonStyle rather than from the
     * default field decoration.
     */
    private class ButtonDecoration extends FieldDecoration {
        @Override
        public Color getBackgroundColor() {
            return style.backgroundColor;
        }

        @Override
        public Font getTextFont() {
            return style.font;
        }
    }

    public class ButtonHolder extends FieldHolder<String> {
        protected ButtonHolder(){

        }

        @Override
        public String getValue() {
            // The value is read back from the label, so it reflects whatever setValue or
            // setPlaceholder wrote last.
            return textLabel.extractLabelText();
        }

        @Override
        public void setValue(String value) {
            textLabel.setText(value);
        }

        @Override
        public void setPlaceholder(String placeholder) {
            // The placeholder writes the same label text as setValue, since a button has no
            // separate placeholder display.
            textLabel.setText(placeholder);
        }

        @Override
        public void setOnClick(Runnable handler) {
            button.setOnClick(handler);
        }

        @Override
        public void setFont(Font font) {
            textLabel.setFont(font);
        }
    }

    /**
     * Each preset pairs a text font with a background color; WIDTH_PLACEHOLDER uses the same pair
     * as GREEN.
     */
    public enum ButtonStyle {
        BLUE(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.BUTTON_BACK),
        WHITE(Elements.ButtonStyle.Fonts.BUTTON_BLUE_TEXT, XVL.Colors.WHITE_BUTTON),
        BLACK(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.BLACK),
        GREEN(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.CS_INTERNAL_GREEN),
        WIDTH_PLACEHOLDER(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.CS_INTERNAL_GREEN),
        LIGHT_BLUE(Elements.ButtonStyle.Fonts.BUTTON_BLUE_TEXT, XVL.Colors.LIGHT_BLUE_BUTTON);

        private final Font font;
        private final Color backgroundColor;

        ButtonStyle(Font font, Color backgroundColor) {
            this.font = font;
            this.backgroundColor = backgroundColor;
        }
    }
}
