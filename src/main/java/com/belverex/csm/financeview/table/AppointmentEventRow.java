/*
 * Turns finance events into grid rows through a static table that maps each supported
 * EventTypeEnum to a function. That function copies the event's amount, currency and related
 * details into an AppointmentRow. build starts a new row for one event, taking shared identifiers
 * from an existing row. update appends an event to an existing row and fills the same fields in
 * place. Both look the type up with no fallback, so hasBuilder tells a caller whether a function
 * exists.
 */
package com.belverex.csm.financeview.table;

import com.belverex.api.EventDto;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.language.FinanceLanguage;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public final class AppointmentEventRow {

    /**
     * Filled once in the static block with six entries and only read afterward; a type missing
     * here makes BUILDERS.get return null, so apply throws NullPointerException.
     */
    private static final Map<EventTypeEnum, BiFunction<EventDto, AppointmentRow, AppointmentRow>>
        BUILDERS
        = new HashMap<>();

    static {
        // Charge and refund write the same two fields, so on a shared row the later of the two
        // events overwrites the earlier amount and currency.
        BUILDERS.put(EventTypeEnum.CHARGE_PATIENT, (event, row) -> {
            row.setPatientChargeRefundDue(FinanceHelper.precisionRound(event.getAmount()));
            row.setPatientChargeRefundCurrency(event.getCurrency());
            return row;
        });
        BUILDERS.put(EventTypeEnum.REFUND_PATIENT, (event, row) -> {
            row.setPatientChargeRefundDue(FinanceHelper.precisionRound(event.getAmount()));
            row.setPatientChargeRefundCurrency(event.getCurrency());
            return row;
        });
        BUILDERS.put(EventTypeEnum.INVOICE_STATUS, (event, row) -> {
            row.setDoctorInvoiceNumber(event.getReferenceNumber());
            row.setDoctorInvoiceAmountDue(FinanceHelper.precisionRound(event.getAmount()));
            row.setDoctorInvoiceCurrency(event.getCurrency());
            row.setDoctorInvoiceNote(event.getInternalNote());
            // A null payment method is shown as the formatted MULTIPLE_PAYMENT text; the
            // DOCTOR_PAYMENT builder below writes the same field but uses an empty string instead.
            row.setDoctorPaymentPaymentMethod(XVL.formatter.format(event.getPaymentMethod() != null ? event.getPaymentMethod() : FinanceLanguage.MULTIPLE_PAYMENT));
            return row;
        });
        BUILDERS.put(EventTypeEnum.DOCTOR_PAYMENT, (event, row) -> {
            row.setDoctorPaymentAmountDue(FinanceHelper.precisionRound(event.getAmount()));
            row.setDoctorPaymentCurrency(event.getCurrency());
            row.setDoctorPaymentPaymentMethod(event.getPaymentMethod() != null ? XVL.formatter.format(event.getPaymentMethod()) : "");
            return row;
        });
        BUILDERS.put(EventTypeEnum.CHARGE_INSURANCE_FEE, (event, row) -> {
            setUpInsuranceFeeInfo(row,event);
            return row;
        });
        BUILDERS.put(EventTypeEnum.CHARGE_INSURANCE_COMMISSION, (event, row) -> {
            setUpInsuranceCommissionInfo(row,event);
            return row;
        });
    }

    private AppointmentEventRow() {
    }

    /**
     * Fills the three insurance visit fee fields exactly as the CHARGE_INSURANCE_FEE entry does,
     * and is public, unlike the table.
     */
    public static void setUpInsuranceFeeInfo(final AppointmentRow row, final EventDto event) {
        row.setInsuranceVisitAdInvoiceNumber(event.getReferenceNumber());
        row.setInsuranceVisitFeeDue(FinanceHelper.precisionRound(event.getAmount()));
        row.setInsuranceVisitCurrency(event.getCurrency());
    }

    public static void setUpInsuranceCommissionInfo(final AppointmentRow row, final EventDto event) {
        row.setInsuranceCommissionAdInvoiceNumber(event.getReferenceNumber());
        row.setInsuranceCommissionFeeDue(FinanceHelper.precisionRound(event.getAmount()));
        row.setInsuranceCommissionCurrency(event.getCurrency());
    }

    /**
     * Creates a fresh row that copies only b2cb2b, package id, insurer id and doctor payment
     * method from the given row. Its events list holds just this event and is a new ArrayList, so
     * later update calls can append to it.
     */
    private static AppointmentRow buildEventRow(final EventDto event,
                                                final AppointmentRow row) {
        final AppointmentRow appointmentRow = new AppointmentRow();
        appointmentRow.setB2cb2b(row.getB2cb2b());
        final List<EventDto> events = new ArrayList<>();
        events.add(event);
        appointmentRow.setEvents(events);
        appointmentRow.setPackageId(row.getPackageId());
        appointmentRow.setInsuranceCompanyId(row.getInsuranceCompanyId());
        // The due date falls back to the event timestamp when no due timestamp is set; if both are
        // null this line throws NullPointerException.
        appointmentRow.setDueDate((event.getDueTimestamp() != null ? event.getDueTimestamp() : event.getTimestamp()).toLocalDate());
        appointmentRow.setDoctorPaymentPaymentMethod(row.getDoctorPaymentPaymentMethod());
        return appointmentRow;
    }

    public static AppointmentRow build(final EventDto event,
                                              final AppointmentRow row) {
        final AppointmentRow appointmentRow = buildEventRow(event, row);
        return BUILDERS.get(event.getType()).apply(event, appointmentRow);
    }

    /**
     * Mutates and returns the given row rather than a copy; its events list must be non-null and
     * accept add, as the list from build does.
     */
    public static AppointmentRow update(final EventDto event,
                                        final AppointmentRow row) {
        row.getEvents().add(event);
        return BUILDERS.get(event.getType()).apply(event, row);
    }

    public static boolean hasBuilder(final EventTypeEnum type) {
        return BUILDERS.containsKey(type);
    }
}
