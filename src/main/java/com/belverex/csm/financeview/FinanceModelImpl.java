/*
 * Implements FinanceModel by calling RestController with callbacks and, when each response
 * arrives, posting a grid, popup, task or save action or state for other listeners to handle. The
 * class keeps no fields and returns no data. The one exception is loadCase, which writes the
 * fetched events, messages and tasks into the EventsState singleton before announcing the case.
 * Several flows chain requests: profile lookups fetch the aggregator second, loadCase fetches
 * events after the case, and createTask and savePaymentsBulk trigger grid refreshes on success.
 */
package com.belverex.csm.financeview;

import com.belverex.api.BulkRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.FindEventRequestDto;
import com.belverex.api.RestController;
import com.belverex.api.TaskDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.financeview.bloc.actions.AggregatorPopupAction;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.bloc.actions.FindFinanceDataForGridAction;
import com.belverex.csm.financeview.bloc.actions.GridRowSelectAction;
import com.belverex.csm.financeview.bloc.actions.PatientPopupAction;
import com.belverex.csm.financeview.bloc.actions.ProfilePopupAction;
import com.belverex.csm.financeview.bloc.actions.SelectAppointmentAction;
import com.belverex.csm.financeview.bloc.actions.UpdateFinanceDataForGridAction;
import com.belverex.csm.financeview.bloc.actions.UpdateFinanceTasksAction;
import com.belverex.csm.financeview.bloc.states.LoadedCaseState;
import com.belverex.csm.financeview.bloc.states.SaveEventState;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Error;
import com.belverex.language.FinanceFilter;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FinanceModelImpl implements FinanceModel {

    @Override
    public void findFinanceDataForGrid(FinanceFilter financeFilter) {
        // The whole result goes into a one-argument FindFinanceDataForGridAction; addAppointments
        // uses the same action but passes true as a second argument.
        RestController.getAllForFinanceGrid(financeFilter, result -> new FindFinanceDataForGridAction(result).post());
    }

    @Override
    public void findDataForProfilePopup(int profileId) {
        RestController.getProfileById(profileId, profileDto -> {
            // A profile linked to an aggregator needs a second request, so the popup is posted
            // only after that request returns. Otherwise the popup is posted at once, without an
            // aggregator.
            if (profileDto.getPublished().getAggregatorId() != null) {
                RestController.getAggregatorByIdMinimal(profileDto.getPublished().getAggregatorId(),
                        aggregator -> new ProfilePopupAction(profileDto.getPublished(), aggregator).post());
            } else {
                new ProfilePopupAction(profileDto.getPublished()).post();
            }
        });
    }

    @Override
    public void findDataForAggregatorPopup(int aggregatorId) {
        RestController.getAggregatorByIdMinimal(aggregatorId, aggregatorIdAndNameDto -> {
                    // A null response posts nothing, so no popup opens.
                    if (aggregatorIdAndNameDto != null) {
                        new AggregatorPopupAction(aggregatorIdAndNameDto).post();
                    }
                }
        );
    }

    @Override
    public void findDataForPatientPopup(int appointmentId, boolean appointmentDetail) {
        RestController.getAppointment(appointmentId, appointmentGetDto ->
                new PatientPopupAction(appointmentGetDto, appointmentDetail).post());
    }

    @Override
    public void findFinanceEventsByAppointmentRow(AppointmentRow appointmentRow) {
        // Six event types are always requested; a claim row adds REIMBURSEMENT_PATIENT as a
        // seventh.
        List<EventTypeEnum> eventTypeIds = new ArrayList<>();
        eventTypeIds.add(EventTypeEnum.CHARGE_PATIENT);
        eventTypeIds.add(EventTypeEnum.REFUND_PATIENT);
        eventTypeIds.add(EventTypeEnum.INVOICE_STATUS);
        eventTypeIds.add(EventTypeEnum.DOCTOR_PAYMENT);
        eventTypeIds.add(EventTypeEnum.CHARGE_INSURANCE_FEE);
        eventTypeIds.add(EventTypeEnum.CHARGE_INSURANCE_COMMISSION);
        if (appointmentRow.isClaim()) {
            eventTypeIds.add(EventTypeEnum.REIMBURSEMENT_PATIENT);
        }
        // The request carries a single appointment id, the selected row's.
        FindEventRequestDto findEventRequestDto = new FindEventRequestDto(Collections.singletonList(appointmentRow.getAppointmentId()), eventTypeIds);
        RestController.findEventsByAppointmentIdsAndTypeIds(findEventRequestDto, eventsByAppointmentIds -> {
                    // The response map is keyed by the appointment id as a decimal string, so id
                    // 42 is looked up as "42".
                    new SelectAppointmentAction(appointmentRow, eventsByAppointmentIds.get(String.valueOf(appointmentRow.getAppointmentId()))).post();
                    // Row selection is posted after the appointment action, with the row wrapped
                    // in a one-element list.
                    new GridRowSelectAction(Collections.singletonList(appointmentRow)).post();
                }
        );
    }

    @Override
    public void saveEvents(List<EventDto> financeEvents) {
        // Photos in the events are checked against the attachment size limit first. When the limit
        // is exceeded the method returns without a request, and neither a success nor an error
        // state is posted.
        if (AttachmentUtils.isSizeLimitExceed(AttachmentUtils.extractPhotosFromEvents(financeEvents))) {
            return;
        }
        RestController.createEvents(financeEvents, new RestController.Callback<Void>() {

            @Override
            public void result(Void result) {
                new SaveEventState.Success(financeEvents).post();
            }

            @Override
            public void error(Error error, String message, Map<String, Object> context) {
                // The error state carries the same event list along with the error and the
                // message.
                new SaveEventState.Error(financeEvents, error, message).post();

            }
        });
    }

    @Override
    public void updateFinanceTasks() {
        RestController.getLastOpenTasksByDepartment(DepartmentEnum.FINANCE,
                result -> new UpdateFinanceTasksAction(result).post());
    }

    @Override
    public void loadCase(int caseId) {
        // The case is fetched first because its ticket id is needed for the events request.
        RestController.getCaseById(caseId, caseDto ->
                RestController.getEvents(
                        caseDto.getTicket().getTicketId(), null, null, result -> {
                            // The events holder is filled before LoadedCaseState is posted, so
                            // listeners that react to the state find the case's events already in
                            // place.
                            EventsState.getInstance().getItemHolder().update(result.getEvents(), result.getMessages(), result.getTasks());
                            new LoadedCaseState(caseDto).post();
                        }));
    }

    @Override
    public void savePaymentsBulk(BulkRequestDto request) {
        RestController.makePaymentsBulk(request, new RestController.Callback<Void>() {

            @Override
            public void result(Void result) {
                // Success posts an empty SaveEventState.Success first and then the grid-refresh
                // action.
                new SaveEventState.Success().post();
                FinanceActions.UPDATE_GRID_DATA.post();

            }

            @Override
            public void error(Error error, String message, Map<String, Object> context) {
                // On failure the request's single event is wrapped in a list, and the request's
                // appointment ids are passed too, so the error state names every affected row.
                new SaveEventState.Error(Collections.singletonList(request.getEvent()), error, message, request.getAppointmentIds()).post();
            }
        });
    }

    @Override
    public void addAppointments(List<Integer> ids, Runnable runAfterDataIsAdded) {
        // An empty id list returns early, so no request is made and runAfterDataIsAdded is not
        // run.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        RestController.getForFinanceGridByIds(ids, result -> {
            new FindFinanceDataForGridAction(result, true).post();
            // The callback runs only after the rows have been posted, and it is skipped when null.
            if (runAfterDataIsAdded != null) {
                runAfterDataIsAdded.run();
            }
        });
    }

    @Override
    public void updateAppointments(List<Integer> ids) {
        // Unlike addAppointments, this posts an update action, has no empty check and takes no
        // callback.
        RestController.getForFinanceGridByIds(ids, result -> new UpdateFinanceDataForGridAction(result).post());
    }

    @Override
    public void createTask(TaskDto task) {
        RestController.createTask(task, new RestController.Callback<Void>() {

            @Override
            public void result(Void result) {
                // After a task is created, only that task's appointment row is fetched again and
                // refreshed.
                updateAppointments(Collections.singletonList(task.getAppointmentId()));
            }

            @Override
            public void error(Error error, String message, Map<String, Object> context) {
                // On CASE_CHANGE the server message is shown, and UpdateCSAction is posted when
                // the dialog's then callback fires; any other error goes to fatalError.
                if (error == Error.CASE_CHANGE) {
                    Dialog.create(message).then(() -> new UpdateCSAction().post());
                    return;
                }
                error.fatalError();
            }
        });
    }
}
