/*
 * Drives the patient refund form. loadData picks the page's appointment and, when no events are
 * cached, asks the model for that appointment's charge and refund events. The action handler
 * stores the events, fills the presets, reasons and charge combo once, and computes the refundable
 * amount. View callbacks copy each user edit into PatientRefundState. createRefundEvent validates
 * the amount, builds a REFUND_PATIENT event from that state and posts it; its completion callback
 * cleans up and routes back. setView must be called before the other methods, since every path
 * writes to the view.
 */
package com.belverex.csm.pages.patientrefund;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.pages.patientrefund.actions.FindEventsByAppointmentIdsAndTypeIdsAction;
import com.belverex.csm.pages.patientrefund.model.PatientRefundModel;
import com.belverex.csm.pages.patientrefund.view.PatientRefundView;
import com.belverex.data.User;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PatientRefundPresenter implements BaseMvp.Presenter<PatientRefundView> {
    
    private final PatientRefundModel model;
    private final PatientRefundState state;
    private final PageRouter router;
    private PatientRefundView patientRefundView;
    
    public PatientRefundPresenter(PageRouter router, PatientRefundModel model) {
        this.model = model;
        state = new PatientRefundState();
        this.router = router;
    }
    
    @Override
    public void onLoadModule() {
        // Registers updateData as the handler for FindEventsByAppointmentIdsAndTypeIdsAction; each
        // received action's event list replaces state.events.
        registerActionHandler(FindEventsByAppointmentIdsAndTypeIdsAction.class, this::updateData);
    }
    
    /**
     * Stores the received events and fills the combos only the first time after a clean. It then
     * refreshes the status and doctor sections from the appointment that loadData set.
     */
    private void updateData(FindEventsByAppointmentIdsAndTypeIdsAction action) {
        state.setEvents(action.getEvents());
        if (shouldInitializeChargeSection()) {
            initChargeCombo();
        }
        
        AppointmentGetDto appointment = state.getAppointment();
        patientRefundView.updateStatusSection(ToolsForAppointment.setupAppointmentStatusAction(appointment));
        patientRefundView.repaintDoctorSection(appointment);
    }
    
    /**
     * The combos are filled at most once per state lifetime: prefillRefundSection sets
     * isCombosSet, and only state.clean resets it. The initial data holder must be present because
     * the presets are read from it.
     */
    private boolean shouldInitializeChargeSection() {
        return state.getEvents() != null
                && getinitialDataHolder() != null
                && !state.isCombosSet();
    }
    
    /**
     * Lists each applicable event as "amount; timestamp", keyed by its event id, and preselects
     * the highest id; for example, ids 12, 40 and 31 select 40. With no events, the combo gets a
     * single NO_CHARGE_TO_REFUND entry with id -1 and confirm is disabled. max then stays -1, so
     * chargeAmount becomes -1 and updateAmount zeroes the amount.
     */
    private void initChargeCombo() {
        List<EventDto> applicableEvents = getChargeEvents();
        if (applicableEvents.isEmpty()) {
            patientRefundView.addToChargeCombo(Ticketing.NO_CHARGE_TO_REFUND, -1);
            patientRefundView.setConfirmButtonDisabled(true);
        }
        int max = -1;
        for (EventDto eventDto : applicableEvents) {
            patientRefundView.addToChargeCombo(XVL.formatter.format("{0}; {1}", eventDto.getCurrency().format(eventDto.getAmount()), eventDto.getTimestamp()),
                    eventDto.getEventId());
            if (max < eventDto.getEventId()) {
                max = eventDto.getEventId();
            }
        }
        patientRefundView.setChargeComboValue(max);
        state.setChargeAmount(max);
        
        // updateAmount must follow setChargeAmount, because it looks up the charge by that id. The
        // amount it computes is then shown rounded to two decimals.
        updateAmount();
        patientRefundView.setAmountValue(XVL.formatter.fromDouble(state.getAmount(), 2));
    }
    
    @Override
    public void setView(PatientRefundView view) {
        this.patientRefundView = view;
    }
    
    /**
     * Before filtering, this refills the presets and reasons and clears the charge combo. With no
     * appointment, it returns the current subscriber's zero-appointment REFUND_PATIENT events
     * whose own id is not the parent of another such refund. Otherwise it returns the
     * CHARGE_PATIENT events of the current appointment.
     */
    public List<EventDto> getChargeEvents() {
        List<EventDto> events = state.getEvents();
        prefillRefundSection();
        if (state.getAppointment() == null) {
            int subscriberId = getSubscriberId();
            return getRefundEventsForZeroAppointment(events, subscriberId, getRefundEventsIds(events, subscriberId));
        }
        return getChargeEventsForAppointmentWithValidType(events);
    }
    
    /**
     * Rebuilds the patient-note presets (value with translation id) and the reasons (value with
     * id) from the initial data. It then empties the charge combo so initChargeCombo starts from a
     * blank list.
     */
    private void prefillRefundSection() {
        state.setCombosSet(true);
        patientRefundView.clearPatientNotesPreset();
        for (EnumDto presetEnum : getPresetByType(PresetEnum.PATIENT_REFUND)) {
            patientRefundView.addPatientNotesPreset(presetEnum.getValue(), presetEnum.getTranslationId());
        }
    
        patientRefundView.clearReason();
        for (EnumDto presetEnum : getPresetByType(PresetEnum.PATIENT_REFUND_REASONS)) {
            patientRefundView.addReason(presetEnum.getValue(), presetEnum.getId());
        }
        patientRefundView.clearChargeCombo();
    }
    
    /**
     * Clears the previous form when switching records. With an appointment loaded, it cleans when
     * the id differs; with none, it cleans only when events were already loaded and the new id
     * resolves to an appointment. Example: appointment 7 loaded and a call with 9 gives a clean;
     * no appointment and no events gives none.
     */
    public void loadData(int appId, int parentEventId) {
        AppointmentGetDto appointment = state.getAppointment();
        if (appointment != null
                ? appointment.getAppointmentId() != appId
                : state.getEvents() != null && ToolsForAppointment.getAppointment(appId) != null) {
            clean();
        }
        state.setAppointment(ToolsForAppointment.getAppointment(appId));
        
        // Afterwards parentId always equals parentEventId, because the setter runs unless the two
        // already matched.
        if (state.getAppointment() == null || state.getParentId() != parentEventId) {
            state.setParentId(parentEventId);
        }
        
        // Fetches only when nothing is cached, so clean, which nulls events, is what triggers a
        // reload. Both refund and charge types are requested, so refunded totals can be computed
        // from the same list.
        if (state.getEvents() == null) {
            model.findEventsByAppointmentIdsAndTypeIds(Collections.singletonList(appId),
                    Arrays.asList(EventTypeEnum.REFUND_PATIENT, EventTypeEnum.CHARGE_PATIENT));
        }
    }
    
    /**
     * chargeAmount holds the selected charge's event id, not money. Zero or negative (including -1
     * from an empty combo) resets the amount and hides the refunded text. Otherwise the charge is
     * found by id and its amount is rounded to two decimals in place, via format and parse. The
     * refundable amount is the charge minus prior refunds: 100.00 with refunds of 30 and 20 gives
     * 50.00. If no event matches the id, only the screen is refreshed.
     */
    public void updateAmount() {
        if (state.getChargeAmount() <= 0) {
            state.setAmount(0.0);
            patientRefundView.updateAmount(0.0);
            patientRefundView.setRefundedAmountText(null);
            return;
        }
        
        List<EventDto> events = state.getEvents();
        EventDto eventDto = events.stream()
                .filter(isEventIdEquals(state.getChargeAmount()))
                .findFirst()
                .orElse(null);
        
        if (eventDto != null) {
            state.setCharge(eventDto);
            eventDto.setAmount(XVL.formatter.parseDouble(XVL.formatter.fromDouble(eventDto.getAmount(), 2)));
            double refunded = calculateRefundedAmount(events, eventDto);
            state.setRefunded(refunded);
            state.setAmount(eventDto.getAmount() - refunded);
            patientRefundView.updateAmount(eventDto.getAmount() - refunded);
            updateRefundedAmountDisplay(eventDto, refunded);
        }
    
        XVL.screen.update();
    }
    
    private void updateRefundedAmountDisplay(EventDto eventDto, double refunded) {
        patientRefundView.setRefundedAmountText(Ticketing.ALREADY_REFUNDED_AMOUNT,
                eventDto.getCurrency().format(refunded));
        // The refunded text is emphasised only when something was already refunded.
        patientRefundView.setRefundedAmountAlpha(refunded != 0);
    }
    
    /**
     * The amount check runs before view validation, so an excessive amount shows the dialog even
     * when other fields are also invalid.
     */
    public void createRefundEvent() {
        if (isRefundAmountInvalid()) {
            Dialog.create(Wizard.REFUND_HIGHER_THAN_CHARGE);
            return;
        }
        
        if (!patientRefundView.isValid()) {
            return;
        }
        
        saveEventAndUpdateEventsGroup(buildRefundEvent());
    }
    
    public void translatedText(int translationId, Consumer<String> callback) {
        model.translatedText(translationId, callback);
    }
    
    public List<EnumDto> getPresetByType(PresetEnum type) {
        return getinitialDataHolder().getPresetByType(type);
    }
    
    /**
     * Stores the selected charge id only; the refundable amount changes only when updateAmount is
     * called.
     */
    public void onChargeComboChange(int chargeId) {
        state.setChargeAmount(chargeId);
    }
    
    /**
     * A null reason throws NullPointerException when unboxed into the int setter.
     */
    public void onReasonChange(Integer reason) {
        state.setReason(reason);
    }
    
    public void onInternalNotesChange(String internalNotes) {
        state.setInternalNotes(internalNotes);
    }
    
    public void onPatientNotesPresetChange(Integer presetId) {
        state.setPatientNotesPreset(presetId);
    }
    
    public void onPatientNotesChange(String patientNotes) {
        state.setPatientNotes(patientNotes);
    }
    
    public void onAttachmentsChange(List<PhotoDto> attachments) {
        state.setAttachments(attachments);
    }
    
    /**
     * Overrides the computed refundable amount with the user's entry; isRefundAmountInvalid checks
     * it on submit.
     */
    public void onAmountChange(double amount) {
        state.setAmount(amount);
    }
    
    private InitialDataHolder getinitialDataHolder() {
        return SharedContext.getInstance().getInitialDataHolder();
    }
    
    /**
     * Any nonzero parent id, set through loadData, marks a follow-up refund.
     */
    private boolean isFollowUp() {
        return state.getParentId() != 0;
    }
    
    /**
     * Only in the CASES module does the selected case's ticket supply the subscriber. Elsewhere
     * this is 0, so only events with subscriber id 0 match.
     */
    private int getSubscriberId() {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
                ? CasesState.getInstance().getSelectedCase().getTicket().getSubscriberId()
                : 0;
    }
    
    /**
     * For follow-ups, appointment and case come from the parent event, and stay unset if the
     * parent is not among the loaded events. Otherwise they come from the appointment, or from the
     * selected case when there is no appointment. The selected charge id becomes the parent event
     * id and the reason becomes the status id.
     */
    private EventDto buildRefundEvent() {
        AppointmentGetDto appointmentDto = state.getAppointment();
        EventDto eventDto = new EventDto();
        
        if (isFollowUp()) {
            EventDto parentEvent = getParentEvent(state.getEvents(), state.getParentId());
            if (parentEvent != null) {
                eventDto.setAppointmentId(parentEvent.getAppointmentId());
                eventDto.setCaseId(parentEvent.getCaseId());
            }
        } else {
            if (appointmentDto == null) {
                setEventFieldsRequiredForNoAppCharge(eventDto);
            } else {
                eventDto.setAppointmentId(appointmentDto.getAppointmentId());
                eventDto.setCaseId(appointmentDto.getCaseId());
            }
        }
        
        eventDto.setType(EventTypeEnum.REFUND_PATIENT);
        eventDto.setParentEventId(state.getChargeAmount());
        eventDto.setAmount(state.getAmount());
        eventDto.setCurrency(state.getCharge().getCurrency());
        eventDto.setStatusId(state.getReason());
        eventDto.setInternalNote(state.getInternalNotes());
        eventDto.setPublicNote(state.getPatientNotes());
        eventDto.setPhotos(state.getAttachments());
        
        return eventDto;
    }
    
    /**
     * Sums the REFUND_PATIENT events that point at this charge, ignoring those with appointment id
     * 0.
     */
    private double calculateRefundedAmount(List<EventDto> events, EventDto eventDto) {
        Predicate<EventDto> callBackPredicate = event -> isTypeEquals(EventTypeEnum.REFUND_PATIENT)
                .and(isParentEventIdEquals(eventDto.getEventId()))
                .and(isAppointmentIdEquals(0).negate())
                .test(event);
        return events.stream()
                .filter(callBackPredicate)
                .mapToDouble(EventDto::getAmount)
                .sum();
    }
    
    /**
     * Only a positive amount can fail. With a charge of 100 and 30 already refunded, 80 is
     * rejected (80 > 70) and 70 passes. Relies on state.charge having been set by updateAmount.
     */
    private boolean isRefundAmountInvalid() {
        return state.getAmount() > 0
                && state.getAmount() > state.getCharge().getAmount() - state.getRefunded();
    }
    
    private EventDto getParentEvent(List<EventDto> events, int eventId) {
        return events.stream()
                .filter(isEventIdEquals(eventId))
                .findFirst()
                .orElse(null);
    }
    
    /**
     * Outside the CASES module, both subscriber and case are 0.
     */
    private void setEventFieldsRequiredForNoAppCharge(EventDto eventDto) {
        eventDto.setAppointmentId(0);
        boolean isCasesModule = SharedContext.getCurrentlyActiveModule() == ModuleType.CASES;
        eventDto.setSubscriberId(isCasesModule ? CasesState.getInstance().getSelectedCase().getTicket().getSubscriberId() : 0);
        eventDto.setCaseId(isCasesModule ? CasesState.getInstance().getSelectedCase().getCaseId() : 0);
    }
    
    /**
     * The callback clears cached events and posts update actions for this module and the finance
     * grid. It refreshes the user token only for REIMBURSEMENT_PATIENT events, then resets this
     * form and navigates back.
     */
    private void saveEventAndUpdateEventsGroup(EventDto eventDto) {
        saveEventAndUpdateEventsGroup(eventDto, () -> {
            EventActions.CLEAR_EVENTS.post();
            new UpdateCSAction().post();
            FinanceActions.UPDATE_GRID_DATA.post();
            if (eventDto.getType() == EventTypeEnum.REIMBURSEMENT_PATIENT) {
                User.refreshToken();
            }
            clean();
            router.back();
        });
    }
    
    private void saveEventAndUpdateEventsGroup(EventDto eventDto, Runnable runnable) {
        new CreateEventCSAction(eventDto, isFollowUp(), runnable).post();
    }
    
    /**
     * Clears the view and resets state; because events become null, the next loadData refetches.
     */
    private void clean() {
        patientRefundView.clean();
        state.clean();
    }
    
    private List<EventDto> getRefundEventsForZeroAppointment(List<EventDto> events, int currentSubscriberId, List<Integer> refundedEvents) {
        Predicate<EventDto> callBackPredicate = event -> isTypeEquals(EventTypeEnum.REFUND_PATIENT)
                .and(isSubscriberIdEquals(currentSubscriberId))
                .and(isAppointmentIdEquals(0))
                .and(isEventIdNotIn(refundedEvents, event.getEventId()))
                .test(event);
        return events.stream()
                .filter(callBackPredicate)
                .collect(Collectors.toList());
    }
    
    private List<EventDto> getChargeEventsForAppointmentWithValidType(List<EventDto> events) {
        Predicate<EventDto> callBackPredicate = event -> isTypeEquals(EventTypeEnum.CHARGE_PATIENT)
                .and(isContainId(Collections.singletonList(getAppointmentId()), event.getAppointmentId()))
                .and(isAppointmentIdEquals(0).negate())
                .test(event);
        return events.stream()
                .filter(callBackPredicate)
                .collect(Collectors.toList());
    }
    
    /**
     * Collects the parent ids referenced by the subscriber's zero-appointment refunds;
     * getRefundEventsForZeroAppointment drops events whose id appears here.
     */
    private List<Integer> getRefundEventsIds(List<EventDto> events, int currentSubscriberId) {
        Predicate<EventDto> callBackPredicate = isTypeEquals(EventTypeEnum.REFUND_PATIENT)
                .and(isSubscriberIdEquals(currentSubscriberId))
                .and(isAppointmentIdEquals(0));
        return events.stream()
                .filter(callBackPredicate)
                .map(EventDto::getParentEventId)
                .collect(Collectors.toList());
    }
    
    /**
     * Requires an appointment in state; its only caller runs only when one is set.
     */
    private Integer getAppointmentId() {
        return state.getAppointment().getAppointmentId();
    }
    
    private Predicate<EventDto> isEventIdEquals(int value) {
        return x -> x.getEventId() == value;
    }
    
    private Predicate<EventDto> isParentEventIdEquals(int value) {
        return x -> x.getParentEventId() == value;
    }
    
    private Predicate<EventDto> isTypeEquals(EventTypeEnum value) {
        return x -> x.getType().equals(value);
    }
    
    private Predicate<EventDto> isSubscriberIdEquals(long value) {
        return x -> x.getSubscriberId() == value;
    }
    
    private Predicate<EventDto> isAppointmentIdEquals(long value) {
        return x -> x.getAppointmentId() == value;
    }
    
    /**
     * Ignores the tested event and checks the value captured when the predicate is built. Callers
     * build a new predicate per event inside their lambda, passing that event's id.
     */
    private Predicate<EventDto> isContainId(List<Integer> container, Integer value) {
        return event -> container.contains(value);
    }
    
    private Predicate<EventDto> isEventIdNotIn(List<Integer> container, Integer value) {
        return event -> !container.contains(value);
    }
}
