/*
 * Applies integration-section edits to shared state. The hours and link values are set on the
 * current insurer DTO, each followed by enableSaveButtonOnFieldsChange, while each check box maps
 * to one CompanyPreferenceEnum value passed to the inherited configPreference.
 */
package com.belverex.csm.insurersave.sections.integration;

import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.CompanyPreferenceEnum;

public class IntegrationSectionPresenter extends AbstractSectionPresenter {

    public IntegrationSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    /**
     * A null hours value means the reminder before policy start is off; IntegrationSection sends
     * null when its reminder box is unchecked.
     */
    public void onHoursBeforePolicyStartFieldChange(Integer hours) {
        getCurrentInsurerDto().setHoursBeforePolicyStart(hours);
        enableSaveButtonOnFieldsChange();
    }

    public void onDirectlySelectableFieldChange(boolean value) {
        configPreference(CompanyPreferenceEnum.DIRECTLY_SELECTABLE, value);
    }

    public void onMailSentOnPolicyCancellationFieldChange(boolean value) {
        configPreference(CompanyPreferenceEnum.SEND_MESSAGES_ON_CANCELATION_OF_POLICY, value);
    }

    public void onMailSentOnPolicyUpdateFieldChange(boolean value) {
        configPreference(CompanyPreferenceEnum.SEND_MESSAGES_ON_UPDATE_OF_POLICY, value);
    }

    public void onMailSentToCustomerOnPolicyCreateFieldChange(boolean value) {
        configPreference(CompanyPreferenceEnum.SEND_MESSAGES_ON_CREATION_OF_POLICY, value);
    }

    public void onPolicyPulledOnChoosePatientFieldChange(boolean value) {
        configPreference(CompanyPreferenceEnum.HAS_CLIENT_EXTERNAL_VALIDATION, value);
    }

    public void onLinkFieldChange(String link) {
        getCurrentInsurerDto().setLink(link);
        enableSaveButtonOnFieldsChange();
    }

    /**
     * Lets the view ask the general presenter to refresh the whole form while holding only this
     * section presenter.
     */
    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }
}
