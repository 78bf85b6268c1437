/*
 * Contract for fetching the doctor-invoice payment details of one appointment through a callback.
 */
package com.belverex.csm.pages.ccpayment.model;

import com.belverex.api.PaymentDetailsDto;

import java.util.function.Consumer;

public interface CCPaymentModel {

    void getDoctorInvoiceAmount(int appointmentId, Consumer<PaymentDetailsDto> callBackListener);
}
