/*
 * Drives the invoice status page. loadData asks the model for the appointments, and the three
 * handlers registered in onLoadModule receive the model's asynchronous answers and write them into
 * an InvoiceStatusState that the view reads and edits through this presenter. Once appointments
 * arrive, a follow-up (non-zero parent id) loads the parent event to prefill the form; otherwise
 * the doctor invoice amount is calculated and a new invoice number is generated.
 * onCreateRecordButtonClick turns the state into an EventDto, saves it for one or many
 * appointments, then resets and navigates away.
 */
package com.belverex.csm.pages.invoicestatus;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.BulkRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.api.PhotoDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.pages.invoicestatus.actions.SuccessfulGetAppointmentAndEventsAction;
import com.belverex.csm.pages.invoicestatus.actions.SuccessfulGetInvoiceAmountAction;
import com.belverex.csm.pages.invoicestatus.actions.SuccessfulGetParentEventAction;
import com.belverex.currency.CurrencyCache;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

public class InvoiceStatusPresenter implements BaseMvp.Presenter<InvoiceStatusView> {

    private final InvoiceStatusState state;
    private final InvoiceStatusModel model;
    private InvoiceStatusView view;
    private PageRouter router;
    /**
     * Placeholder {1} takes the start date and {0} the end date; generateNotes passes the end
     * first, so the text reads from start to end.
     */
    private static final String GENERATED_NOTE_TEMPLATE = "1 appointment from {1} to {0}";

    public InvoiceStatusPresenter(PageRouter router) {
        this.state = new InvoiceStatusState();
        this.model = new InvoiceStatusModelImpl();
        this.router = router;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(SuccessfulGetParentEventAction.class, this::getParentEventActionHandler);
        registerActionHandler(SuccessfulGetInvoiceAmountAction.class, this::getInvoiceAmountActionHandler);
        registerActionHandler(SuccessfulGetAppointmentAndEventsAction.class, this::getAppointmentAndEventsActionHandler);
    }

    @Override
    public void setView(InvoiceStatusView view) {
        this.view = view;
    }

    private void getParentEventActionHandler(SuccessfulGetParentEventAction parentEventAction) {
        // Reached only on the follow-up path; the event is the one the model matched to the first
        // appointment, or null when none matched.
        state.initStateFromParentEvent(parentEventAction.getEvent());
        view.updateFieldsWithParentEvent(parentEventAction.getEvent());
    }

    private void getInvoiceAmountActionHandler(SuccessfulGetInvoiceAmountAction getInvoiceAmountAction) {
        state.updateStateFromPaymentDetails(getInvoiceAmountAction.getPaymentDetailsDto());
        view.updateFieldsWithPaymentDetails(getInvoiceAmountAction.getPaymentDetailsDto());

        // The number is the current date string, a dash and the first appointment's id, so
        // appointment 482 gives the date followed by -482; the follow-up path skips this and keeps
        // the parent's reference number.
        state.setInvoiceNumber(generateInvoiceNumber(state.getFirstAppointment().getAppointmentId()));
    }

    private void getAppointmentAndEventsActionHandler(SuccessfulGetAppointmentAndEventsAction getAppointmentAndEventsAction) {
        CurrencyCache.updateExchangeRates(getAppointmentAndEventsAction.getExchangeRates());

        state.setPaymentMethodDto(getAppointmentAndEventsAction.getPaymentMethodDto());
        state.setEvents(getAppointmentAndEventsAction.getEventDtoList());
        // The expiration date starts as today on every load; initStateFromParentEvent later
        // replaces it with the parent's due date.
        state.setDateExpiration(XVL.device.getCurrentDate(0));

        List<AppointmentGetDto> appointments = getAppointmentAndEventsAction.getAppointments();
        state.setAppointments(appointments);
        AppointmentGetDto appointment = appointments.get(0);

        state.setProfileId(appointment.getProfileId());

        // isFollowUp reads the parent id that loadData stored before the request; the first
        // appointment's id selects the matching child event or the amount to calculate.
        if (isFollowUp()) {
            model.findRelatedEventsByParentEventId(appointment.getAppointmentId(), state.getParentId());
        } else {
            model.getDoctorInvoiceAmount(appointment.getAppointmentId());
        }

        view.adjustFieldsVisibility(!areMultipleAppointmentsSelected());
        view.setupAppointmentStatusSection(ToolsForAppointment.setupAppointmentStatusAction(appointment));
        view.initFields();
    }

    /**
     * Joins day and month with a dot, so day 14 of month 11 gives 14.11.
     */
    private String getDateString(LocalDateTime timestamp) {
        return XVL.formatter.format("{0}.{1}", timestamp.getDay(), timestamp.getMonth());
    }

