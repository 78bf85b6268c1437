/*
 * A password field for entry forms, built as a group that holds a masked edit, a toggle button and
 * the button's icon. Clicking the toggle switches the edit between masked and plain text
 * keyboards, swaps the icon, renames the button with a show- or hide- prefix and then calls the
 * change callback; setting a null value puts everything back to masked. Values are read trimmed,
 * blank text reads as null, and focus, change, required and identifier calls are passed on to the
 * inner edit.
 */
package com.belverex.components.editors;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.language.Account;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Responder;
import com.zenrarex.xvl.View;

import java.util.function.BooleanSupplier;

public class PasswordEditor extends Group implements EntryFields.CustomField {

    private static final int PASSWORD_MAX_LENGTH = 50;
    private static final int PASSWORD_MIN_LENGTH = 8;

    private Runnable change;
    private boolean isHidden = true;
    private final Edit password = (Edit) new Edit()
            .setKeyboard(BaseEdit.Input.PASSWORD)
            .setMaxLength(PASSWORD_MAX_LENGTH)
            .setFont(AccountFonts.PLACEHOLDER)
            .setParent(this);
    private final Button showPassword = (Button) new Button()
            .setFrame(100, -20, 50, -10, 100, 0, 50, 10)
            .setParent(this);
    private final Image showImage = (Image) new Image()
            .setResource(Icons.PASSWORD_SHOW)
            .setParent(showPassword);

    public PasswordEditor() {
        // Keeps keyboard focus in the edit when the toggle is pressed.
        showPassword.setOnClick(() -> {
            password.setFocus();

            if (isHidden) {
                password.setKeyboard(BaseEdit.Input.TEXT);
                showImage.setResource(Icons.PASSWORD_DONT_SHOW);
                showPassword.setIdentifier("hide-" + password.getIdentifier());
            } else {
                password.setKeyboard(BaseEdit.Input.PASSWORD);
                showImage.setResource(Icons.PASSWORD_SHOW);
                showPassword.setIdentifier("show-" + password.getIdentifier());
            }

            // The flag flips only after the branch, so the branch reads the state from before the
            // click: hidden true leads to plain text and the hide- identifier.
            isHidden = !isHidden;

            // Runs the callback saved by setOnChange, so the form is told of the toggle as well as
            // of typed changes.
            if(change != null) {
                change.run();
            }
        });
    }

    /**
     * Resets the internal state of the password editor.
     * Sets the password field to masked mode (hidden input), restores the "Show" icon,
     * and sets the visibility toggle flag to hidden.
     *
     * This is called when the password value is set to null,
     * ensuring a consistent UI state.
     */
    private void resetState() {
        isHidden = true;

        password.setKeyboard(BaseEdit.Input.PASSWORD);
        showImage.setResource(Icons.PASSWORD_SHOW);
        showPassword.setIdentifier("show-" + password.getIdentifier());
    }

    @Override
    public View setFocus() {
        password.setFocus();
        return password;
    }

    public PasswordEditor setValue(String value) {
        password.setValue(value);

        // Only a null value resets the masking; any other value, including an empty string, keeps
        // the current visibility.
        if (value == null) {
            resetState();
        }

        return this;
    }

    /**
     * Example: "  abc  " reads as "abc", while "   " or an empty edit reads as null, so isSet,
     * isOut and isValid all treat whitespace-only input as missing.
     */
    public String getValue() {
        String result = password.getValue();

        if (result != null) {
            result = result.trim();
        }

        if (result == null || result.isEmpty()) {
            result = null;
        }

        return result;
    }

    @Override
    public BooleanSupplier isSet() {
        return () -> getValue() != null;
    }

    @Override
    public BooleanSupplier isOut() {
        return () -> getValue() != null;
    }

    /**
     * Requires at least eight characters after trimming, and at least one letter, one digit and
     * one character that is neither; it returns true as soon as all three kinds have been seen.
     * Example: "abcdefg1" has no third kind and fails, while "abcdef1!" passes at its last
     * character.
     */
    public boolean isValidPassword() {
        if (getValue() == null || getValue().length() < PASSWORD_MIN_LENGTH) {
            return false;
        }

        char[] passwordChars = getValue().toCharArray();

        boolean letter = false, digit = false, other = false;

        for (char value : passwordChars) {
            if (Character.isLetter(value)) {
                letter = true;
            } else if (Character.isDigit(value)) {
                digit = true;
            } else {
                other = true;
            }

            if (letter && digit && other) {
                return true;
            }
        }

        return false;
    }


    @Override
    public BooleanSupplier isValid() {
        return () -> getValue() != null;
    }

    @Override
    public Responder setOnFocus(Runnable focus) {
        password.setOnFocus(focus);
        return password;
    }

    /**
     * Keeps its own reference as well as passing the callback on, because the toggle handler also
     * calls it.
     */
    @Override
    public Responder setOnChange(Runnable change) {
        this.change = change;
        password.setOnChange(change);

        return password;
    }

    @Override
    public Language.Dictionary errorMessage() {
        return Account.WEAK_PASSWORD;
    }

    @Override
    public Responder setRequired(boolean required) {
        password.setRequired(required);

        return null;
    }

    @Override
    public View setIdentifier(String identifier) {
        // The button takes the show- prefix whatever the current visibility; the toggle rewrites
        // it from this identifier on the next click.
        password.setIdentifier(identifier);
        showPassword.setIdentifier("show-" + identifier);

        return this;
    }
}
