/*
 * Static helpers for the booking wizard. Card validation chains a server call, a Stripe card
 * callback and a follow-up server call. Availability checks read half-hour working-hour bitmasks,
 * price ranges, the doctor filter and the user's recent appointments. Location fields on
 * appointment requests are filled from wizard details, the current DataLocation or, last, the
 * values persisted under the ASAP config keys. State comes from shared singletons such as
 * WizardState, FilterDoctors, UserDetails, InsuranceDetails and XVL.config, so results depend on
 * what those hold at call time.
 */
package com.belverex.wizard;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.OfflineAsapRequestParamDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.Environment;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Account;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.DoctorInfo;
import com.belverex.language.LocationType;
import com.belverex.language.PaymentSource;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.Wizard;
import com.belverex.patient.ToolsForPatient;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseCreditCard;
import com.zenrarex.xvl.CreditCard;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public final class ToolsForWizard {

    /**
     * Equals -720, twelve hours in minutes and negated. isShowByExistedAppointments keeps an
     * appointment only when the compareTo result of its scheduled time against the current device
     * time is greater than this value.
     */
    private static final int MINUTES_FOR_BLOCKING_PROFILE = -12 * 60;
    /**
     * Minimum number of profiles that must remain after hiding, used when
     * isShowByExistedAppointments is not called for the card wizard.
     */
    private static final int MINIMAL_PROFILE_AMOUNT_FOR_OFFLINE_ASAP = 2;

    public static final int ORIGINAL_FEE_EXAMPLE = 100;
    /**
     * Config keys for the persisted ASAP location. setAppointmentLocationData reads latitude,
     * longitude, country and city back as its last fallback, and parses country as an index into
     * Countries.values().
     */
    public static final String KEY_FOR_LATITUDE_DATA = "ASAP_LOCATION_LATITUDE";
    public static final String KEY_FOR_LONGITUDE_DATA = "ASAP_LOCATION_LONGITUDE";
    public static final String KEY_FOR_COUNTRY_DATA = "ASAP_LOCATION_COUNTRY";
    public static final String KEY_FOR_CITY_DATA = "ASAP_LOCATION_CITY";
    public static final String KEY_FOR_BOTH_LOCATION_TYPE = "ASAP_LOCATION_TYPE";
    public static final String KEY_FOR_HOME_FIELD_VIEW = "ASAP_HOME_FIELD_VIEW";

    public static final String KEY_FOR_PATIENT = "ASAP_PATIENT";

    /**
     * Every key in this list is reset by clearLocalStorageForOfflineAsap, so a new persisted ASAP
     * key must be added here to be cleared.
     */
    public static final List<String> ASAP_LOCAL_STORAGE_KEY_LIST = Arrays.asList(
            KEY_FOR_LATITUDE_DATA,
            KEY_FOR_LONGITUDE_DATA,
            KEY_FOR_COUNTRY_DATA,
            KEY_FOR_CITY_DATA,
            KEY_FOR_BOTH_LOCATION_TYPE,
            KEY_FOR_HOME_FIELD_VIEW,
            KEY_FOR_PATIENT);

    /**
     * An appointment in any of these statuses, recent enough and for the current insured person,
     * hides its profile from the counts in isShowByExistedAppointments.
     */
    private static final List<Status> OFFLINE_ASAP_STATUSES_FOR_HIDING_DOCTORS = Arrays.asList(
            Status.REQUESTED,
            Status.DOCTOR_REFUSED_REQUEST,
            Status.REQUEST_EXPIRED,
            Status.PATIENT_CANCELLED_REQUEST,
            Status.ALTERNATIVE_OFFERED,
            Status.APPOINTMENT_SCHEDULED,
            Status.CS_OFFER
    );

    private ToolsForWizard() {
        // utility class, not meant to be instantiated
    }

    /**
     * Runs in three asynchronous steps: the server validation call returns a client secret, the
     * card registers with it through newStripeCard, and only then is the payment method attached.
     * applyAction runs inside the attach callback, so it fires after the card is fully saved.
     * applyAction must be non-null because it is called without a check, while errorAction may be
     * null.
     */
    public static void validateNewCreditCard(boolean setDefault, CreditCard card,
                                             Runnable applyAction,
                                             Runnable errorAction) {
        RestController.validateCreditCard(true, response ->
                card.newStripeCard(response.getClientSecret(), new BaseCreditCard.CardCallback() {
                    @Override
                    public void onRegister(String clientSecret) {
                        RestController.attachPaymentMethod(setDefault, credit -> applyAction.run());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On a registration error the dialog is shown first, then the optional
                        // error action runs. Neither attachPaymentMethod nor applyAction is
                        // reached.
                        Dialog.create(Wizard.CREDIT_CARD_ERROR, errorMessage);
                        if (errorAction != null) {
                            errorAction.run();
                        }
                    }
                })
        );
    }

    /**
     * Reuses the stored card with a fresh client secret. resolve runs only on successful
     * registration and is never called on error.
     */
    public static void validateSavedCreditCard(Runnable resolve) {
        RestController.validateCreditCard(false,
                response -> BaseCreditCard.reuseStripeCard(response.getClientSecret(), new BaseCreditCard.CardCallback() {
                    @Override
                    public void onRegister(String clientSecret) {
                        resolve.run();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Dialog.create(Wizard.CREDIT_CARD_ERROR, errorMessage);
                        // On error, a CREDIT_CARD_WAS_EXPIRED event is recorded besides the
                        // dialog. Its response handler is empty, so nothing waits for it.
                        EventDto event = new EventDto();
                        event.setType(EventTypeEnum.CREDIT_CARD_WAS_EXPIRED);
                        RestController.createEvent(event, eventResponse -> {
                        });
                    }
                }));
    }

    /**
     * A null or empty input yields a new empty list. With no types given, the same list instance
     * is returned unchanged.
     */
    public static List<LocationDto> sortLocationByDefinedOrder(List<LocationDto> locationDtos, LocationType... locationTypes) {
        if (nonNull(locationDtos) && !locationDtos.isEmpty()) {
            if (isNull(locationTypes) || locationTypes.length == 0) {
                return locationDtos;
            }
        } else {
            return new ArrayList<>();
        }
        List<LocationDto> result = new ArrayList<>();
        // Matching locations are gathered type by type in the varargs order. Example: locations
        // [VIDEO, CLINIC, HOME] with types (HOME, CLINIC) give [HOME, CLINIC].
        for (LocationType type : locationTypes) {
            for (LocationDto locationDto : locationDtos) {
                if (locationDto.getType() == type) {
                    result.add(locationDto);
                }
            }
        }
        // removeAll takes the matched entries out of the caller's list. The caller's list is left
        // holding only the unmatched ones, which are then appended in their original order. In the
        // example, the caller's list becomes [VIDEO] and the result is [HOME, CLINIC, VIDEO].
        if (locationDtos.removeAll(result)) {
            result.addAll(locationDtos);
        }
        return result;
    }

    /**
     * Returns true when any start time on the date's weekday, plus the reaction time, reaches the
     * threshold. The map must hold an entry for the category, since the list is iterated without a
     * null check.
     */
    public static boolean isRemoveFirstHour(ProfileDto profileDto,
                                            LocationDto locationDto,
                                            LocalDate date,
                                            int minutesToSubtractFromFirstHour,
                                            Category category) {
        List<HoursDto> workingHours = locationDto.getSpecialtyHours().get(category);
        int currentDayOfWeek = date.getDayOfWeek();
        for (HoursDto hours : workingHours) {
            // HoursDto day enums are zero-based ordinals, while date.getDayOfWeek() is compared as
            // ordinal + 1.
            if (hours.getDayOfWeek().ordinal() + 1 == currentDayOfWeek) {
                for (int startTime : hours.getStartTimes()) {
                    int currentStartTime = startTime;
                    // Video start times are shifted back by the profile's delta time before the
                    // comparison.
                    if (locationDto.getType() == LocationType.VIDEO_VISIT) {
                        currentStartTime -= profileDto.getDeltaTime();
                    }
                    // The reaction time is divided by 60 with integer division. Example: start
                    // 480, reaction 1800 and threshold 500 give 480 + 30 = 510, which is at least
                    // 500, so the result is true.
                    if (currentStartTime + SysParam.getReactionTimeAfterOpening() / 60 >= minutesToSubtractFromFirstHour) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * LocalTime cannot hold hour 24, so 24 becomes 23:59 and the given minutes are ignored. Hour 0
     * always becomes 00:01.
     */
    private static LocalTime getHourLocalTime(int hours, int minutes) {
        if (hours == 24) {
            hours = 23;
            minutes = 59;
        } else if (hours == 0) {
            minutes = 1;
        }
        return LocalTime.of(hours, minutes);
    }

    /**
     * Only 24:xx and exactly 00:00 are remapped. For example, (24, 30) gives 23:59, (0, 0) gives
     * 00:01 and (0, 30) stays 00:30.
     */
    public static LocalTime getHourWithMinutesLocalTime(int hours, int minutes) {
        if (hours == 24 || (hours == 0 && minutes == 0)) {
            return getHourLocalTime(hours, minutes);
        }
        return LocalTime.of(hours, minutes);
    }

    /**
     * Returns the locations whose earliest working half-hour on the date ties for the smallest
     * value. The result follows the order of profileDto.getLocations(), not the order of
     * targetLocationDtos.
     */
    public static List<LocationDto> findFirstAvailableLocationsByHours(ProfileDto profileDto,
                                                                       List<LocationDto> targetLocationDtos,
                                                                       int minutesToSubtractFromFirstHour,
                                                                       LocalDate date,
                                                                       Category category) {
        Map<LocationDto, Integer> locationToHours = new HashMap<>();

        for (LocationDto locationDto : targetLocationDtos) {
            // Bit n of the mask is half-hour slot n, so slot 19 is 09:30, matching the division in
            // isFirstWorkingHourAfterNow.
            long workingHoursBitmask = ToolsForDoctor.locationWorkingHours(profileDto, locationDto, date, category).getHour();
            // 0xffffffffffffL keeps the low 48 bits, one day of half-hours. A location with none
            // of those bits set gets no entry at all.
            if ((workingHoursBitmask & 0xffffffffffffL) != 0) {
                // The loop stops at the lowest set bit, so each location maps to its first working
                // slot.
                for (int hour = 0; hour <= 48; hour++) {
                    if ((workingHoursBitmask >> hour & 1L) != 0) {
                        locationToHours.put(locationDto, hour);
                        break;
                    }
                }
            }
        }

        List<Integer> orderedById = new ArrayList<>();
        int smallestKey = Integer.MAX_VALUE;
        for (Map.Entry<LocationDto, Integer> entry : locationToHours.entrySet()) {
            LocationDto key = entry.getKey();
            Integer value = entry.getValue();
            // As soon as one location's first slot fails the after-now check, the collected ids
            // are dropped and the loop stops. The method then returns an empty list.
            if (!isFirstWorkingHourAfterNow(value, key, profileDto, minutesToSubtractFromFirstHour)) {
                orderedById.clear();
                break;
            }
            int hourWithDelta = value;
            // deltaTime / 30 converts the profile's delta minutes into half-hour slots. Example:
            // slot 18 (09:00) with delta 60 becomes 20.
            if (key.getType() == LocationType.VIDEO_VISIT) {
                hourWithDelta = value + (profileDto.getDeltaTime() / 30);
            }
            // A strictly smaller slot restarts the list, and an equal slot is added as a tie.
            if (hourWithDelta < smallestKey) {
                orderedById.clear();
                orderedById.add(key.getLocationId());
                smallestKey = hourWithDelta;
            } else if (hourWithDelta == smallestKey) {
                orderedById.add(key.getLocationId());
            }
        }

        // Only the keys of this map are used, as the filter below checks containsKey.
        Map<Integer, Integer> hoursWithIdsByMinHour = new HashMap<>();
        if (!orderedById.isEmpty()) {
            for (final Integer key : orderedById) {
                hoursWithIdsByMinHour.put(key, smallestKey);
            }
        }

        return profileDto.getLocations().stream()
                .filter((locationDto) -> hoursWithIdsByMinHour.containsKey(locationDto.getLocationId()))
                .collect(Collectors.toList());
    }

    public static boolean isVisitTypeAvailable(List<LocationType> locationTypes) {
        // Uses the price range currently held by WizardState.
        return isVisitTypeAvailable(locationTypes, WizardState.getInstance().getPriceRangeDto());
    }

    /**
     * Returns true when no listed type is blocked, so an empty list gives true.
     */
    public static boolean isVisitTypeAvailable(List<LocationType> locationTypes, ProfilePriceRangeDto profilePriceRangeDto) {
        FilterDoctors filterDoctors = FilterDoctors.getInstance();

        return !locationTypes.stream().anyMatch(type -> {
            // A type whose from or to price is missing in a non-null price range is blocked
            // outright.
            if (areAsapDoctorsMissingByLocation(profilePriceRangeDto, type)) {
                return true;
            }

            // reverse is true, meaning blocked, unless enough doctors remain for the type after
            // hiding. The location filter must also have nothing selected, or include this type.
            boolean reverse = !(ToolsForWizard.isShowByExistedAppointments(filterDoctors.filterProfilesBySelectedLocation(type), false)
                    && (filterDoctors.getState().getLocationFilterState().getSelectedSet().isEmpty()
                    || filterDoctors.getState().getLocationFilterState().getSelectedSet().contains(type)));
            if (nonNull(profilePriceRangeDto)) {
                boolean isHomeVisitFree = profilePriceRangeDto.getHomeFrom() != null && profilePriceRangeDto.getHomeFrom() == 0;
                boolean isClinicVisitFree = profilePriceRangeDto.getClinicFrom() != null && profilePriceRangeDto.getClinicFrom() == 0;

                // When the type passes the doctor check, a payment status or a non-free home or
                // clinic visit switches to a price test. The type is then blocked only if its from
                // and to prices are both 0. Example: HOME with from 20 and to 50 is not free, so
                // the test returns false and HOME is available. HOME with 0 and 0 under a payment
                // status returns true and is blocked.
                if (!reverse && (ToolsForInsurance.isPaymentStatus(WizardState.getInstance().getActiveState())
                        || (type == LocationType.HOME_VISIT && !isHomeVisitFree)
                        || (type == LocationType.CLINIC_VISIT && !isClinicVisitFree))) {
                    // Any type other than HOME_VISIT is judged by the clinic bounds here.
                    return type == LocationType.HOME_VISIT ? isHomeVisitFree && (profilePriceRangeDto.getHomeTo() == 0) : isClinicVisitFree && (profilePriceRangeDto.getClinicTo() == 0);
                }
            }
            return reverse;
        });
    }

    /**
     * A null price range never counts as missing. Only clinic and home visits are checked, and
     * other types return false.
     */
    private static boolean areAsapDoctorsMissingByLocation(ProfilePriceRangeDto profilePriceRangeDto, LocationType type) {
        if (isNull(profilePriceRangeDto)) {
            return false;
        }
        switch (type) {
            case CLINIC_VISIT: {
                return (profilePriceRangeDto.getClinicFrom() == null || profilePriceRangeDto.getClinicTo() == null);
            } case HOME_VISIT: {
                return (profilePriceRangeDto.getHomeFrom() == null || profilePriceRangeDto.getHomeTo() == null);
            } default: {
                return false;
            }
        }
    }

    /**
     * Counts target profiles that have no recent hiding-status appointment for the current insured
     * person. The result is true when that count reaches the minimum.
     */
    public static boolean isShowByExistedAppointments(List<ProfileDto> targetProfiles, boolean isCardWizard) {
        List<Integer> profileIdFromStatuses = UserDetails.appointments().stream()
                .filter(appointment -> appointment.getScheduledPatientTimestamp().compareTo(XVL.device.getCurrentDateTime(0)) > MINUTES_FOR_BLOCKING_PROFILE
                        && OFFLINE_ASAP_STATUSES_FOR_HIDING_DOCTORS.contains(appointment.getStatus())
                        && InsuranceDetails.person() != null && appointment.getPatientId() == InsuranceDetails.person().getPersonId())
                .map(AppointmentDto::getProfileId)
                .collect(Collectors.toList());

        // Example: with 3 target profiles and one holding a REQUESTED appointment, 2 remain. That
        // meets the default minimum of 2, so the result is true. An empty target list gives 0.
        long availableProfilesAmount = targetProfiles.stream()
                .filter(profileDto -> !profileIdFromStatuses.contains(profileDto.getProfileId()))
                .count();
        int minimalDoctorAmount = isCardWizard ? SysParam.getMinDoctorAmountForOfflineCard() : MINIMAL_PROFILE_AMOUNT_FOR_OFFLINE_ASAP;
        return availableProfilesAmount >= minimalDoctorAmount;
    }

    /**
     * Any non-zero minutesToSubtractFromFirstHour skips the check and returns true. Otherwise the
     * slot must fall strictly after the reference time plus the buffer for its location type.
     */
    private static boolean isFirstWorkingHourAfterNow(int hourWithOrdinal,
                                                      LocationDto locationDto,
                                                      ProfileDto profileDto,
                                                      int minutesToSubtractFromFirstHour) {
        if (minutesToSubtractFromFirstHour != 0) {
            return true;
        }
        // Half-hour ordinal to clock time: 19 gives 9 and 30, that is 09:30.
        int hour = hourWithOrdinal / 2;
        int minute = hourWithOrdinal % 2 == 0 ? 0 : 30;
        // In-person visits are compared against the doctor's local time. Video visits are compared
        // against the device's current time.
        if (locationDto.getType() != LocationType.VIDEO_VISIT) {
            return getHourWithMinutesLocalTime(hour, minute).getEffective()
                    > Doctors.getDoctorLocalDateTime(profileDto).toLocalTime().getEffective() + ToolsForDoctor.getBufferMinutesPerLocationType(locationDto.getType());
        }
        return getHourWithMinutesLocalTime(hour, minute).getEffective()
                > XVL.device.getCurrentTime().getEffective() + ToolsForDoctor.getBufferMinutesPerLocationType(locationDto.getType());
    }

    /**
     * Acts only for customer support in the CASES module. It finds the appointment whose
     * appointment id equals the given value, falling back to the one with the highest appointment
     * id.
     */
    public static void showDifferentCaseRelatedDialog(int caseId) {
        if (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES && User.isCustomerSupport()) {
            AppointmentGetDto appointmentDto = getAppointment(caseId);
            if (appointmentDto == null) {
                appointmentDto = getLastAppointment();
            }
            int selectedCaseId = CasesState.getInstance().getSelectedCaseId();
            // With no appointments at all, the case id is 0, which differs from any non-zero
            // selected case, so the dialog appears.
            int appointmentCaseId = appointmentDto != null ? appointmentDto.getCaseId() : 0;
            if (appointmentCaseId != selectedCaseId) {
                CaseDto caseDto = CasesState.getInstance().getSelectedCase();
                AppointmentHookDto hookDto = caseDto != null && !CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos()) ? caseDto.getAppointmentHookDtos().get(0) : null;
                // The more specific message is used when the selected case's first hook has the
                // same speciality and the same patient as the appointment.
                Cases messageLabel = hookDto != null && appointmentDto != null &&
                        hookDto.getSpeciality().equals(appointmentDto.getSpeciality()) &&
                        hookDto.getPatientId() == appointmentDto.getPatientId() ?
                        Cases.DIFFERENT_CASE_DIALOG_MESSAGE_FOR_SAME_SPECIALTY_AND_PATIENT :
                        Cases.DIFFERENT_CASE_DIALOG_MESSAGE;
                Dialog.create(XVL.formatter.format(messageLabel, appointmentCaseId))
                        .confirmation(XVL.formatter.format(Cases.GO_TO_CASE, appointmentCaseId), () -> {
                            EventActions.SET_DEFAULT_AGGREGATE_EVENTS_MODE.post();
                            new UpdateCSAction(appointmentCaseId).post();
                        });
            }
            // Posted on every call within this branch, whether or not a dialog was shown. It runs
            // before any confirmation callback.
            new UpdateCSAction().post();
        }
    }

    /**
     * Checks a date and time against the set of blocked slots in WizardState. A null or empty set
     * means nothing is blocked.
     */
    public static boolean isAppointmentSlotUnavailable(LocalDate date, LocalTime time, LocationDto requestedLocation) {
        Set<LocalDateTime> unavailableAppointmentSlots = WizardState.getInstance().getUnavailableAppointmentSlots();

        if (unavailableAppointmentSlots == null || unavailableAppointmentSlots.isEmpty()) {
            return false;
        }

        LocalDateTime targetDateTime = LocalDateTime.of(date, time);
        int deltaTime = WizardState.getInstance().getProfileDto().getDeltaTime();
        // For video visits the requested time is shifted by the profile delta first. Example:
        // 09:00 with delta 60 is checked as 10:00.
        if (requestedLocation.getType() == LocationType.VIDEO_VISIT && deltaTime != 0) {
            targetDateTime = targetDateTime.plusMinutes(deltaTime);
        }
        // A quarter-past or quarter-to time is blocked if the half-hour of the same hour is
        // blocked, or else if its rounded full hour is. Example: 10:45 checks 10:30, then 11:00,
        // while 10:15 checks 10:30, then 10:00. Any other minute must match exactly.
        if (new ArrayList<>(Arrays.asList(15, 45)).contains(targetDateTime.getMinute())) {
            if (unavailableAppointmentSlots.contains(LocalDateTime.of(targetDateTime.toLocalDate(),
                    LocalTime.of(targetDateTime.getHour(), 30)))) {
                return true;
            } else {
                return unavailableAppointmentSlots.contains(gerRoundedTime(targetDateTime));
            }
        } else {
            return unavailableAppointmentSlots.contains(targetDateTime);
        }
    }

    /**
     * Called only with minute 15 or 45: 45 moves forward to the next full hour, and 15 moves back
     * to the current one.
     */
    private static LocalDateTime gerRoundedTime(LocalDateTime targetDateTime) {
        return targetDateTime.plusMinutes(targetDateTime.getMinute() == 45 ? 15 : -15);
    }

    /**
     * Demo environments, covered visits and prepaid credit never show the tab. Otherwise the
     * payment source must not be PATIENT_DIRECT, and one of paying, needing a card or CC_BACKUP
     * must hold.
     */
    public static boolean isPaymentTabVisible(ProfileDto profileDto, ChunkStatusEnum chunkStatusEnum, boolean isCovered,
                                              boolean isPrepaidCredit, boolean forceCoPaymentTab) {
        if (User.isEnvironment(Environment.DEMO)) {
            return false;
        }
        if (isCovered || isPrepaidCredit) {
            return false;
        }

        InsurancePolicyDto policy = InsuranceDetails.policy();
        // Because of short-circuiting, the policy is read only when the payment source is not
        // PATIENT_DIRECT and needToPay is false.
        return profileDto.getPaymentSource() != PaymentSource.PATIENT_DIRECT && (needToPay(forceCoPaymentTab, chunkStatusEnum) || policy.getNeedsCreditCard() || chunkStatusEnum == ChunkStatusEnum.CC_BACKUP);
    }

    public static Consumer<InsurancePolicyDto> coverageSelectionHandler(Runnable updateViewCallback) {
        // The selected policy is ignored, and only the view refresh runs.
        return insurancePolicyDto -> updateViewCallback.run();
    }

    public static boolean needToPay(boolean forceCoPay, ChunkStatusEnum chunkStatusEnum) {
        // True for any paying chunk status, or whenever co-payment is forced.
        return ChunkStatusEnum.isPayingStatus(chunkStatusEnum) || forceCoPay;
    }

    /**
     * Uses the insured person's Latin full name if there is one. Otherwise first and last names
     * are joined, and trim drops the spare space when one of them is empty.
     */
    public static String getDefaultFullContactName() {
        if (nonNull(InsuranceDetails.person())) {
            return InsuranceDetails.getFullNamePatientLatin(InsuranceDetails.person()).trim();
        } else {
            return String.join(" ", UserDetails.firstName(), UserDetails.lastName()).trim();
        }
    }

    public static String getCoverageWording() {
        String coverageWording = InsuranceDetails.localizeCompany(CompanyMessageEnum.COVERAGE_WORDING);
        // Falls back to the generic coverage text when the company defines no wording.
        return coverageWording == null ? XVL.formatter.format(DoctorInfo.COVERAGE_AVAILABLE) : coverageWording;
    }

    /**
     * Sources are tried in order: a titled DataLocation with wizard details, then an available
     * DataLocation, then the persisted config keys. If none applies, the DTO is left unchanged.
     */
    public static void setAppointmentLocationData(AppointmentPostDto appointmentDto) {
        if (!StringUtils.isEmpty(DataLocation.title())) {
            appointmentDto.setLatitude(getLatitude());

            appointmentDto.setLongitude(getLongitude());

            Countries mapsCountry = DataLocation.country();
            Countries deviceCountry = DataLocation.deviceCountry();

            appointmentDto.setSuggestedCountry(mapsCountry);
            // The device country is preferred for the patient country, with the maps country as
            // fallback. The maps country is always the suggested one.
            appointmentDto.setPatientCountry(deviceCountry != null ? deviceCountry : mapsCountry);
            appointmentDto.setState(WizardState.getInstance().getPatientState());
            String selectedCity = WizardState.getInstance().getPatientCity();
            // A city chosen in the wizard wins over the one from DataLocation.
            appointmentDto.setCity(StringUtils.isEmpty(selectedCity) ? DataLocation.city() : selectedCity);

        } else if (DataLocation.available()) {
            appointmentDto.setLatitude(DataLocation.latitude());

            appointmentDto.setLongitude(DataLocation.longitude());

            Countries mapsCountry = DataLocation.country();
            Countries deviceCountry = DataLocation.deviceCountry();

            appointmentDto.setSuggestedCountry(mapsCountry);
            appointmentDto.setPatientCountry(deviceCountry != null ? deviceCountry : mapsCountry);
            appointmentDto.setState(DataLocation.state());
            appointmentDto.setCity(DataLocation.city());

        } else if (validateCoordinateFromStorage()) {
            // The stored country is an index into Countries.values(), used for both the suggested
            // and the patient country. No state is set in this branch.
            appointmentDto.setLatitude(Double.parseDouble(XVL.config.string(KEY_FOR_LATITUDE_DATA)));
            appointmentDto.setLongitude(Double.parseDouble(XVL.config.string(KEY_FOR_LONGITUDE_DATA)));
            appointmentDto.setSuggestedCountry(Countries.values()[Integer.parseInt(XVL.config.string(KEY_FOR_COUNTRY_DATA))]);
            appointmentDto.setPatientCountry(Countries.values()[Integer.parseInt(XVL.config.string(KEY_FOR_COUNTRY_DATA))]);
            appointmentDto.setCity(XVL.config.string(KEY_FOR_CITY_DATA));
        }
    }

    /**
     * Same fallback order as the AppointmentPostDto variant, but the first branch is chosen by a
     * non-empty wizard patient city. Only latitude, longitude and suggested country are set.
     */
    public static void setAppointmentLocationData(OfflineAsapRequestParamDto appointmentDto) {
        if (!StringUtils.isEmpty(WizardState.getInstance().getPatientCity())) {
            appointmentDto.setLatitude(getLatitude());

            appointmentDto.setLongitude(getLongitude());

            appointmentDto.setSuggestedCountry(DataLocation.country());

        } else if (DataLocation.available()) {
            appointmentDto.setLatitude(DataLocation.latitude());

            appointmentDto.setLongitude(DataLocation.longitude());

            appointmentDto.setSuggestedCountry(DataLocation.country());

        } else if (validateCoordinateFromStorage()) {
            appointmentDto.setLatitude(Double.parseDouble(XVL.config.string(KEY_FOR_LATITUDE_DATA)));
            appointmentDto.setLongitude(Double.parseDouble(XVL.config.string(KEY_FOR_LONGITUDE_DATA)));
            appointmentDto.setSuggestedCountry(Countries.values()[Integer.parseInt(XVL.config.string(KEY_FOR_COUNTRY_DATA))]);
        }
    }

    public static boolean existsExcessForCoveredF2fAsapProfile(Category category) {
        // True only in the COVERED state when an excess exists for the category.
        return WizardState.getInstance().getActiveState() == ChunkStatusEnum.COVERED
                && ToolsForDoctor.isExcessForF2fAsapProfileExists(category);
    }

    public static void clearLocalStorageForOfflineAsap() {
        // Resets every ASAP key, including those that the storage fallback in
        // setAppointmentLocationData reads.
        ASAP_LOCAL_STORAGE_KEY_LIST.forEach(key -> XVL.config.set(key, null));
    }

    public static boolean isSingleClinicAsapAvailable() {
        // True only when clinic is available and home is not. isSingleHomeAsapAvailable below is
        // the mirror case.
        return isVisitTypeAvailable(Collections.singletonList(LocationType.CLINIC_VISIT)) && !isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT));
    }

    public static boolean isSingleHomeAsapAvailable() {
        return isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT)) && !isVisitTypeAvailable(Collections.singletonList(LocationType.CLINIC_VISIT));
    }

    /**
     * Any type other than CLINIC_VISIT uses the home bounds, and WizardState must hold a price
     * range. With a covered excess, the excess currency is used when present, otherwise the user's
     * currency.
     */
    public static String getAsapOfflinePriceRange(LocationType locationType, Category category) {
        ProfilePriceRangeDto priceRangeDto = WizardState.getInstance().getPriceRangeDto();
        Double priceTo = locationType == LocationType.CLINIC_VISIT ? priceRangeDto.getClinicTo() : priceRangeDto.getHomeTo();
        Double priceFrom = locationType == LocationType.CLINIC_VISIT ? priceRangeDto.getClinicFrom() : priceRangeDto.getHomeFrom();
        Currency currency = existsExcessForCoveredF2fAsapProfile(category) ?
                ToolsForPatient.getExcessCurrency(InsuranceDetails.person(), locationType).orElse(User.getCurrency()) : User.getCurrency();
        return convertAsapPricesToString(priceFrom, priceTo, currency);
    }

    /**
     * Prices are treated as USD and converted into the target currency. Both null gives "0 - 0",
     * and equal bounds give a single amount. Example: 20 and 50 give the two converted, rounded
     * amounts joined by " - ".
     */
    private static String convertAsapPricesToString(Double priceFrom, Double priceTo, Currency currency) {
        if (isNull(priceFrom) && isNull(priceTo)) {
            return "0 - 0";
        }
        if (Objects.equals(priceFrom, priceTo)) {
            return currency.formatRound(CurrencyProvider.convertAmount(priceTo, Currency.USD, currency));
        }
        return XVL.formatter.format("{0} - {1}",
                currency.formatRound(CurrencyProvider.convertAmount(priceFrom, Currency.USD, currency)),
                currency.formatRound(CurrencyProvider.convertAmount(priceTo, Currency.USD, currency)));
    }

    /**
     * Both stored coordinates must be non-empty and parse to non-zero values. A zero coordinate
     * counts as unset, as in isCoordinateSet.
     */
    private static boolean validateCoordinateFromStorage() {
        return !StringUtils.isEmpty(XVL.config.string(KEY_FOR_LATITUDE_DATA))
                && !StringUtils.isEmpty(XVL.config.string(KEY_FOR_LONGITUDE_DATA))
                && Double.parseDouble(XVL.config.string(KEY_FOR_LATITUDE_DATA)) != 0
                && Double.parseDouble(XVL.config.string(KEY_FOR_LONGITUDE_DATA)) != 0;
    }

    private static double getLongitude() {
        // Customer support always uses DataLocation. Otherwise the wizard's details longitude is
        // used unless it is 0.0. getLatitude below follows the same rule.
        return User.isCustomerSupport() || WizardState.getInstance().getDetailsLongitude() == 0.0 ? DataLocation.longitude() : WizardState.getInstance().getDetailsLongitude();
    }

    private static double getLatitude() {
        return User.isCustomerSupport() || WizardState.getInstance().getDetailsLatitude() == 0.0 ? DataLocation.latitude() : WizardState.getInstance().getDetailsLatitude();
    }

    /**
     * Matches on appointment id. Returns the first match, or null when none matches.
     */
    private static AppointmentGetDto getAppointment(int caseId) {
        return UserDetails.appointments().stream()
                .filter(a -> a.getAppointmentId() == caseId)
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns null when the user has no appointments.
     */
    private static AppointmentGetDto getLastAppointment() {
        return UserDetails.appointments().stream()
                .max(Comparator.comparingInt(AppointmentDto::getAppointmentId))
                .orElse(null);
    }

    /**
     * Merges languages from every PreselectLanguageType, skipping null sets and null entries.
     * Duplicates are removed and the rest is sorted by the text Language.Dictionary.local returns.
     */
    public static List<SpokenLanguage> getPreselectedLanguages() {
        return Arrays.stream(PreselectLanguageType.values())
                .map(PreselectLanguageType::apply)
                .filter(Objects::nonNull)
                .flatMap(Collection::stream)
                .filter(Objects::nonNull)
                .distinct()
                .sorted(Comparator.comparing(Language.Dictionary::local))
                .collect(Collectors.toList());
    }

    public static String defineSummarySubmitText(boolean isUpdateRequest, LocationType locationType) {
        Language.Dictionary dictionary = determineSummarySubmitText(isUpdateRequest, locationType);
        return XVL.formatter.format(dictionary);
    }

    /**
     * Priority: an update request comes first, then non-support users. For support, an active
     * group for the location type chooses the add-to-group text.
     */
    private static Language.Dictionary determineSummarySubmitText(boolean isUpdateRequest, LocationType locationType) {
        if (isUpdateRequest) {
            return Account.UPDATE;
        } else if (!User.isCustomerSupport()) {
            return Wizard.CONFIRM_REQUEST;
        } else if (ToolsForAppointment.isCaseHasActiveGroupForWizard(locationType)) {
            return Wizard.ADD_TO_GROUP_TEXT;
        } else {
            return Wizard.CONFIRM_REQUEST_CSM;
        }
    }

    /**
     * A missing DTO or component map counts as incomplete.
     */
    public static boolean isHomeAddressDetailsComplete(MapsLocationDto maps) {
        if (Objects.isNull(maps) || Objects.isNull(maps.getComponents())) {
            return false;
        }
        Map<AddressComponentTypeEnum, String> components = maps.getComponents();
        String route = components.get(AddressComponentTypeEnum.ROUTE);
        String streetNumber = components.get(AddressComponentTypeEnum.STREET_NUMBER);
        String buildingName = components.get(AddressComponentTypeEnum.BUILDING_NAME);
        return isHomeAddressDetailsComplete(route, streetNumber, buildingName);
    }

    /**
     * Complete when route and street number are both set, or when a building name is set that does
     * not contain the route text. Example: route "Main St" with building "Main St Tower" and no
     * number gives false, while building "Oak House" gives true.
     */
    public static boolean isHomeAddressDetailsComplete(String route, String streetNumber, String buildingName) {
        boolean routeAndNumberIsSet = StringUtils.isNotEmpty(route) && StringUtils.isNotEmpty(streetNumber);
        boolean buildingNameIsSet = StringUtils.isNotEmpty(buildingName)
                && (StringUtils.isEmpty(route) || !buildingName.contains(route));
        return routeAndNumberIsSet || buildingNameIsSet;
    }

    public static boolean isCoordinateSet(Double coordinate) {
        // Null and 0.0 both count as unset.
        return Objects.nonNull(coordinate) && coordinate != 0.0;
    }

    public static int getAvailableTextWidth(boolean useNarrowSpace) {
        // Example: the narrow width 320 minus 32 gives 288.
        int screenWidth = useNarrowSpace ? 320 : 600;
        return screenWidth - 32;
    }

    /**
     * A zero bit at startOrdinal means that half-hour slot is off. Java masks long shift counts to
     * six bits, so the ordinal must stay within 0 to 63.
     */
    public static boolean isHalfHourTurnedOff(int startOrdinal, long locationTimeline) {
        return ((locationTimeline) & (1L << (startOrdinal))) == 0L;
    }

    /**
     * Sources of preselected languages, applied by getPreselectedLanguages in declaration order.
     * apply may return an empty set, and getPreselectedLanguages also tolerates null.
     */
    public enum PreselectLanguageType {

        FILTER {
            @Override
            Set<SpokenLanguage> apply() {
                // Copies the languages currently selected in the doctor filter.
                return wrapLanguage(FilterDoctors.getInstance().getState().getLanguageFilterState().getSelectedSet());
            }
        },
        CASE {
            @Override
            Set<SpokenLanguage> apply() {
                return wrapLanguage(UserDetails.language());
            }
        },
        DEVICE {
            @Override
            Set<SpokenLanguage> apply() {
                // If the locale lookup yields null, the null lands in the singleton set and is
                // filtered out later in getPreselectedLanguages.
                return wrapLanguage(SpokenLanguage.findSpokenLanguage(XVL.device.locale()));
            }
        },
        LOCALE {
            @Override
            Set<SpokenLanguage> apply() {
                return wrapLanguage(SpokenLanguage.findSpokenLanguage(XVL.device.language().code()));
            }
        },
        INSURANCE {
            @Override
            Set<SpokenLanguage> apply() {
                // Contributes only when the user is insured and the company has a language,
                // otherwise an empty set.
                if (InsuranceDetails.insured() && InsuranceDetails.company().getLanguage() != null) {
                    return wrapLanguage(InsuranceDetails.company().getLanguage().getSpokenLanguage());
                } else {
                    return Collections.emptySet();
                }
            }
        };

        /**
         * Copies into a new HashSet, so callers never hold the source collection.
         */
        Set<SpokenLanguage> wrapLanguage(Collection<SpokenLanguage> collection) {
            return new HashSet<>(collection);
        }

        /**
         * The single language is wrapped even when null, because singletonList accepts null.
         */
        Set<SpokenLanguage> wrapLanguage(SpokenLanguage language) {
            return new HashSet<>(Collections.singletonList(language));
        }

        abstract Set<SpokenLanguage> apply();
    }
}
