/*
 * Drives the dialog that grants extra visits on a policy. It fills the view's combos and defaults
 * from the shared assistance context, then turns the submitted values into a policy override.
 * onLoadModule registers handlers: the CONFIGURE action runs configure, which clears the view,
 * fills each field and calls view.configure, and a CreatePolicyOverride event runs createOverride.
 * Combo entries use ALL_VALUES_ID (-1) for "all" and an enum ordinal plus one otherwise, and
 * createOverride reverses that mapping. Both createOverride and createDefaultOverride end in
 * submitOverride, which checks the dates, builds a reason text, saves through RestController and,
 * on success, shows a result dialog and posts a reload action.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.OverriddenPolicyRulesDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.assistance.partnerview.tabs.appointmenthistory.actions.CreatePolicyOverride;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.assistance.shared.AssistanceSharedContext.DefaultOverrideState;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Account;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.FollowUpOverride;
import com.belverex.language.LocationType;
import com.belverex.language.PolicyStatus;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Popup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.COUNTRY_COMBO_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.END_DATE_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.EXCESS_CURRENCY_COMBO_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.EXCESS_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.LOCATION_COMBO_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.NUMBER_OF_VISITS_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.PATIENTS_COMBO_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.SPECIALTY_COMBO_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.AllowNextVisitElementsEnum.START_DATE_FIELD;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions.AllowNextVisitActions.CONFIGURE;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions.AllowNextVisitActions.LOAD_POLICY_OVERRIDES_FOR_APPOINTMENT_HISTORY;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions.AllowNextVisitActions.NUMBER_OF_VISITS_CHANGED_ACTION;
import static com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions.AllowNextVisitActions.REBUILD_POPUP;
import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.data.ChunkStatusEnum.COVERED;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_COUNTRIES_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_EXCESS_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_FROM_DATE_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_PATIENTS_SELECTION_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_SPECIALTIES_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_TO_DATE_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION;
import static com.belverex.data.InsuranceDetails.companyPreference;
import static com.belverex.data.InsuranceDetails.getCompanyExcessWord;
import static com.belverex.data.InsuranceDetails.getFullPatientsName;
import static com.belverex.data.InsuranceDetails.localizeCompanyName;
import static com.belverex.language.Assistance.ALL_ALLOWED_SPECIALTIES;
import static com.belverex.language.Assistance.ALL_VISIT_TYPES;
import static com.belverex.language.Assistance.REQUEST_MULTIPLE_VISITS_SUCCEED;
import static com.belverex.language.Assistance.REQUEST_SINGLE_VISIT_SUCCEED;
import static com.zenrarex.xvl.XVL.device;
import static com.zenrarex.xvl.XVL.formatter;

public class AllowNextVisitPresenter implements BaseMvp.Presenter<AllowNextVisitView> {

    /**
     * Combo id meaning no restriction. Real entries use ordinal + 1, so they never collide with
     * it: ordinal 0 becomes id 1.
     */
    public static final int ALL_VALUES_ID = -1;
    /**
     * Set by setView, and every fill method writes through it, so setView must run before any
     * handler fires.
     */
    private AllowNextVisitView view;
    private final AllowNextVisitContextProvider contextProvider;
    /**
     * Taken from the shared singleton at construction. It supplies the selected company, the
     * policy and the default override state read on every configure and submit.
     */
    private final AssistanceSharedContext assistanceContext;

    public AllowNextVisitPresenter(AllowNextVisitContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        this.assistanceContext = AssistanceSharedContext.getInstance();
    }

    @Override
    public void setView(AllowNextVisitView view) {
        this.view = view;
    }

    @Override
    public void onLoadModule() {
        // The CONFIGURE and NUMBER_OF_VISITS_CHANGED_ACTION handlers are keyed by action constant
        // and take no arguments. The third is keyed by event class and receives the
        // CreatePolicyOverride object carrying the form values.
        registerActionHandler(CONFIGURE, this::configure);
        registerActionHandler(NUMBER_OF_VISITS_CHANGED_ACTION, this::numberOfVisitsChangedHandler);
        registerActionHandler(CreatePolicyOverride.class, this::createOverride);
    }

    @Override
    public void setupElementsVisibilityRules() {
        // Each rule is a supplier evaluated when queried, so visibility follows whichever company
        // is selected at that moment rather than at registration. The excess field and its
        // currency combo share one preference.
        contextProvider.setElementRule(EXCESS_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_EXCESS_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(EXCESS_CURRENCY_COMBO_FIELD, VISIBLE, () -> companyPreference(assistanceContext.getSelectedCompany(),
                SHOW_EXCESS_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(COUNTRY_COMBO_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_COUNTRIES_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(SPECIALTY_COMBO_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_SPECIALTIES_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(LOCATION_COMBO_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(NUMBER_OF_VISITS_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(START_DATE_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_FROM_DATE_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(END_DATE_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_TO_DATE_ON_OVERRIDE_SECTION));
        contextProvider.setElementRule(PATIENTS_COMBO_FIELD, VISIBLE,
            () -> companyPreference(assistanceContext.getSelectedCompany(), SHOW_PATIENTS_SELECTION_ON_OVERRIDE_SECTION));
    }

    /**
     * When company preference shows the end-date field, a change to the number of visits does
     * nothing. Otherwise the view is reconfigured and REBUILD_POPUP is posted.
     */
    private void numberOfVisitsChangedHandler() {
        if (companyPreference(assistanceContext.getSelectedCompany(), SHOW_TO_DATE_ON_OVERRIDE_SECTION)) {
            return;
        }
        view.configure();
        REBUILD_POPUP.post();
    }

    private void configure() {
        // The fill methods only append entries, so clearing first keeps values from an earlier
        // configure run from piling up in the combos.
        view.clear();
        InsuranceCompanyClientDto selectedCompany = this.assistanceContext.getSelectedCompany();
        DefaultOverrideState defaultCompanyOverrideState = this.assistanceContext.getDefaultCompanyOverrideState();
        // The excess fill asks contextProvider.isElement for visibility, so it relies on the rules
        // registered in setupElementsVisibilityRules.
        fillExcessAndExcessCurrencyFields(selectedCompany, defaultCompanyOverrideState.getExcessFee());
        fillCountryComboField(defaultCompanyOverrideState.getCountries());
        fillSpecialtyComboField(defaultCompanyOverrideState.getSpecialties());
        fillLocationComboField(selectedCompany.getCompanyId());
        fillPatientsComboField();
        view.setDefaultNumberOfVisits(defaultCompanyOverrideState.getVisitsNumber());
        view.setDefaultStartDate(defaultCompanyOverrideState.getStartDate());
        view.setDefaultEndDate(defaultCompanyOverrideState.getEndDate());
        // Called last, after every combo value and default has been set.
        view.configure();
    }

    private void setExcessFeePlaceHolder(InsuranceCompanyClientDto selectedCompany) {
        // The placeholder wording depends on both the company and the policy's package type.
        String excessPlaceholder = getCompanyExcessWord(selectedCompany, assistanceContext.getPolicy().getPackageType());
        view.setExcessFeeFieldPlaceholder(excessPlaceholder);
    }

    private void fillExcessCurrencyComboField(InsuranceCompanyClientDto selectedCompany) {
        List<Currency> currenciesByCompany = assistanceContext.getCurrenciesByCompany(selectedCompany.getCompanyId());
        Currency actualExcessCurrency = assistanceContext.getPolicy().getExcessCurrency();
        Objects.nonNull(actualExcessCurrency);
        // If the policy already has a currency that the company list lacks, it is added first so
        // it can still be preselected below.
        if (actualExcessCurrency != null && !currenciesByCompany.contains(actualExcessCurrency)) {
            this.view.addValueToExcessCurrencyCombo(actualExcessCurrency);
        }
        for (Currency companyCurrency : currenciesByCompany) {
            this.view.addValueToExcessCurrencyCombo(companyCurrency);
        }
        Objects.nonNull(actualExcessCurrency);
        // With no policy currency, the first company currency is chosen, which requires the
        // company to have at least one currency.
        this.view.setExcessCurrencyComboValue(actualExcessCurrency == null ? currenciesByCompany.get(0) : actualExcessCurrency);
    }

    private void fillExcessAndExcessCurrencyFields(InsuranceCompanyClientDto selectedCompany, double defaultExcessFee) {
        // When the excess field is hidden, the fee is set to 0 and no currency entries or
        // placeholder are added.
        if (contextProvider.isElement(VISIBLE, EXCESS_FIELD)) {
            setExcessFeePlaceHolder(selectedCompany);
            view.setDefaultExcessFee(defaultExcessFee);
            fillExcessCurrencyComboField(selectedCompany);
        } else {
            view.setDefaultExcessFee(0D);
        }
    }

    private void fillCountryComboField(List<Countries> countries) {
        // The "all" entry comes first with id -1 and stays selected. A country with ordinal 4 gets
        // id 5.
        view.addValueToCountryComboField(Ticketing.FILTER_ALL, ALL_VALUES_ID);
        countries.forEach(c -> view.addValueToCountryComboField(c.english(), c.ordinal() + 1));
        view.setCountryComboValue(ALL_VALUES_ID);
    }

    private void fillSpecialtyComboField(List<Category> defaultCompanySpecialties) {
        view.addValueToSpecialtyComboField(Ticketing.FILTER_ALL, ALL_VALUES_ID);
        defaultCompanySpecialties.forEach(s -> view.addValueToSpecialtyComboField(s.english(), s.ordinal() + 1));
        // GENERAL is preselected only when the specialty combo is visible and the default list
        // contains it; otherwise "all" (-1) is selected.
        view.setSpecialtyComboValue(contextProvider.isElement(VISIBLE, SPECIALTY_COMBO_FIELD) &&
            defaultCompanySpecialties.contains(Category.GENERAL) ?
            Category.GENERAL.ordinal() + 1 : ALL_VALUES_ID);
    }

    private void fillLocationComboField(int companyId) {
        List<LocationType> companyVisitTypes = assistanceContext.getVisitTypesByCompany(companyId);

        // When the company offers video, home and clinic visits, the combo holds "all" plus the
        // video entry, with "all" selected.
        if (companyVisitTypes.contains(LocationType.VIDEO_VISIT) && companyVisitTypes.contains(LocationType.HOME_VISIT) &&
            companyVisitTypes.contains(LocationType.CLINIC_VISIT)) {
            view.addValueToLocationComboField(ALL_VISIT_TYPES, ALL_VALUES_ID);
            view.addValueToLocationComboField(LocationType.VIDEO_VISIT, LocationType.VIDEO_VISIT.ordinal() + 1);
            view.setLocationComboValue(ALL_VALUES_ID);
            return;
        }

        // Clinic plus home without video yields a combo holding only "all". Submitting then passes
        // -1, so setVisitTypes copies the company's full visit-type list.
        if (companyVisitTypes.contains(LocationType.CLINIC_VISIT) && companyVisitTypes.contains(LocationType.HOME_VISIT)) {
            view.addValueToLocationComboField(ALL_VISIT_TYPES, ALL_VALUES_ID);
            view.setLocationComboValue(ALL_VALUES_ID);
            return;
        }

        // Any other mix of two or more types lists "all" followed by each type with id ordinal +
        // 1, and selects "all".
        if (companyVisitTypes.size() > 1) {
            view.addValueToLocationComboField(ALL_VISIT_TYPES, ALL_VALUES_ID);
            for (LocationType locationType : companyVisitTypes) {
                view.addValueToLocationComboField(locationType, locationType.ordinal() + 1);
            }
            view.setLocationComboValue(ALL_VALUES_ID);
            return;
        }

        // A single type is listed and preselected by itself. This line needs at least one company
        // visit type, because get(0) fails on an empty list.
        LocationType visitType = companyVisitTypes.get(0);
        view.addValueToLocationComboField(visitType, visitType.ordinal() + 1);
        view.setLocationComboValue(visitType.ordinal() + 1);
    }

    private void fillPatientsComboField() {
        if (contextProvider.isElement(VISIBLE, PATIENTS_COMBO_FIELD)) {
            // Only ACTIVE people are listed, in policy order, with ids starting at 1. The first
            // one is preselected when any exist; with none, the combo stays empty and no value is
            // set.
            List<PersonDto> activePatients = assistanceContext.getPolicy().getPeople()
                .stream()
                .filter(p -> p.getStatus() == PolicyStatus.ACTIVE)
                .collect(Collectors.toList());
            activePatients.forEach(p -> view.addValueToPatientsComboField(formatter.format(getFullPatientsName(p)),
                activePatients.indexOf(p) + 1));
            if (!activePatients.isEmpty()) {
                view.setPatientComboValue(1);
            }
        }
    }

    /**
     * Builds an override straight from the company default state without reading the form. Country
     * and specialty are null, meaning no restriction. Each timestamp joins a default date with the
     * device's current time of day.
     */
    public void createDefaultOverride() {
        DefaultOverrideState defaultOverrideState = assistanceContext.getDefaultCompanyOverrideState();
        OverriddenPolicyRulesDto override = new OverriddenPolicyRulesDto();
        override.setExcessFee(defaultOverrideState.getExcessFee());
        override.setExcessCurrency(defaultOverrideState.getExcessCurrency());
        override.setCountry(null);
        override.setAllowUseClinicVisit(defaultOverrideState.isAllowClinicVisit());
        override.setAllowUseVideoVisit(defaultOverrideState.isAllowVideoVisit());
        override.setAllowUseHomeVisit(defaultOverrideState.isAllowHomeVisit());
        override.setSpecialty(null);
        override.setVisitsNumber(defaultOverrideState.getVisitsNumber());
        override.setStartTimestamp(LocalDateTime.of(defaultOverrideState.getStartDate(), device.getCurrentDateTime(0).toLocalTime()));
        override.setEndTimestamp(LocalDateTime.of(defaultOverrideState.getEndDate(), device.getCurrentDateTime(0).toLocalTime()));
        override.setStatus(COVERED);
        override.setFollowUpOverride(FollowUpOverride.DEFAULT);
        submitOverride(override);
    }

    private void createOverride(CreatePolicyOverride createPolicyOverride) {
        OverriddenPolicyRulesDto override = new OverriddenPolicyRulesDto();
        // An excess of zero is stored as -1 rather than 0; any other value passes through
        // unchanged.
        override.setExcessFee(createPolicyOverride.getExcessFieldValue() == 0
            ? -1D
            : createPolicyOverride.getExcessFieldValue());
        // Reverses the ordinal + 1 id mapping, so the currency combo value must be at least 1
        // here.
        override.setExcessCurrency(Currency.values()[createPolicyOverride.getExcessCurrencyComboFieldValue() - 1]);
        // Id -1 ("all") becomes null; otherwise id 5 maps to Countries.values()[4]. Specialty
        // below follows the same rule.
        override.setCountry(createPolicyOverride.getCountryComboFieldValue() == -1
            ? null
            : Countries.values()[createPolicyOverride.getCountryComboFieldValue() - 1]);
        setVisitTypes(override, createPolicyOverride.getLocationComboFieldValue());
        override.setSpecialty(createPolicyOverride.getSpecialtyComboFieldValue() != -1
            ? Category.values()[createPolicyOverride.getSpecialtyComboFieldValue() - 1]
            : null);
        override.setVisitsNumber(createPolicyOverride.getNumberOfVisits());
        override.setStartTimestamp(LocalDateTime.of(createPolicyOverride.getStartDate(), device.getCurrentDateTime(0).toLocalTime()));
        override.setEndTimestamp(LocalDateTime.of(createPolicyOverride.getEndDate(), device.getCurrentDateTime(0).toLocalTime()));
        override.setStatus(COVERED);
        override.setFollowUpOverride(FollowUpOverride.DEFAULT);
        // Patient ids from the combo are 1-based, so id 1 takes the first active entry of the
        // policy's people list.
        if (createPolicyOverride.getPatientId() != null && createPolicyOverride.getPatientId() > 0) {
            override.setPatientId(assistanceContext.getPolicy().getPeople()
                .stream()
                .filter(p -> p.getStatus() == PolicyStatus.ACTIVE)
                .collect(Collectors.toList())
                .get(createPolicyOverride.getPatientId() - 1)
                .getPersonId()
            );
        }
        submitOverride(override);
    }

    private void setVisitTypes(OverriddenPolicyRulesDto override, int index) {
        // Id -1 means "all": every type the company lists in the initial partner data is allowed,
        // looked up with the company id as a string key.
        if (index == -1) {
            List<LocationType> companyVisitTypes = this.assistanceContext.getInitialPartnerDataDto().getCompanyVisitTypes()
                .get(String.valueOf(assistanceContext.getSelectedCompanyId()));

            override.setAllowUseClinicVisit(companyVisitTypes.contains(LocationType.CLINIC_VISIT));
            override.setAllowUseHomeVisit(companyVisitTypes.contains(LocationType.HOME_VISIT));
            override.setAllowUseVideoVisit(companyVisitTypes.contains(LocationType.VIDEO_VISIT));
            return;
        }

        // combo ids are the location type's ordinal shifted by one
        override.setAllowUseClinicVisit(index - 1 == LocationType.CLINIC_VISIT.ordinal());
        override.setAllowUseHomeVisit(index - 1 == LocationType.HOME_VISIT.ordinal());
        override.setAllowUseVideoVisit(index - 1 == LocationType.VIDEO_VISIT.ordinal());
    }

    private void submitOverride(OverriddenPolicyRulesDto override) {
        // A start after the end shows a validation dialog and returns without saving; equal
        // timestamps pass.
        if (override.getStartTimestamp().isAfter(override.getEndTimestamp())) {
            Dialog.create(Account.DATE_POLICY_VALIDATION);
            return;
        }
        // The price limit currency is set here for both default and form overrides, always to the
        // selected company's primary currency.
        override.setPriceLimitCurrency(assistanceContext.getSelectedCompany().getPrimaryCurrency());
        override.setReason(getFormattedOverrideReason(override));
        // The callback ignores the returned id and only reports success using the requested visit
        // count.
        RestController.savePolicyOverrides(assistanceContext.getSelectedPolicyId(), override,
            overrideId -> showResult(override.getVisitsNumber()));
    }

    private String getFormattedOverrideReason(OverriddenPolicyRulesDto override) {
        // Placeholders {0}-{5} take company name, company id, visit count, specialty text and the
        // two timestamps in that order. For example, 3 visits with no specialty reads "3 visit(s)
        // for" followed by the all-allowed-specialties label.
        return formatter.format(
            "Requested by {0} ({1}), {2} visit(s) for {3} between dates {4}-{5}.",
            localizeCompanyName(assistanceContext.getSelectedCompany()),
            assistanceContext.getSelectedCompany().getCompanyId(),
            override.getVisitsNumber(),
            getSpecialitiesList(override.getSpecialty()),
            override.getStartTimestamp(),
            override.getEndTimestamp());
    }

    private String getSpecialitiesList(Category overriddenSpecialty) {
        List<Category> selectedSpecialities = new ArrayList<>();
        List<Category> companyExactSpecialities =
            this.assistanceContext.getInitialPartnerDataDto().getCompanySpecialties()
            .get(String.valueOf(assistanceContext.getSelectedCompanyId()));
        // A null specialty means every specialty is allowed, so the fixed English label is
        // returned instead of a list.
        if (overriddenSpecialty == null) {
            return ALL_ALLOWED_SPECIALTIES.english();
        }
        selectedSpecialities.add(overriddenSpecialty);

        // GENERAL is appended for any chosen specialty other than GENERAL and DENTIST when the
        // company covers GENERAL. A chosen specialty S then reads as "S, GENERAL" in English
        // names.
        if (overriddenSpecialty != Category.GENERAL
            && overriddenSpecialty != Category.DENTIST
            && companyExactSpecialities.contains(Category.GENERAL)) {
            selectedSpecialities.add(Category.GENERAL);
        }

        return convertToList(selectedSpecialities);
    }

    private String convertToList(List<? extends Dictionary> enums) {
        StringJoiner sj = new StringJoiner(", ");
        for (Dictionary dictionaryValue : enums) {
            sj.add(dictionaryValue.english());
        }
        // Joins English names with ", ". An empty list would give an empty string.
        return sj.toString().trim();
    }

    private void showResult(int visitsNumber) {
        // Closes every open popup before the confirmation dialog appears.
        Popup.dismissAll(true);

        // Exactly one visit picks the singular message, and any other count the plural one. Both
        // are formatted with the count.
        Dialog.create(formatter.format(visitsNumber == 1 ? REQUEST_SINGLE_VISIT_SUCCEED : REQUEST_MULTIPLE_VISITS_SUCCEED, visitsNumber));

        // Posted after a successful save so the policy overrides for the appointment history are
        // loaded again.
        LOAD_POLICY_OVERRIDES_FOR_APPOINTMENT_HISTORY.post();
    }
}
