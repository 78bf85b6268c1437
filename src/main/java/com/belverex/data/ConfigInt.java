/*
 * Reads and writes integer and string entries in XVL.config keyed by name(), with indexed integer
 * entries stored under the name, an underscore and the index.
 */
package com.belverex.data;

import com.zenrarex.xvl.XVL;

public interface ConfigInt {

    int ALL_INDEX = 1;

    String name();

    /**
     * A stored 0 is read as ALL_INDEX, which is 1.
     */
    default int getOrAll() {
        int value = get();
        return value == 0 ? ALL_INDEX : value;
    }

    default int get() {
        return XVL.config.integer(name());
    }

    default int get(int index) {
        return XVL.config.integer(name() + "_" + index);
    }

    default void set(int value) {
        XVL.config.set(name(), value);
    }

    /**
     * The value is unboxed, so null throws NullPointerException.
     */
    default void set(int index, Integer value) {
        XVL.config.set(name() + "_" + index, value.intValue());
    }

    default String getString() {
        return XVL.config.string(name());
    }

    default void set(String value) {
        XVL.config.set(name(), value);
    }

}
