/*
 * Keeps an in-memory, static cache of doctor profiles keyed by profile id, plus the availability
 * status, suggested video fees and referral rules from the last location-based profile request.
 * locationUpdated needs a valid user and a known location. It clears and refills all of this state
 * and then redraws the screen. The loadDoctor variants fetch single profiles and only add or
 * replace entries in mapDoctors. The remaining helpers format doctor and clinic names and compute
 * a doctor's local time, reading the device language, User offsets and the shared flags kept here.
 */
package com.belverex.data;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentProfileDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.ProfilesListDto;
import com.belverex.api.RestController;
import com.belverex.api.SuggestedMaxVideoDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.language.Category;
import com.belverex.language.ChargeIssue;
import com.belverex.language.Countries;
import com.belverex.language.DoctorInfo;
import com.belverex.language.Error;
import com.belverex.language.Fields;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.ProfilePrefix;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Consumer;

/**
 * Cached data for doctors listing
 */
public final class Doctors {

    /**
     * Public and mutable. locationUpdated clears it before refilling, while loadDoctor results
     * only add or overwrite entries, so a single fetched doctor stays cached until the next
     * location refresh.
     */
    public static Map<Integer, ProfileDto> mapDoctors = new HashMap<>();
    /**
     * Both fee maps are null until the first successful location refresh, which the suggested-fee
     * getters check before reading.
     */
    private static Map<Category, SuggestedMaxVideoDto> suggestedMaxVideoFee;
    private static Map<Category, Double> suggestedMinVideoFee;
    /**
     * Null until the first successful location refresh, and then overwritten by each one.
     */
    private static DoctorsAvailabilityEnum currentDoctorsAvailability;
    private static List<InsuranceCommissionsDto> b2cCommissions;
    /**
     * Replaced as a whole on every successful location refresh, so rules from an earlier location
     * never linger.
     */
    private static final Map<Category, List<Category>> REFERRAL_RULES_MAP = new EnumMap<>(Category.class);
    /**
     * These four constants drive encodeClinicName: 52 letters in total, where the first 26 count
     * up from 'A' and the rest count up from 'a'.
     */
    private static final int ENGLISH_ALL_CHARS_AMOUNT = 52;
    private static final int ENGLISH_UPPERCASE_CHARS_AMOUNT = 26;
    private static final char CLINIC_LETTER_UPPERCASE = 'A';
    private static final char CLINIC_LETTER_LOWERCASE = 'a';

    /**
     * Throwing here blocks instantiation even through reflection, so the class is used only
     * through its static members.
     */
    private Doctors() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * True from the moment a location-based profile request is sent until its result or error
     * arrives.
     */
    private static boolean loadingDoctors;
    public static void locationUpdated() {
        locationUpdated(() -> {}, false);
    }
    /**
     * Holds one entry for each location request sent. Only a failed request removes its own entry,
     * and cleanCoordinates empties the whole list.
     */
    private static final Vector<AbstractMap.SimpleImmutableEntry<Double, Double>> COORDINATES = new Vector<>();
    /**
     * Gates the coverage-mismatch dialog. Any loadDoctor error sets it to false, and only
     * dismissing a shown dialog sets it back to true, so failures while the dialog is open neither
     * show another dialog nor run onError again.
     */
    private static boolean loadingMismatchDoctorsPopup = true;

    public static void locationUpdated(Runnable afterAction) {
        locationUpdated(afterAction, false);
    }

