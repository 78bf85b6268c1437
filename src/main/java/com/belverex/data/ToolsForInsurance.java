/*
 * Static helpers for insurance coverage, policy display and switching a patient to private use. A
 * fixed table turns each appointment chunk status into a patient-facing coverage text, and status
 * groups answer whether a status blocks booking, needs a credit card or needs payment. Display
 * formatters return "-" or "" when a policy, company or person value is missing. Several methods
 * read and replace shared session state: the current policy and person in InsuranceDetails, the
 * people and overrides in UserDetails, and the doctors in Doctors.mapDoctors. Server work goes
 * through RestController callbacks.
 */
package com.belverex.data;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.LocationDto;
import com.belverex.api.OverriddenPolicyRulesDto;
import com.belverex.api.PersonDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PaymentStatus;
import com.belverex.language.PolicyStatus;
import com.belverex.utils.CommissionUtils;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;

import static com.belverex.api.RestController.tokenPolicyPatient;
import static com.belverex.appointment.ToolsForAppointment.isExcess;
import static com.belverex.data.ChunkStatusEnum.ASSISTANCE;
import static com.belverex.data.ChunkStatusEnum.CC_BACKUP;
import static com.belverex.data.ChunkStatusEnum.COVERED;
import static com.belverex.data.ChunkStatusEnum.HIDE;
import static com.belverex.data.ChunkStatusEnum.PAY;
import static com.belverex.data.ChunkStatusEnum.PAY_UNDER_INSURER;
import static com.belverex.data.ChunkStatusEnum.PREPAYMENT;
import static com.belverex.data.ChunkStatusEnum.SHOW_BLOCK;
import static com.belverex.data.CompanyMessageEnum.NAME;
import static com.belverex.data.Doctors.mapDoctors;
import static com.belverex.data.InsuranceDetails.companyPreference;
import static com.belverex.data.InsuranceDetails.findCompanyByCompanyId;
import static com.belverex.data.InsuranceDetails.getPrivatePolicy;
import static com.belverex.data.InsuranceDetails.localizeCompany;
import static com.belverex.data.InsuranceDetails.localizeCompanyName;
import static com.belverex.data.InsuranceDetails.localizeCompanyWithDistributorIfExists;
import static com.belverex.data.InsuranceDetails.person;
import static com.belverex.data.InsuranceDetails.policy;
import static com.belverex.data.InsuranceDetails.policyPeople;
import static com.belverex.data.InsuranceDetails.setPerson;
import static com.belverex.data.InsuranceDetails.setPrivate;
import static com.belverex.data.InsuranceDetails.validatePerson;
import static com.belverex.language.Home.GO_PRIVATE;
import static com.belverex.language.PatientCoverage.PATIENT_HAS_TO_PAY;
import static com.belverex.language.PatientCoverage.PATIENT_IS_BLOCKED;
import static com.belverex.language.PatientCoverage.PATIENT_IS_COVERAGE;
import static com.belverex.language.PatientCoverage.PATIENT_IS_NOT_COVERAGE;
import static com.belverex.language.PatientCoverage.PATIENT_NEEDS_TO_BOOK_PRIVATELY;
import static com.belverex.language.PatientCoverage.PATIENT_NEEDS_TO_CONTACT_ASSISTANCE;
import static com.belverex.language.PatientCoverage.PATIENT_NEEDS_TO_PROVIDE_CC_AS_BACKUP;
import static com.belverex.language.PatientCoverage.PATIENT_PAYS_UNDER_INSURER;
import static com.belverex.language.Support.CONTACT_US;

public final class ToolsForInsurance {

    /**
     * Fallback package name from getPackageNameValue when the package type is 0 or no package of
     * the company matches.
     */
    public static final String PACKAGE_HISTORIC = "Historic";
    public static final String SHOW_PAYMENT_MESSAGE_PER_POLICY = "SHOW_PAYMENT_MESSAGE";

    /**
     * Filled once in the static block; statuses without an entry make getDescriptionByStatus
     * return null.
     */
    private static final Map<ChunkStatusEnum, PatientCoverage> CHUNK_DESCRIPTION = new EnumMap<>(ChunkStatusEnum.class);
    private static final Set<ChunkStatusEnum> NEED_CREDIT_CARD_CHUNK_STATUSES = new HashSet<>();
    private static final Set<ChunkStatusEnum> BLOCKED_CHUNK_STATUSES = new HashSet<>();
    /**
     * PREPAYMENT is the one payment status that is not also in PURE_B2C_STATUSES.
     */
    public static final List<ChunkStatusEnum> NEED_PAY_STATUSES = new ArrayList<>(Arrays.asList(
            PAY, PREPAYMENT, PAY_UNDER_INSURER
    ));
    private static final List<ChunkStatusEnum> PURE_B2C_STATUSES = new ArrayList<>(Arrays.asList(
            PAY, PAY_UNDER_INSURER
    ));

