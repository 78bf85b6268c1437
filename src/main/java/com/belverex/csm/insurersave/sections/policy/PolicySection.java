/*
 * Lays out the policy part of the insurer form and forwards each edit to PolicySectionPresenter.
 * The constructor builds length fields for policy and personal numbers, digits-only boxes, two
 * multi-selects listing InsuranceIdFieldsEnum options by ordinal, and the coverage settings.
 * configureFields wires every field to a presenter handler, and initValues copies the current
 * insurer DTO, preferences and messages back into the fields. The two multi-selects always report
 * both selections together, so the presenter rebuilds the whole id-field list when either one
 * changes.
 */
package com.belverex.csm.insurersave.sections.policy;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.InsuranceIdFieldsDto;
import com.belverex.api.InsurerRegexParamsDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.EnumUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class PolicySection {

    private final PolicySectionPresenter presenter;
    private final IntegerEditField minNumberOfPolicyNumbersField;
    private final IntegerEditField maxNumberOfPolicyNumbersField;
    private final CheckField arePolicyNumberDigitsOnlyField;
    private final IntegerEditField minNumberForPersonalNumberField;
    private final IntegerEditField maxNumberForPersonalNumberField;
    private final CheckField arePersonalNumberDigitsOnlyField;
    private final MultiSelectField policyIdentifiersField;
    private final MultiSelectField dataToBeIncludedIntoLinkField;
    private final CheckField isAddCoverageSkippedField;
    private final EditField coverageAvailableTextField;

    public PolicySection(FieldsPanel panel, PolicySectionPresenter presenter) {
        this.presenter = presenter;

        TextField policySectionTitle = (TextField) new TextField(InsurerSaveUpdateLanguages.POLICY_SECTION_LABEL)
                .setFont(AppointmentFonts.BIG_TITLE);

        minNumberOfPolicyNumbersField = new IntegerEditField(InsurerSaveUpdateLanguages.MIN_POLICY_NUMBERS_FOR_VALIDATION_FIELD);
        maxNumberOfPolicyNumbersField = new IntegerEditField(InsurerSaveUpdateLanguages.MAX_POLICY_NUMBERS_FOR_VALIDATION_FIELD);

        FieldGroup policyNumbersFieldsGroup = FieldGroup.create(minNumberOfPolicyNumbersField,
                maxNumberOfPolicyNumbersField);
        arePolicyNumberDigitsOnlyField = new CheckField(InsurerSaveUpdateLanguages.DOES_POLICY_CONTAIN_ONLY_DIGITS);

        minNumberForPersonalNumberField = new IntegerEditField(InsurerSaveUpdateLanguages.MIN_PERSONAL_NUMBERS_FOR_VALIDATION_FIELD);
        maxNumberForPersonalNumberField = new IntegerEditField(InsurerSaveUpdateLanguages.MAX_PERSONAL_NUMBERS_FOR_VALIDATION_FIELD);
        FieldGroup personalNumberFieldsGroup = FieldGroup.create(minNumberForPersonalNumberField,
                maxNumberForPersonalNumberField);
        arePersonalNumberDigitsOnlyField = new CheckField(InsurerSaveUpdateLanguages.DOES_PERSONAL_NUMBER_CONTAIN_ONLY_DIGITS);

        policyIdentifiersField = new MultiSelectField();
        // Each option shows the formatted enum name and carries the constant's ordinal, which is
        // what getSelectedValues returns and what the presenter maps back to enum constants.
        InsuranceIdFieldsEnum.POLICY_IDENTIFIERS.forEach(iife -> policyIdentifiersField.add(XVL.formatter.format(iife.name()),
                EnumUtils.toOrdinal(iife)));
        policyIdentifiersField.setPlaceholder(InsurerSaveUpdateLanguages.POLICY_IDENTIFIER_FIELD);

        // Same scheme for the fields included in the link, drawn from DATA_RETURN_IN_LINK.
        dataToBeIncludedIntoLinkField = new MultiSelectField();
        InsuranceIdFieldsEnum.DATA_RETURN_IN_LINK.forEach(iife -> dataToBeIncludedIntoLinkField.add(XVL.formatter.format(iife.name()),
                EnumUtils.toOrdinal(iife)));
        dataToBeIncludedIntoLinkField.setPlaceholder(InsurerSaveUpdateLanguages.DATA_TO_BE_INCLUDED_INTO_LINK);


        isAddCoverageSkippedField = new CheckField(InsurerSaveUpdateLanguages.IS_ADD_COVERAGE_SKIPPED);
        coverageAvailableTextField = new EditField(InsurerSaveUpdateLanguages.COVERAGE_AVAILABLE_TEXT_FIELD);

        // Handlers are attached once here, before any value is set.
        configureFields();

        panel.addField(policySectionTitle);
        panel.addField(policyNumbersFieldsGroup);
        // Separation lines follow each digits-only box and the coverage text, splitting the panel
        // into policy numbers, personal numbers, and identifier and coverage settings.
        panel.addField(arePolicyNumberDigitsOnlyField).setAfterSeparationLine(true);
        panel.addField(personalNumberFieldsGroup);
        panel.addField(arePersonalNumberDigitsOnlyField).setAfterSeparationLine(true);
        panel.addField(policyIdentifiersField);
        panel.addField(dataToBeIncludedIntoLinkField);
        panel.addField(isAddCoverageSkippedField);
        panel.addField(coverageAvailableTextField).setAfterSeparationLine(true);
    }

    /**
     * Each length field passes its text through toNumberOrNull so the presenter gets an Integer or
     * null; each check box passes its current value.
     */
    private void configureFields() {
        minNumberOfPolicyNumbersField.setOnChange(() -> presenter.onMinNumberOfPolicyNumbersField(InsurerSaveUpdateTools.toNumberOrNull(
                minNumberOfPolicyNumbersField.getValue())));
        maxNumberOfPolicyNumbersField.setOnChange(() -> presenter.onMaxNumberOfPolicyNumbersField(InsurerSaveUpdateTools.toNumberOrNull(
                maxNumberOfPolicyNumbersField.getValue())));
        minNumberForPersonalNumberField.setOnChange(() -> presenter.onMinNumberOfPersonalNumbersField(InsurerSaveUpdateTools.toNumberOrNull(
                minNumberForPersonalNumberField.getValue())));
        maxNumberForPersonalNumberField.setOnChange(() -> presenter.onMaxNumberOfPersonalNumbersField(InsurerSaveUpdateTools.toNumberOrNull(
                maxNumberForPersonalNumberField.getValue())));

        arePolicyNumberDigitsOnlyField.setOnClick(() -> presenter.onDoesPolicyNumberHaveOnlyNumberField(
                arePolicyNumberDigitsOnlyField.getValue()));
        arePersonalNumberDigitsOnlyField.setOnClick(() -> presenter.onDoesPersonalNumberHaveOnlyNumberField(
                arePersonalNumberDigitsOnlyField.getValue()));

        // POLICY_NUMBER is forced into the identifier selection: if the user drops it, its ordinal
        // is appended and written back to the field before the presenter sees the lists. Both
        // lists are then sent, with the link selection as it stands.
        policyIdentifiersField.setOnChange(() -> {
            List<Integer> idIdentifiers = policyIdentifiersField.getSelectedValues();
            if (!idIdentifiers.contains(EnumUtils.toOrdinal(InsuranceIdFieldsEnum.POLICY_NUMBER))) {
                idIdentifiers.add(EnumUtils.toOrdinal(InsuranceIdFieldsEnum.POLICY_NUMBER));
                policyIdentifiersField.setSelectedValues(idIdentifiers);
            }
            presenter.onInsuranceFieldsChange(idIdentifiers, dataToBeIncludedIntoLinkField.getSelectedValues());
        });
        // COMPANY is forced into the link selection in the same way, and the identifier selection
        // is sent unchanged alongside it.
        dataToBeIncludedIntoLinkField.setOnChange(() -> {
            List<Integer> idUrls = dataToBeIncludedIntoLinkField.getSelectedValues();
            if (!idUrls.contains(EnumUtils.toOrdinal(InsuranceIdFieldsEnum.COMPANY))) {
                idUrls.add(EnumUtils.toOrdinal(InsuranceIdFieldsEnum.COMPANY));
                dataToBeIncludedIntoLinkField.setSelectedValues(idUrls);
            }
            presenter.onInsuranceFieldsChange(policyIdentifiersField.getSelectedValues(), idUrls);
        });
        // The presenter receives the negated value: checked sends false for
        // NOT_SKIP_ADD_COVERAGE_SCREEN, and unchecked sends true.
        isAddCoverageSkippedField.setOnClick(() -> presenter.onAddCoverageSkippedField(!isAddCoverageSkippedField.getValue()));
        coverageAvailableTextField.setOnChange(() -> presenter.onCoverageAvailableText(coverageAvailableTextField.getValue()));
    }

    /**
     * Fields whose regex DTO is missing, or a null id-field list, leave the matching fields as
     * they were; min and max numbers are shown as strings through toStringOrNull.
     */
    public void initValues() {
        InsurerRegexParamsDto policyNumberRegex = presenter.getCurrentInsurerDto().getPolicyRegex();
        if (policyNumberRegex != null) {
            minNumberOfPolicyNumbersField.setValue(StringUtils.toStringOrNull(policyNumberRegex.getMinNumber()));
            maxNumberOfPolicyNumbersField.setValue(StringUtils.toStringOrNull(policyNumberRegex.getMaxNumber()));
            arePolicyNumberDigitsOnlyField.setValue(policyNumberRegex.getDigitsOnly());
        }

        InsurerRegexParamsDto personalNumberRegex = presenter.getCurrentInsurerDto().getPersonalRegex();
        if (personalNumberRegex != null) {
            minNumberForPersonalNumberField.setValue(StringUtils.toStringOrNull(personalNumberRegex.getMinNumber()));
            maxNumberForPersonalNumberField.setValue(StringUtils.toStringOrNull(personalNumberRegex.getMaxNumber()));
            arePersonalNumberDigitsOnlyField.setValue(personalNumberRegex.getDigitsOnly());
        }

        List<InsuranceIdFieldsDto> insuranceIdFields = presenter.getCurrentInsurerDto().getInsuranceIdFields();
        if (insuranceIdFields != null) {
            // getFields(true) supplies the identifier constants and getFields(false) the link
            // ones; both are turned into ordinals to match the option values.
            policyIdentifiersField.setSelectedValues(EnumUtils.toOrdinal(presenter.getFields(true)));
            dataToBeIncludedIntoLinkField.setSelectedValues(EnumUtils.toOrdinal(presenter.getFields(false)));
        }

        // The box shows whether the NOT_SKIP_ADD_COVERAGE_SCREEN preference exists, with false as
        // the fallback, and the text field shows the COVERAGE_WORDING message that
        // onCoverageAvailableText writes.
        isAddCoverageSkippedField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.NOT_SKIP_ADD_COVERAGE_SCREEN, false));
        coverageAvailableTextField.setValue(presenter.getMessage(CompanyMessageEnum.COVERAGE_WORDING));
    }
}
