/*
 * Keeps a totals row for the bottom of the finance grid by adding up the five "due" amounts of
 * other appointment rows. Create it with build, call clearSums, then call addRowData once for each
 * visible row; skipping clearSums before summing again counts every row twice.
 */
package com.belverex.csm.financeview.table;

public class BottomPinnedRow extends AppointmentRow {
    /* Factory method: creates a row with all sums set to zero */
    public static BottomPinnedRow build() {
        BottomPinnedRow row = new BottomPinnedRow();
        row.setPatientChargeRefundDue(0.0);
        row.setDoctorInvoiceAmountDue(0.0);
        row.setDoctorPaymentAmountDue(0.0);
        row.setInsuranceVisitFeeDue(0.0);
        row.setInsuranceCommissionFeeDue(0.0);
        return row;
    }

    /**
     * Protected, so other code obtains instances through build.
     */
    protected BottomPinnedRow() {}

    public void clearSums() {
        setPatientChargeRefundDue(0.0);
        setDoctorInvoiceAmountDue(0.0);
        setDoctorPaymentAmountDue(0.0);
        setInsuranceVisitFeeDue(0.0);
        setInsuranceCommissionFeeDue(0.0);
    }

    /**
     * Only the due fields are summed, and the other fields keep their defaults. For example, rows
     * with doctorInvoiceAmountDue 10.5 and 4.5 leave 15.0. The sums are doubles, so small rounding
     * errors can add up.
     */
    public void addRowData(AppointmentRow row) {
        setPatientChargeRefundDue(getPatientChargeRefundDue() + row.getPatientChargeRefundDue());
        setDoctorInvoiceAmountDue(getDoctorInvoiceAmountDue() + row.getDoctorInvoiceAmountDue());
        setDoctorPaymentAmountDue(getDoctorPaymentAmountDue() + row.getDoctorPaymentAmountDue());
        setInsuranceVisitFeeDue(getInsuranceVisitFeeDue() + row.getInsuranceVisitFeeDue());
        setInsuranceCommissionFeeDue(getInsuranceCommissionFeeDue() + row.getInsuranceCommissionFeeDue());
    }
}