    static {
        CHUNK_DESCRIPTION.put(COVERED, PATIENT_IS_COVERAGE);
        CHUNK_DESCRIPTION.put(HIDE, PATIENT_IS_NOT_COVERAGE);
        CHUNK_DESCRIPTION.put(SHOW_BLOCK, PATIENT_IS_BLOCKED);
        CHUNK_DESCRIPTION.put(ASSISTANCE, PATIENT_NEEDS_TO_CONTACT_ASSISTANCE);
        CHUNK_DESCRIPTION.put(PREPAYMENT, PATIENT_HAS_TO_PAY);
        CHUNK_DESCRIPTION.put(PAY_UNDER_INSURER, PATIENT_PAYS_UNDER_INSURER);
        CHUNK_DESCRIPTION.put(PAY, PATIENT_NEEDS_TO_BOOK_PRIVATELY);
        CHUNK_DESCRIPTION.put(CC_BACKUP, PATIENT_NEEDS_TO_PROVIDE_CC_AS_BACKUP);

        // PAY and PAY_UNDER_INSURER are in this set and in both payment lists, so one status can
        // need payment and a card at once.
        Collections.addAll(NEED_CREDIT_CARD_CHUNK_STATUSES, PAY_UNDER_INSURER, PAY, CC_BACKUP);
        // SHOW_BLOCK, ASSISTANCE and HIDE count as blocked; HIDE is also what
        // getInsurerStatusForDate returns for a day without hours.
        Collections.addAll(BLOCKED_CHUNK_STATUSES, SHOW_BLOCK, ASSISTANCE, HIDE);
    }

    /**
     * Throws, so the class cannot be built even by reflection; all members are static.
     */
    private ToolsForInsurance() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    public static PatientCoverage getDescriptionByStatus(ChunkStatusEnum chunkStatusEnum) {
        return CHUNK_DESCRIPTION.get(chunkStatusEnum);
    }

    public static boolean isBlockedStatus(ChunkStatusEnum chunkStatusEnum) {
        return BLOCKED_CHUNK_STATUSES.contains(chunkStatusEnum);
    }

    public static boolean isCreditCardNeededByStatus(ChunkStatusEnum chunkStatusEnum) {
        return NEED_CREDIT_CARD_CHUNK_STATUSES.contains(chunkStatusEnum);
    }

    /**
     * Opens a window of the system override length on each side of the call time. For example, a
     * 30-minute window and a 10:00 call give 09:30 to 10:30. The rules are saved for the current
     * policy(), not for any policy id in the DTO.
     */
    public static void createOverridePolicyRules(OverriddenPolicyRulesDto overrideDto, LocalDateTime caseLongedCallTime,
            RestController.Callback<Void> callback) {
        overrideDto.setStartTimestamp(caseLongedCallTime.plusMinutes(-SysParam.getOverrideRulesWindow()));
        overrideDto.setEndTimestamp(caseLongedCallTime.plusMinutes(SysParam.getOverrideRulesWindow()));
        RestController.savePolicyOverrides(policy().getPolicyId(), overrideDto, callback);
    }

    /**
     * Answers whether a visit type is unavailable, not available. With a null type it is true only
     * when none of video, home and clinic visits is allowed. Any type other than clinic or home is
     * checked as a video visit.
     */
    public static boolean getLocationAvailability(InsurancePolicyDto policyDto, LocationType type) {
        if (type == null) {
            return !policyDto.getCanUseVideoVisits() &&
                    !policyDto.getCanUseHomeVisits() &&
                    !policyDto.getCanUseClinicVisits();
        } else if (type == LocationType.CLINIC_VISIT) {
            return !policyDto.getCanUseClinicVisits();
        } else if (type == LocationType.HOME_VISIT) {
            return !policyDto.getCanUseHomeVisits();
        } else {
            return !policyDto.getCanUseVideoVisits();
        }
    }

    /**
     * Gives "" for a null company, otherwise the localized name followed by the company id in
     * parentheses, e.g. "Name (12)".
     */
    public static String getCompanyNameWithIdValue(InsuranceCompanyClientDto companyClientDto) {
        return companyClientDto == null
                ? ""
                : XVL.formatter.format("{0} ({1})", localizeCompanyName(companyClientDto), companyClientDto.getCompanyId());
    }

