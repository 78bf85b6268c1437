/*
 * Carries a grid selection change to the presenter's handler. The row is null when the selection
 * has become empty.
 */
package com.belverex.csm.doctorpaymentview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.doctorpaymentview.table.DoctorPaymentRow;

public class DoctorPaymentGridRowSelectAction implements NotificationCenter.Notification {

    private final DoctorPaymentRow selectedRow;

    public DoctorPaymentGridRowSelectAction(DoctorPaymentRow selectedRow) {
        this.selectedRow = selectedRow;
    }

    public DoctorPaymentRow getSelectedRow() {
        return selectedRow;
    }
}
