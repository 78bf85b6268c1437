/*
 * Callback that receives two int scroll positions, a top and a bottom.
 */
package com.belverex.components.layouts.interfaces;

@FunctionalInterface
public interface ScrollHandler {

    void handle(int scrollTop, int scrollBottom);
}
