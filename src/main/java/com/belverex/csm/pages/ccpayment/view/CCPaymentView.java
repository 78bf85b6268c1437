/*
 * Operations on the credit-card payment form: filling single fields, resetting, refreshing and
 * validating all of them.
 */
package com.belverex.csm.pages.ccpayment.view;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.LocalDate;

public interface CCPaymentView extends BaseMvp.View {

    void setPatientNotesMemo(String patientNotes);

    void initFields();

    void fieldsUpdate();

    boolean isValid();

    void clean();

    void setExpiryDate(LocalDate expiryDate);

    void setCardNumber(String cardNumber);
}
