/*
 * Single-row predicates that decide whether a payment action applies to an AppointmentRow, queried
 * through isAllow. BulkPaymentActionValidator reuses ADD_INVOICE for its pairwise checks.
 */
package com.belverex.csm.financeview.common;

import com.belverex.appointment.Status;
import com.belverex.csm.financeview.table.AppointmentRow;

import java.util.function.Predicate;

public enum PaymentActionValidator {
    /**
     * Allowed for four statuses, closed appointments included. DOCTOR_PAYMENT and both insurance
     * charges need a positive amount due, and the insurance charges also exclude B2C rows.
     */
    PATIENT_CHARGE(el -> el.getAppointmentStatus() == Status.VISIT_TOOK_PLACE
            || el.getAppointmentStatus() == Status.NO_SHOW
            || el.getAppointmentStatus() == Status.LATE_CANCELLATION
            || el.getAppointmentStatus() == Status.APPOINTMENT_CLOSED),
    ADD_INVOICE(el -> !el.isClaim()),
    DOCTOR_PAYMENT(el -> el.getDoctorPaymentAmountDue() > 0 && !el.isClaim()),
    CHARGE_VISIT_COST(el -> !el.isB2C() && el.getInsuranceVisitFeeDue() > 0),
    CHARGE_COMMISSION(el -> !el.isB2C() && el.getInsuranceCommissionFeeDue() > 0);

    private final Predicate<AppointmentRow> validator;

    PaymentActionValidator(Predicate<AppointmentRow> validator) {
        this.validator = validator;
    }

    public boolean isAllow(AppointmentRow appointment) {
        return validator.test(appointment);
    }
}
