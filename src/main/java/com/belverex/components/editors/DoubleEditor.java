package com.belverex.components.editors;

import com.belverex.components.EntryFields;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Responder;
import com.zenrarex.xvl.XVL;

import java.util.function.BooleanSupplier;
import java.util.function.DoublePredicate;

/**
 * Implements an editor field for entering a number, formatted with two decimals by default.
 */
public class DoubleEditor extends Edit implements EntryFields.CustomField {
    private final BooleanSupplier isSet;
    private Runnable onLeave;
    private DoublePredicate onValidate;
    private int digits = 2;
    private Language.Dictionary errorMessage = Wizard.INVALID_MISSING_DATA_NUMBER_SUFFIX;

    public DoubleEditor() {
        setKeyboard(BaseEdit.Input.DECIMAL);
        // Checks the raw text, so non-numeric text counts as set even though getValue returns
        // null.
        isSet = () -> super.getValue() != null;
        // Registered on super because the setOnLeave override below only stores the caller's
        // listener. That keeps this reformatting from being replaced.
        super.setOnLeave(new Runnable() {
            @Override
            public void run() {
                // Reformats to the configured number of decimals on leave. Unparseable text is
                // cleared, since getDouble then returns null.
                setDouble(getDouble());
                if (onLeave != null) {
                    onLeave.run();
                }
            }
        });
    }

    /**
     * Sets custom validation for number content (after checking that value is numeric)
     *
     * @param onValidate provided predicate
     * @return this object (for chained call setup)
     */
    public DoubleEditor setOnValidate(DoublePredicate onValidate) {
        this.onValidate = onValidate;
        return this;
    }

    /**
     * Sets number of digits to use in formatting (instead of default 2 digits)
     *
     * @param digits number of digits
     * @return this object (for chained call setup)
     */
    public DoubleEditor setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    /**
     * @return number entered in Editor or null if editor does not contain number
     */
    public Double getDouble() {
        return XVL.formatter.parseDouble(super.getValue());
    }

    public DoubleEditor setDouble(Double value) {
        setValue(value == null ? null : XVL.formatter.fromDouble(value, digits));
        return this;
    }

    @Override
    public String getValue() {
        String value = super.getValue();
        // Text that does not parse as a number reads as null.
        return XVL.formatter.parseDouble(value) == null ? null : value;
    }

    @Override
    public BooleanSupplier isSet() {
        return isSet;
    }

    @Override
    public BooleanSupplier isOut() {
        // Out is the same condition as set.
        return isSet;
    }

    @Override
    public BooleanSupplier isValid() {
        return () -> {
            if (getValue() == null) {
                return false;
            }
            // The custom predicate runs only after the text parses as a number.
            return onValidate == null || onValidate.test(getDouble());
        };
    }

    @Override
    public Language.Dictionary errorMessage() {
        return errorMessage;
    }

    /**
     * Sets error message for this editor field.
     *
     * @param message message to be shown
     * @return this object (for chained call setup)
     */
    public DoubleEditor setErrorMessage(Language.Dictionary message) {
        this.errorMessage = message;
        return this;
    }

    @Override
    public Responder setOnLeave(Runnable onLeave) {
        this.onLeave = onLeave;
        return this;
    }
}
