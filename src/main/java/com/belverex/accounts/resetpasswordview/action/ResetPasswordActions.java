/*
 * Enumerates the NotificationCenter notification kinds for password reset success and error, login
 * redirect, support and send clicks.
 */
package com.belverex.accounts.resetpasswordview.action;

import com.belverex.components.actions.NotificationCenter;

public enum ResetPasswordActions implements NotificationCenter.Notification{

    PASSWORD_RESET_SUCCESS,
    PASSWORD_RESET_ERROR,
    REDIRECT_TO_LOGIN_SIGN_UP,
    CONTACT_SUPPORT_CLICK,
    SEND_BUTTON_CLICK

}
