/*
 * Defines named text styles, each made of a point size, a weight and a colour that are handed to
 * setFont when the constant is created.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum Fonts implements Font {
    TITLE(14, Weight.MEDIUM, XVL.Colors.WHITE),
    TITLE_FIELD(12, Weight.REGULAR, XVL.Colors.BUTTON_BLUE_TEXT),
    MESSAGE_TITLE(13, Weight.REGULAR, XVL.Colors.BLACK),
    HEAVY_MESSAGE_TITLE(14, Weight.HEAVY, XVL.Colors.BLACK),
    DETAILS_TITLE(13, Weight.REGULAR, XVL.Colors.AD_BLUE),
    SIMPLE_HISTORY(13, Weight.LIGHT, XVL.Colors.AD_BLUE),
    NOTE_HISTORY_TYPE(11, Weight.LIGHT, XVL.Colors.DARK_GRAY),
    NOTE_HISTORY_CONTENT(13, Weight.LIGHT, XVL.Colors.TEXT_DEFAULT),
    /**
     * The last two styles build their own fixed colour from five numeric components instead of
     * using a predefined XVL colour.
     */
    NOTE_BLUE(13, Weight.LIGHT, new Color.Fixed(31167, 31167, 31167, 31167, 31167)),
    PARTNER_LINK(14, Weight.REGULAR, new Color.Fixed(32454, 32454, 32454, 32454, 32454)),
    ;

    Fonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
