/*
 * Operations the presenter calls on the payment form: reset it, load its data, update the amount,
 * payment method and selected count, and show the confirmation or missing-invoice popups.
 */
package com.belverex.csm.pages.doctorpayment;

import com.belverex.api.PaymentMethodDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;

public interface DoctorPaymentReportView extends BaseMvp.View, VisualComponent {

    void clean();

    void update();

    void setupData();

    void createAtLeastOneInvoiceLinkedPopup();

    void createConfirmationRecordPopup();

    void updateAmount(Double payment);

    void open();

    void updatePaymentMethodDto(PaymentMethodDto paymentMethodDto);

    void setCountSelectedInvoicesOnLabel(int countSelectedInvoices);
}
