/*
 * Sets the contract that presenter-side code uses to drive the add-patient details screen. Through
 * it, callers fill the individual editors, set the patient selector's label, attach a company to
 * the ID editor and set the user-ID label. It builds on the base MVP view, visual-component and
 * account-workflow contracts.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.managementview.logic.AccountWorkflowViewLogic;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.language.Gender;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;

public interface AddPatientDetailsView extends BaseMvp.View,
        VisualComponent, AccountWorkflowViewLogic {

    void setFullPatientsName(String patientsName);

    void setPatientsNamePlaceholder(Language.Dictionary patientsName);

    void setCompanyToPersonalIdEditor(InsuranceCompanyClientDto companyClientDto);

    void setFirstNameEditorValue(String firstName);

    void setLastNameEditorValue(String lastName);

    void setBirthdayEditorValue(LocalDate birthdayRangeStartDay);

    void setGenderEditorValue(Gender from);

    void setPhoneNumberEditorValue(String value);

    /**
     * The dictionary entry is formatted with the given arguments before it is shown.
     */
    void setUserIdLabelText(Language.Dictionary userIdPlus, Object... objects);

}
