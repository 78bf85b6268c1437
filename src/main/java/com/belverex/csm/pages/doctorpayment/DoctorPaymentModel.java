/*
 * Declares the requests the doctor payment page can make of its model. Every method returns void,
 * so results must arrive another way; the implementation posts them as actions.
 */
package com.belverex.csm.pages.doctorpayment;

import com.belverex.api.EventDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Currency;

import java.util.List;

public interface DoctorPaymentModel extends BaseMvp.View {

  void calculateDoctorPayment(Currency currency, List<Integer> appointmentIds);

  void findAppointmentsAndEventsByAppointmentIds(List<Integer> appointmentIds);

  void findRelatedEventsByParentEventId(int parentEventId);

  void saveEvent(EventDto eventDto, Runnable runnable);
}
