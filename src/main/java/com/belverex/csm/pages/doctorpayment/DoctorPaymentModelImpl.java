/*
 * Sends each doctor payment request through RestController and posts the response as an action or
 * state object instead of returning it. One lookup chains a second request for the profile. Saving
 * an event first checks the attachment size, then reports success or failure through posted
 * states.
 */
package com.belverex.csm.pages.doctorpayment;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.financeview.bloc.states.SaveEventState;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.csm.pages.doctorpayment.actions.CalculateDoctorPaymentAction;
import com.belverex.csm.pages.doctorpayment.actions.FindAppointmentsAndEventsByAppointmentIdsAction;
import com.belverex.csm.pages.doctorpayment.actions.RelatedEventsAction;
import com.belverex.language.Currency;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DoctorPaymentModelImpl implements DoctorPaymentModel {

  @Override
  public void calculateDoctorPayment(Currency convertTo, List<Integer> appointmentIds) {
    RestController.calculateDoctorPayment(convertTo, appointmentIds,
        dto -> new CalculateDoctorPaymentAction(dto).post());
  }

  @Override
  public void findAppointmentsAndEventsByAppointmentIds(List<Integer> appointmentIds) {
    // The response must hold at least one appointment, because get(0) fails on an empty list. The
    // first appointment's profile supplies the payment method for the whole posted action.
    RestController.findAppointmentsAndEventsByAppointmentIds(appointmentIds, dto ->
        RestController.getProfileById(dto.getAppointments().get(0).getProfileId(),
            profile -> new FindAppointmentsAndEventsByAppointmentIdsAction(dto.getAppointments(),
                dto.getEvents(), dto.getExchangeRates(),
                profile.getLastRevision().getPaymentMethod())
                .post()));
  }

  @Override
  public void findRelatedEventsByParentEventId(int parentEventId) {
    RestController.findRelatedEventsByParentEventId(parentEventId,
        events -> new RelatedEventsAction(events, parentEventId).post());
  }

  @Override
  public void saveEvent(EventDto eventDto, Runnable runnable) {
    // When the attached photos exceed the size limit, the method returns without sending a
    // request, posting a state or running runnable.
    if (AttachmentUtils.isSizeLimitExceed(
        AttachmentUtils.extractPhotosFromEvents(Collections.singletonList(eventDto)))) {
      return;
    }
    RestController.createEvent(eventDto, new RestController.Callback<Void>() {

      @Override
      public void result(Void response) {
        new SaveEventState.Success(Collections.singletonList(eventDto)).post();
        // runnable runs only after the Success state is posted.
        runnable.run();
      }

      @Override
      public void error(com.belverex.language.Error e, String errorText, Map<String, Object> errorContext) {
        new SaveEventState.Error(Collections.singletonList(eventDto), e, errorText).post();
        // On failure, runnable is not run here; it is handed to FinanceHelper.PendingAction
        // instead.
        FinanceHelper.PendingAction.set(runnable);
      }
    });
  }
}
