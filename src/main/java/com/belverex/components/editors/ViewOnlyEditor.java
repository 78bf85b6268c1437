/*
 * Shows a value as a read-only label that still satisfies the entry-field contract. Every status
 * check reports true, and no error or listener is ever attached.
 */
package com.belverex.components.editors;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.EntryFields;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Responder;
import com.zenrarex.xvl.Style;

import java.util.function.BooleanSupplier;

public class ViewOnlyEditor extends Label implements EntryFields.CustomField {
    /**
     * One shared supplier that always yields true, reused by isSet, isOut and isValid.
     */
    private static final BooleanSupplier TRUTH = () -> true;

    public ViewOnlyEditor() {
        this(false);
    }

    /**
     * Text sits at the leading edge and bottom. LTR is forced only when requested; otherwise the
     * label keeps its default direction.
     */
    public ViewOnlyEditor(boolean leftToRight) {
        setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM);
        if (leftToRight) {
            setDirection(BaseStyle.Direction.LTR);
        }
    }

    @Override
    public Style setFont(Font font) {
        // The placeholder font is swapped for the checkbox font, so a shown value never takes
        // placeholder styling.
        return super.setFont(font == AccountFonts.PLACEHOLDER ? AccountFonts.GENDER_CHECKBOX : font);
    }

    @Override
    public BooleanSupplier isSet() {
        return TRUTH;
    }

    @Override
    public BooleanSupplier isOut() {
        return TRUTH;
    }

    @Override
    public BooleanSupplier isValid() {
        return TRUTH;
    }

    @Override
    public Language.Dictionary errorMessage() {
        return null;
    }

    @Override
    public Responder setOnChange(Runnable runnable) {
        // The runnable is ignored because the value cannot change, and null is returned.
        return null;
    }

    @Override
    public Responder setOnFocus(Runnable runnable) {
        return null;
    }

    @Override
    public Responder setRequired(boolean required) {
        return null;
    }
}
