/*
 * Builds the property values and identity calls for analytics events, and defines the shared event
 * and property names as string constants on one interface. Most helpers in the nested Utils class
 * read global app state (User, UserDetails, DoctorsListState, WizardState, MainContainer) and turn
 * doctor, location, filter and appointment data into lower-case, underscore-separated values or
 * small maps. Callers merge those maps and should pass them through
 * formatPropertyValuesBeforeSend, which rewrites string and dictionary values in place before
 * sending. Deep-link handling runs as one ordered pass: setupDeepLinkData clears the static
 * deep-link fields on User, then refills them from the link URL and the event data. identify keeps
 * the device's analytics identity in step with the logged-in subscriber and remembers the last id
 * it set.
 */
package com.belverex.analytics;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.analytics.objects.DoctorCardType;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.api.PersonDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.DoctorsAvailabilityEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctor.SectionName;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.filterview.sort.SortDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Gender;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.language.UserSource;
import com.belverex.support.chatview.ChatState;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.ToolsForWizard;
import com.belverex.wizard.WizardForm;
import com.belverex.wizard.WizardState;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Every constant declared on this interface is implicitly public static final, so event and
 * property names are read as MixpanelAnalytics.NAME, and Utils uses several of them without a
 * prefix.
 */
public interface MixpanelAnalytics {

    /**
     * Static-only helper holder; the only mutable state is lastIdentifiedUserId and the PROPS
     * scratch map, both shared by every caller.
     */
    final class Utils {

        /**
         * Throwing here, not just making the constructor private, also stops instances created
         * through reflection.
         */
        private Utils() {
            throw new UnsupportedOperationException("Operation not supported");
        }

        /**
         * Grant set for internal staff roles; isAdmin passes the whole array to
         * UserDetails.hasGrant in a single call.
         */
        private static final GrantEnum[] INTERNAL_ADMIN_GRANT_ENUM_LIST = new GrantEnum[] { GrantEnum.ADMIN,
                GrantEnum.OPERATION_ADMIN, GrantEnum.DATA_ENTRY_ACCESS, GrantEnum.PRODUCT, GrantEnum.BILLING, GrantEnum.FINANCE, GrantEnum.BPO,
                GrantEnum.BPO_PHILIPPINES };
        /**
         * Query keys looked up both in the event data map and as raw text inside the deep-link URL
         * by setupDeepLinkData.
         */
        public static final String PREFIX_DEEP_LINK_SOURCE = "deep-link-source";
        public static final String PREFIX_IDENTIFIER = "identifier";
        public static final String PREFIX_LINK_ENGINE_REFERENCE_ID = "reference-id";
        public static final String DEEP_LINK_SOURCE_POPUP = "popup";
        /**
         * Zero means no identity set yet; a subscriber id of zero is never identified, so zero is
         * not confused with a real user.
         */
        private static int lastIdentifiedUserId = 0;
        /**
         * Reused by getPropertiesAsJson on every call instead of allocating a new map.
         */
        private final static Map<String, Object> PROPS = new HashMap<>();

        /*
         * Sets up mixpanel identity if user logged in or registered
         */
        public static void identify() {
            // Runs only for non-support users, a non-zero subscriber id that differs from the last
            // one identified, and a loaded analytics app, so calling identify repeatedly for the
            // same user is a no-op.
            if (!User.isCustomerSupport() && lastIdentifiedUserId != UserDetails.subscriberId() && UserDetails.subscriberId() != 0 &&
                    XVL.device.isMixpanelAppLoaded()) {
                // Reset first so events from the new subscriber are not attached to the previous
                // identity.
                XVL.device.analyticsMixpanelReset();
                XVL.device.analyticsMixpanelIdentity(String.valueOf(UserDetails.subscriberId()));
                // Recorded only after a successful reset and identify; if the app was not loaded,
                // a later call will try again.
                lastIdentifiedUserId = UserDetails.subscriberId();
            }
        }

        public static boolean isAdmin() {
            return UserDetails.hasGrant(INTERNAL_ADMIN_GRANT_ENUM_LIST);
        }

        public static boolean isUnknownSubscriber() {
            return !User.isRegistered();
        }

        /**
         * Mutates the given map in place and returns that same map, so callers may use either
         * reference; a null or empty map yields null, which callers must handle.
         */
        public static Map<String, Object> formatPropertyValuesBeforeSend(Map<String, Object> analyticsProps) {
            if (analyticsProps == null || analyticsProps.isEmpty()) {
                return null;
            }
            for (Map.Entry<String, Object> entry : analyticsProps.entrySet()) {
                Object prop = entry.getValue();
                // Each entry becomes lower case with spaces as underscores, e.g. "Clinic Visit"
                // becomes "clinic_visit"; values of other types are left as they are.
                if (prop instanceof String) {
                    entry.setValue(formatValue((String) prop));
                } else if (prop instanceof Language.Dictionary) {
                    entry.setValue(formatValue((Language.Dictionary) prop));
                } else if (prop instanceof List<?>) {
                    List<?> propList = (List<?>) prop;
                    // An empty list passes allMatch and is replaced by a new empty list; a list
                    // with any item that is neither a dictionary nor a string keeps its original
                    // items.
                    if (propList.stream().allMatch((item) -> item instanceof Language.Dictionary || item instanceof String)) {
                        entry.setValue(formatValues(propList));
                    } else {
                        entry.setValue(prop);
                    }
                }
            }
            return analyticsProps;
        }

