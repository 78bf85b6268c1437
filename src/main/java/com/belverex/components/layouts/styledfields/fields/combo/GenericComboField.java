/*
 * A combo field whose dictionary texts are turned into labels by XVL.formatter.
 */
package com.belverex.components.layouts.styledfields.fields.combo;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class GenericComboField<T extends Language.Dictionary, E> extends AbstractGenericComboField<T, E> {
    public GenericComboField(List<T> texts, List<E> values) {
        super(texts,values);
    }

    public GenericComboField() {
    }

    @Override
    protected String textToString(T text) {
        return XVL.formatter.format(text);
    }

}
