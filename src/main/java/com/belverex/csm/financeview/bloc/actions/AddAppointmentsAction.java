/*
 * Notification pairing a list of appointment ids with a Runnable named as the step to run after
 * the result. Both are kept as the caller's references, not copied.
 */
package com.belverex.csm.financeview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class AddAppointmentsAction implements NotificationCenter.Notification { // NO_UCD (use default)

    private final List<Integer> appointmentIds;
    private final Runnable afterResultAction;

    public AddAppointmentsAction(List<Integer> appointmentIds, Runnable afterResultAction) {
        this.appointmentIds = appointmentIds;
        this.afterResultAction = afterResultAction;
    }

    public List<Integer> getAppointmentIds() {
        return appointmentIds;
    }

    public Runnable getAfterResultAction() {
        return afterResultAction;
    }
}
