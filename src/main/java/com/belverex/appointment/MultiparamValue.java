/*
 * Pairs a Language.Dictionary entry with its parameters; the one-argument set factory stores an
 * empty array, which isOnlyDictionary reports as true.
 */
package com.belverex.appointment;

import com.zenrarex.xvl.Language;

public class MultiparamValue {
    private Language.Dictionary dictionary;
    private Object[] parameters;

    public static MultiparamValue set(Language.Dictionary dictionary) {
        return set(dictionary, new Object[]{});
    }

    static MultiparamValue set(Language.Dictionary dictionary, Object... parameters) {
        MultiparamValue value = new MultiparamValue();
        value.dictionary = dictionary;
        value.parameters = parameters;
        return value;
    }

    public boolean isOnlyDictionary() {
        return parameters.length == 0;
    }

    public Language.Dictionary getDictionary() {
        return dictionary;
    }

    public Object[] getParameters() {
        return parameters;
    }

    /**
     * On an empty array this swaps in {""} and returns "", so isOnlyDictionary returns false
     * afterwards.
     */
    public Object getSingleParameter() {
        if (isOnlyDictionary()) {
            parameters = new Object[]{""};
        }
        return parameters[0];
    }
}
