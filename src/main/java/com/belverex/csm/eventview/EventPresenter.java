/*
 * Presenter for a ticket's events timeline: it registers handlers for event-view actions, fetches
 * events, messages and tasks through RestController, and pushes filtered items to the EventView.
 * Loading is asynchronous and goes round the action bus. loadEvents posts a LoadedEventsState from
 * the REST callback, and onEventsLoadedHandler then stores the lists in the EventsState singleton,
 * rebuilds its item holder and repaints. Lists, selection and filter model live in that singleton,
 * so every caller of EventsState.getInstance() sees the same state. setView must be called before
 * any handler that touches the view runs.
 */
package com.belverex.csm.eventview;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.CSUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.enums.InvoiceBatchStatusEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.bloc.actions.FollowUpTicketingAction;
import com.belverex.csm.eventview.bloc.actions.LoadEventsAction;
import com.belverex.csm.eventview.bloc.actions.LoadMessageEventsAction;
import com.belverex.csm.eventview.bloc.actions.RepaintAndScrollToSelectedEventAction;
import com.belverex.csm.eventview.bloc.actions.SetSelectedEventAction;
import com.belverex.csm.eventview.bloc.actions.ShowReviewChangesDialogAction;
import com.belverex.csm.eventview.bloc.actions.TitleBaseAction;
import com.belverex.csm.eventview.bloc.states.LoadedEventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.FilterEvents;
import com.belverex.csm.financeview.FinancePresenter;
import com.belverex.csm.pages.doctorpayment.actions.DoctorPaymentAction;
import com.belverex.csm.ticketingview.bloc.actions.TicketingActions;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("unused")
public class EventPresenter implements BaseMvp.Presenter<EventView> {

    /**
     * Set by setView and null until then; every handler that touches the view depends on it.
     */
    private EventView eventView;
    /**
     * Shared singleton holding the events, messages, tasks, selected item, filter model and item
     * holder.
     */
    private final EventsState context = EventsState.getInstance();
    /**
     * Applied to the item holder's parent items before each repaint, so the view receives only
     * what passes it.
     */
    private final FilterEvents filterEvents = new FilterEvents();
    /**
     * Module that isActive compares with the active one; CASES when the presenter is built with no
     * arguments.
     */
    private final ModuleType moduleType;

    public EventPresenter() {
        this(ModuleType.CASES);
    }

    public EventPresenter(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Stores the three lists first, then updates the item holder from the same data. This way its
     * parent items reflect the new load before they are filtered and painted.
     */
    private void onEventsLoadedHandler(LoadedEventsState data) {
        context.setEvents(data.getEvents());
        context.setMessages(data.getMessages());
        context.setTasks(data.getTasks());
        context.getItemHolder().update(data.getEvents(), data.getMessages(), data.getTasks());
        repaintEvents(filterEvents.filter(context.getItemHolder().getParentItems()));

    }

    private void repaintEvents(List<ItemAdapter> eventsItems) {
        eventView.repaintEventsCase(eventsItems);
    }

    /**
     * Empties the shared lists in place rather than replacing them, then clears the view. The item
     * holder is not touched here.
     */
    private void clearEventsGroup() {
        context.getEvents().clear();
        context.getMessages().clear();
        context.getTasks().clear();
        eventView.clearEvents();
    }

    private void onTitleBaseChangeAction(TitleBaseAction action) {
        eventView.changeTitleBase(action.getItemId(), action.getGroup(), action.getColor());
    }

    private void setSelectedEventHandler(SetSelectedEventAction action) {
        context.setSelectedItem(action.getSelectedItem());
    }

    /**
     * Follow-ups go ahead at once for events that are not insurance charge types or that have no
     * invoice batch (id 0). Otherwise the batch is fetched, and the follow-up is allowed only
     * while the batch is still in PREPARATION; if not, a blocking dialog names the batch.
     */
    private void followUpEventHandler(FollowUpTicketingAction action) {
        EventDto followUpEventDetails = action.getEvent();
        if (!FinancePresenter.INSURANCE_CHARGE_EVENT_TYPES.contains(followUpEventDetails.getType()) || followUpEventDetails.getInvoiceBatchId() == 0) {
            addFollowUp(followUpEventDetails);
            return;
        }
        RestController.getInvoiceBatchById(
            followUpEventDetails.getInvoiceBatchId(),
            batch -> {
                if (batch.getStatusEnum() != InvoiceBatchStatusEnum.PREPARATION) {
                    eventView.showBlockFollowUpDialog(batch.getName());
                    return;
                }
                addFollowUp(followUpEventDetails);
            }
        );
    }

    /**
     * A new follow-up links to the last child in the event's chain, or to the event itself when
     * the children list is null or empty. Example: event 10 with children 11 and 12 gives parent id 12.
     */
    public void addFollowUp(EventDto event) {
        List<EventDto> childrenEventsList = EventsState.getInstance().getItemHolder().getChildrenEvents(event);
        Integer parentEventId = Objects.isNull(childrenEventsList) || childrenEventsList.isEmpty() ? event.getEventId() : childrenEventsList.get(childrenEventsList.size() - 1).getEventId();
        String parentEventIdString = String.valueOf(parentEventId);
        // Only these four event types lead anywhere; any other type produces no follow-up
        // navigation.
        switch (event.getType()) {
            // Opens the doctor payment page through CSUtils, supplying the hyperlink action as a
            // lambda. It then posts a DoctorPaymentAction with an empty list and the computed
            // parent id.
            case DOCTOR_PAYMENT -> {
                CSUtils.hyperLinkDoctorPaymentPage(() -> new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder()
                    .setPrefix("doctor_payment")
                    .build()).post());
                new DoctorPaymentAction(Collections.emptyList(), parentEventId).post();
            }
            // Each case opens the app named in the first argument, passing the appointment id as
            // id and the chain's last event as parentEventId, e.g. invoice_status with id=55 and
            // parentEventId=12.
            case INVOICE_STATUS -> doAppHyperlink("invoice_status", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parentEventIdString);
            case REVIEW -> doAppHyperlink("profile_review", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parentEventIdString);
            case CHARGE_INSURANCE_FEE -> doAppHyperlink("charge_insurance_fee", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parentEventIdString);
            case CHARGE_INSURANCE_COMMISSION -> doAppHyperlink("charge_insurance_commission", "id", String.valueOf(event.getAppointmentId()), "parentEventId", parentEventIdString);
        }
    }

