/*
 * Performs the REST calls for insurer currencies and reports results by posting actions instead of
 * returning values. Loading currencies also requests the customization details. A successful save
 * shows a saved dialog and fetches those details again, so the displayed modifier and timestamp
 * follow each save.
 */
package com.belverex.insurercurrency;

import com.belverex.api.InsurerCurrencyDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;
import com.belverex.insurercurrency.actions.GetCustomizationInfoAction;
import com.belverex.insurercurrency.actions.GetInsurerCurrencyAction;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.zenrarex.xvl.LocalDateTime;

import java.util.List;

public class InsurerCurrencyModelImpl implements InsurerCurrencyModel {

    @Override
    public void findInsurerCurrency(int insurerId) {
        // The currencies request and the customization request are issued one after the other, and
        // this code does not fix which response arrives first.
        RestController.getInsurerCurrencies(insurerId, value -> new GetInsurerCurrencyAction(value).post());
        findPartnerCustomizationById(insurerId);
    }

    @Override
    public void saveInsurerCurrency(List<InsurerCurrencyDto> insurerCurrencyDto, int selectedInsurerId) {
        RestController.saveInsurerCurrencies(insurerCurrencyDto, selectedInsurerId, result -> {
            Dialog.create(PrescriptionLanguage.PR_DATA_SAVED);
            findPartnerCustomizationById(selectedInsurerId);
        });
    }

    @Override
    public void findPartnerCustomizationById(int selectedInsurerId) {
        // Only the last modifier's name and the update timestamp are taken from the response and
        // passed on to the presenter's handler.
        RestController.getPartnerCustomizationByInsurerId(selectedInsurerId, information
                -> {
            String accountUserName = information.getLastModifierName();
            LocalDateTime dateOfModification = information.getLastUpdateTimestamp();
            new GetCustomizationInfoAction(accountUserName, dateOfModification).post();
        });
    }

}