    public static void locationUpdated(Runnable afterAction, boolean preselectEvening) {
        // A position of exactly 0.0 and 0.0 counts as no location yet, so the method returns
        // without sending a request or scheduling a retry.
        if (DataLocation.latitude() == 0.0 && DataLocation.longitude() == 0.0) {
            return;
        }

        // Retries after 1000 ms through the no-argument overload, so the retry runs with an empty
        // after-action and no evening preselection.
        if (!User.isValid()) {
            XVL.device.schedule(1000, com.belverex.data.Doctors::locationUpdated);
            return;
        }

        // Captured once so the error handler removes an entry equal to this request's coordinates,
        // even if the location changes while the request is in flight.
        AbstractMap.SimpleImmutableEntry<Double, Double> requestCoordinates = new AbstractMap.SimpleImmutableEntry<>(DataLocation.latitude(), DataLocation.longitude());
        COORDINATES.add(requestCoordinates);
        setDoctorsLoading(true);
        RestController.getProfilesForApp(
                !User.isCustomerSupport(),
                DataLocation.latitude(),
                DataLocation.longitude(),
                InsuranceDetails.getSelectedPolicyId(),
                InsuranceDetails.getSelectedPersonId(),
                preselectEvening,
                new RestController.Callback<>() {
                    @Override
                    public void result(ProfilesListDto listProfilesDto) {
                        setDoctorsLoading(false);
                        // Clearing before filling means a doctor missing from the new result drops
                        // out of the cache. An empty or null profile list therefore leaves the
                        // cache empty.
                        Doctors.mapDoctors.clear();
                        currentDoctorsAvailability = listProfilesDto.getDoctorsAvailabilityStatus();
                        suggestedMinVideoFee = listProfilesDto.getSuggestedMinVideoFeePerSpecialty();
                        suggestedMaxVideoFee = listProfilesDto.getSuggestedMaxVideoLocationIdAndFeePerSpecialty();

                        if (!CollectionUtils.isEmpty(listProfilesDto.getProfiles())) {
                            fillDoctorsMap(listProfilesDto.getProfiles());
                        }

                        REFERRAL_RULES_MAP.clear();
                        REFERRAL_RULES_MAP.putAll(listProfilesDto.getRequestedToReferralSpecialties());

                        // Sets the analytics flag once, when a location is available and the home
                        // patient page is showing. Nothing in this class resets it.
                        if (DataLocation.available() && !MixpanelEvents.isSendEvent && Objects.nonNull(XVL.screen.getContainer())  && XVL.screen.getContainer().page() instanceof HomePatientController) {
                            MixpanelEvents.isSendEvent = true;
                        }

                        // The screen is redrawn before afterAction runs, so the after-action sees
                        // the refreshed cache.
                        XVL.screen.update();

                        if (Objects.nonNull(afterAction)) {
                            afterAction.run();
                        }
                    }

                    @Override
                    public void error(Error error, String errorMessage, Map<String, Object> errorDetails) {
                        // HTTP errors switch to offline mode when it is available. Every other
                        // error goes through fatalError.
                        setDoctorsLoading(false);
                        COORDINATES.remove(requestCoordinates);
                        if (error == Error.HTTP && OfflineMode.available()) {
                            OfflineMode.on();
                        } else {
                            error.fatalError();
                        }
                    }
                }
        );
    }

    public static void setDoctorsLoading(boolean value) {
        loadingDoctors = value;
    }

    public static boolean isLoading() {
        return loadingDoctors;
    }

    public static Double suggestedMinVideoFee(Category category) {
        // Returns null before the first refresh or when the category has no entry.
        return suggestedMinVideoFee == null ? null : suggestedMinVideoFee.get(category);
    }

    public static Double suggestedMaxVideoFee(Category category) {
        // Returns null only before the first refresh. After that, the category must have an entry,
        // because the value's getter is called directly.
        return suggestedMaxVideoFee == null ? null : suggestedMaxVideoFee.get(category).getSuggestedMaxVideoFee();
    }

    public static int suggestedMaxVideoAsapLocationId(Category category) {
        // Returns 0 before fees are loaded. After that, it has the same precondition as
        // suggestedMaxVideoFee.
        return suggestedMaxVideoFee == null ? 0 : suggestedMaxVideoFee.get(category).getSuggestedMaxVideoLocationId();
    }

    /**
     * Returns the upper-bound location id for home or clinic visits. Any other location type gives
     * 0.
     */
    public static int suggestedMaxOfflineAsapLocationId(ProfilePriceRangeDto dto, LocationType locationType) {
        if (locationType == LocationType.HOME_VISIT) {
            return dto.getLocationIdHomeTo();
        } else if (locationType == LocationType.CLINIC_VISIT) {
            return dto.getLocationIdClinicTo();
        } else {
            return 0;
        }
    }

