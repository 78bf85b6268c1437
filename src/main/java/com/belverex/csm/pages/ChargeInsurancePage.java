/*
 * Provides the shared form for charging an insurer a fee, a commission or both for one or more
 * appointments, with subclasses supplying the charge type, page name, amount calculation and
 * prepared events. ChargeSection rebuilds its state on each update: it resolves the appointment
 * and insurer, clears inputs on first load or on an appointment change, fills from a parent event
 * when following up, and reloads the batch list when the insurer or parent changes. The charge
 * button validates the fields, then either posts one bulk save or creates every prepared event.
 * buildEvent turns the form state into an EventDto of a given type, resolving the parent (or its
 * twin on combined-invoice insurers), case and subscriber.
 */
package com.belverex.csm.pages;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.InvoiceBatchDto;
import com.belverex.api.InvoiceBatchFilterDto;
import com.belverex.api.RestController;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.EntryFields;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.InvoiceBatchStatusEnum;
import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.financeview.FinanceState;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.InsuranceDetails;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.InsurerInvoiceType;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class ChargeInsurancePage extends AbstractReceiptAppointmentPage {

    /**
     * Value of the "unselected" batch entry; buildEvent replaces it with batch id 0 so no batch is
     * attached.
     */
    private static final int                              INDEX_FOR_EMPTY_BATCH_COMBO_VALUE = -1;
    /**
     * Paired by position with CHARGE_STATUSES, so SHOULD_CHARGE_INSURANCE maps to OPEN and
     * INSURANCE_CHARGED maps to COMPLETED; the two lists must stay the same length and order.
     */
    private static final List<Ticketing>                  TEXTS                             = Arrays.asList(Ticketing.SHOULD_CHARGE_INSURANCE,
            Ticketing.INSURANCE_CHARGED);
    private static final List<TaskStatusEnum>             CHARGE_STATUSES                   = Arrays.asList(TaskStatusEnum.OPEN, TaskStatusEnum.COMPLETED);
    /**
     * Links the two charge event types to their appointment adjustment types; it is protected so
     * subclasses can look up the adjustment for the event type they build.
     */
    protected static final Map<EventTypeEnum,
            AppointmentAdjustmentTypeEnum>                ADJUSTMENT_EVENT_TYPES            = new EnumMap<>(EventTypeEnum.class);
    /**
     * Filter used for every batch request: it covers all batch types, every insurer known to
     * InsuranceDetails and a date range ending at the current date, all fixed once when the class
     * loads.
     */
    public static final InvoiceBatchFilterDto            DEFAULT_FILTER_DTO                = new InvoiceBatchFilterDto();

    static {
        ADJUSTMENT_EVENT_TYPES.put(EventTypeEnum.CHARGE_INSURANCE_COMMISSION, AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_COMMISSION);
        ADJUSTMENT_EVENT_TYPES.put(EventTypeEnum.CHARGE_INSURANCE_FEE, AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_FEE);
    }

    static {
        // Insurer ids and the end date are read when the class loads, so insurers added later or a
        // date change during the session are not reflected.
        DEFAULT_FILTER_DTO.setInvoicesTypes(Arrays.stream(InvoiceBatchTypeEnum.values()).collect(Collectors.toList()));
        DEFAULT_FILTER_DTO.setInsurerIds(InsuranceDetails.allCompanies().stream().map(InsuranceCompanyDto::getCompanyId).collect(
                Collectors.toList()));
        DEFAULT_FILTER_DTO.setFromDate(LocalDate.of(2000, 1, 1));
        DEFAULT_FILTER_DTO.setToDate(XVL.device.getCurrentDate(0));
    }

    protected ChargeSection               chargeSection;
    private List<InsuranceCommissionsDto> insuranceCommissionsList;
    private InsuranceCompanyClientDto     insuranceCompany;
    /**
     * Set on open() and whenever the shown appointment id changes; while it is true,
     * ChargeSection.update clears the inputs before refilling them.
     */
    protected boolean                     isFirstLoad;
    private TopNavigationBar              topNavigationBar;
    /**
     * Appointment id seen by the last update; 0 also stands for "no appointment", so switching
     * between two no-appointment states does not reset the form.
     */
    private int                           lastAppointmentId                 = 0;

    public enum ChargeInsuranceTypeEnum {
        FEE,
        COMMISSION,
        COMBINE
    }

    @Override
    public void open() {
        super.open();
        isFirstLoad = true;
    }

    @Override
    public void initialize() {
        topNavigationBar = TopNavigationBar.create(this, getPageName(), false);
        chargeSection = new ChargeSection();

        sections.add(new AbstractAppointmentPage.StatusSection());
        sections.add(createDoctorSection());
        sections.add(chargeSection);
        sections.add(new BasePage.ButtonSection(Ticketing.BUTTON_CHARGE_INSURANCE,
                com.belverex.language.Error.INVOICE_NUMBER_NOT_FOUND, new ButtonAction()));
    }

    /**
     * Handler for the charge button. It stops at the first invalid field and focuses it once the
     * error is shown; otherwise it chooses bulk or per-event saving based on how many appointments
     * are selected.
     */
    private final class ButtonAction implements Runnable {

        @Override
        public void run() {
            if (!chargeSection.fields.validate()) {
                chargeSection.fields.showError().then(chargeSection.fields::focusOnInvalid);
                return;
            }

            // With several appointments the first prepared event serves as the template for the
            // bulk save; with one, every prepared event (for example both fee and commission in
            // the combined case) is created.
            if (isSelectedAppointmentSizeMoreThanOne()) {
                savePaymentsBulk(getSelectedAppointmentIds(), getBulkEvent());
            } else {
                saveEventAndUpdateEventsGroup(getPreparedEvents());
            }
        }
    }

    public List<InsuranceCommissionsDto> getInsuranceCommissionsList() {
        return insuranceCommissionsList;
    }

    /**
     * Puts a computed amount into the fee or commission field according to eventType. If the
     * insurer accepts the amount's currency, the amount is kept as is. Otherwise it is converted
     * to the insurer's primary currency for the appointment, e.g. 100 in a currency the insurer
     * does not list becomes its converted value in the primary currency, and the combo shows that
     * currency.
     */
    public void setCalculateData(double amount, Currency oldCurrency, EventTypeEnum eventType) {
        List<Currency> currencies = InsuranceDetails
                .getInsuranceCompanyAdditions(insuranceCompany.getCompanyId())
                .getCurrencies();
        DoubleEditField totalAmount = eventType == EventTypeEnum.CHARGE_INSURANCE_FEE ? chargeSection.totalFeeAmount
                : chargeSection.totalCommissionAmount;

        if (currencies.contains(oldCurrency)) {
            totalAmount.setDouble(amount);
            chargeSection.currencyCombo.setValue(oldCurrency);
            // oldCurrency must track the combo, because the currency listener converts amounts
            // from oldCurrency to the newly chosen currency.
            chargeSection.oldCurrency = oldCurrency;
        } else {
            Currency primaryCurrency = insuranceCompany.getPrimaryCurrency();
            totalAmount.setDouble(CurrencyProvider.convertAmount(amount, oldCurrency, primaryCurrency, getAppointment()));
            chargeSection.currencyCombo.setValue(primaryCurrency);
            chargeSection.oldCurrency = primaryCurrency;
        }
    }

    @Override
    void clean() {
        chargeSection.internalNotes.setValue("");
        chargeSection.publicNotes.setValue("");
        chargeSection.totalCommissionAmount.setDouble(0.0);
        chargeSection.totalFeeAmount.setDouble(0.0);
        chargeSection.attachmentPhotosEditor.setupDto(null);
    }

    /**
     * Creates all events, then on success clears cached events, refreshes the case and finance
     * grid, navigates back and clears the form for the next use.
     */
    public void saveEventAndUpdateEventsGroup(List<EventDto> dtoList) {
        new CreateEventCSAction(dtoList, isFollowUp(), () -> {
            EventActions.CLEAR_EVENTS.post();
            new UpdateCSAction().post();
            FinanceActions.UPDATE_GRID_DATA.post();
            back();
            clean();
        }).post();
    }

    @Override
    public void saveEventAndUpdateEventsGroup(EventDto event, Runnable success) {
        new CreateEventCSAction(event, isFollowUp(), success).post();
    }

    /**
     * Form section holding the charge inputs and owning the logic that refreshes them from the
     * current appointment or parent event.
     */
    protected class ChargeSection extends PersistentSection {

        protected final GenericComboField<Ticketing, TaskStatusEnum> statusCombo             = initStatus();
        protected final DoubleEditField                              totalFeeAmount         = (DoubleEditField) new DoubleEditField().setFont(AccountFonts.PLACEHOLDER);
        protected final DoubleEditField                              totalCommissionAmount  = (DoubleEditField) new DoubleEditField().setFont(AccountFonts.PLACEHOLDER);
        protected final GenericComboField<Currency, Currency>        currencyCombo          = initCurrencyCombo();
        protected final Date                                         dateExpiration         = new Date();
        protected final Memo                                         internalNotes          = new Memo();
        protected final Memo                                         publicNotes            = new Memo();
        protected final PhotosEditor                                 attachmentPhotosEditor = new PhotosEditor(40,
                10, FileType.INVOICE_CHARGE_INSURANCE);
        protected final Combo                                        batchesCombo           = new Combo();
        protected final EntryFields                                  fields                 = new EntryFields(ChargeInsurancePage.this);

        /**
         * Currency the amounts are currently expressed in, used as the source currency on the next
         * currency change.
         */
        protected Currency oldCurrency;
        /**
         * Event id of the parent used in the previous update (0 without a parent); a change
         * triggers a batch list reload.
         */
        private int        parentEventId;

        public ChargeSection() {
            super(ChargeInsurancePage.this.scroll);
            dateExpiration.setValue(XVL.device.getCurrentDate(0));
            // Choosing the cancel status hides amounts, currency and due date; any other status
            // shows them again.
            fields.addField(Fields.FIELD_STATUS, statusCombo).onChange(() -> {
                setVisibleFields(!isCancelStatus());
                fields.update();
            }).mandatory();
            // Converts both amounts into the newly chosen currency at the parent event's timestamp
            // for follow-ups, or the appointment's scheduled time otherwise; the results arrive
            // through callbacks that write the fields.
            fields.addField(Fields.CURRENCY, currencyCombo).mandatory().onChange(() -> {
                CurrencyProvider.convertAmountOnDate(
                        totalCommissionAmount.getDouble(),
                        oldCurrency,
                        currencyCombo.getSelectedValue(),
                        isFollowUp() ? getParentEvent().getTimestamp() : getAppointment().getScheduledTimestamp(),
                        totalCommissionAmount::setDouble);
                CurrencyProvider.convertAmountOnDate(
                        totalFeeAmount.getDouble(),
                        oldCurrency,
                        currencyCombo.getSelectedValue(),
                        isFollowUp() ? getParentEvent().getTimestamp() : getAppointment().getScheduledTimestamp(),
                        totalFeeAmount::setDouble);
                // Updated straight after the conversion calls so a following change converts from
                // this currency rather than the older one.
                oldCurrency = currencyCombo.getSelectedValue();
                fields.update();
            });
            fields.addField(Fields.FULL_FEE_AMOUNT, totalFeeAmount).mandatory().border(EntryFields.BorderStyle.UNDERLINE);
            fields.addField(Fields.FULL_COMMISSION_AMOUNT, totalCommissionAmount).mandatory().border(EntryFields.BorderStyle.UNDERLINE);
            fields.addField(Fields.FIELD_DUE_DATE, dateExpiration).mandatory();
            fields.addField(Fields.BATCHES, batchesCombo);
            fields.addField(Fields.NOTES_INTERNAL, internalNotes);
            fields.addField(Fields.NOTES_PUBLIC, publicNotes);
            fields.addCustom(Claims.ATTACH_DOCUMENT, attachmentPhotosEditor);
            fields.setParent(this);
        }

        private GenericComboField<Ticketing, TaskStatusEnum> initStatus() {
            return new GenericComboField<>(TEXTS, CHARGE_STATUSES);
        }

        private GenericComboField<Currency, Currency> initCurrencyCombo() {
            List<Currency> currencyList = Currency.getSortedAndPrioritizedCurrencyList();
            return new GenericComboField<>(currencyList, currencyList);
        }

        private boolean isCancelStatus() {
            return statusCombo.getSelectedValue() == TaskStatusEnum.CANCELLED;
        }

        /**
         * Hides both amount fields first, then reveals only the ones matching the charge type: FEE
         * shows the fee, COMMISSION the commission, COMBINE both. Amounts and currency appear only
         * with at most one selected appointment and a non-cancel status; the due date depends on
         * the status alone.
         */
        private void setVisibleFields(boolean isVisible) {
            totalFeeAmount.setAlpha(false);
            totalCommissionAmount.setAlpha(false);
            // Amounts and currency are editable only for a single appointment
            boolean isAmountVisible = getSelectedAppointmentIds().size() <= 1 && isVisible;
            if (getChargeInsuranceTypeEnum() == ChargeInsuranceTypeEnum.FEE
                    || getChargeInsuranceTypeEnum() == ChargeInsuranceTypeEnum.COMBINE) {
                totalFeeAmount.setAlpha(isAmountVisible);
            }
            if (getChargeInsuranceTypeEnum() == ChargeInsuranceTypeEnum.COMMISSION
                    || getChargeInsuranceTypeEnum() == ChargeInsuranceTypeEnum.COMBINE) {
                totalCommissionAmount.setAlpha(isAmountVisible);
            }

            currencyCombo.setAlpha(isAmountVisible);
            dateExpiration.setAlpha(isVisible);
            fields.update();
        }

        @Override
        public int update(int width) {
            EventDto parent = null;
            int appointmentId;
            if (isFollowUp()) {
                parent = getParentEvent();
                appointmentId = parent.getAppointmentId();
            } else {
                appointmentId = getAppointment() != null ? getAppointment().getAppointmentId() : 0;
            }
            if (appointmentId != lastAppointmentId) {
                isFirstLoad = true;
                lastAppointmentId = appointmentId;
            }
            if (isFirstLoad) {
                ChargeInsurancePage.this.clean();
            }
            // Without an appointment, the insurer comes from the selected person's policy when in
            // the cases module for an uninsured context with a person; otherwise it comes from the
            // appointment pinned in the finance view.
            InsuranceCompanyClientDto newInsuranceCompany;
            if (getAppointment() == null) {
                if (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
                    && !InsuranceDetails.insured()
                    && CasesState.getInstance().getSelectedCase().getPerson() != null) {
                    newInsuranceCompany = InsuranceDetails
                            .findCompany(InsuranceDetails.findPolicyByPerson(CasesState.getInstance()
                                    .getSelectedCase()
                                    .getPerson()
                                    .getPersonId()));
                } else {
                    newInsuranceCompany = InsuranceDetails
                            .findCompany(ToolsForAppointment.getAppointment(FinanceState
                                    .getInstance()
                                    .getPinnedAppointment()
                                    .getAppointmentId()));
                }
            } else {
                newInsuranceCompany = InsuranceDetails.findCompany(getAppointment());
            }
            // True on the first resolution, or when a new insurer was found with a different id; a
            // null lookup keeps the previous insurer and does not count as a change.
            boolean isCompanyChanged = insuranceCompany == null ||
                                       (newInsuranceCompany != null && insuranceCompany.getCompanyId() != newInsuranceCompany.getCompanyId());
            if (newInsuranceCompany != null) {
                insuranceCompany = newInsuranceCompany;
            }
            insuranceCommissionsList = InsuranceDetails.getInsuranceCommissions(insuranceCompany.getCompanyId());
            // Header shows a count only in bulk mode, e.g. three selected appointments pass 3.
            if (getSelectedAppointmentIds() != null && getSelectedAppointmentIds().size() > 1) {
                topNavigationBar.setHeaderText(getPageName(), getSelectedAppointmentIds().size());
            } else {
                topNavigationBar.setHeaderText(getPageName());
            }

            if (parent != null) {
                fillAmountFromParent(parent);
                dateExpiration.setValue(parent.getDueTimestamp().toLocalDate());
                // The cancel option is offered only for follow-ups; a parent already cancelled
                // locks the status combo.
                statusCombo.add(Ticketing.DONT_CHARGE_INSURANCE, TaskStatusEnum.CANCELLED);
                statusCombo.setValue(TaskStatusEnum.get(parent.getStatusId()));
                statusCombo.setDisabled(parent.getStatusId() == TaskStatusEnum.CANCELLED.getId());
                // Runs after the status is set, so the cancel check reads the parent's status.
                setVisibleFields(!isCancelStatus());

                currencyCombo.setValue(parent.getCurrency());
                oldCurrency = currencyCombo.getSelectedValue();
                publicNotes.setValue(parent.getPublicNote());
                internalNotes.setValue(parent.getInternalNote());
                // Only attachments of the charge-insurance file type are taken from the parent's
                // photos.
                attachmentPhotosEditor.setupDto(
                        parent.getPhotos().stream()
                                .filter(photoDto -> photoDto.getFileTypeEnum() == FileType.INVOICE_CHARGE_INSURANCE).collect(Collectors.toList()));
            } else {
                setVisibleFields(true);
                statusCombo.setDisabled(false);
                // Removes the cancel option a previous follow-up may have added, so new charges
                // cannot start as cancelled.
                if (statusCombo.getTexts().contains(Ticketing.DONT_CHARGE_INSURANCE)) {
                    statusCombo.remove(Ticketing.DONT_CHARGE_INSURANCE);
                }
                // Amounts are computed only for a single appointment; in bulk mode they stay
                // hidden.
                if (getSelectedAppointmentIds().size() == 1) {
                    calculateInsuranceFeeByAppointment(getSelectedAppointmentIds());
                }
            }
            int eventId = parent != null ? parent.getEventId() : 0;
            // Batch requests go to the server, so they are made only when the insurer or parent
            // event changed.
            if (isCompanyChanged || eventId != parentEventId) {
                updateBatchesCombo(parent);
            }
            parentEventId = eventId;
            return fields.update();
        }

        private void updateBatchesCombo(EventDto parentDto) {
            // Fetches batches asynchronously and rebuilds the combo when they arrive; update() has
            // already returned by then.
            RestController.getInvoiceBatches(DEFAULT_FILTER_DTO, invoiceBatchDtos -> {
                batchesCombo.clear();

                // Keeps batches still in preparation that include the current insurer, ordered by
                // till date with the latest first, e.g. batches ending in March, January and May
                // are listed May, March, January.
                List<InvoiceBatchDto> filteredBatches = invoiceBatchDtos.stream()
                        .filter(batchDtos ->
                                batchDtos.getStatusEnum() == InvoiceBatchStatusEnum.PREPARATION
                                && batchDtos.getInsurerIds().contains(insuranceCompany.getCompanyId()))
                        .sorted((o1, o2) -> o1.getTillDate().isBefore(o2.getTillDate()) ? 1
                                : o2.getTillDate().isBefore(o1.getTillDate()) ? -1 : 0)
                        .collect(Collectors.toList());
                filteredBatches.forEach(batch -> batchesCombo.add(batch.getName(), batch.getId()));

                if (!filteredBatches.isEmpty()) {
                    // The unselected entry is added after the batches, and only when there is at
                    // least one batch.
                    batchesCombo.add(Ticketing.UNSELECTED, -1);
                }
                // For follow-ups the parent's batch is selected once the list exists, since it
                // cannot be set before the async reply.
                if (parentDto != null) {
                    batchesCombo.setValue(parentDto.getInvoiceBatchId());
                    fields.update();
                }
            });
        }
    }

    public abstract ChargeInsuranceTypeEnum getChargeInsuranceTypeEnum();

    public abstract Language.Dictionary getPageName();

    public abstract List<EventDto> getPreparedEvents();

    public abstract void fillAmountFromParent(EventDto parent);

    public abstract void calculateInsuranceFeeByAppointment(List<Integer> ids);

    /**
     * Builds one event of the given type from the form. The fee field supplies the amount for
     * CHARGE_INSURANCE_FEE and the commission field for any other type.
     */
    protected EventDto buildEvent(EventTypeEnum type) {
        AppointmentGetDto appointment = getAppointment();
        int defaultBatchId = 0;
        DoubleEditField totalAmount = type == EventTypeEnum.CHARGE_INSURANCE_FEE ? chargeSection.totalFeeAmount : chargeSection.totalCommissionAmount;

        int appointmentId = appointment != null ? appointment.getAppointmentId() : 0;
        EventDto event = new EventDto();
        EventDto parent = null;
        // Follow-ups link to the parent of the matching type, which may be a twin event on
        // combined-invoice insurers.
        if (isFollowUp()) {
            parent = getParentEventByType(type);
            event.setParentEventId(parent.getEventId());
        }
        // A cancelling event copies appointment, amount and currency from the parent, and takes
        // the parent's timestamp as its due time; the form's amount and date are ignored.
        if (chargeSection.isCancelStatus()) {
            if (parent != null) {
                event.setAppointmentId(parent.getAppointmentId());
                event.setAmount(parent.getAmount());
                event.setCurrency(parent.getCurrency());
                event.setDueTimestamp(parent.getTimestamp());
            }
        } else {
            event.setAppointmentId(appointmentId);
            event.setAmount(totalAmount.getDouble() == null ? 0.0 : totalAmount.getDouble());
            event.setCurrency(chargeSection.currencyCombo.getSelectedValue());
            // The due date is stored as midnight of the chosen day.
            event.setDueTimestamp(LocalDateTime.of(chargeSection.dateExpiration.getValue(), LocalTime.of(0, 0)));
            event.setResponseNumber("-2");
        }
        int caseId;
        int subscriberId;
        // Case and subscriber come from the parent, then the appointment, then the selected case
        // in the cases module, otherwise 0. For follow-ups the parent's appointment id replaces
        // the one set above.
        if (isFollowUp() && parent != null) {
            caseId = parent.getCaseId();
            subscriberId = parent.getSubscriberId();
            event.setAppointmentId(parent.getAppointmentId());
        } else if (appointment != null) {
            caseId = appointment.getCaseId();
            subscriberId = getAppointment().getPatient().getSubscriberId();
        } else if (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES) {
            caseId = CasesState.getInstance().getSelectedCase().getCaseId();
            subscriberId = CasesState
                    .getInstance()
                    .getSelectedCase()
                    .getTicket()
                    .getSubscriberId();
        } else {
            caseId = 0;
            subscriberId = 0;
        }
        event.setCaseId(caseId);
        event.setSubscriberId(subscriberId);
        event.setPhotos(chargeSection.attachmentPhotosEditor.getPhotos());
        event.setStatusId(chargeSection.statusCombo.getSelectedValue().getId());
        event.setInternalNote(chargeSection.internalNotes.getValue());
        event.setPublicNote(chargeSection.publicNotes.getValue());
        event.setType(type);
        // A batch combo value of -1 becomes 0 in the event.
        event.setInvoiceBatchId(chargeSection.batchesCombo.getValue() != INDEX_FOR_EMPTY_BATCH_COMBO_VALUE
                ? chargeSection.batchesCombo.getValue()
                : defaultBatchId);

        return event;
    }

    /**
     * On insurers with combined invoices, a parent of another type that has a reference number is
     * swapped for its twin of the requested type; otherwise the parent is used as is.
     */
    private EventDto getParentEventByType(EventTypeEnum type) {
        EventDto parentEvent = getParentEvent();
        if (isCompanyHasCombineInvoice() && parentEvent.getType() != type && parentEvent.getReferenceNumber() != null) {
            return getTwinEvent(type, parentEvent);
        } else {
            return parentEvent;
        }
    }

    /**
     * Any invoice type other than REGULAR counts as combined.
     */
    public boolean isCompanyHasCombineInvoice() {
        return InsuranceDetails.getInvoiceTypeEnumByInsurerId(insuranceCompany.getCompanyId()) != InsurerInvoiceType.REGULAR;
    }

    /**
     * Finds events of the requested type on the parent's appointment that share its reference
     * number, returning the one with the highest id. Example: parent fee event 50 with reference
     * R1, and commission events 51 and 53 with R1, gives 53. If none match, a copy of the parent
     * with amount 0, id 0 and the requested type is returned instead.
     */
    protected EventDto getTwinEvent(EventTypeEnum type, EventDto parent) {
        List<EventDto> parentEvents = itemHolder.getFullEventsList(event -> event.getType() == type
                                                                            && event.getAppointmentId() == parent.getAppointmentId()
                                                                            && parent
                .getReferenceNumber()
                .equals(event.getReferenceNumber()));
        if (parentEvents.isEmpty()) {
            EventDto event = new EventDto(parent);
            event.setAmount(0.0);
            event.setEventId(0);
            event.setType(type);
            parentEvents.add(event);
        }
        return parentEvents.stream().max(Comparator.comparingInt(EventDto::getEventId)).orElse(null);
    }

    /**
     * Bulk saves use the first prepared event as the template for all selected appointments.
     */
    private EventDto getBulkEvent() {
        return getPreparedEvents().get(0);
    }
}
