/*
 * Defines named text styles by size, weight and colour; each constant applies its values through
 * setFont when it is created.
 */
package com.belverex.components;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum UserCoverageFonts implements Font {
    DARK_LABEL(13, Weight.REGULAR),
    RED_LABEL(13, Weight.REGULAR, XVL.Colors.AD_RED),
    BLUE_LABEL(13, Weight.REGULAR, XVL.Colors.AD_BLUE),
    MEDIUM_BLUE_LABEL(15, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    DARK_RESULT_TITLE(14, Weight.MEDIUM),
    LIGHT_USER_TITLE(12, Weight.LIGHT, XVL.Colors.PLACEHOLDER),
    DARK_USER_NAME_TITLE(19, Weight.REGULAR),
    LIGHT_SIGNED_FIELD_TITLES(11, Weight.LIGHT, XVL.Colors.PLACEHOLDER),
    DARK_LABEL_NOTES(12, Weight.REGULAR),
    DARK_TITLE_LABEL(14, Weight.MEDIUM),
    RED_HISTORY_LABEL(12, Weight.REGULAR, XVL.Colors.AD_RED),
    GREEN_LABEL(12, Weight.REGULAR, XVL.Colors.CS_INTERNAL_GREEN);

    UserCoverageFonts(int fontSize, Weight weight, Color color) {
        this.setFont(fontSize, weight, color);
    }

    /**
     * Entries given without a colour get TEXT_DEFAULT, so DARK_LABEL is size 13, regular weight,
     * in the default text colour.
     */
    UserCoverageFonts(int fontSize, Weight weight) {
        this.setFont(fontSize, weight, XVL.Colors.TEXT_DEFAULT);
    }
}
