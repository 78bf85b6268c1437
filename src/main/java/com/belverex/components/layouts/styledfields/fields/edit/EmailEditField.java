/*
 * Edit field that accepts only an email address, with the email keyboard, a 100-character limit
 * and left-to-right text. Invalid input shows the wrong-email error.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.language.Error;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Language;

/**
 * This class represents a field for edit an email address in a styledForm
 */
public class EmailEditField extends EditField {

    private static final String EMAIL_REGEX = "^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+)*@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+$";

    public EmailEditField() {
        this(null);
    }

    public EmailEditField(Language.Dictionary placeholder) {
        super(placeholder);
        // Empty input fails before the pattern is tried.
        validate(value -> !StringUtils.isEmpty(value) && value.matches(EMAIL_REGEX));
        getEditor().setKeyboard(BaseEdit.Input.EMAIL)
                .setMaxLength(100)
                .setDirection(BaseStyle.Direction.LTR);
        setErrorMessage(Error.WRONG_EMAIL);
    }
}
