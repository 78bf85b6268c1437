/*
 * Notification carrying the appointment list returned by a lookup; the model posts it after
 * updating exchange rates, and presenters store and display the list.
 */
package com.belverex.csm.pages.appointmentcommon.actions;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class SuccessfulGetAppointmentAction implements NotificationCenter.Notification {

    private final List<AppointmentGetDto> appointments;

    public SuccessfulGetAppointmentAction(List<AppointmentGetDto> appointments) {
        this.appointments = appointments;
    }

    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }
}
