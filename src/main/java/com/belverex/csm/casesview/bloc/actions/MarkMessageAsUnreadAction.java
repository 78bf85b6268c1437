/*
 * Notification carrying the id of a message to mark as unread, which receivers read through
 * getMessageId.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class MarkMessageAsUnreadAction implements NotificationCenter.Notification {

    private int messageId;

    public MarkMessageAsUnreadAction(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
