/*
 * Lists what the insurer pricing presenter can ask its screen to do: fill the package combo,
 * redraw the grid from a pricing record, open a details popup, restore an earlier company choice,
 * show memo and additional info, set the invoice type, switch fields and the save and reset
 * buttons on or off, and show confirmation or notification dialogs. Callers depend only on this
 * interface, never on a concrete screen.
 */
package com.belverex.commissions;

import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.InsurerPricingDetailsDto;
import com.belverex.api.InsurerPricingDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.InsurerCommission;
import com.belverex.language.InsurerInvoiceType;
import com.zenrarex.xvl.Language;

import java.util.List;

public interface InsurerPricingView extends BaseMvp.View {
    void fillPackageCombo(List<InsurerPackageClientDto> insurerPackages);
    void updateGridData(InsurerPricingDto insurerPricingDto, List<InsurerPackageClientDto> insurerPackages);
    void showPricingDetailsPopup(InsurerPricingDetailsDto insurerPricingDetailsDto,
                                 InsurerPackageClientDto insurerPackageClientDto);
    void revertToPreviousCompanyValue(int companyId);
    void clearUpdateMemo();

    void updateInvoiceType(InsurerInvoiceType invoiceType);

    void setCompany(int companyId);

    void disableAllPopupFields(boolean isDisabled);
    void updateAdditionalInfo(InsurerPricingDto selectedPricing, String memo);

    void fillUpdateReason(int insurerPricingId);

    void showConfirmationPopup(InsurerCommission text, Runnable confirmCallBack, Runnable cancellCallBack);

    void showNotificationDialog(Language.Dictionary text);

    void setSaveAndResetButtonsAvailability(boolean isEnabled);
}
