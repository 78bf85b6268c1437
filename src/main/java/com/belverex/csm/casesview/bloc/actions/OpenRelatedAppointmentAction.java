/*
 * Notification carrying the TaskRow selected in the cases table, from which receivers open the
 * related appointment.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.casesview.table.TaskRow;

public class OpenRelatedAppointmentAction implements NotificationCenter.Notification {
    private final TaskRow selectedRow;

    public OpenRelatedAppointmentAction(TaskRow selectedRow) {
        this.selectedRow = selectedRow;
    }

    public TaskRow getSelectedRow() {
        return selectedRow;
    }
}
