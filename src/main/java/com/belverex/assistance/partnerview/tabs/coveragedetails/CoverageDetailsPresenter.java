/*
 * Drives the coverage details tab by reacting to actions posted through CoverageDetailsActions and
 * filling, configuring and reading the view's fields. onLoadModule registers every handler; most
 * handlers hand straight to the view, while the configure handlers choose values. They try a value
 * carried by the link first, used only when context.isSameCompanyAsLink() holds, then the selected
 * company's prefilled policy from the initial partner data, then the current policy. The
 * AssistanceSharedContext singleton is the shared state: email and phone chosen here are written
 * back to it, and fillPolicy copies them onto the policy. configureCoverageFields registers
 * visibility, disabled and mandatory rules with the context provider before filling the combos.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.InitialPartnerDataDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.ConfigureCoverageFieldsAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.CoverageDetailsActions;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.DisableContactDetailFieldsAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.FillPolicyByCoverageFieldsAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.LoadPolicyDataAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.SetCoverageFieldsVisibilityAction;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.assistance.shared.AssistanceUtil;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.casesview.logic.PhoneNumberUtils;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.insurance.PackageUtils;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Optional;

public class CoverageDetailsPresenter implements BaseMvp.Presenter<CoverageDetailsView> {

    /**
     * Set only through setView; every handler and the validate and update methods dereference it,
     * so it must be set before any action is handled or those methods are called.
     */
    private CoverageDetailsView view;
    /**
     * Receives the element rules built in configureCoverageFields.
     */
    private final CoverageDetailsContextProvider contextProvider;
    /**
     * Taken once at construction and shared beyond this presenter; it supplies link fields,
     * company, policy and contact data and receives the email and phone picked here.
     */
    private final AssistanceSharedContext context;

    public CoverageDetailsPresenter(CoverageDetailsContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        this.context = AssistanceSharedContext.getInstance();
    }

    private void configureContactDetails() {
        view.setupContactDetailsVisibility();
    }

    private void cleanFields() {
        view.cleanFields();
    }

    private void disableContactDetailFields(DisableContactDetailFieldsAction action) {
        view.disableContactDetailFields(action.isDisabled());
    }

    private void loadData(LoadPolicyDataAction action) {
        view.loadData(action.getPolicy());
    }

    private void fillPolicy(FillPolicyByCoverageFieldsAction action) {
        // A new policy gets a people list built by the view, while an existing one has its current
        // list passed to the view for updating. Email, language and phone come from the shared
        // context rather than the view, so they hold whatever the link or company default last
        // stored there. The view's fillPolicy runs only after people and contact data are set.
        InsurancePolicyWithPeopleDto policy = action.getPolicy();

        if (action.isNewPolicy()) {
            policy.setPeople(view.fillPolicyPeople());
        } else {
            policy.setPeople(view.updatePolicyPeople(policy.getPeople()));
        }
        policy.setEmail(context.getEmail());
        policy.setLanguage(context.getContactLanguage());
        policy.setPhone(context.getPhoneNumber());
        view.fillPolicy(policy, action.isNewPolicy());
    }

    private void setPhoneContactMethod() {
        view.setPhoneContactMethod();
    }

    private void setCoverageFieldsVisibility(SetCoverageFieldsVisibilityAction action) {
        view.setCoverageFieldsVisibility(action.isVisible());
    }

    private void setPolicyWrongDatesError() {
        view.setupPolicyDatesError();
    }

    /** Config **/

    private void configureFieldsByLink() {
        // Handles CONFIGURE_CONTACT_DETAILS_BY_LINK; each step prefers the link value when it is
        // present and the link is for the selected company, and otherwise leaves the field alone
        // or falls back as noted at that step.
        configureStartDate();
        configureExcessFeeByLink();
        configureCurrenciesCombo();
        configureFirstNameByLink();
        configureLastNameByLink();
        configureEmailByLink();
        configurePhoneNumberByLink();
    }

    private void configureStartDate() {
        // Uses the link date first; otherwise, only when a company is selected and initial partner
        // data exists, it uses the start date of the first prefilled policy for that company. If
        // neither applies, the field keeps its value.
        String startDate = context.getPolicyField(InsuranceIdFieldsEnum.POLICY_START_DATE);
        if (startDate != null && context.isSameCompanyAsLink()) {
            view.setPolicyStartDate(LocalDate.parse(startDate));
        } else if (context.getSelectedCompany() != null && context.getInitialPartnerDataDto() != null) {
            getOptionalInsurancePolicyDto().ifPresent(policy -> view.setPolicyStartDate(policy.getStartDate()));
        }
    }

    public void configureExcessFeeByLink() {
        // Non-numeric link text makes Double.parseDouble throw NumberFormatException; without a
        // link value the fee is not touched.
        String excess = context.getPolicyField(InsuranceIdFieldsEnum.EXCESS);
        if (excess != null && context.isSameCompanyAsLink()) {
            view.setExcessFee(Double.parseDouble(excess));
        }
    }

    private void configureFirstNameByLink() {
        String firstName = context.getPolicyField(InsuranceIdFieldsEnum.FIRST_NAME);
        if (firstName != null && context.isSameCompanyAsLink()) {
            view.setFirstName(firstName);
        }
    }

    private void configureLastNameByLink() {
        String lastName = context.getPolicyField(InsuranceIdFieldsEnum.LAST_NAME);
        if (lastName != null && context.isSameCompanyAsLink()) {
            view.setLastName(lastName);
        }
    }

    private void configureEmailByLink() {
        String email = context.getPolicyField(InsuranceIdFieldsEnum.EMAIL_ADDRESS);
        if (email != null && context.isSameCompanyAsLink()) {
            view.setEmail(email);
            // Stored in the shared context too, so fillPolicy later copies this address onto the
            // policy.
            context.setEmail(email);
        }
    }

    private void configurePhoneNumberByLink() {
        String phoneNumber = context.getPolicyField(InsuranceIdFieldsEnum.PHONE_NUMBER);
        if (phoneNumber != null && context.isSameCompanyAsLink()) {
            view.setPhoneNumber(phoneNumber);
            context.setPhoneNumber(phoneNumber);
        } else {
            // Posts CONFIGURE_PHONE_NUMBER, which onLoadModule maps to
            // configurePhoneNumberByCompany, so the company default is applied instead.
            CoverageDetailsActions.CONFIGURE_PHONE_NUMBER.post();
        }
    }

    private void configurePhoneNumberByCompany() {
        String defaultPhoneNumber = PhoneNumberUtils.getDefaultPhoneNumber(context.getSelectedCompany());
        // The view and the shared context get the same default, so the phone fillPolicy writes
        // matches what is shown.
        view.setPhoneNumber(defaultPhoneNumber);
        context.setPhoneNumber(defaultPhoneNumber);
    }

    private void configureEndDate() {
        // Unlike configureStartDate, this guard also covers the link branch: with no selected
        // company or no initial partner data, even a link end date is ignored.
        if (context.getSelectedCompany() == null || context.getInitialPartnerDataDto() == null) {
            return;
        }
        String endDateString = context.getPolicyField(InsuranceIdFieldsEnum.POLICY_END_DATE);

        if (endDateString != null && context.isSameCompanyAsLink()) {
            view.setPolicyEndDate(LocalDate.parse(endDateString));
        } else {
            getOptionalInsurancePolicyDto().ifPresent(policy -> view.setPolicyEndDate(policy.getEndDate()));
        }
    }

    private Optional<InsurancePolicyDto> getOptionalInsurancePolicyDto() {
        // Callers must make sure initial partner data and a selected company are non-null, since
        // both are dereferenced. A null prefilled list yields empty; otherwise the result is the
        // first policy whose company id matches the selected company, or empty if none match.
        List<InsurancePolicyDto> prefilledPolicies = context.getInitialPartnerDataDto().getPrefilledPolicies();
        if (prefilledPolicies == null) {
            return Optional.empty();
        }
        InsuranceCompanyClientDto selectedCompany = context.getSelectedCompany();
        return prefilledPolicies.stream()
                .filter(policyDto -> policyDto.getCompanyId() == selectedCompany.getCompanyId())
                .findFirst();
    }

    private void configureCurrenciesCombo() {
        InitialPartnerDataDto initialPartnerDataDto = context.getInitialPartnerDataDto();
        InsuranceCompanyClientDto selectedCompany = context.getSelectedCompany();

        // Without partner data or a company, the combo is neither cleared nor set.
        if (initialPartnerDataDto == null || selectedCompany == null) {
            return;
        }
        view.clearCurrenciesCombo();

        List<Currency> currencies = context.getCurrenciesByCompany(selectedCompany.getCompanyId());
        // The list is added to the combo only when the company preference asks for it, but a value
        // is still chosen below whenever the company has currencies.
        if (InsuranceDetails.companyPreference(selectedCompany, CompanyPreferenceEnum.SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE)) {
            view.addCurrencyListToCombo(currencies);
        }

        if (CollectionUtils.isNotEmpty(currencies)) {
            // The value is the link currency for the same company, else the first company currency
            // for a new policy or one with no currency, else the policy's own currency. Example:
            // currencies [A, B] with no link value give B for an existing policy holding B, and A
            // for a new policy.
            Currency currencyFromLink = Currency.getByName(context.getPolicyField(InsuranceIdFieldsEnum.EXCESS_CURRENCY));
            if (currencyFromLink != null && context.isSameCompanyAsLink()) {
                view.setCurrencyComboValue(currencyFromLink);
            } else {
                Currency currencyToSet = context.isNewPolicy() || context.getPolicy().getExcessCurrency() == null
                        ? currencies.get(0)
                        : context.getPolicy().getExcessCurrency();
                view.setCurrencyComboValue(currencyToSet);
            }
        }
    }

    private void configurePackagesCombo(int packageId) {
        // packageId 0 means no package was passed in, as with the CONFIGURE_PACKAGE_TYPE handler.
        view.clearPackageType();
        InsuranceCompanyClientDto selectedCompany = context.getSelectedCompany();

        if (selectedCompany != null && CollectionUtils.isNotEmpty(context.getPackagesByCompany(selectedCompany.getCompanyId()))
                && InsuranceDetails.companyPreference(selectedCompany, CompanyPreferenceEnum.SHOW_PACKAGES_ON_ASSISTANCE_PAGE)) {
            Optional<InsurancePolicyDto> policy = context.getInitialPartnerDataDto() != null
                    ? getOptionalInsurancePolicyDto()
                    : Optional.empty();
            context.getPackagesByCompany(selectedCompany.getCompanyId())
                    .forEach(insurerPackageClientDto ->
                                     view.addPackageType(insurerPackageClientDto.getPackageDefinition(),
                                                         insurerPackageClientDto.getPackageId()));
            // Later calls to setPackageTypeValue override earlier ones. The prefilled policy's
            // package is set first and is then replaced by the link PACKAGE field when present.
            // Otherwise an existing policy's package replaces it when packageId is 0, or packageId
            // itself when nonzero. Example: a new policy with no link field keeps the prefilled
            // value for packageId 0 but shows 5 for packageId 5. A non-numeric link value makes
            // Integer.parseInt throw.
            policy.ifPresent(insurancePolicyDto -> view.setPackageTypeValue(insurancePolicyDto.getPackageType()));
            if (context.getPolicyField(InsuranceIdFieldsEnum.PACKAGE) != null) {
                view.setPackageTypeValue(Integer.parseInt(context.getPolicyField(InsuranceIdFieldsEnum.PACKAGE)));
            } else if (!context.isNewPolicy() && packageId == 0){
                view.setPackageTypeValue(context.getPolicy().getPackageType());
            } else if (packageId != 0){
                view.setPackageTypeValue(packageId);
            }
        }

        // Runs whether or not the combo was filled; the int returned by updatePolicyFields is not
        // used here.
        view.setMandatoryPackageType(InsuranceDetails.companyPreference(selectedCompany, CompanyPreferenceEnum.POLICY_PACKAGE_MANDATORY));

        view.updatePolicyFields();
    }

    private void configureCoverageFields(ConfigureCoverageFieldsAction action) {
        InsuranceCompanyClientDto selectedCompany = context.getSelectedCompany();
        boolean isReadOnly = context.isReadOnly();

        // Each rule is a supplier. selectedCompany and isReadOnly are read once when the action is
        // handled and are captured, while action.isVisible() and action.getPackageId() are called
        // each time a rule is evaluated. Preferences are looked up by company and package id, so
        // one company can show different fields for different packages.
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.POLICY_START_DATE_FIELD,
            RuleType.VISIBLE,
            () -> AssistanceUtil.showStartDate(selectedCompany));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.POLICY_START_DATE_FIELD,
            RuleType.DISABLED,
            () -> isReadOnly);
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.POLICY_END_DATE_FIELD,
            RuleType.VISIBLE,
            () -> AssistanceUtil.showEndDate(selectedCompany));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.POLICY_END_DATE_FIELD,
            RuleType.DISABLED,
            () -> isReadOnly);
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.EXCESS_FEE_FIELD,
            RuleType.VISIBLE,
            () -> action.isVisible() && !InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.HIDE_EXCESS_ON_ASSISTANCE_PAGE));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.EXCESS_FEE_FIELD,
            RuleType.DISABLED,
            () -> isReadOnly);
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.CURRENCIES_COMBO,
            RuleType.VISIBLE,
            () -> action.isVisible() && InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.CURRENCIES_COMBO,
            RuleType.DISABLED,
            () -> isReadOnly);
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.PACKAGE_TYPE_FIELD,
            RuleType.VISIBLE,
            () -> action.isVisible() && InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.SHOW_PACKAGES_ON_ASSISTANCE_PAGE));
        // This rule ignores action.isVisible() and hides the button when read-only, whereas date,
        // excess and currency fields stay visible and are only disabled.
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.ADD_BENEFICIARY_BUTTON,
            RuleType.VISIBLE,
            () -> !InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.HIDE_ADD_BENEFICIARY_ON_ASSISTANCE_PAGE)
                && !isReadOnly);
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.CHECK_AVAILABILITY_BUTTON,
            RuleType.VISIBLE,
            () -> action.isVisible() && !InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.GENDER_FIELD,
            RuleType.VISIBLE,
            () -> action.isVisible() && AssistanceUtil.showGender(selectedCompany));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.DOB_FIELD,
            RuleType.VISIBLE,
            () -> action.isVisible() && AssistanceUtil.showDOB(selectedCompany));
        // The mandatory rules for gender and date of birth depend only on the preference, not on
        // visibility or read-only state.
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.GENDER_FIELD,
            RuleType.MANDATORY,
            () -> InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.SET_GENDER_FIELD_MANDATORY_ON_ASSISTANCE_PAGE));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.DOB_FIELD,
            RuleType.MANDATORY,
            () -> InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.SET_DOB_FIELD_MANDATORY_ON_ASSISTANCE_PAGE));
        contextProvider.setElementRule(
            CoverageDetailsElementsEnum.CONTACT_LANGUAGE_FIELD,
            RuleType.VISIBLE,
            () -> action.isVisible() && InsuranceDetails.companyPreference(
                selectedCompany.getCompanyId(),
                action.getPackageId(),
                CompanyPreferenceEnum.SHOW_CONTACT_LANGUAGE_ON_ASSISTANCE_PAGE)
        );
        // A package-specific word for the excess, if any, becomes the fee field placeholder.
        final String wordForExcess = PackageUtils.getStringsByPackageId(selectedCompany, action.getPackageId())
                .get(CompanyMessageEnum.WORD_FOR_EXCESS);
        String placeholder = formatExcessFeeFieldPlaceholder(wordForExcess);
        view.setExcessFeeFieldPlaceHolder(placeholder);

        /** Configure logic **/
        configureCurrenciesCombo();
        // The combos and contact languages are filled after all rules are registered and before
        // the view applies visibility and sets beneficiary names.
        configurePackagesCombo(action.getPackageId());
        configureContactLanguages();

        view.configureElementsVisibility();
        view.setupBeneficiaryNames();
    }

    private String formatExcessFeeFieldPlaceholder(final String wordForExcess) {
        // Translates the package word, or the default excess fee label when there is none,
        // upper-cases its first character and formats the result again; a translation of
        // "deductible" becomes "Deductible".
        final String translated = wordForExcess != null ? XVL.formatter.format(wordForExcess) : XVL.formatter.format(Fields.EXCESS_FEE_EDIT);
        return XVL.formatter.format(translated.substring(0, 1).toUpperCase() + translated.substring(1));
    }

    private void configureContactLanguages() {
        // Languages are keyed by the selected company id as text, so company 42 looks up "42";
        // without partner data nothing is set.
        if (context.getInitialPartnerDataDto() != null) {
            view.setContactLanguageField(
                    context.getInitialPartnerDataDto()
                            .getCompanyContactLanguages()
                            .get(String.valueOf(context.getSelectedCompany().getCompanyId()))
            );
        }
    }

    /** Validate **/
    public boolean validatePolicyDatesRange() {
        // The validations and updateTabView delegate to the view, which holds the entered values.
        return view.validatePolicyDatesRange();
    }

    public boolean validateFields() {
        return view.validateFields();
    }

    public int updateTabView() {
        return view.updateTabView();
    }

    @Override
    public void setView(CoverageDetailsView view) {
        this.view = view;
    }

    @Override
    public void onLoadModule() {
        // Constant actions map to no-argument handlers, while action classes carry data to theirs.
        // CONFIGURE_PACKAGE_TYPE passes packageId 0, so only the link, prefilled or current policy
        // package can be chosen.
        registerActionHandler(CoverageDetailsActions.CONFIGURE_CONTACT_DETAILS, this::configureContactDetails);
        registerActionHandler(CoverageDetailsActions.CLEAN_FIELDS, this::cleanFields);
        registerActionHandler(CoverageDetailsActions.SET_PHONE_CONTACT_METHOD, this::setPhoneContactMethod);
        registerActionHandler(CoverageDetailsActions.CONFIGURE_CONTACT_DETAILS_BY_LINK, this::configureFieldsByLink);
        registerActionHandler(CoverageDetailsActions.CONFIGURE_END_DATE, this::configureEndDate);
        registerActionHandler(CoverageDetailsActions.CONFIGURE_START_DATE, this::configureStartDate);
        registerActionHandler(CoverageDetailsActions.CONFIGURE_PACKAGE_TYPE, () -> configurePackagesCombo(0));
        registerActionHandler(CoverageDetailsActions.CONFIGURE_PHONE_NUMBER, this::configurePhoneNumberByCompany);
        registerActionHandler(DisableContactDetailFieldsAction.class, this::disableContactDetailFields);
        registerActionHandler(LoadPolicyDataAction.class, this::loadData);
        registerActionHandler(FillPolicyByCoverageFieldsAction.class, this::fillPolicy);
        registerActionHandler(SetCoverageFieldsVisibilityAction.class, this::setCoverageFieldsVisibility);
        registerActionHandler(CoverageDetailsActions.CONFIGURE_POLICY_WRONG_DATES_ERROR, this::setPolicyWrongDatesError);
        registerActionHandler(ConfigureCoverageFieldsAction.class, this::configureCoverageFields);
    }

    public InsurerPackageClientDto getPackageByType(Integer packageType) {
        // Returns the selected company's package with this id, or null when none matches.
        return context.getPackagesByCompany(context.getSelectedCompanyId())
                .stream().filter(insurerPackageClientDto -> insurerPackageClientDto.getPackageId() == packageType)
                      .findFirst().orElse(null);
    }
}
