/*
 * Contract for loading and saving an insurer's currencies and for fetching its last-modification
 * details.
 */
package com.belverex.insurercurrency;

import com.belverex.api.InsurerCurrencyDto;

import java.util.List;

public interface InsurerCurrencyModel {

    void findInsurerCurrency(int insurerId);

    void saveInsurerCurrency(List<InsurerCurrencyDto> insurerCurrencyDto, int selectedInsurerId);

    void findPartnerCustomizationById(int selectedInsurerId);

}
