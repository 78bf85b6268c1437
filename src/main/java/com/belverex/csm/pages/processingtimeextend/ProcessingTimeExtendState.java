/*
 * Holds the mutable data of the processing-time extension page between presenter calls: the loaded
 * appointment, the due date and time, the minutes until expiration, and the flag that tells the
 * presenter to refill the form.
 */
package com.belverex.csm.pages.processingtimeextend;

import com.belverex.api.AppointmentGetDto;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

public class ProcessingTimeExtendState {
    private AppointmentGetDto appointment;
    private LocalDate dueDateValue;
    private LocalTime dueTimeClock;
    /**
     * Boxed so null can mean no valid minute count, as updateMinutes sets for a due moment in the
     * past.
     */
    private Integer minutesToEdit;
    /**
     * False on a new instance; clean sets it to true.
     */
    private boolean shouldUpdate;

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public boolean isShouldUpdate() {
        return shouldUpdate;
    }

    public void setShouldUpdate(boolean shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }

    public void setAppointment(
        AppointmentGetDto appointment) {
        this.appointment = appointment;
    }

    public LocalDate getDueDateValue() {
        return dueDateValue;
    }

    public void setDueDateValue(LocalDate dueDateValue) {
        this.dueDateValue = dueDateValue;
    }

    public LocalTime getDueTimeClock() {
        return dueTimeClock;
    }

    public void setDueTimeClock(LocalTime dueTimeClock) {
        this.dueTimeClock = dueTimeClock;
    }

    public Integer getMinutesToEdit() {
        return minutesToEdit;
    }

    public void setMinutesToEdit(Integer minutesToEdit) {
        this.minutesToEdit = minutesToEdit;
    }

    /**
     * Returns to the empty state of a fresh visit, except shouldUpdate, which becomes true so the
     * next load refills the fields.
     */
    public void clean(){
        this.appointment = null;
        this.shouldUpdate = true;
        this.dueDateValue = null;
        this.dueTimeClock = null;
        this.minutesToEdit = null;
    }
}
