/*
 * Shows an invoice analysis beside an appointment in a popup, lets the user correct the analysed
 * charges, and then either rewrites the appointment's fee and clinic extras or records the invoice
 * as an event. The constructor builds every widget, loads the appointment's non-cancelled invoices
 * and their payment dates, and ends by filling the extras grid and the charge rows. Charge edits,
 * currency changes and clicks on the invoice grid all lead to chargesUpdated, which recomputes
 * totals and rebuilds the invoice rows from the shared records, oldInvoices, payments and target
 * fields. updateAppointment and createInvoice read that shared state when their buttons are
 * pressed; present is the only caller of the private constructor.
 */
package com.belverex.csm.ai;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.api.InvoiceAnalysisDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.utils.Base64;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A Button subclass used as the popup's root container: every widget is parented to it, and
 * Popup.dismiss(this) closes it.
 */
public class PresentInvoiceAnalysisDialog extends Button {
    /**
     * The charges cell being edited; together with editingRow it keeps a repeat click on the same
     * cell from calling editCell again, and it is cleared when a row's extra flag is toggled.
     */
    private Grid.SingleColumn editingColumn;
    private AnalyzedInvoiceChargeRecord editingRow;
    /**
     * Captured from the invoice button's label callback and relabelled by chargesUpdated to say
     * whether an existing record is updated or a new one created.
     */
    private Label invoiceButton;
    /**
     * Rows of the invoices grid, rebuilt on each chargesUpdated call: one per old invoice plus a
     * final "New Invoice" row whose event is null. createInvoice searches it for the row of
     * target.
     */
    private List<AnalyzedInvoiceExistingRecord> newInvoices;
    /**
     * Editable charge rows whose amounts are text in the appointment currency; rows with extra set
     * count as clinic extras, the rest as base fee.
     */
    private List<AnalyzedInvoiceChargeRecord> records;
    /**
     * The existing invoice event the new record is attached to, or null when a new invoice is to
     * be created; it is set by clicking a row in the invoices grid.
     */
    private EventDto target;

    private Photo invoice;
    /**
     * Source of the names, memos, charges and invoice number; its analysis text is replaced in the
     * constructor when empty.
     */
    private InvoiceAnalysisDto analysis;
    private AppointmentGetDto appointment;

    /**
     * The selected value is treated as the invoice currency in every conversion below.
     */
    private GenericComboField<Currency, Currency> currencyCombo;
    private Date dueDate;
    private Edit last4Digits;

    private EntryFields editableFields;
    private Grid<AnalyzedInvoiceExtraRecord> extras;

    /**
     * Label under the extras grid with the sum of the current clinic extras and the grand total.
     */
    private Label existingTotal;
    private Grid<AnalyzedInvoiceChargeRecord> charges;
    /**
     * Label under the charges grid with the new base fee, extras and their total in appointment
     * currency.
     */
    private Label totals;
    /**
     * Non-cancelled INVOICE_STATUS child events from the shared item holder, fetched once in the
     * constructor.
     */
    private List<EventDto> oldInvoices;
    /**
     * Maps each old invoice's event id to the date of a non-cancelled doctor payment that lists
     * it, or null while unpaid. When several payments list the same invoice, the last one iterated
     * wins.
     */
    private Map<Integer, LocalDate> payments;
    private Grid<AnalyzedInvoiceExistingRecord> invoices;

