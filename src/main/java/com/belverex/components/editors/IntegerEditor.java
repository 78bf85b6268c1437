/*
 * A numeric text field for entry forms that opens a number keyboard and exposes its text as an
 * Integer. Any text that Integer.parseInt rejects reads as no value, so the set, out and valid
 * checks come down to whether the text is present or parses.
 */
package com.belverex.components.editors;

import com.belverex.components.EntryFields;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Language;

import java.util.function.BooleanSupplier;

public class IntegerEditor extends Edit implements EntryFields.CustomField {

    private BooleanSupplier isSet;

    public IntegerEditor() {
        this.setKeyboard(BaseEdit.Input.NUMBER);
        // Reads the raw superclass text, so a field holding unparsable text still counts as set
        // even though getValue returns null for it.
        isSet = () -> super.getValue() != null;
    }

    public Integer getInt() {
        try {
            return Integer.parseInt(super.getValue());
        } catch (Exception e) {
            return null;
        }
    }

    public void setInt(Integer integer) {
        this.setValue(integer == null ? null : "" + integer);
    }

    @Override
    public String getValue() {
        try {
            String value = super.getValue();

            Integer.parseInt(value);

            return value;
        } catch (Exception e) {
            return null;
        }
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
        return () -> getValue() != null;
    }

    @Override
    public Language.Dictionary errorMessage() {
        return Wizard.INVALID_MISSING_DATA_NUMBER_SUFFIX;
    }
}
