/*
 * Builds the general-attributes part of an insurer edit form: it creates the input fields, adds
 * them to a shared FieldsPanel and forwards each user edit to a GeneralAttributesSectionPresenter.
 * Combo boxes backed by enums store each constant's ordinal as the option value, and their change
 * handlers turn that ordinal back into the enum before calling the presenter. The constructor only
 * builds and wires the fields. initValues must be called afterwards to fill them from the
 * presenter's current InsurerDto, company messages and preferences. It also rebuilds the
 * parent-company options each time it runs.
 */
package com.belverex.csm.insurersave.sections.generalattributes;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurerDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.CompanyVirtualEnum;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.VisitSummaryRequired;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.Languages;
import com.belverex.language.LocaleEnum;
import com.belverex.utils.EnumUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Owns every field in the section and holds no insurer data itself. Values are read from the
 * presenter in initValues and pushed back to it from the change handlers.
 */
public class GeneralAttributesSection {

    /**
     * Receives every edit made in this section and supplies the DTO, messages and preferences read
     * by initValues.
     */
    private final GeneralAttributesSectionPresenter presenter;
    /**
     * Shown but disabled at the end of addOnChangeActions, so it is set only by initValues.
     */
    private final EditField companyIdField;
    private final EditField companyNameField;
    private final EditField internalCompanyNameEditField;
    /**
     * Not reported to the presenter directly. Its state only enables or dims the scan-to-pay name
     * field and decides whether that name is sent.
     */
    private final CheckField isScanToPayAvailable;
    private final EditField companyNameForScanToPayField;
    private final EditField insurerPhoneField;
    private final EditField companyPasswordField;
    private final ComboField defaultCurrencyField;
    private final EditField invoiceTitleForPositiveSumEditField;
    private final EditField invoiceTitleForNegativeSumEditField;
    private final ComboField localeField;
    private final ComboField defaultPhoneForUserComboField;
    /**
     * Holds Languages constants themselves rather than ordinals, so its handler passes getValue
     * straight to the presenter.
     */
    private final GenericComboField<Languages, Languages> defaultLanguageForUserField;
    private final CheckField isLockInAdvanceField;
    private final CheckField arePolicyDatesUnknownField;
    private final CheckField areExtraChargesForbiddenField;
    private final CheckField isIncludedIntoProduction;
    private final ComboField followUpVisitQuestionField;
    private final CheckField isExcessChargedField;
    private final CheckField isCCRequiredBackupField;
    private final IntegerEditField followUpLengthEditField;
    private final EditField wordForExcessField;
    private final EditField overrideForVisitIsCoveredField;
    private final EditField overrideForExcessChargesFollowUpField;
    private final EditField overrideForCoveredInsuranceField;
    private final CheckField isPolicyHeaderShownField;
    private final EditField alternativeTextForPolicyNumberField;
    private final CheckField isInsuredByShownField;
    private final IntegerEditField maxUsersPerPolicyField;
    private final ComboField visitSummaryRequiredField;
    private final CheckField isVirtualField;
    /**
     * Its options are not set in the constructor. initValues clears and refills them with company
     * ids as values and -1 for the no-parent choice.
     */
    private final ComboField parentCompaniesField;

