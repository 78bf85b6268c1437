/*
 * Notification carrying a loaded customization and its insurer id, posted after a load or a save;
 * only the id has a setter, and the customization is fixed at construction.
 */
package com.belverex.csm.insurerview.action;

import com.belverex.api.InsuranceCompanyCustomizationDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;
import lombok.Setter;

@Getter
public class SetSelectedInsurerCustomizationAction implements NotificationCenter.Notification {

    @Setter
    private int insurerId;
    private InsuranceCompanyCustomizationDto insuranceCompanyCustomizationDto;

    public SetSelectedInsurerCustomizationAction(InsuranceCompanyCustomizationDto insuranceCompanyCustomizationDto, int insurerId) {
        this.insurerId = insurerId;
        this.insuranceCompanyCustomizationDto = insuranceCompanyCustomizationDto;
    }

}
