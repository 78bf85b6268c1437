/*
 * Defines the finance grid's columns as enum constants. Each constant builds one grid column when
 * the enum loads: either a coloured header group or a data field bound to a row property.
 * constructColumns then adds widths, sort, styles, visibility and cell renderers to those same
 * column objects and hands all constants to ToolsForDataEntry.constructColumns. Most renderers
 * cast the row to AppointmentRow and pick plain text, CellRendererHtml markup or an empty cell
 * from the row's events, claim flag or B2C flag. Money cells are formatted by
 * castToValueWithDecimalDigits first, and valueOfField maps a field id back to its constant.
 */
package com.belverex.csm.financeview.table;

import com.belverex.api.EventDto;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.Currency;
import com.belverex.language.Tasks;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Constants built with only a HeaderClass and idioms become header groups, and those with a type
 * and field id become data columns bound to that row property. SELECT and the two HIDDEN_
 * constants pass no idioms, so their header text is empty.
 */
public enum MonetarySummaryColumns implements Language.Dictionary {
    SELECT(BaseGrid.Type.TEXT, "select", HeaderClass.NONE),
    DETAILS(HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Details")),
    APPOINTMENT_ID(BaseGrid.Type.SET, "appointmentId", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Appt. #")),
    CASE_ID(BaseGrid.Type.SET, "caseId", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Case #")),
    APPOINTMENT_STATUS(BaseGrid.Type.SET, "appointmentStatusName", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Appointment status")),
    VISIT_TYPE(BaseGrid.Type.SET, "locationTypeName", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Visit type")),
    TASK_NOTE(BaseGrid.Type.SET, "taskNote", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Task/Note")),
    APPOINTMENT_DATE(BaseGrid.Type.DATE, "appointmentDate", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Appt. date")),
    PROFILE_NAME(BaseGrid.Type.SET, "profileName", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Profile name")),
    APP_FRIENDLY(BaseGrid.Type.SET, "friendlyTypeName", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("App Friendly")),
    AGGREGATOR_NAME(BaseGrid.Type.SET, "aggregatorName", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Aggregator name")),
    PATIENT_NAME(BaseGrid.Type.SET, "patientName", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Patient name")),
    B2C_B2B(BaseGrid.Type.SET, "b2cb2b", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("B2C/B2B")),
    PATIENT_CHARGE(BaseGrid.Type.SET, "patientCharge", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Patient charge")),
    DUE_DATE(BaseGrid.Type.DATE, "dueDate", HeaderClass.BG_ORANGE, XVL.ENGLISH.is("Due date")),

    PATIENT_PAYMENT(HeaderClass.BG_BLUE, XVL.ENGLISH.is("Patient payment")),
    PATIENT_CHARGE_REFUND(BaseGrid.Type.NUMERIC, "patientChargeRefundDue", HeaderClass.BG_BLUE, XVL.ENGLISH.is("Charge / Refund")),

    DOCTOR_PAYMENT(HeaderClass.BG_GREEN, XVL.ENGLISH.is("Doctor payment")),
    DOCTOR_INVOICE_NUMBER(BaseGrid.Type.NUMERIC, "doctorInvoiceNumber", HeaderClass.BG_GREEN, XVL.ENGLISH.is("Invoice #")),
    DOCTOR_INVOICE_AMOUNT(BaseGrid.Type.NUMERIC, "doctorInvoiceAmountDue", HeaderClass.BG_GREEN, XVL.ENGLISH.is("Invoice amount")),
    DOCTOR_PAYMENT_AMOUNT(BaseGrid.Type.NUMERIC, "doctorPaymentAmountDue", HeaderClass.BG_GREEN, XVL.ENGLISH.is("Doctor payment")),
    DOCTOR_PAYMENT_METHOD(BaseGrid.Type.SET, "doctorPaymentPaymentMethod", HeaderClass.BG_GREEN, XVL.ENGLISH.is("Payment Method")),
    DOCTOR_PAYMENT_TERMS(BaseGrid.Type.SET, "paymentTerms", HeaderClass.BG_GREEN, XVL.ENGLISH.is("Payment terms")),
    DOCTOR_INVOICE_NOTE(BaseGrid.Type.TEXT, "doctorInvoiceNote", HeaderClass.BG_GREEN, XVL.ENGLISH.is("Invoice note")),
    FINANCIAL_DOCS(BaseGrid.Type.CHECK, "hasFinancialDocs", HeaderClass.BG_GREEN, XVL.ENGLISH.is("Financial Docs")),

    INSURANCE_VISIT(HeaderClass.BG_YELLOW, XVL.ENGLISH.is("Charge insurance - visit cost ")),
    INSURANCE_VISIT_AD_INVOICE_NUMBER(BaseGrid.Type.NUMERIC, "insuranceVisitAdInvoiceNumber", HeaderClass.BG_YELLOW, XVL.ENGLISH.is("AD invoice #")),
    INSURANCE_VISIT_COST(BaseGrid.Type.NUMERIC, "insuranceVisitFeeDue", HeaderClass.BG_YELLOW, XVL.ENGLISH.is("Cost")),

    INSURANCE_COMMISSION(HeaderClass.BG_YELLOW, XVL.ENGLISH.is("Charge insurance - commission")),
    INSURANCE_COMMISSION_AD_INVOICE_NUMBER(BaseGrid.Type.NUMERIC, "insuranceCommissionAdInvoiceNumber", HeaderClass.BG_YELLOW, XVL.ENGLISH.is("AD invoice #")),
    INSURANCE_COMMISSION_COST(BaseGrid.Type.NUMERIC, "insuranceCommissionFeeDue", HeaderClass.BG_YELLOW, XVL.ENGLISH.is("Cost")),

    HIDDEN_PATIENT_CHARGE_PAYMENT_FAILED_EVENT_COUNT(BaseGrid.Type.TEXT, "patientChargePaymentFailedEventCount", HeaderClass.NONE),
    HIDDEN_APPOINTMENT_STATUS(BaseGrid.Type.TEXT, "appointmentStatus", HeaderClass.NONE),
    COMMISSION_REVISION_ID(BaseGrid.Type.NUMERIC, "commissionRevisionId", HeaderClass.BG_YELLOW, XVL.ENGLISH.is("Commission revision id#")),;
    /**
     * Filled in the static block rather than in the constructors, because enum constructors may
     * not read non-constant static fields. It is complete only once class initialization finishes,
     * and a later constant with the same field id would replace an earlier one.
     */
    private static final Map<String, MonetarySummaryColumns> BY_FIELD = new HashMap<>();

    static {
        for (MonetarySummaryColumns column : values()) {
            BY_FIELD.put(column.fieldId, column);
        }
    }

    /**
     * Built once per constant and shared by every call to constructColumns, which changes it in
     * place.
     */
    private final BaseGrid.Column column;
    /**
     * For data columns this is the row property name; for group columns it is the id the created
     * group reports, so valueOfField can find groups too.
     */
    private final String fieldId;

    /**
     * setIdioms must run before formatter.format(this) so the constant already carries its idioms
     * when its header label is formatted.
     */
    MonetarySummaryColumns(HeaderClass hc, Language.Idiom... idioms) {
        setIdioms(idioms);
        column = BaseGrid.Column.createGroup(XVL.formatter.format(this));
        ((BaseGrid.GroupColumn) column).setHeaderClass(hc.getClassName());
        fieldId = ((BaseGrid.GroupColumn) column).getGroupId();
    }

    /**
     * When no idioms are passed, the varargs array is empty and the header label becomes ""
     * instead of a formatted name.
     */
    MonetarySummaryColumns(BaseGrid.Type type, String fieldId, HeaderClass hc, Language.Idiom... idioms) {
        this.fieldId = fieldId;
        setIdioms(idioms);
        column = BaseGrid.Column.createField(
                CollectionUtils.isEmpty(Arrays.asList(idioms))
                        ? ""
                        : XVL.formatter.format(this),
                fieldId,
                type);
        ((Grid.SingleColumn) column).setHeaderClass(hc.getClassName());
    }

    /**
     * Every call reapplies these settings to the same column objects, replacing earlier renderers
     * and widths. The COMMISSION_REVISION_ID link style depends on the current user's grant at the
     * time of the call. Constants not touched here keep only what their constructor set.
     */
    public static BaseGrid.Column[] constructColumns() {
        // This single style instance is shared by PROFILE_NAME, PATIENT_NAME and, for operation
        // admins, COMMISSION_REVISION_ID.
        BaseGrid.CellStyle style = new BaseGrid.CellStyle()
                .setColor(XVL.Colors.AD_BLUE)
                .setTextDecoration(BaseGrid.CellStyle.TextDecoration.UNDERLINE);

        ((Grid.SingleColumn) SELECT.column)
                .width(30)
                .setCheckboxSelection(true)
                .setHeaderCheckboxSelection(true);

        ((Grid.SingleColumn) APPOINTMENT_ID.column)
                .width(70)
                .setCellRenderer((col, table, value) -> {
                    // A zero id is shown as an empty cell: 0 renders "" and 1234 renders "1234".
                    // The value is dereferenced, so it must not be null.
                    String string = value.toString();
                    if (string.equals("0"))
                        return "";
                    else
                        return string;
                });

        ((Grid.SingleColumn) CASE_ID.column)
                .width(50)
                .setCellRenderer((col, table, value) -> {
                    // Uses the same zero-to-empty rule as the appointment id.
                    String string = value.toString();
                    if (string.equals("0"))
                        return "";
                    else
                        return string;
                });

        ((Grid.SingleColumn) FINANCIAL_DOCS.column).width(90);
        ((Grid.SingleColumn) APPOINTMENT_STATUS.column).width(100);
        ((Grid.SingleColumn) VISIT_TYPE.column).width(80);

        ((Grid.SingleColumn) TASK_NOTE.column)
                .width(90)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (clmn, row, value) -> {
                    // The stored task note is compared with the English text of Tasks.TASK and
                    // Tasks.NOTE and shown in the current language. Any other note, including
                    // null, renders empty.
                    if (Tasks.TASK.english().equals(row.getTaskNote())) {
                        return XVL.formatter.format(Tasks.TASK);
                    } else if (Tasks.NOTE.english().equals(row.getTaskNote())) {
                        return XVL.formatter.format(Tasks.NOTE);
                    }
                    return "";
                });

        ((Grid.SingleColumn) APPOINTMENT_DATE.column)
                .width(100)
                .setSort(BaseGrid.ColumnSort.DESC);

        ((Grid.SingleColumn) PROFILE_NAME.column)
                .width(150)
                .setCellStyle(style);

        ((Grid.SingleColumn) APP_FRIENDLY.column)
                .width(120);

        ((Grid.SingleColumn) AGGREGATOR_NAME.column)
                .width(150)
                .setColumnGroupShow(BaseGrid.ColumnGroupShowState.CLOSED);

        ((Grid.SingleColumn) PATIENT_NAME.column)
                .width(150)
                .setCellStyle(style)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (col, row, value) -> {
                    // Rows flagged for a card update after a failed payment get a red " *"
                    // appended to the patient name.
                    if (row.isUpdateCreditCardAfterPaymentFailedEvent()) {
                        return value + XVL.formatter.format(CellRendererHtml.RED.getHtml(), " *");
                    }
                    return value;
                });

        ((Grid.SingleColumn) B2C_B2B.column)
                .width(120)
                .setColumnGroupShow(BaseGrid.ColumnGroupShowState.CLOSED)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (col, row, value) -> {
                    // The B2C/B2B value is shown only for rows with no events; any row with events
                    // gets an empty cell.
                    if (CollectionUtils.isEmpty(row.getEvents())) {
                        return value;
                    }
                    return "";
                });

        ((Grid.SingleColumn) PATIENT_CHARGE.column)
                .width(140);

        ((Grid.SingleColumn) DUE_DATE.column)
                .width(100)
                .setColumnGroupShow(BaseGrid.ColumnGroupShowState.CLOSED);

        ((Grid.SingleColumn) PATIENT_CHARGE_REFUND.column)
                .width(100)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (columnType, row, value) -> {
                    // Formatting happens before any branch, so the value must parse as a double.
                    // With events, a CHARGE_PATIENT event wins over REFUND_PATIENT, and a refund
                    // shows the formatted amount prefixed with "-".
                    value = castToValueWithDecimalDigits(value, row.getPatientChargeRefundCurrency());
                    if (CollectionUtils.isNotEmpty(row.getEvents())) {
                        if (row.findEventByType(EventTypeEnum.CHARGE_PATIENT) != null) {
                            return XVL.formatter.format(CellRendererHtml.UNDERLINE.getHtml(), value);
                        } else if (row.findEventByType(EventTypeEnum.REFUND_PATIENT) != null) {
                            return XVL.formatter.format(CellRendererHtml.UNDERLINE.getHtml(), "-" + value);
                        }

                        // Events exist, but neither a charge nor a refund event is among them.
                        return "";
                    }
                    // Without events, claim rows stay blank and other rows show the formatted
                    // amount.
                    if (row.isClaim()) {
                        return "";
                    }
                    return value;
                });

        ((Grid.SingleColumn) DOCTOR_INVOICE_NUMBER.column)
                .width(100)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (col, row, value) -> {
                    // The number is underlined only when the INVOICE_STATUS event has photos
                    // attached; otherwise it is shown unstyled.
                    if (CollectionUtils.isNotEmpty(row.getEvents())) {
                        EventDto event = row.findEventByType(EventTypeEnum.INVOICE_STATUS);
                        if (event != null && CollectionUtils.isNotEmpty(event.getPhotos())) {
                            return XVL.formatter.format(CellRendererHtml.UNDERLINE.getHtml(), value);
                        }
                    }
                    return value;
                });

        ((Grid.SingleColumn) DOCTOR_INVOICE_AMOUNT.column)
                .width(90)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (col, row, value) -> {
                    // Once the row has events, the INVOICE_STATUS event decides the cell. None
                    // gives an empty cell, COMPLETED gives a green underline, OPEN a plain
                    // underline, and any other status the formatted amount unstyled. Rows without
                    // events show the formatted amount.
                    value = castToValueWithDecimalDigits(value, row.getDoctorInvoiceCurrency());
                    if (!CollectionUtils.isEmpty(row.getEvents())) {
                        EventDto event = row.findEventByType(EventTypeEnum.INVOICE_STATUS);
                        if (event == null) {
                            return "";
                        }
                        if (event.getStatusId() == TaskStatusEnum.COMPLETED.getId()) {
                            return XVL.formatter.format(CellRendererHtml.UNDERLINE_GREEN.getHtml(), value);
                        }
                        if (event.getStatusId() == TaskStatusEnum.OPEN.getId()) {
                            value = XVL.formatter.format(CellRendererHtml.UNDERLINE.getHtml(), value);
                        }
                    }
                    return value;
                });

        ((Grid.SingleColumn) DOCTOR_PAYMENT_AMOUNT.column)
                .width(90)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (col, row, value) -> {
                    // Follows the same status rules as the invoice amount, keyed on the
                    // DOCTOR_PAYMENT event.
                    value = castToValueWithDecimalDigits(value, row.getDoctorPaymentCurrency());
                    if (!CollectionUtils.isEmpty(row.getEvents())) {
                        EventDto event = row.findEventByType(EventTypeEnum.DOCTOR_PAYMENT);
                        if (event == null) {
                            return "";
                        }
                        if (event.getStatusId() == TaskStatusEnum.COMPLETED.getId()) {
                            return XVL.formatter.format(CellRendererHtml.UNDERLINE_GREEN.getHtml(), value);
                        }
                        if (event.getStatusId() == TaskStatusEnum.OPEN.getId()) {
                            value = XVL.formatter.format(CellRendererHtml.UNDERLINE.getHtml(), value);
                        }
                    }
                    return value;
                });

        ((Grid.SingleColumn) DOCTOR_PAYMENT_METHOD.column)
                .width(90);

        ((Grid.SingleColumn) DOCTOR_INVOICE_NOTE.column)
                .width(120);

        ((Grid.SingleColumn) INSURANCE_VISIT_AD_INVOICE_NUMBER.column)
                .width(100)
                .setCellRenderer((col, row, value) -> XVL.formatter.format(CellRendererHtml.UNDERLINE.getHtml(), value));

        ((Grid.SingleColumn) INSURANCE_VISIT_COST.column)
                .width(90)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (col, row, value) -> {
                    // B2C rows return NA before parsing, so their value need not be numeric. With
                    // events, a missing CHARGE_INSURANCE_FEE event blanks the cell, and a present
                    // one turns it green and underlined whatever its status.
                    if (row.isB2C()) {
                        return CellRendererHtml.GREY_NA.getHtml();
                    }
                    value = castToValueWithDecimalDigits(value, row.getInsuranceVisitCurrency());
                    if (CollectionUtils.isNotEmpty(row.getEvents())) {
                        EventDto event = row.findEventByType(EventTypeEnum.CHARGE_INSURANCE_FEE);
                        if (event == null) {
                            return "";
                        }

                        value = XVL.formatter.format(CellRendererHtml.UNDERLINE_GREEN.getHtml(), value);
                    }
                    return value;
                });

        ((Grid.SingleColumn) INSURANCE_COMMISSION_AD_INVOICE_NUMBER.column)
                .width(90)
                .setCellRenderer((col, row, value) -> XVL.formatter.format(CellRendererHtml.UNDERLINE.getHtml(), value));

        ((Grid.SingleColumn) INSURANCE_COMMISSION_COST.column)
                .width(90)
                .setCellRenderer((BaseGrid.CellRenderer<AppointmentRow>) (clmn, row, value) -> {
                    // Unlike the visit cost, parsing happens before the B2C check, so B2C rows
                    // still need a numeric value here. The events rule mirrors the visit cost,
                    // using CHARGE_INSURANCE_COMMISSION.
                    value = castToValueWithDecimalDigits(value, row.getInsuranceCommissionCurrency());
                    if (row.isB2C()) {
                        return CellRendererHtml.GREY_NA.getHtml();
                    }

                    if (CollectionUtils.isNotEmpty(row.getEvents())) {
                        EventDto event = row.findEventByType(EventTypeEnum.CHARGE_INSURANCE_COMMISSION);
                        if (event == null) {
                            return "";
                        }

                        value = XVL.formatter.format(CellRendererHtml.UNDERLINE_GREEN.getHtml(), value);
                    }

                    return value;
                });

        // Only users with the OPERATION_ADMIN grant see the revision id styled like the other link
        // cells.
        Grid.SingleColumn revisionColumn = ((Grid.SingleColumn) COMMISSION_REVISION_ID.column)
                .width(90);

        if (UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN)) {
            revisionColumn.setCellStyle(style);
        }

        ((Grid.SingleColumn) HIDDEN_PATIENT_CHARGE_PAYMENT_FAILED_EVENT_COUNT.column).hidden(true);
        ((Grid.SingleColumn) HIDDEN_APPOINTMENT_STATUS.column).hidden(true);

        // The lambda only extracts each constant's column; building the returned array is left to
        // ToolsForDataEntry.
        return ToolsForDataEntry.constructColumns(MonetarySummaryColumns.class,
                column -> column.column);
    }

    /**
     * Returns null for a field id no constant carries.
     */
    public static MonetarySummaryColumns valueOfField(String fieldId) {
        return BY_FIELD.get(fieldId);
    }

    /**
     * Parses the cell text with Double.parseDouble, so null or non-numeric text throws. With a
     * currency, that currency formats the number; without one, the shared formatter prints it with
     * two decimal digits, so "7.5" is formatted as 7.5 to two places.
     */
    public static String castToValueWithDecimalDigits(String value, Currency currency) {
        double doubleValue = Double.parseDouble(value);
        if (currency != null) {
            return currency.format(doubleValue);
        } else {
            return XVL.formatter.fromDouble(doubleValue, 2);
        }
    }

    /**
     * These are HTML cell templates whose {0} slot is filled by XVL.formatter.format(template,
     * value). GREY_NA has no slot and is returned as is.
     */
    private enum CellRendererHtml {
        UNDERLINE("<div style='text-decoration: underline;'>{0}</div>"),
        UNDERLINE_GREEN("<div style='color:#9EC33C; text-decoration: underline;'>{0}</div>"),
        GREY_NA("<div style='color:#757575'>NA</div>"),
        RED("<span style='color:#FF3C00'>{0}</span>"),;

        private final String html;

        CellRendererHtml(String html) {
            this.html = html;
        }

        public String getHtml() {
            return html;
        }
    }

    /**
     * These are CSS class names applied to column headers; NONE gives an empty class to columns
     * with no header colour.
     */
    public enum HeaderClass {
        NONE(""),
        BG_BLUE("bg-color-blue"),
        BG_ORANGE("bg-color-orange"),
        BG_GREEN("bg-color-green"),
        BG_YELLOW("bg-color-yellow");

        private final String className;

        HeaderClass(String className) {
            this.className = className;
        }

        public String getClassName() {
            return className;
        }
    }
}
