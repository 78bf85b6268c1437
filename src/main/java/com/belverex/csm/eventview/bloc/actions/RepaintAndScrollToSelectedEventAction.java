/*
 * Notification carrying the item adapter to repaint and scroll to; the adapter is fixed at
 * construction, and no null check is made.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.eventview.components.ItemAdapter;

public class RepaintAndScrollToSelectedEventAction implements NotificationCenter.Notification {

    private final ItemAdapter itemAdapter;

    public RepaintAndScrollToSelectedEventAction(ItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    public ItemAdapter getItemAdapter() {
        return itemAdapter;
    }
}
