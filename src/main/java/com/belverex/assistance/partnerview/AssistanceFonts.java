/*
 * Defines the fixed set of text styles for the partner view. Each constant pairs a point size with
 * a weight and hands them to setFont, using the default text color unless a color is given.
 */
package com.belverex.assistance.partnerview;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum AssistanceFonts implements Font {
    TEXT_DEFAULT_10_REGULAR(10, Weight.REGULAR),
    TEXT_DEFAULT_10_MEDIUM(10, Weight.MEDIUM),
    TEXT_DEFAULT_12_MEDIUM(12, Weight.MEDIUM),
    TEXT_DEFAULT_11_REGULAR(11, Weight.REGULAR),
    BLUE_8_LIGHT(8, Weight.LIGHT, XVL.Colors.BUTTON_BLUE_TEXT),
    GREY_10_REGULAR(10, Weight.REGULAR, XVL.Colors.DARK_GRAY),
    TEXT_DEFAULT_9_MEDIUM(9, Weight.MEDIUM),
    TEXT_DEFAULT_9_REGULAR(9, Weight.REGULAR);

    AssistanceFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    /**
     * Used by the two constants that need a color other than the default text color.
     */
    AssistanceFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
