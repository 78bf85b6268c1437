/*
 * Defines the text styles used on account and insurance screens, as constants that can be passed
 * wherever the toolkit expects a Font. Each constant fixes a point size and a weight, plus a color
 * when one is given. The constructor picks the color and hands all three to setFont once, when the
 * constant is created.
 */
package com.belverex.accounts;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum AccountFonts implements Font {
    NOTICE_INSURANCE_DETAILS(15, Weight.REGULAR),
    MANAGE_ACCOUNT_HEADER(15, Weight.REGULAR),
    MANAGE_ACCOUNT_CONTENT(12, Weight.REGULAR),
    MANAGE_ACCOUNT_LINK(12, Weight.REGULAR, XVL.Colors.AD_BLUE),

    ACCOUNT_TITLE_TEXT(16, Weight.MEDIUM, XVL.Colors.AD_BLUE),

    INSURANCE_DATA(14, Weight.LIGHT),
    INSURANCE_DATA_CS(14, Weight.LIGHT, XVL.Colors.CS_INTERNAL_GREEN),
    INSURANCE_CATEGORIES(14, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    INSURANCE_CATEGORIES_CS(14, Weight.MEDIUM, XVL.Colors.CS_INTERNAL_GREEN),
    PLACEHOLDER(14, Weight.LIGHT),
    PLACEHOLDER_LIGHT(14, Weight.LIGHTER),
    PLACEHOLDER_RED(14, Weight.LIGHT, XVL.Colors.AD_RED),
    POLICY_DATE_WARNING(12, Weight.LIGHT, XVL.Colors.AD_RED),
    /**
     * This is the only constant whose color is a Color.Checked built from two palette colors
     * rather than a single color.
     */
    GENDER_CHECKBOX(14, Weight.LIGHT, new Color.Checked(XVL.Colors.DARK_GRAY, XVL.Colors.BLACK)),
    CLICK_HERE(14, Weight.LIGHT, XVL.Colors.AD_BLUE),
    SECURITY_BUTTON(14, Weight.HEAVY, XVL.Colors.AD_BLUE),
    MANAGE_ACCOUNT(13, Weight.LIGHT, XVL.Colors.AD_BLUE),
    FIELD_BLACK(14, Weight.LIGHT, XVL.Colors.BLACK),
    FIELD_TITLE(16, Weight.BOLD, XVL.Colors.DARK_BLUE),
    FIELD_TITLE_MEDIUM(16, Weight.MEDIUM, XVL.Colors.DARK_BLUE),
    FIELD_TITLE_17(17, Weight.BOLD, XVL.Colors.DARK_BLUE),
    FIELD_SIMPLE_TEXT(14, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    FIELD_SIMPLE_TEXT_BLUE(14, Weight.REGULAR, XVL.Colors.AD_BLUE),
    FIELD_DISCLAIMER_TEXT(14, Weight.REGULAR, XVL.Colors.FIELD_DISCLAIMER),
    INSTRUCTIONS(12, Weight.LIGHT),
    MED_POP_UP(13, Weight.LIGHT),
    AGREEMENT_WARNING(11, Weight.LIGHT, XVL.Colors.GREY),
    CONTACT_AD_SUPPORT(12, Weight.LIGHT, XVL.Colors.GREY),
    TOU_AND_PRIVACY_POLICY(12, Weight.LIGHT, XVL.Colors.BUTTON_BLUE_TEXT),

    /**
     * The inside and outside placeholder variants share a color, but the outside ones are smaller:
     * 11 or 12 points against 14 for inside.
     */
    PLACEHOLDER_INSIDE(14, Weight.LIGHT, XVL.Colors.PLACEHOLDER),
    FIELD_PLACEHOLDER_INSIDE(14, Weight.REGULAR, XVL.Colors.PLACEHOLDER),
    PLACEHOLDER_OUTSIDE(11, Weight.LIGHT, XVL.Colors.PLACEHOLDER),
    FIELD_PLACEHOLDER_OUTSIDE(12, Weight.REGULAR, XVL.Colors.PLACEHOLDER),

    /**
     * These two match FIELD_PLACEHOLDER_INSIDE and FIELD_PLACEHOLDER_OUTSIDE in size and weight
     * (14 and 12, REGULAR) and differ only in using AD_RED.
     */
    FIELD_PLACEHOLDER_ERROR_INSIDE(14, Weight.REGULAR, XVL.Colors.AD_RED),
    FIELD_PLACEHOLDER_ERROR_OUTSIDE(12, Weight.REGULAR, XVL.Colors.AD_RED);

    /**
     * Used by constants that give no color, which fall back to TEXT_DEFAULT; PLACEHOLDER, for
     * example, becomes 14 points, LIGHT, TEXT_DEFAULT.
     */
    AccountFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    AccountFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
