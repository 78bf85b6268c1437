/*
 * Notification carrying the id of the contact picked in a combo box, which receivers read through
 * getContactId.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class ContactComboChangeAction implements NotificationCenter.Notification {

    private final int contactId;

    public ContactComboChangeAction(int contactId) {
        this.contactId = contactId;
    }

    public int getContactId() {
        return contactId;
    }
}
