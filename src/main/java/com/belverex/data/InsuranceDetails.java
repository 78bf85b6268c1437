/*
 * Holds, as static state, the signed-in user's insurance selection (policy, company, person) and
 * the filtered policy list, and derives labels, preferences, dialogs and booking checks from it.
 * initAndFilterPolicies splits User.policies into future, active and expired lists. filterPolicies
 * then folds the chosen future and expired policies into the active list, which becomes
 * filteredPolicies. setPolicy, setPerson and setPrivate pick the selection: an explicit person
 * first, then an explicit policy, then the latest appointment's policy, then the newest
 * association. Most other methods read that selection through policy(), company() and person().
 * Lookups go to User.policies, User.companies, UserDetails.people() and UserDetails.appointments()
 * on each call rather than to cached copies.
 */
package com.belverex.data;

import com.belverex.accounts.AccountUtils;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.action.PolicyAssociateState;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.FoundUsersDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.InsuranceCompanyAdditionsDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.PersonAdditionDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.api.TravelDatesDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.CustomizablePopup.ButtonWithTypeWrapper;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.insurance.PackageUtils;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.FileType;
import com.belverex.language.InsurerInvoiceType;
import com.belverex.language.LocationType;
import com.belverex.language.PolicyStatus;
import com.belverex.script.ADScript;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.belverex.components.dialogs.Dialog.create;
import static com.belverex.data.CompanyMessageEnum.EXPIRED_POLICY_CANNOT_BOOK_PRIVATELY_CAN_ADD_POLICY;
import static com.belverex.data.CompanyMessageEnum.EXPIRED_POLICY_SOON_CANNOT_BOOK_PRIVATELY_CAN_ADD_POLICY;
import static com.belverex.data.CompanyMessageEnum.FUTURE_POLICY_CANNOT_BOOK_PRIVATELY_CAN_ADD_POLICY;
import static com.belverex.data.CompanyMessageEnum.INTERNAL_NAME;
import static com.belverex.data.CompanyMessageEnum.NAME;
import static com.belverex.data.CompanyMessageEnum.NAME_FOR_DIRECT_CLINIC;
import static com.belverex.data.CompanyMessageEnum.OVERRIDE_TEXT_ADD_COVERAGE_BUTTON;
import static com.belverex.data.CompanyMessageEnum.WORD_FOR_EXCESS;
import static com.belverex.data.CompanyPreferenceEnum.CAN_SUBMIT_CLAIMS;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_POLICY_NUMBER;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_SUBMIT_CLAIM_FOR_INDIVIDUAL_POLICY;
import static com.belverex.data.CompanyPreferenceEnum.LOCAL_POLICY;
import static com.belverex.data.CompanyPreferenceEnum.NOT_SKIP_ADD_COVERAGE_SCREEN;
import static com.belverex.data.CompanyPreferenceEnum.POLICY_CREATION_PROHIBITED;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_COMPANY_IN_DIRECT_CLINIC_MODE;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_WARNING_BY_CATEGORY_CLICK;
import static com.belverex.data.CompanyPreferenceEnum.TEXTUAL_TIME_REQUEST;
import static com.belverex.data.MainContainer.parameter;
import static com.belverex.data.MainContainer.parameterInt;
import static com.belverex.data.ToolsForDoctor.isStateRequiredToPrescribeInCountry;
import static com.belverex.data.URLs.fileURL;
import static com.belverex.data.UserDetails.getUsersCountry;
import static com.belverex.data.UserDetails.hasAnyAdminGrant;
import static com.belverex.home.homeview.patientview.logic.HomeUtils.hasNonLatinCharacter;
import static com.belverex.insurance.PackageUtils.getPreferencesByPackageId;
import static com.belverex.insurance.PackageUtils.getStringsByPackageId;
import static com.belverex.language.Account.ADD_POLICY_SELECTED;
import static com.belverex.language.Account.CONTINUE_AS_PRIVATE_USER;
import static com.belverex.language.AppointmentInfo.TEMPLATE_USER_NAME;
import static com.belverex.language.AppointmentType.REGULAR_CLINIC;
import static com.belverex.language.AppointmentType.REGULAR_HOME;
import static com.belverex.language.Assistance.EXCESS;
import static com.belverex.language.BeneficiaryType.PRIVATE;
import static com.belverex.language.Category.ONLINE_DOCTOR;
import static com.belverex.language.Home.BLOCKING_FUTURE_POLICY_FOR_WEB_VIEW;
import static com.belverex.language.Home.FUTURE_POLICY_CAN_ADD_POLICY;
import static com.belverex.language.Home.FUTURE_POLICY_CAN_ADD_POLICY_AND_BOOK_PRIVATELY;
import static com.belverex.language.Home.FUTURE_POLICY_CAN_BOOK_PRIVATELY;
import static com.belverex.language.Home.YOUR_COVERAGE_HAS_EXPIRED;
import static com.belverex.language.Home.YOUR_COVERAGE_HAS_EXPIRED_TO_PROCEED;
import static com.belverex.language.Home.YOUR_COVERAGE_HAS_EXPIRED_TRY_ANOTHER;
import static com.belverex.language.Home.YOUR_COVERAGE_HAS_EXPIRED_WOULD_YOU;
import static com.belverex.language.Home.YOUR_COVERAGE_IS_NOT_VALID_ON_DATE;
import static com.belverex.language.Home.YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_TO_PROCEED;
import static com.belverex.language.Home.YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_TRY_ANOTHER;
import static com.belverex.language.Home.YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_WOULD_YOU;
import static com.belverex.language.LocationType.CLINIC_VISIT;
import static com.belverex.language.LocationType.HOME_VISIT;
import static com.belverex.language.LocationType.VIDEO_VISIT;
import static com.belverex.language.PolicyStatus.ACTIVE;
import static com.belverex.language.PolicyStatus.CANCELLED;
import static com.belverex.menus.MenusFonts.MESSAGE;
import static com.belverex.utils.StringUtils.isEmpty;
import static com.belverex.utils.StringUtils.isNotEmpty;
import static com.belverex.utils.StringUtils.valueOf;
import static com.zenrarex.xvl.XVL.formatter;
import static java.util.Comparator.comparing;
import static java.util.Comparator.comparingInt;
import static java.util.Objects.nonNull;
import static java.util.stream.Collectors.toList;

/**
 * Current state of the used application. It stores the policy, company and person selected by the user, and the list
 * of active, future and expired policies.
 * <p>
 * For private users, there is only one selected policy - the empty policy with the id of 0.
 * <p>
 * For insured users, the selected person is part of the selected policy. Unless a policy is given explicitly, the
 * policy of the latest appointment is selected when it is among the candidates; otherwise the selected policy is
 * chosen in the following priority:
 * for users with active policies - the newest registered active policy.
 * for users with future policies - the newest registered (and active in the future) policy
 * if a user has expired policies, only - the newest registered expired policy.
 * <p>
 * Additionally, service filters inappropriate future and active policies:
 * 1) If a user has an active and future policies with exactly the same corporate name and company id, the current
 * service returns only the active policy, unless the future policy starts tomorrow or the day after.
 * 2) If a user has more than one future policy with the same company id, the current service returns only
 * policies with an earliest start date.
 */
public final class InsuranceDetails {

    /**
     * Availability statuses that showPayUnderInsurerDisclaimer looks for in the hours data; an
     * hours entry with any other status never triggers the disclaimer.
     */
    private static final List<ChunkStatusEnum> SHOW_PAY_UNDER_INSURER_DISCLAIMER_STATUSES =
                    Arrays.asList(ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY);
    /**
     * Current selection, changed only along the setPolicy, setPerson and setPrivate paths and
     * cleared by initAndFilterPolicies. company is normally the company of policy, except after
     * setPrivate, which forces the company with id 0.
     */
    private static PersonDto person;
    private static InsurancePolicyDto policy;
    private static InsuranceCompanyClientDto company;
    /**
     * Filled by setInsuranceCompanyAdditionsList; getInsuranceCompanyAdditions streams it, so it
     * has to be set before that call.
     */
    private static List<InsuranceCompanyAdditionsDto> insuranceCompanyAdditionsList;
    /**
     * Commission lists keyed by policy id. Key 0 is also where setADInsuranceCommission stores the
     * AD list, so that list shares its slot with a policy whose id is 0.
     */
    private static Map<Integer, List<InsuranceCommissionsDto>> insuranceCommissionMapNew = new HashMap<>();

    /**
     * Rebuilt on each initAndFilterPolicies. filterPolicies works on these same list objects, so
     * afterwards activePoliciesList also holds the chosen future and expired policies.
     * futurePoliciesList and expiredPoliciesList have by then lost the entries that were filtered
     * out.
     */
    private static List<InsurancePolicyDto> activePoliciesList;
    private static List<InsurancePolicyDto> futurePoliciesList;
    private static List<InsurancePolicyDto> expiredPoliciesList;
    /**
     * Result of the last filterPolicies run; it starts as an empty list so getFilteredPolicies and
     * isAssociatePolicyUser return sensible values before the first initialization.
     */
    private static List<InsurancePolicyDto> filteredPolicies = new Vector<>();

    /**
     * Whether booking as a private user is offered. initAndFilterPolicies recomputes it and turns
     * it off for any of three cases: a future policy of a company with LOCK_IN_IN_ADVANCE, an
     * active policy that cannot book privately, or an expired policy while the token is forced.
     */
    private static boolean privateAvailable;

