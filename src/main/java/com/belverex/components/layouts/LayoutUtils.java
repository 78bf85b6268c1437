/*
 * Static helper that clamps a float into [min, max]; for example, valueInRange(15, 0, 10) returns
 * 10.
 */
package com.belverex.components.layouts;

public class LayoutUtils {

    private LayoutUtils() {
        throw new RuntimeException("Can't instantiate object");
    }

    public static float valueInRange(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

}
