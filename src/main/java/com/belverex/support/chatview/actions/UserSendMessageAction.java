/*
 * Notification carrying the text a user sends in chat, fixed at construction and read through
 * getMessage.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;

public class UserSendMessageAction implements NotificationCenter.Notification {
    private final String message;

    public UserSendMessageAction(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
