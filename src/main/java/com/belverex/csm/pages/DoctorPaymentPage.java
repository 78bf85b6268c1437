/*
 * Records a payment to a doctor against a chosen set of invoice events. initialize builds the
 * status, doctor, payment, linked-invoice and button sections. open, or the
 * UPDATE_DATA_DOCTOR_PAYMENT notification, sets a flag so the next layout pass of the payment
 * section fills its fields, either from the parent event (follow-up) or with defaults. The
 * page-wide grid of invoice lines drives the linked-invoice count and the amount, which the server
 * computes for the selected event ids in the chosen currency. Both buttons validate the form,
 * check the status against payment-system methods, and then save a DOCTOR_PAYMENT event built from
 * the form and the grid selection.
 */
package com.belverex.csm.pages;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSActions;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.csm.ticketingview.tables.InvoiceColumns;
import com.belverex.csm.ticketingview.tables.InvoiceLine;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.FileType;
import com.belverex.language.PaymentMethod;
import com.belverex.language.TaskStatus;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.DoubleConsumer;
import java.util.stream.Collectors;

public class DoctorPaymentPage extends AbstractReceiptAppointmentPage {

    public static final String PREFIX_DOCTOR_PAYMENT = "doctor_payment";
    /**
     * Read together with PAYMENT_STATUSES as parallel lists: the first text labels COMPLETED and
     * the second labels OPEN, so the two orders must stay aligned.
     */
    private static final List<Ticketing> TEXTS = Arrays.asList(Ticketing.PAYMENT_WAS_SENT, Ticketing.PAYMENT_SHOULD_BE_SENT);
    private static final List<TaskStatusEnum> PAYMENT_STATUSES = Arrays.asList(TaskStatusEnum.COMPLETED, TaskStatusEnum.OPEN);

    private PaymentSectionDoctor paymentSection;
    private InvoiceNumberSection invoiceNumberSection;
    private DoctorButtonSection buttonSection;
    /**
     * Set by open and setupData, then consumed and cleared in PaymentSectionDoctor.update, so
     * fields are filled once per opening and later layout passes keep what the user typed.
     */
    private boolean isNeedFillData;
    /**
     * Created by the InvoiceTable constructor and shared across the page; its selection supplies
     * the invoice ids for the amount calculation and for the saved event.
     */
    private Grid<InvoiceLine> grid;
    /**
     * Lets the related appointment info be fetched only once per data load; setupData resets it
     * because the invoice rows are rebuilt.
     */
    private boolean isAdditionalInfoForInvoiceTableLoaded;

    @Override
    public void open() {
        // Only arms the fill; the actual filling happens on the next update of the payment
        // section.
        isNeedFillData = true;
    }

