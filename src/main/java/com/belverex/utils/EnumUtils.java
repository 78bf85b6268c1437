/*
 * Converts between enum constants and one-based integer codes, with 0 standing for null.
 */
package com.belverex.utils;

import com.zenrarex.xvl.Language;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public final class EnumUtils {

    private EnumUtils() {
    }

    /**
     * Code 1 selects the first constant; 0, or a code past the last constant, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static <T extends Enum<T>> T fromOrdinal(Class<T> enumType, int ordinal) {
        return enumType.getEnumConstants()[ordinal - 1];
    }

    public static <T extends Enum<T>> List<T> fromOrdinal(Class<T> enumType,List<Integer> values) {
        // A list holding only -1 selects every constant. Otherwise codes are matched against
        // ordinal + 1, so [1, 3] returns the first and third constants, and unknown codes are
        // ignored.
        if (values.size() == 1 && values.get(0) == -1) {
            return Arrays.stream(enumType.getEnumConstants()).collect(Collectors.toList());
        } else {
            return Arrays.stream(enumType.getEnumConstants()).filter(entity -> values.contains(entity.ordinal() + 1)).collect(Collectors.toList());
        }
    }

    public static <E extends Enum<E>> int toOrdinal(E enumValue) {
        if (enumValue == null) {
            return 0;
        } else {
            return enumValue.ordinal() + 1;
        }
    }

    public static int toLanguageOrdinal(Enum<? extends Language.Dictionary> enumValue) {
        if (enumValue == null) {
            return 0;
        } else {
            return enumValue.ordinal() + 1;
        }
    }

    public static <E extends Enum<E>> List<Integer> toOrdinal(List<E> enumValue) {
        if (enumValue == null) {
            // A null list becomes [0], the same code the single-value form gives for null.
            return Collections.singletonList(0);
        } else {
            return enumValue.stream().map(e -> e.ordinal() + 1).collect(Collectors.toList());
        }
    }
}
