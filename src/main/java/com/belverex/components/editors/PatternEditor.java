/*
 * Abstract base for text fields checked against a regular expression. A value counts as set or out
 * when present, and as valid when present and either pattern() is null or the whole text matches
 * it, since String.matches tests the full string.
 */
package com.belverex.components.editors;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.EntryFields;
import com.zenrarex.xvl.Edit;

import java.util.function.BooleanSupplier;

public abstract class PatternEditor extends Edit implements EntryFields.CustomField {

    private BooleanSupplier isSet;

    public PatternEditor() {
        this.setFont(AccountFonts.PLACEHOLDER);
        isSet = () -> getValue() != null;
    }

    @Override
    public BooleanSupplier isSet() {
        return isSet;
    }

    @Override
    public BooleanSupplier isOut() {
        return isSet;
    }

    @Override
    public BooleanSupplier isValid() {
        return () -> getValue() != null && (pattern() == null || getValue().matches(pattern()));
    }

    protected abstract String pattern();
}
