/*
 * isType reports whether getType() is the same reference as any given type; a null array or empty
 * argument list returns false.
 */
package com.belverex.components.mvpbase;

public interface TypeProvider<T> {

    default boolean isType(T... types) {
        if (types == null) {
            return false;
        }
        for (T type : types) {
            if (type == getType()) {
                return true;
            }
        }

        return false;
    }

    T getType();

    void setType(T type);
}