    /**
     * Protected, so a subclass can widen it; for any other payment method, including null,
     * generateNotes does nothing.
     */
    protected boolean isPaymentMethodSupportGeneratedNotes(PaymentMethod paymentMethod) {
        return paymentMethod == PaymentMethod.PAYONEER || paymentMethod == PaymentMethod.AIRWALLEX;
    }

    public void onCreateRecordButtonClick() {
        // Stops silently when the view rejects its input; no event is built and nothing is saved.
        if (!view.isValidInputFields()) {
            return;
        }

        EventDto eventDto = getFilledEvent();

        // Runs only after a successful save: clears events, posts the page and grid refreshes,
        // resets this page, then opens the details page for the first appointment's id captured
        // from eventDto.
        Runnable onSuccess = () -> {
            EventActions.CLEAR_EVENTS.post();
            new UpdateCSAction().post();
            FinanceActions.UPDATE_GRID_DATA.post();

            if (eventDto.getType() == EventTypeEnum.REIMBURSEMENT_PATIENT) {
                User.refreshToken();
            }

            clean();
            view.clean();
            router.doHyperlink(HyperlinkBuilder.builder()
                    .setPrefix("details")
                    .addParam(InvoiceStatusController.PREFIX_ID, eventDto.getAppointmentId())
                    .build());
        };

        // More than one appointment sends one event template plus all ids through the bulk
        // endpoint; otherwise the event already names its single appointment.
        if (multipleInvoicesSelected()) {
            BulkRequestDto bulkRequest = new BulkRequestDto(eventDto, getAppointmentIdList());
            model.saveEvents(bulkRequest, onSuccess);
        } else {
            model.saveEvent(eventDto, onSuccess);
        }
    }

    public void generateNotes() {
        AppointmentGetDto appointment = state.getFirstAppointment();
        // Only the two payment methods accepted by isPaymentMethodSupportGeneratedNotes get a
        // note; for any other method the existing notes stay untouched.
        if (isPaymentMethodSupportGeneratedNotes(state.getPaymentMethod()) && appointment != null) {
            StringBuilder titleBuilder = new StringBuilder();
            PatientDto patientDto = appointment.getPatient();
            // The title is the formatted Latin first name, a space, the last name, a space, then
            // day.month and a closing dot.
            titleBuilder.append(StringUtils.formatNamePart(
                    InsuranceDetails.getFirstNamePatientLatin(patientDto)))
                    .append(" ")
                    .append(StringUtils.formatNamePart(InsuranceDetails.getLastNamePatientLatin(patientDto)))
                    .append(" ").append(getDateString(appointment.getScheduledTimestamp())).append(".");
            String value = titleBuilder.toString();
            // Titles over 50 characters fall back to the template: name parts of 20 and 25
            // characters with date 14.11 give 20+1+25+1+5+1 = 53 characters, so the template is
            // used.
            if (titleBuilder.length() > 50) {
                LocalDateTime startTimestamp = appointment.getScheduledTimestamp();
                LocalDateTime endTimestamp = appointment.getScheduledTimestamp();

                value = XVL.formatter.format(GENERATED_NOTE_TEMPLATE,
                        getDateString(endTimestamp),
                        getDateString(startTimestamp));
            }
            state.setNotes(value);
            view.fieldsUpdate();
        }
    }

    public EventDto getFilledEvent() {
        EventDto invoiceEvent = new EventDto();

        // Only the first appointment goes into the event; in bulk mode the other ids travel
        // separately in BulkRequestDto.
        invoiceEvent.setAppointmentId(state.getFirstAppointment().getAppointmentId());
        invoiceEvent.setProfileId(state.getProfileId());

        invoiceEvent.setStatusId(state.getStatusId());
        invoiceEvent.setAmount(state.getAmount());
        invoiceEvent.setCurrency(state.getSelectedCurrency());
        // The due timestamp joins the chosen expiration date with the device's current time of
        // day.
        invoiceEvent.setDueTimestamp(LocalDateTime.of(state.getDateExpiration(), XVL.device.getCurrentTime()));
        invoiceEvent.setInternalNote(state.getNotes());
        invoiceEvent.setPhotos(state.getPhotos());
        invoiceEvent.setType(EventTypeEnum.INVOICE_STATUS);

        invoiceEvent.setPaymentMethod(state.getPaymentMethod());
        if (invoiceEvent.getPaymentMethod() == PaymentMethod.CREDIT_CARD) {
            invoiceEvent.setResponseNumber(state.getCardFourDigit());
        }

        invoiceEvent.setParentEventId(state.getParentId());

        // The reference number and the parent's payment ids are set only for a single appointment;
        // the invoice number is trimmed of surrounding spaces first.
        if (!multipleInvoicesSelected()) {
            invoiceEvent.setReferenceNumber(state.getInvoiceNumber().trim());

            if (isFollowUp()) {
                invoiceEvent.setPaymentIdList(getParentEvent().getPaymentIdList());
            }
        }

        return invoiceEvent;
    }

