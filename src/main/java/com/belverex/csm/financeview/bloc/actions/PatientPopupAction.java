package com.belverex.csm.financeview.bloc.actions;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.NotificationCenter;

/**
 * Notification requesting a patient popup for one appointment.
 */
public class PatientPopupAction implements NotificationCenter.Notification { // NO_UCD (use default)
    private final AppointmentGetDto appointment;
    /**
     * Same name and role as the second parameter of the view's showPatientPopup, which passes it
     * with the appointment to the patient popup content.
     */
    private final boolean isUpdateCreditCardAfterPaymentFailedEvent;

    public PatientPopupAction(AppointmentGetDto appointment, boolean isUpdateCreditCardAfterPaymentFailedEvent) {
        this.appointment = appointment;
        this.isUpdateCreditCardAfterPaymentFailedEvent = isUpdateCreditCardAfterPaymentFailedEvent;
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public boolean isUpdateCreditCardAfterPaymentFailedEvent() {
        return isUpdateCreditCardAfterPaymentFailedEvent;
    }
}
