/*
 * Combo whose item labels are each text's toString.
 */
package com.belverex.components.combo;

public class StringGenericCombo<T, E> extends AbstractGenericCombo<T, E>{

    @Override
    String textToString(T t) {
        return t.toString();
    }
}
