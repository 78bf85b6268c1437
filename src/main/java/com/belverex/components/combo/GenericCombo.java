/*
 * Combo whose item labels are dictionary entries, each formatted through XVL.formatter.
 */
package com.belverex.components.combo;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class GenericCombo<T extends Language.Dictionary, E> extends AbstractGenericCombo<T, E>{

    public GenericCombo(List<T> texts, List<E> values) {
        super(texts, values);
    }

    public GenericCombo() {
        super();
    }

    @Override
    String textToString(T t) {
        return XVL.formatter.format(t);
    }
}
