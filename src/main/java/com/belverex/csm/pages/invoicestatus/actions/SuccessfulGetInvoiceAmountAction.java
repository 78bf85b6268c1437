/*
 * Notification that carries one PaymentDetailsDto, fixed at construction, to the
 * NotificationCenter listeners that read it through its getter.
 */
package com.belverex.csm.pages.invoicestatus.actions;

import com.belverex.api.PaymentDetailsDto;
import com.belverex.components.actions.NotificationCenter;

public class SuccessfulGetInvoiceAmountAction implements NotificationCenter.Notification {
    
    private final PaymentDetailsDto paymentDetailsDto;
    
    public SuccessfulGetInvoiceAmountAction(PaymentDetailsDto paymentDetailsDto) {
        this.paymentDetailsDto = paymentDetailsDto;
    }
    
    public PaymentDetailsDto getPaymentDetailsDto() {
        return paymentDetailsDto;
    }
}
