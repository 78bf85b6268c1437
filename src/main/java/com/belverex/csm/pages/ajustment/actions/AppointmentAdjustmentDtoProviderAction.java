/*
 * Notification that carries one AppointmentAdjustmentDto through NotificationCenter. The
 * constructor stores the reference as given, and the getter returns that same reference with no
 * copying or checks.
 */
package com.belverex.csm.pages.ajustment.actions;

import com.belverex.api.AppointmentAdjustmentDto;
import com.belverex.components.actions.NotificationCenter;

public class AppointmentAdjustmentDtoProviderAction implements NotificationCenter.Notification {
    private final AppointmentAdjustmentDto appointmentAdjustmentDto;

    public AppointmentAdjustmentDtoProviderAction(AppointmentAdjustmentDto appointmentAdjustmentDto) {
        this.appointmentAdjustmentDto = appointmentAdjustmentDto;
    }

    public AppointmentAdjustmentDto getAppointmentAdjustmentDto() {
        return appointmentAdjustmentDto;
    }
}
