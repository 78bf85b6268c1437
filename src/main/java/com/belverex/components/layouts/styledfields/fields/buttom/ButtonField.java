/*
 * Presents a single clickable button as a form field whose String value is the text of its
 * placeholder label. The constructor wraps a Button as the field's child. It installs
 * ButtonHolder, which sends value, click, font, alignment, identifier and sizing calls to the
 * button or the label, and ButtonDecoration, which takes the background from the chosen
 * ButtonStyle. Layout overrides put an optional icon inside the button and inset the label by an
 * optional 12 px padding on each side, and both error methods do nothing.
 */
package com.belverex.components.layouts.styledfields.fields.buttom;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class ButtonField extends FieldAdapter<String> {
    public static final int BUTTON_HEIGHT_PX = 40;
    public static final int TEXT_SIDE_OFFSET_PX = 24;
    private final Button button;
    private final ButtonStyle style;
    /**
     * False by default, which makes getPadding return 0.
     */
    private boolean isWithPaddings;

    public ButtonField() {
        this("", ButtonStyle.BLUE);
    }

    public ButtonField(ButtonStyle style) {
        this("", style);
    }

    public ButtonField(Language.Dictionary text, ButtonStyle style) {
        // The dictionary entry is formatted once, here; the label does not follow later changes of
        // language.
        this(XVL.formatter.format(text), style);
    }

    public ButtonField(String text, ButtonStyle style) {
        this.style = style;
        button = new Button();
        attachChild(button);
        setHolder(new ButtonHolder());
        // The decoration must be in place before the last line, which reads its inside font.
        setDecoration(new ButtonDecoration());
        getMeasurements().setHeight(BUTTON_HEIGHT_PX);
        setPlaceholder(text);
        setTextAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);

        setFont(style.font);
        getPlaceholderLabel().setFont(getDecoration().getInsideFont());
    }

    /**
     * Only stores the flag; getPadding reads it at the next layout or width calculation.
     */
    public ButtonField setWithPaddings(boolean isWithPaddings) {
        this.isWithPaddings = isWithPaddings;
        return this;
    }

    @Override
    protected void setupPlaceholderFont() {
        getPlaceholderLabel().setFont(getDecoration().getTextFont());
    }

    /**
     * With an icon, the icon moves into the button and the label starts after the icon area plus
     * the padding. Without one, a 12 px padding insets the label by 12 px on both sides.
     */
    @Override
    protected void layoutPlaceholderImage() {
        int paddings = getPadding();
        if (getPlaceholderImage() != null) {
            getPlaceholderImage().setParent(button);
            configureBasePlaceholderImageStyle();

            getPlaceholderLabel().setFrame(getAdditionalElementSize() + paddings, 0, -paddings, 0);
        } else {
            getPlaceholderLabel().setFrame(paddings, 0, -paddings, 0);
        }
    }

    private int getPadding() {
        return isWithPaddings ? 12 : 0;
    }

    @Override
    public ButtonField addIcon(Image placeholderImage, IconArrangement iconArrangement) {
        // Detaches the previous icon first, so replacing an icon does not leave the old one inside
        // the button.
        if (getPlaceholderImage() != null) {
            getPlaceholderImage().setParent(null);
        }
        return (ButtonField) super.addIcon(placeholderImage, iconArrangement);
    }

    @Override
    protected void configureBasePlaceholderImageStyle() {
        // CENTER anchors the icon around the middle of the button and RIGHT near its trailing
        // edge; any other arrangement leaves the icon's frame unchanged.
        switch (getIconArrangement()) {
            case LEFT:
                getPlaceholderImage().setFrame(12, 8, 24, -8);
                break;
            case CENTER:
                getPlaceholderImage().setFrame(50, -12, 50, -12,
                        50, 12, 50, 12);
                break;
            case RIGHT:
                getPlaceholderImage().setFrame(100, -32, 0, 0,
                        100, -8, 0, 24);
                break;
            default:
        }
    }

    /**
     * Example: an 80 px label with paddings enabled gives 80 + 2 * 12 = 104.
     */
    public int calculateWidth() {
        return getPlaceholderLabel().calculateWidth() + 2 * getPadding();
    }

    public ButtonField setDefault(boolean isDefault) {
        button.setDefault(isDefault);
        return this;
    }

    protected Button getButton() {
        return button;
    }

    public ButtonField hyperlink(String href) {
        this.button.hyperlink(href);
        return this;
    }

    /**
     * Buttons never show an error state, so both error methods only return this.
     */
    @Override
    public ButtonField clearError() {
        return this;
    }

    @Override
    public ButtonField showError() {
        return this;
    }

    private final class ButtonDecoration extends FieldDecoration {
        @Override
        public Color getBackgroundColor() {
            return style.backgroundColor;
        }
    }

    public class ButtonHolder extends FieldAdapter<String>.FieldHolder<String> {
        protected ButtonHolder() {
            super();
        }

        @Override
        public String getValue() {
            // The field value is whatever text the label currently shows.
            return getPlaceholderLabel().extractLabelText();
        }

        @Override
        public void setValue(String value) {
            getPlaceholderLabel().setText(value);
        }

        @Override
        public void setOnClick(Runnable onClick) {
            button.setOnClick(onClick);
        }

        @Override
        public void setFont(Font font) {
            getPlaceholderLabel().setFont(font);
        }

        @Override
        public void click() {
            button.click();
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontally) {
            getPlaceholderLabel().setAlignment(horizontally);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontally, BaseStyle.Vertically vertically) {
            getPlaceholderLabel().setAlignment(horizontally, vertically);
        }

        @Override
        public void setIdentifier(String identifier) {
            button.setIdentifier(identifier);
        }

        @Override
        public float wrapWidth(float wrapWidth, float wrapHeight) {
            return getAdditionalElementSize()
                    + getPlaceholderLabel().calculateWidth()
                    + TEXT_SIDE_OFFSET_PX * 2
                    + getMeasurements().getPxPadding().left()
                    + getMeasurements().getPxPadding().right()
                    + (getPlaceholderImage() != null ? 12 : 0);
        }

        @Override
        public void setAccessibility(String text) {
            getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            button.setAccessibility(text);
        }

        @Override
        public float wrapHeight(float wrapWidth, float wrapHeight) {
            // Height is fixed at 40 px, whatever size is offered.
            return BUTTON_HEIGHT_PX;
        }
    }

    /**
     * Each style pairs a label font with a background color read by ButtonDecoration.
     * WIDTH_PLACEHOLDER uses the same pair as GREEN.
     */
    public enum ButtonStyle {
        BLUE(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.BUTTON_BLUE_WITH_HOVER),
        WHITE(Elements.ButtonStyle.Fonts.BUTTON_BLUE_TEXT, XVL.Colors.WHITE_BUTTON),
        BLACK(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.BLACK),
        GREEN(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.CS_INTERNAL_GREEN),
        WIDTH_PLACEHOLDER(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE_BUTTON, XVL.Colors.CS_INTERNAL_GREEN),
        LIGHT_BLUE(Elements.ButtonStyle.Fonts.BUTTON_BLUE_TEXT, XVL.Colors.LIGHT_BLUE_BUTTON),
        LIGHT_BLUE_BUTTON_WITH_HOVER_DARK_BLUE_TEXT(AccountFonts.FIELD_SIMPLE_TEXT,
                XVL.Colors.LIGHT_BLUE_BUTTON_WITH_HOVER);

        private final Font font;

        private final Color backgroundColor;

        ButtonStyle(Font font, Color backgroundColor) {
            this.font = font;
            this.backgroundColor = backgroundColor;
        }
    }
}
