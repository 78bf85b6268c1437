/*
 * Displays text or HTML in a styled form through one Label child whose font comes from a TextStyle
 * constant. Every constructor runs the TextStyle constructor first, then sets text when a label is
 * given. That constructor attaches the label, installs a holder and a zero-radius decoration, and
 * sets wrap-to-height with a height and minimum of 24. The holder exposes the label as the field's
 * value and measures it for wrapping, reserving room for a placeholder image. Error display does
 * nothing here.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.accounts.AccountFonts;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import lombok.RequiredArgsConstructor;

import java.util.Objects;

/**
 * This class represents a field to display value in a styledForm
 */
public class TextField extends FieldAdapter<String> {

    private final TextStyle style;
    private final Label label;

    public TextField() {
        this(TextStyle.SIMPLE_TEXT);
    }

    public TextField(Language.Dictionary label) {
        this(TextStyle.SIMPLE_TEXT);

        setText(label);
    }

    public TextField(TextStyle style, Language.Dictionary label) {
        this(style);

        setText(label);
    }

    public TextField(String label) {
        this(TextStyle.SIMPLE_TEXT);

        setText(label);
    }

    public TextField(TextStyle style, String label) {
        this(style);

        setText(label);
    }

    public TextField(TextStyle style) {
        this.style = style;
        this.label = new Label();
        // Starts leading and vertically centred; setTextAlignment can replace this alignment
        // later.
        this.label.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        attachChild(label);
        setHolder(new TextHolder());
        setDecoration(new LabelDecoration());
        // The font comes from the chosen constant; for example, TITLE gives
        // AccountFonts.FIELD_TITLE and SIMPLE_TEXT gives AccountFonts.FIELD_SIMPLE_TEXT.
        getDecoration().setTextFont(style.font);
        setWrapType(WrapType.WRAP_HEIGHT);
        // Starting height and minimum height are both 24, so a one-line label and an empty label
        // get the same space.
        getMeasurements().setHeight(24);
        setMinHeight(24);
    }

    public TextField setText(String text) {
        label.setText(text);
        return this;
    }

    public TextField setText(Language.Dictionary text, Object... replacement) {
        label.setText(text, replacement);
        return this;
    }

    /**
     * Set field text with the given replacements.
     * @param text text to display
     * @param replacements values to fill into the text
     */
    public TextField setText(String text, Object... replacements) {
        label.setText(text, replacements);
        return this;
    }

    public TextField setHTML(String text) {
        label.setHTML(text);
        return this;
    }

    public TextField setHTML(String template, Object... replacements) {
        label.setHTML(template, replacements);
        return this;
    }

    public TextField setHTML(Language.Dictionary text) {
        label.setHTML(text);
        return this;
    }

    public TextField setHTML(Language.Dictionary text, Object... replacements) {
        label.setHTML(text, replacements);
        return this;
    }

    public TextField setText(Language.Dictionary text) {
        label.setText(text);
        return this;
    }

    @Override
    public TextField setTextAlignment(BaseStyle.Horizontally hor, BaseStyle.Vertically ver) {
        label.setAlignment(hor, ver);
        return this;
    }

    /**
     * Both error overrides only return this and never call the base class, so this display-only
     * field never shows an error state.
     */
    @Override
    public TextField clearError() {
        return this;
    }

    @Override
    public TextField showError() {
        return this;
    }

    public int calculateWidth() {
        return label.calculateWidth();
    }

    public int calculateHeight(int maxWidth) {
        return label.calculateHeight(maxWidth);
    }

    @Override
    protected void layoutPlaceholderImage() {
        if (Objects.nonNull(getPlaceholderImage())) {
            configureBasePlaceholderImageStyle();
            // With a placeholder image, the label's first frame value is the image's reserved size
            // so the text starts after it. Without an image, all four frame values are 0.
            label.setFrame(getAdditionalElementSize(), 0, 0, 0);
        } else {
            label.setFrame(0, 0, 0, 0);
        }
    }

    /**
     * A zero radius gives plain text fields square corners, unlike other decorated fields.
     */
    private class LabelDecoration extends FieldDecoration {

        @Override
        public int getRadius() {
            return 0;
        }
    }

    /**
     * Lombok generates the constructor that stores each constant's font in the final field.
     */
    @RequiredArgsConstructor
    public enum TextStyle {
        SIMPLE_TEXT(AccountFonts.FIELD_SIMPLE_TEXT),
        SIMPLE_SMALL_BOLD(AppointmentFonts.AVAIlABILITY_ROW_BOLD),
        SIMPLE_BOLD(AppointmentFonts.FILTER_BUTTONS_BOLD),
        DISCLAIMER(AccountFonts.FIELD_DISCLAIMER_TEXT),
        DISCLAIMER_SMALL(DoctorFonts.FIELD_DISCLAIMER_SMALL),
        DISCLAIMER_SMALL_BLUE(AppointmentFonts.AVAIlABILITY_ROW_STANDARD),
        TITLE(AccountFonts.FIELD_TITLE),
        TITLE_BLUE(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD);

        private final Font font;
    }

    private class TextHolder extends FieldHolder<String>{
        @Override
        public String getValue() {
            // setValue writes through setHTML, so a value is treated as markup, and getValue reads
            // back the label's extracted text.
            return label.extractLabelText();
        }

        @Override
        public void setValue(String value) {
            label.setHTML(value);
        }

        @Override
        public float wrapHeight(float width, float height) {
            // Width is raised to at least 100 before the image space is subtracted. With width 60
            // and 20 reserved, the height is measured at 100 - 20 = 80. With width 300, it is
            // measured at 280.
            return label.calculateHeight((int) Math.max(width, 100) - (int) getAdditionalElementSize());
        }

        @Override
        public float wrapWidth(float width, float height) {
            // The preferred width is the label's natural text width plus the space reserved for
            // the placeholder image.
            return label.calculateWidth() + getAdditionalElementSize();
        }

        @Override
        public void setFont(Font font) {
            label.setFont(font);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontally) {
            label.setAlignment(horizontally);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontally, BaseStyle.Vertically vertically) {
            label.setAlignment(horizontally, vertically);
        }

        @Override
        public void setAccessible() {
            label.setAccessible();
        }
    }


}
