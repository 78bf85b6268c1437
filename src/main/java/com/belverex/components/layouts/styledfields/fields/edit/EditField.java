/*
 * Wraps a platform Edit as a string field; EditHolder forwards value, listeners, focus,
 * identifiers, alignment, direction and accessibility to it, and subclasses extend it and reach
 * the editor through getEditor. Repaint uses configureBaseEditStyle unless setSmallEdit switched
 * to a compact layout with fixed frames. An optional flag strips all whitespace both when a value
 * is set and whenever the user changes the text.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;

public class EditField extends FieldAdapter<String> {

    private static final String WHITE_SPACE_REGEX = "\\s+";

    private final Edit editor;

    private int leftEditPadding;
    private float editHeight;
    private boolean isSmallEdit;
    private boolean isWhiteSpaceNotAllowed;

    public EditField() {
        this(null, new Edit());
    }

    public EditField(Language.Dictionary placeholder) {
        this(placeholder, new Edit());
    }

    public EditField(Edit editor) {
        this(null, editor);
    }

    public EditField(Language.Dictionary placeholder, Edit editor) {
        this.editor = editor;

        attachChild(editor);

        setHolder(new EditHolder());
        editor.setFont(getDecoration().getTextFont());

        attachErrorImage();

        // The placeholder is applied only when given, so the no-argument constructors leave it
        // unset.
        if (placeholder != null) {
            setPlaceholder(placeholder);
        }
        addBorder();
    }

    @Override
    protected void additionalRepaintAction() {
        // In compact mode the placeholder and content fill the top editHeight, and the error label
        // starts below it; with editHeight 32 the field is 48 high and the error label gets the
        // last 16.
        if (isSmallEdit) {
            getPlaceholderLabel().setFrame(0, 0, 0, editHeight);
            getContentGroup().setFrame(0, 0, 0, editHeight);
            getErrorLabel().setFrame(0, editHeight, 0, 0);

            // Only the left inset varies here, taken from setLeftEditPadding.
            editor.setFrame(leftEditPadding, 0, 0, 0);
        } else {
            configureBaseEditStyle(editor);
        }
    }

    public EditField setSmallEdit(float editHeight) {
        return setSmallEdit(editHeight, false);
    }

    public EditField setSmallEdit(float editHeight, boolean isSmallEditFlat) {
        this.editHeight = editHeight;
        isSmallEdit = true;
        // The extra 16 reserves the strip below the editor for the error label.
        setHeight(editHeight + 16);
        setAlignment(BaseStyle.Horizontally.CENTER);
        // The flat variant drops the corner radius and border and switches to the outside
        // placeholder font.
        if (isSmallEditFlat) {
            getDecoration().setRadius(0);
            getDecoration().setInsidePlaceholderFont(AccountFonts.FIELD_PLACEHOLDER_OUTSIDE);
            removeBorder();
        }
        return this;
    }

    public EditField setLeftEditPadding(int leftEditPadding) {
        this.leftEditPadding = leftEditPadding;
        return this;
    }

    public EditField setMaxLength(int maxLength) {
        this.editor.setMaxLength(maxLength);
        return this;
    }

    public EditField setEditAlignment(BaseStyle.Horizontally alignment) {
        this.editor.setAlignment(alignment);
        return this;
    }

    public EditField setKeyboard(BaseEdit.Input keyboard) {
        this.editor.setKeyboard(keyboard);
        return this;
    }

    public EditField setWhiteSpaceNotAllowed(boolean isWhiteSpaceNotAllowed) {
        this.isWhiteSpaceNotAllowed = isWhiteSpaceNotAllowed;
        return this;
    }

    protected Edit getEditor() {
        return editor;
    }

    public class EditHolder extends FieldHolder<String> {

        protected EditHolder() { }

        @Override
        public String getValue() {
            return editor.getValue();
        }

        @Override
        public void setValue(String value) {
            // Setting a non-empty value clears any shown error; setting an empty one keeps the
            // current error.
            if (!StringUtils.isEmpty(value)) {
                EditField.this.clearError();
            }

            // Whitespace is removed only when the flag is on and the value is non-empty, so " 12
            // 34 " becomes "1234", while null or empty values pass through unchanged.
            String newValue = (StringUtils.isEmpty(value) || !isWhiteSpaceNotAllowed) ? value : value.replaceAll(WHITE_SPACE_REGEX, "");

            editor.setValue(newValue);
        }

        @Override
        public void setOnChange(Runnable runnable) {
            // The flag is read each time the editor changes, so enabling it after the listener is
            // installed still strips typed spaces before the listener runs.
            editor.setOnChange(() -> {
                if (isWhiteSpaceNotAllowed) {
                    String value = getValue();
                    editor.setValue(StringUtils.isEmpty(value) ? value : value.replaceAll(WHITE_SPACE_REGEX, ""));
                }
                runnable.run();
            });
        }

        @Override
        public void setOnFocus(Runnable runnable) {
            editor.setOnFocus(runnable);
        }

        @Override
        public void setOnLeave(Runnable runnable) {
            editor.setOnLeave(runnable);
        }

        @Override
        public void setFont(Font font) {
            editor.setFont(font);
        }

        @Override
        public void clear() {
            editor.setValue(null);
        }

        @Override
        public void focus() {
            editor.setFocus();
        }

        @Override
        public boolean isSelected() {
            return editor.isFocused();
        }

        @Override
        public boolean isSet() {
            // Null and empty text both count as unset.
            return !StringUtils.isEmpty(editor.getValue());
        }

        @Override
        public void setIdentifier(String identifier) {
            editor.setIdentifier(identifier);
            // The error label gets the same identifier plus "-error", so the two can be located
            // together.
            getErrorLabel().setIdentifier(identifier + "-error");
        }

        @Override
        public void setRequired(boolean required) {
            editor.setRequired(required);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally alignment) {
            editor.setAlignment(alignment);
        }

        @Override
        public void setDirection(BaseStyle.Direction direction) {
            editor.setDirection(direction);
        }

        @Override
        public void setAccessibility(String accessibilityText) {
            // The placeholder label is set to StringUtils.INACCESSIBLE and the given text goes to
            // the editor itself.
            getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            editor.setAccessibility(accessibilityText);
        }
    }
}
