/*
 * Page operations the presenter calls: show an appointment to offer and enable or disable the
 * approve button.
 */
package com.belverex.details.offerAnAppointment;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;

public interface OfferAnAppointmentView extends BaseMvp.View{

    void setApproveButtonAvailability(boolean disable);
    void update(AppointmentGetDto appointmentGetDto);
}