    public static List<InsuranceCommissionsDto> b2cCommissions() {
        return b2cCommissions;
    }

    public static void setB2cCommissions(List<InsuranceCommissionsDto> b2cCommissions) {
        com.belverex.data.Doctors.b2cCommissions = b2cCommissions;
    }

    /**
     * A null profile yields an empty string. All three public overloads share the same private
     * formatter.
     */
    public static String getDoctorName(ProfileDto profile) {
        if (profile == null) {
            return "";
        }
        return getDoctorName(profile.getPrefix(), profile.getName(), profile.getLastName(), profile.getPseudonym());
    }

    public static String getDoctorName(AppointmentProfileDto profile) {
        if (profile == null) {
            return "";
        }
        return getDoctorName(profile.getPrefix(), profile.getName(), profile.getLastName(), profile.getPseudonym());
    }

    public static String getDoctorName(ProfileRevisionDto profile) {
        if (profile == null) {
            return "";
        }
        return getDoctorName(profile.getPrefix(), profile.getName(), profile.getLastName(), profile.getPseudonym());
    }

    /**
     * Builds the name from the first name, then a space and the last name when each part is
     * non-empty. For example, "Anna" and "Smith" give "Anna Smith" before any prefix is added.
     */
    private static String getDoctorName(ProfilePrefix prefix, String name, String lastName, String pseudonym) {
        String profName = "";
        profName += StringUtils.isEmpty(name) ? "" : name;
        profName += StringUtils.isEmpty(lastName) ? "" : " " + lastName;

        // A prefix is added only to a non-empty name. If the name's text direction matches the UI
        // language, the local prefix form is used. A left-to-right name in a right-to-left UI gets
        // the English form. A right-to-left name in a left-to-right UI gets no prefix.
        if ((prefix != null) && (prefix != ProfilePrefix.NONE)) {
            if (!profName.isEmpty()) {
                if (StringUtils.isRightToLeft(profName) == XVL.device.language().isRightToLeft()) {
                    profName = prefix.local() + " " + profName;
                } else if (!StringUtils.isRightToLeft(profName) && XVL.device.language().isRightToLeft()) {
                    profName = prefix.english() + " " + profName;
                }
            }
        }

        // The composed name takes precedence, so the pseudonym is used only when both name parts
        // are empty.
        if (!profName.isEmpty()) {
            pseudonym = profName;
        }

        if (pseudonym == null) {
            return "";
        }

        // In a right-to-left UI, one trailing period is dropped, so "X." becomes "X".
        if (XVL.device.language().isRightToLeft() && pseudonym.endsWith(".")) {
            return pseudonym.substring(0, pseudonym.length() - 1);
        } else {
            return pseudonym;
        }
    }

    /**
     * Returns device time shifted by the profile's delta in minutes. Only customer support adds
     * the user offset minus the support offset, with null offsets read as 0. For example, offsets
     * 120 and 60 with a delta of 30 give +90 minutes, while other users get +30.
     */
    public static LocalDateTime getDoctorLocalDateTime(ProfileDto profile) {
        if (User.translationMode) {
            return XVL.device.getCurrentDateTime(0);
        } else {
            int minuteOffsetUser = (User.minuteOffsetUser == null) ? 0 : User.minuteOffsetUser;
            int minuteOffsetCS = (User.minuteOffsetCS == null) ? 0 : User.minuteOffsetCS;

            if (User.isCustomerSupport()) {
                minuteOffsetUser -= minuteOffsetCS;
            } else {
                minuteOffsetUser = 0;
            }

            return XVL.device.getCurrentDateTime(0).plusMinutes(minuteOffsetUser + profile.getDeltaTime());
        }
    }

    /**
     * Uses the same rule as the profile overload, with the delta taken from the appointment's
     * profile details.
     */
    public static LocalDateTime getDoctorLocalDateTime(AppointmentGetDto appointmentGetDto) {
        if (User.translationMode) {
            return XVL.device.getCurrentDateTime(0);
        } else {
            int minuteOffsetUser = (User.minuteOffsetUser == null) ? 0 : User.minuteOffsetUser;
            int minuteOffsetCS = (User.minuteOffsetCS == null) ? 0 : User.minuteOffsetCS;

            if (User.isCustomerSupport()) {
                minuteOffsetUser -= minuteOffsetCS;
            } else {
                minuteOffsetUser = 0;
            }

            return XVL.device.getCurrentDateTime(0).plusMinutes(minuteOffsetUser + appointmentGetDto.getProfileDetails().getProfilesDelta());
        }
    }

