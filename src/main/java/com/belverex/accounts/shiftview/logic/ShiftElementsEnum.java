/*
 * Lists fourteen constants naming the labels, editors, buttons and groups of a shift view; the
 * enum carries no fields or methods of its own.
 */
package com.belverex.accounts.shiftview.logic;

public enum ShiftElementsEnum {
    FULL_NAME_LABEL,
    STATUS_IMAGE_GROUP,
    ROLE_COMBO,
    SHIFT_END_LABEL,
    SHIFT_END_EDITOR,
    BREAK_END_LABEL,
    BREAK_END_EDITOR,
    BREAK_LABEL_GROUP,
    START_SHIFT_BUTTON,
    TAKE_A_BREAK_BUTTON,
    START_BREAK_BUTTON,
    END_BREAK_BUTTON,
    LOG_OUT_BUTTON,
    BACK_TO_ADMIN_MENU_BUTTON
}
