/*
 * Asks the REST layer for one appointment's doctor-invoice payment details and hands the result to
 * the caller's listener.
 */
package com.belverex.csm.pages.ccpayment.model;

import com.belverex.api.CalculatePaymentsRequestDto;
import com.belverex.api.PaymentDetailsDto;
import com.belverex.api.RestController;
import com.belverex.language.AppointmentAdjustmentTypeEnum;

import java.util.Collections;
import java.util.function.Consumer;

public class CCPaymentModelImpl implements CCPaymentModel {

    @Override
    public void getDoctorInvoiceAmount(int appointmentId, Consumer<PaymentDetailsDto> callBackListener) {
        // The request names a single appointment and only the DOCTOR_INVOICE adjustment type, and
        // the response callback forwards just the first entry of the DOCTOR_INVOICE list.
        RestController.calculatePaymentsAmount(
                new CalculatePaymentsRequestDto(Collections.singletonList(appointmentId),
                        Collections.singletonList(AppointmentAdjustmentTypeEnum.DOCTOR_INVOICE)),
                paymentsMap -> callBackListener.accept(paymentsMap.get(AppointmentAdjustmentTypeEnum.DOCTOR_INVOICE).get(0)));
    }
}
