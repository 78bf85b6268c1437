/*
 * A notification that pairs a list of appointment ids with the id of a parent event, and both can
 * be replaced through setters after it is built.
 */
package com.belverex.csm.pages.doctorpayment.actions;

import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class DoctorPaymentAction implements NotificationCenter.Notification {

    private List<Integer> appointmentIds;

    /**
     * Plain event id; nothing in this class links it to the appointment ids.
     */
    private int parentEventId;

    public DoctorPaymentAction(List<Integer> appointmentIds, int parentEventId) {
        this.appointmentIds = appointmentIds;
        this.parentEventId = parentEventId;
    }

    public List<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public void setAppointmentIds(List<Integer> appointmentIds) {
        this.appointmentIds = appointmentIds;
    }

    public int getParentEventId() {
        return parentEventId;
    }

    public void setParentEventId(int parentEventId) {
        this.parentEventId = parentEventId;
    }

}
