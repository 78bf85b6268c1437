/*
 * Notification carrying a list of unread message ids, held as the caller's list rather than a
 * copy.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class UpdateLastReadMessageAction implements NotificationCenter.Notification {

    /**
     * Holds boxed Integer values, so the list can contain null entries, which would fail when
     * unboxed to int.
     */
    private final List<Integer> unreadMessages;

    public UpdateLastReadMessageAction(List<Integer> unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public List<Integer> getUnreadMessages() {
        return unreadMessages;
    }
}
