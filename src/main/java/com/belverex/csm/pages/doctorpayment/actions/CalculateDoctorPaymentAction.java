/*
 * A notification that carries one payment amount, already calculated, as a double.
 */
package com.belverex.csm.pages.doctorpayment.actions;

import com.belverex.components.actions.NotificationCenter;

public class CalculateDoctorPaymentAction implements NotificationCenter.Notification {

    private double calculatedPayment;

    public CalculateDoctorPaymentAction(double calculatedPayment) {
        this.calculatedPayment = calculatedPayment;
    }

    public double getCalculatedPayment() {
        return calculatedPayment;
    }
}
