/*
 * Contract for a page that displays an appointment, exposing both the page and the appointment.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.zenrarex.xvl.Page;

public interface AppointmentInfoPage {
    Page getPage();
    AppointmentGetDto getAppointment();
}
