/*
 * Catalogue of named text styles for the doctors screens, each built from a point size, a weight
 * and, optionally, a colour. Each constant hands its values to setFont from the Font interface
 * while the enum is being constructed, so every style is fixed once the enum is first loaded.
 */
package com.belverex.doctorsview.enums;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum DoctorFonts implements Font {
    PAGE_NO_DOCTORS(14, Weight.REGULAR),
    PAGE_NO_DOCTORS_WHITE(14, Weight.REGULAR, XVL.Colors.WHITE),
    DOCTOR_CARD_TITLE(18, Weight.BOLD, XVL.Colors.DARK_BLUE),
    DOCTOR_NAME_LANDSCAPE(16, Weight.BOLD, XVL.Colors.DARK_BLUE),
    DOCTOR_COST(14, Weight.MEDIUM, XVL.Colors.DARK_BLUE),
    DOCTOR_INFO_FIELD(14, Weight.LIGHT, XVL.Colors.DARK_BLUE),
    FIELD_DISCLAIMER_SMALL(12, Weight.REGULAR, XVL.Colors.FIELD_DISCLAIMER),
    TOP_MENU(13, Weight.REGULAR),
    SUBSCRIBER_ID(14, Weight.REGULAR, XVL.Colors.DARK_GRAY),
    PSEUDONYM_WHITE_DOCTOR_CARD(17, Weight.MEDIUM, XVL.Colors.WHITE),
    INFO_GROUP_FIELDS(14, Weight.REGULAR),
    REVIEW_COUNT(14, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    STATUS_COUNTDOWN(13, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    SMALL_STATUS(12, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    CONTENT_FILTER_OR_SORT(12, Weight.REGULAR),
    CONTENT_CS_GREEN(12, Weight.REGULAR, XVL.Colors.CS_INTERNAL_GREEN),
    CASH_DOCTOR_LIST(14, Weight.REGULAR, XVL.Colors.CASH_RED),
    CLINIC_CONTENT_BOLD(13, Weight.MEDIUM, XVL.Colors.DARK_GRAY_TEXT),
    CLINIC_DETAILS(12, Weight.LIGHT, XVL.Colors.DARK_BLUE),
    DOCTOR_SPECIALTIES(12, Weight.LIGHT, XVL.Colors.FIELD_DISCLAIMER),
    DOCTOR_SPECIALTIES_LANDSCAPE(11, Weight.LIGHT, XVL.Colors.FIELD_DISCLAIMER),
    ADDRESS(13, Weight.REGULAR, XVL.Colors.FIELD_DISCLAIMER),
    CLINIC_CONTENT(13, Weight.REGULAR, XVL.Colors.DARK_GRAY_TEXT),
    GETTING_HERE_PORTRAIT(13, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    GETTING_HERE_LANDSCAPE(14, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    CHECKED_TAB(14, Weight.MEDIUM, XVL.Colors.DARK_BLUE),
    MORE_INFO(14, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    SECTION_TITLE(15, Weight.BOLD),
    CLINIC_SECTION_HEADER(15, Weight.BOLD, XVL.Colors.DARK_BLUE),
    CLINIC_NAME(18, Weight.HEAVY, XVL.Colors.DARK_BLUE);

    /**
     * The two-argument form is for styles with no explicit colour. They fall back to
     * XVL.Colors.TEXT_DEFAULT, so PAGE_NO_DOCTORS, TOP_MENU, INFO_GROUP_FIELDS,
     * CONTENT_FILTER_OR_SORT and SECTION_TITLE render in the default text colour.
     */
    DoctorFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    /**
     * The only difference from the two-argument constructor is that the caller's colour goes to
     * setFont.
     */
    DoctorFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
