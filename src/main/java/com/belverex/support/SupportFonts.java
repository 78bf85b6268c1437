/*
 * Defines the text styles used by the support and chat screens as enum constants. Each constant
 * passes its size, weight and optional colour to setFont when the enum is loaded. Constants given
 * no colour use XVL.Colors.TEXT_DEFAULT, as HEADER and OPTIONS do.
 */
package com.belverex.support;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum SupportFonts implements Font {

    OOPS(44, Weight.MEDIUM, XVL.Colors.WHITE),
    WHAT_CAN_YOU_DO(26, Weight.MEDIUM, XVL.Colors.WHITE),
    URGENT_MEDIUM(16, Weight.LIGHT, XVL.Colors.WHITE),
    HEADER(12, Weight.LIGHT),
    URGENT_SMALL(14, Weight.LIGHT, XVL.Colors.WHITE),
    OPTIONS(11, Weight.LIGHT),

    CHAT_TITLE(12, Weight.HEAVY, XVL.Colors.BLACK),
    CHAT_CONTENT(12, Weight.REGULAR, XVL.Colors.TEXT_DEFAULT),
    CHAT_MORE_CONTACTS(11, Weight.LIGHT, XVL.Colors.AD_BLUE),
    CHAT_PREVIOUS_MESSAGE(10, Weight.REGULAR, XVL.Colors.BUTTON_BLUE_TEXT),
    CHAT_TYPE_YOUR_MESSAGE(12, Weight.LIGHT, XVL.Colors.DARK_GRAY),
    CHAT_ADDITIONAL(10, Weight.LIGHT, XVL.Colors.DARK_GRAY),
    CHAT_OFFLINE_WARNING(14, Weight.REGULAR, XVL.Colors.DARK_GRAY_TEXT),

    OFFLINE_BANNER(13, Weight.REGULAR, XVL.Colors.WHITE),
    OFFLINE_BANNER_LAST_UPDATE(12, Weight.LIGHT, XVL.Colors.WHITE);

    /**
     * Two-argument form, used where only size and weight differ from the default text colour.
     */
    private SupportFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    private SupportFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
