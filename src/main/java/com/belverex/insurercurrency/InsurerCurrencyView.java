/*
 * Operations the currency presenter calls on its view: showing currencies, enabling save and
 * reset, asking for confirmation with confirm and cancel callbacks, and showing who last modified
 * the data and when.
 */
package com.belverex.insurercurrency;

import com.belverex.api.InsurerCurrencyDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.InsurerCommission;
import com.zenrarex.xvl.LocalDateTime;

import java.util.List;

public interface InsurerCurrencyView extends BaseMvp.View {

    void updateInvoiceCurrency(List<InsurerCurrencyDto> currency);

    void setSaveAndResetButtonsAvailability(boolean enabled);

    void showConfirmationPopup(InsurerCommission message, Runnable onConfirm, Runnable onCancel);

    void updateAdditionalInfo(String fullName, LocalDateTime timestamp);

}