    /**
     * Unlike areMultipleAppointmentsSelected, this has no null check, so it needs appointments to
     * be loaded.
     */
    private boolean multipleInvoicesSelected() {
        return state.getAppointments().size() > 1;
    }

    /**
     * A parent id of 0, the controller's default when the URL has none, means a new invoice rather
     * than a follow-up.
     */
    public boolean isFollowUp() {
        return state.getParentId() != 0;
    }

    public AppointmentGetDto getAppointment() {
        return state.getFirstAppointment();
    }

    public EventDto getParentEvent() {
        return state.getParentEvent();
    }

    public void onCurrencyComboChange(Currency newTargetCurrency) {
        // The current currency is saved as the old one before it is replaced, so the conversion
        // runs from the previous currency to the new one.
        state.setOldCurrency(state.getSelectedCurrency());
        state.setSelectedCurrency(newTargetCurrency);

        // Converts at the parent event's timestamp for a follow-up, or at the first appointment's
        // scheduled time otherwise; the callback writes the result to the state and then the view.
        CurrencyProvider.convertAmountOnDate(state.getAmount(), state.getOldCurrency(), state.getSelectedCurrency(),
                isFollowUp() ? getParentEvent().getTimestamp() : getAppointment().getScheduledTimestamp(), amount -> {
                    state.setAmount(amount);
                    view.setAmountFieldValue(amount);
                    view.fieldsUpdate();
                });
    }

    public int getStatusId() {
        return state.getStatusId();
    }

    public void setStatusId(int statusId) {
        state.setStatusId(statusId);
    }

    public Currency getSelectedCurrency() {
        return state.getSelectedCurrency();
    }

    public List<PhotoDto> getPhotos() {
        return state.getPhotos();
    }

    public void setPhotos(List<PhotoDto> photos) {
        state.setPhotos(photos);
    }

    public PaymentMethod getPaymentMethod() {
        return state.getPaymentMethod();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        state.setPaymentMethod(paymentMethod);
    }

    public Integer getParentId() {
        return state.getParentId();
    }

    public String getNotes() {
        return state.getNotes();
    }

    public void setNotes(String notes) {
        state.setNotes(notes);
    }

    public String getInvoiceNumber() {
        return state.getInvoiceNumber();
    }

    public void setInvoiceNumber(String invoiceNumber) {
        state.setInvoiceNumber(invoiceNumber);
    }

    public LocalDate getDateExpiration() {
        return state.getDateExpiration();
    }

    public void setDateExpiration(LocalDate dateExpiration) {
        state.setDateExpiration(dateExpiration);
    }

    public Double getAmount() {
        return state.getAmount();
    }

    public void setAmount(Double amount) {
        state.setAmount(amount);
    }

    public void setOldCurrency(Currency oldCurrency) {
        state.setOldCurrency(oldCurrency);
    }

    public void setCardFourDigit(String cardFourDigitNumber) {
        state.setCardFourDigit(cardFourDigitNumber);
    }

    /**
     * Returns null before any load and after a reset, which is how loadData recognises a first
     * load.
     */
    public List<Integer> getAppointmentIdList() {
        if (state.getAppointments() == null) {
            return null;
        }
        return state.getAppointments().stream().map(AppointmentDto::getAppointmentId).collect(Collectors.toList());
    }

    public void loadData(List<Integer> appointmentIdList, int parentEventId) {
        state.setActiveSubscriberId(UserDetails.subscriberId());

        // notEquals stays true on a first load; otherwise it is true when the requested ids differ
        // from the loaded ones, and that resets state and view.
        boolean notEquals = true;
        if (getAppointmentIdList() != null) {
            notEquals = !CollectionUtils.equals(getAppointmentIdList(), appointmentIdList);
        }
        if (notEquals) {
            clean();
        }
        // Same ids, loaded appointments and the same parent id leave nothing to fetch; a changed
        // parent id alone refetches without a reset.
        if (state.getAppointments() != null && !notEquals && state.getParentId() == parentEventId) {
            return;
        }

        state.setParentId(parentEventId);
        model.findAppointmentsAndEventsByAppointmentIds(appointmentIdList);
    }

    public PaymentMethodDto getPaymentMethodDto() {
        return state.getPaymentMethodDto();
    }

    private String generateInvoiceNumber(int appointmentId) {
        return XVL.device.getCurrentDate(0).toString() + "-" + appointmentId;
    }

    public void clean() {
        // Clears the view first, then the state; resetState keeps parentId, profileId, events,
        // parentEvent and paymentMethodDto.
        view.clean();
        state.resetState();
    }

    public boolean areMultipleAppointmentsSelected() {
        if (state.getAppointments() == null) {
            return false;
        }
        return state.getAppointments().size() > 1;
    }
}
