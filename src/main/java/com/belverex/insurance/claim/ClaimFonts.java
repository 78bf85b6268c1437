/*
 * Defines the text styles for the claim screens as enum constants. Each constant passes its size,
 * weight and color to setFont when it is created.
 */
package com.belverex.insurance.claim;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum ClaimFonts implements Font {

    TITLE_SUB_GROUP_APPOINTMENT_CARD(15, Weight.REGULAR, XVL.Colors.AD_BLUE),
    HEADER_TEXT_APPOINTMENT_DETAILS(13, Weight.REGULAR),
    VALUE_SUB_GROUP_APPOINTMENT_DETAILS(15, Weight.REGULAR),
    GROUP_EXTRA(13, Weight.REGULAR),
    EXPANSE_NAME_CLAIM_APPOINTMENT_PAGE(14, Weight.REGULAR),
    EXPENSE_CLAIM_APPOINTMENT_PAGE(13, Weight.REGULAR),
    CSM_EXPENSES_FOOTER(13, Weight.REGULAR),
    EXPENSES_INTERNAL_NOTES(13, Weight.REGULAR, XVL.Colors.AD_GREEN),
    EXPENSES_INTERNAL_NOTES_HEADER(15, Weight.REGULAR, XVL.Colors.AD_GREEN),
    TOTAL_CLAIM_APPOINTMENT_PAGE(14, Weight.MEDIUM);

    /**
     * Constants declared without a color get XVL.Colors.TEXT_DEFAULT through this constructor.
     */
    ClaimFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    ClaimFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
