/*
 * Contract for types that supply an appointment, a profile and a string prefix.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.ProfileDto;

public interface ExtraCharge {
    AppointmentGetDto getAppointment();
    ProfileDto getProfile();
    String getPrefix();
}
