/*
 * Constants naming the change-password view's header buttons, two password editors and its action
 * buttons.
 */
package com.belverex.accounts.changepasswordview.logic;

public enum ChangePasswordElementsEnum {
    TOP_BACK_ARROW_BUTTON, TOP_CLOSE_BUTTON, CURRENT_PASSWORD_EDITOR, NEW_PASSWORD_EDITOR, CHANGE_BUTTON, FORGOT_PASSWORD_BUTTON
}