    /**
     * Formats as "number, start-end" from the policy's start and end dates; a null policy gives
     * "".
     */
    public static String getPolicyNumberValue(InsurancePolicyDto policyDto) {
        return policyDto == null
                ? ""
                : XVL.formatter.format("{0}, {1}-{2}", policyDto.getPolicyNumber(), policyDto.getStartDate(),
                        policyDto.getEndDate());
    }

    public static String getBirthdayValue(PersonDto personDto) {
        return personDto == null || personDto.getBirthday() == null
                ? "-"
                : XVL.formatter.fromDate(personDto.getBirthday(), BaseFormatter.DateFormat.FULL);
    }

    /**
     * Integer division by 365 truncates the compareTo result between today and the birthday.
     */
    public static String getAgeValue(PersonDto personDto) {
        return personDto == null || personDto.getBirthday() == null
                ? "-"
                : String.valueOf(XVL.device.getCurrentDate(0).compareTo(personDto.getBirthday()) / 365);
    }

    public static String getGenderValue(PersonDto personDto) {
        return personDto == null || personDto.getGender() == null
                ? "-"
                : XVL.formatter.format(personDto.getGender());
    }

    public static String getPersonalIdNumberValue(PersonDto personDto) {
        return personDto == null || personDto.getPersonalIdNumber() == null
                ? "-"
                : personDto.getPersonalIdNumber();
    }

    public static String getCorporateNameValue(InsurancePolicyDto policyDto) {
        return policyDto == null || policyDto.getCorporateName() == null
                ? "-"
                : XVL.formatter.format(policyDto.getCorporateName());
    }

    public static String getPackageTypeValue(InsurancePolicyDto insurancePolicyDto) {
        // A package type of 0 means no package and shows as "-".
        return insurancePolicyDto == null || insurancePolicyDto.getPackageType() == 0
                ? "-"
                : String.valueOf(insurancePolicyDto.getPackageType());
    }

    public static String getPackageNameValue(Map<Integer, List<InsurerPackageClientDto>> insurerPackageMap,
            int companyId, int packageType) {
        // A package type of 0, or a company with no package list, both fall back to the historic
        // name without searching.
        if (packageType == 0 || insurerPackageMap.get(companyId) == null) {
            return PACKAGE_HISTORIC;
        }

        // Takes the first package whose id equals the type; duplicates after it are ignored.
        Optional<InsurerPackageClientDto> opt = insurerPackageMap.get(companyId).stream()
                .filter(pkg -> pkg.getPackageId() == packageType).findFirst();

        return opt.isPresent() ? opt.get().getPackageDefinition() : PACKAGE_HISTORIC;
    }

    /**
     * Turns the string company keys into ints. Integer.parseInt throws NumberFormatException on a
     * non-numeric key, and a later duplicate key replaces an earlier one.
     */
    public static Map<Integer, List<InsurerPackageClientDto>> convertCompanyPackagesMap(Map<String, List<InsurerPackageClientDto>> companyPackages) {
        Map<Integer, List<InsurerPackageClientDto>> map = new HashMap<>();
        for (Map.Entry<String, List<InsurerPackageClientDto>> entry : companyPackages.entrySet()) {
            map.put(Integer.parseInt(entry.getKey()), entry.getValue());
        }
        return map;
    }

    public static Language.Dictionary getAppointmentsChunkState(AppointmentGetDto appointmentDto) {
        ChunkStatusEnum status = appointmentDto.getChunkStatus();

        // A claim takes its status from the first past revision that is not a claim. If every
        // revision is a claim, its own chunk status is kept.
        if (appointmentDto.getStatus().isClaim()) {
            for (AppointmentGetDto pastRevisionDto : appointmentDto.getPastRevisions()) {
                if (!pastRevisionDto.getStatus().isClaim()) {
                    status = pastRevisionDto.getChunkStatus();
                    break;
                }
            }
        }

        // Cash-direct, write-off and excess take precedence over the status, in that order. Only
        // after these does the status table decide, and it can return null.
        if (appointmentDto.getCashDirect()) {
            return PaymentStatus.CASH_DIRECT;
        }
        if (appointmentDto.getWriteOff()) {
            return PaymentStatus.WRITE_OFF;
        }
        if (isExcess(appointmentDto)) {
            return PaymentStatus.EXCESS;
        }
        return getDescriptionByStatus(status);
    }

