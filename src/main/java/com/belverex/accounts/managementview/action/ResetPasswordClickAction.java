/*
 * A NotificationCenter notification that holds one email string, set at construction without
 * validation and returned unchanged by getEmail.
 */
package com.belverex.accounts.managementview.action;

import com.belverex.components.actions.NotificationCenter;

public class ResetPasswordClickAction implements NotificationCenter.Notification {

    private final String email;

    public ResetPasswordClickAction(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
