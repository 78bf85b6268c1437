/*
 * Notification constants for the change-password view's change-password and contact-support
 * clicks.
 */
package com.belverex.accounts.changepasswordview.action;

import com.belverex.components.actions.NotificationCenter;

public enum ChangePasswordActions implements NotificationCenter.Notification {
    CHANGE_PASSWORD_CLICK, CONTACT_SUPPORT_CLICK
}
