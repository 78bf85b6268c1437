/*
 * Builds the general-attributes form for editing one insurer, loads it from an InsurerRevisionDto
 * and forwards every user edit to GeneralAttributesSectionPresenter. The constructor creates the
 * fields, registers change handlers and mandatory flags through configureFields, adds everything
 * to the inherited fieldsPanel, and embeds four subsection views obtained from a SectionFactory.
 * initValues fills the fields from three sources: direct dto getters, presenter messages keyed by
 * CompanyMessageEnum, and the presenter's current insurer. Each subsection is sized from its own
 * fieldsUpdate result, and that sizing must be repeated through resizeInternalSection when a
 * subsection's content changes. Validation passes only when the panel and all four subsections are
 * valid.
 */
package com.belverex.csm.insurersave.sections.generalattributes;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurerRevisionDto;
import com.belverex.api.ReportDto;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.AliasesSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.InsurerManagerEmailSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.IpAddressSectionViewImpl;
import com.belverex.csm.insurersave.sections.generalattributes.internalsections.RecipientsEmailsSectionViewImpl;
import com.belverex.data.AgentSite;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyVirtualEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.Languages;
import com.belverex.language.LocaleEnum;
import com.belverex.language.VisitSummaryRequired;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.EnumUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Relies on the superclass for fieldsPanel, setOnChangeAction and fieldsUpdate, which this class
 * calls but does not declare.
 */
public class GeneralAttributesSectionViewImpl extends AbstractSectionViewImpl {

    // combo value of the "no parent company" option
    private static final int NO_PARENT_ID = -1;

    /**
     * Kept with its concrete type because the change callbacks and data lookups (getMessage,
     * getReports, getCurrentInsurerDto) are specific to this section's presenter.
     */
    private final GeneralAttributesSectionPresenter presenter;

    private final EditField companyIdField;
    private final EditField companyNameField;
    private final EditField internalCompanyNameEditField;
    /**
     * Toggling this box enables or dims the scan-to-pay name field through
     * setScanToPayCompanyNameAlpha, instead of sending its state straight to the presenter.
     */
    private final CheckField isScanToPayAvailable;
    private final EditField companyNameForScanToPayField;
    private final EditField insurerPhoneField;
    private final EditField urgentPhoneField;
    private final EditField companyPasswordField;
    private final GenericComboField<Currency, Currency> defaultCurrencyField;
    private final EditField invoiceTitleForPositiveSumEditField;
    private final EditField invoiceTitleForNegativeSumEditField;
    private final StringComboField<Countries> defaultPhoneComboField;
    private final GenericComboField<LocaleEnum, LocaleEnum> localeField;
    private final GenericComboField<Languages, Languages> defaultLanguageForUserField;
    private final EditField wordForExcessField;
    private final EditField addCoverageValidationField;
    private final EditField overrideForVisitIsCoveredField;
    private final EditField overrideForExcessChargesField;
    private final EditField overrideForCoveredInsuranceField;
    private final EditField overrideForBodyAllowNextVisitField;
    private final EditField overrideForBodyAllowNextVisitForPatientField;
    private final EditField alternativeTextForPolicyNumberField;
    private final GenericComboField<VisitSummaryRequired, VisitSummaryRequired> visitSummaryRequiredField;
    private final CheckField isVirtualField;
    /**
     * Left empty by the constructor; its options are rebuilt on every initValues call because they
     * depend on the insurer being edited.
     */
    private final ComboField parentCompaniesField;

    //Subsection
    private final RecipientsEmailsSectionViewImpl recipientsEmailsSection;
    private final InsurerManagerEmailSectionViewImpl insurerEmailsSectionView;
    private final IpAddressSectionViewImpl apiAddressForPolicyPushSection;
    private final AliasesSectionViewImpl aliasesSection;

    /**
     * Options are report names with report ids as values, filled by updateReports from the
     * presenter's report list.
     */
    private final MultiSelectField reportsMultiselectField;
    /**
     * Options are the AgentSite constants, each valued at its ordinal plus one.
     */
    private final MultiSelectField customerSupportSitesMultiselectField;

