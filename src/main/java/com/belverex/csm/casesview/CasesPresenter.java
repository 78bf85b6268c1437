/*
 * Drives the cases screen by registering one handler per action type on the application's action
 * bus. Most handlers fetch data through RestController callbacks, post state or follow-up actions,
 * and either update the shared CasesState or tell the CasesView to open a dialog. Case selection
 * runs in a fixed order: a load or update action fetches the case, optionally reloads its events,
 * then posts LoadedSelectedCaseState, and onSelectedCaseHandler writes that case into the context
 * and both case lists. The handlers also share the EventsState singleton's events filter, whose
 * selected case id decides whether events must be fetched again. setView must run before any
 * handler that touches the view.
 */
package com.belverex.csm.casesview;

import com.belverex.api.CaseDto;
import com.belverex.api.CasesFilterModelDto;
import com.belverex.api.EventDto;
import com.belverex.api.IdDto;
import com.belverex.api.RestController;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.CasesHyperlinkAction;
import com.belverex.csm.casesview.bloc.actions.CasesSaveEventAppContainerAction;
import com.belverex.csm.casesview.bloc.actions.ChangeCasesApplicationModeAction;
import com.belverex.csm.casesview.bloc.actions.CreateCaseAction;
import com.belverex.csm.casesview.bloc.actions.DisableCaseModeComboAction;
import com.belverex.csm.casesview.bloc.actions.FilterEventTabByAppointmentIdAction;
import com.belverex.csm.casesview.bloc.actions.LoadAppointmentAction;
import com.belverex.csm.casesview.bloc.actions.LoadCaseAction;
import com.belverex.csm.casesview.bloc.actions.LoadEventMessageAction;
import com.belverex.csm.casesview.bloc.actions.LoadUserCasesAction;
import com.belverex.csm.casesview.bloc.actions.SelectCaseAction;
import com.belverex.csm.casesview.bloc.actions.SetEventTabVisibleAction;
import com.belverex.csm.casesview.bloc.actions.ShowAddUserDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowCaseDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowCasesFilterDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowDirectCommunicationDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowGenerateGOPDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowMergeCaseDialogAction;
import com.belverex.csm.casesview.bloc.actions.ShowMessageStatusDialog;
import com.belverex.csm.casesview.bloc.actions.ShowPreviewProfileRelatedCasesDialogAction;
import com.belverex.csm.casesview.bloc.actions.clicks.ClickOnShowGeneralSectionAction;
import com.belverex.csm.casesview.bloc.actions.clicks.ClickOnShowRightSectionAction;
import com.belverex.csm.casesview.bloc.states.LoadedSelectedCaseState;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.casesview.logic.CasesFilterSort;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.CreateTaskAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.bloc.actions.RepaintAndScrollToSelectedEventAction;
import com.belverex.csm.eventview.bloc.states.LoadedEventsState;
import com.belverex.csm.eventview.logic.FilterEventModel;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.GrantEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.language.Cases;
import com.belverex.language.CommonInfo;
import com.belverex.language.Error;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.utils.StringUtils;
import com.belverex.utils.TokenUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public class CasesPresenter implements BaseMvp.Presenter<CasesView> {

    /**
     * Event types whose save errors in createEvent are shown to the user in a dialog instead of
     * going to fatalError; all seven are money-related event types.
     */
    private static final List<EventTypeEnum> FINANCE_EVENTS = Arrays.asList(EventTypeEnum.CHARGE_PATIENT, EventTypeEnum.REFUND_PATIENT,
            EventTypeEnum.REIMBURSEMENT_PATIENT, EventTypeEnum.INVOICE_STATUS, EventTypeEnum.DOCTOR_PAYMENT,
            EventTypeEnum.CHARGE_INSURANCE_FEE, EventTypeEnum.CHARGE_INSURANCE_COMMISSION);

    /**
     * Shared module state: the selected case and its id (0 means none), the case lists, view mode,
     * time-tracking markers and extra downloaded appointments.
     */
    private final CasesState context;
    /**
     * Built on the same context, so its sound and message-state updates see the same selected case
     * as this presenter.
     */
    private final CasesNotification casesNotification;
    /**
     * Assigned only by setView; until then every handler that calls the view would throw
     * NullPointerException.
     */
    private CasesView casesView;

    /**
     * Each new presenter gives the context a fresh CasesFilterSort for related cases, replacing
     * any earlier one.
     */
    public CasesPresenter(CasesState context) {
        this.context = context;
        casesNotification = new CasesNotification(context);
        this.context.setRelatedCasesFilterSort(new CasesFilterSort());
    }

    /* Handlers */
    private void selectCaseHandler(LoadCaseAction action) {
        // Handles LoadCaseAction. It shows the right section, resets the app container hyperlink
        // to "home", and then fetches the case. Events are fetched again when there is no events
        // filter, when the filter belongs to another case, or when the ticket is a patient's.
        // Otherwise the events already loaded are kept, and only the case state and notification
        // flags are refreshed.
        casesView.showRightSection(true);
        new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("home").build()).post();
        RestController.getCaseById(action.getCaseId(), caseDto -> {
            var filterModel = EventsState.getInstance().getEventsFilterModel();
            if (filterModel == null || filterModel.getSelectedCaseId() != caseDto.getCaseId() ||
                    CasesUtils.isPatient(caseDto.getTicket())) {
                // The time window comes from getTimeFrom and getTimeTo. It reuses the current
                // filter's range only when that filter belongs to this case, and otherwise uses
                // the case defaults.
                RestController.getEvents(caseDto.getTicket().getTicketId(), getTimeFrom(caseDto), getTimeTo(caseDto),
                        eventsState -> {
                            // The case state is posted before the events state, so
                            // onSelectedCaseHandler has stored the new selected case when the
                            // events arrive.
                            new LoadedSelectedCaseState(caseDto).post();
                            DoctorsFilterActions.CLEAR_STATE.post();
                            new LoadedEventsState(eventsState.getEvents(), eventsState.getMessages(), eventsState.getTasks()).post();
                            SharedContext.getInstance().setNotificationsPatient(true);
                            SharedContext.getInstance().setNotificationsProvider(true);
                            // When overrideToken reports that the subscriber token changed,
                            // tokenLoadedHandler refreshes the sections that depend on it.
                            if (User.overrideToken(caseDto.getTicket().getSubscriberId(), TokenUtils.Initiator.CASES)) {
                                tokenLoadedHandler();
                            }
                            // The new-message sound is only played on this path, where events were
                            // fetched from the server.
                            casesNotification.playSoundForNewMessagesForCase(caseDto);
                        });
            } else {
                // Same steps as the fetch path, but the events already in EventsState are kept and
                // no sound is played.
                new LoadedSelectedCaseState(caseDto).post();
                DoctorsFilterActions.CLEAR_STATE.post();
                SharedContext.getInstance().setNotificationsPatient(true);
                SharedContext.getInstance().setNotificationsProvider(true);
                if (User.overrideToken(caseDto.getTicket().getSubscriberId(), TokenUtils.Initiator.CASES)) {
                    tokenLoadedHandler();
                }
            }
        });
    }

    /**
     * Fetches the selected case again and refreshes the middle section, message state and case
     * list. It needs a selected case in the context, otherwise getCaseId is called on null.
     */
    private void updateSelectCaseHandler() {
        RestController.getCaseById(context.getSelectedCase().getCaseId(), caseDto -> {
            new LoadedSelectedCaseState(caseDto).post();
            CasesActions.UPDATE_MIDDLE_SECTION.post();
            CasesActions.UPDATE_CASE_MESSAGE_STATE.post();
            CasesActions.REPAINT_CASES.post();
        });
    }

    /**
     * Uses the start of the events filter when that filter belongs to this case; otherwise the
     * default start comes from CasesUtils.
     */
    private LocalDateTime getTimeFrom(CaseDto caseDto) {
        var filterModel = EventsState.getInstance().getEventsFilterModel();
        if (filterModel != null && filterModel.getSelectedCaseId() == caseDto.getCaseId()) {
            return filterModel.getDateTimeFrom();
        }

        return CasesUtils.getDefaultEventFilterTimeFrom(caseDto);
    }

    /**
     * Like getTimeFrom, a filter that belongs to this case wins. Otherwise the window ends at the
     * case's finish time, or, for a case with no finish timestamp, at the device's current time.
     */
    private LocalDateTime getTimeTo(CaseDto caseDto) {
        var filterModel = EventsState.getInstance().getEventsFilterModel();
        if (filterModel != null && filterModel.getSelectedCaseId() == caseDto.getCaseId()) {
            return filterModel.getDateTimeTo();
        }

        if (caseDto.getFinishTimestamp() == null) {
            return XVL.device.getCurrentDateTime(0);
        } else {
            return caseDto.getFinishTimestamp();
        }
    }

    /**
     * Every LoadedSelectedCaseState ends here, whichever handler posted it. The new case becomes
     * the context's selection before the two lists are updated, so list code that runs later sees
     * the same case.
     */
    private void onSelectedCaseHandler(LoadedSelectedCaseState loadedSelectedCaseState) {
        var selectedCase = loadedSelectedCaseState.getSelectedCase();
        context.setSelectedCaseId(selectedCase.getCaseId());
        context.setSelectedCase(selectedCase);
        // Another case's events filter gives way to this case's default one.
        var filterModel = EventsState.getInstance().getEventsFilterModel();
        // createDefaultFilterData is called with false as its second argument.
        if (filterModel == null || filterModel.getSelectedCaseId() != selectedCase.getCaseId()) {
            CasesUtils.createDefaultFilterData(selectedCase, false);
        }

        // The same-mode list gains the case if it is missing. The user-case list only has an
        // existing entry replaced.
        updateSameModeCaseBySelected(selectedCase);
        updateSameUserCaseBySelected(selectedCase);
    }

    /**
     * Runs after a subscriber token override, both directly from case loading and via
     * TOKEN_OVERRIDDEN. It refreshes every case section and reposts the events, messages and tasks
     * already held in EventsState without a server call, then reloads the user chat.
     */
    private void tokenLoadedHandler() {
        CasesActions.UPDATE_MIDDLE_SECTION.post();
        CasesActions.UPDATE_RELATED_CASE_TAB.post();
        CasesActions.UPDATE_RIGHT_SECTION.post();
        CasesActions.REPAINT_CASES.post();
        new ClickOnShowGeneralSectionAction(true).post();
        new LoadedEventsState(EventsState.getInstance().getEvents(), EventsState.getInstance().getMessages(), EventsState.getInstance().getTasks()).post();
        ChatActions.RELOAD_USER_CHAT.post();
    }

    /**
     * A non-null event list takes the batch path. That path ignores the single event, its
     * additional action and the update flag.
     */
    private void createEventHandler(CreateEventCSAction createEventCSAction) {
        if (createEventCSAction.isFollowUp()) {
            //Clear the loaded events before follow-ups are added.
            EventActions.CLEAR_EVENTS.post();
        }
        if (createEventCSAction.getEvents() != null) {
            createEventList(createEventCSAction.getEvents());
        } else {
            createEvent(createEventCSAction.getEvent(),
                    createEventCSAction.getAdditionalAction(),
                    createEventCSAction.isUpdateCS());
        }
    }

    /**
     * Saves one event. On success it either moves to the next case or reloads a case, and then
     * runs additionalAction. Each error type gets its own dialog or ends in fatalError.
     */
    private void createEvent(EventDto event, Runnable additionalAction, boolean isUpdateCS) {
        // A doctor payment resets the container hyperlink to "home" before the size check, so the
        // reset happens even if the save is then skipped.
        if (event.getType() == EventTypeEnum.DOCTOR_PAYMENT) {
            new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("home").build()).post();
        }
        // When the attached photos exceed the size limit, nothing is sent and no callback runs.
        if (AttachmentUtils.isSizeLimitExceed(event.getPhotos())) {
            return;
        }

        RestController.createEvent(event, new RestController.Callback<Void>() {
            @Override
            public void result(Void aVoid) {
                // For a status change to MERGE, the reference number holds the case id to load
                // next. For example, reference "1234" posts UpdateCSAction(1234). Integer.parseInt
                // throws NumberFormatException for a non-numeric reference.
                boolean isCaseStatusChangedToMerge = event.getType() == EventTypeEnum.CASE_STATUS_CHANGED &&
                        event.getStatusId() == CaseStatus.MERGE.getId();
                // A case id of 0 on the event means the currently selected case.
                var caseId = event.getCaseId() == 0 ? context.getSelectedCaseId() : event.getCaseId();
                // A change of case owner always moves to the next case and ignores isUpdateCS. The
                // additional action runs on every successful save.
                if (event.getType() == EventTypeEnum.CASE_OWNER_CHANGED) {
                    CasesActions.SELECT_NEXT_CASE.post();
                } else if (isUpdateCS) {
                    new UpdateCSAction(isCaseStatusChangedToMerge ?
                            Integer.parseInt(event.getReferenceNumber()) : caseId).post();
                }
                if (additionalAction != null) {
                    additionalAction.run();
                }
            }

            @Override
            public void error(Error errorType, String errorMessage, Map<String, Object> errors) {
                // The case was changed on the server: the message is shown, and once the dialog is
                // closed the selected case is reloaded.
                if (errorType == Error.CASE_CHANGE) {
                    Dialog.create(errorMessage)
                            .then(() -> new UpdateCSAction().post());
                } else if (errorType == Error.INVOICE_NUMBER_DUPLICATE || errorType == Error.INVOICE_NUMBER_NOT_FOUND) {
                    // Save retries through the app container with the public note cleared. Cancel
                    // and closing the dialog both drop the loaded events and reload the selected
                    // case.
                    Dialog.create(errorType)
                            .confirmation(CommonInfo.SAVE, () -> {
                                event.setPublicNote(null);
                                new CasesSaveEventAppContainerAction(event, additionalAction).post();
                            }).auxButton(CommonInfo.CANCEL, () -> {
                                EventActions.CLEAR_EVENTS.post();
                                new UpdateCSAction().post();
                            })
                            .then(() -> {
                                EventActions.CLEAR_EVENTS.post();
                                new UpdateCSAction().post();
                            });
                } else if (FINANCE_EVENTS.contains(event.getType())) {
                    // A price-limit error on an insurance fee or commission can be saved anyway,
                    // with the response number cleared. Any other finance error only shows the
                    // type and message.
                    if (Error.PRICE_LIMIT_EXCEEDED == errorType && (event.getType() == EventTypeEnum.CHARGE_INSURANCE_COMMISSION ||
                            event.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE)) {
                        Dialog.create("{0}\n{1}", errorType, errorMessage)
                                .confirmation(CommonInfo.SAVE, () -> {
                                    event.setResponseNumber(null);
                                    new CasesSaveEventAppContainerAction(event, additionalAction).post();
                                });
                    } else {
                        Dialog.create("{0}\n{1}", errorType, errorMessage);
                    }
                } else {
                    // Any error type not handled above and not on a finance event goes to
                    // fatalError.
                    errorType.fatalError();
                }
            }
        });
    }

    /**
     * Saves several events in one request. The photos of all events are collected first and
     * checked against the size limit as one set.
     */
    private void createEventList(List<EventDto> events) {
        var extractPhotos = AttachmentUtils.extractPhotosFromEvents(events);
        if (AttachmentUtils.isSizeLimitExceed(extractPhotos)) {
            return;
        }

        RestController.createEvents(events, new RestController.Callback<Void>() {
            @Override
            public void result(Void aVoid) {
                // The checks run in order. An owner change anywhere in the list wins; otherwise a
                // merge with a leading case shows a success dialog and loads that case; otherwise
                // the selected case is reloaded.
                int leadingCaseId = getMergedLeadingCaseId(events);
                if (events.stream().anyMatch(event -> event.getType() == EventTypeEnum.CASE_OWNER_CHANGED)) {
                    CasesActions.SELECT_NEXT_CASE.post();
                } else if (leadingCaseId != 0) {
                    Dialog.create(Cases.CASES_SUCCESSFULLY_MERGED);
                    new UpdateCSAction(leadingCaseId).post();
                } else {
                    new UpdateCSAction().post();
                }
            }

            @Override
            public void error(Error errorType, String errorMessage, Map<String, Object> errors) {
                // A case-change error only shows its message here. Unlike createEvent, it does not
                // reload afterwards.
                if (errorType == Error.CASE_CHANGE) {
                    Dialog.create(errorMessage);
                } else {
                    errorType.fatalError();
                }
            }
        });
    }

    /**
     * Returns the case id from the first MERGE status event that has a non-empty reference number,
     * or 0 if there is none. For example, [owner change, merge with "57", merge with "60"] returns
     * 57.
     */
    private int getMergedLeadingCaseId(List<EventDto> events) {
        return events.stream()
                .filter(eventDto -> eventDto.getType() == EventTypeEnum.CASE_STATUS_CHANGED
                        && eventDto.getStatusId() == CaseStatus.MERGE.getId()
                        && !StringUtils.isEmpty(eventDto.getReferenceNumber()))
                .map(eventDto -> Integer.parseInt(eventDto.getReferenceNumber()))
                .findFirst()
                .orElse(0);
    }

    /**
     * Replaces any appointment filter with this single id, then repaints the events and opens the
     * tab. It needs an existing events filter model; a null model would throw.
     */
    private void filterEventTabByAppointmentId(int appointmentId) {
        FilterEventModel filterEventModel = EventsState.getInstance().getEventsFilterModel();
        filterEventModel.setAppointmentId(Collections.singletonList(appointmentId));
        EventActions.REPAINT_EVENTS.post();
        CasesActions.OPEN_EVENTS_TAB.post();
    }

    private void handleShowRightSectionClick(ClickOnShowRightSectionAction action) {
        casesView.showRightSection(action.isShow());
    }

    private void showMergeCaseDialogHandler(ShowMergeCaseDialogAction action) {
        casesView.showMergeCaseDialog(action.getSelectedCases());
    }

    private void unselectCaseHandler() {
        // The overriding subscriber id is reset along with the selection. Id 0 is the "no case"
        // value that the other handlers check.
        User.resetOverridingSubscriberId();
        context.setSelectedCase(null);
        context.setSelectedCaseId(0);
    }

    private void updateAllCasesAndEvents(UpdateCSAction updateCSAction) {
        // No view mode set means there is nothing to refresh, so the action is dropped.
        if (context.getViewMode() == null) {
            return;
        }
        int id;
        // The target is the selected case or the action's card id. An id of 0 only moves the
        // hyperlink to the bare "case" route.
        if (updateCSAction.isUpdateSelectedCard()) {
            id = context.getSelectedCaseId();
        } else {
            id = updateCSAction.getCardId();
        }
        if (id == 0) {
            new CasesHyperlinkAction(HyperlinkBuilder.builder().setPrefix("case").build()).post();
        } else {
            RestController.getCaseById(id, caseDto -> {
                new LoadedSelectedCaseState(caseDto).post();

                var filterModel = EventsState.getInstance().getEventsFilterModel();
                // This is the inverse of the check in the LoadCaseAction handler. If the filter
                // already belongs to this case and the ticket is not a patient's, the sections are
                // redrawn without fetching events.
                if (filterModel != null && filterModel.getSelectedCaseId() == caseDto.getCaseId() &&
                        !CasesUtils.isPatient(caseDto.getTicket())) {
                    CasesActions.REPAINT_CASES.post();
                    CasesActions.UPDATE_MIDDLE_SECTION.post();
                    CasesActions.UPDATE_RIGHT_SECTION.post();
                    // The change callback runs on both branches, always after the refresh actions
                    // have been posted.
                    if (updateCSAction.getCallbackOnChange() != null) {
                        updateCSAction.getCallbackOnChange().run();
                    }
                    return;
                }

                RestController.getEvents(caseDto.getTicket().getTicketId(), getTimeFrom(caseDto), getTimeTo(caseDto),
                        eventsState -> {
                            CasesActions.UPDATE_RELATED_CASE_TAB.post();
                            CasesActions.REPAINT_CASES.post();
                            CasesActions.UPDATE_MIDDLE_SECTION.post();
                            CasesActions.UPDATE_RIGHT_SECTION.post();
                            new LoadedEventsState(eventsState.getEvents(), eventsState.getMessages(), eventsState.getTasks()).post();
                            if (updateCSAction.getCallbackOnChange() != null) {
                                updateCSAction.getCallbackOnChange().run();
                            }
                        });
            });
            // This hyperlink is posted straight after getCaseById is called, not from its
            // callback.
            new CasesHyperlinkAction(HyperlinkBuilder.builder().setPrefix("case").addParam("id", id).build()).post();
        }
    }

    //TODO This is business logic and not suited for presenter.
    private void updateSameModeCaseBySelected(CaseDto selectedCase) {
        // Keeps the displayed list in step with the selected case, and skips a null list. A
        // matching case id replaces the entry in place; a missing one is inserted at the front.
        // For example, [5, 7] with case 9 gives [9, 5, 7], while case 7 replaces the second entry.
        List<CaseDto> cases = context.getCases();
        if (cases != null) {
            int indexCaseForUpdate =
                    IntStream.range(0, cases.size()).filter(i -> cases.get(i).getCaseId() == selectedCase.getCaseId()).findFirst().orElse(-1);
            if (indexCaseForUpdate == -1) {
                cases.add(0, selectedCase);
            } else {
                cases.set(indexCaseForUpdate, selectedCase);
            }
        }
    }

    //TODO This is business logic and not suited for presenter.
    private void updateSameUserCaseBySelected(CaseDto selectedCase) {
        // Only replaces the first entry with the same case id and never inserts. Unlike the other
        // list, the user-case list is assumed to be non-null here.
        for (CaseDto caseDto : context.getUserCases()) {
            if (caseDto.getCaseId() == selectedCase.getCaseId()) {
                context.getUserCases().set(context.getUserCases().indexOf(caseDto), selectedCase);
                break;
            }
        }
    }

    private void showCaseDialog(ShowCaseDialogAction action) {
        // Creating a case passes the user's name. Editing passes the context's selected case
        // instead.
        if (!action.isEdit()) {
            casesView.showCreateCaseDialog(action.getUserType(), action.getUserId(), action.getAdditionalDataForCreateCaseDto(), action.getUserName());
        } else {
            casesView.showEditCaseDialog(action.getUserType(), action.getUserId(), action.getAdditionalDataForCreateCaseDto(), context.getSelectedCase());
        }
    }

    private void createCaseHandler(CreateCaseAction action) {
        // On success, the new case id from the server is loaded through UpdateCSAction, which
        // carries the action's change callback. A case-change error only shows its message.
        RestController.createCase(action.getEvents(), new RestController.Callback<IdDto>() {
            @Override
            public void result(IdDto idDto) {
                new UpdateCSAction(idDto.getId(), action.getCallbackOnChange()).post();
            }

            @Override
            public void error(Error errorType, String errorMessage, Map<String, Object> errors) {
                if (errorType == Error.CASE_CHANGE) {
                    Dialog.create(errorMessage);
                } else {
                    errorType.fatalError();
                }
            }
        });
    }

    private void showAddUserDialog() {
        casesView.showAddUserDialog();
    }

    private void showAddUserDialogForPolicyHolders(ShowAddUserDialogAction action) {
        // The action is ignored when there is no policy number.
        if (action.getPolicyNumber() != null) {
            casesView.showAddUserDialogForPolicyHolders(action.getPolicyNumber());
        }
    }

    private void showAddUserDialogForAnonymousCase() {
        casesView.showAddUserDialogForAnonymousCase(context.getSelectedCase());
    }

    private void showAddUserDialogForLinkMessage() {
        casesView.showAddUserDialogForLinkMessage();
    }

    private void showReasonClosingCaseDialog() {
        casesView.showReasonClosingCaseDialog(context.getSelectedCase());
    }

    private void showFilterDialog(ShowCasesFilterDialogAction action) {
        casesView.showFilterDialog(action.isRelated());
    }

    private void showGenerateGOPDialog(ShowGenerateGOPDialogAction action) {
        // The existing GOP event is looked up only after the initial GOP data arrives, so it
        // reflects the events loaded at that moment.
        RestController.getInitialGopData(action.getAppointment().getAppointmentId(), initialGopData -> {
            EventDto gopEvent = getGOPEvent(action.getAppointment().getAppointmentId());
            casesView.showGenerateGOPDialog(initialGopData, gopEvent, action.getAppointment().getProfileId());
        });
    }

    /**
     * The comparator is reversed, so min returns the GOP event with the highest event id for the
     * appointment. For example, ids 3, 8 and 5 give 8. It returns null when there are none.
     */
    private EventDto getGOPEvent(int appointmentId) {
        return EventsState.getInstance().getEvents().stream()
                .filter(event -> event.getType() == EventTypeEnum.GUARANTEE_OF_PAYMENT)
                .filter(event -> event.getAppointmentId() == appointmentId)
                .min((event1, event2) -> Integer.compare(event2.getEventId(), event1.getEventId()))
                .orElse(null);
    }

    private void setEventTabVisibleHandler(SetEventTabVisibleAction action) {
        context.setEventTabVisible(action.isEventTabVisible());
    }

    private void loadMessageEventsHandler(LoadEventMessageAction action) {
        // The view gets the selected case id from the context along with the user from the action.
        casesView.loadEventMessage(action.getUserId(), action.getUserType(), context.getSelectedCaseId());
    }

    private void showPreviewProfileRelatedCaseDialogHandler(ShowPreviewProfileRelatedCasesDialogAction action) {
        casesView.showPreviewProfileRelatedCaseDialog(context.getSelectedCase(), action.getDoctorName(), action.getProfileId());
    }

    private void selectCaseHandler(SelectCaseAction action) {
        // The messenger group is cleared only when a different case is selected. A related case in
        // the user-case list is loaded directly, while other cases go through the hyperlink route.
        // The list scrolls to the selected case either way.
        if (action.getCaseId() != context.getSelectedCaseId()) {
            ChatActions.CLEAR_MESSENGER_GROUP.post();
        }
        if (isRelatedCaseSelectedCase(action.getCaseId())) {
            new UpdateCSAction(action.getCaseId()).post();
        } else {
            new CasesHyperlinkAction(HyperlinkBuilder.builder().setPrefix("case").addParam("id", action.getCaseId()).build()).post();
        }
        CasesActions.SCROLL_TO_SELECTED_CASE.post();
    }

    private void disableCaseModeCombo(DisableCaseModeComboAction action) {
        casesView.setDisableCaseModeCombo(action.isDisabled());
    }

    /**
     * A null user-case list counts as "not related".
     */
    private boolean isRelatedCaseSelectedCase(int selectCardId) {
        return context.getUserCases() != null && context.getUserCases().stream().anyMatch(dto -> dto.getCaseId() == selectCardId);
    }

    private void onApplicationModeChangeHandler(ChangeCasesApplicationModeAction action) {
        // The view receives the inverse of the action's visibility flag.
        casesView.onApplicationModeChange(!action.isApplicationVisible());
    }

    /**
     * Sends a keep-alive for the selected case, only when the grant check for ADMIN, BPO and
     * BPO_PHILIPPINES passes. A ping goes out when a case is selected and either CasesUtils allows
     * it for the time since the last ping or the selection has changed since then.
     */
    private void timeTracking() {
        if (UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
            int selectedCaseId = context.getSelectedCaseId();
            boolean isChangeCase = selectedCaseId != context.getLastUpdateTrackingTimeCaseId();
            if (context.getSelectedCase() != null && (CasesUtils.isValidTimeToUpdateTimeTracking(context.getLastUpdateTrackingTimeMillis()) || isChangeCase)) {
                // The time and case id are recorded before the request, so a second trigger right
                // after this one sends nothing unless the case changes. The request result is
                // ignored.
                context.setLastUpdateTrackingTimeMillis(System.currentTimeMillis());
                context.setLastUpdateTrackingTimeCaseId(selectedCaseId);
                RestController.casesKeepAlive(selectedCaseId, aVoid -> {
                });
            }
        }
    }

    private void loadUserCases() {
        // Nothing is loaded when the user-case list already holds the selected case. A case must
        // be selected, because its id and ticket are read without a null check.
        if (!context.getUserCases().isEmpty() && context.getUserCases().stream().anyMatch(caseDto -> caseDto.getCaseId() == context.getSelectedCase().getCaseId())) {
            return;
        }
        CasesFilterModelDto casesFilterModelDto = CasesUtils.getTicketCasesFilterModel(AbstractFilterDialog.FilterType.RELATED_CASE);
        // timeFrom is the start of the from-date day and timeTo the end of the to-date day.
        LocalDateTime timeFrom = LocalDateTime.of(casesFilterModelDto.getFromDate(), LocalTime.of(0, 0));
        LocalDateTime timeTo = LocalDateTime.of(casesFilterModelDto.getToDate(), LocalTime.of(23, 59));
        // The request covers the selected case's ticket over the related-case filter's date range.
        new LoadUserCasesAction(context.getSelectedCase().getTicket().getTicketId(), timeFrom, timeTo).post();
    }

    private void updateCaseMessageState() {
        casesNotification.updateCaseMessageState();
    }

    private void showDirectCommunicationDialog(ShowDirectCommunicationDialogAction action) {
        casesView.showDirectCommunicationDialog(action.getUserType(), action.getUserId(), action.getParametersSearch(), action.getContact(),
                action.getAppointmentRevisionId());
    }

    private void showMessageStatusDialog(ShowMessageStatusDialog action) {
        casesView.showMessageStatusDialog(action.getErrorMessage());
    }

    private void loadAppointment(LoadAppointmentAction action) {
        // The fetched appointment is added to the context's extra appointments. The value
        // converted from 1.0 is not used; the repaint and scroll run only in the conversion
        // callback, so they happen after the conversion completes.
        RestController.getAppointment(action.getItemAdapter().getAppointmentId(), appointmentDto -> {
            context.getAdditionallyDownloadedAppointments().add(appointmentDto);
            CurrencyProvider.convertAmountOnDate(1.0, appointmentDto.getAppointmentCurrency(), User.getCurrency(),
                    appointmentDto.getScheduledLocalTimestamp(),
                    version -> new RepaintAndScrollToSelectedEventAction(action.getItemAdapter()).post());
        });
    }

    private void showChatTemplatesPopup() {
        casesView.showChatTemplatesPopup();
    }

    private void showHandoverToAssistanceDialog() {
        casesView.showHandoverToAssistanceDialog(context.getSelectedCase());
    }

    private void createTask(CreateTaskAction action) {
        // On success, or after a case-change dialog is closed, the selected case is reloaded. Any
        // other error goes to fatalError.
        RestController.createTask(action.getTaskDto(), new RestController.Callback<Void>() {
            @Override
            public void result(Void aVoid) {
                new UpdateCSAction().post();
            }

            @Override
            public void error(Error errorType, String errorMessage, Map<String, Object> errors) {
                if (errorType == Error.CASE_CHANGE) {
                    Dialog.create(errorMessage)
                            .then(() -> new UpdateCSAction().post());
                } else {
                    errorType.fatalError();
                }
            }
        });
    }

    /* Generic + override methods */
    @Override
    public void setView(CasesView view) {
        // Must be called before any action reaches a handler that uses the view.
        this.casesView = view;
    }

    @Override
    public boolean isActive() {
        // The presenter counts as active only while CASES is the currently active module.
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES;
    }

    @Override
    public void onLoadModule() {
        // Both selectCaseHandler overloads are registered here and are chosen by action type.
        // FilterEventTabByAppointmentIdAction is unwrapped in a lambda to pass only its
        // appointment id.
        registerActionHandler(LoadCaseAction.class, this::selectCaseHandler);
        registerActionHandler(CasesActions.UPDATE_SELECTED_CASE, this::updateSelectCaseHandler);
        registerActionHandler(LoadedSelectedCaseState.class, this::onSelectedCaseHandler);
        registerActionHandler(CreateEventCSAction.class, this::createEventHandler);
        registerActionHandler(ClickOnShowRightSectionAction.class, this::handleShowRightSectionClick);
        registerActionHandler(UpdateCSAction.class, this::updateAllCasesAndEvents);
        registerActionHandler(ShowCaseDialogAction.class, this::showCaseDialog);
        registerActionHandler(CreateCaseAction.class, this::createCaseHandler);
        // The token-override action reuses the same handler that case loading calls directly.
        registerActionHandler(CasesActions.TOKEN_OVERRIDDEN, this::tokenLoadedHandler);
        registerActionHandler(LoadEventMessageAction.class, this::loadMessageEventsHandler);
        registerActionHandler(SetEventTabVisibleAction.class, this::setEventTabVisibleHandler);
        registerActionHandler(ShowPreviewProfileRelatedCasesDialogAction.class, this::showPreviewProfileRelatedCaseDialogHandler);
        registerActionHandler(ShowMergeCaseDialogAction.class, this::showMergeCaseDialogHandler);
        registerActionHandler(ShowCasesFilterDialogAction.class, this::showFilterDialog);
        registerActionHandler(ShowGenerateGOPDialogAction.class, this::showGenerateGOPDialog);
        registerActionHandler(CasesActions.SHOW_ADD_USER_DIALOG, this::showAddUserDialog);
        registerActionHandler(CasesActions.SHOW_REASON_CLOSING_DIALOG, this::showReasonClosingCaseDialog);
        registerActionHandler(CasesActions.SHOW_ADD_USER_DIALOG_FOR_ANONYMOUS_CASE, this::showAddUserDialogForAnonymousCase);
        registerActionHandler(CasesActions.UNSELECT_CASE, this::unselectCaseHandler);
        registerActionHandler(ChangeCasesApplicationModeAction.class, this::onApplicationModeChangeHandler);
        registerActionHandler(ShowAddUserDialogAction.class, this::showAddUserDialogForPolicyHolders);
        registerActionHandler(CasesActions.SHOW_ADD_USER_DIALOG_FOR_LINK_MESSAGE, this::showAddUserDialogForLinkMessage);
        registerActionHandler(FilterEventTabByAppointmentIdAction.class, action -> filterEventTabByAppointmentId(action.getAppointmentId()));
        registerActionHandler(SelectCaseAction.class, this::selectCaseHandler);
        registerActionHandler(CasesActions.UPDATE_CASE_MESSAGE_STATE, this::updateCaseMessageState);
        registerActionHandler(DisableCaseModeComboAction.class, this::disableCaseModeCombo);
        registerActionHandler(CasesActions.CASE_TIME_TRACKING_ACTION, this::timeTracking);
        registerActionHandler(CasesActions.LOAD_USER_CASES, this::loadUserCases);
        registerActionHandler(ShowDirectCommunicationDialogAction.class, this::showDirectCommunicationDialog);
        registerActionHandler(ShowMessageStatusDialog.class, this::showMessageStatusDialog);
        registerActionHandler(LoadAppointmentAction.class, this::loadAppointment);
        registerActionHandler(CreateTaskAction.class, this::createTask);
        registerActionHandler(CasesActions.SHOW_CHAT_TEMPLATES_POPUP, this::showChatTemplatesPopup);
        registerActionHandler(CasesActions.SHOW_HANDOVER_TO_ASSISTANCE_DIALOG, this::showHandoverToAssistanceDialog);
    }
}
