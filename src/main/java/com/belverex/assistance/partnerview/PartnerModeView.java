/*
 * Defines the contract a partner-mode presenter uses to drive its screen. It covers setting
 * localized texts and the logo, filling and reading the company and policy-number inputs,
 * rebuilding or resizing the layout, refreshing the tabs and validating before a save.
 */
package com.belverex.assistance.partnerview;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.components.mvpbase.BaseMvp;

public interface PartnerModeView extends BaseMvp.View {

    void setPolicyDetailsTitle(String localized);

    void setCoverageDetailsTabText(String localized);

    void setPolicyNumberEntryFieldName(String localized);

    void setCompanyLogo(String logoUrl);

    void rebuild();

    void resize();

    String getPolicyNumber();
    void updateTabsView();

    void configureAppointmentHistoryTabTitleText();

    /**
     * The implementation treats this flag as "disabled": true greys out the existing-policy
     * message and disables its button.
     */
    void accessControlExistLink(boolean enabled);
    void validateBeforeSavePolicy();

    void fillPolicy(InsurancePolicyWithPeopleDto policy);

    void clearCompanyField();

    void addCompanyToField(String name, int id);

    void setValueToCompanyCombo(int companyId);

    void setPolicyNumber(String number);

    void setAvailabilityButtonAlpha(boolean visible);
}