    public static String getSingleClinicName(LocationDto location) {
        if (location == null) {
            return null;
        }

        // Home and video visits get fixed localized labels. Any other type uses the location's own
        // name, or the generic clinic label when the name is null.
        return switch (location.getType()) {
            case HOME_VISIT -> XVL.formatter.format(Fields.HOME_VISIT);
            case VIDEO_VISIT -> XVL.formatter.format(Category.ONLINE_DOCTOR);
            default ->
                    location.getName() == null ? XVL.formatter.format(ProfilePrefix.CLINIC) : location.getName();
        };
    }

    public static String getSingleClinicName(AppointmentGetDto location) {
        if (location == null) {
            return null;
        }

        // Both home appointment types map to the same home-visit label.
        return switch (location.getAppointmentType()) {
            case REGULAR_HOME, URGENT_HOME -> XVL.formatter.format(Fields.HOME_VISIT);
            case VIDEO_VISIT -> XVL.formatter.format(Category.ONLINE_DOCTOR);
            default -> location.getProfileDetails().getClinicName() == null ?
                    XVL.formatter.format(ProfilePrefix.CLINIC) :
                    location.getProfileDetails().getClinicName();
        };
    }

    /**
     * Clinic names are resolved against the given list, and the order of that list decides the
     * letter code.
     */
    private static String getClinicNameFromList(List<LocationDto> locations, LocationDto location) {
        if (location == null) {
            return null;
        }

        switch (location.getType()) {
            case HOME_VISIT -> {
                return XVL.formatter.format(Fields.HOME_VISIT);
            }
            case VIDEO_VISIT -> {
                return XVL.formatter.format(Category.ONLINE_DOCTOR);
            }
            default -> {
                if (location.getName() != null) {
                    return location.getName();
                } else if (locations.stream().filter(currentLocation -> currentLocation.getStatus() == LocationStatus.ENABLED && currentLocation.getType() == LocationType.CLINIC_VISIT).count() == 1) {
                    return XVL.formatter.format(ProfilePrefix.CLINIC);
                }

                // i counts the clinic-visit entries before the target, and the target is matched
                // by reference. That count becomes the code. For example, in [home, clinic,
                // target] the target gets encodeClinicName(1), which is "B".
                int i = 0;
                String name = null;
                for (LocationDto dto : locations) {
                    if (dto == location) {
                        name = XVL.formatter.format(DoctorInfo.CLINIC_ENCODED, encodeClinicName(i));
                        // The generated name is stored on the location, so later calls return it
                        // through getName without recounting.
                        location.setName(name);

                        i++;
                    } else if (dto.getType() == LocationType.CLINIC_VISIT) {
                        i++;
                    }

                }

                // If the count ends at 1, the generic label is returned instead of the code. When
                // the target is not in the list, name stays null.
                if (i == 1) {
                    return XVL.formatter.format(ProfilePrefix.CLINIC);
                }
                return name;

            }
        }
    }

    /**
     * Works like bijective base 52: 0 gives "A", 25 gives "Z", 26 gives "a", 51 gives "z", 52
     * gives "AA" and 53 gives "AB".
     */
    private static String encodeClinicName(int index) {
        StringBuilder charName = new StringBuilder();

        for (int i = index + 1; i > 0; i /= ENGLISH_ALL_CHARS_AMOUNT) {
            // Decrementing before taking the remainder is what makes the scheme bijective. For 52,
            // i starts at 53 and drops to 52, giving 'A'. Then 52/52 = 1 drops to 0, giving
            // another 'A', which yields "AA".
            i -= 1;
            char ch = i % ENGLISH_ALL_CHARS_AMOUNT < ENGLISH_UPPERCASE_CHARS_AMOUNT ? CLINIC_LETTER_UPPERCASE : CLINIC_LETTER_LOWERCASE;
            ch += (char) (i % ENGLISH_ALL_CHARS_AMOUNT % ENGLISH_UPPERCASE_CHARS_AMOUNT);
            charName.insert(0, ch);
        }

        return charName.toString();
    }

