/*
 * Notification carrying the item adapter to mark as selected; EventsState stores such an adapter
 * through setSelectedItem.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.eventview.components.ItemAdapter;

public class SetSelectedEventAction implements NotificationCenter.Notification {

    private final ItemAdapter selectedItem;

    public SetSelectedEventAction(ItemAdapter selectedItem) {
        this.selectedItem = selectedItem;
    }

    public ItemAdapter getSelectedItem() {
        return selectedItem;
    }
}
