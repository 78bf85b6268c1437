/*
 * Lazily created single holder of the id of the appointment the offer page was last built for; 0
 * means none.
 */
package com.belverex.details.offerAnAppointment;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OfferAnAppointmentState {
    private static OfferAnAppointmentState instance;
    private int appointmentId;

    public static OfferAnAppointmentState getInstance() {
        if (instance == null) {
            instance = new OfferAnAppointmentState();
        }

        return instance;
    }

}
