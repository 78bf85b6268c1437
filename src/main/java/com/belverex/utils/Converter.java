/*
 * Functional interface that turns one source item into a target value.
 */
package com.belverex.utils;

@FunctionalInterface
public interface Converter<S, T> {
    T convert(S sourceItem);
}
