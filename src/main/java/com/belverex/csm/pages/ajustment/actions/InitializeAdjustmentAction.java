/*
 * Notification that carries an appointment id and a case id through NotificationCenter as ints
 * fixed at construction. Nothing checks their values, so zero or negative ids pass through
 * unchanged.
 */
package com.belverex.csm.pages.ajustment.actions;

import com.belverex.components.actions.NotificationCenter;

public class InitializeAdjustmentAction implements NotificationCenter.Notification {
    private final int appointmentId;
    private final int caseId;

    public InitializeAdjustmentAction (int appointmentId, int caseId) {
        this.appointmentId = appointmentId;
        this.caseId = caseId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public int getCaseId() {
        return caseId;
    }
}
