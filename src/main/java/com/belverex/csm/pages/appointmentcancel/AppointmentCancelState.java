/*
 * Holds the cancel form's choices on top of the shared appointment action state: a reason, a
 * reason id and a vacation-until date, which the presenter reads when building the cancellation
 * event. One lazily created instance is shared through getInstance.
 */
package com.belverex.csm.pages.appointmentcancel;

import com.belverex.csm.pages.appointmentcommon.state.AbstractAppointmentActionState;
import com.belverex.language.CancellationReasons;
import com.zenrarex.xvl.LocalDate;

public class AppointmentCancelState extends AbstractAppointmentActionState {

    private static AppointmentCancelState instance;

    private int reasonId;
    private LocalDate doctorOnVacationUntilDate;
    private CancellationReasons reasons;

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public LocalDate getDoctorOnVacationUntilDate() {
        return doctorOnVacationUntilDate;
    }

    public void setDoctorOnVacationUntilDate(LocalDate doctorOnVacationUntilDate) {
        this.doctorOnVacationUntilDate = doctorOnVacationUntilDate;
    }

    public CancellationReasons getReasons() {
        return reasons;
    }

    public void setReasons(CancellationReasons reasons) {
        this.reasons = reasons;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so every
     * controller's presenter shares its fields.
     */
    public static AppointmentCancelState getInstance() {
        if(instance == null) {
            instance = new AppointmentCancelState();
        }
        return instance;
    }

    /**
     * Clears the inherited state first, then resets the cancel fields to null and 0.
     */
    @Override
    public void clean() {
        super.clean();
        reasons = null;
        doctorOnVacationUntilDate = null;
        reasonId = 0;
    }

}
