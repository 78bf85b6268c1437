/*
 * A notification that carries the invoice rows chosen in the invoice grid, together with the set
 * of their appointment ids. The Apply button in InvoiceTableViewImpl posts it. Each appointment id
 * appears once, even when several selected invoices share an appointment.
 */
package com.belverex.csm.pages.doctorpayment.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.pages.doctorpayment.table.InvoiceRow;

import java.util.List;
import java.util.Set;

public class ApplyGridSelectionAction implements NotificationCenter.Notification {

    private List<InvoiceRow> gridSelection;
    private Set<Integer> appointmentIds;

    public ApplyGridSelectionAction(List<InvoiceRow> gridSelection, Set<Integer> appointmentIds) {
        this.gridSelection = gridSelection;
        this.appointmentIds = appointmentIds;
    }

    public List<InvoiceRow> getGridSelection() {
        return gridSelection;
    }

    public Set<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(Set<Integer> appointmentIds) {
        this.appointmentIds = appointmentIds;
    }
}
