package com.belverex.csm.pages.doctorpayment.actions;

import com.belverex.components.actions.NotificationCenter;

/**
 * Posted when the invoice grid's selection changes, with the number of rows now selected.
 */
public class UpdateCountSelectedRowAction implements NotificationCenter.Notification {

    private final int selectedRow;

    public UpdateCountSelectedRowAction(int selectedRow) {
        this.selectedRow = selectedRow;
    }

    public int getSelectedRow() {
        return selectedRow;
    }
}
