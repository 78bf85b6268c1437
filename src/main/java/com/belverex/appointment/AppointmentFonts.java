/*
 * Defines named text styles as enum constants, each built from a point size, a Weight and an
 * optional Color. Every constant goes through one of the two constructors, and both pass three
 * values to setFont, which the enum inherits from the Font interface it implements. Because the
 * enum implements Font, each constant can be passed wherever a Font is expected. Constants that
 * give no color fall back to XVL.Colors.TEXT_DEFAULT, so only the colored variants name a color.
 */
package com.belverex.appointment;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

/**
 * Constants are built once, in declaration order, during class initialization, so setFont has run
 * for every constant before any of them is used. values() and ordinal() follow the same order, so
 * reordering constants changes their ordinals.
 */
public enum AppointmentFonts implements Font {
    /**
     * Two-argument form: STANDARD_LABEL(13, Weight.LIGHT) reaches setFont(13, Weight.LIGHT,
     * XVL.Colors.TEXT_DEFAULT) through the first constructor below.
     */
    STANDARD_LABEL(13, Weight.LIGHT),
    LANGUAGE_SECURE(12, Weight.BOLD),
    SECURE(15, Weight.BOLD),
    BIG_TITLE(16,Weight.BOLD),
    INFO_PANEL_LABEL(15, Weight.REGULAR),
    INSTRUCTION(15, Weight.LIGHT),
    /**
     * Three-argument form: the color replaces the default, so this constant becomes setFont(14,
     * Weight.MEDIUM, XVL.Colors.AD_BLUE).
     */
    PATIENT_INFORMATION_HEADER(14, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    FOLLOWING_DETAILS(14, Weight.LIGHT),
    BOLD_LABEL(13, Weight.MEDIUM),
    ABOUT_HEADER(13, Weight.LIGHT, XVL.Colors.AD_BLUE),
    TERM_OF_USE_AND_PRIVACY(11, Weight.LIGHT, XVL.Colors.AD_BLUE),
    CLINIC_LIST(13, Weight.REGULAR, XVL.Colors.AD_BLUE),
    BOLD_BODY(12, Weight.MEDIUM),
    ABOUT_BODY(12, Weight.LIGHT),
    VISIT_TYPES(12, Weight.LIGHT, XVL.Colors.DARK_BLUE),
    ABOUT_BODY_BLUE(12, Weight.LIGHT, XVL.Colors.AD_BLUE),
    NOTICE_APPOINTMENT_LIST(15, Weight.REGULAR),
    HEADER_TEXT_APPOINTMENT_CARD(13, Weight.REGULAR),
    PSEUDONYM_BLACK_APPOINTMENT_CARD(16, Weight.MEDIUM),
    DATE_APPOINTMENT_CARD(12, Weight.REGULAR),
    REMAINING_TIME_APPOINTMENT_CARD(12, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    TITLE_SUB_GROUP_APPOINTMENT_CARD(15, Weight.REGULAR, XVL.Colors.AD_BLUE),
    VALUE_SUB_GROUP_APPOINTMENT_CARD(15, Weight.REGULAR),
    VALUE_SUB_GROUP_APPOINTMENT_CARD_GREY(14, Weight.REGULAR, XVL.Colors.DARK_GRAY),

    HEADER_TEXT_APPOINTMENT_DETAILS(13, Weight.REGULAR),
    /**
     * This constant has the same size, weight and color as TITLE_SUB_GROUP_APPOINTMENT_CARD, but
     * it is a separate constant, so changing one leaves the other untouched.
     */
    TITLE_SUB_GROUP_APPOINTMENT_DETAILS(15, Weight.REGULAR, XVL.Colors.AD_BLUE),
    VALUE_SUB_GROUP_APPOINTMENT_DETAILS(15, Weight.REGULAR),
    REMAINING_TIME_APPOINTMENT_DETAILS(12, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    REMAINING_TIME_APPOINTMENT_NOTIFICATION(12, Weight.REGULAR, XVL.Colors.WHITE),
    FULL_NAME_PATIENT_APPOINTMENT_DETAILS(16,Weight.REGULAR),
    PDF_PASSWORD(16,Weight.REGULAR, XVL.Colors.DARK_GRAY),
    NOTES_APPOINTMENT_DETAILS(12, Weight.REGULAR),

    HEADER_GROUP_CHARGES_DOCTOR_SIDE(11, Weight.REGULAR),
    TOTAL_BOLD_APPOINTMENT_DETAILS(15, Weight.MEDIUM),
    ADD_EXTRA_CHARGES(13, Weight.REGULAR, XVL.Colors.AD_BLUE),
    GROUP_EXTRA(13, Weight.REGULAR),
    GROUP_EXTRA_BOLD(13, Weight.BOLD),
    DISMISS_REMARK(13, Weight.REGULAR, XVL.Colors.WHITE),
    CHANGED_APPOINTMENT_DETAILS(13, Weight.LIGHT, XVL.Colors.AD_RED),
    RATE_RED_UNLIKELY(13, Weight.LIGHT, XVL.Colors.RATE_RED),
    VISIT_SUMMARY_SECTION_BOLDER(13, Weight.BOLDER),
    CONTENT_STATUS_HISTORY(13, Weight.REGULAR),
    DATA_TIME_ADDRESS_STATUS_HISTORY(13, Weight.REGULAR, XVL.Colors.DARK_GRAY),

    TITLE_REVIEW_AND_APPROVE(15, Weight.MEDIUM),
    DESCRIPTION_REVIEW_AND_APPROVE(13, Weight.REGULAR),
    PRESCRIPTION_REVIEW_AND_APPROVE(13, Weight.REGULAR, XVL.Colors.AD_RED),
    TITLE_SUB_GROUP_REVIEW_AND_APPROVE(14, Weight.REGULAR, XVL.Colors.AD_BLUE),
    COMBO_BLACK_REVIEW_AND_APPROVE(14, Weight.REGULAR),
    COMBO_RED_REVIEW_AND_APPROVE(14, Weight.REGULAR, XVL.Colors.AD_RED),
    COMBO_BOLD_BLACK_REVIEW_AND_APPROVE(14, Weight.MEDIUM),
    COMBO_BOLD_RED_REVIEW_AND_APPROVE(14, Weight.MEDIUM, XVL.Colors.AD_RED),


    TITLE_RATE_DOCTOR(17, Weight.MEDIUM),
    FULL_NAME_RATE_DOCTOR(15, Weight.MEDIUM),
    SPECIAL_SKILL_RATE_DOCTOR(12, Weight.LIGHT),
    ABOUT_AND_REVIEW_RATE_DOCTOR(12, Weight.LIGHT),
    LIKELY_RATE(13, Weight.LIGHT, XVL.Colors.RATE_GREEN),

    TITLE_EXTRA_CHARGES(15, Weight.MEDIUM),
    CONTENT_EXTRA_CHARGES(13, Weight.REGULAR),
    TITLE_GROUP_EXTRA_CHARGES(14, Weight.REGULAR, XVL.Colors.AD_BLUE),
    INCLUDING_EXTRA_CHARGES(11, Weight.REGULAR, XVL.Colors.AD_BLUE),
    BUTTON_TEXT_POP_UP_REMINDING_ADD_EXTRA(13, Weight.REGULAR, XVL.Colors.AD_BLUE),
    TEXT_POP_UP(14, Weight.REGULAR),
    APPOINTMENT_MESSAGE(13, Weight.REGULAR),
    APPOINTMENT_MESSAGE_OLD(13, Weight.REGULAR, XVL.Colors.DARK_GRAY_TEXT),
    INTERPRETER_NAME(14, Weight.BOLD, XVL.Colors.INTERPRETER_LABEL_COLOR),
    INTERPRETER_CALLING(12, Weight.REGULAR, XVL.Colors.INTERPRETER_LABEL_COLOR),
    APPOINTMENT_MESSAGE_TIMESTAMP(10, Weight.REGULAR),
    APPOINTMENT_MESSAGE_DETAILS(8, Weight.REGULAR, XVL.Colors.DARK_GRAY_TEXT),
    DIALOG_DISCLAIMER(12, Weight.REGULAR),


    /**
     * At size 20 this is the largest style here; the smallest, size 8, is used by
     * APPOINTMENT_MESSAGE_DETAILS, FINANCIAL_DOCUMENT_NOTE and BOOK_ANOTHER_APPOINTMENT.
     */
    GENERATE_PDF_TITLE_FONT(20, Weight.BOLD),


    CS_EXTRA_CHARGES_SMALL_TITLE(11, Weight.REGULAR, XVL.Colors.CS_INTERNAL_GREEN),
    CS_EXTRA_CHARGES_TITLE(13, Weight.REGULAR, XVL.Colors.CS_INTERNAL_GREEN),
    CS_EXTRA_CHARGES_TOTAL(13, Weight.BOLD, XVL.Colors.CS_INTERNAL_GREEN),

    CASE_TITLE(12, Weight.REGULAR),
    CASE_SMALL_TITLE(11, Weight.REGULAR),
    CASE_SECTION_TITLE(11, Weight.HEAVY),
    CASE_SIMPLE_TEXT(11, Weight.LIGHT),
    CASE_SIMPLE_TEXT_RED(11, Weight.LIGHT, XVL.Colors.AD_RED),
    CASE_SIMPLE_BUTTON_TEXT(11, Weight.LIGHT, XVL.Colors.AD_BLUE),
    COMMENT_HISTORY_ENTRY_SMALL(11, Weight.REGULAR, XVL.Colors.WHITE),
    VIDEO_ROOM_SMALL_NAME_WHITE(12, Weight.REGULAR, XVL.Colors.WHITE),

    PRIORITY_RED(9, Weight.REGULAR, XVL.Colors.AD_RED),
    PRIORITY_BLACK(9, Weight.REGULAR),
    PRESCRIPTION_RED(13, Weight.LIGHT, XVL.Colors.AD_RED),
    DEVICE_TEST(13, Weight.REGULAR, XVL.Colors.GREY),

    TOTAL_GREY_POPUP(13, Weight.REGULAR, XVL.Colors.DARK_GRAY),
    TOTAL_GREY(12, Weight.REGULAR, XVL.Colors.DARK_GRAY),
    PROGRESS_LABELS(11, Weight.MEDIUM),

    GREY_NOTE(11, Weight.MEDIUM),
    FINANCIAL_DOCUMENT_NOTE(8, Weight.LIGHT),
    ADD_CHARGE_POPUP_FIELD(13,Weight.REGULAR),
    DATE_ACCOUNT_EDIT(11, Weight.REGULAR, XVL.Colors.GREY),
    UNTIL_DATE_EDIT(12, Weight.REGULAR, XVL.Colors.GREY),
    FILTER_BUTTONS_STANDARD(14, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    FILTER_BUTTONS_BOLD(14, Weight.HEAVY, XVL.Colors.DARK_BLUE),
    BOOK_ANOTHER_APPOINTMENT(8, Weight.LIGHT, XVL.Colors.AD_BLUE),
    AVAIlABILITY_ROW_STANDARD(12, Weight.REGULAR, XVL.Colors.DARK_BLUE),
    /**
     * The semicolon that ends the constant list is required because constructors follow it; a new
     * constant goes before it, with a comma after the previous one.
     */
    AVAIlABILITY_ROW_BOLD(12, Weight.BOLD, XVL.Colors.DARK_BLUE);


    /**
     * Default-color constructor; it forwards to the same setFont as the three-argument form, so
     * TEXT_DEFAULT is the single place where the implicit color is chosen.
     */
    AppointmentFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    /**
     * Passes the given color through unchanged; this constructor does no null check before calling
     * setFont.
     */
    AppointmentFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
