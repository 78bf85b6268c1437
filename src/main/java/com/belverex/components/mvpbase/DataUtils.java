/*
 * Returns value unless it is null, in which case defaultValue is returned, even if it is null too.
 */
package com.belverex.components.mvpbase;

import java.util.Objects;

public class DataUtils {

    private DataUtils() {
    }

    @SuppressWarnings("ConstantConditions")
    public static <V> V requireNotNullElse(V value, V defaultValue) {
        Objects.nonNull(value);
        return value != null ? value : defaultValue;
    }
}