    /**
     * Static holder only; the constructor throws, so even a reflective call cannot create an
     * instance.
     */
    private InsuranceDetails() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * Rebuilds the three buckets from User.policies, recomputes privateAvailable and then runs
     * filterPolicies. The selection is cleared first, so a caller must pick a new one afterwards,
     * as setPolicy does.
     */
    public static void initAndFilterPolicies() {
        person = null;
        policy = null;
        company = null;
        privateAvailable = true;

        activePoliciesList = new Vector<>();
        futurePoliciesList = new Vector<>();
        expiredPoliciesList = new Vector<>();

        // Policies cancelled in either status are left out of every bucket. The future test comes
        // first, so a policy starting tomorrow is future. Whatever is neither future nor active,
        // such as a policy whose end date is before today, lands in expired.
        for (InsurancePolicyDto loop : User.policies) {
            if (loop.getStatus() == CANCELLED || loop.getUseStatus() == CANCELLED) {
                continue;
            }

            if (isFuturePolicy(loop)) {
                futurePoliciesList.add(loop);

                // One lock-in company among the future policies is enough to disable private
                // booking; no later policy in the loop turns it back on.
                if (companyPreference(loop.getCompanyId(), CompanyPreferenceEnum.LOCK_IN_IN_ADVANCE)) {
                    privateAvailable = false;
                }
            } else if (isActivePolicy(loop)) {
                activePoliciesList.add(loop);

                if (!loop.getCanBookPrivately()) {
                    privateAvailable = false;
                }
            } else {
                expiredPoliciesList.add(loop);

                if (User.isTokenForced()) {
                    privateAvailable = false;
                }
            }
        }

        // filterPolicies returns activePoliciesList itself after adding to it, so filteredPolicies
        // and activePoliciesList end up as the same list.
        filteredPolicies = filterPolicies();
    }

    /**
     * Selects by policy only; when the policy is null or not found, setPolicy falls back to
     * automatic selection.
     */
    public static void setPolicy(InsurancePolicyDto selectedPolicy) {
        setPolicy(selectedPolicy, null);
    }

    /**
     * Three ways to select, tried in order: a given person found in UserDetails.people(), then a
     * given non-cancelled policy from User.policies, then a full re-initialization with automatic
     * choice. Only the last path posts PERSON_CHANGED and updates the screen; the first two return
     * early without doing so.
     */
    public static void setPolicy(InsurancePolicyDto selectedPolicy, PersonDto selectedPerson) {
        if (selectedPerson != null && findPerson(selectedPerson.getPersonId()) != null) {
            InsurancePolicyDto policyByPerson = findPolicyByPerson(selectedPerson.getPersonId());
            // A person without a policy is accepted, leaving policy and company null. A person on
            // a cancelled policy falls through to the next rule.
            if (policyByPerson == null || (policyByPerson.getStatus() != CANCELLED && policyByPerson.getUseStatus() != CANCELLED)) {
                policy = policyByPerson;
                company = findCompany(policy);
                person = selectedPerson;
                return;
            }
        }

        // Matching is by policy id against User.policies, so the stored instance is selected
        // rather than the argument; the person is then derived from that policy.
        if (selectedPolicy != null) {
            for (InsurancePolicyDto loop : User.policies) {
                if (loop.getPolicyId() == selectedPolicy.getPolicyId() && (loop.getStatus() != CANCELLED && loop.getUseStatus() != CANCELLED)) {
                    policy = loop;
                    company = findCompany(policy);
                    setPatientByPolicy(loop);
                    return;
                }
            }
        }

        // From here the choice runs on freshly filtered lists, taking candidates from the first
        // non-empty bucket among active, future and expired. filterPolicies has already added the
        // chosen future and expired policies into the active list, so that list is non-empty
        // whenever any of them survived filtering.
        initAndFilterPolicies();

        List<InsurancePolicyDto> list = activePoliciesList;
        if (list.isEmpty()) {
            list = futurePoliciesList;

            if (list.isEmpty()) {
                list = expiredPoliciesList;

                // No candidates at all: the selection is cleared, setPatientByPolicy falls back to
                // the private policy's people, and listeners are still notified.
                if (list.isEmpty()) {
                    policy = null;
                    setPatientByPolicy(policy);
                    Notifications.PERSON_CHANGED.post();
                    XVL.screen.update();
                    return;
                }
            }
        }

        // When the user has appointments, the latest appointment's policy wins if it is among the
        // candidates; otherwise the newest association decides below.
        policy = null;
        if (CollectionUtils.isNotEmpty(UserDetails.appointments())) {
            policy = getPolicyByLatestAppointment(list);
        }

        if (policy == null) {
            // A lone private policy (id 0) is taken as is. Otherwise private entries are skipped
            // and the rest are sorted by association date, newest first. Example: associations on
            // epoch days 200 and 350 select the 350 one.
            if (list.size() == 1 && list.get(0).getPolicyId() == 0) {
                policy = list.get(0);
            } else {
                policy = list.stream().filter(e -> e.getPolicyId() != 0)
                        .sorted((e1, e2) -> e2.getAssociationDate().compareTo(e1.getAssociationDate()))
                        .collect(toList()).get(0);
            }
        }

        if (policy != null) {
            company = findCompany(policy);
        }

        setPatientByPolicy(policy);

        Notifications.PERSON_CHANGED.post();
        XVL.screen.update();
    }

    /**
     * Picks the person shown for a policy. The patient of the latest appointment under that policy
     * is taken if valid; otherwise the choice is made among the policy's non-cancelled people
     * sorted by person id.
     */
    private static void setPatientByPolicy(InsurancePolicyDto policy) {
        person = getPersonByLatestAppointmentInPolicy(policy);
        if (person == null) {
            List<PersonDto> list = policyPeople(policy, true).stream()
                    .sorted(comparingInt(PersonAdditionDto::getPersonId))
                    .collect(toList());

            List<PersonDto> filtered = list.stream().filter(InsuranceDetails::validatePerson).collect(toList());

            // The only valid person wins; with none or several valid, the lowest id is taken even
            // if invalid, and null when the policy has nobody. Example: people 3, 7, 9 with only 9
            // valid give 9; with 3 and 9 both valid, 3.
            person = filtered.size() == 1 ? filtered.get(0) : (!list.isEmpty() ? list.get(0) : null);
        }
    }

    /**
     * Returns the policy of the patient on the appointment with the highest revision id, but only
     * when that policy is among the candidates. The appointments are copied into a new list, so
     * sorting leaves UserDetails.appointments() unchanged.
     */
    private static InsurancePolicyDto getPolicyByLatestAppointment(List<InsurancePolicyDto> list) {
        List<AppointmentGetDto> appointments = new ArrayList<>(UserDetails.appointments());
        if (CollectionUtils.isEmpty(appointments)) {
            return null;
        }

        appointments.sort((d1, d2) -> Integer.compare(d2.getAppointmentRevisionId(), d1.getAppointmentRevisionId()));
        InsurancePolicyDto policyByPerson = findPolicyByPerson(appointments.get(0).getPatient().getPersonId());
        if (list.contains(policyByPerson)) {
            return policyByPerson;
        }

        return null;
    }

    /**
     * Walks appointments from the highest revision id down. Returns the first appointment patient
     * who belongs to the given policy (a null policy stands for id 0), is not cancelled and passes
     * validatePerson; null when none does.
     */
    private static PersonDto getPersonByLatestAppointmentInPolicy(InsurancePolicyDto policy) {
        List<AppointmentGetDto> appointments = new ArrayList<>(UserDetails.appointments());
        if (CollectionUtils.isEmpty(appointments)) {
            return null;
        }

        appointments.sort((d1, d2) -> Integer.compare(d2.getAppointmentRevisionId(), d1.getAppointmentRevisionId()));
        for (AppointmentGetDto appointment : appointments) {
            InsurancePolicyDto policyByPerson = findPolicyByPerson(appointment.getPatient().getPersonId());
            // An appointment whose patient has no known policy is skipped, even when the policy
            // asked for is null.
            if (policyByPerson == null || policyByPerson.getPolicyId() != (policy == null ? 0 : policy.getPolicyId())) {
                continue;
            }

            for (PersonDto personDto : policyPeople(policy, true)) {
                if (personDto.getPersonId() == appointment.getPatient().getPersonId()
                        && validatePerson(personDto)) {
                    return personDto;
                }
            }
        }

        return null;
    }

    /**
     * A person is bookable when first and last names are present and pass the Latin check, and
     * gender and birthday are set. A person on a policy also needs that policy's company to be
     * known, and a personal id number when the company has a personal id pattern. A person with no
     * policy needs only the personal fields.
     */
    public static boolean validatePerson(PersonDto person) {
        if (person == null) {
            return false;
        }

        InsurancePolicyDto policy = findPolicyByPerson(person.getPersonId());
        InsuranceCompanyDto company = policy != null ? findCompany(policy) : null;

        return person.getFirstName() != null
                && person.getLastName() != null
                && isValidFullPatientName(person)
                && person.getGender() != null
                && person.getBirthday() != null
                && (policy == null
                    || company != null
                    && (company.getPersonalIdRegEx() == null || person.getPersonalIdNumber() != null));
    }

    /**
     * Checks the Latin form of each name part, so a non-Latin stored name still passes when a
     * Latin spelling is present.
     */
    public static boolean isValidFullPatientName(PersonDto person) {
        return isValidPatientNameForCompany(getFirstNamePatientLatin(person))
                && isValidPatientNameForCompany(getLastNamePatientLatin(person));
    }

    /**
     * Unlike isValidNameLatinLetters, this does no emptiness check of its own; it only relies on
     * hasNonLatinCharacter.
     */
    public static boolean isValidPatientNameForCompany(String name) {
        return !HomeUtils.hasNonLatinCharacter(name);
    }

    public static boolean isValidNameLatinLetters(String name) {
        if (isEmpty(name)) {
            return false;
        }

        return !hasNonLatinCharacter(name);
    }

    /**
     * Empty string for a null person; otherwise the Latin first name when it is non-empty, else
     * the stored first name.
     */
    public static String getFirstNamePatientLatin(PersonDto person) {
        if (person == null) {
            return "";
        }

        return getPatientLatinName(person.getFirstName(), person.getFirstNameLatin());
    }

    public static String getLastNamePatientLatin(PersonDto person) {
        if (person == null) {
            return "";
        }

        return getPatientLatinName(person.getLastName(), person.getLastNameLatin());
    }

    /**
     * Fills TEMPLATE_USER_NAME with the Latin first and last names and trims outer whitespace from
     * the result.
     */
    public static String getFullNamePatientLatin(PersonDto person) {
        return formatter.format(TEMPLATE_USER_NAME,
                getFirstNamePatientLatin(person), getLastNamePatientLatin(person)).trim();
    }

    /**
     * Shared rule for both name parts: a non-empty Latin spelling overrides the stored name.
     */
    private static String getPatientLatinName(String name, String nameLatin) {
        if (isNotEmpty(nameLatin)) {
            return nameLatin;
        }
        return valueOf(name);
    }

