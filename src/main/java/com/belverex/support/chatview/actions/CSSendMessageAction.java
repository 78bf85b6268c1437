/*
 * Immutable notification carrying a message and a second server message string; getMessageService
 * returns the value stored as serverMessage, a plain String.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;

public class CSSendMessageAction implements NotificationCenter.Notification {

    private final String message;
    private final String serverMessage;

    public CSSendMessageAction(String message, String serverMessage) {
        this.message = message;
        this.serverMessage = serverMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageService() {
        return serverMessage;
    }
}
