/*
 * Notification constants for the continue, continue-with-email and login/signup clicks and for
 * setting up the login page's translations.
 */
package com.belverex.accounts.loginview.action;

import com.belverex.components.actions.NotificationCenter;

public enum LoginSignupActions implements NotificationCenter.Notification {
    CONTINUE_CLICK,
    CONTINUE_WITH_EMAIL_CLICK,
    SETUP_LOGIN_FOR_TRANSLATION,
    LOGIN_SIGNUP_CLICK
}
