/*
 * Drives a form that records a doctor payment event against selected invoices of one or more
 * appointments, either as a new payment or as a follow-up to an existing parent payment event.
 * Handlers bound in onLoadModule react to posted actions. They store appointment ids, the parent
 * event id, appointments and events in the shared DoctorPaymentState, fill the
 * InvoiceTablePresenter and push data to the view. The view calls the public methods to compute
 * the amount, build notes and create the event through the model. createEventOnClickButton needs
 * the state to already hold the selected invoice rows and either a first appointment or a matching
 * parent event.
 */
package com.belverex.csm.pages.doctorpayment;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PhotoDto;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.pages.doctorpayment.actions.ApplyGridSelectionAction;
import com.belverex.csm.pages.doctorpayment.actions.CalculateDoctorPaymentAction;
import com.belverex.csm.pages.doctorpayment.actions.DoctorPaymentAction;
import com.belverex.csm.pages.doctorpayment.actions.FindAppointmentsAndEventsByAppointmentIdsAction;
import com.belverex.csm.pages.doctorpayment.actions.RelatedEventsAction;
import com.belverex.csm.pages.doctorpayment.actions.UpdateCountSelectedRowAction;
import com.belverex.csm.pages.doctorpayment.table.InvoiceRow;
import com.belverex.csm.pages.doctorpayment.table.InvoiceTablePresenter;
import com.belverex.currency.CurrencyCache;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DoctorPaymentPresenter implements BaseMvp.Presenter<DoctorPaymentReportView> {

    /**
     * Written into the public note of each payment event built by createEventOnClickButton,
     * whatever its status.
     */
    private static final String FLAG_CHECK_PRICE_LIMIT = "-2";

    /**
     * Labels for the status combo, listed in the same order as PAYMENT_STATUSES; initStatus hands
     * both lists to the combo together.
     */
    private static final List<Ticketing> TEXTS = Arrays
            .asList(Ticketing.PAYMENT_WAS_SENT, Ticketing.PAYMENT_SHOULD_BE_SENT);

    private static final List<TaskStatusEnum> PAYMENT_STATUSES = Arrays
            .asList(TaskStatusEnum.COMPLETED, TaskStatusEnum.OPEN);

    private final DoctorPaymentState doctorPaymentState;

    private final DoctorPaymentModel model;

    private final InvoiceTablePresenter tablePresenter;

    /**
     * Set through setView. The handlers and the save callback use it without a null check, so it
     * must be set before they run; only updateCountSelectedInvoices tolerates its absence.
     */
    private DoctorPaymentReportView view;

    public DoctorPaymentPresenter(DoctorPaymentState doctorPaymentState,
            DoctorPaymentModel model,
            InvoiceTablePresenter tablePresenter) {
        this.doctorPaymentState = doctorPaymentState;
        this.model = model;
        this.tablePresenter = tablePresenter;
    }

    /**
     * Returns 0 without touching the table while no row list exists. Otherwise it pushes the row
     * count into the table presenter and refreshes its message before returning the same count, so
     * an empty list also gives 0 but sets the table count to 0.
     */
    public int selectAndCountInvoices() {
        if (this.doctorPaymentState.getSelectedInvoiceRows() == null) {
            return 0;
        }
        tablePresenter.setLinkedInvoiceCount(this.doctorPaymentState.getSelectedInvoiceRows().size());
        tablePresenter.updateInvoiceCountMessage();
        return this.doctorPaymentState.getSelectedInvoiceRows().size();
    }

    public void updateCountSelectedInvoices(UpdateCountSelectedRowAction action) {
        if (view != null) {
            this.view.setCountSelectedInvoicesOnLabel(action.getSelectedRow());
        }
    }

    /**
     * A parent event id of 0 means the payment is new rather than a follow-up.
     */
    private boolean isFollowUp() {
        return doctorPaymentState.getParentEventId() != 0;
    }

    /**
     * Looks the parent up among the loaded events by id and gives null when none matches, for
     * example before the events have been stored.
     */
    public EventDto getParentEvent() {
        return this.doctorPaymentState.getSelectedEvents().stream()
                .filter(eventDto -> eventDto.getEventId() == this.doctorPaymentState.getParentEventId())
                .findFirst()
                .orElse(null);
    }

    /**
     * Only the first selected appointment serves as the source of profile, subscriber and case
     * ids; null when the list is empty.
     */
    public AppointmentGetDto getAppointment() {
        if (CollectionUtils.isNotEmpty(this.doctorPaymentState.getSelectedAppointments())) {
            return this.doctorPaymentState.getSelectedAppointments().get(0);
        }
        return null;
    }

    public GenericComboField<Ticketing, TaskStatusEnum> initStatus() {
        return new GenericComboField<>(TEXTS, PAYMENT_STATUSES);
    }

    /**
     * A null currency skips the calculation. Only invoice-status events that are not cancelled
     * contribute their ids: with an open invoice-status event, a cancelled one and a
     * doctor-payment event, only the first id is sent. The view's amount is updated in
     * calculateDoctorPaymentResult when a CalculateDoctorPaymentAction is handled.
     */
    public void calculateDoctorPayment(Currency currency) {
        if (currency == null) {
            return;
        }
        List<Integer> invoiceIds = this.doctorPaymentState.getSelectedEvents().stream()
                .filter(eventDto -> eventDto.getType() == EventTypeEnum.INVOICE_STATUS
                        && eventDto.getStatusId() != TaskStatusEnum.CANCELLED.getId())
                .map(EventDto::getEventId)
                .collect(Collectors.toList());
        model.calculateDoctorPayment(currency, invoiceIds);
    }

    private void calculateDoctorPaymentResult(CalculateDoctorPaymentAction action) {
        this.view.updateAmount(action.getCalculatedPayment());
    }

    public void createEventOnClickButton(List<PhotoDto> images, PaymentMethod paymentMethod,
            LocalDate paymentDate, String comment, TaskStatusEnum statusEnum, Currency currency,
            double payment, String idPayonner) {
        EventDto eventDto = new EventDto();
        if (doctorPaymentState.getParentEventId() != 0) {
            eventDto.setParentEventId(doctorPaymentState.getParentEventId());
        }
        // For any status other than cancelled, the amount, currency, date and method come from the
        // form. A cancellation copies them from the parent event instead, so it needs
        // getParentEvent to find a match.
        if (statusEnum != TaskStatusEnum.CANCELLED) {
            eventDto.setAmount(payment);
            eventDto.setCurrency(currency);
            // The chosen payment date is combined with the device's current time of day.
            eventDto.setDueTimestamp(LocalDateTime.of(paymentDate, XVL.device.getCurrentTime()));
            if (paymentMethod != null) {
                eventDto.setPaymentMethod(paymentMethod);
            }
        } else {
            EventDto parentEventDto = getParentEvent();
            eventDto.setAmount(parentEventDto.getAmount());
            eventDto.setCurrency(parentEventDto.getCurrency());
            eventDto.setDueTimestamp(parentEventDto.getDueTimestamp());
            if (parentEventDto.getPaymentMethod() != null) {
                eventDto.setPaymentMethod(parentEventDto.getPaymentMethod());
            }
        }

        // Ids come from the parent event only for a follow-up with no selected appointment; in
        // every other case they come from the first appointment, which must then exist.
        eventDto.setProfileId(isFollowUpWithoutAppointment()
                ? this.getParentEvent().getProfileId()
                : this.getAppointment().getProfileId());
        eventDto.setStatusId(statusEnum.getId());
        eventDto.setInternalNote(comment);
        eventDto.setPhotos(images);

        // allMatch on an empty selection is true, so with no selected rows the else branch runs
        // and links an empty list.
        boolean isAllInvoicePaid = this.doctorPaymentState.getSelectedInvoiceRows()
                .stream()
                .allMatch(invoice -> invoice.getPaymentDate() != null);

        // A new, non-cancelled payment links only the invoices that are still unpaid
        if (eventDto.getStatusId() != TaskStatusEnum.CANCELLED.getId() && !isFollowUp() && !isAllInvoicePaid) {
            eventDto.setInvoiceIdList(doctorPaymentState.getSelectedInvoiceRows()
                    .stream()
                    .filter(invoice -> invoice.getPaymentDate() == null)
                    .map(InvoiceRow::getEventId)
                    .collect(Collectors.toList()));
        } else {
            // Cancellations, follow-ups and selections whose rows all carry a payment date link
            // every selected row. Example: with row A paid and row B unpaid, a new completed
            // payment links only B, while a follow-up links both A and B.
            eventDto.setInvoiceIdList(doctorPaymentState.getSelectedInvoiceRows().stream()
                    .map(InvoiceRow::getEventId)
                    .collect(Collectors.toList()));
        }
        eventDto.setType(EventTypeEnum.DOCTOR_PAYMENT);

        eventDto.setSubscriberId(isFollowUpWithoutAppointment()
                ? this.getParentEvent().getSubscriberId()
                : this.getAppointment().getPatient().getSubscriberId());
        eventDto.setCaseId(isFollowUpWithoutAppointment()
                ? this.getParentEvent().getCaseId()
                : this.getAppointment().getCaseId());

        // idPayonner is stored as the response number only for credit card payments and is dropped
        // for every other method.
        if (paymentMethod == PaymentMethod.CREDIT_CARD) {
            eventDto.setResponseNumber(idPayonner);
        }

        eventDto.setPublicNote(FLAG_CHECK_PRICE_LIMIT);

        // After the save, the callback clears cached events, posts a general update, refreshes the
        // finance grid and resets the form through view.clean.
        model.saveEvent(eventDto, () -> {
            EventActions.CLEAR_EVENTS.post();
            new UpdateCSAction().post();
            FinanceActions.UPDATE_GRID_DATA.post();
            if (eventDto.getType() == EventTypeEnum.REIMBURSEMENT_PATIENT) {
                User.refreshToken();
            }
            this.view.clean();
        });
    }

    /**
     * True only when no appointment is selected and a parent event id is set; the callers then
     * need getParentEvent to return that event.
     */
    private boolean isFollowUpWithoutAppointment() {
        return this.getAppointment() == null && isFollowUp();
    }

    /**
     * Appointments and events are stored before setupData runs, so getAppointment and
     * getParentEvent see the new data during setup. Exchange rates in the shared CurrencyCache are
     * refreshed at the same point.
     */
    private void appointmentsAndEventsByAppointmentIdsHandler(
            FindAppointmentsAndEventsByAppointmentIdsAction action) {
        view.updatePaymentMethodDto(action.getPaymentMethodDto());
        this.doctorPaymentState.setSelectedAppointments(action.getSelectedAppointments());
        this.doctorPaymentState.setSelectedEvents(action.getSelectedEvents());
        CurrencyCache.updateExchangeRates(action.getExchangeRates());
        this.view.setupData();
    }

    public void uploadAppointmentsAndEventsByAppointmentIds() {
        model.findAppointmentsAndEventsByAppointmentIds(doctorPaymentState.getSelectedAppointmentsId());
    }

    /**
     * Returns an empty string unless the method is PAYONEER, or AIRWALLEX with at least one
     * appointment. Each appointment adds its Latin first and last name and day.month followed by a
     * dot. With more than one appointment the text starts with the count, as in "2. ".
     */
    public String generateNotes(PaymentMethod paymentMethodEnum) {
        List<AppointmentGetDto> appointments = doctorPaymentState.getSelectedAppointments();

        if (paymentMethodEnum != PaymentMethod.PAYONEER && (
                paymentMethodEnum != PaymentMethod.AIRWALLEX || !CollectionUtils.isNotEmpty(
                        appointments))) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        if (appointments.size() > 1) {
            builder.append(appointments.size()).append(". ");
        }

        for (AppointmentGetDto appointment : appointments) {
            PatientDto patient = appointment.getPatient();
            builder.append(StringUtils.formatNamePart(InsuranceDetails.getFirstNamePatientLatin(patient)))
                    .append(" ")
                    .append(StringUtils.formatNamePart(InsuranceDetails.getLastNamePatientLatin(patient)))
                    .append(" ")
                    .append(getDateString(appointment.getScheduledTimestamp()))
                    .append(".");
        }

        String appointmentsList = builder.toString();
        // Past 50 characters the list is replaced by a summary. For example, three appointments on
        // 2.3, 5.3 and 9.3 give "3 appointments from 2.3 to 9.3".
        if (builder.length() > 50) {

            Optional<LocalDateTime> maxTimestamp = appointments.stream()
                    .map(AppointmentDto::getScheduledTimestamp)
                    .max(Comparator.naturalOrder());

            Optional<LocalDateTime> minTimestamp = appointments.stream()
                    .map(AppointmentDto::getScheduledTimestamp)
                    .min(Comparator.naturalOrder());

            // Text longer than 50 characters needs at least one appointment appended, so both min
            // and max are present in this branch.
            LocalDateTime max = null;
            LocalDateTime min = null;
            if (maxTimestamp.isPresent() && minTimestamp.isPresent()) {
                max = maxTimestamp.get();
                min = minTimestamp.get();
            }

            int appointmentsSize = appointments.size();
            return XVL.formatter.format(
                    "{0} {1} from {2} to {3}",
                    appointmentsSize,
                    (appointmentsSize == 1) ?
                            "appointment" : "appointments",
                    getDateString(min),
                    getDateString(max));
        }

        return appointmentsList;
    }

    /**
     * Renders the day, then the month, joined by a dot; year and time of day are dropped.
     */
    private String getDateString(LocalDateTime localDateTime) {
        return XVL.formatter.format("{0}.{1}", localDateTime.getDay(), localDateTime.getMonth());
    }

    /**
     * A non-zero parent id defers the state update: the model is asked for related events, and
     * relatedEventsHandler stores the ids later. With a zero parent id, the given appointment ids
     * are stored and the parent id is reset to 0 before the table loads.
     */
    private void updateIdsState(DoctorPaymentAction action) {
        if (action.getParentEventId() != 0) {
            model.findRelatedEventsByParentEventId(action.getParentEventId());
            return;
        }
        this.doctorPaymentState.setSelectedAppointmentsId(action.getAppointmentIds());
        this.doctorPaymentState.setParentEventId(action.getParentEventId());
        this.tablePresenter.initData(action.getAppointmentIds());
    }

    /**
     * Copies the ids into new lists so neither the state nor the table shares the action's list;
     * the parent event id is left unchanged.
     */
    private void updateIdsStateAfterApplyButton(ApplyGridSelectionAction action) {
        this.doctorPaymentState.setSelectedAppointmentsId(new ArrayList<>(action.getAppointmentIds()));
        this.tablePresenter.initDataAfterApply(
                new ArrayList<>(action.getAppointmentIds()), action.getGridSelection());
    }

    /**
     * Stores the parent id and appointment ids, fills the table from the stored ids, then asks the
     * model to load appointments and events for them.
     */
    private void relatedEventsHandler(RelatedEventsAction action) {
        this.doctorPaymentState.setParentEventId(action.getParentEventId());
        this.doctorPaymentState.setSelectedAppointmentsId(action.getAppointmentIds());
        this.tablePresenter.initData(this.doctorPaymentState.getSelectedAppointmentsId());
        uploadAppointmentsAndEventsByAppointmentIds();
    }

    public void showInvoiceTable() {
        this.tablePresenter.showInvoicesTable();
    }

    @Override
    public void setView(DoctorPaymentReportView view) {
        this.view = VisualComponent.initialize(view);
    }

    /**
     * Binds each action type the presenter listens for to its handler. Apart from the public
     * calls, every state change happens in these handlers.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(CalculateDoctorPaymentAction.class, this::calculateDoctorPaymentResult);
        registerActionHandler(FindAppointmentsAndEventsByAppointmentIdsAction.class,
                this::appointmentsAndEventsByAppointmentIdsHandler);
        registerActionHandler(DoctorPaymentAction.class, this::updateIdsState);
        registerActionHandler(RelatedEventsAction.class, this::relatedEventsHandler);
        registerActionHandler(ApplyGridSelectionAction.class, this::updateIdsStateAfterApplyButton);
        registerActionHandler(UpdateCountSelectedRowAction.class, this::updateCountSelectedInvoices);
    }

    /**
     * selectAndCountInvoices refreshes the table's count before the check. With zero rows, or no
     * row list, the user gets the at-least-one-invoice popup instead of the confirmation.
     */
    public void onCreateRecordButtonClicked() {
        if (selectAndCountInvoices() > 0) {
            view.createConfirmationRecordPopup();
        } else {
            view.createAtLeastOneInvoiceLinkedPopup();
        }
    }
}
