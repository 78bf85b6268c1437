/*
 * Lists constants naming the reset-password view's back and close buttons, labels, email editor,
 * and send and OK buttons.
 */
package com.belverex.accounts.resetpasswordview.logic;

public enum ResetPasswordElementsEnum {

    TOP_BACK_ARROW_BUTTON,
    TOP_CLOSE_BUTTON,
    TITLE_LABEL,
    SUB_TITLE_LABEL,
    RESET_PASSWORD_INSTRUCTIONS_LABEL,
    EMAIL_EDITOR,
    SEND_BUTTON,
    OK_BUTTON

}
