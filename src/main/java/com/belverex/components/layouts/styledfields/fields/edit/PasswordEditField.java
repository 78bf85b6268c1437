/*
 * A password field with a show/hide toggle that switches the editor between the password and text
 * keyboards, swaps the icon and flips the button identifier between "show-" and "hide-" prefixes.
 * isHidden tracks the current mode, setting a null value resets it to hidden, and isValidPassword
 * checks length and character classes on the trimmed value.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.components.Icons;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class PasswordEditField extends EditField {

    private static final int PASSWORD_MIN_LENGTH = 8;
    private static final int TOP_PADDING = 15;
    private static final int PASSWORD_MAX_LENGTH = 50;
    private static final int SHOW_PASSWORD_ICON_SIZE_PX = 20;

    private Button showPassword;
    private Image showImage;
    private boolean isHidden = true;
    /**
     * This is filled by the holder's setOnChange so that toggling visibility notifies the same
     * listener as edits do.
     */
    private Runnable change;

    public PasswordEditField() {
        this(Fields.PASSWORD);
    }

    public PasswordEditField(Language.Dictionary placeholderDictionary) {
        setHolder(new PasswordEditHolder());
        setErrorMessage(Account.WEAK_PASSWORD);
        validate(() -> getValue() != null);
        getEditor().setKeyboard(BaseEdit.Input.PASSWORD).setMaxLength(PASSWORD_MAX_LENGTH);
        createShowPasswordButton();
        setPlaceholder(placeholderDictionary);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseEditStyle(getEditor());
        // The second argument is -64 while hasError() is true and -32 otherwise.
        showPassword.setFrame(100, (hasError() ? 2 : 1) * -32, 0, TOP_PADDING, 0, SHOW_PASSWORD_ICON_SIZE_PX, 0, 32);
    }

    private void createShowPasswordButton() {
        showPassword = (Button) new Button().setBackground(XVL.Colors.WHITE).setParent(getContentGroup());
        showImage = (Image) new Image().setResource(Icons.PASSWORD_SHOW).setFrame(0, 0, 0, SHOW_PASSWORD_ICON_SIZE_PX)
                .setParent(showPassword);
        // Focus is taken before the keyboard swap so the editor stays active while its input mode
        // changes.
        showPassword.setOnClick(() -> XVL.screen.dontAnimate(() -> {
            getEditor().setFocus();
            if (isHidden) {
                getEditor().setKeyboard(BaseEdit.Input.TEXT);
                showImage.setResource(Icons.PASSWORD_DONT_SHOW);
                showPassword.setIdentifier("hide-" + getEditor().getIdentifier());
            } else {
                getEditor().setKeyboard(BaseEdit.Input.PASSWORD);
                showImage.setResource(Icons.PASSWORD_SHOW);
                showPassword.setIdentifier("show-" + getEditor().getIdentifier());
            }
            // isHidden is flipped only after the branch, which picked the new mode from the old
            // value.
            isHidden = !isHidden;
            // A local copy is null-checked before running, so a missing listener is simply
            // skipped.
            Runnable change = this.change;
            if (change != null) {
                change.run();
            }
        }));
    }

    private void resetState() {
        isHidden = true;
        getEditor().setKeyboard(BaseEdit.Input.PASSWORD);
        showImage.setResource(Icons.PASSWORD_SHOW);
        showPassword.setIdentifier("show-" + getEditor().getIdentifier());
    }

    public boolean isValidPassword() {
        // The value is already trimmed by the holder, so surrounding spaces don't count toward the
        // 8-character minimum.
        if (getValue() != null && getValue().length() >= PASSWORD_MIN_LENGTH) {
            char[] charactersList = getValue().toCharArray();
            boolean hasLetter = false;
            boolean hasDigit = false;
            boolean hasSpecialChar = false;
            // Each character falls into exactly one class, and anything neither letter nor digit,
            // including inner spaces, counts as special. "abcdefg1!" passes; "abcdefgh1" fails for
            // lack of a special character.
            for (char character : charactersList) {
                if (Character.isLetter(character)) {
                    hasLetter = true;
                } else if (Character.isDigit(character)) {
                    hasDigit = true;
                } else {
                    hasSpecialChar = true;
                }
            }
            return (hasLetter && hasDigit && hasSpecialChar);
        }
        return false;
    }

    private final class PasswordEditHolder extends EditHolder {

        @Override
        public String getValue() {
            String value = getEditor().getValue();
            if (value != null)
                value = value.trim();
            // Whitespace-only input becomes null, so the field fails validation.
            if (value == null || value.length() == 0)
                return null;
            return value;
        }

        @Override
        public void setValue(String value) {
            getEditor().setValue(value);
            // Only clearing returns the field to the hidden mode; setting real text keeps the
            // current mode.
            if (value == null) {
                resetState();
            }
        }

        @Override
        public void setOnChange(Runnable listener) {
            change = listener;
            // The listener fires on edits through the editor and on toggles through the stored
            // field.
            getEditor().setOnChange(listener);
        }

        @Override
        public void setIdentifier(String identifier) {
            super.setIdentifier(identifier);
            showPassword.setIdentifier("show-" + identifier);
        }
    }
}