    public static String getClinicNameFromAppointment(AppointmentGetDto appointment) {
        if (appointment == null) {
            return null;
        }

        // Branches on the location type that matches the appointment type, rather than on the
        // appointment type itself.
        return switch (appointment.getAppointmentType().getMatchingLocation()) {
            case HOME_VISIT -> XVL.formatter.format(Fields.HOME_VISIT);
            case VIDEO_VISIT -> XVL.formatter.format(Category.ONLINE_DOCTOR);
            default -> appointment.getProfileDetails().getClinicName() != null ?
                    appointment.getProfileDetails().getClinicName() :
                    XVL.formatter.format(ProfilePrefix.CLINIC);
        };
    }

    /**
     * This call may store a generated letter name on the passed location.
     */
    public static String getClinicName(ProfileDto doctor, LocationDto location) {
        return getClinicNameFromList(doctor.getLocations(), location);
    }

    public static String getClinicNameForEditRequest(ProfileDto doctor, LocationDto location) {
        // Home visits get ": " and the city appended. Other types, or a null location, get nothing
        // extra.
        String localityName = location != null && location.getType() == LocationType.HOME_VISIT ? ": " + location.getCity() : "";
        return getClinicNameFromList(doctor.getLocations(), location) + localityName;
    }

    /**
     * Names are resolved against the sorted list from ToolsForAppointment, so letter codes follow
     * that order rather than the doctor's stored order.
     */
    public static String getEnableClinicName(ProfileDto doctor, LocationDto location, int policyId, Category specialty) {
        List<LocationDto> locations = ToolsForAppointment.sortEnableWorkingClinicHomeLast(doctor, policyId, specialty);
        return getClinicNameFromList(locations, location);
    }

    /**
     * Fetches one profile with the selected insurance, location id 0 and the current country. The
     * result is merged into the cache and the screen is redrawn. onError runs only when the dialog
     * gate is open.
     */
    public static void loadDoctor(final int id, Runnable onError) {
        RestController.getProfilesForApp(new Integer[]{id},
                InsuranceDetails.getSelectedPolicyId(),
                InsuranceDetails.getSelectedPersonId(),
                0,
                DataLocation.country(),
                new RestController.Callback<>() {
                    @Override
                    public void result(List<ProfileDto> profiles) {
                        fillDoctorsMap(profiles);
                        XVL.screen.update();
                    }

                    @Override
                    public void error(Error error, String errorMessage, Map<String, Object> errorDetails) {
                        if (loadingMismatchDoctorsPopup) {
                            ToolsForDoctor.createCoverageMismatchDialog()
                                    .onDismiss(() -> loadingMismatchDoctorsPopup = true).makePersistent();

                            onError.run();
                        }
                        loadingMismatchDoctorsPopup = false;
                    }
                });
    }

    public static void loadDoctor(final int id) {
        com.belverex.data.Doctors.loadDoctor(id, () -> {});
    }

    /**
     * Works like the previous overload, with the policy, person and country passed in explicitly.
     */
    public static void loadDoctor(final int id, int policyId, int personId, Countries countryId, Runnable onError) {
        RestController.getProfilesForApp(new Integer[]{id}, policyId, personId, 0, countryId, new RestController.Callback<>() {
            @Override
            public void result(List<ProfileDto> profiles) {
                fillDoctorsMap(profiles);
                XVL.screen.update();
            }

            @Override
            public void error(Error error, String errorMessage, Map<String, Object> errorDetails) {
                if (loadingMismatchDoctorsPopup) {
                    ToolsForDoctor.createCoverageMismatchDialog()
                            .onDismiss(() -> loadingMismatchDoctorsPopup = true).makePersistent();

                    onError.run();
                }
                loadingMismatchDoctorsPopup = false;
            }
        });
    }

