/*
 * Notification carrying the item adapters used to update the last read chat message; the list
 * reference is stored and returned as is, so both sides share one list.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.eventview.components.ItemAdapter;

import java.util.List;

public class UpdateLastReadChatMessageAction implements NotificationCenter.Notification {
    private List<ItemAdapter> adapters;

    public UpdateLastReadChatMessageAction(List<ItemAdapter> adapters) {
        this.adapters = adapters;
    }

    public List<ItemAdapter> getAdapters() {
        return adapters;
    }
}
