/*
 * Notification posted after a customization save succeeds, carrying the saved customization and
 * the insurer id it was saved for; the presenter reposts it as a selection.
 */
package com.belverex.csm.insurerview.action;

import com.belverex.api.InsuranceCompanyCustomizationDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SaveInsurerCustomizationSuccessAction implements NotificationCenter.Notification {

    private int insurerId;
    private InsuranceCompanyCustomizationDto insuranceCompanyCustomizationDto;

    public SaveInsurerCustomizationSuccessAction(InsuranceCompanyCustomizationDto insuranceCompanyCustomizationDto, int insurerId) {
        this.insurerId = insurerId;
        this.insuranceCompanyCustomizationDto = insuranceCompanyCustomizationDto;
    }
}
