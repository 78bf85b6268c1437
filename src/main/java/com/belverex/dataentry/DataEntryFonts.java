/*
 * Text styles for data entry screens; each constant fixes its size, weight and colour when
 * constructed, using the default text colour when none is given.
 */
package com.belverex.dataentry;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum DataEntryFonts implements Font {
    TITLE(14, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    CHECK_LABEL(12, Weight.LIGHT),
    TABLE_HEADER(13, Weight.MEDIUM),
    FEE_HEADER(11, Weight.MEDIUM);

    DataEntryFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    DataEntryFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
