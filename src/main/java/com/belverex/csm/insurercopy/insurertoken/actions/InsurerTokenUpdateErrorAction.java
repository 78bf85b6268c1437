package com.belverex.csm.insurercopy.insurertoken.actions;

import com.belverex.components.actions.NotificationCenter;

/**
 * Notification posted when the server refuses a token update, with the server's message.
 */
public class InsurerTokenUpdateErrorAction implements NotificationCenter.Notification {
    private final String message;

    public InsurerTokenUpdateErrorAction(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
