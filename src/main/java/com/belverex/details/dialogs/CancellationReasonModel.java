/*
 * Sends the cancellation request through RestController. The runnable in AppointmentCallback posts
 * a CancellationReasonListener holding both the sent request and the original appointment.
 */
package com.belverex.details.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.appointments.AppointmentCallback;
import com.zenrarex.xvl.XVL;

public class CancellationReasonModel {

    public void saveAppointment(AppointmentPostDto modifiedAppointment, AppointmentGetDto oldAppointment) {
        RestController.saveAppointment(modifiedAppointment,
                new AppointmentCallback(XVL.screen.getContainer().page(),
                        () -> new CancellationReasonListener(modifiedAppointment, oldAppointment).post()));
    }

}
