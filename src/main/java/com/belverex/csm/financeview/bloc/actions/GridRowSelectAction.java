package com.belverex.csm.financeview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.financeview.table.AppointmentRow;

import java.util.List;

/**
 * Notification carrying the selected grid rows, kept as the passed list without copying or a null
 * check.
 */
public class GridRowSelectAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final List<AppointmentRow> selectedRows;

    public GridRowSelectAction(List<AppointmentRow> selectedRows) {
        this.selectedRows = selectedRows;
    }

    public List<AppointmentRow> getSelectedRows() {
        return selectedRows;
    }
}