    /**
     * True when some enabled doctor has an enabled location with hours for the category, and at
     * least one of today, tomorrow and the day after is not blocked at that location.
     */
    public static boolean isSpecialtyCovered(Category category) {
        return mapDoctors.values().stream()
                .filter(doctorDto -> !doctorDto.getDisabled())
                .map(doctorDto -> doctorDto.getLocations()).flatMap(List::stream)
                .anyMatch(location -> {
                    if (location.getStatus() != LocationStatus.ENABLED) {
                        return false;
                    }
                    // A location without hours for the category is skipped before
                    // getInsurerStatusForDate, which needs the hours list to be non-null.
                    boolean coveredLocation = location.getSpecialtyHours().get(category) != null;
                    if (!coveredLocation) {
                        return false;
                    }
                    boolean todayBlocked = BLOCKED_CHUNK_STATUSES
                            .contains(getInsurerStatusForDate(category, location, XVL.device.getCurrentDate(0)));
                    boolean tomorrowBlocked = BLOCKED_CHUNK_STATUSES
                            .contains(getInsurerStatusForDate(category, location, XVL.device.getCurrentDate(1)));
                    boolean afterTomorrowBlocked = BLOCKED_CHUNK_STATUSES
                            .contains(getInsurerStatusForDate(category, location, XVL.device.getCurrentDate(2)));
                    // Only a location blocked on all three days is rejected; one open day is
                    // enough for coverage.
                    return !(todayBlocked && tomorrowBlocked && afterTomorrowBlocked);
                });
    }

    /**
     * Matches a day by its enum ordinal plus one against the date's day number, so ordinal 0
     * matches day 1. The first matching entry wins. A day without hours gives HIDE, so it counts
     * as blocked.
     */
    private static ChunkStatusEnum getInsurerStatusForDate(Category category, LocationDto locationDto, LocalDate date) {
        List<HoursDto> categoryHours = locationDto.getSpecialtyHours().get(category);
        Optional<HoursDto> dayHours = categoryHours.stream()
                .filter(hours -> hours.getDayOfWeek().ordinal() + 1 == date.getDayOfWeek())
                .findFirst();
        if (dayHours.isPresent()) {
            return dayHours.get().getLocationAvailabilityStatus();
        }
        return HIDE;
    }

