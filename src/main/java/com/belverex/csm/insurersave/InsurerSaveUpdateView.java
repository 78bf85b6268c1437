/*
 * Calls the insurer edit presenter makes on its screen: reload values, validate, refresh or reset
 * fields, rebuild the company combo, toggle the save button, and push package and translation
 * changes into sections.
 */
package com.belverex.csm.insurersave;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.insurersave.actions.InsurerUpdateMultiselectAction;
import com.belverex.data.CompanyMessageEnum;

public interface InsurerSaveUpdateView extends BaseMvp.View {

    void initValues(boolean isInitial);

    boolean isFieldsValid();

    void fieldsUpdate();

    void fieldsReset(int currentCompanyId);

    boolean getSaveButtonDisabledState();

    void setSaveButtonDisabledState(boolean isDisabled);

    void initCompanyCombo();

    void updateSectionWithPackages();

    void updateSectionOnUsePackageChange(boolean usePackages);

    void updatePackageIds(InsurerUpdateMultiselectAction data);

    void setTranslatedStringToSection(CompanyMessageEnum companyMessageEnum, String translatedString);
}