    @Override
    protected void clean() {
        // Resets the payment inputs; the expiration date goes back to the current date rather than
        // being emptied.
        paymentSection.attachmentPhotosEditor.setupDto(null);
        paymentSection.amount.setValue(null);
        paymentSection.currencyCombo.setValue(0);
        paymentSection.paymentMethod.setValue(0);
        paymentSection.cardNumber.setValue(null);
        paymentSection.dateExpiration.setValue(XVL.device.getCurrentDate(0));
        paymentSection.notes.setValue("");
        paymentSection.deductionPercentageLabel.setText("");
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.DOCTOR_PAYMENT, false).menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);

        paymentSection = new PaymentSectionDoctor();
        invoiceNumberSection = new InvoiceNumberSection();
        // The first button saves through ButtonAction; the second is rewired by
        // DoctorButtonSection to ask for confirmation before running CommitButtonAction.
        buttonSection = new DoctorButtonSection(Ticketing.CREATE_RECORD, Ticketing.CONFIRMATION_RECORD, new ButtonAction(),
                                                Ticketing.COMMIT_PAYMENT, Ticketing.NOTE_CLICKING_CONFIRM_WILL_PAYMENT, new CommitButtonAction());

        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(paymentSection);
        sections.add(invoiceNumberSection);
        sections.add(buttonSection);

        // Lets other parts of the app ask this page to reload its invoices and refill its fields.
        NotificationCenter.register(CSActions.UPDATE_DATA_DOCTOR_PAYMENT, () -> setupData());
    }

    private void setupData() {
        isNeedFillData = true;
        isAdditionalInfoForInvoiceTableLoaded = false;
        // Rebuilds the invoice rows and preselection immediately; the field refill waits for the
        // next layout pass.
        invoiceNumberSection.setupInvoices();
    }

    /**
     * True only for PAYONEER or MASAV; this decides whether the commit button is shown and which
     * status each button accepts.
     */
    private boolean isPaymentSystem() {
        return paymentSection.paymentMethod.getSelectedValue() == PaymentMethod.PAYONEER ||
                paymentSection.paymentMethod.getSelectedValue() == PaymentMethod.MASAV;
    }

    protected class PaymentSectionDoctor extends PaymentSection {

        public PaymentSectionDoctor() {
            super(FileType.INVOICE_DOCTOR_PAYMENT);
            // On a status change, fields are hidden for a cancel status, and the invoice selection
            // is rebuilt and the edit button disabled while cancelled.
            fields.findField(statusCombo).onChange(() -> {
                setVisibleFields(isNotCancelStatus());
                fields.update();

                // CANCELLED is offered only after fillData adds it for a follow-up, so the full
                // screen refresh happens only on follow-up records.
                if (statusCombo.getValues().contains(TaskStatusEnum.CANCELLED)) {
                    XVL.screen.update();
                }

                if (!isNotCancelStatus()) {
                    invoiceNumberSection.setupInvoices();
                }

                invoiceNumberSection.invoiceBtn.setDisabled(!isNotCancelStatus());
            });
            // A currency change asks the server for the sum again, so the amount is expressed in
            // the new currency.
            fields.findField(currencyCombo).onChange(() ->
                invoiceNumberSection.calculateAndSetSum(sum -> amount.setDouble(sum)));
        }

        @Override
        protected GenericCombo<Ticketing, TaskStatusEnum> initStatus() {
            return new GenericCombo<>(TEXTS, PAYMENT_STATUSES);
        }

        @Override
        public int update(int width) {
            super.update(width);
            // Keeps the amount editable on every layout pass, whatever super.update did to it.
            amount.setDisabled(false);

            // The deduction label is shown with the method's percentage when one is set and hidden
            // otherwise.
            if (paymentMethodDto != null && paymentMethodDto.getDeductionPercentage() != null) {
                deductionPercentageLabel.setText(Ticketing.DEDUCTION_PERCENTAGE_LABEL, paymentMethodDto.getDeductionPercentage())
                                        .setAlpha(true);
            } else {
                deductionPercentageLabel.setAlpha(false);
            }

            // Filling happens before fields.update so the new values are laid out in this same
            // pass.
            if (isNeedFillData) {
                fillData();
                isNeedFillData = false;
            }

            return fields.update();
        }

        private void fillData() {
            // A follow-up copies amount, currency, method, due date, status and notes from the
            // parent event; the card number is copied only for credit-card payments.
            if (isFollowUp()) {
                EventDto parentEvent = getParentEvent();
                amount.setDouble(parentEvent.getAmount());
                oldCurrency = parentEvent.getCurrency();
                currencyCombo.setValue(parentEvent.getCurrency());
                if (parentEvent.getPaymentMethod() != null) {
                    paymentMethod.setValue(parentEvent.getPaymentMethod());
                    if (paymentMethod.getSelectedValue() == PaymentMethod.CREDIT_CARD) {
                        cardNumber.setValue(parentEvent.getResponseNumber());
                    }
                    fillPaymentDetails();
                }
                dateExpiration.setValue(parentEvent.getDueTimestamp().toLocalDate());
                // Only follow-ups can be aborted, so the CANCELLED choice is added here.
                statusCombo.add(Ticketing.ABORT_PAYMENT, TaskStatusEnum.CANCELLED);
                statusCombo.setValue(TaskStatusEnum.get(parentEvent.getStatusId()));
                notes.setValue(parentEvent.getInternalNote() != null ? parentEvent.getInternalNote() : "");
            } else {
                // The combo outlives a single opening, so an abort choice left over from an
                // earlier follow-up is removed for a new record.
                if (statusCombo.getTexts().contains(Ticketing.ABORT_PAYMENT)) {
                    statusCombo.remove(Ticketing.ABORT_PAYMENT);
                }
                DoctorPaymentPage.this.clean();
                // The default payment method is applied only while the finance module is active.
                if (SharedContext.getCurrentlyActiveModule() == ModuleType.FINANCE) {
                    setDefaultPaymentMethod();
                }
                // Without a profile the first prioritized currency is used; otherwise the
                // profile's own currency is used.
                oldCurrency = profile == null ? Currency.getSortedAndPrioritizedCurrencyList().get(0) : profile.getCurrency();
                currencyCombo.setValue(oldCurrency);
                // The amount is filled asynchronously once the server returns the sum for the
                // preselected invoices.
                invoiceNumberSection.calculateAndSetSum(sum -> amount.setDouble(sum));
            }
            setVisibleFields(isNotCancelStatus());
        }

        @Override
        protected void setVisibleFields(boolean makeVisible) {
            // The commit button's visibility is refreshed before the base class applies field
            // visibility.
            buttonSection.getSecondButton().setAlpha(isPaymentSystem());
            buttonSection.updateBtnFrame();
            super.setVisibleFields(makeVisible);
        }
    }

    /**
     * Builds the event from the form and links it to every selected grid row by event id.
     * Subscriber and case come from the parent event for a follow-up with no appointments, and
     * from the current appointment otherwise.
     */
    private void createEventOnClickButton() {
        EventDto filledEvent = paymentSection.getFilledEvent();
        List<Integer> invoiceIds = new ArrayList<>();
        for (InvoiceLine selection : grid.getSelection()) {
            invoiceIds.add(selection.getEventId());
        }
        filledEvent.setInvoiceIdList(invoiceIds);
        filledEvent.setType(EventTypeEnum.DOCTOR_PAYMENT);
        filledEvent.setAppointmentId(0);
        filledEvent.setSubscriberId(isFollowUpWithNoAppointments() ? getParentEvent().getSubscriberId() : getAppointment().getPatient().getSubscriberId());
        filledEvent.setCaseId(isFollowUpWithNoAppointments() ? getParentEvent().getCaseId() : getAppointment().getCaseId());
        if (paymentSection.paymentMethod.getSelectedValue() == PaymentMethod.CREDIT_CARD) {
            filledEvent.setResponseNumber(paymentSection.cardNumber.getValue());
        }
        filledEvent.setPublicNote("-2");
        saveEventAndUpdateEventsGroup(filledEvent);
    }

    /**
     * Shows how many invoices are linked and opens a modal invoice table for editing that
     * selection.
     */
    private final class InvoiceNumberSection extends PersistentSection {

        private final Label invoiceNumberLabel;
        private final Button invoiceBtn;
        private final int widthNameBtn;
        private final InvoiceTable invoiceTable;

        private InvoiceNumberSection() {
            super(DoctorPaymentPage.this.scroll);
            invoiceNumberLabel = (Label) new Label().setFont(AccountFonts.PLACEHOLDER)
                                            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setParent(this);
            invoiceNumberLabel.setText(Ticketing.LINKED_INVOICES, " ... ");
            Label editLabel = new Label().setText(CommonInfo.EDIT);
            invoiceBtn = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, editLabel).setOnClick(this::presentInvoiceTable).setParent(this);
            // The edit label's width is measured once and reused on every layout pass to size the
            // button.
            widthNameBtn = editLabel.calculateWidth();
            invoiceTable = new InvoiceTable();
        }

        @Override
        public int update(int width) {
            int widthNameBtn = this.widthNameBtn;
            // Labels up to 80 wide get a fixed 100; wider ones get 20 of padding, e.g. 95 becomes
            // 115.
            widthNameBtn = widthNameBtn <= 80 ? 100 : widthNameBtn + 20;
            float rowHeight = 25;
            float margin = 10;
            // The two horizontal offsets differ by widthNameBtn; e.g. with 100 they are -115 and
            // -15. The button is disabled whenever the status is cancel.
            invoiceBtn.setFrame(100.0F, -(widthNameBtn + 15), 50.0F, -rowHeight / 2f, 100.0F, -15, 50.0F, rowHeight / 2f)
                      .setDisabled(!paymentSection.isNotCancelStatus());
            // The label takes the remaining width after the button and 35 of spacing.
            invoiceNumberLabel.setFrame(margin, margin, width - widthNameBtn - 35, rowHeight);
            return 45;
        }

        /**
         * Sends the event ids of the selected rows and the selected currency; the consumer runs
         * when the server replies. An empty selection sends an empty array.
         */
        public void calculateAndSetSum(DoubleConsumer consumer) {
            RestController.calculateDoctorPayment(grid.getSelection().stream().mapToInt(InvoiceLine::getEventId).boxed().toArray(Integer[]::new),
                                                  paymentSection.currencyCombo.getSelectedValue(),
                                                  sum -> consumer.accept(sum));
        }

        private void setupInvoices() {
            int invoiceCount = invoiceTable.selectAndCountInvoices();
            setCountSelectedInvoicesOnLabel(invoiceCount);
        }

        private void setCountSelectedInvoicesOnLabel(int invoiceCount) {
            invoiceNumberLabel.setText(Ticketing.LINKED_INVOICES, invoiceCount);
        }

        private void presentInvoiceTable() {
            setupAdditionalDataToInvoiceTable();
        }

        /**
         * Appointment ids are collected from every row, not only the selected ones. The flag is
         * set even when the reply is null, so the table is then shown without the extra columns
         * and is not fetched again.
         */
        private void setupAdditionalDataToInvoiceTable() {
            List<Integer> appointmentIds = invoiceNumberSection.invoiceTable.getInvoiceList().stream()
                                                                            .map(InvoiceLine::getAppointmentId)
                                                                            .collect(Collectors.toList());
            if (!isAdditionalInfoForInvoiceTableLoaded) {
                RestController.getRelatedAppointmentInfo(appointmentIds, relatedInfo -> {
                    if (relatedInfo != null) {
                        invoiceNumberSection.invoiceTable.updateFieldsInvoiceTableList(relatedInfo);
                    }
                    isAdditionalInfoForInvoiceTableLoaded = true;
                    showInvoiceTable();
                });
            } else {
                showInvoiceTable();
            }
        }

        private void showInvoiceTable() {
            // The modal is 75% of the screen width, and the table gets half the screen height.
            ModalWindow window = new ModalWindow((int) (0.75 * XVL.screen.getScreenWidth()));
            window.addButton(Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, CommonInfo.APPLY)
                                     .setOnClick(onSelectionChangedHandler()), 50);
            window.addButton(Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, CommonInfo.CANCEL)
                                     .setOnClick(() -> Popup.dismissAll(false)), 50);
            window.addElement(invoiceTable, XVL.screen.getScreenHeight() / 2);
            window.show();
        }

        /**
         * Apply recalculates the amount, writes the grid's current selection count to the label,
         * re-lays out the fields and closes the popup; Cancel only closes it.
         */
        private Runnable onSelectionChangedHandler() {
            return () -> {
                calculateAndSetSum(sum -> paymentSection.amount.setDouble(sum));
                invoiceNumberLabel.setText(Ticketing.LINKED_INVOICES, grid.getSelection().size());
                paymentSection.fields.update();
                Popup.dismissAll(false);
            };
        }
    }

    private final class ButtonAction implements Runnable {
        @Override
        public void run() {
            // Both actions share validation and, on failure, show the error and focus the invalid
            // field.
            if (!paymentSection.fields.validate()) {
                paymentSection.fields.showError().then(paymentSection.fields::focusOnInvalid);
                return;
            }
            // With a payment-system method this button accepts only OPEN; COMPLETED must go
            // through the commit button.
            if (paymentSection.statusCombo.getSelectedValue() == TaskStatusEnum.COMPLETED && isPaymentSystem()) {
                Dialog.create(Ticketing.SHOULD_CHOOSE_SHOULD_BE_PAID);
                return;
            }

            createEventOnClickButton();
        }
    }

    private final class CommitButtonAction implements Runnable {
        @Override
        public void run() {
            if (!paymentSection.fields.validate()) {
                paymentSection.fields.showError().then(paymentSection.fields::focusOnInvalid);
                return;
            }
            // The mirror rule: with a payment-system method the commit button refuses OPEN.
            if (paymentSection.statusCombo.getSelectedValue() == TaskStatusEnum.OPEN && isPaymentSystem()) {
                Dialog.create(Ticketing.SHOULD_CHOOSE_WAS_PAID);
                return;
            }

            createEventOnClickButton();
        }
    }

    private final class DoctorButtonSection extends ButtonSection {
        private DoctorButtonSection(Language.Dictionary firstLabel, Language.Dictionary secondLabel, Runnable firstAction,
                                    Language.Dictionary confirmLabel, Language.Dictionary confirmMessage, Runnable confirmAction) {
            super(firstLabel, secondLabel, firstAction, confirmLabel, confirmMessage, confirmAction);
            // Replaces the base click with a dialog whose message is formatted with the selected
            // payment method; CONFIRM runs confirmAction, and Cancel does nothing.
            secondButton.setOnClick(() -> Dialog.create(XVL.formatter.format(confirmMessage, paymentSection.paymentMethod.getSelectedValue()))
                                                .confirmation(AppointmentInfo.CONFIRM, confirmAction)
                                                .auxButton(CommonInfo.CANCEL, null)).setBackground(XVL.Colors.BLACK);
        }

        @Override
        public int update(int width) {
            // The commit button's visibility is re-evaluated on every layout pass, so it follows
            // payment method changes.
            secondButton.setAlpha(isPaymentSystem());
            return super.update(width);
        }
    }

    /**
     * Holds all invoice rows and the preselected rows; the grid it draws is the page's grid field.
     */
    private final class InvoiceTable extends Group {
        private final List<InvoiceLine> invoiceTableList;
        private final List<InvoiceLine> selectedList;

        private InvoiceTable() {
            invoiceTableList = new ArrayList<>();
            selectedList = new ArrayList<>();
            grid = new Grid<>();
            grid.setCopyOnClick(true).setFrame(0.0F, 0.0F, 0.0F, 0.0F, 100.0F, 0.0F, 100.0F, 0.0F).setParent(this);
            grid.setColumns(InvoiceColumns.constructColumns());
            grid.setAllowMultiSelect(true);
        }

        public List<InvoiceLine> getInvoiceList() {
            return invoiceTableList;
        }

        /**
         * Invoice ids already listed by a non-cancelled doctor payment child event count as paid.
         * A follow-up shows the invoices matching the parent and preselects the ones in the parent
         * payment. Otherwise all invoices are shown and the unpaid ones preselected. E.g. with
         * invoices 11, 12 and 13, an open payment listing 12 and no current appointment, 11 and 13
         * are selected and 2 is returned.
         */
        private int selectAndCountInvoices() {
            invoiceTableList.clear();
            selectedList.clear();
            Set<Integer> paidInvoiceIds = new HashSet<>();

            List<EventDto> allInvoicesEvents = FinanceHelper.getAllInvoicesEvents(itemHolder);
            List<EventDto> lastDoctorPaymentEventsList = getLastDoctorPaymentEventsList();
            for (EventDto eventDto : lastDoctorPaymentEventsList) {
                if (eventDto.getInvoiceIdList() != null && eventDto.getStatusId() != TaskStatus.CANCELLED.getId()) {
                    paidInvoiceIds.addAll(eventDto.getInvoiceIdList());
                }
            }

            if (isFollowUp()) {
                showAllInvoiceEvents(allInvoicesEvents);
                selectPaidInvoices(selectedList, lastDoctorPaymentEventsList);
            } else {
                for (EventDto eventDto : allInvoicesEvents) {
                    selectPaidLines(eventDto, selectedList, paidInvoiceIds);
                }
            }

            grid.setRows(invoiceTableList);
            grid.setSelection(selectedList);
            return selectedList.size();
        }

        /**
         * Fills the date, patient and status from the related appointment info, and fills the paid
         * date from the event named by the line's payment ids. Lines whose paid event is not found
         * keep their other new fields.
         */
        private void updateFieldsInvoiceTableList(List<AppointmentInfoDto> relatedInfo) {
            for (InvoiceLine line : invoiceTableList) {
                AppointmentInfoDto relatedAppointment = getRelatedAppointment(relatedInfo, line.getAppointmentId());
                if (relatedAppointment != null) {
                    line.setAppointmentDate(relatedAppointment.getScheduledTimestamp().toLocalDate());
                    line.setPatientFullName(relatedAppointment.getPatientFullName());
                    line.setAppointmentStatus(ToolsForAppointment.getAppointmentStatusName(relatedAppointment.getStatus()));
                }
                if (line.getPaymentIdList() != null && !line.getPaymentIdList().isEmpty()) {
                    EventDto paidEvent = getPaidEvent(line.getPaymentIdList());
                    if (paidEvent == null) {
                        continue;
                    }
                    line.setPaid(paidEvent.getTimestamp().toLocalDate());
                }
            }
            // The selection is read before setRows and reapplied after, so the refreshed rows keep
            // the user's choice.
            List<InvoiceLine> selection = grid.getSelection();
            grid.setRows(invoiceTableList);
            grid.setSelection(selection);
        }

        /**
         * Only the first id in the list is looked up among the server events; null is returned
         * when none matches.
         */
        private EventDto getPaidEvent(List<Integer> paidInvoiceIds) {
            return itemHolder.getServerEventStream()
                             .filter(dto -> dto.getEventId() == paidInvoiceIds.get(0))
                             .findFirst()
                             .orElse(null);
        }

        /**
         * Linear search by appointment id; returns null when absent.
         */
        private AppointmentInfoDto getRelatedAppointment(List<AppointmentInfoDto> relatedInfo, int appId) {
            for (AppointmentInfoDto infoDto : relatedInfo) {
                if (infoDto.getAppointmentId() == appId) {
                    return infoDto;
                }
            }
            return null;
        }

        /**
         * Every event becomes a row. When an appointment is open, preselection also requires the
         * event's appointment to be among selectedAppointments; otherwise being unpaid is enough.
         */
        private void selectPaidLines(EventDto event, List<InvoiceLine> selectedList, Set<Integer> paidInvoiceIds) {
            InvoiceLine line = new InvoiceLine(event);
            invoiceTableList.add(line);
            if (getAppointment() != null) {
                for (AppointmentGetDto appointment : selectedAppointments) {
                    if (event.getAppointmentId() == appointment.getAppointmentId() && !paidInvoiceIds.contains(event.getEventId())) {
                        selectedList.add(line);
                    }
                }
            } else {
                if (!paidInvoiceIds.contains(event.getEventId())) {
                    selectedList.add(line);
                }
            }
        }

        /**
         * An invoice matches when either its profile id or its aggregator id equals the parent's.
         */
        private void showAllInvoiceEvents(List<EventDto> invoiceEventList) {
            EventDto parentEvent = getParentEvent();
            int profileId = parentEvent.getProfileId();
            int aggregatorId = parentEvent.getAggregatorId();
            for (EventDto eventDto : invoiceEventList) {
                if (eventDto.getProfileId() == profileId || eventDto.getAggregatorId() == aggregatorId) {
                    invoiceTableList.add(new InvoiceLine(eventDto));
                }
            }
        }

        private void selectPaidInvoices(List<InvoiceLine> selectedList, List<EventDto> lastDoctorPaymentEventsList) {
            for (EventDto eventDto : lastDoctorPaymentEventsList) {
                // parentId is parsed as an int to find the parent payment; only the first match is
                // used, and its listed invoices are selected.
                if (eventDto.getEventId() == Integer.parseInt(parentId) && eventDto.getInvoiceIdList() != null) {
                    for (InvoiceLine invoiceLine : invoiceTableList) {
                        if (eventDto.getInvoiceIdList().contains(invoiceLine.getEventId())) {
                            selectedList.add(invoiceLine);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Child events of itemHolder whose type is DOCTOR_PAYMENT, of any status; callers filter
         * out cancelled ones where needed.
         */
        private List<EventDto> getLastDoctorPaymentEventsList() {
            return itemHolder.getChildEventsList(e -> e.getType() == EventTypeEnum.DOCTOR_PAYMENT);
        }
    }
}
