/*
 * Carries the email address entered in the reset-password view as a notification posted when the
 * send button is clicked.
 */
package com.belverex.accounts.resetpasswordview.action;

import com.belverex.components.actions.NotificationCenter;

public class SendButtonClickAction implements NotificationCenter.Notification {
    private final String email;

    public SendButtonClickAction(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
