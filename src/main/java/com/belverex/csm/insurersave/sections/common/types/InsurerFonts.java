/*
 * Provides one font constant, WARNING, registered through setFont at size 17, regular weight and
 * the AD_RED colour.
 */
package com.belverex.csm.insurersave.sections.common.types;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum InsurerFonts implements Font {

    WARNING(17, Weight.REGULAR, XVL.Colors.AD_RED);

    InsurerFonts(int fontSize, Weight weight, Color color) {
        setFont(fontSize, weight, color);
    }

}
