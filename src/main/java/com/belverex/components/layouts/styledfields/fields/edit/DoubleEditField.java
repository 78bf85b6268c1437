/*
 * Edit field for decimal numbers kept as text: the holder reports the text only when the formatter
 * can parse it, and validation needs a parseable value plus the optional predicate. On leaving the
 * editor, the text is rewritten through setDouble with the configured digits, default 2, before
 * the caller's listener runs.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.function.DoublePredicate;

public class DoubleEditField extends EditField {

    private static final int DEFAULT_DIGITS_COUNT = 2;

    private DoublePredicate onValidate;
    private int digits = DEFAULT_DIGITS_COUNT;

    public DoubleEditField() {
        this(null);
    }

    public DoubleEditField(Language.Dictionary placeholder) {
        getEditor().setKeyboard(BaseEdit.Input.DECIMAL);
        setHolder(new DoubleEditHolder());
        // Since getValue is null for unparsable text, input such as "abc" fails validation before
        // the predicate is consulted.
        validate(() -> getValue() != null && (onValidate == null || onValidate.test(getDouble())));
        setPlaceholder(placeholder);
    }

    public DoubleEditField setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    public DoubleEditField setOnValidate(DoublePredicate onValidate) {
        this.onValidate = onValidate;
        return this;
    }

    public Double getDouble() {
        return XVL.formatter.parseDouble(getValue());
    }

    public DoubleEditField setDouble(Double value) {
        setValue(value == null ? null : XVL.formatter.fromDouble(value, digits));
        return this;
    }

    private final class DoubleEditHolder extends EditHolder {

        @Override
        public String getValue() {
            String value = super.getValue();
            // Unparsable text is reported as null so that isValid, getDouble and callers treat it
            // like an empty field.
            return XVL.formatter.parseDouble(value) == null ? null : value;
        }

        @Override
        public void setOnLeave(Runnable runnable) {
            getEditor().setOnLeave(() -> {
                // If the text cannot be parsed, getDouble returns null and setDouble stores null,
                // so invalid text is wiped on leaving.
                setDouble(getDouble());
                runnable.run();
            });
        }
    }
}
