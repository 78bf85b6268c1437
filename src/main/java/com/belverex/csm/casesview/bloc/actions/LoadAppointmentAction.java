/*
 * Notification carrying an ItemAdapter from the event view, for receivers that load an appointment
 * from it.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.eventview.components.ItemAdapter;

public class LoadAppointmentAction implements NotificationCenter.Notification {
    /**
     * Assigned only in the constructor, and it holds null if the poster passes null.
     */
    private ItemAdapter itemAdapter;

    public LoadAppointmentAction(ItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    public ItemAdapter getItemAdapter() {
        return itemAdapter;
    }
}
