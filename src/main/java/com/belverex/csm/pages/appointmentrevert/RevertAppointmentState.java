package com.belverex.csm.pages.appointmentrevert;

import com.belverex.csm.pages.appointmentcommon.state.AbstractAppointmentActionState;

/**
 * Single shared holder of the revert page's form data: the status chosen to revert to.
 */
public class RevertAppointmentState extends AbstractAppointmentActionState {

    private static RevertAppointmentState instance;

    private int statusId;

    public static RevertAppointmentState getInstance() {
        if (instance == null) {
            instance = new RevertAppointmentState();
        }
        return instance;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    @Override
    public void clean() {
        super.clean();
        statusId = 0;
    }
}
