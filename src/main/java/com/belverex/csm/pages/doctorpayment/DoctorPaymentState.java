/*
 * Holds the doctor-payment page's selection in one lazily created shared instance: the selected
 * appointments and their ids, the selected events and invoice rows, and the parent event id. The
 * view reads it directly to decide between follow-up and new record and to prefill fields.
 */
package com.belverex.csm.pages.doctorpayment;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.csm.pages.appointmentcommon.state.AbstractAppointmentActionState;
import com.belverex.csm.pages.doctorpayment.table.InvoiceRow;

import java.util.List;

public class DoctorPaymentState extends AbstractAppointmentActionState {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static DoctorPaymentState instance;

    private List<AppointmentGetDto> selectedAppointments;
    private List<Integer> selectedAppointmentsId;
    /**
     * 0 means a new record; any other value is treated as a follow-up of that event.
     */
    private int parentEventId;
    private List<EventDto> selectedEvents;
    private List<InvoiceRow> selectedInvoiceRows;

    public List<AppointmentGetDto> getSelectedAppointments() {
        return selectedAppointments;
    }

    public void setSelectedAppointments(List<AppointmentGetDto> selectedAppointments) {
        // Stores the given list reference as it is; callers and readers share that same list.
        this.selectedAppointments = selectedAppointments;
    }

    public List<Integer> getSelectedAppointmentsId() {
        return selectedAppointmentsId;
    }

    public void setSelectedAppointmentsId(List<Integer> selectedAppointmentsId) {
        this.selectedAppointmentsId = selectedAppointmentsId;
    }

    public int getParentEventId() {
        return parentEventId;
    }

    public void setParentEventId(int parentEventId) {
        this.parentEventId = parentEventId;
    }

    public List<EventDto> getSelectedEvents() {
        return selectedEvents;
    }

    public void setSelectedEvents(List<EventDto> selectedEvents) {
        this.selectedEvents = selectedEvents;
    }

    public List<InvoiceRow> getSelectedInvoiceRows() {
        return selectedInvoiceRows;
    }

    public void setSelectedInvoiceRows(List<InvoiceRow> selectedInvoiceRows) {
        this.selectedInvoiceRows = selectedInvoiceRows;
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static DoctorPaymentState getInstance() {
        if (instance == null) {
            instance = new DoctorPaymentState();
        }

        return instance;
    }
}
