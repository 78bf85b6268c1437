/*
 * Shared store for the creation page, created lazily on the first getInstance and replaceable
 * through setInstance. It holds the selected insurer as loaded, the working copy being edited, and
 * the selected id.
 */
package com.belverex.csm.insurerview.createinsurerview;

import com.belverex.api.InsuranceCompanyCustomizationDto;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public final class InsurerCustomizationCreationState {

    private InsurerCustomizationCreationState() {}

    private static InsurerCustomizationCreationState instance;

    public static InsurerCustomizationCreationState getInstance() {
        if (instance == null) {
            instance = new InsurerCustomizationCreationState();
        }

        return instance;
    }

    public static void setInstance(InsurerCustomizationCreationState instance) {
        InsurerCustomizationCreationState.instance = instance;
    }

    private InsuranceCompanyCustomizationDto selectedInsurer;

    private InsuranceCompanyCustomizationDto editedInsurer;

    private int selectedInsurerId;

}
