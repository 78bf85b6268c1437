/*
 * Lets the user type a colour as a hex code and shows it in a rounded swatch beside the edit box.
 * A private holder forwards value, focus, placeholder and callback calls to the EditField. Both
 * setValue and change callbacks registered through the holder repaint the swatch via
 * setColorExample. Validation and error state go straight to the EditField, which checks input
 * with isValidHexColor. A value that fails leaves the swatch at its last valid colour, which
 * starts as the library's red constant.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.language.Support;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class ColorSelectionField extends FieldAdapter<String> {

    /**
     * Accepts three or six hex digits with an optional leading '#', e.g. "#1A2" or "11aa22".
     * Anything else, such as four digits or "#" alone, fails.
     */
    private static final String HEX_COLOR_REGEX = "^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$";
    private static final int COLOR_EXAMPLE_WIDTH_PX = 100;
    /**
     * Seven characters fit a '#' plus six digits, the longest form the regex accepts.
     */
    private static final int MAX_INPUT_LENGTH = 7;

    private final Group colorExampleGroup = new Group();
    private final EditField hexEdit;

    public ColorSelectionField() {
        this(null);
    }

    /**
     * The dictionary may be null, as the no-argument constructor passes, and is used only as the
     * placeholder.
     */
    public ColorSelectionField(Language.Dictionary dictionary) {
        this.colorExampleGroup.setRadius(8);
        this.colorExampleGroup.setBackground(XVL.Colors.AD_RED);
        this.colorExampleGroup.setBorder(getDecoration().getBorderColor());
        this.colorExampleGroup.setParent(getContentGroup());

        this.hexEdit = new EditField();
        this.hexEdit.setMaxLength(MAX_INPUT_LENGTH);
        this.hexEdit.setParent(getContentGroup());

        setHolder(new ColorSelectionHolder());
        setHeight(64);

        removeBorder();

        this.hexEdit.validate(this::isValidHexColor);
        this.hexEdit.setErrorMessage(Support.INVALID_COLOR_CODE);
        setPlaceholder(dictionary);
    }

    @Override
    protected void additionalRepaintAction() {
        // The swatch is 100 px wide and 48 px tall at the origin; the edit box starts at x 124,
        // leaving 24 px between them.
        colorExampleGroup.setFrame(0, 0, COLOR_EXAMPLE_WIDTH_PX, 48);
        hexEdit.setFrame(124, 0, 0, 0);
    }

    @Override
    public FieldAdapter<String> clearError() {
        hexEdit.clearError();
        return this;
    }

    @Override
    public FieldAdapter<String> showError() {
        hexEdit.showError();
        return this;
    }

    @Override
    public FieldAdapter<String> setMandatory() {
        hexEdit.setMandatory();
        return this;
    }

    @Override
    public FieldAdapter<String> setMandatory(boolean required) {
        hexEdit.setMandatory(required);
        return this;
    }

    @Override
    public boolean isMandatory() {
        return hexEdit.isMandatory();
    }

    @Override
    public String getErrorMessage() {
        return hexEdit.getErrorMessage();
    }

    @Override
    public boolean isValid() {
        // A hidden field passes no matter what it holds; only a visible one defers to the
        // EditField.
        return !isVisible() || hexEdit.isValid();
    }

    @Override
    public boolean hasError() {
        return hexEdit.hasError();
    }

    @Override
    public FieldAdapter<String> setError(boolean error) {
        hexEdit.setError(error);
        return this;
    }

    private boolean isValidHexColor() {
        // Empty input fails before the regex is tried.
        return !StringUtils.isEmpty(getValue()) &&
                getValue().matches(HEX_COLOR_REGEX);
    }

    private void setColorExample() {
        if (isValidHexColor()) {
            // E.g. "#1a2" loses its '#', expands to "11aa22" and parses as 0x11AA22, i.e. 1157666,
            // which becomes the swatch colour.
            String hex = getValue().replace("#", "");
            if (hex.length() == 3) {
                // expand the shorthand form: "abc" -> "aabbcc"
                hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            }
            colorExampleGroup.setBackground(new Color.Fixed(Integer.parseInt(hex, 16)));
        }
    }

    private final class ColorSelectionHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            return hexEdit.getValue();
        }

        @Override
        public void setValue(String value) {
            hexEdit.setValue(value);
            setColorExample();
        }

        @Override
        public boolean isSelected() {
            return hexEdit.isFocused();
        }

        @Override
        public void setPlaceholder(String placeholder) {
            hexEdit.setPlaceholder(placeholder);
        }

        @Override
        public void setIdentifier(String identifier) {
            hexEdit.setIdentifier(identifier);
        }

        @Override
        public void setOnChange(Runnable onChange) {
            // The swatch is updated before the caller's callback runs, so the callback sees the
            // new preview.
            hexEdit.setOnChange(() -> {
                setColorExample();
                onChange.run();
            });
        }

        @Override
        public void setOnFocus(Runnable onFocus) {
            hexEdit.setOnFocus(onFocus);
        }

        @Override
        public void setFont(Font font) {
            hexEdit.setFont(font);
        }

        @Override
        public void setOnLeave(Runnable onLeave) {
            hexEdit.setOnLeave(onLeave);
        }

        @Override
        public void clear() {
            hexEdit.clear();
        }

        @Override
        public void focus() {
            hexEdit.setFocus();
        }

        @Override
        public boolean isSet() {
            return hexEdit.isSet();
        }

        @Override
        public String getNotFilledErrorMessage() {
            // The not-filled message and the validation message both come from the one EditField
            // message, which the constructor sets to the invalid-colour text.
            return hexEdit.getErrorMessage();
        }

        @Override
        public String getValidationErrorMessage() {
            return hexEdit.getErrorMessage();
        }

        @Override
        public void setRequired(boolean required) {
            hexEdit.setRequired(required);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontally) {
            hexEdit.setTextAlignment(horizontally);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontally, BaseStyle.Vertically vertically) {
            hexEdit.setTextAlignment(horizontally, vertically);
        }

        @Override
        public void setAccessible() {
            hexEdit.setAccessible();
        }
    }

}
