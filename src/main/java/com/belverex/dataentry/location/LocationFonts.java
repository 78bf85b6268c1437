/*
 * Fixed text styles for location screens, each built from a size and weight in the default text
 * color.
 */
package com.belverex.dataentry.location;

import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum LocationFonts implements Font {
    OWNER_LABEL(14, Weight.REGULAR), RESULT(13, Weight.LIGHT), EDIT_TEXT(14, Weight.LIGHT);

    LocationFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }
}
