/*
 * Operations the coverage details presenter calls to clear, fill, configure and validate the tab's
 * fields; the presenter decides which values to use, and the view shows them and reads them back.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.PersonDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Currency;
import com.belverex.language.Languages;
import com.zenrarex.xvl.LocalDate;

import java.util.List;

public interface CoverageDetailsView extends BaseMvp.View {
    void disableContactDetailFields(boolean disabled);

    /**
     * Builds the people list that fillPolicy sets on a new policy.
     */
    List<PersonDto> fillPolicyPeople();

    /**
     * Receives an existing policy's people and returns the list the presenter sets back on it.
     */
    List<PersonDto> updatePolicyPeople(List<PersonDto> peopleDto);

    void addCurrencyListToCombo(List<Currency> currencies);

    void addPackageType(String displayName, int packageType);

    void clearPackageType();

    void clearCurrenciesCombo();

    void setCurrencyComboValue(Currency displayName);

    void setPackageTypeValue(int packageType);

    void setPolicyStartDate(LocalDate date);

    void setPolicyEndDate(LocalDate date);

    void setExcessFee(Double excessFee);

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setEmail(String email);

    void cleanFields();

    void configureElementsVisibility();

    void setupContactDetailsVisibility();

    void setupBeneficiaryNames();

    boolean validateFields();

    boolean validatePolicyDatesRange();

    /**
     * The presenter ignores this return value after configuring packages.
     */
    int updatePolicyFields();

    int updateTabView();

    void loadData(InsurancePolicyWithPeopleDto policy);

    /**
     * Called after people, email, language and phone have been set on the policy.
     */
    void fillPolicy(InsurancePolicyWithPeopleDto policy, boolean isNewPolicy);

    void setPhoneContactMethod();

    void setPhoneNumber(String phoneNumber);

    void setExcessFeeFieldPlaceHolder(String placeHolder);

    void setCoverageFieldsVisibility(boolean visible);

    void setupPolicyDatesError();

    void setMandatoryPackageType(boolean isMandatory);

    void setContactLanguageField(List<Languages> contactLanguages);
}
