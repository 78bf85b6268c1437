/*
 * An edit field whose validator accepts only exactly four digits: "1234" passes, while "123",
 * "12345" and "12a4" fail.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;

/**
 * This class represents a field for edit card last four digits in a styledForm
 */
public class CardFourDigitsEditField extends EditField{

    private static final String DIGITS_REGEX = "^\\d{4}$";

    public CardFourDigitsEditField() {
        super();
        // The emptiness check runs first and short-circuits, so matches only ever sees non-empty
        // input.
        validate(value -> !StringUtils.isEmpty(value) && value.matches(DIGITS_REGEX));
        getEditor().setKeyboard(BaseEdit.Input.EMAIL)
                .setMaxLength(100)
                .setDirection(BaseStyle.Direction.LTR);
        setErrorMessage(Wizard.INVALID_MISSING_DATA_CARD_FOR_DIGITS_SUFFIX);
    }
}
