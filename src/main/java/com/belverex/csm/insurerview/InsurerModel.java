/*
 * Declares the two insurer customization calls: loading one by id and saving one for an insurer.
 */
package com.belverex.csm.insurerview;

import com.belverex.api.InsuranceCompanyCustomizationDto;

public interface InsurerModel {

    void getInsurerCustomizationById(int id);

    void saveInsurerCustomization(InsuranceCompanyCustomizationDto insuranceCompanyCustomizationDto, int insurerId);
}
