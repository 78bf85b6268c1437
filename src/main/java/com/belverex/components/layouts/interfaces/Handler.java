/*
 * Callback with no arguments and no result, usable as a lambda.
 */
package com.belverex.components.layouts.interfaces;

@FunctionalInterface
public interface Handler {

    void handle();
}
