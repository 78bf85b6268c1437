/*
 * An email field with an email keyboard, a 100-character limit and left-to-right text, which gives
 * PatternEditor its address pattern and its error message.
 */
package com.belverex.components.editors;

import com.belverex.language.Error;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Language;

/**
 * Email address field, checked against the address pattern.
 */
public class EmailEditor extends PatternEditor {

    public EmailEditor() {
        setKeyboard(BaseEdit.Input.EMAIL)
                .setMaxLength(100)
                .setDirection(BaseStyle.Direction.LTR);
    }

    @Override
    public Language.Dictionary errorMessage() {
        return Error.WRONG_EMAIL;
    }

    @Override
    protected String pattern() {
        return "^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+)*@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+$";
    }
}
