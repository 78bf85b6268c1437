/*
 * Named text styles for the insurance screens; each constant sets its size, weight and color once
 * through setFont.
 */
package com.belverex.insurance;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum InsuranceFonts implements Font {
    TITLE(14, Weight.REGULAR),
    WHITE_STANDARD_LIGHT(12, Weight.LIGHT, XVL.Colors.WHITE),
    BLUE_STANDARD_LIGHT(12, Weight.LIGHT, XVL.Colors.AD_BLUE),
    RED_STANDARD_LIGHT(12, Weight.LIGHT, XVL.Colors.AD_RED),
    BLACK_STANDARD_REGULAR(12, Weight.REGULAR),
    NAVIGATION_GRAY(11, Weight.LIGHT),
    APPOINTMENT_DATE(12, Weight.LIGHT, XVL.Colors.DARK_BLUE),
    APPOINTMENT_COUNTDOWN(10, Weight.LIGHT, XVL.Colors.DARK_BLUE);
    
    InsuranceFonts(int fontSize, Weight weight, Color color) {
        setFont(fontSize, weight, color);
    }
    
    /**
     * Constants declared without a color fall back to XVL.Colors.TEXT_DEFAULT.
     */
    InsuranceFonts(int fontSize, Weight weight) {
        setFont(fontSize, weight, XVL.Colors.TEXT_DEFAULT);
    }
}
