/*
 * A NotificationCenter notification whose only state is the ItemAdapter given at construction,
 * which listeners read back through getItemAdapter.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.eventview.components.ItemAdapter;

public class SelectMessageAction implements NotificationCenter.Notification {
    private final ItemAdapter itemAdapter;

    public SelectMessageAction(ItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    public ItemAdapter getItemAdapter() {
        return itemAdapter;
    }
}
