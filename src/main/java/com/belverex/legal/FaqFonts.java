/*
 * Two 13-size fonts in the default text colour: regular TITLE and light CONTENT.
 */
package com.belverex.legal;

import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum FaqFonts implements Font {
    TITLE(13, Weight.REGULAR),
    CONTENT(13, Weight.LIGHT);

    FaqFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }
}
