/*
 * Presenter for the ticketing screen, driven entirely by bus actions whose handlers onLoadModule
 * registers; every handler reads or mutates the shared TicketingState and posts follow-up actions.
 * Opening a ticket runs loadTicketHandler, which fetches the ticket and posts LoadedTicketState
 * (stored by onLoadedTicketHandler), then tokenLoadedHandler shows and updates the right section
 * and posts event loading. Event creation patches the selected ticket in memory through
 * RepaintTicketsByEventAction before repainting the list. setView must have been called before any
 * handler that touches ticketingView runs.
 */
package com.belverex.csm.ticketingview;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.api.TicketDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.bloc.actions.ShowGenerateGOPDialogAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSActions;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.ViewModeEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.bloc.actions.LoadEventsByGroupIdAction;
import com.belverex.csm.financeview.bloc.actions.AppointmentUpdatedAction;
import com.belverex.csm.ticketingview.bloc.actions.LoadEventsByTicketAction;
import com.belverex.csm.ticketingview.bloc.actions.LoadTicketAction;
import com.belverex.csm.ticketingview.bloc.actions.LoadTicketsByModeAction;
import com.belverex.csm.ticketingview.bloc.actions.RepaintTicketsAction;
import com.belverex.csm.ticketingview.bloc.actions.RepaintTicketsByEventAction;
import com.belverex.csm.ticketingview.bloc.actions.SaveEventTicketingAppContainerAction;
import com.belverex.csm.ticketingview.bloc.actions.ShowAddUserDialogAction;
import com.belverex.csm.ticketingview.bloc.actions.TicketingActions;
import com.belverex.csm.ticketingview.bloc.actions.TicketingHyperlinkAction;
import com.belverex.csm.ticketingview.bloc.actions.UpdateEventsTicketingAction;
import com.belverex.csm.ticketingview.bloc.states.LoadedTicketState;
import com.belverex.csm.ticketingview.bloc.states.LoadedTicketsByModeState;
import com.belverex.csm.ticketingview.bloc.states.UpdateTicketsByViewModeState;
import com.belverex.csm.ticketingview.logic.TicketsFilterSort;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.language.CommonInfo;
import com.belverex.utils.TokenUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TicketingPresenter implements BaseMvp.Presenter<TicketingView> {
    /**
     * Sentinel compared with previousTicketId; when they match, updateRightSide treats the right
     * side as showing a policy and changes nothing.
     */
    public static final int POLICY_SHOW_TICKET_ID = -5000;
    /**
     * View modes whose right side navigates to "claimsList" instead of the shared return page.
     */
    private static final List<ViewModeEnum> CLAIM_MODES = Arrays.asList(ViewModeEnum.OPEN_CLAIM, ViewModeEnum.CLAIMS_TO_PAY);
    private final TicketingState context;
    private TicketingView ticketingView;

    public TicketingPresenter(TicketingState context) {
        this.context = context;
        // Each new presenter installs a fresh filter/sort into the shared state, replacing
        // whatever was stored there.
        context.setTicketsFilterSort(new TicketsFilterSort());
    }

    private void onLoadedTicketHandler(LoadedTicketState action) {
        TicketDto ticketDto = action.getSelectedTicket();
        // Loading a single ticket drops any group; the object and its id are stored together here,
        // unlike the list-reload path, which clears only the id.
        context.setGroupId(0);
        context.setSelectedTicket(action.getSelectedTicket());
        context.setSelectedTicketId(ticketDto.getTicketId());
        EventActions.UPDATE_BOTTOM_EVENT_PANEL.post();
    }

    public void loadTicketHandler(LoadTicketAction action) {
        // The app container is sent to "home" before the fetch, so the right side starts from its
        // base page.
        new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("home").build()).post();
        RestController.getTicketById(action.getTicketId(), ticketDto -> {
            DoctorsFilterActions.CLEAR_STATE.post();
                    new LoadedTicketState(ticketDto).post();
                    SharedContext.getInstance().setNotificationsPatient(true);
                    SharedContext.getInstance().setNotificationsProvider(true);
                    // tokenLoadedHandler runs here only when overrideToken returns true; otherwise
                    // it is reached only through TicketingActions.TOKEN_OVERRIDDEN, registered in
                    // onLoadModule.
                    if (User.overrideToken(ticketDto.getSubscriberId(), TokenUtils.Initiator.TICKETING)) {
                        tokenLoadedHandler();
                    }
                });
    }

    private void tokenLoadedHandler() {
            ticketingView.showRightSection(true);
            new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("home").build()).post();
            updateRightSide();
            TicketDto selectedTicket = context.getSelectedTicket();
            // The scroll flag suppresses one scroll: onLoadMessageEventsHandler sets it false, so
            // the next token load skips SET_SELECTED_TICKET and re-arms it to true.
            if (context.isScrollToSelectedTicket() == true) {
                TicketingActions.SET_SELECTED_TICKET.post();
            } else {
                context.setIsScrollToSelectedTicket(true);
            }
            EventActions.SET_DEFAULT_AGGREGATE_EVENTS_MODE.post();
            // Handled by updateEventsHandler, which requests events by ticket only when this
            // action carries none and posts a ticketing hyperlink for a non-zero ticket id.
            new UpdateEventsTicketingAction(selectedTicket.getTicketId(), true, selectedTicket.getEvents()).post();
        CasesUtils.setDataLocation(selectedTicket);

    }

    private void onTicketsLoadedHandler(LoadedTicketsByModeState action) {
        // The unfiltered list is stored and only the filtered copy is painted; selection resets to
        // selected 0, previous -1, group 0.
        context.setSelectedViewMode(action.getViewMode());
        context.setTickets(action.getTickets());
        List<TicketDto> filteredList = context.getTicketsFilterSort().filterSort(action.getTickets());
        new RepaintTicketsAction(filteredList).post();
        context.setPreviousTicketId(-1);
        context.setSelectedTicketId(0);
        context.setGroupId(0);
        EventActions.UPDATE_HEADER_FOR_TICKETING.post();
        EventActions.UPDATE_BOTTOM_EVENT_PANEL.post();
        TicketingActions.UPDATE_MESSAGE_REVISION_BUTTON.post();
    }


    private void onLoadMessageEventsHandler() {
        // Makes the next tokenLoadedHandler skip its scroll once.
        context.setIsScrollToSelectedTicket(false);
        TicketingActions.UPDATE_MESSAGE_REVISION_BUTTON.post();
    }

    /**
     * Cases in order: policy open does nothing; selected 0 clears events, repaints the stored
     * unfiltered list and hides; selected -1000 only hides; a ticket with subscriber 0 hides;
     * otherwise, when selected differs from previous (for example 42 against the 0 left by
     * updateEventsHandler), the section is shown and, on the base page, navigated by view mode.
     */
    private void updateRightSide() {
        boolean isOpenedPolicy = context.getPreviousTicketId() == POLICY_SHOW_TICKET_ID;
        int selectedTicketId = context.getSelectedTicketId();
        if (!isOpenedPolicy && (selectedTicketId == 0 || selectedTicketId == -1000)) {
            if (selectedTicketId == 0) {
                EventActions.CLEAR_EVENTS.post();
                new RepaintTicketsAction(context.getTickets()).post();
            }
            ticketingView.showRightSection(false);
            return;
        } else {
            if (!isOpenedPolicy && context.getSelectedTicket().getSubscriberId() == 0) {
                ticketingView.showRightSection(false);
                return;
            }
            if (!isOpenedPolicy && selectedTicketId != context.getPreviousTicketId()) {
                ticketingView.showRightSection(true);
                if (context.isBasePageRightSide()) {
                    hyperlinkByViewMode();
                }
            }
        }
    }

    private void hyperlinkByViewMode(){
        if (CLAIM_MODES.contains(context.getViewMode())){
            new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("claimsList").build()).post();
        } else {
            // Any mode outside CLAIM_MODES navigates to the return page supplied by SharedContext.
            new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix(SharedContext.getInstance().getReturnPageAndReset()).build()).post();
        }
    }

    private void updateTicketingGroup() {
        // Clears the group and repaints the filtered view of the stored list.
        context.setGroupId(0);
        List<TicketDto> filteredList = context.getTicketsFilterSort().filterSort(context.getTickets());
        new RepaintTicketsAction(filteredList).post();
    }

    private void appContainerHyperlinkHandler(CSAppContainerHyperlinkAction action) {
        // Also receives the container hyperlinks this presenter posts itself; only policy links
        // change the view.
        if (action.isToPolicyHyperlink()) {
            ticketingView.showRightSection(true);
        }
    }

    /**
     * Patches the selected ticket in place per event type, then repaints the full stored list
     * without filterSort; other event types only repaint.
     */
    private void repaintTicketsByEventHandler(RepaintTicketsByEventAction action) {
        TicketDto ticket = context.getSelectedTicket();
        switch (action.getEvent().getType()) {
            case TICKET_ASSIGNED:
                ticket.setAssigneeId(action.getEvent().getAssigneeId());
                break;
            case TICKET_PRIORITY_CHANGED:
                ticket.setPriorityId(action.getEvent().getStatusId());
                break;
            case TICKET_TAGS_ADDED:
                if (ticket.getTagIds() == null) {
                    // Tag list is created on first add and set back to null once emptied, so "no
                    // tags" is always stored as null.
                    ticket.setTagIds(new Vector<>());
                }
                ticket.getTagIds().add(action.getEvent().getStatusId());
                break;
            case TICKET_TAGS_REMOVED:
                // Declared Integer so List.remove(Object) removes the tag by value, not by index.
                Integer tagId = action.getEvent().getStatusId();
                ticket.getTagIds().remove(tagId);

                if (ticket.getTagIds().isEmpty()) {
                    ticket.setTagIds(null);
                }
                break;
            case TICKET_CLOSED:
                EventActions.CLEAR_EVENTS.post();
                // Removes the closed ticket from the stored list by equality with the selected
                // object, then clears the selected id.
                context.getTickets().remove(context.getSelectedTicket());
                context.setSelectedTicketId(0);
                break;
        }
        new RepaintTicketsAction(context.getTickets()).post();
    }

    private void updateAllTicketsAndEvents(UpdateCSAction action) {
        new LoadTicketsByModeAction(context.getViewMode()).post();
        // With isUpdateSelectedCard the current selection is reloaded, else the card id from the
        // action; -1000 marks a group rather than a ticket.
        int id = action.isUpdateSelectedCard() ? context.getSelectedTicketId() : action.getCardId();
        if (id != -1000) {
            // Selected again after the reloaded list has cleared the selection, with its bottom panel.
            RestController.getTicketById(id, ticketDto -> new LoadedTicketState(ticketDto).post());
            new TicketingHyperlinkAction(HyperlinkBuilder.builder().setPrefix(TicketingController.PREFIX_URL).addParam(TicketingController.PREFIX_ID, id).build()).post();
        } else {
            new UpdateEventsTicketingAction(false).post();
            // Here id is -1000, so events are loaded for the stored group.
            new LoadEventsByGroupIdAction(id, context.getGroupId()).post();
        }
    }

    private void createEventHandler(CreateEventCSAction action) {
        // A list of events takes precedence over the single event.
        if (action.getEvents() != null) {
            createEventList(action.getEvents());
        } else {
            createEvent(action.getEvent(), action.isFollowUp(), action.getAdditionalAction());
        }
    }

    private void createEvent(EventDto event, boolean isFollowUp, Runnable additionalAction) {
        // Follow-ups clear the events panel before the request.
        if (isFollowUp) EventActions.CLEAR_EVENTS.post();
        RestController.createEvent(event, new RestController.Callback<Void>() {
            @Override
            public void result(Void data) {
                new RepaintTicketsByEventAction(event).post();
                EventActions.REPAINT_EVENTS.post();
                CSActions.UPDATE_DATA_FOR_FINANCE.post();
                // Runs after the local ticket patch and repaints, before navigating back to the
                // selected ticket.
                additionalAction.run();
                new TicketingHyperlinkAction(HyperlinkBuilder.builder().setPrefix(TicketingController.PREFIX_URL).addParam(TicketingController.PREFIX_ID, TicketingPresenter.this.context.getSelectedTicketId()).build()).post();
            }

            @Override
            public void error(com.belverex.language.Error errorCode, String message, Map<String, Object> data) {
                // Only the two invoice-number errors offer a retry; any other error shows its code
                // and message.
                if (errorCode != com.belverex.language.Error.INVOICE_NUMBER_DUPLICATE && errorCode != com.belverex.language.Error.INVOICE_NUMBER_NOT_FOUND)
                    Dialog.create(errorCode + "\n" + message);
                else {
                    Dialog.create(errorCode)
                            .confirmation(CommonInfo.SAVE, () -> {
                                // The retry clears the public note and saves through the
                                // app-container action with the same follow-up runnable.
                                event.setPublicNote(null);
                                new SaveEventTicketingAppContainerAction(event, additionalAction).post();
                            })
                            .auxButton(CommonInfo.CANCEL, () -> {
                                // Cancel and dialog close both clear events and trigger a full
                                // reload through UpdateCSAction.
                                EventActions.CLEAR_EVENTS.post();
                                new UpdateCSAction().post();
                            })
                            .then(() -> {
                                EventActions.CLEAR_EVENTS.post();
                                new UpdateCSAction().post();
                            });
                }

            }
        });
    }

    private void createEventList(List<EventDto> eventList) {
        // Patches each event in list order, then repaints events once; unlike the single path, no
        // finance update or follow-up runnable runs.
        RestController.createEvents(eventList, data -> {
            for (EventDto event : eventList)
                new RepaintTicketsByEventAction(event).post();
            EventActions.REPAINT_EVENTS.post();
            new TicketingHyperlinkAction(HyperlinkBuilder.builder().setPrefix(TicketingController.PREFIX_URL).addParam(TicketingController.PREFIX_ID, context.getSelectedTicketId()).build()).post();
        });
    }

    private void updateEventsHandler(UpdateEventsTicketingAction action) {
        // When not on the base right-side page the user token is refreshed as well.
        context.setIsBasePageRightSide(action.isBasePageRightSide());
        if (!action.isBasePageRightSide()) {
            User.refreshToken();
        }
        if (action.getEvents() == null) {
            new LoadEventsByTicketAction(context.getSelectedTicketId()).post();
        }
        // Previous id 0 makes updateRightSide treat any non-zero selection as changed.
        context.setPreviousTicketId(0);
        if (action.getTicketId() != 0) {
            // This hyperlink reaches TicketingController.update, which loads the ticket unless it
            // is already selected.
            new TicketingHyperlinkAction(HyperlinkBuilder.builder().setPrefix(TicketingController.PREFIX_URL).addParam(TicketingController.PREFIX_ID, action.getTicketId()).build()).post();
        }
    }

    /**
     * As on the cases screen: the GOP dialog of the appointment, with its latest GOP event.
     */
    private void showGenerateGOPDialog(ShowGenerateGOPDialogAction action) {
        RestController.getInitialGopData(action.getAppointment().getAppointmentId(), initialGopData -> {
            // The comparator is reversed, so min returns the highest event id; with GOP ids 3 and
            // 7, event 7 is chosen, and null when none match.
            EventDto gopEvent = EventsState.getInstance().getEvents().stream()
                    .filter(event -> event.getType() == EventTypeEnum.GUARANTEE_OF_PAYMENT)
                    .filter(event -> event.getAppointmentId() == action.getAppointment().getAppointmentId())
                    .min((event1, event2) -> Integer.compare(event2.getEventId(), event1.getEventId()))
                    .orElse(null);
            ticketingView.showGenerateGOPDialog(initialGopData, gopEvent, action.getAppointment().getProfileId());
        });
    }

    private void loadEventsByTicketHandler(LoadEventsByTicketAction action) {
        // Intentionally empty
    }

    /**
     * Like onTicketsLoadedHandler, this stores the unfiltered list.
     */
    private void updateTicketsByViewModeHandler(UpdateTicketsByViewModeState action) {
        // Unlike onTicketsLoadedHandler, view mode, selection and group are left as they are.
        List<TicketDto> filteredList = context.getTicketsFilterSort().filterSort(action.getTickets());
        context.setTickets(action.getTickets());
        new RepaintTicketsAction(filteredList).post();
    }

    private void unselectTicketHandler() {
        // Same reset values as a list reload: selected 0, previous -1.
        context.setSelectedTicketId(0);
        context.setPreviousTicketId(-1);
        ticketingView.showRightSection(false);
        EventActions.CLEAR_EVENTS.post();
    }

    private void showFindUerPopup(ShowAddUserDialogAction action) {
        // A policy number takes precedence; the conversation id is stored only for dialogs opened
        // from an incoming message.
        if (action.getPolicyNumber() != null) {
            ticketingView.showAddUserDialogWithPolicyNumber(action.getPolicyNumber());
        } else {
            if (action.withIncomingMessage()) {
                context.setConversationId(action.getConversationId());
            }
            ticketingView.showAddUserDialog(action.withIncomingMessage());
        }
    }

    private void showTicketingFilterDialog() {
        ticketingView.showTicketingFilterDialog();
    }

    @Override
    public void setView(TicketingView view) {
        this.ticketingView = view;
    }

    @Override
    public boolean isActive() {
        // True only while ticketing is the current module, which TicketingController sets in
        // initView and update.
        return SharedContext.getCurrentlyActiveModule() == ModuleType.TICKETING;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(LoadTicketAction.class, this::loadTicketHandler);
        registerActionHandler(LoadedTicketsByModeState.class, this::onTicketsLoadedHandler);
        registerActionHandler(LoadedTicketState.class, this::onLoadedTicketHandler);
        registerActionHandler(LoadEventsByTicketAction.class, this::loadEventsByTicketHandler);
        registerActionHandler(CreateEventCSAction.class, this::createEventHandler);
        registerActionHandler(UpdateCSAction.class, this::updateAllTicketsAndEvents);
        registerActionHandler(ShowAddUserDialogAction.class, this::showFindUerPopup);
        registerActionHandler(TicketingActions.UPDATE_TICKETS_GROUP, this::updateTicketingGroup);
        registerActionHandler(CSAppContainerHyperlinkAction.class, this::appContainerHyperlinkHandler);
        registerActionHandler(RepaintTicketsByEventAction.class, this::repaintTicketsByEventHandler);
        registerActionHandler(UpdateEventsTicketingAction.class, this::updateEventsHandler);
        registerActionHandler(UpdateTicketsByViewModeState.class, this::updateTicketsByViewModeHandler);
        registerActionHandler(TicketingActions.SHOW_FILTER_DIALOG, this::showTicketingFilterDialog);
        registerActionHandler(TicketingActions.UNSELECT_TICKET, this::unselectTicketHandler);
        registerActionHandler(TicketingActions.TOKEN_OVERRIDDEN, this::tokenLoadedHandler);
        registerActionHandler(TicketingActions.LOADED_MESSAGES, this::onLoadMessageEventsHandler);
        registerActionHandler(ShowGenerateGOPDialogAction.class, this::showGenerateGOPDialog);
        // Both notifications only post a fresh UpdateCSAction, so they reload tickets through
        // updateAllTicketsAndEvents.
        registerActionHandler(AppointmentUpdatedAction.class, action -> new UpdateCSAction().post());
        registerActionHandler(Notifications.MOVED_TO_RELATED_CASE, () -> new UpdateCSAction().post());
    }
}
