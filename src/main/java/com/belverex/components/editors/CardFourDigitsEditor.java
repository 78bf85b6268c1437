/*
 * Pattern-checked editor that accepts exactly four digits, with a maximum length of 100 and
 * left-to-right text. Rejected input reports INVALID_MISSING_DATA_CARD_FOR_DIGITS_SUFFIX.
 */
package com.belverex.components.editors;

import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Language;

public class CardFourDigitsEditor extends PatternEditor {

    public CardFourDigitsEditor() {
        setKeyboard(BaseEdit.Input.EMAIL)
                .setMaxLength(100)
                .setDirection(BaseStyle.Direction.LTR);
    }

    @Override
    public Language.Dictionary errorMessage() {
        return Wizard.INVALID_MISSING_DATA_CARD_FOR_DIGITS_SUFFIX;
    }

    @Override
    protected String pattern() {
        // The pattern is anchored at both ends, so "1234" matches while "12345" and "12a4" do not.
        return "^\\d{4}$";
    }
}