    /**
     * Selects the policy with id 0, then forces the company with id 0 over whatever company
     * setPolicy derived. If no policy has id 0, setPolicy(null) runs the automatic selection
     * first, and the company is still forced afterwards.
     */
    public static void setPrivate() {
        setPolicy(findMainPolicy(0));
        company = findCompanyByCompanyId(0);
    }

    /**
     * Used by the continue-as-private actions in the dialogs below; after setPrivate it calls
     * Doctors.locationUpdated.
     */
    public static void setPrivateAndRefreshProfiles() {
        setPrivate();
        Doctors.locationUpdated();
    }

    /**
     * True only when a policy is selected and its company id is non-zero; both the private policy
     * (company 0) and no selection count as not insured.
     */
    public static boolean insured() {
        return policy != null && policy.getCompanyId() != 0;
    }

    /**
     * Judges the appointment's patient, not the current selection; company id 0 there means a
     * private booking.
     */
    public static boolean insured(AppointmentGetDto appointment) {
        return appointment.getPatient().getCompanyId() != 0;
    }

    public static InsurancePolicyDto policy() {
        return policy;
    }

    public static InsuranceCompanyClientDto company() {
        return company;
    }

    public static boolean privateAvailable() {
        return privateAvailable;
    }

    /**
     * A null person, id 0 or an id missing from UserDetails.people() switches to private.
     * Otherwise the person's own policy is selected through setPolicy, and the person found in the
     * people list replaces whatever person setPolicy derived. Notifications are posted here as
     * well, so listeners may see PERSON_CHANGED twice.
     */
    public static void setPerson(PersonDto selectedPerson) {
        if (selectedPerson == null || selectedPerson.getPersonId() == 0) {
            setPrivate();
        } else {
            PersonDto checkedPerson = findPerson(selectedPerson.getPersonId());
            if (checkedPerson == null) {
                setPrivate();
            } else {
                setPolicy(findMainPolicy(checkedPerson.getPolicyId()));

                person = checkedPerson;
            }
        }

        Notifications.PERSON_CHANGED.post();
        XVL.screen.update();
    }

    public static PersonDto person() {
        return person;
    }

    /**
     * Returns User.policies itself, including cancelled policies and the private one.
     */
    public static List<InsurancePolicyDto> allPolicies() {
        return User.policies;
    }

    /**
     * Copy of User.companies without the private company (id 0); changing the result leaves
     * User.companies untouched.
     */
    public static List<InsuranceCompanyClientDto> allCompanies() {
        List<InsuranceCompanyClientDto> companies = new ArrayList<>(User.companies);
        companies.removeIf(dto -> dto.getCompanyId() == 0);
        return companies;
    }

    /**
     * Companies whose preferences lack POLICY_CREATION_PROHIBITED. Unlike allCompanies, this keeps
     * company 0 unless that company carries the preference.
     */
    public static List<InsuranceCompanyClientDto> allCompaniesWithAllowedPolicyCreation() {
        return User.companies.stream()
                .filter(e -> !companyPreference(e.getCompanyId(), POLICY_CREATION_PROHIBITED))
                .collect(toList());
    }

    /**
     * Dials the selected company's assistance phone through a tel: URL; nothing happens when no
     * company is selected or it has no phone.
     */
    public static void callAssistance() {
        if (company == null) {
            return;
        }

        if (company.getAssistancePhone() != null) {
            XVL.screen.nativeOpenURL("tel:" + company.getAssistancePhone());
        }
    }

    public static void callBelveRex() {
        XVL.screen.nativeOpenURL("tel:" + User.getSupportPhone());
    }

