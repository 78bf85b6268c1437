/*
 * A numeric-keyboard edit field whose holder reports the text only if it parses as an int.
 * Validation therefore fails on empty, non-numeric or out-of-range input.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.Language;

public class IntegerEditField extends EditField {

    public IntegerEditField() {
        this(null);
    }

    public IntegerEditField(Language.Dictionary placeholderDictionary) {
        getEditor().setKeyboard(BaseEdit.Input.NUMBER);
        setHolder(new IntegerEditHolder());
        validate(() -> getValue() != null);
        setPlaceholder(placeholderDictionary);
    }

    public Integer getInt() {
        try {
            // Any parse failure, including null text or "12a", yields null instead of throwing.
            return Integer.parseInt(super.getValue());
        } catch (Exception ex) {
            return null;
        }
    }

    public IntegerEditField setInt(Integer value) {
        // Passing null clears the editor; otherwise the number is written as its decimal text.
        setValue(value == null ? null : "" + value);
        return this;
    }

    private void assertThatStringIsValidInteger(String value) {
        // This is called only for its exception; the parsed result is discarded.
        Integer.parseInt(value);
    }

    private final class IntegerEditHolder extends EditHolder {
        @Override
        public String getValue() {
            try {
                final String superValue = super.getValue();
                assertThatStringIsValidInteger(superValue);
                return superValue;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