    public static void refreshPolicyOverrides(InsurancePolicyDto policyDto, Runnable runnable) {
        // With a null policy, nothing is fetched and the runnable is not run.
        if (policyDto == null) {
            return;
        }

        RestController.getPolicyOverrideByPolicyId(policyDto.getPolicyId(), overriddenPolicyRulesDtos -> {
            // The overrides are stored before the runnable runs, so the runnable already sees the
            // new rules.
            UserDetails.setOverriddenPolicyRules(overriddenPolicyRulesDtos);
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    public static String getPolicyNameWithDistributorIfExists(InsurancePolicyDto policyDto) {
        String distributorName = policyDto.getDistributorName();
        // Without a corporate name, falls back to the localized company name for the policy's
        // package type.
        String corporateName = policyDto.getCorporateName() != null
                ? policyDto.getCorporateName()
                : localizeCompanyName(findCompanyByCompanyId(policyDto.getCompanyId()), policyDto.getPackageType());
        return distributorName != null
                ? XVL.formatter.format("{0} ({1})", corporateName, distributorName)
                : XVL.formatter.format(corporateName);
    }

    public static String getCorporatePolicyNameWithDistributorIfExists(InsurancePolicyDto policyDto) {
        String distributorName = policyDto.getDistributorName();
        String corporateName = policyDto.getCorporateName();
        // Returns null, not an empty string, when there is neither a corporate nor a distributor
        // name; callers must handle null.
        if (corporateName == null && distributorName == null) {
            return null;
        } else if (distributorName == null) {
            return XVL.formatter.format(corporateName);
        } else if (corporateName == null) {
            return XVL.formatter.format(distributorName);
        } else {
            return XVL.formatter.format("{0} ({1})", corporateName, distributorName);
        }
    }

    public static boolean isPureB2CStatus(ChunkStatusEnum chunkStatusEnum) {
        return PURE_B2C_STATUSES.contains(chunkStatusEnum);
    }

    public static boolean isPaymentStatus(ChunkStatusEnum chunkStatusEnum) {
        return NEED_PAY_STATUSES.contains(chunkStatusEnum);
    }

    public static void switchToPrivateUse() {
        // The current person is read before setPrivate, so their details are kept for the search
        // and for any new patient.
        PersonDto currentPerson = person();
        setPrivate();

        // Looks among the people on the private policy for one who matches the current person.
        List<PersonDto> policyPeople = policyPeople(getPrivatePolicy(), true);

        if (!policyPeople.isEmpty()) {
            for (PersonDto person : policyPeople) {
                // && binds tighter than ||, so a current person without an id takes the first
                // listed person without validatePerson. Otherwise both the id and validatePerson
                // must match.
                if (currentPerson.getPersonalIdNumber() == null ||
                        currentPerson.getPersonalIdNumber().equals(person.getPersonalIdNumber()) &&
                                validatePerson(person)) {
                    setPerson(person);
                    return;
                }
            }
        }

        // With no match, a new active patient is built from the current person's id, name, gender
        // and birthday and sent to the server.
        PersonDto patientDto = new PersonDto();
        patientDto.setPersonalIdNumber(currentPerson.getPersonalIdNumber());
        patientDto.setStatus(PolicyStatus.ACTIVE);
        patientDto.setFirstName(currentPerson.getFirstName());
        patientDto.setLastName(currentPerson.getLastName());
        patientDto.setGender(currentPerson.getGender());
        patientDto.setBirthday(currentPerson.getBirthday());

        // Records the ids of the people known before the request, so the person added by the
        // response can be found afterwards.
        List<Integer> ids = new Vector<>();
        for (PersonDto person : UserDetails.people()) {
            ids.add(person.getPersonId());
        }
        tokenPolicyPatient(patientDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto tokenStatusDto) {
                User.setDetails(tokenStatusDto);
                // The first person whose id was not known before becomes the current person; if
                // none is new, the current person stays as it is.
                for (PersonDto person : UserDetails.people()) {
                    if (!ids.contains(person.getPersonId())) {
                        InsuranceDetails.setPerson(person);
                        break;
                    }
                }
                // Redraws the screen after the user details and current person change.
                XVL.screen.update();
            }

            @Override
            public void error(com.belverex.language.Error error, String clientMessage, Map<String, Object> data) {
                // A missing policy shows a dialog with the company name; every other error goes to
                // the callback's default handling.
                if (error == com.belverex.language.Error.POLICY_NOT_FOUND) {
                    Dialog.create(XVL.formatter.format(error, localizeCompanyWithDistributorIfExists(NAME)));
                } else {
                    RestController.Callback.super.error(error, clientMessage, data);
                }
            }
        });

    }

    public static boolean isContainsInsurerStatusForDate(List<HoursDto> hours, LocalDate date,
            List<ChunkStatusEnum> statuses) {
        // Null hours give false. Days are matched like in getInsurerStatusForDate, and any listed
        // status on the day counts.
        return hours != null && hours.stream()
                .filter(hour -> hour.getDayOfWeek().ordinal() + 1 == date.getDayOfWeek())
                .map(HoursDto::getLocationAvailabilityStatus)
                .anyMatch(statuses::contains);
    }

    public static PriceLimitDto getPriceLimit(Countries country, LocationType locationType, Category category,
            Integer price, Integer companyId) {
        // Takes the price limits from the company found by id and passes them to the shared
        // commission filter to pick one row for the country, visit type, category and price.
        List<PriceLimitDto> priceLimitDtoList = findCompanyByCompanyId(companyId).getPriceLimits();

        return CommissionUtils.getPriceLimitFilterInstance().getSingleFilteredRow(country, locationType,
                category, price, priceLimitDtoList);
    }

    public static boolean isAdvancedClaimFlow(Integer companyId) {
        return companyPreference(companyId, CompanyPreferenceEnum.USE_ADVANCED_CLAIM_FLOW);
    }

    public static void paymentPopupHandler(Runnable runnable, String message, Object... args) {
        // If the company has no assistance-call message, the extra button is labelled CONTACT_US.
        // USE_AIR_DOCTOR_ASSISTANCE decides whether it runs callBelveRex or callAssistance.
        if (companyPreference(CompanyPreferenceEnum.CALL_ASSISTANCE_FROM_DIALOG)) {
            String companyAssistance = localizeCompany(CompanyMessageEnum.ASSISTANCE_CALL_COMPANY);
            String auxBtn = companyAssistance == null ? XVL.formatter.format(CONTACT_US) : companyAssistance;
            Dialog.create(message, args)
                    .confirmation(BeneficiaryType.PRIVATE, runnable)
                    .auxButton(auxBtn, companyPreference(CompanyPreferenceEnum.USE_AIR_DOCTOR_ASSISTANCE) ?
                            InsuranceDetails::callBelveRex : InsuranceDetails::callAssistance)
                    .makeHTML();
        } else {
            // Without the assistance preference, the dialog has only the go-private confirmation
            // and no extra button.
            Dialog.create(message, args).confirmation(GO_PRIVATE, runnable).makeHTML();
        }
    }

}