    /**
     * Builds a hyperlink with the app name as prefix and the two parameters in order, and posts it
     * as a CSAppContainerHyperlinkAction.
     */
    private void doAppHyperlink(String appName, String idName, String id, String parentName, String parentEventIdString){
        new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder()
            .setPrefix(appName)
            .addParam(idName, id)
            .addParam(parentName, parentEventIdString)
            .build()).post();
    }

    private void showRevisionChangesDialogHandler(ShowReviewChangesDialogAction action) {
        eventView.showReviewChangesDialog(action.getPreviousRevision(), action.getCurrentRevision(), action.getCurrentRevisionEvent());
    }

    /**
     * Repaints from the item holder's current parent items without reloading, running them through
     * the filter again.
     */
    private void repaintEventsHandler() {
        repaintEvents(filterEvents.filter(context.getItemHolder().getParentItems()));
    }

    /**
     * The repaint is posted as an action rather than called directly. The item is then recorded as
     * selected, and the view scrolls to it.
     */
    private void repaintAndScroll(RepaintAndScrollToSelectedEventAction action) {
        EventActions.REPAINT_EVENTS.post();
        context.setSelectedItem(action.getItemAdapter());
        eventView.scrollToEvent(action.getItemAdapter());
    }

    /**
     * Fetches the ticket's events within the filter model's date range. The result is not applied
     * here; it is posted as a LoadedEventsState, which onEventsLoadedHandler picks up.
     */
    public void loadEvents(LoadEventsAction action) {
        RestController.getEvents(
            action.getTicketId(),
            context.getEventsFilterModel().getDateTimeFrom(),
            context.getEventsFilterModel().getDateTimeTo(),
            it -> new LoadedEventsState(it.getEvents(), it.getMessages(), it.getTasks()).post());
    }

    /**
     * The ticketing poll: reloads the polled ticket's events like loadEvents, then posts
     * LOADED_MESSAGES.
     */
    private void loadMessageEvents(LoadMessageEventsAction action) {
        RestController.getEvents(
            action.getTicket().getTicketId(),
            context.getEventsFilterModel().getDateTimeFrom(),
            context.getEventsFilterModel().getDateTimeTo(),
            it -> {
                new LoadedEventsState(it.getEvents(), it.getMessages(), it.getTasks()).post();
                // Posted after the LoadedEventsState, so listeners hear about new messages only
                // once the reload has been dispatched.
                TicketingActions.LOADED_MESSAGES.post();
            });
    }

    private void showEventsFilterDialog() {
        eventView.showEventsFilterDialog();
    }

    private void setDefaultAggregateEventsModel() {
        eventView.setDefaultAggregateEventsModel();
    }

    /**
     * Must be called before onLoadModule's handlers receive actions, since none of them check
     * eventView for null.
     */
    @Override
    public void setView(EventView view) {
        this.eventView = view;
    }

    /**
     * Active only while its module (CASES unless given) is the currently active module.
     */
    @Override
    public boolean isActive() {
        return SharedContext.getCurrentlyActiveModule() == moduleType;
    }

    /**
     * Wires each action class or EventActions constant to its handler. Until this runs, the
     * presenter reacts to nothing, not even its own LoadedEventsState.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(LoadedEventsState.class, this::onEventsLoadedHandler);
        registerActionHandler(TitleBaseAction.class, this::onTitleBaseChangeAction);
        registerActionHandler(SetSelectedEventAction.class, this::setSelectedEventHandler);
        registerActionHandler(LoadEventsAction.class, this::loadEvents);
        registerActionHandler(LoadMessageEventsAction.class, this::loadMessageEvents);
        registerActionHandler(FollowUpTicketingAction.class, this::followUpEventHandler);
        registerActionHandler(ShowReviewChangesDialogAction.class, this::showRevisionChangesDialogHandler);
        registerActionHandler(RepaintAndScrollToSelectedEventAction.class, this::repaintAndScroll);
        registerActionHandler(EventActions.CLEAR_EVENTS, this::clearEventsGroup);
        registerActionHandler(EventActions.REPAINT_EVENTS, this::repaintEventsHandler);
        registerActionHandler(EventActions.SHOW_EVENTS_FILTER_DIALOG, this::showEventsFilterDialog);
        registerActionHandler(EventActions.SET_DEFAULT_AGGREGATE_EVENTS_MODE, this::setDefaultAggregateEventsModel);
        // These are lambdas, so eventView and the selected item are read when the action arrives,
        // not at registration.
        registerActionHandler(EventActions.UPDATE_BOTTOM_EVENT_PANEL, () -> eventView.updateBottomPanel());
        registerActionHandler(EventActions.CONTACT_DOCTOR_UPDATE, () -> eventView.contactDoctorUpdate(context.getSelectedItem()));
    }
}
