/*
 * Turns policy-section edits into changes on the current insurer DTO, its regex parameters,
 * company messages and preferences, all held by the shared insurer presenter. Each number and
 * digits-only handler writes one property of a regex object chosen by getRegex, then marks the
 * form as changed. onInsuranceFieldsChange rebuilds the insurance id-field list from both
 * multi-select selections.
 */
package com.belverex.csm.insurersave.sections.policy;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.PolicyOwnerValidityEnum;
import com.belverex.accounts.SelectorEnum;
import com.belverex.api.InsuranceIdFieldsDto;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.utils.EnumUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PolicySectionPresenter extends AbstractSectionPresenter {

    public PolicySectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    /**
     * Stores the text under COVERAGE_WORDING, the key that PolicySection.initValues reads back.
     */
    public void onCoverageAvailableText(String coverageAvailableText) {
        this.addGeneralMessage(CompanyMessageEnum.COVERAGE_WORDING, coverageAvailableText);
    }

    /**
     * getRegex(true) is used for policy-number rules and getRegex(false) for personal-number rules
     * throughout this class.
     */
    public void onDoesPolicyNumberHaveOnlyNumberField(boolean policyNumberOnlyDigits) {
        getRegex(true).setDigitsOnly(policyNumberOnlyDigits);
        enableSaveButtonOnFieldsChange();
    }

    public void onDoesPersonalNumberHaveOnlyNumberField(boolean personalNumberOnlyDigits) {
        getRegex(false).setDigitsOnly(personalNumberOnlyDigits);
        enableSaveButtonOnFieldsChange();
    }

    public void onMaxNumberOfPolicyNumbersField(Integer value) {
        getRegex(true).setMaxNumber(value);
        enableSaveButtonOnFieldsChange();
    }

    public void onMinNumberOfPolicyNumbersField(Integer value) {
        getRegex(true).setMinNumber(value);
        enableSaveButtonOnFieldsChange();
    }

    public void onMaxNumberOfPersonalNumbersField(Integer value) {
        getRegex(false).setMaxNumber(value);
        enableSaveButtonOnFieldsChange();
    }

    public void onMinNumberOfPersonalNumbersField(Integer value) {
        getRegex(false).setMinNumber(value);
        enableSaveButtonOnFieldsChange();
    }

    /**
     * Ordinals become enum constants, and every constant chosen in either list yields one DTO, in
     * enum declaration order. The second argument is INCLUDE when the constant is in the link
     * list, the third when it is in the identifier list, and owner validity is BOTH. Example:
     * POLICY_NUMBER only in identifiers gives EXCLUDE, INCLUDE, and COMPANY only in links gives
     * INCLUDE, EXCLUDE.
     */
    public void onInsuranceFieldsChange(List<Integer> identifiersFields, List<Integer> returnLinkFields) {
        List<InsuranceIdFieldsEnum> selectedIdentifierFields = EnumUtils.fromOrdinal(InsuranceIdFieldsEnum.class,
                identifiersFields);
        List<InsuranceIdFieldsEnum> selectedReturnLinkFields = EnumUtils.fromOrdinal(InsuranceIdFieldsEnum.class,
                returnLinkFields);

        List<InsuranceIdFieldsDto> insuranceIdFieldsDtos = Arrays.stream(InsuranceIdFieldsEnum.values())
                .filter(value -> selectedIdentifierFields.contains(value) || selectedReturnLinkFields.contains(value))
                .map(valueEnum -> new InsuranceIdFieldsDto(valueEnum, selectedReturnLinkFields.contains(valueEnum)
                        ? SelectorEnum.INCLUDE : SelectorEnum.EXCLUDE, selectedIdentifierFields.contains(valueEnum)
                        ? SelectorEnum.INCLUDE : SelectorEnum.EXCLUDE, PolicyOwnerValidityEnum.BOTH))
                .collect(Collectors.toList());

        // Existing entries marked EXCLUDE for both screen input and return link belong to neither
        // selection, so they are carried over and appended after the new entries.
        if (generalPresenter.getCurrentInsurerDto().getInsuranceIdFields() != null) {
            insuranceIdFieldsDtos.addAll(generalPresenter.getCurrentInsurerDto().getInsuranceIdFields().stream()
                    .filter(dto -> dto.getScreenInput() == SelectorEnum.EXCLUDE &&
                            dto.getReturnLink() == SelectorEnum.EXCLUDE)
                    .collect(Collectors.toList()));
        }

        // The built list replaces the stored one entirely.
        generalPresenter.getCurrentInsurerDto().setInsuranceIdFields(insuranceIdFieldsDtos);

        enableSaveButtonOnFieldsChange();
    }

    /**
     * The argument is true when the add-coverage screen should be shown; the view passes the
     * negation of its skip box.
     */
    public void onAddCoverageSkippedField(boolean isDisplayAddCoverageScreenRequired) {
        configPreference(CompanyPreferenceEnum.NOT_SKIP_ADD_COVERAGE_SCREEN, isDisplayAddCoverageScreenRequired);
    }
}
