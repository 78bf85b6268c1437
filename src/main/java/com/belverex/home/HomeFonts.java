package com.belverex.home;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

/**
 * Font catalogue used by the home page widgets.
 * <p>
 * Each entry pairs a point size, a {@link Font.Weight} and an optional colour
 * (defaulting to {@link XVL.Colors#TEXT_DEFAULT} when not provided).
 */
public enum HomeFonts implements Font {
    /**
     * Arguments are point size, weight and text colour.
     */
    TITLE(18, Weight.LIGHT, XVL.Colors.WHITE),
    TITLE_ADMIN_ACTIONS(17, Weight.REGULAR, XVL.Colors.WHITE),
    TITLE_PATIENT(17, Weight.REGULAR, XVL.Colors.WHITE),
    MOBILE_TITLE(13, Weight.LIGHT, XVL.Colors.WHITE),
    /**
     * Entries without a colour fall back to XVL.Colors.TEXT_DEFAULT through the two-argument
     * constructor.
     */
    SEARCH(14, Weight.LIGHT),
    POLICY_DROPDOWN(14, Weight.LIGHT, XVL.Colors.GREY),
    NO_DOCTORS(15, Weight.LIGHT, XVL.Colors.BLACK),
    SUBTITLE(15, Weight.LIGHT, XVL.Colors.WHITE),
    SUBTITLE_HOME(15, Weight.REGULAR, XVL.Colors.WHITE),
    AVAILABLE_SPECIALTIES(14, Weight.LIGHT),
    RESULT(13, Weight.LIGHT),
    SPECIALITY_SEARCH(13, Weight.MEDIUM),
    DOCTORS_NAME(14, Weight.MEDIUM),
    SUBSPECIALITY(10, Weight.LIGHT),
    CATEGORY(12, Weight.LIGHT),
    WARNING(12, Weight.MEDIUM),
    CONTACT_US(12, Weight.REGULAR, XVL.Colors.WHITE),
    OPERATED_BY(11, Weight.REGULAR, XVL.Colors.LIGHT_TEXT_BACK),
    OPERATED_BY_BLACK(11, Weight.REGULAR, XVL.Colors.BLACK),
    /**
     * White text, used on the coloured call-us button background.
     */
    NOTIFICATIONS(12, Weight.REGULAR, XVL.Colors.WHITE),
    ACESSIBILITY_TERMS(13, Weight.LIGHT, XVL.Colors.AD_BLUE),
    SELECT_PATIENT_HEADER(15, Weight.BOLD, XVL.Colors.AD_BLUE),
    VIDEO_AVAILABILITY(13, Weight.MEDIUM, XVL.Colors.DARK_GRAY),
    WARNING_RESULT(11, Weight.MEDIUM, XVL.Colors.CASH_RED),
    ABOUT_US_SUB_TITLE(18, Weight.BOLD, XVL.Colors.AD_BLUE);

    /**
     * Generates the font with the default text colour.
     * @param size font size
     * @param weight font weight
     */
    HomeFonts(int size, Weight weight) {
        // TEXT_DEFAULT is the colour for every entry declared without one.
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    /**
     * Generates the font.
     * @param size font size
     * @param weight font weight
     * @param color font color
     */
    HomeFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
