/*
 * Notification for the add-user dialog started from a conversation. It carries an internal note
 * string and a conversation id, both fixed when the notification is created.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class ShowAddUserMessageBirdDialogAction implements NotificationCenter.Notification {
    private final String internalNote;
    private final String conversationId;


    public ShowAddUserMessageBirdDialogAction(String internalNote, String conversationId) {
        this.internalNote = internalNote;
        this.conversationId = conversationId;
    }

    public String getInternalNote() {
        return internalNote;
    }

    public String getConversationId() {
        return conversationId;
    }
}
