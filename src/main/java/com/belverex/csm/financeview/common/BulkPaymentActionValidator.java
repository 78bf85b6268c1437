/*
 * Pairwise predicates over a row and the row after it, one constant per bulk payment action,
 * evaluated through test(row, nextRow). Each constant wraps a BiPredicate fixed at construction.
 */
package com.belverex.csm.financeview.common;

import com.belverex.csm.financeview.table.AppointmentRow;

import java.util.function.BiPredicate;

public enum BulkPaymentActionValidator {
    /**
     * True when either row allows ADD_INVOICE and has at least 1 of doctor invoice amount due. For
     * example, row due 0.5 and nextRow due 2 with invoicing allowed gives true.
     */
    DOCTOR_INVOICE((row, nextRow) -> PaymentActionValidator.ADD_INVOICE.isAllow(row) && row.getDoctorInvoiceAmountDue() >= 1
            || PaymentActionValidator.ADD_INVOICE.isAllow(nextRow) && nextRow.getDoctorInvoiceAmountDue() >= 1),
    /**
     * True when the profile ids differ and the first row either has aggregator id 0 or an
     * aggregator different from the next row's.
     */
    DOCTOR_PAYMENT((row, nextRow) -> row.getProfileId() != nextRow.getProfileId()
            && (row.getAggregatorId() == 0 || row.getAggregatorId() != nextRow.getAggregatorId())),
    /**
     * Both insurance constants return true for a B2C first row, for different insurance companies,
     * or for a zero fee due on either row.
     */
    INSURANCE_FEE((row, nextRow) -> row.isB2C() || row.getInsuranceCompanyId() != nextRow.getInsuranceCompanyId()
            || row.getInsuranceVisitFeeDue() == 0 || nextRow.getInsuranceVisitFeeDue() == 0),
    INSURANCE_COMMISSION((row, nextRow) -> row.isB2C() || row.getInsuranceCompanyId() != nextRow.getInsuranceCompanyId()
            || row.getInsuranceCommissionFeeDue() == 0 || nextRow.getInsuranceCommissionFeeDue() == 0);

    private final BiPredicate<AppointmentRow, AppointmentRow> validator;

    BulkPaymentActionValidator(BiPredicate<AppointmentRow, AppointmentRow> validator) {
        this.validator = validator;
    }

    public boolean test(AppointmentRow row, AppointmentRow nextRow) {
        return validator.test(row, nextRow);
    }
}
