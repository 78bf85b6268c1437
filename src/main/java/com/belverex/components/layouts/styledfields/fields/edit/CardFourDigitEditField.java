/*
 * Edit field that accepts only a non-empty value matching ^\d{4}$, so "1234" passes while "123",
 * "12345" or "12a4" fail; text runs left to right.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;

public class CardFourDigitEditField extends EditField {

    private static final String DIGITS_REGEX = "^\\d{4}$";

    public CardFourDigitEditField() {
        validate(s -> StringUtils.isNotEmpty(s) && s.matches(DIGITS_REGEX));
        getEditor().setKeyboard(BaseEdit.Input.EMAIL);
        getEditor().setMaxLength(100);
        getEditor().setDirection(BaseStyle.Direction.LTR);
        setErrorMessage(Wizard.INVALID_MISSING_DATA_CARD_FOR_DIGITS_SUFFIX);
    }
}
