/*
 * Notification for NotificationCenter that carries a single appointment; the getter returns the
 * same reference passed to the constructor, which may be null.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.actions.NotificationCenter;

public class OfferNotification implements NotificationCenter.Notification {

    private AppointmentGetDto appointmentGetDto;

    public OfferNotification(AppointmentGetDto appointmentGetDto) {
        this.appointmentGetDto = appointmentGetDto;
    }

    public AppointmentGetDto getAppointmentGetDto() {
        return appointmentGetDto;
    }
}
