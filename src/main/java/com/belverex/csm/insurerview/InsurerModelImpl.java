/*
 * Implements the insurer model over the REST layer. Neither call returns data directly. Each
 * result is delivered by posting a notification from the callback, so presenters must register
 * handlers for those notification types before calling.
 */
package com.belverex.csm.insurerview;

import com.belverex.api.InsuranceCompanyCustomizationDto;
import com.belverex.api.RestController;
import com.belverex.csm.insurerview.action.SaveInsurerCustomizationSuccessAction;
import com.belverex.csm.insurerview.action.SetSelectedInsurerCustomizationAction;

public class InsurerModelImpl implements InsurerModel {

    @Override
    public void getInsurerCustomizationById(int id) {
        // The requested id is carried into the notification next to the loaded customization.
        RestController.getPartnerCustomizationByInsurerId(id, partnerCustomizationDto ->
                new SetSelectedInsurerCustomizationAction(partnerCustomizationDto, id).post());
    }

    @Override
    public void saveInsurerCustomization(InsuranceCompanyCustomizationDto insuranceCompanyCustomizationDto, int insurerId) {
        RestController.saveInsurer(insuranceCompanyCustomizationDto, insurerId, savedInsuranceCompanyCustomizationDto ->
                new SaveInsurerCustomizationSuccessAction(savedInsuranceCompanyCustomizationDto, insurerId).post());
    }

}