    /**
     * Builds the fields, attaches handlers and mandatory flags through addOnChangeActions, and
     * then adds everything to the panel. Because handlers are attached before any value is set,
     * the setValue calls in initValues run against already wired fields.
     */
    public GeneralAttributesSection(FieldsPanel fieldsPanel, GeneralAttributesSectionPresenter presenter) {
        this.presenter = presenter;
        companyIdField = new EditField(InsurerSaveUpdateLanguages.COMPANY_ID);
        companyNameField = new EditField(InsurerSaveUpdateLanguages.COMPANY_NAME);
        internalCompanyNameEditField = new EditField(InsurerSaveUpdateLanguages.INTERNAL_COMPANY_NAME);
        isScanToPayAvailable = new CheckField(InsurerSaveUpdateLanguages.AVAILABLE_SCAN_TO_PAY);
        companyNameForScanToPayField = new EditField(InsurerSaveUpdateLanguages.SCAN_TO_PAY_COMPANY_NAME);
        insurerPhoneField = new EditField(InsurerSaveUpdateLanguages.INSURER_PHONE_FIELD);
        companyPasswordField = new EditField(InsurerSaveUpdateLanguages.COMPANY_PASSWORD_FIELD);
        // Kept local because it is never updated. It is added to the panel first, so it heads the
        // section.
        TextField titleField = new TextField(InsurerSaveUpdateLanguages.GENERAL_ATTRIBUTES_LABEL);
        titleField.setFont(AppointmentFonts.BIG_TITLE);

        defaultCurrencyField = new ComboField(InsurerSaveUpdateLanguages.DEFAULT_CURRENCY_COMBO_FIELD);
        // The label is the constant name and the value is its ordinal. Display order follows the
        // sorted list, so an option's position and its value can differ.
        Currency.getSortedAndPrioritizedCurrencyList().forEach(currency -> defaultCurrencyField.add(currency.name(), EnumUtils.toOrdinal(currency)));

        invoiceTitleForPositiveSumEditField = new EditField(InsurerSaveUpdateLanguages.INVOICE_TITLE_FOR_POSITIVE_SUM_FIELD);
        invoiceTitleForNegativeSumEditField = new EditField(InsurerSaveUpdateLanguages.INVOICE_TITLE_FOR_NEGATIVE_SUM_FIELD);

        defaultPhoneForUserComboField = new ComboField(InsurerSaveUpdateLanguages.DEFAULT_PHONE_FIELD);
        for (var countries : Countries.values()) {
            // The label joins the formatted country with its code, separated by one space, and the
            // value is the country ordinal that the change handler decodes back into Countries.
            defaultPhoneForUserComboField.add(XVL.formatter.format(countries) + " " + countries.code(),
                    EnumUtils.toOrdinal(countries));
        }

        localeField = new ComboField(InsurerSaveUpdateLanguages.LOCALE_FIELD);
        // Options appear in the alphabetical order of that list, while the stored value is still
        // the LocaleEnum ordinal.
        LocaleEnum.ALPHABETICALLY_SORTED_LOCALES.forEach(le -> localeField.add(le.getName(), EnumUtils.toOrdinal(le)));

        var languages = Arrays.asList(Languages.values());
        defaultLanguageForUserField = new GenericComboField<>(languages, languages);
        defaultLanguageForUserField.setPlaceholder(InsurerSaveUpdateLanguages.DEFAULT_LANGUAGE_COMBO_FIELD);

        isLockInAdvanceField = new CheckField(InsurerSaveUpdateLanguages.IS_LOCK_IN_ADVANCE_FIELD);
        arePolicyDatesUnknownField = new CheckField(InsurerSaveUpdateLanguages.IS_POLICY_DATES_UNKNOWN);
        areExtraChargesForbiddenField = new CheckField(InsurerSaveUpdateLanguages.IS_EXTRA_CHARGES_FORBIDDEN);
        isIncludedIntoProduction = new CheckField(InsurerSaveUpdateLanguages.INCLUDE_INTO_PRODUCTION_FIELD);
        followUpVisitQuestionField = new ComboField(InsurerSaveUpdateLanguages.FOLLOW_UP_VISIT_QUESTION_FIELD);
        // Options follow the declaration order of FollowUpQuestionEnum, each keyed by its ordinal.
        Arrays.asList(FollowUpQuestionEnum.values()).forEach(fuqe -> followUpVisitQuestionField.add(fuqe.name(), EnumUtils.toOrdinal(fuqe)));
        isExcessChargedField = new CheckField(InsurerSaveUpdateLanguages.IS_CHARGE_EXCESS);
        isCCRequiredBackupField = new CheckField(InsurerSaveUpdateLanguages.IS_CC_REQUIRED_BACKUP);
        followUpLengthEditField = new IntegerEditField(InsurerSaveUpdateLanguages.FOLLOW_UP_WINDOW_LENGTH_FIELD);
        wordForExcessField = new EditField(InsurerSaveUpdateLanguages.WORD_FOR_EXCESS_FIELD);
        overrideForVisitIsCoveredField = new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_VISIT_IS_COVERED);
        overrideForExcessChargesFollowUpField = new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_EXCESS_CHARGES_FOLLOW_UP);
        overrideForCoveredInsuranceField = new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_COVERED_INSURANCE);
        isPolicyHeaderShownField = new CheckField(InsurerSaveUpdateLanguages.IS_POLICY_HEADER_SHOWN);
        alternativeTextForPolicyNumberField = new EditField(InsurerSaveUpdateLanguages.ALTERNATIVE_TEXT_FOR_POLICY_NUMBER_FIELD);
        isInsuredByShownField = new CheckField(InsurerSaveUpdateLanguages.IS_INSURED_BY_SHOWN);
        maxUsersPerPolicyField = new IntegerEditField(InsurerSaveUpdateLanguages.MAX_USER_PER_POLICY_FIELD);
        visitSummaryRequiredField = new ComboField(InsurerSaveUpdateLanguages.VISIT_SUMMARY_REQUIRED_FIELD);
        Arrays.asList(VisitSummaryRequired.values())
                .forEach(required -> visitSummaryRequiredField.add(required.getName(), EnumUtils.toOrdinal(required)));
        isVirtualField = new CheckField(InsurerSaveUpdateLanguages.IS_VIRTUAL_FIELD);
        // Left empty here because the candidate list depends on the insurer being edited.
        parentCompaniesField = new ComboField(InsurerSaveUpdateLanguages.PARENT_COMPANY_ID_FIELD);

        addOnChangeActions();

        // These calls set the order on screen, which is not the order of construction. For
        // example, the password field comes before the phone field, and visit summary comes before
        // max users.
        fieldsPanel.addField(titleField);
        fieldsPanel.addField(companyIdField);
        fieldsPanel.addField(companyNameField);
        fieldsPanel.addField(internalCompanyNameEditField);
        fieldsPanel.addField(isScanToPayAvailable);
        fieldsPanel.addField(companyNameForScanToPayField);
        fieldsPanel.addField(companyPasswordField);
        fieldsPanel.addField(insurerPhoneField);
        fieldsPanel.addField(defaultCurrencyField);
        fieldsPanel.addField(localeField);
        fieldsPanel.addField(defaultPhoneForUserComboField);
        fieldsPanel.addField(defaultLanguageForUserField);
        fieldsPanel.addField(invoiceTitleForPositiveSumEditField);
        fieldsPanel.addField(invoiceTitleForNegativeSumEditField);
        fieldsPanel.addField(isLockInAdvanceField);
        fieldsPanel.addField(arePolicyDatesUnknownField);
        fieldsPanel.addField(areExtraChargesForbiddenField);
        fieldsPanel.addField(isIncludedIntoProduction);
        fieldsPanel.addField(followUpVisitQuestionField);
        fieldsPanel.addField(isExcessChargedField);
        fieldsPanel.addField(isCCRequiredBackupField);
        fieldsPanel.addField(followUpLengthEditField);
        fieldsPanel.addField(wordForExcessField);
        fieldsPanel.addField(overrideForVisitIsCoveredField);
        fieldsPanel.addField(overrideForExcessChargesFollowUpField);
        fieldsPanel.addField(overrideForCoveredInsuranceField);
        fieldsPanel.addField(isPolicyHeaderShownField);
        fieldsPanel.addField(alternativeTextForPolicyNumberField);
        fieldsPanel.addField(isInsuredByShownField);
        fieldsPanel.addField(visitSummaryRequiredField);
        fieldsPanel.addField(maxUsersPerPolicyField);
        fieldsPanel.addField(isVirtualField);
        fieldsPanel.addField(parentCompaniesField);
        // Ends the section visually from whatever the panel shows next.
        fieldsPanel.addSeparationLine();
    }

    /**
     * Dims or enables the scan-to-pay name field and tells the presenter which name applies: the
     * field's current text when enabled, or null when disabled. It then asks the presenter to
     * refresh its fields.
     */
    public void setScanToPayCompanyNameAlpha(boolean isEnabled) {
        companyNameForScanToPayField.setAlpha(isEnabled);
        presenter.onScanToPayCompanyNameChange(isEnabled ? companyNameForScanToPayField.getValue() : null);
        presenter.fieldsUpdate();
    }

    /**
     * Connects each field to its presenter callback, then marks the required fields and locks the
     * company id.
     */
    private void addOnChangeActions() {
        companyIdField.setOnChange(() ->
                presenter.onCompanyIdChange(Integer.parseInt(companyIdField.getValue())));
        companyNameField.setOnChange(() ->
                presenter.onCompanyNameChange(companyNameField.getValue()));
        internalCompanyNameEditField.setOnChange(() ->
                presenter.onInternalCompanyNameChange(internalCompanyNameEditField.getValue()));
        isScanToPayAvailable.setOnClick(() ->
                setScanToPayCompanyNameAlpha(isScanToPayAvailable.isChecked()));
        companyNameForScanToPayField.setOnChange(() ->
                presenter.onScanToPayCompanyNameChange(companyNameForScanToPayField.getValue()));
        insurerPhoneField.setOnChange(() ->
                presenter.onInsurerPhoneNumberChange(insurerPhoneField.getValue()));
        companyPasswordField.setOnChange(() ->
                presenter.onCompanyPasswordChange(companyPasswordField.getValue()));
        defaultCurrencyField.setOnChange(() ->
                presenter.onInsurerCurrencyChange(EnumUtils.fromOrdinal(Currency.class, defaultCurrencyField.getValue().intValue())));
        localeField.setOnChange(() ->
                presenter.onLocaleChange(EnumUtils.fromOrdinal(LocaleEnum.class, localeField.getValue().intValue())));
        defaultLanguageForUserField.setOnChange(() ->
                presenter.onLanguageChange(defaultLanguageForUserField.getValue()));
        defaultPhoneForUserComboField.setOnChange(() ->
                presenter.onDefaultPhoneForUserChange(EnumUtils.fromOrdinal(
                        Countries.class, defaultPhoneForUserComboField.getValue().intValue())));
        invoiceTitleForPositiveSumEditField.setOnChange(() ->
                presenter.onInvoiceTitleForPositiveSumChange(
                        invoiceTitleForPositiveSumEditField.getValue()));
        invoiceTitleForNegativeSumEditField.setOnChange(() ->
                presenter.onInvoiceTitleForNegativeSumChange(
                        invoiceTitleForNegativeSumEditField.getValue()));
        isLockInAdvanceField.setOnClick(() ->
                presenter.onLockInAdvanceChange(isLockInAdvanceField.getValue()));
        arePolicyDatesUnknownField.setOnClick(() ->
                presenter.onPolicyDatesUnknownChange(arePolicyDatesUnknownField.getValue()));
        areExtraChargesForbiddenField.setOnClick(() ->
                presenter.onExtraChargesForbiddenChange(areExtraChargesForbiddenField.getValue()));
        isIncludedIntoProduction.setOnClick(() ->
                presenter.onIncludedIntoProductionChange(isIncludedIntoProduction.isChecked()));
        followUpVisitQuestionField.setOnChange(() ->
                presenter.onFollowUpVisitQuestionChange(EnumUtils.fromOrdinal(FollowUpQuestionEnum.class,
                        followUpVisitQuestionField.getValue().intValue())));
        // Checking excess forces the backup checkbox on and locks it. Unchecking sets it off and
        // unlocks it. The presenter is then told the new excess state.
        isExcessChargedField.setOnClick(() -> {
                    isCCRequiredBackupField.setValue(isExcessChargedField.isChecked());
                    isCCRequiredBackupField.setDisabled(isExcessChargedField.isChecked());
                    presenter.onIsChargeExcessChange(isExcessChargedField.getValue());
                }
        );
        isCCRequiredBackupField.setOnClick(() ->
                presenter.onIsCCRequiredBackupChange(isCCRequiredBackupField.getValue()));
        followUpLengthEditField.setOnChange(() ->
                presenter.onFollowUpLengthChange(InsurerSaveUpdateTools.toNumberOrNull(followUpLengthEditField.getValue())));
        wordForExcessField.setOnChange(() ->
                presenter.onWordForExcessChange(wordForExcessField.getValue()));
        overrideForVisitIsCoveredField.setOnChange(() ->
                presenter.onOverrideForVisitIsCoveredChange(overrideForVisitIsCoveredField.getValue()));
        overrideForExcessChargesFollowUpField.setOnChange(() ->
                presenter.onOverrideForExcessChargesFollowUpChange(overrideForExcessChargesFollowUpField.getValue()));
        overrideForCoveredInsuranceField.setOnChange(() ->
                presenter.onOverrideForCoveredInsuranceChange(overrideForCoveredInsuranceField.getValue()));
        // The alternative policy-number text is enabled only while this box is checked. The field
        // is dimmed before fieldsUpdate runs, and the presenter learns the new checkbox state only
        // after that refresh.
        isPolicyHeaderShownField.setOnClick(() -> {
            alternativeTextForPolicyNumberField.setAlpha(isPolicyHeaderShownField.isChecked());
            presenter.fieldsUpdate();
            presenter.onPolicyHeaderShownChange(isPolicyHeaderShownField.isChecked());
        });
        alternativeTextForPolicyNumberField.setOnChange(() ->
                presenter.onAlternativeTextForPolicyNumberChange(alternativeTextForPolicyNumberField.getValue()));
        isInsuredByShownField.setOnClick(() ->
                presenter.onInsuredByShownChange(isInsuredByShownField.getValue()));
        visitSummaryRequiredField.setOnChange(() -> presenter.onVisitSummaryRequiredChange(
                EnumUtils.fromOrdinal(VisitSummaryRequired.class, visitSummaryRequiredField.getValue().intValue())));
        // -1 stands for no limit on users per policy
        maxUsersPerPolicyField.setOnChange(() -> presenter.onMaxUsersPerPolicyChange(
                !StringUtils.isBlank(maxUsersPerPolicyField.getValue()) ?
                        Integer.parseInt(maxUsersPerPolicyField.getValue()) : -1));
        isVirtualField.setOnClick(() ->
                presenter.onIsVirtualChange(isVirtualField.isChecked()));
        parentCompaniesField.setOnChange(() ->
                presenter.onParentCompanyChanged(parentCompaniesField.getValue()));

        // Only these seven fields are marked mandatory. All others, the scan-to-pay name included,
        // may be left empty.
        companyNameField.setMandatory();
        invoiceTitleForNegativeSumEditField.setMandatory();
        invoiceTitleForPositiveSumEditField.setMandatory();
        followUpVisitQuestionField.setMandatory();
        defaultCurrencyField.setMandatory();
        defaultLanguageForUserField.setMandatory();
        visitSummaryRequiredField.setMandatory();

        // Locks the id field, which stays display-only.
        companyIdField.setDisabled(true);
    }

    /**
     * Copies the presenter's current insurer into every field. It must run after construction and
     * can run again, since the parent list is cleared first.
     */
    public void initValues() {
        InsurerDto insurerDto = presenter.getCurrentInsurerDto();
        // A new insurer without an id gets a null value here rather than a text.
        companyIdField.setValue(StringUtils.toStringOrNull(insurerDto.getCompanyId()));
        companyNameField.setValue(insurerDto.getOfficialCompanyName());
        internalCompanyNameEditField.setValue(presenter.getMessage(CompanyMessageEnum.INTERNAL_NAME));
        String directClinicName = presenter.getMessage(CompanyMessageEnum.NAME_FOR_DIRECT_CLINIC);
        // The checkbox is derived, not stored: it is ticked exactly when the direct-clinic name
        // message is not blank.
        isScanToPayAvailable.setValue(!StringUtils.isBlank(directClinicName));
        companyNameForScanToPayField.setValue(directClinicName);
        // Dims the field directly instead of calling setScanToPayCompanyNameAlpha, so loading
        // makes no presenter callbacks from this step.
        companyNameForScanToPayField.setAlpha(isScanToPayAvailable.isChecked());
        insurerPhoneField.setValue(insurerDto.getInsurerPhone());
        companyPasswordField.setValue(insurerDto.getCompanyPassword());
        // Enum values are stored in the combos as ordinals, so each DTO enum is converted the same
        // way the options were added.
        defaultCurrencyField.setValue(EnumUtils.toOrdinal(insurerDto.getDefaultCurrencyForUsers()));
        visitSummaryRequiredField.setValue(EnumUtils.toOrdinal(insurerDto.getVisitSummaryRequired()));
        localeField.setValue(EnumUtils.toOrdinal(insurerDto.getLocale()));
        defaultPhoneForUserComboField.setValue(EnumUtils.toOrdinal(insurerDto.getDefaultPhonePrefix()));
        defaultLanguageForUserField.setValue(insurerDto.getDefaultLanguage());
        invoiceTitleForPositiveSumEditField.setValue(presenter.getMessage(CompanyMessageEnum.INVOICE_TITLE));
        invoiceTitleForNegativeSumEditField.setValue(presenter.getMessage(CompanyMessageEnum.CREDIT_INVOICE_TITLE));
        // Each of these checkboxes reads its company preference through getPreferenceExisted,
        // passing true as the second argument.
        isLockInAdvanceField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.LOCK_IN_IN_ADVANCE,
                true));
        arePolicyDatesUnknownField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.POLICY_DATES_UNKNOWN,
                true));
        areExtraChargesForbiddenField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.EXTRAS_FORBIDDEN,
                true));
        isIncludedIntoProduction.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.PRODUCTION,
                true));
        followUpVisitQuestionField.setValue(EnumUtils.toOrdinal(insurerDto.getFollowUpVisitQuestion()));
        isExcessChargedField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.CHARGE_EXCESS_FOLLOW_UP,
                true));
        // Like the click handler, this disables the backup checkbox when excess is charged.
        isCCRequiredBackupField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.CHARGE_EXCESS_FOLLOW_UP,
                true));
        // Mirrors the click handler's lock, based on the excess checkbox value set just above.
        isCCRequiredBackupField.setDisabled(isExcessChargedField.isChecked());
        // A null window length becomes an empty string rather than a number.
        followUpLengthEditField.setValue(StringUtils.toStringOrEmpty(insurerDto.getFollowUpWindowInDays()));
        wordForExcessField.setValue(presenter.getMessage(CompanyMessageEnum.WORD_FOR_EXCESS));
        overrideForVisitIsCoveredField.setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_VISIT_IS_COVERED));
        overrideForExcessChargesFollowUpField.setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_EXCESS_CHARGES_FOLLOWUP));
        overrideForCoveredInsuranceField.setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_COVERED_INSURANCE));
        isPolicyHeaderShownField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.POLICY_NUMBER_UNKNOWN_FOR_POLICY_CARD,
                true));
        alternativeTextForPolicyNumberField.setValue(presenter.getMessage(CompanyMessageEnum.POLICY_NUMBER_FIELD_NAME));
        // Same rule as the click handler: the alternative text is enabled only when the
        // policy-header box is checked.
        alternativeTextForPolicyNumberField.setAlpha(isPolicyHeaderShownField.isChecked());
        // Unlike the preference checkboxes above, this call passes false as the second argument.
        isInsuredByShownField.setValue(presenter.getPreferenceExisted(CompanyPreferenceEnum.HIDE_INSURER_ON_EDIT_PROFILE_PAGE,
                false));

        Integer maxUserCount = insurerDto.getMaxUsersPerPolicy();
        // Both null and -1 show as an empty field. For example, -1 displays as "" and 5 as "5".
        // Clearing the field later sends -1 back through the change handler.
        maxUsersPerPolicyField.setValue((maxUserCount == null || maxUserCount == -1) ? "" : maxUserCount.toString());

        // Only CompanyVirtualEnum.VIRTUAL ticks the box, so any other virtual type loads as
        // unchecked.
        isVirtualField.setValue(presenter.getCurrentInsurerDto().getVirtualType() == CompanyVirtualEnum.VIRTUAL);

        // Clearing first keeps repeated initValues calls from piling up duplicate options.
        parentCompaniesField.clear();
        // The -1 value marks the no-parent choice. It matches the fallback used when the DTO has
        // no parent id.
        parentCompaniesField.add(InsurerSaveUpdateLanguages.NO_PARENT_COMPANY_OPTION_LABEL, -1);

        // Candidates are taken from all companies known to InsuranceDetails. Only those without a
        // parent of their own and marked NOT_VIRTUAL are kept.
        List<InsuranceCompanyClientDto> availableParentCompanies = InsuranceDetails.allCompanies().stream()
                .filter(dto -> dto.getParentInsurerId() == null)
                .filter(dto -> dto.getCompanyVirtual() == CompanyVirtualEnum.NOT_VIRTUAL)
                .collect(Collectors.toList());

        // The extra filter runs only when the insurer has an id, so a new insurer is offered the
        // full candidate list.
        if (insurerDto.getCompanyId() != null) {
            availableParentCompanies = availableParentCompanies.stream()
                    .filter(dto -> dto.getCompanyId() != insurerDto.getCompanyId())
                    .collect(Collectors.toList());
        }

        // Each option's label is the id, a space and the localized company name, while the
        // option's value is the id alone.
        availableParentCompanies.forEach(dto -> parentCompaniesField.add(dto.getCompanyId()
                        + " " + InsuranceDetails.localizeCompany(dto, CompanyMessageEnum.NAME),
                dto.getCompanyId()));

        // Selects the stored parent id, or the no-parent option when there is none.
        parentCompaniesField.setValue((insurerDto.getParentId() != null) ? insurerDto.getParentId() : -1);
    }
}