    /**
     * A null policy means the private policy. People are matched by policy id, and with activeOnly
     * cancelled people are dropped. Returns a new list, empty when UserDetails.people() is null.
     */
    public static List<PersonDto> policyPeople(InsurancePolicyDto policy, boolean activeOnly) {
        if (policy == null) {
            policy = getPrivatePolicy();
        }

        List<PersonDto> result = new Vector<>();
        if (UserDetails.people() != null) {
            for (PersonDto loop : UserDetails.people()) {
                if (loop.getPolicyId() == policy.getPolicyId()) {
                    if (!activeOnly || loop.getStatus() != CANCELLED) {
                        result.add(loop);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Any policy with company id 0, or a new empty InsurancePolicyDto when the user has none, so
     * callers never get null.
     */
    public static InsurancePolicyDto getPrivatePolicy() {
        return allPolicies().stream().filter(e -> e.getCompanyId() == 0).findAny().orElseGet(InsurancePolicyDto::new);
    }

    /**
     * Linear search of User.companies by id; null when the list is not loaded or no company
     * matches.
     */
    public static InsuranceCompanyClientDto findCompanyByCompanyId(int companyId) {
        if (User.companies != null) {
            for (InsuranceCompanyClientDto loop : User.companies) {
                if (companyId == loop.getCompanyId()) {
                    return loop;
                }
            }
        }
        return null;
    }

    /**
     * Builds a label from the user's location and last insurer. Example: location Lyon and last
     * insurer 12 whose localized name is N give "(Lyon) N(12)". With no location the label starts
     * with a space; with insurer 0 only the location part and a trailing space remain.
     */
    public static String getCompanyNameLabelText(FoundUsersDto user) {
        boolean location = isNotEmpty(user.getLocation());
        boolean company = user.getIdLastInsure() != 0;
        return formatter.format("{0} {1}{2}"
                , location ? "(" + user.getLocation() + ")" : ""
                , company ? localizeCompany(findCompanyByCompanyId(user.getIdLastInsure()), NAME) : ""
                , company ? "(" + user.getIdLastInsure() + ")" : "");
    }

    /**
     * Null-tolerant: a null policy gives null, otherwise the company with the policy's company id.
     */
    public static InsuranceCompanyClientDto findCompany(InsurancePolicyDto policy) {
        if (policy == null) {
            return null;
        }

        return findCompanyByCompanyId(policy.getCompanyId());
    }

    /**
     * Uses the company id of the appointment's patient; a null appointment gives null.
     */
    public static InsuranceCompanyClientDto findCompany(AppointmentGetDto appointment) {
        if (appointment == null) {
            return null;
        }

        return findCompanyByCompanyId(appointment.getPatient().getCompanyId());
    }

    /**
     * Looks up a policy by id in User.policies, cancelled ones included; null when the list is not
     * loaded or nothing matches.
     */
    public static InsurancePolicyDto findMainPolicy(int policyId) {
        if (User.policies == null) {
            return null;
        }

        for (InsurancePolicyDto loop : User.policies) {
            if (loop.getPolicyId() == policyId) {
                return loop;
            }
        }
        return null;
    }

    public static PersonDto findPerson(int patientId) {
        for (PersonDto loop : UserDetails.people()) {
            if (loop.getPersonId() == patientId) {
                return loop;
            }
        }
        return null;
    }

    /**
     * Two lookups: the person's policy id from UserDetails.people(), then the policy with that id.
     * An unknown person leaves -1 as the id searched for; empty or missing User.policies returns
     * null at once.
     */
    public static InsurancePolicyDto findPolicyByPerson(int patientId) {
        if (CollectionUtils.isEmpty(User.policies)) {
            return null;
        }

        int policyId = -1;
        for (PersonDto person : UserDetails.people()) {
            if (person.getPersonId() == patientId) {
                policyId = person.getPolicyId();
                break;
            }
        }

        for (InsurancePolicyDto policy : User.policies) {
            if (policy.getPolicyId() == policyId) {
                return policy;
            }
        }

        return null;
    }

    /**
     * Shortcut overloads: these read the current company, and the first two use the default
     * package 0 unless a package id is passed.
     */
    public static String localizeCompany(CompanyMessageEnum key) {
        return localizeCompany(company, key, 0);
    }

    public static String localizeCompany(CompanyMessageEnum key, int packageId) {
        return localizeCompany(company, key, packageId);
    }

    public static String localizeCompany(InsuranceCompanyClientDto company, CompanyMessageEnum key) {
        return localizeCompany(company, key, 0);
    }

    /**
     * Package 0 means the company's first package; any other id goes through
     * getStringsByPackageId. A null company yields an empty string, while a present company
     * returns the strings lookup as is, which callers then test with isEmpty or against null.
     */
    public static String localizeCompany(InsuranceCompanyClientDto company, CompanyMessageEnum key, int packageId) {
        if (company != null) {
            return packageId == 0
                ? company.getPackages().get(0).getStrings().get(key) : getStringsByPackageId(company, packageId).get(key);
        }
        return "";
    }

    /**
     * The messageFor helpers and getTextButtonAddCoverage return the company's own text for the
     * key, and fall back to a fixed dictionary message when StringUtils.isEmpty judges that text
     * empty.
     */
    public static String messageForFuturePolicy(InsuranceCompanyClientDto company, CompanyMessageEnum key) {
        String result = localizeCompany(company, key);
        return isEmpty(result) ? formatter.format(FUTURE_POLICY_CAN_ADD_POLICY) : result;
    }

    public static String messageForExpiredSoonPolicy(InsuranceCompanyClientDto company, CompanyMessageEnum key) {
        String result = localizeCompany(company, key);
        return isEmpty(result) ? formatter.format(YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_TRY_ANOTHER) : result;
    }

    public static String messageForExpiredPolicy(InsuranceCompanyClientDto company, CompanyMessageEnum key) {
        String result = localizeCompany(company, key);
        return isEmpty(result) ? formatter.format(YOUR_COVERAGE_HAS_EXPIRED_TRY_ANOTHER) : result;
    }

    public static String getTextButtonAddCoverage(InsuranceCompanyClientDto company){
        String result = localizeCompany(company, OVERRIDE_TEXT_ADD_COVERAGE_BUTTON);
        return isEmpty(result) ? formatter.format(ADD_POLICY_SELECTED) : result;
    }

    /**
     * Uses the package of the appointment patient's policy (0 when that policy is not found)
     * together with the company of the appointment patient; a null appointment gives an empty
     * string.
     */
    public static String localizeCompany(AppointmentGetDto appointment, CompanyMessageEnum key) {
        if (appointment != null) {
            int packageId = Optional.ofNullable(findMainPolicy(appointment.getPatient().getPolicyId()))
                .map(InsurancePolicyDto::getPackageType).orElse(0);
            return localizeCompany(findCompany(appointment), key, packageId);
        }

        return "";
    }

    /**
     * With a distributor on the selected policy, returns the text for the default package followed
     * by the distributor in parentheses, e.g. "Name (Dist)". Without one, it returns the text for
     * the selected policy's package. The distributor always comes from the selected policy, even
     * when another company is passed.
     */
    public static String localizeCompanyWithDistributorIfExists(InsuranceCompanyClientDto company, CompanyMessageEnum key) {
        String distributor = policy() != null ? policy().getDistributorName() : null;
        return isNotEmpty(distributor)
                ? formatter.format("{0} ({1})", localizeCompany(company, key), distributor)
            : localizeCompany(company, key, policy() != null ? policy().getPackageType() : 0);
    }

    public static String localizeCompanyWithDistributorIfExists(CompanyMessageEnum key) {
        return localizeCompanyWithDistributorIfExists(company, key);
    }

    /**
     * Same distributor suffix, applied to localizeCompanyName of the current company.
     */
    public static String getCurrentCompanyNameWithDistributorIfExist() {
        String distributor = policy() != null ? policy().getDistributorName() : null;
        return isNotEmpty(distributor)
            ? formatter.format("{0} ({1})", localizeCompanyName(company), distributor)
            : localizeCompanyName(company);
    }

    public static String localizeCompanyName(InsuranceCompanyClientDto company) {
        return localizeCompanyName(company, 0);
    }

    /**
     * Appends the company id in parentheses with no space, e.g. "Name(12)"; empty string for a
     * null company.
     */
    public static String localizeCompanyNameWithId(InsuranceCompanyClientDto company) {
        return company == null ? "" : localizeCompanyName(company) + "(" + company.getCompanyId() + ")";
    }

    /**
     * Customer support and admins see INTERNAL_NAME, which falls back to NAME only when the
     * internal text is null, so an empty internal name is returned as is. Everyone else sees NAME.
     */
    public static String localizeCompanyName(InsuranceCompanyClientDto company, int packageId) {
        if (!User.isCustomerSupport() && !hasAnyAdminGrant()) {
            return localizeCompany(company, NAME, packageId);
        }

        String result = localizeCompany(company, INTERNAL_NAME, packageId);
        return result != null ? result : localizeCompany(company, NAME, packageId);
    }

    /**
     * Private label when the person's policy or its company is not found; otherwise NAME for the
     * package of the person's policy.
     */
    public static String localizeCompanyNameByPatientId(int patientId) {
        InsurancePolicyDto policyByPerson = findPolicyByPerson(patientId);
        InsuranceCompanyClientDto companyByPolicy = findCompany(policyByPerson);

        return companyByPolicy == null
                ? formatter.format(PRIVATE)
                : localizeCompany(companyByPolicy, NAME, policyByPerson.getPackageType());
    }

    public static boolean companyPreference(CompanyPreferenceEnum compare) {
        return companyPreference(company, compare);
    }

    /**
     * Checks the set that PackageUtils.getAllCompanyPreferences gives for the company. A null
     * company or an empty set gives false.
     */
    public static boolean companyPreference(InsuranceCompanyClientDto company, CompanyPreferenceEnum compare) {
        return Optional.ofNullable(company)
                .map(PackageUtils::getAllCompanyPreferences)
                .filter(e -> !e.isEmpty())
                .map(e -> e.contains(compare))
                .orElse(false);
    }

    public static boolean companyPreference(Integer companyId, CompanyPreferenceEnum compare) {
        return companyPreference(findCompanyByCompanyId(companyId), compare);
    }

    /**
     * Checks only the preferences of the given package, unlike the overloads above, which look at
     * the whole company.
     */
    public static boolean companyPreference(Integer companyId, Integer packageType, CompanyPreferenceEnum compare) {
        return getPreferencesByPackageId(findCompanyByCompanyId(companyId), packageType).contains(compare);
    }

    /**
     * Person's package first, then the policy's, then 0. A selected person with package 0 yields 0
     * without consulting the policy, because the Optional then holds 0 rather than being empty.
     */
    public static int getCurrentPackageId() {
        return Optional.ofNullable(person()).map(PersonDto::getPackageType).orElseGet(()->
                (Optional.ofNullable(policy()).map(InsurancePolicyDto::getPackageType)).orElse(0));
    }

    public static boolean isLocalPolicy() {
        return companyPreference(company(), LOCAL_POLICY);
    }

    public static boolean isLocalPolicy(AppointmentGetDto appointment) {
        return appointment.getPatient().getCompanyId() != 0
                && companyPreference(findCompany(appointment), LOCAL_POLICY);
    }

    public static boolean isTextualTimeRequestPolicy() {
        return companyPreference(company(), TEXTUAL_TIME_REQUEST);
    }

    /**
     * Replaces the whole map, converting string keys with Integer.valueOf. A non-numeric key
     * throws NumberFormatException before the assignment, so the old map stays in place. An entry
     * stored earlier through setADInsuranceCommission is lost unless the new map carries key "0".
     */
    public static void setInsuranceCommissionMap(Map<String, List<InsuranceCommissionsDto>> map) {
        Map<Integer, List<InsuranceCommissionsDto>> conversionResult = new HashMap<>();
        map.forEach((key, value) -> conversionResult.put(Integer.valueOf(key), value));

        insuranceCommissionMapNew = conversionResult;
    }

    public static void setADInsuranceCommission(List<InsuranceCommissionsDto> value) {
        insuranceCommissionMapNew.put(0, value);
    }

    /**
     * Null when nothing is stored for the policy id.
     */
    public static List<InsuranceCommissionsDto> getInsuranceCommissions(int policyId) {
        return insuranceCommissionMapNew.get(policyId);
    }

    public static List<InsuranceCommissionsDto> getADInsuranceCommissions() {
        return insuranceCommissionMapNew.get(0);
    }

    public static void setInsuranceCompanyAdditionsList(List<InsuranceCompanyAdditionsDto> insuranceCompanyAdditionsList) {
        InsuranceDetails.insuranceCompanyAdditionsList = insuranceCompanyAdditionsList;
    }

    /**
     * First additions entry for the company, or a new empty InsuranceCompanyAdditionsDto when none
     * matches, so callers never get null.
     */
    public static InsuranceCompanyAdditionsDto getInsuranceCompanyAdditions(int companyId) {
        return insuranceCompanyAdditionsList.stream()
            .filter(el -> el.getCompanyId() == companyId)
            .findFirst()
            .orElse(new InsuranceCompanyAdditionsDto());
    }

    /**
     * Shows the blocking or choice dialog for a selected policy that cannot be used today;
     * policy() must be non-null. Token-forced users get simple dialogs, with a continue-as-private
     * confirmation when private booking is allowed. Other users get the add-coverage popup, plus a
     * private button when allowed. Future policies show their start date.
     */
    public static void validateNotActivePolicy(Page page) {
        // Compares epoch days, so a start of tomorrow already counts as future. For a policy that
        // has already started, isActivePolicy picks the not-valid-on-this-date wording over the
        // expired wording.
        boolean isFuturePolicy = policy().getStartDate().toEpochDay() > XVL.device.getCurrentDate(0).toEpochDay();
        boolean isActivePolicy = isActivePolicy(policy());

        if (User.isTokenForced()) {
            if (isFuturePolicy) {
                if (privateAvailable) {
                    showDialogTokenForced(FUTURE_POLICY_CAN_BOOK_PRIVATELY, policy().getStartDate());
                } else {
                    create(BLOCKING_FUTURE_POLICY_FOR_WEB_VIEW, policy().getStartDate());
                }
            } else {
                if (privateAvailable) {
                    showDialogTokenForced(isActivePolicy
                            ? YOUR_COVERAGE_IS_NOT_VALID_ON_DATE : YOUR_COVERAGE_HAS_EXPIRED);
                } else {
                    create(isActivePolicy
                            ? YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_TO_PROCEED : YOUR_COVERAGE_HAS_EXPIRED_TO_PROCEED);
                }
            }
        } else {
            if (isFuturePolicy) {
                if (privateAvailable) {
                    showDialog(FUTURE_POLICY_CAN_ADD_POLICY_AND_BOOK_PRIVATELY, page,
                            policy().getStartDate().toString());
                } else {
                    // Without private booking the popup offers only the add-coverage button,
                    // labelled with the company's override text when set. Pressing it schedules
                    // the move to the policy add page through XVL.device.schedule instead of
                    // navigating at once.
                    CustomizablePopup.create()
                        .addCloseButton(true)
                        .addContent(MESSAGE, messageForFuturePolicy(company(),
                                FUTURE_POLICY_CANNOT_BOOK_PRIVATELY_CAN_ADD_POLICY),
                            policy().getStartDate())
                        .addButton(new ButtonWithTypeWrapper(getTextButtonAddCoverage(company()),
                                CustomizablePopup.ButtonStylesEnum.PRIMARY,
                                true,
                                () -> XVL.device.schedule(20,
                                        () -> page.hyperlink("policy", "add"))),
                            true)
                        .show();
                }
            } else {
                if (privateAvailable){
                    showDialog(isActivePolicy
                            ? YOUR_COVERAGE_IS_NOT_VALID_ON_DATE_WOULD_YOU
                            : YOUR_COVERAGE_HAS_EXPIRED_WOULD_YOU, page);
                } else {
                    CustomizablePopup.create().addCloseButton(true)
                        .addContent(MESSAGE, isActivePolicy
                                ? messageForExpiredSoonPolicy(company(), EXPIRED_POLICY_SOON_CANNOT_BOOK_PRIVATELY_CAN_ADD_POLICY)
                                : messageForExpiredPolicy(company(), EXPIRED_POLICY_CANNOT_BOOK_PRIVATELY_CAN_ADD_POLICY))
                        .addButton(new ButtonWithTypeWrapper(getTextButtonAddCoverage(company()),
                            CustomizablePopup.ButtonStylesEnum.PRIMARY,
                            true,
                            () -> XVL.device.schedule(20,
                                    () -> page.hyperlink("policy", "add"))),
                            true)
                        .show();
                }
            }
        }
    }

    /**
     * Dialog whose confirmation switches to private booking and redraws the screen; params fill
     * the message placeholders.
     */
    private static void showDialogTokenForced(Dictionary message, Object... params) {
        create(message, params).confirmation(CONTINUE_AS_PRIVATE_USER, () -> {
                setPrivateAndRefreshProfiles();
                XVL.screen.update();
            });
    }

    /**
     * Two-button popup: add coverage opens the policy add page, and continue as private switches
     * to the private policy. Both actions are queued through XVL.device.schedule.
     */
    private static void showDialog(Dictionary message, Page page, Object... params) {
        CustomizablePopup.create()
                .addCloseButton(true)
                .addContent(MESSAGE, message, params)
                .addButton(new ButtonWithTypeWrapper(ADD_POLICY_SELECTED, CustomizablePopup.ButtonStylesEnum.PRIMARY,
                        () -> XVL.device.schedule(20, () -> page.hyperlink("policy", "add"))), true)
                .addButton(new ButtonWithTypeWrapper(CONTINUE_AS_PRIVATE_USER
                        , CustomizablePopup.ButtonStylesEnum.SECONDARY, () -> XVL.device.schedule(20, () -> {
                            setPrivateAndRefreshProfiles();

                            XVL.screen.update();
                        })), true)
                .show();
    }

    /**
     * Filters the buckets in place and returns activePoliciesList extended with chosen future and
     * expired policies. Future policies duplicating an active one by company and corporate name
     * are dropped unless they start tomorrow or the day after. Per company, only the future
     * policies with the earliest start remain. Expired policies matching any kept policy are
     * dropped, and per company the expired one with the latest end is kept. The private policy is
     * dropped when private booking is off.
     */
    private static List<InsurancePolicyDto> filterPolicies() {
        List<InsurancePolicyDto> activePolicies = InsuranceDetails.activePoliciesList;
        List<InsurancePolicyDto> futurePolicies = InsuranceDetails.futurePoliciesList;
        List<InsurancePolicyDto> expiredPolicies = InsuranceDetails.expiredPoliciesList;

        for (InsurancePolicyDto activePolicy : activePolicies) {
            // Backward index loop, so removing at i does not skip the next element.
            for (int i = futurePolicies.size() - 1; i >= 0; i--) {
                InsurancePolicyDto futurePolicy = futurePolicies.get(i);

                // Corporate names match when both are null or equal; a null active name against a
                // non-null future name never matches. Example: with today at epoch day 100, a
                // matching future policy starting on 101 or 102 is kept, while one starting on 103
                // is removed.
                if (activePolicy.getCompanyId() == futurePolicy.getCompanyId()
                        && ((activePolicy.getCorporateName() == null
                        && futurePolicy.getCorporateName() == null
                        || activePolicy.getCorporateName() != null
                        && activePolicy.getCorporateName().equals(futurePolicy.getCorporateName()))
                        && futurePolicy.getStartDate().toEpochDay() != XVL.device.getCurrentDate(1).toEpochDay()
                        && futurePolicy.getStartDate().toEpochDay() != XVL.device.getCurrentDate(2).toEpochDay())) {
                    futurePolicies.remove(i);
                }
            }
        }

        // One pass per company that has future policies; the set holds each company once, as far
        // as the DTO's equals decides.
        Set<InsuranceCompanyClientDto> companies = new HashSet<>();
        for (InsurancePolicyDto dto : futurePolicies) {
            companies.add(findCompanyByCompanyId(dto.getCompanyId()));
        }

        for (InsuranceCompanyClientDto dto : companies) {
            List<InsurancePolicyDto> twinPolicies = new ArrayList<>();
            int startDate = 0;

            // Keeps the policies with the smallest start day, ties included. Example: start days
            // 100, 90, 95 in that order: 100 is taken, 90 clears it and is taken, 95 is skipped,
            // leaving [90]. A second policy starting on 90 would join it.
            for (InsurancePolicyDto policy : futurePolicies) {
                if (policy.getCompanyId() == dto.getCompanyId()
                        && (startDate == 0 || startDate >= policy.getStartDate().toEpochDay())) {
                    if (startDate > policy.getStartDate().toEpochDay()) {
                        twinPolicies.clear();
                    }
                    twinPolicies.add(policy);
                    startDate = policy.getStartDate().toEpochDay();
                }
            }

            // The chosen future policies join the active list, which is the list this method
            // returns.
            activePolicies.addAll(twinPolicies);
        }

        // This loop also sees the future policies just added, so an expired policy matching a kept
        // future policy is removed too.
        for (InsurancePolicyDto activePolicy : activePolicies) {
            for (int j = expiredPolicies.size() - 1; j >= 0; j--) {
                if (activePolicy.getCompanyId() == expiredPolicies.get(j).getCompanyId()
                        && (activePolicy.getCorporateName() == null
                        && expiredPolicies.get(j).getCorporateName() == null
                        || activePolicy.getCorporateName() != null
                        && activePolicy.getCorporateName().equals(expiredPolicies.get(j).getCorporateName()))) {
                    expiredPolicies.remove(j);
                }
            }
        }

        Set<InsuranceCompanyClientDto> expiredCompanies = new HashSet<>();
        for (InsurancePolicyDto dto : expiredPolicies) {
            expiredCompanies.add(findCompanyByCompanyId(dto.getCompanyId()));
        }

        // Keeps, per company, the expired policy with the latest end day; on equal end days the
        // first one seen stays, because the comparison is strict. Example: end days 50 and 80 keep
        // the policy ending on 80.
        for (InsuranceCompanyClientDto companyDto : expiredCompanies) {
            InsurancePolicyDto twinPolicy = null;
            int endDate = 0;

            for (InsurancePolicyDto expiredPolicy : expiredPolicies) {
                if (expiredPolicy.getCompanyId() == companyDto.getCompanyId()
                        && (endDate == 0 || endDate < expiredPolicy.getEndDate().toEpochDay())) {
                    endDate = expiredPolicy.getEndDate().toEpochDay();
                    twinPolicy = expiredPolicy;
                }
            }

            activePolicies.add(twinPolicy);
        }

        // Drops the private policy (id 0) from the result only when privateAvailable is false.
        activePolicies.removeIf(e -> e.getPolicyId() == 0 && !privateAvailable);

        return activePolicies;
    }

    /**
     * Groups the filtered insured policies into active, future and expired ones, in this order.
     *
     * @return A sorted policy list, where within each group policies for corporates (the ones with a corporate name,
     * sorted by that name) are placed first and followed by the rest (sorted by company name); the private policy
     * is appended last.
     */
    public static List<InsurancePolicyDto> getSortedPolicies() {
        List<InsurancePolicyDto> sortedList = new ArrayList<>();
        List<InsurancePolicyDto> activePolicies = new ArrayList<>();
        List<InsurancePolicyDto> futurePolicies = new ArrayList<>();
        List<InsurancePolicyDto> expiredPolicies = new ArrayList<>();

        // Regroups by today's dates instead of reusing the buckets. Company 0 entries are skipped
        // because getPrivatePolicy is appended at the end.
        for (InsurancePolicyDto loop : filteredPolicies) {
            if (loop.getCompanyId() == 0) {
                continue;
            }

            if (isActivePolicy(loop)) {
                activePolicies.add(loop);
            } else if (isFuturePolicy(loop)) {
                futurePolicies.add(loop);
            } else {
                expiredPolicies.add(loop);
            }
        }

        sortedList.addAll(orderPolicies(activePolicies));
        sortedList.addAll(orderPolicies(futurePolicies));
        sortedList.addAll(orderPolicies(expiredPolicies));
        sortedList.add(getPrivatePolicy());

        return sortedList;
    }

    /**
     * Puts corporate policies first, sorted by corporate name ignoring case, then the rest sorted
     * by the localized company name for their package. The given list is modified, since corporate
     * entries are removed from it, so callers should pass lists they own.
     */
    private static List<InsurancePolicyDto> orderPolicies(List<InsurancePolicyDto> policies) {
        List<InsurancePolicyDto> result = new Vector<>();

        // Backward loop, so remove(i) leaves the unvisited indices intact; the corporate entries
        // are collected in reverse and sorted right after.
        for (int i = policies.size() - 1; i >= 0; i--) {
            if (policies.get(i).getCorporateName() != null) {
                result.add(policies.get(i));
                policies.remove(i);
            }
        }

        result.sort((a, b) -> a.getCorporateName().compareToIgnoreCase(b.getCorporateName()));
        policies.sort((a, b) -> localizeCompanyName(findCompany(a), a.getPackageType()).compareToIgnoreCase(localizeCompanyName(findCompany(b), b.getPackageType())));
        result.addAll(policies);

        return result;
    }

    /**
     * Inclusive on both ends, so a policy that starts or ends today is active; both sides are
     * compared as epoch days of today's device date.
     */
    public static boolean isActivePolicy(InsurancePolicyDto loop) {
        return loop.getStartDate().toEpochDay() <= XVL.device.getCurrentDate(0).toEpochDay()
                && loop.getEndDate().toEpochDay() >= XVL.device.getCurrentDate(0).toEpochDay();
    }

    /**
     * Strictly after today, so a policy starting today is not future.
     */
    public static boolean isFuturePolicy(InsurancePolicyDto loop) {
        return loop.getStartDate().isAfter(XVL.device.getCurrentDate(0));
    }

    /**
     * Strictly before today, so a policy ending today is not expired.
     */
    public static boolean isExpiredPolicy(InsurancePolicyDto loop) {
        return loop.getEndDate().isBefore(XVL.device.getCurrentDate(0));
    }

    /**
     * Matches the appointment patient's policy id against the policy's id, treating a null policy
     * as id 0.
     */
    private static boolean filterByPolicy(AppointmentGetDto appointment, InsurancePolicyDto policy) {
        return appointment.getPatient().getPolicyId() == (policy == null ? 0 : policy.getPolicyId());
    }

    /**
     * Maps the three visit location types to their regular appointment types; any other location
     * type gives null.
     */
    private static AppointmentType getAppointmentType(LocationType locationType) {
        if (locationType == CLINIC_VISIT) {
            return REGULAR_CLINIC;
        } else if (locationType == HOME_VISIT) {
            return REGULAR_HOME;
        } else if (locationType == VIDEO_VISIT) {
            return AppointmentType.VIDEO_VISIT;
        }

        return null;
    }

    /**
     * True when the user must still supply a location for a video visit. Customer support and BPO
     * staff need one only when the actual location is missing. Other users need nothing if an
     * actual location is defined. They need one when the device country requires a state and none
     * is set. A policy touched by assistance with a searched country overrides the location and
     * needs nothing. Otherwise only insured users with no device country and an unset DEVICE
     * location need one.
     */
    public static boolean checkLocationForVideoAndOverrideLocationIfExists() {
        if (User.isCustomerSupport() || UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
            return !isActualLocationDefined();
        }

        if (isActualLocationDefined()) {
            return false;
        }

        if (isStateRequiredToPrescribeInCountry(DataLocation.deviceCountry()) && DataLocation.deviceState() == null){
            return true;
        } else if (isSelectedTouchedByAssistancePolicy() && !isSearchedLocationUndefined()) {
            // The override sends the searched country and state through User.refreshToken and
            // stores the returned details; the method answers false whatever the refresh reports.
            User.refreshToken(true
                    , User.prepareUserUpdateDtoForOverrideLocation(DataLocation.country(), DataLocation.state(), true)
                    , result -> User.setDetails(result));
            return false;
        }

        // The ternary binds looser than &&: an insured user with no device country gets
        // !DEVICE.isSet(), every other case gets false.
        return insured() && DataLocation.deviceCountry() == null ? !DataLocation.DEVICE.isSet() : false;
    }

    /**
     * Only an explicit true in the Boolean flag counts, and only for an insured selection.
     */
    public static boolean isSelectedTouchedByAssistancePolicy() {
        return insured() && policy.getTouchedByAssistance() != null && policy.getTouchedByAssistance();
    }

    /**
     * True when a device location is set but no user country is known.
     */
    public static boolean isDeviceLocationUndefined() {
        return DataLocation.DEVICE.isSet() && UserDetails.getUsersCountry() == null;
    }

    public static boolean isSearchedLocationUndefined() {
        return DataLocation.country() == null;
    }

    /**
     * Passes unless all five hold together: the user is insured, the token is forced, an override
     * is requested, no FIXED location is set and no location is available.
     */
    public static boolean isLocationSetForTokenForced(boolean override) {
        return !insured() || !User.isTokenForced() || !override || DataLocation.FIXED.isSet() || DataLocation.available();
    }

    /**
     * For countries where prescribing needs a state, the actual state must also be set; elsewhere
     * the actual country is enough.
     */
    private static boolean isActualLocationDefined() {
        if (isStateRequiredToPrescribeInCountry(UserDetails.getActualCountry())){
            return UserDetails.getActualState() != null;
        }
        return UserDetails.getActualCountry() != null;
    }

    /**
     * Claimable policies are those whose company allows claims for them, that started no later
     * than today (before tomorrow) and that are cancelled in neither status. End dates are not
     * checked, so expired policies remain.
     */
    public static List<InsurancePolicyDto> getClaimRelevantPolicies() {
        return allPolicies().stream()
                .filter(loop -> isAvailableSubmitClaims(loop)
                        && loop.getStartDate().isBefore(XVL.device.getCurrentDate(1))
                        && loop.getStatus() != CANCELLED
                        && loop.getUseStatus() != CANCELLED)
                .collect(Collectors.toList());
    }

    public static boolean isAvailableSubmitClaims(InsurancePolicyDto policyDto) {
        return isAvailableSubmitClaims(findCompany(policyDto), policyDto);
    }

    /**
     * Pairs the given company with the selected policy; the policy matters only when that company
     * hides claims for individual policies.
     */
    public static boolean isAvailableSubmitClaims(InsuranceCompanyClientDto company) {
        return isAvailableSubmitClaims(company, policy);
    }

    /**
     * Requires CAN_SUBMIT_CLAIMS. When HIDE_SUBMIT_CLAIM_FOR_INDIVIDUAL_POLICY is also set, only a
     * policy with a non-empty corporate name qualifies.
     */
    private static boolean isAvailableSubmitClaims(InsuranceCompanyClientDto company, InsurancePolicyDto policyDto) {
        return companyPreference(company, CAN_SUBMIT_CLAIMS) && (!companyPreference(company, HIDE_SUBMIT_CLAIM_FOR_INDIVIDUAL_POLICY)
                || policyDto != null && !isEmpty(policyDto.getCorporateName()));
    }

    public static boolean isAvailableSubmitClaims() {
        return isAvailableSubmitClaims(policy);
    }

    /**
     * Uses the stored names, not the Latin ones. When the first name is empty, only the last name
     * is returned and the template is not used.
     */
    public static String getFullPatientsName(PersonDto person){
        if (person == null){
            return "";
        }
        String firstName = valueOf(person.getFirstName());
        String lastName = valueOf(person.getLastName());
        return firstName.isEmpty() ? lastName : formatter.format(TEMPLATE_USER_NAME, firstName, lastName);
    }

    public static String getFullPatientNameById(int patientId) {
        return getFullPatientsName(findPerson(patientId));
    }

    /**
     * Compares policy ids against the last filtered list, so a policy removed as a duplicate or
     * older twin counts as not associated.
     */
    public static boolean isAssociatePolicyUser(InsurancePolicyDto policyDto) {
        return filteredPolicies.stream().anyMatch(e -> e.getPolicyId() == policyDto.getPolicyId());
    }

    /**
     * Scans every doctor of the specialty, their locations and the hours listed for that
     * specialty. Returns the first hours entry whose availability status is in the list, in the
     * iteration order of Doctors.mapDoctors, or null when none matches.
     */
    public static HoursDto getHourDtoBySelectedSpecialtyAndInsurerStatuses(Category specialty, List<ChunkStatusEnum> chunkStatusList) {
        return Doctors.mapDoctors.values().stream()
                .filter(e -> e.getSpecialty().contains(specialty))
                .map(e -> e.getLocations())
                .flatMap(List::stream)
                .map(LocationDto::getSpecialtyHours)
                .filter(hoursDtoMap -> hoursDtoMap != null && hoursDtoMap.get(specialty) != null)
                .map(hoursDtoMap -> hoursDtoMap.get(specialty))
                .flatMap(List::stream)
                .filter(hoursDto -> chunkStatusList.contains(hoursDto.getLocationAvailabilityStatus()))
                .findFirst().orElse(null);
    }

    public static List<InsurancePolicyDto> getFilteredPolicies() {
        return filteredPolicies;
    }

    /**
     * First range containing the date, both ends inclusive; a null travel-date list is treated as
     * empty.
     */
    public static TravelDatesDto getTravelDatesForDate(LocalDate date, InsurancePolicyDto policyDto) {
        return CollectionUtils.emptyIfNull(policyDto.getTravelDates()).stream()
                .filter(travelDatesDto -> !date.isBefore(travelDatesDto.getStartDate()) && !date.isAfter(travelDatesDto.getEndDate()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Appointments of the given policy whose scheduled day falls inside the range, both ends
     * inclusive.
     */
    public static List<AppointmentGetDto> getAppointmentsForTravelDates(TravelDatesDto travelDatesDto, int policyId) {
        return UserDetails.appointments().stream()
                .filter(appointmentGetDto -> {
                    LocalDate appointmentDate = appointmentGetDto.getScheduledTimestamp().toLocalDate();
                    return appointmentGetDto.getPatient().getPolicyId() == policyId
                            && !appointmentDate.isBefore(travelDatesDto.getStartDate())
                            && !appointmentDate.isAfter(travelDatesDto.getEndDate());
                })
                .collect(Collectors.toList());
    }

    /**
     * A date needs travel dates only for a selected corporate policy whose requireTravelDates is
     * true and which has no range covering that date.
     */
    public static boolean isTravelDatesRequiredForDate(LocalDate datePicker) {
        return policy() != null
                && policy().getCorporateName() != null
                && Boolean.TRUE.equals(policy().getRequireTravelDates())
                && getTravelDatesForDate(datePicker, policy()) == null;
    }

    /**
     * Preference order: a range covering today, then the upcoming range with the earliest start,
     * then the past range with the latest start. Example: with today at 100, ranges 120-130 and
     * 140-150 ahead and 10-20 behind give 120-130. With only 10-20 and 40-50 behind, the answer is
     * 40-50.
     */
    public static TravelDatesDto findClosestTravelDates(InsurancePolicyDto policyDto) {
        LocalDate currentDate = XVL.device.getCurrentDate(0);
        TravelDatesDto currentTravelDate = getTravelDatesForDate(currentDate, policyDto);

        if (currentTravelDate != null) {
            return currentTravelDate;
        }

        List<TravelDatesDto> travelDates = policyDto.getTravelDates();

        if (travelDates == null) {
            return null;
        }

        List<TravelDatesDto> futureDates = travelDates.stream()
                .filter(travelDate -> travelDate.getStartDate().isAfter(currentDate))
                .collect(Collectors.toList());

        List<TravelDatesDto> pastDates = travelDates.stream()
                .filter(travelDate -> travelDate.getEndDate().isBefore(currentDate))
                .collect(Collectors.toList());

        if (!futureDates.isEmpty()) {
            futureDates.sort(Comparator.comparing(TravelDatesDto::getStartDate));
            return futureDates.get(0);
        }

        if (!pastDates.isEmpty()) {
            pastDates.sort(Comparator.comparing(TravelDatesDto::getStartDate).reversed());
            return pastDates.get(0);
        }

        return null;
    }

    /**
     * Returns at once whether the disclaimer will be shown; the popup itself appears only after
     * the translated text arrives. onOkPressed runs only through that popup, so with a false
     * result it is never called.
     */
    public static boolean showPayUnderInsurerDisclaimer(Category specialty, Runnable onOkPressed){
        HoursDto hoursDto = getHourDtoBySelectedSpecialtyAndInsurerStatuses(
            specialty, SHOW_PAY_UNDER_INSURER_DISCLAIMER_STATUSES);

        // Needs a matching hours entry with a non-zero message id, the current company's
        // SHOW_WARNING_BY_CATEGORY_CLICK preference, and a specialty other than ONLINE_DOCTOR.
        boolean showDisclaimer = hoursDto != null
                && hoursDto.getLocationAvailabilityMessageId() != 0
                && companyPreference(SHOW_WARNING_BY_CATEGORY_CLICK)
                && specialty != ONLINE_DOCTOR;

        if (showDisclaimer){
            RestController.translatedString(hoursDto.getLocationAvailabilityMessageId(),
                    resultDto -> {
                        // Closes every open popup before showing the disclaimer, which fills the
                        // selected person's full name into the translated HTML.
                        Popup.dismissAll(false);
                        CustomizablePopup.create()
                                .addCloseButton(true)
                                .addHtmlContent(MESSAGE, resultDto.getText(), InsuranceDetails.getFullPatientsName(InsuranceDetails.person()))
                                .okButton(onOkPressed)
                                .show();
                    });
        }

        return showDisclaimer;
    }

    /**
     * With selectProfile the user's country replaces the given one; otherwise the given country is
     * returned unchanged.
     */
    public static Countries getCountryForAppointment(boolean selectProfile, Countries currentCountry) {
        return selectProfile ? getUsersCountry() : currentCountry;
    }

    /**
     * Comparator to prioritize insurance policies based on specific criteria.
     *
     * Policies in effect today with an ACTIVE status come first, then other policies with an ACTIVE status, then
     * the rest. If two policies share the same priority, their order is determined by the policy end date.
     */
    public static Comparator<InsurancePolicyDto> policyPriorityComparator() {
        return (a, b) -> {
            // Scores: a policy active today with ACTIVE status gets 3, an ACTIVE one outside its
            // dates gets 2, and any other status gets 1.
            Function<InsurancePolicyDto, Integer> getPriority = loop -> {
                if (isActivePolicy(loop) && loop.getStatus() == ACTIVE) {
                    return 3;
                } else if (loop.getStatus() == ACTIVE) {
                    return 2;
                } else {
                    return 1;
                }
            };

            int priorityA = getPriority.apply(a);
            int priorityB = getPriority.apply(b);

            // Equal scores sort by ascending end date. Otherwise priorityB - priorityA is negative
            // when a scores higher, so the higher score comes first; for example 3 against 2 gives
            // -1.
            if (priorityA == priorityB) {
                return a.getEndDate().compareTo(b.getEndDate());
            }

            return priorityB - priorityA;
        };
    }

    /**
     * Reads the COMPANY parameter; with none, the coverage screen is not skipped. Otherwise it is
     * skipped unless the company has NOT_SKIP_ADD_COVERAGE_SCREEN, so an unknown company id also
     * skips, since companyPreference gives false for null. A non-numeric id throws
     * NumberFormatException.
     */
    public static boolean shouldSkipCoverageScreen() {
        String insurerId = parameter(InsuranceIdFieldsEnum.COMPANY);

        if (insurerId == null) {
            return false;
        }

        return !companyPreference(findCompanyByCompanyId(Integer.parseInt(insurerId)), NOT_SKIP_ADD_COVERAGE_SCREEN);
    }

    /**
     * True only when the COMPANY parameter names a known company and every one of its id fields
     * has a parameter value; a company with no id fields passes.
     */
    public static boolean isAllIdentifiersPrefilled() {
        String idFromUrl = parameter(InsuranceIdFieldsEnum.COMPANY);

        if (idFromUrl == null) {
            return false;
        }

        InsuranceCompanyClientDto company = findCompanyByCompanyId(Integer.parseInt(idFromUrl));

        if (company == null) {
            return false;
        }

        for (InsuranceIdFieldsEnum loop : company.getIdFields()) {
            String value = parameter(loop);

            if (value == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Membership by policy id, not by object equality.
     */
    public static boolean isPolicyListContainsPolicy(List<InsurancePolicyDto> listPolicies, InsurancePolicyDto policyDto) {
        return listPolicies.stream().anyMatch(e -> e.getPolicyId() == policyDto.getPolicyId());
    }

    /**
     * Puts the company's pending-message text into the shade title; a null text leaves the title
     * as it is.
     */
    public static void showPolicyAssociationPendingMessage(InsuranceCompanyClientDto company) {
        String pendingMessage = localizeCompany(company, CompanyMessageEnum.PENDING_MESSAGE);
        if (pendingMessage != null) {
            User.setShadeTitle(pendingMessage);
        }
    }

    /**
     * Company 0 never qualifies. In direct clinic mode only SHOW_COMPANY_IN_DIRECT_CLINIC_MODE
     * counts. Otherwise any one of these is enough: the company is directly selectable, the user
     * has an ACTIVE-status policy with it, the COMPANY parameter names it, or the user is customer
     * support without the BPO grants.
     */
    public static boolean isValidCompanyForCoverageCombo(InsuranceCompanyClientDto company, boolean isDirectClinicMode) {
        if (company.getCompanyId() == 0) {
            return false;
        } else if (isDirectClinicMode) {
            return companyPreference(company, CompanyPreferenceEnum.SHOW_COMPANY_IN_DIRECT_CLINIC_MODE);
        } else {
            return companyPreference(company, CompanyPreferenceEnum.DIRECTLY_SELECTABLE)
                    || isPolicyExists(company.getCompanyId())
                    || MainContainer.parameterInt(InsuranceIdFieldsEnum.COMPANY) == company.getCompanyId()
                    || (User.isCustomerSupport() && !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));
        }
    }

    /**
     * Looks only at the status field, not at dates, so an ACTIVE-status policy past its end date
     * still counts.
     */
    private static boolean isPolicyExists(int companyId) {
        if (CollectionUtils.isEmpty(allPolicies())) {
            return false;
        }

        return allPolicies().stream().anyMatch(e ->
                e.getCompanyId() == companyId
                        && e.getStatus() == PolicyStatus.ACTIVE
        );
    }

    /**
     * Builds an in-memory private policy that is active today: it starts 1000 days back and ends
     * 1000 days ahead by the device date. It allows every visit type and private booking, needs a
     * credit card, and is associated at midnight of the registration date. Ids and company are
     * left at the DTO's defaults.
     */
    public static InsurancePolicyDto buildPrivatePolicyDto() {
        InsurancePolicyDto fakePolicyDto = new InsurancePolicyDto();

        fakePolicyDto.setStartDate(XVL.device.getCurrentDate(-1000));
        fakePolicyDto.setEndDate(XVL.device.getCurrentDate(1000));
        fakePolicyDto.setPolicyNumber("PRIVATE");
        fakePolicyDto.setCanRenewPolicy(false);
        fakePolicyDto.setCanBookPrivately(true);
        fakePolicyDto.setCanAddPatients(true);
        fakePolicyDto.setCanUseClinicVisits(true);
        fakePolicyDto.setCanUseHomeVisits(true);
        fakePolicyDto.setCanUseVideoVisits(true);
        fakePolicyDto.setCanBeDisabled(false);
        fakePolicyDto.setNeedsCreditCard(true);
        fakePolicyDto.setStatus(PolicyStatus.ACTIVE);
        fakePolicyDto.setUseStatus(PolicyStatus.ACTIVE);
        fakePolicyDto.setAssociationDate(
                LocalDateTime.of(UserDetails.getRegistrationDate(), LocalTime.of(0, 0))
        );

        return fakePolicyDto;
    }

    /**
     * Adds a policy for the company named by the COMPANY parameter, using the id-field parameters,
     * and shows the pending message meanwhile. An unknown company does nothing. On success the
     * coverage is stored and the post-association action runs with the selected policy's corporate
     * name, falling back to the company name. On error the page goes to the policy route and the
     * error is posted as PolicyAssociateState.Error.
     */
    public static void associatePolicyToLoggedInUser() {
        InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(parameterInt(InsuranceIdFieldsEnum.COMPANY));
        if (company == null) {
            return;
        }
        Map<InsuranceIdFieldsEnum, String> identifiersMap = InsuranceDetails.getIdentifiersMap(company);
        InsuranceDetails.showPolicyAssociationPendingMessage(company);

        RestController.tokenPolicyAdd(
                identifiersMap,
                false,
                new RestController.Callback<TokenStatusDto>() {
                    @Override
                    public void result(TokenStatusDto tokenStatus) {
                        // setCoverage reports whether a new policy was added; policy() is read
                        // only after it returns, so the names come from the selection as it stands
                        // then.
                        boolean newPolicyAdded = AccountUtils.setCoverage(tokenStatus, company);
                        String name = InsuranceDetails.localizeCompanyName(company, policy() != null ? policy().getPackageType() : 0);
                        String corporateName = policy() != null && policy().getCorporateName() != null
                                ? policy().getCorporateName()
                                : name;

                        AccountUtils.doPolicyAssociatedAfterAction(new AccountUtils.PolicyAssociateParameters()
                                .setPopup(false)
                                .setPage(XVL.screen.getContainer().page())
                                .setNewPolicyAdded(newPolicyAdded)
                                .setCompanyName(corporateName));
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> parameters) {
                        XVL.screen.getContainer().page().hyperlink("policy");
                        new PolicyAssociateState.Error(error, errorMessage, parameters).post();
                    }
                }
        );
    }

    /**
     * Builds the identifier map for tokenPolicyAdd. Each of the company's id fields maps to its
     * parameter value, or null when that parameter is missing. COMPANY is always set to the
     * company id. POLICY_NUMBER is added when such a parameter exists and the company hides the
     * policy number. EnumMap keeps the keys in enum order.
     */
    public static Map<InsuranceIdFieldsEnum, String> getIdentifiersMap(InsuranceCompanyClientDto company) {
        Map<InsuranceIdFieldsEnum, String> identifiersMap = new EnumMap<>(InsuranceIdFieldsEnum.class);

        for (InsuranceIdFieldsEnum loop : company.getIdFields()) {
            identifiersMap.put(loop, parameter(loop));
        }

        identifiersMap.put(InsuranceIdFieldsEnum.COMPANY, String.valueOf(company.getCompanyId()));

        if (parameter(InsuranceIdFieldsEnum.POLICY_NUMBER) != null && companyPreference(company, HIDE_POLICY_NUMBER)) {
            identifiersMap.put(InsuranceIdFieldsEnum.POLICY_NUMBER, parameter(InsuranceIdFieldsEnum.POLICY_NUMBER));
        }

        return identifiersMap;
    }

    /**
     * Hides the company only in direct clinic mode, and then only when the policy's company lacks
     * SHOW_COMPANY_IN_DIRECT_CLINIC_MODE; an unknown company is hidden in that mode.
     */
    public static boolean shouldHideCompanyWhenDirectClinicMode(InsurancePolicyDto policy) {
        return DirectClinicState.getInstance().isDirectClinicMode()
                && !companyPreference(findCompany(policy), SHOW_COMPANY_IN_DIRECT_CLINIC_MODE);
    }

    /**
     * An appointment with id 0 uses the current company; any other uses its patient's company.
     * Returns the disclaimer for the appointment's speciality, which is null when that speciality
     * has no entry, or an empty string when the company has no disclaimers.
     */
    public static String getCompanyDisclaimerForProfile(AppointmentGetDto appointment) {
        InsuranceCompanyClientDto company = appointment.getAppointmentId() == 0
            ? company()
            : findCompany(appointment);

        if (CollectionUtils.isNotEmpty(company.getProfileDisclaimer())) {
            return company.getProfileDisclaimer().get(appointment.getSpeciality());
        }
        return "";
    }

    /**
     * 0 when no policy is selected, otherwise the selected policy's id.
     */
    public static int getSelectedPolicyId() {
        if (policy() == null) {
            return 0;
        }
        return policy().getPolicyId();
    }

    /**
     * 0 when no person is selected; getSelectedPatientId below returns the same value.
     */
    public static int getSelectedPersonId() {
        if (person() == null) {
            return 0;
        }
        return person().getPersonId();
    }

    public static int getSelectedPatientId() {
        if (person() == null) {
            return 0;
        }
        return person().getPersonId();
    }

    /**
     * Takes the invoice type from the first price limit of the company with that id.
     */
    public static InsurerInvoiceType getInvoiceTypeEnumByInsurerId(int insurerId) {
        return findCompanyByCompanyId(insurerId).getPriceLimits().get(0).getInsurerInvoiceType();
    }

    /**
     * Uses WORD_FOR_EXCESS for the package, with the dictionary EXCESS word as fallback when
     * empty. The no-argument form uses the current company and package 0; the appointment form
     * uses the patient's package.
     */
    public static String getCompanyExcessWord(InsuranceCompanyClientDto company, int packageId) {
        return getExcessWorld(localizeCompany(company, WORD_FOR_EXCESS, packageId));
    }

    public static String getCompanyExcessWord() {
        return getCompanyExcessWord(company, 0);
    }

    public static String getCompanyExcessWord(AppointmentGetDto appointment) {
        return getExcessWorld(localizeCompany(appointment, WORD_FOR_EXCESS));
    }

    private static String getExcessWorld(String result) {
        return isEmpty(result) ? formatter.format(EXCESS) : result;
    }

    /**
     * Corporate means a non-null corporate name; an empty name still counts here, unlike the
     * isEmpty test in isAvailableSubmitClaims.
     */
    public static boolean isCorporatePolicy(InsurancePolicyDto policy) {
        return nonNull(policy)
                && nonNull(policy.getCorporateName());
    }

    /**
     * Maps each given company id to its display name. In direct clinic mode that is
     * NAME_FOR_DIRECT_CLINIC, falling back to localizeCompanyName when the text is null; otherwise
     * it is localizeCompanyName. Duplicate ids end up as one map entry.
     */
    public static Map<Integer, String> getCompanyValuesForBranding(List<Integer> data) {
        List<InsuranceCompanyClientDto> list = new ArrayList<>();

        Map<Integer, String> map = new HashMap<>();

        data.forEach(companyId -> list.add(findCompanyByCompanyId(companyId)));

        list.sort(comparing(InsuranceDetails::localizeCompanyName));

        list.forEach(company -> {
                    StringBuilder nameAndId = new StringBuilder();
                    if (DirectClinicState.getInstance().isDirectClinicMode()) {
                        String companyName = localizeCompany(company, NAME_FOR_DIRECT_CLINIC);
                        companyName = companyName == null ? localizeCompanyName(company) : companyName;
                        nameAndId.append(companyName);
                    } else {
                        nameAndId.append(localizeCompanyName(company));
                    }

                    map.put(company.getCompanyId(), nameAndId.toString());
                }
        );

        return map;
    }

    /**
     * Turns the stored logo path for the file type into a URL with fileURL; null when the company
     * is unknown or has no logo map.
     */
    public static String getLogoUrlByInsurerIdAndLogoType(int companyId, FileType fileType) {
        if (nonNull(findCompanyByCompanyId(companyId))) {
            Map<FileType, String> file = Objects.requireNonNull(findCompanyByCompanyId(companyId)).getLogos();
            if (nonNull(file)) {
                return fileURL(file.get(fileType));
            }
            return null;
        }
        return null;
    }

    /**
     * Returns User.insurerParentIds itself.
     */
    public static Set<Integer> getParentInsurerIds() {
        return User.insurerParentIds;
    }

    /**
     * Orders companies for a picker: the current company first when insured, then other companies
     * with an ACTIVE-status policy, latest active end date first. The rest follow by localized
     * name, with null names treated as empty. The current company is kept out of both tail groups,
     * so when not insured it is absent altogether; company() must be non-null.
     */
    public static List<InsuranceCompanyClientDto> sortCompanies(List<InsuranceCompanyClientDto> companies) {
        int currentCompanyId = company().getCompanyId();
        List<InsuranceCompanyClientDto> filteredCompanies = companies.stream()
                .filter(company -> company.getCompanyId() != currentCompanyId && isPolicyExists(company.getCompanyId()))
                .collect(toList());

        List<InsuranceCompanyClientDto> sortedCompanies = companies.stream()
                .filter(company -> company.getCompanyId() != currentCompanyId && !isPolicyExists(company.getCompanyId()))
                .sorted((d1, d2) -> {
                    String companyName1 = localizeCompanyName(d1);
                    companyName1 = companyName1 == null ? "" : companyName1;
                    String companyName2 = localizeCompanyName(d2);
                    companyName2 = companyName2 == null ? "" : companyName2;

                    return companyName1.compareTo(companyName2);
                })
                .collect(toList());

        List<InsuranceCompanyClientDto> result = new ArrayList<>();
        if (insured()) {
            result.add(company());
        }
        result.addAll(getSortedCompaniesByPolicyExpirationDateDesc(filteredCompanies));
        result.addAll(sortedCompanies);

        return result;
    }

    /**
     * A company with no ACTIVE-status policy counts as ending today. Example: companies whose
     * latest active policies end on days 300 and 200 come out as 300, then 200.
     */
    private static List<InsuranceCompanyClientDto> getSortedCompaniesByPolicyExpirationDateDesc(List<InsuranceCompanyClientDto> filteredCompanies) {
        if (CollectionUtils.isEmpty(allPolicies())) {
            return filteredCompanies;
        }

        List<InsurancePolicyDto> activePoliciesList = allPolicies().stream()
                .filter(policy -> policy.getStatus() == PolicyStatus.ACTIVE)
                .collect(toList());

        return filteredCompanies.stream()
                .sorted((d1, d2) -> {
                    LocalDate endDate1 = activePoliciesList.stream()
                            .filter(policy -> policy.getCompanyId() == d1.getCompanyId())
                            .map(InsurancePolicyDto::getEndDate)
                            .max(LocalDate::compareTo)
                            .orElse(XVL.device.getCurrentDate(0));

                    LocalDate endDate2 = activePoliciesList.stream()
                            .filter(policy -> policy.getCompanyId() == d2.getCompanyId())
                            .map(InsurancePolicyDto::getEndDate)
                            .max(LocalDate::compareTo)
                            .orElse(XVL.device.getCurrentDate(0));

                    return endDate2.compareTo(endDate1);  // Sort in descending order
                })
                .collect(toList());
    }

    /**
     * Runs the insurer's chunk script (InsuranceCompanyDto.chunkScript) for one visit and returns
     * the evaluated context: status() is the coverage and message() the id of the text that tells
     * of it. Without a company, or with no script, the visit is PAY with message 0. The script reads
     * country, category and locationType (their names), followUp, visitDate (epoch day), visitFee,
     * followUpWindow (minutes), preferences (names of the package's preferences; the person's
     * package, else the policy's) and the patient, company and policy by field. count and each go
     * over the appointments, leaving out excludedAppointmentId.
     */
    public static ADScript.Context getScript(Countries country, Category category, LocationType locationType,
                                             boolean isFollowUp, LocalDate visitDate, PersonDto person,
                                             InsuranceCompanyClientDto company, InsurancePolicyDto policy,
                                             double visitFee, List<AppointmentGetDto> appointments,
                                             int excludedAppointmentId) {
        // Same precedence as getCurrentPackageId, but over the arguments: the person's package,
        // then the policy's, then 0.
        int packageId = person != null ? person.getPackageType() : policy != null ? policy.getPackageType() : 0;
        Map<String, ADScript.Value> variables = new HashMap<>();
        variables.put("country", ADScript.Value.of(country));
        variables.put("category", ADScript.Value.of(category));
        variables.put("locationType", ADScript.Value.of(locationType));
        variables.put("followUp", ADScript.Value.of(isFollowUp));
        variables.put("visitDate", ADScript.Value.of(visitDate));
        variables.put("visitFee", ADScript.Value.of(visitFee));
        // Integer division of the stored length: 5400 gives 90, and 5430 also gives 90.
        variables.put("followUpWindow", ADScript.Value.of(company == null ? 0 : company.getFollowUpWindowLength() / 60));
        variables.put("preferences", ADScript.Value.of(getPreferencesByPackageId(company, packageId).stream()
                .map(CompanyPreferenceEnum::name)
                .collect(Collectors.toSet())));
        variables.put("patient", ADScript.Value.of(person));
        variables.put("company", ADScript.Value.of(company));
        variables.put("policy", ADScript.Value.of(policy));
        // The appointments become the script's positional values. A null list becomes empty, and
        // appointments with the excluded id are dropped, so passing 0 drops every appointment
        // whose id is 0.
        ADScript.Context context = new ADScript.Context(variables, CollectionUtils.emptyIfNull(appointments).stream()
                .filter(appointment -> appointment.getAppointmentId() != excludedAppointmentId)
                .map(ADScript.Value::of)
                .toArray(ADScript.Value[]::new));
        // A null company compiles a null script. The evaluated context is returned so callers can
        // read status and message from it.
        context.evaluate(ADScript.compile(company == null ? null : company.getChunkScript()));
        return context;
    }
}
