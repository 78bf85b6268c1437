/*
 * Shows a read-only block of text through one Label, as a field whose String value is the label's
 * text. A TextStyle picks the font, and the holder routes value, font, alignment and identifier
 * calls to the label. The height wraps to the measured text, so the field grows with its content.
 * Error display is disabled, and the decoration has no corner radius.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.accounts.AccountFonts;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.csm.enums.Fonts;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.insurance.claim.ClaimFonts;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

public class TextField extends FieldAdapter<String> {

    /**
     * Every text, HTML, alignment and measuring call is forwarded to this label.
     */
    private final Label label;
    /**
     * Left null when the field is built from a ready Label.
     */
    private TextStyle style;

    public TextField() {
        this(TextStyle.SIMPLE_TEXT);
    }

    public TextField(Language.Dictionary dictionary) {
        this(TextStyle.SIMPLE_TEXT);
        setText(dictionary);
    }

    public TextField(TextStyle style, Language.Dictionary dictionary) {
        this(style);
        setText(dictionary);
    }

    public TextField(String text) {
        this(TextStyle.SIMPLE_TEXT);
        setText(text);
    }

    public TextField(TextStyle style, String text) {
        this(style);
        setText(text);
    }

    /**
     * Uses the given label as it is; no style is set and no font or alignment is applied. The 24
     * height and minimum match the style constructor.
     */
    public TextField(Label label) {
        this.label = label;
        attachChild(label);
        setHolder(new TextHolder());
        setDecoration(new LabelDecoration());
        setWrapType(WrapType.WRAP_HEIGHT);
        getMeasurements().setHeight(24);
        setMinHeight(24);
    }

    /**
     * The style's font goes into the decoration first and is then read back for the label, so both
     * hold the same font.
     */
    public TextField(TextStyle style) {
        this.style = style;
        label = new Label();
        label.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        attachChild(label);
        setHolder(new TextHolder());
        setDecoration(new LabelDecoration());
        // The style's font goes into the decoration first and is then read back for the label, so
        // both hold the same font.
        getDecoration().setTextFont(style.font);
        label.setFont(getDecoration().getTextFont());
        setWrapType(WrapType.WRAP_HEIGHT);
        getMeasurements().setHeight(24);
        setMinHeight(24);
    }

    public TextField setText(String text) {
        this.label.setText(text);
        return this;
    }

    public TextField setText(Language.Dictionary dictionary, Object... args) {
        this.label.setText(dictionary, args);
        return this;
    }

    public TextField setText(String key, Object... args) {
        this.label.setText(key, args);
        return this;
    }

    public TextField setHTML(String text) {
        this.label.setHTML(text);
        return this;
    }

    public TextField setHTML(String format, Object... args) {
        this.label.setHTML(format, args);
        return this;
    }

    public TextField setHTML(Language.Dictionary dictionary) {
        this.label.setHTML(dictionary);
        return this;
    }

    public TextField setHTML(Language.Dictionary dictionary, Object... args) {
        this.label.setHTML(dictionary, args);
        return this;
    }

    public TextField setText(Language.Dictionary dictionary) {
        this.label.setText(dictionary);
        return this;
    }

    @Override
    public TextField setTextAlignment(
            BaseStyle.Horizontally horizontal, BaseStyle.Vertically vertical) {
        label.setAlignment(horizontal, vertical);
        return this;
    }

    public int calculateWidth() {
        return label.calculateWidth();
    }

    public int calculateHeight(int width) {
        return label.calculateHeight(width);
    }

    @Override
    protected void layoutPlaceholderImage() {
        Image image = getPlaceholderImage();
        Objects.nonNull(image);
        if (image != null) {
            configureBasePlaceholderImageStyle();
            label.setFrame(getAdditionalElementSize(), 0, 0, 0);
        } else {
            label.setFrame(0, 0, 0, 0);
        }
    }

    @Override
    public TextField clearError() {
        // do nothing
        return this;
    }

    @Override
    public TextField showError() {
        // do nothing
        return this;
    }

    /**
     * Each constant binds one shared font, which the style constructor applies to both the
     * decoration and the label.
     */
    public enum TextStyle {
        SIMPLE_TEXT(AccountFonts.FIELD_SIMPLE_TEXT),
        SIMPLE_SMALL_BOLD(AppointmentFonts.AVAIlABILITY_ROW_BOLD),
        SIMPLE_BOLD(AppointmentFonts.FILTER_BUTTONS_BOLD),
        DISCLAIMER(AccountFonts.FIELD_DISCLAIMER_TEXT),
        DISCLAIMER_SMALL(DoctorFonts.FIELD_DISCLAIMER_SMALL),
        DISCLAIMER_SMALL_BLUE(AppointmentFonts.AVAIlABILITY_ROW_STANDARD),
        TITLE(AccountFonts.FIELD_TITLE),
        TITLE_BLUE(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD),
        MESSAGE_TITLE(Fonts.MESSAGE_TITLE),
        FIELD_TITLE_17(AccountFonts.FIELD_TITLE_17),
        SIMPLE_GRAY(AccountFonts.FIELD_PLACEHOLDER_INSIDE),
        TOTAL_CLAIM_APPOINTMENT_PAGE(ClaimFonts.TOTAL_CLAIM_APPOINTMENT_PAGE);

        private final Font font;

        TextStyle(Font font) {
            this.font = font;
        }
    }

    /**
     * The value round-trips through HTML: setValue renders the string as HTML and getValue reads
     * back the label's extracted text.
     */
    private final class TextHolder extends FieldHolder<String> {
        @Override
        public String getValue() {
            return label.extractLabelText();
        }

        @Override
        public void setValue(String value) {
            label.setHTML(value);
        }

        @Override
        public float wrapHeight(float width, float height) {
            // The text is measured at a width of at least 100, less the side element size. For
            // example, an available width of 80 is measured as 100 minus that size.
            float textHeight = label.calculateHeight(
                    (int) Math.max(width, 100) - (int) getAdditionalElementSize());
            // iOS gets 4 extra units of height on top of the measured text.
            return XVL.device.platform() == BaseDevice.Platform.IOS
                   ? textHeight + 4
                   : textHeight;
        }

        @Override
        public float wrapWidth(float width, float height) {
            // The natural width is the unwrapped text width plus the side element size.
            return label.calculateWidth() + getAdditionalElementSize();
        }

        @Override
        public void setFont(Font font) {
            label.setFont(font);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally alignment) {
            label.setAlignment(alignment);
        }

        @Override
        public void setTextAlignment(
                BaseStyle.Horizontally horizontal, BaseStyle.Vertically vertical) {
            label.setAlignment(horizontal, vertical);
        }

        @Override
        public void setAccessible() {
            label.setAccessible();
        }

        @Override
        public void setDirection(BaseStyle.Direction direction) {
            label.setDirection(direction);
        }

        @Override
        public void setIdentifier(String identifier) {
            // The identifier goes on the label and on the field holder, so both carry it.
            label.setIdentifier(identifier);
            super.setIdentifier(identifier);
        }
    }

    /**
     * Keeps the text field's corners square whatever radius the base decoration holds.
     */
    private final class LabelDecoration extends FieldDecoration {
        @Override
        public int getRadius() {
            return 0;
        }
    }
}
