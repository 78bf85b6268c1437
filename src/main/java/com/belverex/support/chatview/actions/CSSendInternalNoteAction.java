/*
 * Immutable notification carrying an internal note's text and the chat entity name it belongs to,
 * posted through NotificationCenter for listeners to read through the two getters.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;

public class CSSendInternalNoteAction implements NotificationCenter.Notification {

    private final String message;
    private final String chatEntityName;

    public CSSendInternalNoteAction(String message, String chatEntityName) {
        this.message = message;
        this.chatEntityName = chatEntityName;
    }

    public String getMessage() {
        return message;
    }

    public String getChatEntityName() {
        return chatEntityName;
    }
}