    /**
     * Creates the identity fields, summary memos, editable fields, warning memos, three grids and
     * the buttons, then fills them. updateExisting and recreateCharges run last because
     * chargesUpdated writes to the totals label, the invoices grid and invoiceButton, which must
     * exist by then.
     */
    private PresentInvoiceAnalysisDialog(AppointmentGetDto appointment, InvoiceAnalysisDto analysis, Photo invoice) {
        this.invoice = invoice;
        this.analysis = analysis;
        this.appointment = appointment;

        setBackground(XVL.Colors.WHITE);

        // Filling an empty analysis text guarantees that createMemo returns a field for "Analysis"
        // below, so analysisField.height is never called on null.
        if (analysis.getAnalysis() == null || analysis.getAnalysis().isEmpty()) {
            analysis.setAnalysis("No analysis available.");
        }

        EntryFields fields = new EntryFields(null, this);
        createEdit(fields, Fields.FIRST_NAME, analysis.getFirstName());
        createEdit(fields, Fields.LAST_NAME, analysis.getLastName());
        createEdit(fields, Fields.PROFILE, analysis.getProfile());
        createEdit(fields, Fields.CLINIC_NAME, analysis.getAggregator());
        // Each update() returns a size; max keeps the largest, so the three upper groups get the
        // same height and the grids below can be offset from it.
        int max = fields.update();

        EntryFields summaryFields = new EntryFields(null, this);
        createMemo(summaryFields, "Chief Complaint",
                analysis.getComplaint() != null && !analysis.getComplaint().isEmpty() ?
                        analysis.getComplaint() : "Patient complaint is not mentioned in the invoice");
        createMemo(summaryFields, "Principal Diagnosis",
                analysis.getDescription() != null && !analysis.getDescription().isEmpty() ?
                        analysis.getDescription() : "Doctor summary is not provided in the invoice");
        max = Math.max(max, summaryFields.update());

        List<Currency> data = Currency.getSortedAndPrioritizedCurrencyList();
        currencyCombo = new GenericComboField<>(data, data);
        // The first analysed charge's currency is taken as the invoice currency. With no charges
        // the combo stays unselected, which later produces the "unrecognized" mismatch text and
        // leaves the charge amounts unset.
        if (CollectionUtils.isNotEmpty(analysis.getCharges()))
            currencyCombo.setValue(analysis.getCharges().get(0).getCurrency());
        dueDate = new Date().setValue(XVL.device.getCurrentDate(0));
        // Starts with alpha 0; existingUpdated makes it visible only when the chosen invoice row's
        // payment method is credit card.
        last4Digits = (Edit) new Edit().setKeyboard(BaseEdit.Input.NUMBER).setAlpha(0f);

        editableFields = new EntryFields(null, this);
        // Changing the currency rebuilds every charge row from the analysis, so manual edits in
        // the charges grid are discarded.
        editableFields.addField(Fields.CURRENCY, currencyCombo).mandatory().onChange(this::recreateCharges);
        editableFields.addField(Fields.FIELD_DUE_DATE, dueDate).mandatory().onChange(editableFields::validate);
        editableFields.addField(Fields.CARD_NUMBER_4_DIGITS, last4Digits).mandatory().onChange(editableFields::validate);
        max = Math.max(max, editableFields.update());
        fields.setFrame(0, 10, 0, 10, 25, 0, 0, max);
        summaryFields.setFrame(25, 0, 0, 10, 50, 0, 0, max);
        editableFields.setFrame(50, 0, 0, 10, 75, 0, 0, max);

        Scroll scroll = (Scroll) new Scroll().setFrame(75, 0, 0, 10, 100, 0, 65, 0);
        EntryFields warningFields = new EntryFields(null, scroll);
        createMemo(warningFields, "Not Invoice", analysis.getNotInvoice());
        createMemo(warningFields, "Not Medical", analysis.getNotMedical());
        // Also true when no currency is selected, since null never equals the appointment
        // currency.
        if (currencyCombo.getSelectedValue() != appointment.getAppointmentCurrency()) {
            createMemo(warningFields, "Currency Mismatch", XVL.formatter.format(
                            "Invoice currency {0} doesn't match the appointment currency {1}. " +
                                    "All amounts will be converted to the appointment currency for presentation and editing, " +
                                    "then back for the invoice recording itself.",
                            currencyCombo.getSelectedValue() == null ? "unrecognized" : currencyCombo.getSelectedValue().name(),
                            appointment.getAppointmentCurrency().name()
                    )
            );
        }
        createMemo(warningFields, "Not Emergency", analysis.getNotEmergency());
        createMemo(warningFields, "Name Mismatch", analysis.getMismatchedName());
        createMemo(warningFields, "Reason Mismatch", analysis.getMismatchedReason());
        // Compares only the calendar date of the scheduled timestamp; no warning is made when the
        // analysis has no date.
        if (analysis.getDate() != null && !appointment.getScheduledProfileTimestamp().toLocalDate().equals(analysis.getDate()))
            createMemo(warningFields, "Date Mismatch", XVL.formatter.format(
                    "Visit date mismatch: appointment date is {0}, while the invoice indicates {1}.",
                    appointment.getScheduledProfileTimestamp().toLocalDate(), analysis.getDate()));
        EntryFields.EntryField analysisField = createMemo(warningFields, "Analysis", analysis.getAnalysis());
        analysisField.height(max + 100);
        scroll.setDirection(BaseScroll.Direction.VERTICAL);
        // The scrollable area takes the warning group's update size, so every memo, including the
        // taller Analysis memo, can be reached.
        scroll.setAreaSize(warningFields.update());
        scroll.setParent(this);

        extras = new Grid<>();
        extras.setColumns(AnalyzedInvoiceExtraColumn.constructColumns())
                .setSizeColumnsToFit(true).setSuppressRowClickSelection(true).suppressMovableColumns(true);
        extras.setFrame(0, 10, 0, max + 20, 30, -10, 65, -30).setParent(this);

        existingTotal = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(0, 10, 65, -20, 30, -10, 0, 20).setParent(this);

        // Each finished cell edit calls chargesUpdated, so the totals and the target invoice's new
        // amount follow every edit.
        charges = new Grid<>();
        charges.setColumns(AnalyzedInvoiceChargeColumn.constructColumns())
                .setOnClick((column, row) -> {
                    // A click on the fourth column, as returned by constructColumns, toggles the
                    // row between base fee and extra and recomputes at once instead of opening an
                    // editor. Clearing editingColumn lets the next click on an editable cell start
                    // editing again.
                    if (column == AnalyzedInvoiceChargeColumn.constructColumns()[3]) {
                        row.extra = !row.extra;
                        editingColumn = null;
                        charges.setRows(records);
                        chargesUpdated();
                    } else if (column.getCellEditor() != null) {
                        // Other editable cells select their row first so that the delete button
                        // acts on it.
                        charges.setSelection(Collections.singletonList(row));
                        if (editingRow != row || editingColumn != column) {
                            charges.editCell(row, column);
                            editingRow = row;
                            editingColumn = column;
                        }
                    }
                }).setOnCellEditingStopped(this::chargesUpdated)
                .setSizeColumnsToFit(true).setSuppressRowClickSelection(true).suppressMovableColumns(true);
        charges.setFrame(30, 0, 0, max + 20, 75, -10, 65, -30).setParent(this);

        totals = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(30, 0, 65, -20, 100, -10, 0, 20).setParent(this);

        ItemHolder holder = EventsState.getInstance().getItemHolder();
        oldInvoices = holder.getChildEventsList(event ->
                event.getType() == EventTypeEnum.INVOICE_STATUS && event.getStatusId() != TaskStatusEnum.CANCELLED.getId());
        payments = new HashMap<>();
        for (EventDto dto: oldInvoices) {
            payments.put(dto.getEventId(), null);
        }
        // Only invoice ids already in payments are recorded; the containsKey filter drops ids of
        // cancelled or unrelated invoices.
        for (EventDto dto: holder.getChildEventsList(event ->
                event.getType() == EventTypeEnum.DOCTOR_PAYMENT && event.getStatusId() != TaskStatusEnum.CANCELLED.getId())) {
            dto.getInvoiceIdList().stream().filter(payments::containsKey).forEach(id -> payments.put(id, dto.getTimestamp().toLocalDate()));
        }
        invoices = new Grid<>();
        invoices.setColumns(AnalyzedInvoiceExistingColumn.constructColumns())
                .setOnClick((column, row) -> {
                    if (row != null) {
                        // The first click on a different row, including the New Invoice row whose
                        // event is null, makes it the target and schedules chargesUpdated with a
                        // delay of 10. A later click on the target row opens the cell editor, and
                        // finished edits go to existingUpdated.
                        if (row.event != target) {
                            target = row.event;
                            XVL.device.schedule(10, this::chargesUpdated);
                        } else if (column.getCellEditor() != null) {
                            invoices.editCell(row, column);
                        }
                    }
                }).setOnCellEditingStopped(this::existingUpdated)
                .setSizeColumnsToFit(true).suppressMovableColumns(true).setSuppressRowClickSelection(true);
        invoices.setFrame(0, 10, 65, 10, 100, -10, 100, -50).setParent(this);

        Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.UPDATE_APPOINTMENT)
                .setOnClick(this::updateAppointment)
                .setFrame(100, -500, 100, -40, 100, -330, 100, -10).setParent(this);
        // The label callback only keeps the button; its text is set by chargesUpdated before the
        // dialog is shown.
        Elements.styledButton(Elements.ButtonStyle.BLUE, button -> invoiceButton = button)
                .setOnClick(this::createInvoice)
                .setFrame(100, -320, 100, -40, 100, -100, 100, -10).setParent(this);
        Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.CANCEL)
                .setOnClick(() -> Popup.dismiss(this))
                .setFrame(100, -90, 100, -40, 100, -10, 100, -10).setParent(this);
        Elements.styledButton(Elements.ButtonStyle.BLUE, button -> button.setText("+")).setOnClick(this::addCharge)
                .setFrame(75, -65, 0, max - 10, 75, -40, 0, 25).setParent(this);
        Elements.styledButton(Elements.ButtonStyle.BLUE, button -> button.setText("\u2013")).setOnClick(this::deleteCharge)
                .setFrame(75, -35, 0, max - 10, 75, -10, 0, 25).setParent(this);

        updateExisting();
        recreateCharges();
    }

    /**
     * Fills the extras grid with the doctor fee and each DOCTOR_CLINIC extra as a line total in
     * appointment currency, then writes their sum underneath. For example, a fee of 100 with
     * extras of 10 × 2 and 5 × 1 gives rows 100, "(2×) notes" 20 and 5, extras 25 and a grand
     * total of 125. It runs again after a successful save.
     */
    private void updateExisting() {
        List<AnalyzedInvoiceExtraRecord> rows = new Vector<>();
        int decimals = appointment.getAppointmentCurrency().getDecimalNumber();
        rows.add(new AnalyzedInvoiceExtraRecord(AppointmentInfo.DOCTOR_FEE.local(), XVL.formatter.fromDouble(appointment.getAppointmentFeeNet(), decimals)));
        double otherExtras = 0;
        for (AppointmentExtraDto extra: appointment.getExtras()) {
            if (extra.getType() == ExpenseType.DOCTOR_CLINIC) {
                double charge = extra.getAmountNet() * extra.getQuantity();
                otherExtras += charge;
                rows.add(new AnalyzedInvoiceExtraRecord((extra.getQuantity() > 1 ? XVL.formatter.format("({0}\u00d7) ", extra.getQuantity()) : "") +
                        extra.getNotes(), XVL.formatter.fromDouble(charge, decimals)));
            }
        }
        extras.setRows(rows);
        // The empty check looks at all extras, while otherExtras sums only DOCTOR_CLINIC ones, so
        // an appointment with only other extra types shows a zero extras total.
        existingTotal.setText(appointment.getExtras().isEmpty() ? "Appointment has no extra charges." :
                        "Extras: {0} (for a grand total of {1}).", appointment.getAppointmentCurrency().format(otherExtras),
                appointment.getAppointmentCurrency().format(appointment.getAppointmentFeeNet() + otherExtras));
    }

    /**
     * Rebuilds the charge rows for the selected currency. Each analysed net amount is converted
     * from that currency to the appointment currency, the quantity becomes text, and DOCTOR_CLINIC
     * charges start as extras. Without a currency the amount is left unset. It then revalidates
     * the editable fields and recomputes the totals.
     */
    private void recreateCharges() {
        Currency currency = currencyCombo.getSelectedValue();
        records = new Vector<>();
        if (analysis.getCharges() != null) {
            for (AppointmentExtraDto extra: analysis.getCharges()) {
                AnalyzedInvoiceChargeRecord record = new AnalyzedInvoiceChargeRecord();
                record.notes = extra.getNotes();
                record.quantity = String.valueOf(extra.getQuantity());
                record.extra = extra.getType() == ExpenseType.DOCTOR_CLINIC;
                records.add(record);
                if (currency != null) {
                    record.amount = XVL.formatter.fromDouble(CurrencyProvider.convertAmount(extra.getAmountNet(), currency,
                            appointment.getAppointmentCurrency(), appointment), currency.getDecimalNumber());
                }
            }
        }
        charges.setRows(records);
        editableFields.validate();
        chargesUpdated();
    }

    /**
     * Splits the parsed charge amounts into base fee and extras, skips rows whose amount doesn't
     * parse, and shows both in appointment currency. The total is then converted into the invoice
     * currency, and every other existing invoice is subtracted, so the remainder is what this
     * invoice must cover. For example, a fee of 100 plus extras of 20 with one other invoice of
     * 50, all in one currency, gives the target a new amount of 70.
     */
    private void chargesUpdated() {
        double fee = 0;
        double extras = 0;
        for (AnalyzedInvoiceChargeRecord record: records) {
            Double amount = XVL.formatter.parseDouble(record.amount);
            if (amount != null) {
                if (record.extra) {
                    extras += amount;
                } else {
                    fee += amount;
                }
            }
        }
        totals.setText("New base fee: {0}, extras {1} (for a total of {2}).",
                appointment.getAppointmentCurrency().format(fee),
                appointment.getAppointmentCurrency().format(extras),
                appointment.getAppointmentCurrency().format(fee + extras));

        double total = fee + extras;
        // With no currency selected, the total stays in appointment currency with two decimals and
        // no old invoices are subtracted.
        int decimals = 2;
        if (currencyCombo.getSelectedValue() != null) {
            total = CurrencyProvider.convertAmount(total, appointment.getAppointmentCurrency(), currencyCombo.getSelectedValue(), appointment);
            decimals = currencyCombo.getSelectedValue().getDecimalNumber();
            for (EventDto old: oldInvoices) {
                if (old != target) {
                    total -= CurrencyProvider.convertAmount(old.getAmount(),
                            old.getCurrency(), currencyCombo.getSelectedValue(), appointment);
                }
            }
        }
        newInvoices = new Vector<>();
        AnalyzedInvoiceExistingRecord record = null;
        // Each old invoice gets a row with its stored amount, payment date, note and method. Only
        // the target row gets today's date, the new amount and, when the analysis provides one,
        // the analysed invoice number.
        for (EventDto old: oldInvoices) {
            AnalyzedInvoiceExistingRecord candidate = new AnalyzedInvoiceExistingRecord();
            candidate.event = old;
            candidate.oldAmount = old.getCurrency().format(old.getAmount());
            candidate.paymentDate = payments.get(candidate.event.getEventId());
            candidate.notes = old.getInternalNote();
            newInvoices.add(candidate);
            if (old.getPaymentMethod() != null) candidate.paymentMethod = old.getPaymentMethod().local();
            if (old == target && analysis.getInvoiceNumber() != null && !analysis.getInvoiceNumber().isEmpty()) {
                candidate.invoiceNumber = analysis.getInvoiceNumber();
            } else {
                candidate.invoiceNumber = old.getReferenceNumber();
            }
            if (old == target) {
                candidate.date = XVL.device.getCurrentDate(0);
                candidate.newAmount = XVL.formatter.fromDouble(total, decimals);
                record = candidate;
            } else {
                candidate.date = old.getTimestamp().toLocalDate();
            } 
        }
        // The trailing New Invoice row always carries the analysed number and receives the amount
        // only when no target is chosen. Its payment method starts unset, so createInvoice reports
        // an unknown payment method until one is set on the row.
        AnalyzedInvoiceExistingRecord custom = new AnalyzedInvoiceExistingRecord();
        custom.oldAmount = "New Invoice";
        custom.invoiceNumber = analysis.getInvoiceNumber();
        newInvoices.add(custom);
        if (target == null) {
            custom.date = XVL.device.getCurrentDate(0);
            custom.newAmount = XVL.formatter.fromDouble(total, decimals);
            invoiceButton.setText("Create New Invoice Record");
            record = custom;
        } else {
            invoiceButton.setText("Update Existing Invoice Record");
        }
        // Selects the row that receives the amount, which existingUpdated later reads.
        invoices.setRows(newInvoices).setSelection(Collections.singletonList(record));
    }

    /**
     * Runs after an invoices cell edit. It reads the selected row, shows the last-four-digits
     * field only when the row's payment method equals the localized credit card name ignoring
     * case, and lays out and revalidates the editable fields again.
     */
    private void existingUpdated() {
        AnalyzedInvoiceExistingRecord row = invoices.getSelection().stream().findAny().orElse(null);
        if (row != null) {
            last4Digits.setAlpha(PaymentMethod.CREDIT_CARD.local().equalsIgnoreCase(row.paymentMethod));
            editableFields.update();
            editableFields.validate();
        }
    }

    /**
     * Appends a blank charge row and selects it; the totals change only once a cell edit on it
     * stops.
     */
    private void addCharge() {
        AnalyzedInvoiceChargeRecord record = new AnalyzedInvoiceChargeRecord();
        records.add(record);
        charges.setRows(records);
        charges.setSelection(Collections.singletonList(record));
    }

    /**
     * Deletes the first selected charge after confirmation. The selection is read again inside the
     * callback, so whatever is selected when the user confirms is removed.
     */
    private void deleteCharge() {
        if (!charges.getSelection().isEmpty()) {
            String notes = charges.getSelection().get(0).notes;
            Dialog.create("Are you sure you want to delete " + (notes == null ? "this charge" : notes) + "?")
                    .confirmation(() -> {
                        records.remove(charges.getSelection().get(0));
                        charges.setRows(records);
                        chargesUpdated();
                    });
        }
    }

    /**
     * Adds a disabled memo 64 high only for non-empty text and returns its field, or null, so
     * warnings that don't apply are skipped.
     */
    private EntryFields.EntryField createMemo(EntryFields fields, Object label, String value) {
        if (value != null && !value.isEmpty()) {
            Memo memo = new Memo();
            EntryFields.EntryField field = fields.addField(label, memo).height(64);
            memo.setValue(value).setFont(AccountFonts.FIELD_BLACK).setDisabled(true);
            return field;
        } else {
            return null;
        }
    }

    /**
     * Adds a disabled edit; an empty value shows "Not mentioned" in the default font, so it stands
     * apart from real values in the black field font.
     */
    private void createEdit(EntryFields fields, Object label, String value) {
        Edit edit = (Edit) new Edit().setDisabled(true);
        fields.addField(label, edit);
        if (value == null || value.isEmpty()) {
            edit.setValue("Not mentioned");
        } else {
            edit.setValue(value).setFont(AccountFonts.FIELD_BLACK);
        }
    }

    /**
     * Sends a revision of the appointment whose base fee and DOCTOR_CLINIC extras come from the
     * charge rows, while extras of every other type are kept unchanged. Validation stops at the
     * first bad row with a dialog and sends nothing.
     */
    private void updateAppointment() {
        AppointmentPostDto post = new AppointmentPostDto();
        post.setAppointmentId(appointment.getAppointmentId());
        post.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        post.setExtras(new ArrayList<>());
        for (AppointmentExtraDto extra: appointment.getExtras()) {
            if (extra.getType() != ExpenseType.DOCTOR_CLINIC) post.getExtras().add(extra);
        }
        double calculatedFee = 0;
        for (AnalyzedInvoiceChargeRecord record: records) {
            Double amount = XVL.formatter.parseDouble(record.amount);
            if (amount == null) {
                Dialog.create("Cannot parse amount value " + record.amount);
                return;
            } else if (!record.extra) {
                if (amount < 0) {
                    Dialog.create("Doctor fee cannot be negative: " + record.amount);
                    return;
                }
                calculatedFee += amount;
            } else {
                Double quantity = XVL.formatter.parseDouble(record.quantity);
                // Rejects non-whole quantities such as 1.5 as well as text that doesn't parse.
                if (quantity == null || Math.round(quantity) != quantity) {
                    Dialog.create("Cannot parse amount value " + record.quantity);
                    return;
                } else if (record.notes == null || record.notes.isEmpty()) {
                    Dialog.create("Missing notes");
                    return;
                }
                AppointmentExtraDto extra = new AppointmentExtraDto();
                // Row amounts are line totals, so the per-unit net is the amount divided by the
                // quantity: 30 with quantity 3 stores 10, and a zero amount or quantity stores 0.
                extra.setAmountNet(amount != 0 && quantity != 0 ? amount / quantity : 0);
                extra.setNotes(record.notes);
                extra.setCurrency(appointment.getAppointmentCurrency());
                extra.setType(ExpenseType.DOCTOR_CLINIC);
                extra.setQuantity((int) Math.round(quantity));
                post.getExtras().add(extra);
            }
        }
        // A fee sum that isn't positive is sent as -1.
        post.setAppointmentFeeNet(calculatedFee > 0 ? calculatedFee : -1);

        RestController.saveAppointment(post, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto data) {
                User.setDetails(data);
                // Replaces the held appointment with the saved copy that has the same id and
                // redraws the extras grid; the charge rows are left as they are.
                for (AppointmentGetDto app: data.getAppointments()) {
                    if (app.getAppointmentId() == appointment.getAppointmentId()) {
                        appointment = app;
                        updateExisting();
                        break;
                    }
                }
                Dialog.create(Ticketing.APPOINTMENT_UPDATED);
            }

            @Override
            public void error(com.belverex.language.Error error, String errorCode, Map<String, Object> data) {
                Dialog.create(error);
            }
        });
    }

    /**
     * Records the invoice as a COMPLETED INVOICE_STATUS event with the invoice image attached,
     * after checking the mandatory fields, invoice number, new amount and payment method. It uses
     * the row whose event is target, which is the New Invoice row when target is null.
     */
    private void createInvoice() {
        if (!editableFields.validate()) {
            editableFields.showError().then(() -> editableFields.focusOnInvalid());
            return;
        }
        AnalyzedInvoiceExistingRecord record = null;
        for (AnalyzedInvoiceExistingRecord candidate: newInvoices) {
            if (candidate.event == target) {
                record = candidate;
                break;
            }
        }
        if (record == null) {
            Dialog.create("Something's wrong: no invoice record selected");
            return;
        } else if (record.invoiceNumber == null || record.invoiceNumber.trim().isEmpty()) {
            Dialog.create("Invoice number is missing");
            return;
        }
        Double parsed = XVL.formatter.parseDouble(record.newAmount);
        if (parsed == null) {
            Dialog.create("Cannot parse amount value " + record.newAmount);
            return;
        }
        PaymentMethod chosen = null;
        // Rows hold the localized method name, so it is matched back case-insensitively against
        // each PaymentMethod's local text; a null or unmatched name stops here.
        for (PaymentMethod method: PaymentMethod.values()) {
            if (method.local().equalsIgnoreCase(record.paymentMethod)) {
                chosen = method;
                break;
            }
        }
        if (chosen == null) {
            Dialog.create("Unknown payment method " + record.paymentMethod);
            return;
        }

        PhotoDto photo = new PhotoDto();
        photo.setBase64Data(Base64.encode(invoice.getData()));
        photo.setName(invoice.getFilename());
        photo.setFileTypeEnum(FileType.INVOICE_STATUS);
        photo.setTimestampUploaded(XVL.device.getCurrentDate(0));

        EventDto dto = new EventDto();
        dto.setProfileId(appointment.getProfileId());
        dto.setAppointmentId(appointment.getAppointmentId());
        dto.setStatusId(TaskStatusEnum.COMPLETED.getId());
        // The due time is midnight of the chosen date, and the amount is in the selected invoice
        // currency, as computed by chargesUpdated.
        dto.setDueTimestamp(LocalDateTime.of(dueDate.getValue(), LocalTime.of(0,0)));
        dto.setAmount(parsed);
        dto.setPhotos(Collections.singletonList(photo));
        dto.setInternalNote(record.notes);
        dto.setCurrency(currencyCombo.getSelectedValue());
        dto.setPaymentMethod(chosen);
        dto.setType(EventTypeEnum.INVOICE_STATUS);
        dto.setReferenceNumber(record.invoiceNumber);
        // The last four digits are stored only for credit card payments.
        if (dto.getPaymentMethod() == PaymentMethod.CREDIT_CARD) {
            dto.setResponseNumber(last4Digits.getValue());
        }
        // When a target exists, the new event takes it as parent and copies its payment ids; the
        // second CreateEventCSAction argument passes whether there is a target.
        if (target != null) {
            dto.setParentEventId(target.getEventId());
            dto.setPaymentIdList(target.getPaymentIdList());
        }
        // Once the event is created, events are cleared, an UpdateCSAction and a finance grid
        // refresh are posted, and the popup closes.
        new CreateEventCSAction(dto, target != null, () -> {
            EventActions.CLEAR_EVENTS.post();
            new UpdateCSAction().post();
            FinanceActions.UPDATE_GRID_DATA.post();
            Popup.dismiss(this);
        }).post();
    }

    /**
     * Builds the dialog and opens it as a popup.
     */
    public static void present(AppointmentGetDto appointment, InvoiceAnalysisDto analysis, Photo invoice) {
        Popup.present(new PresentInvoiceAnalysisDialog(appointment, analysis, invoice));
    }
}
