package com.belverex.csm.financeview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.zenrarex.xvl.Grid;

/**
 * Notification for a click on a grid cell, carrying both the clicked column and its row, so one
 * handler can tell columns of the same appointment apart.
 */
public class GridRowClickAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final Grid.SingleColumn column;
    private final AppointmentRow row;

    public GridRowClickAction(Grid.SingleColumn column, AppointmentRow row) {
        this.column = column;
        this.row = row;
    }

    public Grid.SingleColumn getColumn() {
        return column;
    }

    public AppointmentRow getRow() {
        return row;
    }
}
