/*
 * Fixed text styles for profile screens, each constant handing a size, a weight and an optional
 * text color to setFont; two-argument constants use the default text color.
 */
package com.belverex.dataentry.profile;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum ProfileFont implements Font {
    TEXT_UNDER_PHOTO(12, Weight.LIGHT),
    CHECK_BOX(14, Weight.LIGHT),
    REGULAR_TEXT(14, Weight.REGULAR),
    BUTTON_TEXT_NEW(14, Weight.REGULAR, XVL.Colors.AD_BLUE);

    ProfileFont(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    ProfileFont(int size, Weight weight, Color textColor) {
        setFont(size, weight, textColor);
    }
}