    /**
     * No screen update happens here. afterAction receives the cached entry for id, which is null
     * when the response did not include that doctor.
     */
    public static void loadDoctor(final int id, int policyId, int personId, int locationId, double latitude, double longitude, boolean preselectFirstAvailableSlot, Consumer<ProfileDto> afterAction, Runnable onError) {
        RestController.getProfilesForApp(true, new Integer[]{id}, policyId, personId, locationId, latitude, longitude, preselectFirstAvailableSlot, new RestController.Callback<>() {
            @Override
            public void result(List<ProfileDto> profiles) {
                fillDoctorsMap(profiles);

                if (Objects.nonNull(afterAction)) {
                    afterAction.accept(mapDoctors.get(id));
                }
            }

            @Override
            public void error(Error error, String errorMessage, Map<String, Object> errorDetails) {
                // With an onError handler present, NOT_FOUND evicts the doctor from the cache
                // before running onError. Every other error falls back to the callback's default
                // error handling.
                if (Error.NOT_FOUND == error && Objects.nonNull(onError)) {
                    mapDoctors.remove(id);
                    onError.run();
                } else {
                    RestController.Callback.super.error(error, errorMessage, errorDetails);
                }
            }
        });
    }

    public static void loadDoctor(final int id, int policyId, int personId, int locationId, Countries countryId, Consumer<ProfileDto> onSuccess, Runnable onError) {
        RestController.getProfilesForApp(new Integer[]{id}, policyId, personId, locationId, countryId, new RestController.Callback<>() {
            @Override
            public void result(List<ProfileDto> profiles) {
                fillDoctorsMap(profiles);
                // The response must hold at least one profile, because the first one is passed to
                // onSuccess.
                onSuccess.accept(profiles.get(0));
                XVL.screen.update();
            }

            @Override
            public void error(Error error, String errorMessage, Map<String, Object> errorDetails) {
                if (loadingMismatchDoctorsPopup) {
                    ToolsForDoctor.createCoverageMismatchDialog()
                            .onDismiss(() -> loadingMismatchDoctorsPopup = true).makePersistent();

                    onError.run();
                }
                loadingMismatchDoctorsPopup = false;
            }
        });
    }

    /**
     * Falls back to the selected case's country when no location country is known and the Cases
     * module is active. The profile is not cached, and no error callback is supplied.
     */
    public static void loadDoctor(final Integer id, Consumer<ProfileDto> onSuccess) {
        Countries country = DataLocation.country();

        if (Objects.isNull(country) && SharedContext.getCurrentlyActiveModule() == ModuleType.CASES) {
            country = CasesState.getInstance().getSelectedCase().getCountry();
        }

        RestController.getProfilesForApp(new Integer[]{id},
                InsuranceDetails.getSelectedPolicyId(),
                InsuranceDetails.getSelectedPersonId(),
                0,
                country,
                list -> {
                    onSuccess.accept(list.get(0));
                    XVL.screen.update();
                });
    }

    /**
     * A later entry with the same id overwrites an earlier one. Entries for other ids are kept.
     */
    private static void fillDoctorsMap(List<ProfileDto> profiles) {
        for (ProfileDto profile : profiles) {
            mapDoctors.put(profile.getProfileId(), profile);
        }
    }

    private static int calculateDoctorRating(double details) {
        // Truncates toward zero, so 4.7 gives 4.
        return (int) details;
    }

    public static int calculateDoctorRating(ProfileDto doctor) {
        return calculateDoctorRating(doctor.getDoctorReviewRating());
    }

    public static void cleanCoordinates() {
        COORDINATES.clear();
    }

    public static ChargeIssue getChargeIssue(boolean issuedPayments) {
        return issuedPayments ? ChargeIssue.HAS_ISSUES : ChargeIssue.NO_ISSUES;
    }

    public static DoctorsAvailabilityEnum getCurrentDoctorsAvailability() {
        return currentDoctorsAvailability;
    }

    /**
     * Returns null for a specialty without rules, and before the first location refresh.
     */
    public static List<Category> getReferralSpecialties(Category specialty) {
        return REFERRAL_RULES_MAP.get(specialty);
    }
}