    /**
     * Steps run in a fixed order: create the fields, attach handlers and mandatory flags, add the
     * fields and subsections to the panel, then lay out once with fieldsUpdate.
     */
    public GeneralAttributesSectionViewImpl(GeneralAttributesSectionPresenter presenter,
                                            SectionFactory factory
    ) {
        super(presenter);
        this.presenter = presenter;

        this.companyIdField = new EditField(InsurerSaveUpdateLanguages.COMPANY_ID);
        this.companyNameField = new EditField(InsurerSaveUpdateLanguages.COMPANY_NAME);
        this.internalCompanyNameEditField =
                new EditField(InsurerSaveUpdateLanguages.INTERNAL_COMPANY_NAME);
        this.isScanToPayAvailable = new CheckField(InsurerSaveUpdateLanguages.AVAILABLE_SCAN_TO_PAY);
        this.companyNameForScanToPayField =
                new EditField(InsurerSaveUpdateLanguages.SCAN_TO_PAY_COMPANY_NAME);
        this.insurerPhoneField = new EditField(InsurerSaveUpdateLanguages.INSURER_PHONE_FIELD);
        this.urgentPhoneField = new EditField(InsurerSaveUpdateLanguages.URGENT_PHONE_FIELD);
        this.companyPasswordField =
                new EditField(InsurerSaveUpdateLanguages.COMPANY_PASSWORD_FIELD);
        this.defaultCurrencyField =
                InsurerSaveUpdateTools.createGenericComboField(Currency.getSortedAndPrioritizedCurrencyList(),
                        InsurerSaveUpdateLanguages.DEFAULT_CURRENCY_COMBO_FIELD);
        this.invoiceTitleForPositiveSumEditField =
                new EditField(InsurerSaveUpdateLanguages.INVOICE_TITLE_FOR_POSITIVE_SUM_FIELD);
        this.invoiceTitleForNegativeSumEditField =
                new EditField(InsurerSaveUpdateLanguages.INVOICE_TITLE_FOR_NEGATIVE_SUM_FIELD);
        // Each option's text is the formatter's rendering of a Countries constant, a space, then
        // its code(); the value stored behind that text is the Countries constant itself.
        this.defaultPhoneComboField = new StringComboField<>();
        this.defaultPhoneComboField.setPlaceholder(InsurerSaveUpdateLanguages.DEFAULT_PHONE_FIELD);
        // Read once so that the text list and the value list come from the same sequence and stay
        // index-aligned in setTextsAndValues.
        List<Countries> sortedCountries = Countries.getSortedCountries();
        defaultPhoneComboField.setTextsAndValues(sortedCountries.stream()
                .map(countries -> XVL.formatter.format(countries) + " " + countries.code())
                .collect(Collectors.toList()), sortedCountries);
        this.localeField =
                InsurerSaveUpdateTools.createGenericComboField(LocaleEnum.ALPHABETICALLY_SORTED_LOCALES,
                        InsurerSaveUpdateLanguages.LOCALE_FIELD);
        this.defaultLanguageForUserField =
                InsurerSaveUpdateTools.createGenericComboField(Languages.class,
                        InsurerSaveUpdateLanguages.DEFAULT_LANGUAGE_COMBO_FIELD);
        this.wordForExcessField = new EditField(InsurerSaveUpdateLanguages.WORD_FOR_EXCESS_FIELD);
        this.addCoverageValidationField =
                new EditField(InsurerSaveUpdateLanguages.ADD_COVERAGE_VALIDATION_FAILED);
        this.overrideForVisitIsCoveredField =
                new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_VISIT_IS_COVERED);
        this.overrideForExcessChargesField =
                new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_EXCESS_CHARGES_FOLLOW_UP);
        this.overrideForCoveredInsuranceField =
                new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_COVERED_INSURANCE);
        this.overrideForBodyAllowNextVisitField =
                new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_BODY_ALLOW_NEXT_VISIT);
        this.overrideForBodyAllowNextVisitForPatientField =
                new EditField(InsurerSaveUpdateLanguages.OVERRIDE_FOR_BODY_ALLOW_NEXT_VISIT_FOR_PATIENT);
        this.alternativeTextForPolicyNumberField =
                new EditField(InsurerSaveUpdateLanguages.ALTERNATIVE_TEXT_FOR_POLICY_NUMBER_FIELD);
        this.visitSummaryRequiredField =
                InsurerSaveUpdateTools.createGenericComboField(VisitSummaryRequired.class,
                        InsurerSaveUpdateLanguages.VISIT_SUMMARY_REQUIRED_FIELD);
        this.isVirtualField = new CheckField(InsurerSaveUpdateLanguages.IS_VIRTUAL_FIELD);
        this.parentCompaniesField =
                new ComboField(InsurerSaveUpdateLanguages.PARENT_COMPANY_ID_FIELD);

        // Each cast assumes the factory returns this exact view class for the given
        // SectionTypeEnum; any other type fails here with a ClassCastException while the view is
        // being built.
        this.recipientsEmailsSection =
                (RecipientsEmailsSectionViewImpl) factory.create(SectionTypeEnum.INVOICE_RECIPIENTS);
        this.insurerEmailsSectionView =
                (InsurerManagerEmailSectionViewImpl) factory.create(SectionTypeEnum.INSURER_MANAGER_EMAIL);
        this.apiAddressForPolicyPushSection =
                (IpAddressSectionViewImpl) factory.create(SectionTypeEnum.API_ADDRESSES);
        this.aliasesSection = (AliasesSectionViewImpl) factory.create(SectionTypeEnum.ALIASES);

        this.reportsMultiselectField =
                new MultiSelectField(InsurerSaveUpdateLanguages.REPORTS_FIELD_LABEL);

        this.customerSupportSitesMultiselectField =
                new MultiSelectField(InsurerSaveUpdateLanguages.CUSTOMER_SUPPORT_SITES);
        // Values start at 1 rather than 0, so the first AgentSite is stored as 1. The selection
        // applied in initValues through EnumUtils.toOrdinal has to use the same numbering to tick
        // the right boxes.
        for (AgentSite site : AgentSite.values()) {
            customerSupportSitesMultiselectField.add(site.country(), site.ordinal() + 1);
        }

        // Called before the fields are added and before the first fieldsUpdate, so handlers and
        // mandatory markers are already in place when the panel is first laid out.
        configureFields();
        fieldsPanel.addField(companyIdField);
        fieldsPanel.addField(companyNameField);
        fieldsPanel.addField(internalCompanyNameEditField);
        fieldsPanel.addField(isScanToPayAvailable);
        fieldsPanel.addField(companyNameForScanToPayField);
        fieldsPanel.addField(companyPasswordField);
        fieldsPanel.addField(insurerPhoneField);
        fieldsPanel.addField(urgentPhoneField);
        fieldsPanel.addField(defaultCurrencyField);
        fieldsPanel.addField(localeField);
        fieldsPanel.addField(defaultPhoneComboField);
        fieldsPanel.addField(defaultLanguageForUserField);
        fieldsPanel.addField(invoiceTitleForPositiveSumEditField);
        fieldsPanel.addField(invoiceTitleForNegativeSumEditField);
        fieldsPanel.addField(wordForExcessField);
        fieldsPanel.addField(addCoverageValidationField);
        fieldsPanel.addField(overrideForVisitIsCoveredField);
        fieldsPanel.addField(overrideForExcessChargesField);
        fieldsPanel.addField(overrideForCoveredInsuranceField);
        fieldsPanel.addField(overrideForBodyAllowNextVisitField);
        fieldsPanel.addField(overrideForBodyAllowNextVisitForPatientField);
        fieldsPanel.addField(alternativeTextForPolicyNumberField);
        fieldsPanel.addField(visitSummaryRequiredField);
        fieldsPanel.addField(isVirtualField);
        fieldsPanel.addField(parentCompaniesField);
        fieldsPanel.addField(reportsMultiselectField);

        // subsections
        fieldsPanel.addField(recipientsEmailsSection)
                .setHeight(recipientsEmailsSection.fieldsUpdate()).setPadding(Indent.zero());
        // Each subsection is added as a single field whose height is whatever its own fieldsUpdate
        // returns, with zero padding. resizeInternalSection repeats this height calculation later.
        fieldsPanel.addField(insurerEmailsSectionView)
                .setHeight(insurerEmailsSectionView.fieldsUpdate()).setPadding(Indent.zero());
        fieldsPanel.addField(apiAddressForPolicyPushSection)
                .setHeight(apiAddressForPolicyPushSection.fieldsUpdate()).setPadding(Indent.zero());
        fieldsPanel.addField(aliasesSection)
                .setHeight(aliasesSection.fieldsUpdate()).setPadding(Indent.zero());

        // Added after the subsections, so it comes after them in the panel's sequence, unlike the
        // reports field.
        fieldsPanel.addField(customerSupportSitesMultiselectField);

        // Runs once all fields are present, so the first layout covers the full set of fields.
        fieldsUpdate();
    }

    /**
     * Bound to the scan-to-pay check box. When the box is checked, the presenter receives the name
     * currently in the field; when unchecked it receives null. The text stays in the field, so
     * checking the box again sends the same name back.
     */
    public void setScanToPayCompanyNameAlpha(boolean isAlpha) {
        companyNameForScanToPayField.setAlpha(isAlpha);
        presenter.onScanToPayCompanyNameChange(isAlpha ? companyNameForScanToPayField.getValue() : null);
        fieldsUpdate();
    }

    /**
     * Loads every field for one insurer revision. A field whose value the dto does not hold is
     * read from presenter messages, and the virtual flag is read from the presenter's current
     * insurer rather than from dto.
     */
    @Override
    public void initValues(InsurerRevisionDto dto) {
        companyIdField.setValue(StringUtils.toStringOrNull(dto.getCompanyId()));
        companyNameField.setValue(dto.getOfficialCompanyName());
        internalCompanyNameEditField.setValue(presenter.getMessage(CompanyMessageEnum.INTERNAL_NAME));

        // The check box is derived from the stored name: a blank name leaves it unchecked and dims
        // the name field. Alpha is set directly here rather than through
        // setScanToPayCompanyNameAlpha, so loading does not send a change to the presenter.
        String scanToPayNameOrEmptyString =
                presenter.getMessage(CompanyMessageEnum.NAME_FOR_DIRECT_CLINIC);
        isScanToPayAvailable.setValue(!StringUtils.isBlank(scanToPayNameOrEmptyString));
        companyNameForScanToPayField.setValue(scanToPayNameOrEmptyString);
        companyNameForScanToPayField.setAlpha(isScanToPayAvailable.isChecked());

        insurerPhoneField.setValue(dto.getInsurerPhone());
        urgentPhoneField.setValue(dto.getUrgentPhone());
        companyPasswordField.setValue(dto.getCompanyPassword());
        defaultCurrencyField.setValue(dto.getDefaultCurrencyForUsers());
        visitSummaryRequiredField.setValue(dto.getVisitSummaryRequired());
        localeField.setValue(dto.getLocale());
        defaultPhoneComboField.setValue(dto.getDefaultPhonePrefix());
        defaultLanguageForUserField.setValue(dto.getDefaultLanguage());
        invoiceTitleForPositiveSumEditField
                .setValue(presenter.getMessage(CompanyMessageEnum.INVOICE_TITLE));
        invoiceTitleForNegativeSumEditField
                .setValue(presenter.getMessage(CompanyMessageEnum.CREDIT_INVOICE_TITLE));
        wordForExcessField.setValue(presenter.getMessage(CompanyMessageEnum.WORD_FOR_EXCESS));
        addCoverageValidationField.setValue(presenter.getMessage(CompanyMessageEnum.THIRD_PARTY_DATA_INVALID_MESSAGE));
        overrideForVisitIsCoveredField
                .setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_VISIT_IS_COVERED));
        overrideForExcessChargesField
                .setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_EXCESS_CHARGES_FOLLOWUP));
        overrideForCoveredInsuranceField
                .setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_COVERED_INSURANCE));
        overrideForBodyAllowNextVisitField
                .setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_BODY_ALLOW_NEXT_VISIT));
        overrideForBodyAllowNextVisitForPatientField
                .setValue(presenter.getMessage(CompanyMessageEnum.OVERRIDE_TEXT_BODY_ALLOW_NEXT_VISIT_FOR_PATIENT));
        alternativeTextForPolicyNumberField.setValue(presenter.getMessage(CompanyMessageEnum.POLICY_NUMBER_FIELD_NAME));
        // The double negation is equivalent to getVirtualType() == VIRTUAL, so any other type,
        // including null, unchecks the box.
        isVirtualField
                .setValue(!(presenter.getCurrentInsurerDto().getVirtualType() != CompanyVirtualEnum.VIRTUAL));

        // init subsections
        recipientsEmailsSection.initValues(dto);
        // Each subsection reads its own part of the same dto.
        insurerEmailsSectionView.initValues(dto);
        apiAddressForPolicyPushSection.initValues(dto);
        aliasesSection.initValues(dto);

        // The reports field is populated only when the presenter has reports; with a null or empty
        // list, its options and selection are left unchanged. When reports exist, dto.getReports()
        // must be non-null, because it is streamed directly.
        List<ReportDto> reports = presenter.getReports();
        if (CollectionUtils.isNotEmpty(reports)) {
            updateReports(reports);
            reportsMultiselectField.setSelectedValues(
                    dto.getReports().stream().map(ReportDto::getId).collect(Collectors.toList()));
        }

        // The field is reset before the dto's sites are applied.
        customerSupportSitesMultiselectField.reset();
        customerSupportSitesMultiselectField.setSelectedValues(EnumUtils.toOrdinal(dto.getCustomerSupportSites()));

        // Cleared first so repeated loads do not pile up options. The no-parent option is always
        // added first.
        parentCompaniesField.clear();

        parentCompaniesField.add(InsurerSaveUpdateLanguages.NO_PARENT_COMPANY_OPTION_LABEL, NO_PARENT_ID);

        // Only companies whose own parent id is null are offered. For example, A with no parent is
        // listed, but B whose parent is A is not.
        List<InsuranceCompanyClientDto> parentCompaniesToShow = InsuranceDetails.allCompanies().stream()
                .filter(company -> company.getParentInsurerId() == null).collect(Collectors.toList());

        // A saved insurer is removed from its own parent list, so editing company 7 drops company
        // 7. A new insurer has a null id and skips this filter.
        if (dto.getCompanyId() != null) {
            parentCompaniesToShow = parentCompaniesToShow.stream()
                    .filter(company -> company.getCompanyId() != dto.getCompanyId().intValue())
                    .collect(Collectors.toList());
        }

        // The label comes from concatCompanyComboName, and the value is the company id that
        // onParentCompanyChanged will receive.
        parentCompaniesToShow.forEach(
                company -> parentCompaniesField.add(InsurerSaveUpdateTools.concatCompanyComboName(company),
                        company.getCompanyId()));

        // A null parent maps to NO_PARENT_ID, so parentId 12 selects company 12 and null selects
        // the no-parent option.
        int parentCompanyId = dto.getParentId() != null ? dto.getParentId().intValue() : NO_PARENT_ID;

        parentCompaniesField.setValue(parentCompanyId);
    }

    /**
     * Routes each editable field's change to a presenter callback, except the scan-to-pay box,
     * which goes through this view so it can also dim the name field. Also marks the required
     * fields.
     */
    @Override
    public void configureFields() {
        setOnChangeAction(companyNameField, presenter::onCompanyNameChange);
        setOnChangeAction(internalCompanyNameEditField, presenter::onInternalCompanyNameChange);
        setOnChangeAction(isScanToPayAvailable, this::setScanToPayCompanyNameAlpha);
        setOnChangeAction(companyNameForScanToPayField, presenter::onScanToPayCompanyNameChange);
        setOnChangeAction(insurerPhoneField, presenter::onInsurerPhoneNumberChange);
        setOnChangeAction(urgentPhoneField, presenter::onUrgentPhoneNumberChange);
        setOnChangeAction(companyPasswordField, presenter::onCompanyPasswordChange);
        setOnChangeAction(defaultCurrencyField, presenter::onInsurerCurrencyChange);
        setOnChangeAction(localeField, presenter::onLocaleChange);
        setOnChangeAction(defaultLanguageForUserField, presenter::onLanguageChange);
        setOnChangeAction(defaultPhoneComboField, presenter::onDefaultPhoneForUserChange);
        setOnChangeAction(invoiceTitleForNegativeSumEditField,
                presenter::onInvoiceTitleForNegativeSumChange);
        setOnChangeAction(invoiceTitleForPositiveSumEditField,
                presenter::onInvoiceTitleForPositiveSumChange);
        setOnChangeAction(wordForExcessField, presenter::onWordForExcessChange);
        setOnChangeAction(addCoverageValidationField, presenter::onAddCoverageValidationChange);
        setOnChangeAction(overrideForVisitIsCoveredField,
                presenter::onOverrideForVisitIsCoveredChange);
        setOnChangeAction(overrideForExcessChargesField,
                presenter::onOverrideForExcessChargesFollowUpChange);
        setOnChangeAction(overrideForCoveredInsuranceField,
                presenter::onOverrideForCoveredInsuranceChange);
        setOnChangeAction(overrideForBodyAllowNextVisitField,
                presenter::onOverrideForBodyAllowNextVisitChange);
        setOnChangeAction(overrideForBodyAllowNextVisitForPatientField,
                presenter::onOverrideForBodyAllowNextVisitForPatientChange);
        setOnChangeAction(alternativeTextForPolicyNumberField, presenter::onAlternativeTextForPolicyNumberChange);
        setOnChangeAction(visitSummaryRequiredField, presenter::onVisitSummaryRequiredChange);
        setOnChangeAction(isVirtualField, presenter::onIsVirtualChange);
        setOnChangeAction(parentCompaniesField, presenter::onParentCompanyChanged);
        setOnChangeAction(reportsMultiselectField, presenter::onReportsChanged);
        setOnChangeAction(customerSupportSitesMultiselectField, presenter::onCustomerSupportSitesChanged);

        companyNameField.setMandatory();
        companyPasswordField.setMandatory();
        invoiceTitleForNegativeSumEditField.setMandatory();
        invoiceTitleForPositiveSumEditField.setMandatory();
        defaultCurrencyField.setMandatory();
        defaultLanguageForUserField.setMandatory();
        // Only the message is set here. Whether the phone field is actually required is toggled at
        // runtime by setPhoneMandatory.
        defaultPhoneComboField.setNotFilledErrorMessage(
                InsurerSaveUpdateLanguages.PHONE_IS_MANDATORY_FOR_CLAIMS_ERROR_MESSAGE);

        // Display only: no change handler is registered for the id, so it is never sent back to
        // the presenter.
        companyIdField.setDisabled(true);
    }

    /**
     * Calls fieldsUpdate afterwards so the panel picks up the changed required state.
     */
    public void setPhoneMandatory(boolean mandatory) {
        defaultPhoneComboField.setMandatory(mandatory);
        fieldsUpdate();
    }

    /**
     * Recomputes each subsection's height from its own fieldsUpdate and writes it onto the panel
     * entry created in the constructor. The outer fieldsUpdate runs last so the panel uses the new
     * heights; call this whenever a subsection's content grows or shrinks.
     */
    public void resizeInternalSection() {
        fieldsPanel.findField(recipientsEmailsSection)
                .setHeight(recipientsEmailsSection.fieldsUpdate());
        fieldsPanel.findField(insurerEmailsSectionView)
                .setHeight(insurerEmailsSectionView.fieldsUpdate());
        fieldsPanel.findField(apiAddressForPolicyPushSection)
                .setHeight(apiAddressForPolicyPushSection.fieldsUpdate());
        fieldsPanel.findField(aliasesSection)
                .setHeight(aliasesSection.fieldsUpdate());
        fieldsUpdate();
    }

    /**
     * Uses short-circuit evaluation: the panel is checked first, and as soon as one check fails,
     * the remaining subsections' fieldsValid methods are not called.
     */
    @Override
    public boolean fieldsValid() {
        return fieldsPanel.validate(true) && recipientsEmailsSection.fieldsValid() &&
                insurerEmailsSectionView.fieldsValid() && apiAddressForPolicyPushSection.fieldsValid() &&
                aliasesSection.fieldsValid();
    }

    /**
     * Replaces all options with report names valued by report id. In initValues the selection is
     * applied after this call, so clearing here does not wipe the loaded selection.
     */
    public void updateReports(List<ReportDto> reports) {
        reportsMultiselectField.clear();
        reports.forEach(group -> reportsMultiselectField.add(group.getName(), group.getId()));
    }
}