        /**
         * Example: "Home Visit" gives "home_visit"; only spaces are replaced, other punctuation is
         * kept.
         */
        private static String unifySendingValue (String value) {
            return value.toLowerCase().replace(" ", "_");
        }

        public static String formatValue(String value) {
            if (StringUtils.isEmpty(value)) {
                // An empty value is sent as the literal text "null" (DEFAULT_VALUE), so the
                // property is still present on the event.
                return DEFAULT_VALUE;
            }
            return unifySendingValue(value);
        }

        /**
         * Card-level properties for one doctor profile; the id, distance, prescription, fee and
         * location types are added only for doctors that are neither offline nor video ASAP
         * doctors.
         */
        public static Map<String, Object> formatProfileInfo(ProfileDto profileDto, Category category) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("doctor_card_type", Utils.formatValue(DoctorCardType.getDoctorCardTypeById(profileDto).name()));
            // One-based position in the list currently shown; 0 when the profile is not in it.
            resultMap.put("card_rank", getProfileRankByList(profileDto));
            Map<Integer, Boolean> hideFeesMap = DoctorsListState.getInstance().getIsCoverageAvailableByProfile();
            // The map answers whether coverage is available for a profile, and the fee is shown
            // only when it is not; e.g. an entry of profile 42 mapped to true gives is_fee_visible
            // false. Profiles absent from the map get no is_fee_visible property at all.
            if (hideFeesMap != null && !hideFeesMap.isEmpty() && hideFeesMap.containsKey(profileDto.getProfileId()))
                resultMap.put("is_fee_visible", !hideFeesMap.get(profileDto.getProfileId()));
            resultMap.put("doctor_category_list", formatValues(profileDto.getSpecialty()));

            if (!ToolsForDoctor.isOfflineAsapDoctor(profileDto) && !ToolsForDoctor.isVideoAsapDoctor(profileDto)) {
                resultMap.put(MixpanelAnalytics.DOCTOR_ID, String.valueOf(profileDto.getProfileId()));
                resultMap.put("distance_from_user", distanceInKm(ToolsForDoctor.distanceDoctor(profileDto.getLocations())));
                Set<LocationType> selectedLocationTypes = DoctorsListState.getInstance().getFilter().getState().getLocationFilterState().getSelectedSet();
                // The prescription flag is reported only when the doctor has an enabled video
                // location and the user's location filter includes video visits; otherwise the key
                // is omitted.
                boolean isPrescriptionAvailable = profileDto.getLocations().stream().anyMatch(l -> l.getType() == LocationType.VIDEO_VISIT
                        && l.getStatus() == LocationStatus.ENABLED) && !CollectionUtils.isEmpty(selectedLocationTypes)
                        && selectedLocationTypes.contains(LocationType.VIDEO_VISIT);
                if (isPrescriptionAvailable) {
                    resultMap.put("is_can_prescribe", ToolsForDoctor.isPrescriptionForCurrentSubscriber(profileDto));
                }
                // The doctor price for the category is converted from the profile's currency to
                // USD and then formatted with USD rules, so fees from different currencies are
                // comparable.
                resultMap.put("doctor_fee", formatAmountByCurrency(CurrencyProvider.convertAmount(
                        ToolsForDoctor.getDoctorPrice(profileDto,
                                category), profileDto.getCurrency(), Currency.USD)));

                // Collecting into a set drops duplicate types, so a doctor with two enabled
                // clinics lists clinic visit once; disabled locations are skipped.
                resultMap.put("location_type_list",
                        formatValues(profileDto.getLocations().stream()
                                .filter(locationDto -> locationDto.getStatus() == LocationStatus.ENABLED)
                                .map(LocationDto::getType).collect(Collectors.toSet())));
            }
            return resultMap;
        }

