/*
 * Keeps assistance-page state in one lazily created instance: partner data for all companies, the
 * selected company and policy, the policy's appointments and overrides, contact details and fields
 * decoded from a link. Per-company lookups read partner-data maps keyed by the company id as a
 * decimal string. setInitialPartnerDataDto must precede the country, specialty and visit-type
 * lookups, which dereference the partner data without a check. setPolicy and setSelectedCompanyId
 * must precede getDefaultCompanyOverrideState. clear resets the policy-level fields but keeps the
 * partner data, the selected company, the policy and subscriber ids, the policyholders, the
 * per-appointment overrides and the link fields.
 */
package com.belverex.assistance.shared;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InitialPartnerDataDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.OverriddenPolicyRulesGetDto;
import com.belverex.api.PersonDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Languages;
import com.belverex.language.LocationType;
import com.belverex.utils.Base64;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class AssistanceSharedContext {

    /**
     * Preferences checked by isNeedToShowOverridePopup; a company with any one of them enabled
     * gets the popup.
     */
    private static final List<CompanyPreferenceEnum> OVERRIDE_FIELDS_VISIBILITY_PREFERENCES = new ArrayList<>(Arrays.asList(
            CompanyPreferenceEnum.SHOW_EXCESS_ON_OVERRIDE_SECTION,
            CompanyPreferenceEnum.SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION,
            CompanyPreferenceEnum.SHOW_COUNTRIES_ON_OVERRIDE_SECTION,
            CompanyPreferenceEnum.SHOW_SPECIALTIES_ON_OVERRIDE_SECTION,
            CompanyPreferenceEnum.SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION,
            CompanyPreferenceEnum.SHOW_FROM_DATE_ON_OVERRIDE_SECTION,
            CompanyPreferenceEnum.SHOW_TO_DATE_ON_OVERRIDE_SECTION
    ));

    /**
     * Query parameter that parseCoverageDataFromURL reads the encoded link data from.
     */
    private static final String COVERAGE_URL_FIELD_NAME = "coverage";

    /**
     * Created by the first getInstance call and reused on every later call.
     */
    private static AssistanceSharedContext instance;
    private InitialPartnerDataDto initialPartnerDataDto;
    /**
     * Unlike selectedCompanyId, this is reset to 0 by clear.
     */
    private int previousCompanyId;
    private int selectedCompanyId;
    private InsuranceCompanyClientDto selectedCompany;
    private int selectedPolicyId;
    private int subscriberId;
    private InsurancePolicyWithPeopleDto policy;
    private List<AppointmentGetDto> policyAppointments;
    private List<OverriddenPolicyRulesGetDto> policyOverrides;
    /**
     * Fields decoded from a link, keyed by enum constant. Only setupParameters writes here, and it
     * adds or overwrites entries but never removes them; clear leaves the map untouched.
     */
    private final Map<InsuranceIdFieldsEnum, String> policyFieldsByLinkMap = new EnumMap<>(InsuranceIdFieldsEnum.class);
    /**
     * Keyed by appointment id. This class only reads the map, so entries are added through the
     * live map returned by getOverridePerAppointmentMap.
     */
    private final Map<Integer, OverriddenPolicyRulesGetDto> overridePerAppointmentMap = new HashMap<>();
    /**
     * Returned directly by getPolicyholders, which is the only way to change its contents; clear
     * does not empty it.
     */
    private final List<PersonDto> policyholders = new ArrayList<>();
    /**
     * Comma-separated text that getPhoneContactMethodsList splits into entries.
     */
    private String phoneContactMethods;
    private boolean isPageOpened;
    private boolean isLostPatientEventCreated;
    private Languages contactLanguage;
    private String email;
    private String phoneNumber;
    private Map<String, String> urlParamsMap;

    /**
     * Private so that getInstance is the only way to obtain the context.
     */
    private AssistanceSharedContext() {
    }

    public List<PersonDto> getPolicyholders() {
        return policyholders;
    }

    public InsurancePolicyWithPeopleDto getPolicy() {
        return policy;
    }

    public void setPolicy(final InsurancePolicyWithPeopleDto policy) {
        this.policy = policy;
    }

    public List<AppointmentGetDto> getPolicyAppointments() {
        return policyAppointments;
    }

    /**
     * A non-empty list is replaced by a new sorted copy, so the caller's list keeps its own order.
     * A null or empty list is stored as given. For example, appointment ids [3, 9, 5] are stored
     * as [9, 5, 3].
     */
    public void setPolicyAppointments(List<AppointmentGetDto> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            //Sort in descending order of appointment id
            list = list.stream()
                    .sorted(Comparator.comparing(AppointmentDto::getAppointmentId).reversed())
                    .collect(Collectors.toList());
        }
        this.policyAppointments = list;
    }

    /**
     * Returns null when no override is recorded for that appointment id.
     */
    public OverriddenPolicyRulesGetDto getOverrideByAppointment(int appointmentId) {
        return overridePerAppointmentMap.get(appointmentId);
    }

    public Map<Integer, OverriddenPolicyRulesGetDto> getOverridePerAppointmentMap() {
        return overridePerAppointmentMap;
    }

    /**
     * Packages are keyed by the company id as a decimal string, e.g. 12 becomes "12". Missing
     * partner data, or a company with no entry, gives an empty list.
     */
    public List<InsurerPackageClientDto> getPackagesByCompany(int companyId) {
        if (Objects.isNull(initialPartnerDataDto) || CollectionUtils.isEmpty(initialPartnerDataDto.getCompanyPackages())) {
            return Collections.emptyList();
        }
        return initialPartnerDataDto.getCompanyPackages().getOrDefault(String.valueOf(companyId), Collections.emptyList());
    }

    /**
     * Takes the company's packages from getPackagesByCompany and returns the first whose package
     * id matches packageType. Returns null when none matches or the company has no packages.
     */
    public InsurerPackageClientDto getPackageByTypeAndCompanyId(Integer packageType, Integer companyId) {
        return getPackagesByCompany(companyId).stream()
                .filter(item -> item.getPackageId() == packageType)
                .findFirst()
                .orElse(null);
    }

    /**
     * Unlike getPackagesByCompany, a company missing from a non-empty currency map yields null
     * rather than an empty list.
     */
    public List<Currency> getCurrenciesByCompany(int companyId) {
        if (Objects.isNull(initialPartnerDataDto)
                || CollectionUtils.isEmpty(initialPartnerDataDto.getCompanyCurrenciesForAssistancePage())) {
            return Collections.emptyList();
        }
        return initialPartnerDataDto.getCompanyCurrenciesForAssistancePage().get(String.valueOf(companyId));
    }

    /**
     * The availability flag decides how the stored list is read. True means the list is the
     * allowed set; false means it is an exclusion list removed from all Countries values. With
     * stored [A, B], true gives [A, B] and false gives every country except A and B. A true flag
     * with no stored list gives every country.
     */
    public List<Countries> getCountriesByCompany(int companyId) {
        // The company must have an availability entry, because the Boolean is unboxed to a boolean
        // here and a missing entry throws NullPointerException.
        boolean isAllCountriesWere = getInitialPartnerDataDto().getCountriesAvailability().get(String.valueOf(companyId));
        List<Countries> selectedCountries = getInitialPartnerDataDto().getCompanyCountries().get(String.valueOf(companyId));
        List<Countries> countries = new ArrayList<>(Arrays.asList(Countries.values()));

        if (isAllCountriesWere) {
            if (selectedCountries != null) {
                return selectedCountries;
            }
        } else {
            if (selectedCountries != null) {
                countries.removeAll(selectedCountries);
            }
        }

        return countries;
    }

    /**
     * Returns null when the company has no specialty entry.
     */
    public List<Category> getSpecialitiesByCompany(int companyId) {
        return getInitialPartnerDataDto().getCompanySpecialties().get(String.valueOf(companyId));
    }

    /**
     * Returns null when the company has no visit-type entry.
     */
    public List<LocationType> getVisitTypesByCompany(int companyId) {
        return getInitialPartnerDataDto().getCompanyVisitTypes().get(String.valueOf(companyId));
    }

    public InsuranceCompanyClientDto getSelectedCompany(){
        return selectedCompany;
    }

    public void setSelectedCompany(InsuranceCompanyClientDto selectedCompany){
        this.selectedCompany = selectedCompany;
    }

    public int getSelectedCompanyId() {
        return selectedCompanyId;
    }

    /**
     * Also looks up the matching company object and stores it, so selectedCompany follows
     * selectedCompanyId whenever the id is set through this method.
     */
    public void setSelectedCompanyId(final int selectedCompanyId) {
        this.selectedCompanyId = selectedCompanyId;
        setSelectedCompany(InsuranceDetails.findCompanyByCompanyId(selectedCompanyId));
    }

    public int getPreviousCompanyId() {
        return previousCompanyId;
    }

    public void setPreviousCompanyId(int companyId) {
        this.previousCompanyId = companyId;
    }

    public int getSelectedPolicyId() {
        return selectedPolicyId;
    }

    public void setSelectedPolicyId(int selectedPolicyId) {
        this.selectedPolicyId = selectedPolicyId;
    }

    public String getPhoneContactMethods() {
        return phoneContactMethods;
    }

    public void setPhoneContactMethods(String phoneContactMethods) {
        this.phoneContactMethods = phoneContactMethods;
    }

    /**
     * Returns a new modifiable list on every call and a blank value gives an empty one. Entries
     * are not trimmed, so "a, b" gives "a" and " b". String.split drops trailing empty entries, so
     * "a,b," gives ["a", "b"].
     */
    public List<String> getPhoneContactMethodsList() {
        if (StringUtils.isBlank(phoneContactMethods)) {
            return new ArrayList<>();
        }

        return new ArrayList<>(Arrays.asList(phoneContactMethods.split(",")));
    }

    public InitialPartnerDataDto getInitialPartnerDataDto() {
        return initialPartnerDataDto;
    }

    public void setInitialPartnerDataDto(InitialPartnerDataDto initialPartnerDataDto) {
        this.initialPartnerDataDto = initialPartnerDataDto;
    }

    public static AssistanceSharedContext getInstance() {
        if (instance == null) {
            instance = new AssistanceSharedContext();
        }

        return instance;
    }

    /**
     * The context is read-only unless the user holds either the modify or the create grant for the
     * selected company. With no company selected, the id checked is 0.
     */
    public boolean isReadOnly() {
        return !(UserDetails.hasGrant(GrantEnum.MODIFY_POLICY, getSelectedCompanyId())
                || UserDetails.hasGrant(GrantEnum.CREATE_POLICY, getSelectedCompanyId()));
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public boolean isPageOpened() {
        return isPageOpened;
    }

    public void setPageOpened(boolean pageOpened) {
        isPageOpened = pageOpened;
    }

    public Languages getContactLanguage() {
        return contactLanguage;
    }

    public void setContactLanguage(Languages contactLanguage) {
        this.contactLanguage = contactLanguage;
    }

    public boolean isLostPatientEventCreated() {
        return isLostPatientEventCreated;
    }

    public void setLostPatientEventCreated(boolean lostPatientEventCreated) {
        isLostPatientEventCreated = lostPatientEventCreated;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Map<String, String> getUrlParamsMap() {
        return urlParamsMap;
    }

    public void setUrlParamsMap(Map<String, String> urlParamsMap) {
        this.urlParamsMap = urlParamsMap;
    }

    /**
     * True only when a link supplied a company field, a company is selected (non-zero id) and the
     * two ids are equal. The link value must be a decimal integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    public boolean isSameCompanyAsLink() {
        final String policyField = getInstance().getPolicyField(InsuranceIdFieldsEnum.COMPANY);
        return policyField != null
                && selectedCompanyId != 0
                && Integer.parseInt(policyField) == selectedCompanyId;
    }

    /**
     * Reads the coverage parameter as URL-safe Base64, turns it into standard Base64, pads it and
     * decodes it. If the text parses as a JSON object, its fields are loaded through
     * setupParameters. A missing parameter or a null decode result returns early and leaves the
     * link fields unchanged.
     */
    public void parseCoverageDataFromURL(Map<String, String> parameters) {
        if (parameters.get(COVERAGE_URL_FIELD_NAME) == null) {
            return;
        }
        // Maps the URL-safe characters '-' and '_' back to the standard alphabet's '+' and '/'.
        final String value = parameters.get(COVERAGE_URL_FIELD_NAME)
                .replace('-', '+').replace('_', '/');
        StringBuilder encodedString = new StringBuilder(value);
        // Pads with '=' to a multiple of four characters, as standard Base64 requires. For
        // example, a 10-character value gets two '=' to reach 12.
        while (encodedString.length() % 4 != 0) {
            encodedString.append("=");
        }

        byte[] base64CoverageData = Base64.decode(encodedString.toString());
        if (base64CoverageData == null) {
            return;
        }
        // Bytes are turned into text with the platform default charset.
        String urlData = new String(base64CoverageData);

        // Parses once only to check the shape; setupParameters parses the same text again.
        if (XVL.formatter.parseJSON(urlData) instanceof Map) {
            setupParameters(urlData);
        }
    }

    /**
     * Copies every field whose enum code is a key of the JSON object into the link-field map.
     * Other keys are ignored, and JSON that is not an object changes nothing.
     */
    public void setupParameters(String jsonObject) {
        Object object = XVL.formatter.parseJSON(jsonObject);
        if (object instanceof Map) {
            Map<String, Object> map = (Map<String, Object>)object;

            for (InsuranceIdFieldsEnum insuranceIdFieldsEnum : InsuranceIdFieldsEnum.values()) {
                if (map.containsKey(insuranceIdFieldsEnum.code())) {
                    // A value that is not a String makes this cast throw ClassCastException.
                    policyFieldsByLinkMap.put(insuranceIdFieldsEnum, (String) map.get(insuranceIdFieldsEnum.code()));
                }
            }
        }
    }

    /**
     * Returns null for fields the link did not supply.
     */
    public String getPolicyField(InsuranceIdFieldsEnum insuranceIdFieldsEnum) {
        return policyFieldsByLinkMap.get(insuranceIdFieldsEnum);
    }

    public void setPolicyOverrides(List<OverriddenPolicyRulesGetDto> policyOverrides) {
        this.policyOverrides = policyOverrides;
    }

    public List<OverriddenPolicyRulesGetDto> getPolicyOverrides() {
        return this.policyOverrides;
    }

    public boolean isNeedToShowOverridePopup() {
        return OVERRIDE_FIELDS_VISIBILITY_PREFERENCES.stream().anyMatch(it -> InsuranceDetails.companyPreference(selectedCompany, it));
    }

    /**
     * Builds the initial values for an override form from the current policy and the selected
     * company. It needs policy, selectedCompany and partner data to be set. When the package's
     * skip-restriction preference is on, all specialties and all three visit types are allowed;
     * otherwise they come from the company's configuration. Countries always come from
     * getCountriesByCompany.
     */
    public DefaultOverrideState getDefaultCompanyOverrideState() {
        boolean skipCompanyRestriction = InsuranceDetails.companyPreference(selectedCompanyId, policy.getPackageType(), CompanyPreferenceEnum.SKIP_COMPANY_RESTRICTION_FOR_OVERRIDE);
        DefaultOverrideState overrideState = new DefaultOverrideState();
        overrideState.setExcessFee(policy.getExcessFee());
        List<Currency> currencyList = getSelectedCompany().getCurrencyList();
        Currency excessCurrency = policy.getExcessCurrency();
        // A policy without an excess currency falls back to the company's first currency, so the
        // company must then have at least one currency; an empty list throws
        // IndexOutOfBoundsException here.
        overrideState.setExcessCurrency(excessCurrency == null ? currencyList.get(0) : excessCurrency);
        overrideState.setVisitsNumber(1);
        overrideState.setCountries(getCountriesByCompany(selectedCompanyId));
        overrideState.setSpecialties(skipCompanyRestriction ? Arrays.asList(Category.values()) : getSpecialitiesByCompany(selectedCompanyId));
        List<LocationType> visitTypes = getVisitTypesByCompany(selectedCompanyId);
        // With skipCompanyRestriction true, the short-circuit || never calls contains, so the
        // visit-type list only matters when the preference is off.
        overrideState.setAllowClinicVisit(skipCompanyRestriction || visitTypes.contains(LocationType.CLINIC_VISIT));
        overrideState.setAllowVideoVisit(skipCompanyRestriction || visitTypes.contains(LocationType.VIDEO_VISIT));
        overrideState.setAllowHomeVisit(skipCompanyRestriction || visitTypes.contains(LocationType.HOME_VISIT));
        // Both dates are taken from the device at call time and do not depend on the policy's own
        // dates.
        overrideState.setStartDate(XVL.device.getCurrentDate(0));
        overrideState.setEndDate(XVL.device.getCurrentDate(3));
        return overrideState;
    }

    /**
     * A policy counts as new when there is none or its id is 0.
     */
    public boolean isNewPolicy(){
        return policy == null || policy.getPolicyId() == 0;
    }

    public void clear() {
        policyOverrides = null;
        policy =  null;
        policyAppointments =  null;
        phoneContactMethods =  null;
        isPageOpened =  false;
        isLostPatientEventCreated =  false;
        contactLanguage =  null;
        email =  null;
        phoneNumber =  null;
        previousCompanyId = 0;
        // urlParamsMap is emptied in place rather than set to null, so anyone holding the same map
        // sees it emptied too. A null map stays null.
        if(urlParamsMap != null && !urlParamsMap.isEmpty()) urlParamsMap.clear();
    }

    /**
     * Mutable holder of override defaults, filled by getDefaultCompanyOverrideState. Lists are
     * stored by reference, so the countries or specialties list can be the same object held in the
     * partner data.
     */
    public static class DefaultOverrideState {
        private double excessFee;
        private Currency excessCurrency;
        private int visitsNumber;
        private List<Countries> countries;
        private List<Category> specialties;
        private boolean allowClinicVisit;
        private boolean allowHomeVisit;
        private boolean allowVideoVisit;
        private LocalDate startDate;
        private LocalDate endDate;

        public void setExcessFee(double excessFee) {
            this.excessFee = excessFee;
        }

        public double getExcessFee() {
            return this.excessFee;
        }

        public Currency getExcessCurrency() {
            return this.excessCurrency;
        }

        public void setExcessCurrency(Currency excessCurrency) {
            this.excessCurrency = excessCurrency;
        }

        public int getVisitsNumber() {
            return this.visitsNumber;
        }

        public void setVisitsNumber(final int visitsNumber) {
            this.visitsNumber = visitsNumber;
        }

        public List<Countries> getCountries() {
            return this.countries;
        }

        public void setCountries(final List<Countries> countries) {
            this.countries = countries;
        }

        public List<Category> getSpecialties() {
            return this.specialties;
        }

        public void setSpecialties(final List<Category> specialties) {
            this.specialties = specialties;
        }

        public boolean isAllowClinicVisit() {
            return this.allowClinicVisit;
        }

        public void setAllowClinicVisit(final boolean allow) {
            this.allowClinicVisit = allow;
        }

        public boolean isAllowHomeVisit() {
            return this.allowHomeVisit;
        }

        public void setAllowHomeVisit(final boolean allowHomeVisit) {
            this.allowHomeVisit = allowHomeVisit;
        }

        public boolean isAllowVideoVisit() {
            return this.allowVideoVisit;
        }

        public void setAllowVideoVisit(final boolean allowVideoVisit) {
            this.allowVideoVisit = allowVideoVisit;
        }

        public LocalDate getStartDate() {
            return startDate;
        }

        public void setStartDate(LocalDate startDate) {
            this.startDate = startDate;
        }

        public LocalDate getEndDate() {
            return endDate;
        }

        public void setEndDate(LocalDate endDate) {
            this.endDate = endDate;
        }
    }
}
