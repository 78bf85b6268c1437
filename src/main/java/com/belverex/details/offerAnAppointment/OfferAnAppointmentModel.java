/*
 * Contract for submitting a new appointment built by the presenter.
 */
package com.belverex.details.offerAnAppointment;

import com.belverex.api.AppointmentPostDto;

public interface OfferAnAppointmentModel {
    void createAppointment(AppointmentPostDto appointmentPostDto);
}