        /**
         * Properties for one location's slot view; the fee is the minimum for the specialty being
         * booked, computed over this single location only and reported in USD.
         */
        public static Map<String, Object> formatClinicTimeSlots(LocationDto locationDto, ProfileDto profileDto, String firstAvailableTimeSlot, Category category) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("distance_from_user", distanceInKm(ToolsForDoctor.distanceDoctor(locationDto)));
            resultMap.put("earliest_slot_available", firstAvailableTimeSlot);
            resultMap.put(MixpanelAnalytics.FEE, formatAmountByCurrency(CurrencyProvider.convertAmount(ToolsForDoctor.minFee(profileDto,
                    Collections.singletonList(locationDto), ToolsForDoctor.getBookDoctorSpeciality()), profileDto.getCurrency(), Currency.USD)));
            resultMap.put("is_fee_visible", isFeeVisibleForLocation(locationDto, category));
            resultMap.put("location_id", locationDto.getLocationId());
            return resultMap;
        }

        /**
         * True unless some availability chunk for the category is COVERED with both working-hours
         * and off-hours fees at zero; a category with no chunks gives an empty stream and so true.
         */
        private static boolean isFeeVisibleForLocation(LocationDto location, Category category) {
            return CollectionUtils.emptyIfNull(location.getSpecialtyHours().get(category)).stream()
                    .noneMatch(chunk -> chunk.getLocationAvailabilityStatus() == ChunkStatusEnum.COVERED &&
                            chunk.getFeeWorkingHours() == 0 && chunk.getFeeOffHours() == 0);
        }

        /**
         * Scans the whole list and keeps the last match, so a duplicated profile id reports its
         * later position; e.g. a match at index 1 of three gives rank 2.
         */
        private static int getProfileRankByList(ProfileDto profileDto) {
            List<ProfileDto> doctorsList = DoctorsListState.getInstance().getDoctorsForMixPanel();
            int rank = 0;
            for (int i = 0; i < doctorsList.size(); i++) {
                if (doctorsList.get(i).getProfileId() == profileDto.getProfileId()) {
                    rank = i + 1;
                }
            }
            return rank;
        }

        /**
         * Dictionaries are always reported by their English text, whatever the app language, so
         * values stay the same across locales.
         */
        public static String formatValue(Language.Dictionary value) {
            if (value == null) {
                return DEFAULT_VALUE;
            }
            return unifySendingValue(value.english());
        }

        /**
         * Items that are not dictionaries are cast to String; an empty or null-like collection (as
         * CollectionUtils.isEmpty reports it) yields a new mutable empty list.
         */
        public static List<String> formatValues(Collection<?> values) {
            if (CollectionUtils.isEmpty(values)) {
                return new ArrayList<>();
            }
            return values.stream().map(value -> {
                if (value instanceof Language.Dictionary) {
                    return formatValue((Language.Dictionary) value);
                } else {
                    return formatValue((String) value);
                }
            }).collect(Collectors.toList());
        }

        /**
         * Priority is the deep-link source in the event data, then the previous page, then the
         * "null" placeholder.
         */
        public static String getSourcePage(Map<String, String> eventData) {
            if (eventData != null && eventData.get(PREFIX_DEEP_LINK_SOURCE) != null) {
                return eventData.get(PREFIX_DEEP_LINK_SOURCE);
            } else if (MainContainer.previousPage() != null) {
                return MainContainer.previousPage();
            }
            return DEFAULT_VALUE;
        }

        /**
         * eventData must not be null, since it is read directly; all deep-link fields on User are
         * cleared first so values from an earlier link never leak into this one.
         */
        public static void setupDeepLinkData(Map<String, String> eventData, String url) {
            User.deepLinkSources.clear();
            User.deepLinkIdentifier = null;
            User.deepLinkAffiliate = null;
            User.deepLinkEngineReference = null;

            // Affiliate is resolved before the data params are built; if the URL holds
            // direct-clinic but no part with "doctor", the affiliate stays null from the reset
            // above.
            setupDeepLinkAffiliate(url);

            setupDeepLinkDataParams(eventData);

            if (!StringUtils.isEmpty(eventData.get(PREFIX_DEEP_LINK_SOURCE))) {
                // Sources from event data are formatted, e.g. "Direct Clinic" becomes
                // "direct_clinic", while sources parsed from the URL below are added as raw text.
                User.deepLinkSources.add(formatValue(eventData.get(PREFIX_DEEP_LINK_SOURCE)));
            }
            if (!StringUtils.isEmpty(eventData.get(PREFIX_IDENTIFIER))) {
                User.deepLinkIdentifier = eventData.get(PREFIX_IDENTIFIER);
            }
            if (!StringUtils.isEmpty(eventData.get(PREFIX_LINK_ENGINE_REFERENCE_ID))) {
                User.deepLinkEngineReference = eventData.get(PREFIX_LINK_ENGINE_REFERENCE_ID);
            }

            // URL parameters are read after the event data, so an identifier or reference id found
            // in the URL overwrites the event-data value, and URL sources are appended after it.
            if (url != null && url.contains(PREFIX_DEEP_LINK_SOURCE)) {
                // Parsing starts at the first deep-link-source occurrence, so parameters before it
                // in the URL are not examined.
                String[] separatedParametersOfLinkByAnd = url.substring(url.indexOf(PREFIX_DEEP_LINK_SOURCE)).split("&");
                for (String splittedFields : separatedParametersOfLinkByAnd) {
                    // Matching is by substring containment, so a part is checked against all three
                    // keys and may set more than one field.
                    if (splittedFields.contains(PREFIX_DEEP_LINK_SOURCE)) {
                        User.deepLinkSources.add(getFieldValue(splittedFields));
                    }
                    if (splittedFields.contains(PREFIX_IDENTIFIER)) {
                        User.deepLinkIdentifier = getFieldValue(splittedFields);
                    }
                    if (splittedFields.contains(PREFIX_LINK_ENGINE_REFERENCE_ID)) {
                        User.deepLinkEngineReference = getFieldValue(splittedFields);
                    }
                }
            }
        }

        /**
         * Starts from a copy of every event-data entry, then adds the current source list under
         * the source key.
         */
        private static void setupDeepLinkDataParams(Map<String, String> eventData) {
            User.deepLinkDataParams.clear();
            User.deepLinkDataParams.putAll(eventData);
            User.deepLinkDataParams.put(SOURCE, User.deepLinkSources);
            final String insId = MainContainer.parameter(InsuranceIdFieldsEnum.COMPANY);
            Objects.nonNull(insId);
            // Insurance keys are added only when the company parameter exists: the company value
            // under the key "company", and under "identifiers" the lower-cased names of every
            // InsuranceIdFieldsEnum field whose parameter is present.
            if (insId != null) {
                User.deepLinkDataParams.put(unifySendingValue(InsuranceIdFieldsEnum.COMPANY.name()), MainContainer.parameter(InsuranceIdFieldsEnum.COMPANY));
                List<String> selectedIds = Arrays.stream(InsuranceIdFieldsEnum.values())
                        .filter(id -> Objects.nonNull(MainContainer.parameter(id)))
                        .map(i -> Utils.unifySendingValue(i.name()))
                        .collect(Collectors.toList());
                User.deepLinkDataParams.put(IDENTIFIERS, selectedIds);
            }
        }

        private static String getFieldValue(String field) {
            // Returns the text between the first and second "=", or an empty string when there is none.
            String[] keyAndValue = field.split("=", -1);
            return keyAndValue.length > 1 ? keyAndValue[1] : "";
        }

        private static void setupDeepLinkAffiliate(String url) {
            // For direct-clinic links the affiliate is the text after the first "=" of the last
            // part containing "doctor"; other links fall back to getAffiliate.
            if (url != null && url.contains("direct-clinic")) {
                String[] partsOfDirectClinicLink = url.substring(url.indexOf("direct-clinic"))
                        .split("&");
                for (String part : partsOfDirectClinicLink) {
                    if (part.contains("doctor")) {
                        User.deepLinkAffiliate = part.split("=")[1];
                    }
                }
            } else {
                User.deepLinkAffiliate = getAffiliate();
            }
        }

        /**
         * The user's own affiliate id wins over the insurance company parameter; null when neither
         * is set.
         */
        public static String getAffiliate() {
            if (isUserHasAffiliate()) {
                return UserDetails.affiliateId();
            }
            if (!StringUtils.isEmpty(MainContainer.parameter(InsuranceIdFieldsEnum.COMPANY))) {
                return MainContainer.parameter(InsuranceIdFieldsEnum.COMPANY);
            }
            return null;
        }

        /**
         * Example: with no user affiliate and sources ["direct_clinic"], equalsIgnoreCase matches
         * DIRECT_CLINIC and the result is "profile"; any other source list gives "partner".
         */
        public static String getDeepLinkAffiliateType(List<String> deepLinkSources) {
            if (isUserHasAffiliate()) {
                return AFFILIATE;
            }
            if (deepLinkSources.stream().anyMatch(deepLink -> UserSource.DIRECT_CLINIC.name().equalsIgnoreCase(deepLink))) {
                return "profile";
            } else {
                return "partner";
            }
        }

        private static boolean isUserHasAffiliate() {
            return !StringUtils.isEmpty(UserDetails.affiliateId());
        }

        /**
         * PROPS is cleared on each call, so the JSON holds only this one key and value; the map
         * contents are replaced by the next call.
         */
        public static String getPropertiesAsJson(String propKey, Object propVal) {
            PROPS.clear();
            PROPS.put(propKey, propVal);
            return XVL.formatter.generateJSON(PROPS);
        }

        /**
         * Only when UserDetails.doctor(null) is true: "general" when no chat tag is active,
         * otherwise the active tag id as text; every other user gets null.
         */
        public static String getMessageTag() {
            String messageTagId = null;
            if(UserDetails.doctor(null)){
                if(ChatState.getInstance().getActiveTag() == null)
                    return "general";
                else
                    messageTagId = String.valueOf(ChatState.getInstance().getActiveTag().getTagId());
            }
            return messageTagId;
        }

        public static List<String> getEnabledOptions(boolean isTodayEnabledConfig, boolean isTomorrowEnabledConfig, boolean isDayafterEnabledConfig) {
            List<String> enabledMainCalendarOptions = new ArrayList<>();
            if (!isTodayEnabledConfig) {
                enabledMainCalendarOptions.add(SectionName.TODAY.name());
            }
            if (!isTomorrowEnabledConfig) {
                enabledMainCalendarOptions.add(SectionName.TOMORROW.name());
            }
            if (!isDayafterEnabledConfig) {
                enabledMainCalendarOptions.add(SectionName.DAYAFTER.name());
            }
            return enabledMainCalendarOptions;
        }

        /**
         * "new_card" is always listed first; the stored card and the two device wallets follow
         * only when present or available.
         */
        public static List<String> getAvailablePaymentMethods(String defaultCard) {
            List<String> paymentMethods = new ArrayList<>();
            paymentMethods.add("new_card");
            if(defaultCard!=null)
                paymentMethods.add("card_on_file");
            if(XVL.device.isApplePayAvailable())
                paymentMethods.add("apple_pay");
            if(XVL.device.isGooglePayAvailable())
                paymentMethods.add("google_pay");
            return paymentMethods;
        }

        /**
         * Checks run in order: any categories, then video-only doctors, then an insured user whose
         * address the insurer excludes; anything else is reported as "no_available_doctors".
         */
        public static String getHomeType(List<Category> categories) {
            if(!CollectionUtils.isEmpty(categories)) {
                return "doctors_available";
            } else if(HomeUtils.shouldSeeVideoDoctor()) {
                DoctorsAvailabilityEnum currentDoctorsAvailability = Doctors.getCurrentDoctorsAvailability();
                if(currentDoctorsAvailability == DoctorsAvailabilityEnum.VIDEO_ONLY_BY_INSURER) {
                    return "video_only_coverage";
                } else {
                    return "video_only";
                }
            } else if(InsuranceDetails.insured() && CollectionUtils.isEmpty(categories) &&
                    Doctors.getCurrentDoctorsAvailability() == DoctorsAvailabilityEnum.NOT_AVAILABLE_BY_INSURER) {
                return "address_excluded_from_coverage";
            } else {
                return "no_available_doctors";
            }
        }

        /**
         * Always formats with USD rules, so callers must convert the amount to USD first, as the
         * profile and slot helpers do.
         */
        public static double formatAmountByCurrency(double amount) {
            return Currency.USD.formatAmountByCurrency(amount);
        }

        /**
         * Age in years from days since birth divided by 365, rounded to the given decimals; e.g.
         * 3653 days with 1 digit gives 10.0082, then 100.08 rounded to 100, then 10.0.
         */
        public static double getAge(LocalDate birthday, int countDecimalDigits) {
            double counterForDecimalPlaces = Math.pow(10.0, countDecimalDigits);
            double age = (XVL.device.getCurrentDate(0).toEpochDay() - birthday.toEpochDay())
                    / 365.0;
            return Math.round(age * counterForDecimalPlaces) / counterForDecimalPlaces;
        }

        /**
         * Patients with no birthday are dropped, so the result can be shorter than the input; ages
         * are whole years stored as doubles.
         */
        public static List<Double> getPatientAges(List<PersonDto> patients) {
            if(CollectionUtils.isEmpty(patients)) {
                return new ArrayList<>();
            }

            return patients.stream().filter(person -> person.getBirthday() != null)
                    .map(patient -> getAge(patient.getBirthday(), 0))
                    .collect(Collectors.toList());
        }

        /**
         * Values come out in a fixed order: location types, the prescription flag, languages,
         * genders, the chosen day, sub-specialties, and always last the sort entry.
         */
        public static List<String> collectFilterSelectionValues(FilterDoctorsState currentFilterState) {
            Set<LocationType> selectedLocationFilterSet = currentFilterState.getLocationFilterState().getSelectedSet();
            List<String> selectedFilterValues = new ArrayList<>(formatValues(selectedLocationFilterSet));
            if (currentFilterState.getCommonFilterState().isOnlyCanPrescribeDoctors()) {
                selectedFilterValues.add("prescription_true");
            }
            Set<SpokenLanguage> selectedLanguageFilterSet = currentFilterState.getLanguageFilterState().getSelectedSet();
            if (!CollectionUtils.isEmpty(selectedLanguageFilterSet)) {
                selectedFilterValues.addAll(formatValues(selectedLanguageFilterSet));
            }
            Set<Gender> selectedGenderFilterSet = currentFilterState.getGenderFilterState().getSelectedSet();
            if (!CollectionUtils.isEmpty(selectedGenderFilterSet)) {
                selectedFilterValues.addAll(formatValues(selectedGenderFilterSet));
            }
            WorkingDateFilterState.SelectedDay selectedDayWorkingFilterState = currentFilterState.getWorkingDateFilterState().getSelectedDay();
            if (selectedDayWorkingFilterState != WorkingDateFilterState.SelectedDay.ALL) {
                // The day is the lower-cased enum name and is omitted when all days are selected.
                selectedFilterValues.add(selectedDayWorkingFilterState.name().toLowerCase());
            }
            Set<SubSpeciality> selectedSubSpecialityFilterSet = currentFilterState.getSubSpecialtyFilterState().getSelectedSet();
            if (!CollectionUtils.isEmpty(selectedSubSpecialityFilterSet)) {
                selectedFilterValues.addAll(formatValues(selectedSubSpecialityFilterSet));
            }
            SortDoctors sortState = currentFilterState.getCommonFilterState().getSort();
            // The sort label is only lower-cased, not underscored, so a label with spaces keeps
            // them after "sort_by_".
            selectedFilterValues.add("sort_by_" + sortState.getSortValues().get(sortState.getSelectedSort()).english().toLowerCase());
            return selectedFilterValues;
        }

        /**
         * Example: "popup" gives "&deep-link-source=popup"; a null source gives an empty string so
         * nothing is appended to the link.
         */
        public static String getAnalyticDataForLink (String source) {
            StringBuilder analyticsLinkStart = new StringBuilder("&deep-link-source=");
            if(source != null) {
                return analyticsLinkStart.append(source).toString();
            }
            return "";
        }

        /**
         * An existing appointment decides the form type alone; otherwise the selected profile or
         * location does, and the "local " prefix applies only to those non-appointment results.
         */
        public static String getFormType(ProfileDto selectedProfile, LocationDto selectedLocation, AppointmentGetDto appointment,
                                         LocationType locationType) {
            if (appointment != null) {
                final String matchingLocationEnglish = appointment.getAppointmentType().getMatchingLocation().english();
                if (appointment.getStatus() == Status.PROPOSED) {
                    return "proposal approval form " + matchingLocationEnglish;
                } else {
                    return "edit appointment " + matchingLocationEnglish;
                }
            }
            String formType;
            // Profile id -1 is reported with the FIRST_AVAILABLE_DOCTOR label, and -2 as "asap f2f
            // for" plus the visit types joined with " and ", e.g. two types give "asap f2f for X
            // and Y" using their English names.
            if (selectedProfile != null && selectedProfile.getProfileId() == -1) {
                formType = DoctorsListInfo.FIRST_AVAILABLE_DOCTOR.english();
            } else if (selectedProfile != null && selectedProfile.getProfileId() == -2) {
                formType = "asap f2f for " + getLocationTypesForAsapF2F(locationType).stream()
                        .map(type -> type.english()).collect(Collectors.joining(" and "));
            } else if (selectedLocation != null) {
                formType = selectedLocation.getType().english();
            } else {
                formType = "";
            }
            return InsuranceDetails.isTextualTimeRequestPolicy() ? "local " + formType : formType;
        }

        /**
         * An explicit type wins; otherwise both clinic and home when the wizard allows the offline
         * ASAP types, else clinic only when the doctor filter has clinic selected, else home.
         */
        private static List<LocationType> getLocationTypesForAsapF2F(LocationType locationType) {
            List<LocationType> visitTypes = new ArrayList<>();
            if (locationType == null) {
                if (ToolsForWizard.isVisitTypeAvailable(WizardForm.OFFLINE_ASAP_LOCATION_TYPE_LIST)) {
                    visitTypes.add(LocationType.CLINIC_VISIT);
                    visitTypes.add(LocationType.HOME_VISIT);
                } else if (FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet().contains(LocationType.CLINIC_VISIT)) {
                    visitTypes.add(LocationType.CLINIC_VISIT);
                } else {
                    visitTypes.add(LocationType.HOME_VISIT);
                }
            } else {
                visitTypes.add(locationType);
            }
            return visitTypes;
        }

        public static List<LocationType> getVisitTypes(ProfileDto selectedDoctor, LocationDto selectedLocation,
                                                       AppointmentGetDto appointment, LocationType locationType) {
            // Profile id -2 uses the same type choice as the form-type label, so both properties
            // stay consistent.
            if(selectedDoctor != null && selectedDoctor.getProfileId() == -2) {
                return getLocationTypesForAsapF2F(locationType);
            }
            List<LocationType> visitTypes = new ArrayList<>();
            if (appointment != null) {
                visitTypes.add(appointment.getAppointmentType().getMatchingLocation());
                return visitTypes;
            } else {
                // With no appointment and no selected location, a video visit is assumed.
                visitTypes.add(selectedLocation == null ? LocationType.VIDEO_VISIT : selectedLocation.getType());
                return visitTypes;
            }
        }

        /**
         * Metres to kilometres rounded up to two decimals; e.g. 1234 gives 1.234, times 100 is
         * 123.4, ceil 124, so "1.24". The float cast means large distances lose precision.
         */
        public static String distanceInKm(int distance) {
            double counterForDecimalPlaces = 100.0;
            return String.valueOf(Math.ceil((float) distance / 1000 * counterForDecimalPlaces) / counterForDecimalPlaces);
        }

        /**
         * Returns the city name or, for home-visit cases, the given error message; when no
         * location is selected, wizardProfileDto must not be null.
         */
        public static String getCity(ProfileDto wizardProfileDto, String errorMessage, boolean isAsapf2fFfilterNoCoverage) {
            LocationDto selectedLocation = WizardState.getInstance().getSelectedLocation();
            if (selectedLocation != null) {
                if (selectedLocation.getType() == LocationType.HOME_VISIT) {
                    return errorMessage;
                } else if (selectedLocation.getType() == LocationType.CLINIC_VISIT) {
                    return DataLocation.city();
                } else {
                    return "";
                }
            } else {
                // Without a selected location, only profile id -2 can report a city; every other
                // profile gives an empty string.
                if (wizardProfileDto.getProfileId() != -2) {
                    return "";
                } else {
                    AppointmentGetDto appointment = WizardState.getInstance().getAppointment();
                    // The error message is used when only home visits are available, when both
                    // types are available but the ASAP filter found no coverage, or when the
                    // appointment origin is a home or combined ASAP; otherwise the current city.
                    if ((ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT))
                            && !ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.CLINIC_VISIT))) ||
                            (ToolsForWizard.isVisitTypeAvailable(Arrays.asList(LocationType.HOME_VISIT, LocationType.CLINIC_VISIT)) &&
                                    isAsapf2fFfilterNoCoverage) || (appointment != null && (AppointmentOriginEnum.isBothAsapTotal(appointment.getAppointmentOrigin())
                                    || AppointmentOriginEnum.isHomeAsapTotal(appointment.getAppointmentOrigin())))) {
                        return errorMessage;
                    } else {
                        return DataLocation.city();
                    }
                }
            }
        }

    }
    /**
     * Event and property names; the string values are what is sent, so changing one renames it in
     * the collected data while Java callers are unaffected.
     */
    String ABOUT_US = "about_us";
    String ABOUT_US_TYPE = "about_us_type";
    String ACCOUNT_DETAILS_UPDATED = "account_details_updated";
    String ADDED_COMMENT = "added_comment";
    String ADDED_PATIENT = "added_patient";
    String ADDED_PATIENT_AGE = "added_patient_age";
    String ADDED_PATIENT_NUMBER = "added_patient_number";
    String ADDED_REVIEW = "added_review";
    String ADD_COVERAGE_PAGE_LOAD = "add_coverage_page_load";
    String AFFILIATE = "affiliate";
    String AFFILIATE_NAME = "affiliate_name";
    String APPOINTMENT_ID = "appointment_id";
    String APPOINTMENT_LIST = "appointment_list";
    String APPOINTMENT_LOCATION = "appointment_location";
    String APPOINTMENT_PAGE = "appointment_page";
    String APPOINTMENT_STATUS = "appointment_status";
    String APPOINTMENT_TAB = "appointment_tab";
    String APPOINTMENT_TIME_SELECTED = "appointment_time_selected";
    String ASAP_OFFERED = "asap_offered";
    String ATTACHMENTS = "attachments";
    String AVAILABILITY_CHECK = "availability_check";
    String AVAILABLE_OPTIONS = "available_options";
    String AVAILABLE_SPECIALTIES = "available_specialties";
    String BACK = "back";
    String BOOK = "book";
    String CAN_PRESCRIBE = "can_prescribe";
    String CASE_ID = "case_id";
    String CITY = "city";
    String CLICK_COUNT = "click_count";
    String CLINIC_DISABLED_SLOTS_LIST = "clinic_disabled_slots_list";
    String CLINIC_PAGE = "clinic_page";
    String CLINIC_SLOTS_DISABLED = "clinic_slots_disabled";
    String CLINIC_SLOTS_DISPLAY = "clinic_slots_display";
    String CLINIC_TIME_SLOT = "clinic_time_slot";
    String CLOSEST_APPOINTMENT = "closest_appointment";
    String CLOSE_TRIGGER = "close_trigger";
    String COLOR_TAB_TEXT = "color_tab_text";
    String CONSULTATION_LANGUAGES_PROPOSED = "consultation_languages_proposed";
    String CONSULTATION_LANGUAGES_SELECTED = "consultation_languages_selected";
    String CONTACT_PAGE = "contact_page";
    String COST = "cost";
    String COUNTRY = "country";
    String COVERAGE = "coverage";
    String COVERAGE_ADDITION_FAILED = "coverage_addition_failed";
    String COVERAGE_FAILURE = "coverage_failure";
    /**
     * Shares the value "coverage" with COVERAGE, so both constants produce the same property key.
     */
    String COVERAGE_NAME = "coverage";
    String COVERAGE_SELECTED = "coverage_selected";
    String COVERAGE_SUCCESSFULLY_ADDED = "coverage_successfully_added";
    String DATE_TAB = "date_tab";
    String DECLINED = "declined";
    String DEEP_LINK = "deep_link";
    String DEEP_LINK_AFFILIATE = "deep_link_affiliate";
    String DEEP_LINK_AFFILIATE_TYPE = "deep_link_affiliate_type";
    String DEEP_LINK_ENGINE_REFERENCE_ID = "engine_reference_id";
    String DEEP_LINK_IDENTIFIER = "deep_link_identifier";
    String DEEP_LINK_SOURCE = "deep_link_source";
    /**
     * The literal text "null" sent for missing or empty values, so it never equals a Java null
     * check.
     */
    String DEFAULT_VALUE = "null";
    String DETAILS_PAGE_LOAD = "details_page_load";
    String DISABLED_SLOTS_LIST = "disabled_slots_list";
    String DISTANCE_FROM_YOU = "distance_from_you";
    String DOCTOR_CARDS = "doctor_cards";
    String DOCTOR_ID = "doctor_id";
    String DOCTOR_LIST = "doctor_list";
    String DOCTOR_LIST_INTERACTION = "doctor_list_interaction";
    String DOCTOR_PAGE = "doctor_page";
    String DOCTOR_PAGE_INTERACTION = "doctor_page_interaction";
    String FAILED_INPUT_TYPE = "failed_input_type";
    String FEE = "fee";
    String FILTER_SECTION = "filter_section";
    String FILTER_SELECTION = "filter_selection";
    String FIND_A_DOCTOR = "find_a_doctor";
    String FORM_TYPE = "form_type";
    String GRANTED = "granted";
    String GREETING_POPUP = "greeting_popup";
    String GROUP_ID = "group_id";
    String HAS_PICTURE = "has_picture";
    String HIGHEST_PRICE = "highest_price";
    String HIGHEST_PRICE_IN_COMING_THREE_DAYS = "highest_price_in_coming_three_days";
    String HOME_DISABLED_SLOTS_LIST = "home_disabled_slots_list";
    String HOME_SLOTS_DISABLED = "home_slots_disabled";
    String HOME_SLOTS_DISPLAY = "home_slots_display";
    String HOME_TYPE = "home_type";
    String HOME_WITHOUT_LOCATION = "home_without_location";
    String IDENTIFIERS = "identifiers";
    String IS_SHOW_OPERATED_BY = "is_show_operated_by";
    String IS_UNKNOWN_SUBSCRIBER = "is_unknown_subscriber";
    String LANGUAGES = "languages";
    String LOCATION_SET = "location_set";
    String LOGIN_METHOD = "login_method";
    String LOGIN_PAGE = "login_page";
    String LOGIN_PAGE_TYPE = "login_page_type";
    String LOGOUT_DONE_BY = "logout_done_by";
    String LOG_IN = "log_in";
    String LOG_OUT = "log_out";
    String LOWEST_PRICE = "lowest_price";
    String LOWEST_PRICE_IN_COMING_THREE_DAYS = "lowest_price_in_coming_three_days";
    String MAIN_PATIENT = "main_patient";
    String MENU_SELECTION = "menu_selection";
    String MESSAGE_SERVICE_CHOSEN = "message_service_chosen";
    String MESSAGE_TAG = "message_tag";
    String MESSAGE_TAG_SELECTED = "message_tag_selected";
    String MINUTES_LEFT_FOR_APPROVAL = "minutes_left_for_approval";
    String MY_COVERAGE = "my_coverage";
    String NO_ASAP_THAT_FIT_PREFERENCE = "no_asap_that_fit_preference";
    /**
     * Names starting with "#" are used as written, without passing through formatValue.
     */
    String NUMBER_AVAILABLE_SPECIALTIES = "#available_specialties";
    String NUMBER_DOCTORS_FOUND = "#doctors_found";
    String NUMBER_OF_POLICIES = "number_of_policies";
    String NUMBER_OF_VALIDATION_QUESTIONS_TO_INPUT = "number_of_validation_questions_to_input";
    String OFF_HOUR = "off_hour";
    String OFF_HOURS = "off_hours";
    String ONE_CLICK_ASAP_SELECTED = "one_click_asap_selected";
    String ONE_CLICK_ASAP_SHOWN = "one_click_asap_shown";
    String ORIGIN = "origin";
    String PAGE = "page";
    String PAGE_MODE = "page_mode";
    String PARTNER_ID = "partner_id";
    String PARTNER_NUMBER = "partner_number";
    String PATIENT_SELECTED = "patient_selected";
    String PAYMENT_DETAILS_SHOWN = "payment_details_shown";
    /**
     * The constant name is singular while its sent value is plural.
     */
    String PAYMENT_METHOD_AVAILABLE = "payment_methods_available";
    String PAYMENT_METHOD_SELECTED = "payment_method_selected";
    String PERMISSION = "permission";
    String PERMISSION_REQUESTED = "permission_requested";
    String PLATFORM_SELECTION = "platform_selection";
    String POLICY_NUMBER = "policy_number";
    String POPUPS_AMOUNT = "popups_amount";
    String POPUP_BUTTONS = "popup_buttons";
    String POPUP_CLOSE = "popup_close";
    String POST_WIZARD_ALL = "post_wizard_all";
    String PREFERENCE = "preference";
    String PREFERENCE_SELECTION_RESULT = "preference_selection_result";
    String PRICE = "price";
    String PRIVATE = "private";
    String PROPOSED_PHONE_COUNTRY_CODE = "proposed_phone_country_code";
    String RATE_SUBMITTED = "rate_submitted";
    String RATE_US_PAGE = "rate_us_page";
    String RATING = "#rating";
    String RED_LINE = "red_line";
    String REFRESH = "refresh";
    String RELOAD_BY = "reload_by";
    String REQUESTED = "requested";
    String REQUESTED_TO_DATE = "requested_to_date";
    String REQUEST_SENT = "request_sent";
    String RESET_PASSWORD = "reset_password";
    String RESULT = "result";
    String SEARCH_INTERACTION = "search_interaction";
    String SEARCH_RESULT_TYPE = "search_result_type";
    String SEARCH_TERM = "search_term";
    String SELECTED_PHONE_COUNTRY_CODE = "selected_phone_country_code";
    String SELECTED_SEARCH_RESULT = "selected_search_result";
    String SEND_MESSAGE_TO_CS = "send_message_to_cs";
    String SERVICE_RATE = "service_rate";
    String SERVICE_RATE_SUBMITTED = "service_rate_submitted";
    String SETTINGS_CHANGED = "settings_changed";
    String SETTINGS_PAGE = "settings_page";
    String SETTINGS_UPDATED = "settings_updated";
    /**
     * The sent value differs from the constant name by the extra word "new".
     */
    String SETTINGS_VALUE = "settings_new_value";
    String SIGNUP = "signup";
    String SIGNUP_METHOD = "signup_method";
    String SLOTS_DISABLED = "slots_disabled";
    String SLOTS_DISPLAY = "slots_display";
    /**
     * Also the key under which setupDeepLinkDataParams stores the deep-link source list.
     */
    String SOURCE = "source";
    String SPECIALTY = "specialty";
    String STAR_RATING = "star_rating";
    String SUB_SPECIALTY = "sub_specialty";
    String SUMMARY_PAGE_LOAD = "summary_page_load";
    String TEXTUAL_CONTEXT = "textual_context";
    String TIME_TILL_APPOINTMENT = "time_till_appointment";
    String TITLE_TEXT = "title_text";
    String TOTAL_NUMBER_OF_VALIDATION_QUESTIONS = "total_number_of_validation_questions";
    String TRIGGER = "trigger";
    String UPDATE_CARD_FOR_APPOINTMENT = "update_card_for_appointment";
    String UPDATE_CARD_ON_FILE = "update_card_on_file";
    String UPDATE_PAYMENT_METHOD_PAGE_LOAD = "update_payment_method_page_load";
    String VALIDATION_QUESTIONS = "validation_questions";
    /**
     * Value used for the version property; like the other constants, only its text matters to the
     * data.
     */
    String VERSION = "version";
    String VIDEO_DISABLED_SLOTS_LIST = "video_disabled_slots_list";
    String VIDEO_SLOTS_DISABLED = "video_slots_disabled";
    String VIDEO_SLOTS_DISPLAY = "video_slots_display";
    String VIEW = "view";
    String VISIT_TYPE = "visit_type";
    String VISIT_TYPES = "visit_types";
    String VISIT_TYPES_AVAILABLE = "visit_types_available";
    String WIZARD_DETAILS_COMPLETED = "wizard_details_completed";
    String WIZARD_FIRST_TAB = "wizard_first_tab";
    /**
     * The constants keep alphabetical order by name, which makes a duplicate name show up next to
     * its twin.
     */
    String YEARS_EXPERIENCE = "years_experience";

}
