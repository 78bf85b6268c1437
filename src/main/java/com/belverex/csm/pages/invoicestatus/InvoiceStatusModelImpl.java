/*
 * Wraps the REST calls the invoice status page needs and reports each answer by posting an action
 * or state object instead of returning it, so the presenter's registered handlers receive results
 * asynchronously. Loading appointments chains a second request for the profile of the first
 * appointment. Saving uses either the single-event or the bulk endpoint, and each success callback
 * runs the caller's onSuccess only after the success state is posted.
 */
package com.belverex.csm.pages.invoicestatus;

import com.belverex.api.BulkRequestDto;
import com.belverex.api.CalculatePaymentsRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.bloc.states.SaveEventState;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.csm.pages.invoicestatus.actions.SuccessfulGetAppointmentAndEventsAction;
import com.belverex.csm.pages.invoicestatus.actions.SuccessfulGetInvoiceAmountAction;
import com.belverex.csm.pages.invoicestatus.actions.SuccessfulGetParentEventAction;
import com.belverex.language.AppointmentAdjustmentTypeEnum;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InvoiceStatusModelImpl implements InvoiceStatusModel {

    @Override
    public void findAppointmentsAndEventsByAppointmentIds(List<Integer> appointmentIdList) {
        RestController.findAppointmentsAndEventsByAppointmentIds(appointmentIdList, result -> {
            // Only the first appointment's profile is fetched, so the payment method from its last
            // revision is posted for the whole selection; an empty appointment list makes get(0)
            // throw.
            RestController.getProfileById(result.getAppointments().get(0).getProfileId(), profileRevisionLastAndPublished ->
                    new SuccessfulGetAppointmentAndEventsAction(result, profileRevisionLastAndPublished.getLastRevision().getPaymentMethod()).post());
        });
    }

    @Override
    public void saveEvent(EventDto event, Runnable onSuccess) {
        // When the event's photos exceed the attachment size limit, the method returns without a
        // request, without posting any state and without running onSuccess.
        if (AttachmentUtils.isSizeLimitExceed(AttachmentUtils.extractPhotosFromEvents(Collections.singletonList(event)))) {
            return;
        }

        RestController.Callback<Void> callback = new RestController.Callback<Void>() {
            @Override
            public void result(Void parameter) {
                new SaveEventState.Success(Collections.singletonList(event)).post();
                onSuccess.run();
            }

            @Override
            public void error(com.belverex.language.Error error, String path, Map<String, Object> parameters) {
                new SaveEventState.Error(Collections.singletonList(event), error, path).post();
                // On failure onSuccess is not run here; it is handed to
                // FinanceHelper.PendingAction instead.
                FinanceHelper.PendingAction.set(onSuccess);
            }
        };
        RestController.createEvent(event, callback);
    }

    @Override
    public void saveEvents(BulkRequestDto bulkRequest, Runnable onSuccess) {
        RestController.Callback<Void> callback = new RestController.Callback<Void>() {
            @Override
            public void result(Void parameter) {
                // The bulk success state is posted with no event list, unlike the single save, and
                // the grid refresh is posted before onSuccess runs.
                new SaveEventState.Success().post();
                FinanceActions.UPDATE_GRID_DATA.post();
                onSuccess.run();
            }

            @Override
            public void error(com.belverex.language.Error error, String path, Map<String, Object> parameters) {
                // The error state carries the bulk request's appointment ids, and no pending
                // action is stored, so onSuccess is not kept after a failed bulk save.
                new SaveEventState.Error(
                        Collections.singletonList(bulkRequest.getEvent()), error, path, bulkRequest.getAppointmentIds()).post();
            }
        };
        RestController.makePaymentsBulk(bulkRequest, callback);
    }

    @Override
    public void findRelatedEventsByParentEventId(int appointmentId, int parentEventId) {
        RestController.findRelatedEventsByParentEventId(parentEventId, result -> {
            // Of all events related to the parent, the first whose appointment id matches is kept;
            // if none matches, null is posted.
            EventDto eventDto = result.stream().
                    filter(event -> event.getAppointmentId() == appointmentId).
                    findFirst().
                    orElse(null);
            new SuccessfulGetParentEventAction(eventDto).post();
        });
    }

    @Override
    public void getDoctorInvoiceAmount(int appointmentId) {
        CalculatePaymentsRequestDto requestDto = new CalculatePaymentsRequestDto(
                Collections.singletonList(appointmentId), Collections.singletonList(AppointmentAdjustmentTypeEnum.DOCTOR_INVOICE));

        // The response maps each requested adjustment type to a list; only the first entry under
        // DOCTOR_INVOICE is posted, matching the single appointment id sent.
        RestController.calculatePaymentsAmount(requestDto,
                response -> new SuccessfulGetInvoiceAmountAction(response.get(AppointmentAdjustmentTypeEnum.DOCTOR_INVOICE).get(0)).post());
    }
}
