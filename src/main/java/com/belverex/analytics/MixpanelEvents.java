/*
 * Builds and dispatches analytics events for user actions across the app, such as permissions,
 * search, doctor lists, the booking wizard, coverage, ratings, deep links and popups. Most public
 * methods clear the shared PROPERTIES map, fill it with event-specific keys, then pass the event
 * name and map to sendEvent. sendEvent drops events for admin users, formats the properties once
 * through Utils, and forwards the same data to both the Mixpanel and Google Tag hooks on
 * XVL.device. The map is reused by every call, so its contents only ever reflect the event most
 * recently built. Events with no properties are sent by name alone.
 */
package com.belverex.analytics;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.language.SideMenu;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Exposes only static event methods, so callers use it as MixpanelEvents.someEvent(...) and never
 * as an instance.
 */
public final class MixpanelEvents implements MixpanelAnalytics {

    public static boolean isSendEvent;

    /**
     * One scratch map shared by every event method. Each method clears it before filling it, so
     * keys left by an earlier event never leak into the next one. LinkedHashMap keeps keys in
     * insertion order, which is the order they reach formatting and the Google Tag map.
     */
    private static final Map<String, Object> PROPERTIES = new LinkedHashMap<>();

    /**
     * The private constructor means no instance can be created, even though the class implements
     * MixpanelAnalytics.
     */
    private MixpanelEvents() {
    }

    /**
     * Records the outcome of a permission prompt for one or more permissions at once. A single
     * result covers all the listed permissions, so a call with CAMERA and LOCATION and result
     * false marks both as declined.
     */
    public static void permission(boolean result,  MixpanelSuperProperty... permissions) {
        PROPERTIES.clear();
        // Each permission is sent by its lowercased name, so a value named LOCATION is reported in
        // the "requested" list as "location". With no varargs the list is empty, but the event is
        // still sent.
        PROPERTIES.put("requested", Arrays.stream(permissions).map(module -> module.name().toLowerCase()).collect(Collectors.toList()));
        // The boolean is turned into one of two fixed strings rather than sent as true or false.
        PROPERTIES.put("result", result ? "granted" : "declined");
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        // The super properties are updated before sendEvent runs, so each permission's set value
        // already holds the new state when the event is dispatched.
        setupPermissionSuperProperty(result, permissions);
        sendEvent("permission", PROPERTIES);
    }

    /**
     * Writes "granted" or "declined" into every given super property through its set method. The
     * branch is chosen once per permission from the same flag, so all of them always get the same
     * value.
     */
    private static void setupPermissionSuperProperty(boolean permissionResult, MixpanelSuperProperty... permissions) {
        for (MixpanelSuperProperty permission : permissions) {
            if (permissionResult) {
                permission.set("granted");
            } else {
                permission.set("declined");
            }
        }
    }

    /**
     * Logged when a permission is asked for, before any result is known. It sends the same
     * lowercased "requested" list as permission, but with the asking source instead of a result,
     * and it leaves the super properties untouched.
     */
    public static void permissionRequested(final String source, final MixpanelSuperProperty... permissions) {
        PROPERTIES.clear();
        PROPERTIES.put("requested", Arrays.stream(permissions).map(module -> module.name().toLowerCase()).collect(Collectors.toList()));
        PROPERTIES.put("source", source);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("permission_requested", PROPERTIES);
    }

    /**
     * Passing null properties makes sendEvent send the name alone, so the shared map is neither
     * cleared nor used here.
     */
    public static void locationSet() {
        sendEvent("location_set", null);
    }

    public static void homeWithoutLocation(final String origin) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("home_without_location", PROPERTIES);
    }

    /**
     * Values are sent under keys taken from the put order, not from the parameter names. For
     * example, tabFirst goes out as color_tab_text, tabSecond as home_type and tabThird as
     * partner_number. The specialty count is passed in separately and is not derived from the
     * list's size.
     */
    public static void findDoctor(final String origin, final List<Category> availableSpecialities, final int numberOfSpecialities,
                                  final String tabFirst, final int asapMinutes, final String tabThird, final String tabSecond, boolean showOperatedBy) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("available_specialties", availableSpecialities);
        PROPERTIES.put("#available_specialties", numberOfSpecialities);
        PROPERTIES.put("color_tab_text" , tabFirst);
        PROPERTIES.put("minutes_left_for_approval" ,asapMinutes);
        PROPERTIES.put("partner_number" ,tabThird);
        PROPERTIES.put("home_type" , tabSecond);
        PROPERTIES.put("is_show_operated_by", showOperatedBy);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("find_a_doctor", PROPERTIES);
    }

    /**
     * Sent under the event name "refresh". Unlike most events here, it carries no
     * is_unknown_subscriber flag.
     */
    public static void reloadBy(final String reloadBy) {
        PROPERTIES.clear();
        PROPERTIES.put("reload_by", reloadBy);
        sendEvent("refresh", PROPERTIES);
    }

    /**
     * Captures a single search interaction together with its location context. Every key is always
     * present; null arguments are stored as null values rather than being left out.
     */
    public static void searchInteraction(final String searchTerm, final String searchResultType, final String selectedSearchResult,
                                         final String redLine, final int clickCount, final String page, final String city, Countries country, Category specialty) {
        PROPERTIES.clear();
        PROPERTIES.put("search_term", searchTerm);
        PROPERTIES.put("search_result_type", searchResultType);
        PROPERTIES.put("selected_search_result", selectedSearchResult);
        PROPERTIES.put("red_line", redLine);
        PROPERTIES.put("click_count", clickCount);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        PROPERTIES.put("page", page);
        PROPERTIES.put("city" , city);
        // The enum is reduced to its name, so a null country still produces the key with a null
        // value instead of throwing.
        PROPERTIES.put("country" , country == null ? null : country.name());
        PROPERTIES.put("specialty" , specialty);
        sendEvent("search_interaction", PROPERTIES);
    }

    /**
     * Describes a loaded doctor list. Both price bounds go through Utils.formatAmountByCurrency
     * before being stored, so they are sent in that formatted form rather than as raw doubles.
     */
    public static void doctorList(final String origin, final int numberOfDoctors, final Category speciality, final String visitType,
                                  final String viewType, final double minPrice, final double maxPrice, final boolean earliestAsap,
                                  final String city, final Countries country, final List<Map<String, Object>> array) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("#doctors_found", numberOfDoctors);
        PROPERTIES.put("specialty", speciality);
        PROPERTIES.put("visit_type", visitType);
        PROPERTIES.put("view", viewType);
        PROPERTIES.put("lowest_price", Utils.formatAmountByCurrency(minPrice));
        PROPERTIES.put("highest_price", Utils.formatAmountByCurrency(maxPrice));
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        PROPERTIES.put("asap_offered", earliestAsap);
        PROPERTIES.put("city" , city);
        PROPERTIES.put("country" , country == null ? null : country.name());
        PROPERTIES.put("doctor_cards", array);
        sendEvent("doctor_list", PROPERTIES);
    }

    public static void doctorListInteraction(final String doctorListInteraction) {
        PROPERTIES.clear();
        PROPERTIES.put("doctor_list_interaction", doctorListInteraction);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("doctor_list_interaction", PROPERTIES);
    }

    /**
     * The list is sent under the key "filter_section", which differs from the event name
     * "filter_selection".
     */
    public static void filterSelection(final List<String> filterSelection) {
        PROPERTIES.clear();
        PROPERTIES.put("filter_section", filterSelection);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("filter_selection", PROPERTIES);
    }

    /**
     * login_page_type is always put, even when null. affiliate_name appears only when a partner is
     * given.
     */
    public static void loginPage(final String origin, final String partner, final String affiliateCodeOrWhiteLabel) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("login_page_type", affiliateCodeOrWhiteLabel);
        // Because the map was cleared, a null partner leaves this key absent, which is different
        // from sending it as null.
        if (partner != null) {
            PROPERTIES.put("affiliate_name", partner);
        }
        sendEvent("login_page", PROPERTIES);
    }

    /**
     * The login and signup events share the same shape: an origin plus the button used, each under
     * its own method key.
     */
    public static void login(final String origin, final String btnName) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("login_method", btnName);
        sendEvent("log_in", PROPERTIES);
    }

    public static void signup(final String origin, final String btnName) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("signup_method", btnName);
        sendEvent("signup", PROPERTIES);
    }

    public static void resetPassword(final String origin) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        sendEvent("reset_password", PROPERTIES);
    }

    public static void logout(final String origin, final String btnName) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("logout_done_by", btnName);
        sendEvent("log_out", PROPERTIES);
    }

    /**
     * Full page-load variant that adds the validation-question details. The shorter overload below
     * sends the same event name with only origin and page_mode.
     */
    public static void addCoveragePageLoad(final String origin, final String pageType, final int sectionCounter,
                                           final int maxNumberOfQuestions, final List<String> questions, final int selectedQuestionsSize) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("page_mode", pageType);
        PROPERTIES.put("coverage", sectionCounter);
        PROPERTIES.put("total_number_of_validation_questions", maxNumberOfQuestions);
        PROPERTIES.put("validation_questions", questions);
        PROPERTIES.put("number_of_validation_questions_to_input", selectedQuestionsSize);
        sendEvent("add_coverage_page_load", PROPERTIES);
    }

    /**
     * Because the map is cleared first, the question keys from the longer overload are absent here
     * rather than carried over.
     */
    public static void addCoveragePageLoad(final String origin, final String pageType) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("page_mode", pageType);
        sendEvent("add_coverage_page_load", PROPERTIES);
    }

    /**
     * The page mode argument is sent under the key "origin", and the coverage name under
     * "coverage".
     */
    public static void coverageSelected(final String coverageName, final String pageMode) {
        PROPERTIES.clear();
        PROPERTIES.put("coverage", coverageName);
        PROPERTIES.put("origin", pageMode);
        sendEvent("coverage_selected", PROPERTIES);
    }

    public static void coverageSuccessfullyAdded(final String policyNumber, final int numberOfSelectedQuestions,
                                                 final List<String> questions, final int selectedQuestionsCount) {
        PROPERTIES.clear();
        PROPERTIES.put("policy_number", policyNumber);
        PROPERTIES.put("total_number_of_validation_questions", numberOfSelectedQuestions);
        PROPERTIES.put("validation_questions", questions);
        PROPERTIES.put("number_of_validation_questions_to_input", selectedQuestionsCount);
        sendEvent("coverage_successfully_added", PROPERTIES);
    }

    /**
     * The failure response text is stored under "policy_number", and the answers object is passed
     * through as-is under "failed_input_type". Its final shape depends on
     * Utils.formatPropertyValuesBeforeSend.
     */
    public static void coverageAdditionFailed(final String failureType, final String coverageType,
                                              final String failureResponse, final int selectedQuestionsSize,
                                              final List<String> questions, final int selectedQuestionsCount, final Object answers) {
        PROPERTIES.clear();
        PROPERTIES.put("coverage", coverageType);
        PROPERTIES.put("coverage_failure", failureType);
        PROPERTIES.put("policy_number", failureResponse);
        PROPERTIES.put("total_number_of_validation_questions", selectedQuestionsSize);
        PROPERTIES.put("validation_questions", questions);
        PROPERTIES.put("number_of_validation_questions_to_input", selectedQuestionsCount);
        PROPERTIES.put("failed_input_type", answers);
        sendEvent("coverage_addition_failed", PROPERTIES);
    }

    /**
     * Calls XVL.device directly instead of going through sendEvent, so the admin check there does
     * not apply. Google Tag receives the wrapped string form, for example
     * {"event":"patient_selected"}.
     */
    public static void patientSelected() {
        XVL.device.analyticsMixpanelEvent("patient_selected");

        XVL.device.analyticsGoogleTagEvent(wrapValueForGoogleTag("patient_selected"));
    }

    /**
     * Describes a doctor profile view. The price bounds are formatted through
     * Utils.formatAmountByCurrency and sent as the lowest and highest price over the coming three
     * days.
     */
    public static void doctorPage(final String origin, final List<Category> specialty, final List<SubSpeciality> subSpeciality,
                                  final List<LocationType> availableVisitType, final int numberOfYearsCanPrescribe,
                                  final int numberOfRating, final int totalNumberOfRating, final List<SpokenLanguage> speakingLangList,
                                  final boolean canPrescribe, final boolean isPic, final double minPrice,
                                  final double maxPrice, final String appointmentLocation, final List<Map<String, Object>> doctorsArray) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("specialty", specialty);
        PROPERTIES.put("sub_specialty", subSpeciality);
        PROPERTIES.put("visit_types_available", availableVisitType);
        PROPERTIES.put("years_experience", numberOfYearsCanPrescribe);
        PROPERTIES.put("star_rating", numberOfRating);
        PROPERTIES.put("#rating", totalNumberOfRating);
        PROPERTIES.put("languages", speakingLangList);
        PROPERTIES.put("can_prescribe", canPrescribe);
        PROPERTIES.put("has_picture", isPic);
        PROPERTIES.put("lowest_price_in_coming_three_days", Utils.formatAmountByCurrency(minPrice));
        PROPERTIES.put("highest_price_in_coming_three_days", Utils.formatAmountByCurrency(maxPrice));
        PROPERTIES.put("closest_appointment", appointmentLocation);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        PROPERTIES.put("doctor_cards", doctorsArray);
        sendEvent("doctor_page", PROPERTIES);
    }

    public static void doctorPageInteraction(final String doctorPageInteraction) {
        PROPERTIES.clear();
        PROPERTIES.put("doctor_page_interaction", doctorPageInteraction);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("doctor_page_interaction", PROPERTIES);
    }

    /**
     * The largest event here. It combines doctor details, price bounds and per-visit-type slot
     * statistics for clinic, home and video. Each visit type gets three entries: a displayed
     * count, a disabled count and the list of disabled slots.
     */
    public static void wizardFirstTabLoad(final String origin, final List<Category> specialities, final List<SubSpeciality> subSpecialities,
                                          final List<LocationType> locationTypes, final int experience, final List<SpokenLanguage> languages,
                                          final int rating, final int totalRating, final boolean isCanPrescribe, final boolean isProfilePicExists,
                                          final double minPrice, final double maxPrice, final String definedRadius, final String tabType,
                                          final String initialDefinedRadius, final List<Map<String, Object>> doctorCard,
                                          final List<Map<String, Object>> slotSelect, final int slotSelectItems,
                                          final int slotSelectDisabled, final List<String> disabledSlotsSelect,
                                          final int slotSelectHomeItems, final int slotSelectHomeDisabled,
                                          final List<String> disabledSlotsSelectHome, final int slotSelectVideoItems,
                                          final int slotSelectVideoDisabled, final List<String> disabledSlotsSelectVideo) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("specialty", specialities);
        PROPERTIES.put("sub_specialty", subSpecialities);
        PROPERTIES.put("visit_types_available", locationTypes);
        PROPERTIES.put("years_experience", experience);
        PROPERTIES.put("languages", languages);
        PROPERTIES.put("star_rating", rating);
        PROPERTIES.put("#rating", totalRating);
        PROPERTIES.put("can_prescribe", isCanPrescribe);
        PROPERTIES.put("has_picture", isProfilePicExists);
        PROPERTIES.put("lowest_price", Utils.formatAmountByCurrency(minPrice));
        PROPERTIES.put("highest_price", Utils.formatAmountByCurrency(maxPrice));
        PROPERTIES.put("distance_from_you", definedRadius);
        PROPERTIES.put("date_tab", tabType);
        // The initialDefinedRadius argument is sent as "closest_appointment", while definedRadius
        // goes out as "distance_from_you".
        PROPERTIES.put("closest_appointment", initialDefinedRadius);
        PROPERTIES.put("doctor_cards", doctorCard);
        PROPERTIES.put("clinic_time_slot", slotSelect);
        PROPERTIES.put("clinic_slots_display", slotSelectItems);
        PROPERTIES.put("clinic_slots_disabled", slotSelectDisabled);
        PROPERTIES.put("clinic_disabled_slots_list", disabledSlotsSelect);
        PROPERTIES.put("home_slots_display", slotSelectHomeItems);
        PROPERTIES.put("home_slots_disabled", slotSelectHomeDisabled);
        PROPERTIES.put("home_disabled_slots_list", disabledSlotsSelectHome);
        PROPERTIES.put("video_slots_display", slotSelectVideoItems);
        PROPERTIES.put("video_slots_disabled", slotSelectVideoDisabled);
        PROPERTIES.put("video_disabled_slots_list", disabledSlotsSelectVideo);
        sendEvent("wizard_first_tab", PROPERTIES);
    }

    /**
     * Values go out under keys that follow the put order, not the parameter names. For example,
     * fontSize is formatted and sent as "price", errorSet as "off_hours" and errorMessage as
     * "closest_appointment".
     */
    public static void appointmentTimeSelected(final Category category, final String comment,
                                               final int counterINT, final List<LocationType> arrayOfMessages,
                                               final double fontSize, final boolean errorSet,
                                               final String errorMessage, final List<Map<String, Object>> doctorCards,
                                               final int slotSelectItems, final int slotSelectDisabled, final List<String> disabledSlotsSelect) {
        PROPERTIES.clear();
        PROPERTIES.put("specialty", category);
        PROPERTIES.put("date_tab", comment);
        PROPERTIES.put("time_till_appointment", counterINT);
        PROPERTIES.put("visit_type", arrayOfMessages);
        PROPERTIES.put("price", Utils.formatAmountByCurrency(fontSize));
        PROPERTIES.put("off_hours", errorSet);
        PROPERTIES.put("closest_appointment", errorMessage);
        PROPERTIES.put("doctor_cards", doctorCards);
        PROPERTIES.put("slots_display", slotSelectItems);
        PROPERTIES.put("slots_disabled", slotSelectDisabled);
        PROPERTIES.put("disabled_slots_list", disabledSlotsSelect);
        sendEvent("appointment_time_selected", PROPERTIES);
    }

    /**
     * The country enum is stored as-is under "appointment_location", unlike searchInteraction,
     * which sends country.name(). The phone country code string goes out as
     * "proposed_phone_country_code".
     */
    public static void wizardDetailsPageLoad(final Category category, final List<LocationType> locationType,
                                             final String buttonName, final boolean forMe, final Countries country,
                                             final String universalPhoneUtils, final List<SpokenLanguage> languages, final String formType,
                                             final List<Map<String, Object>> doctorCards) {
        PROPERTIES.clear();
        PROPERTIES.put("specialty", category);
        PROPERTIES.put("visit_type", locationType);
        PROPERTIES.put("origin", buttonName);
        PROPERTIES.put("main_patient", forMe);
        PROPERTIES.put("proposed_phone_country_code", universalPhoneUtils);
        PROPERTIES.put("appointment_location", country);
        PROPERTIES.put("form_type", formType);
        // A null language list leaves "consultation_languages_proposed" out entirely instead of
        // sending a null value.
        if (languages != null) {
            PROPERTIES.put("consultation_languages_proposed", languages);
        }
        PROPERTIES.put("doctor_cards", doctorCards);
        sendEvent("details_page_load", PROPERTIES);
    }

    /**
     * Records both the proposed and the selected phone country code and consultation languages.
     * Either language key is dropped when its list is null.
     */
    public static void wizardDetailsCompleted(final String origin, final Category category, final List<LocationType> locationTypes,
                                              final boolean appointmentForMe, final int attachments, final String patientForm,
                                              final String countryCode, final String universalPhoneNumber,
                                              final List<SpokenLanguage> proposed, final List<SpokenLanguage> selected,
                                              final List<Map<String, Object>> doctorCards) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("specialty", category);
        PROPERTIES.put("visit_type", locationTypes);
        PROPERTIES.put("main_patient", appointmentForMe);
        PROPERTIES.put("attachments", attachments);
        PROPERTIES.put("proposed_phone_country_code", countryCode);
        PROPERTIES.put("selected_phone_country_code", universalPhoneNumber);
        PROPERTIES.put("form_type", patientForm);
        if (proposed != null) {
            PROPERTIES.put("consultation_languages_proposed", proposed);
        }
        if (selected != null) {
            PROPERTIES.put("consultation_languages_selected", selected);
        }
        PROPERTIES.put("doctor_cards", doctorCards);
        sendEvent("wizard_details_completed", PROPERTIES);
    }

    public static void updatePaymentMethodPageLoad(final String origin, final String pageMode) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("page_mode", pageMode);
        sendEvent("update_payment_method_page_load", PROPERTIES);
    }

    /**
     * The fee is stored as the raw double here, while requestSent stores
     * Utils.formatAmountByCurrency(price). An int hash of the requested date goes under
     * "requested_to_date".
     */
    public static void wizardSummaryPageLoad(final Category category, final Countries countries, final List<LocationType> locationType,
                                             final String buttonName, final double price, final int counterINT,
                                             final boolean errorSet, final String formPatient, final int valueHASH,
                                             final boolean isovideoadShow, final boolean isPaymentMethodAvailable,
                                             final List<String> paymentMethodsAvailable, final List<Map<String, Object>> doctorCards) {
        PROPERTIES.clear();
        PROPERTIES.put("specialty", category);
        PROPERTIES.put("appointment_location", countries);
        PROPERTIES.put("origin", buttonName);
        PROPERTIES.put("fee", price);
        PROPERTIES.put("time_till_appointment", counterINT);
        PROPERTIES.put("visit_type", locationType);
        PROPERTIES.put("off_hour", errorSet);
        PROPERTIES.put("requested_to_date", valueHASH);
        PROPERTIES.put("form_type", formPatient);
        PROPERTIES.put("one_click_asap_shown", isovideoadShow);
        PROPERTIES.put("payment_details_shown", isPaymentMethodAvailable);
        // When no payment method is available, the literal string "null" is stored instead of the
        // list. So the key is always present, and only its type varies between a list and a
        // string.
        PROPERTIES.put("payment_methods_available", !isPaymentMethodAvailable ? "null" : paymentMethodsAvailable);
        PROPERTIES.put("doctor_cards", doctorCards);
        sendEvent("summary_page_load", PROPERTIES);
    }

    /**
     * Sent when a booking request goes out. It mirrors the summary page fields and adds the
     * one-click ASAP choice and the selected payment method.
     */
    public static void requestSent(final String origin, final Category speciality, final double price, final String timeTillAppointment,
                                   final List<LocationType> visitTypes, final boolean asap, final int requested,
                                   final String patientForm, final boolean isOneClickAsapOffered, final String oneClickAsapSelected,
                                   final boolean isPaymentMethodAvailable, final List<String> paymentMethodsAvailable, final PaymentComponentGroup.SelectedPaymentMethodEnum selectedPaymentMethodType,
                                   final List<Map<String, Object>> doctorCards) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("specialty", speciality);
        PROPERTIES.put("fee", Utils.formatAmountByCurrency(price));
        PROPERTIES.put("time_till_appointment", timeTillAppointment);
        PROPERTIES.put("visit_type", visitTypes);
        PROPERTIES.put("off_hour", asap);
        PROPERTIES.put("requested_to_date", requested);
        PROPERTIES.put("form_type", patientForm);
        PROPERTIES.put("one_click_asap_shown", isOneClickAsapOffered);
        PROPERTIES.put("one_click_asap_selected", oneClickAsapSelected);
        PROPERTIES.put("payment_details_shown", isPaymentMethodAvailable);
        PROPERTIES.put("payment_methods_available", isPaymentMethodAvailable ? paymentMethodsAvailable : "null");
        // The ternary evaluates only the chosen branch, so selectedPaymentMethodType may be null
        // when no payment method is available; the string "null" is sent instead. When payment
        // methods are available, it must be non-null or name() throws.
        PROPERTIES.put("payment_method_selected", isPaymentMethodAvailable ? selectedPaymentMethodType.name() : "null");
        PROPERTIES.put("doctor_cards", doctorCards);
        sendEvent("request_sent", PROPERTIES);
    }

    /**
     * The status must be non-null, because its name() is read directly. The cost is formatted like
     * the other prices.
     */
    public static void appointmentPage(final String origin, final Status status, final Category category,
                                       final LocationType locationType, final int counterINT, final double fontSize) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("appointment_status", status.name());
        PROPERTIES.put("specialty", category);
        PROPERTIES.put("visit_type", locationType);
        PROPERTIES.put("time_till_appointment", counterINT);
        PROPERTIES.put("cost", Utils.formatAmountByCurrency(fontSize));
        sendEvent("appointment_page", PROPERTIES);
    }

    public static void appointmentList(final String btnName, final String origin) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        PROPERTIES.put("appointment_tab", btnName);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("appointment_list", PROPERTIES);
    }

    public static void settingsPageLoaded() {
        PROPERTIES.clear();
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("settings_page", PROPERTIES);
    }

    public static void settingsUpdated(final String settingsChanged, final String settingsNewValue) {
        PROPERTIES.clear();
        PROPERTIES.put("settings_changed", settingsChanged);
        PROPERTIES.put("settings_new_value", settingsNewValue);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("settings_updated", PROPERTIES);
    }

    /**
     * The SideMenu value is put without conversion, so how it is rendered is left to
     * Utils.formatPropertyValuesBeforeSend.
     */
    public static void menuSelection(final SideMenu sideMenu) {
        PROPERTIES.clear();
        PROPERTIES.put("menu_selection", sideMenu);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("menu_selection", PROPERTIES);
    }

    /**
     * The tag key is included only for a non-null tag. The unknown-subscriber flag is always
     * added.
     */
    public static void contactPage(final String origin, final String messageTagSelected) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        if (messageTagSelected != null) {
            PROPERTIES.put("message_tag_selected", messageTagSelected);
        }
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("contact_page", PROPERTIES);
    }

    /**
     * Reports which messaging service the user chose, with message_tag omitted when null.
     */
    public static void sendMessageToCs(final String messageServiceChosen, final String messageTag) {
        PROPERTIES.clear();
        PROPERTIES.put("message_service_chosen", messageServiceChosen);
        if (messageTag != null) {
            PROPERTIES.put("message_tag", messageTag);
        }
        sendEvent("send_message_to_cs", PROPERTIES);
    }

    /**
     * The age is a double, so fractional ages pass through unchanged.
     */
    public static void addedPatient(final double addedPatientAge, final int addedPatientNumber) {
        PROPERTIES.clear();
        PROPERTIES.put("added_patient_age", addedPatientAge);
        PROPERTIES.put("added_patient_number", addedPatientNumber);
        sendEvent("added_patient", PROPERTIES);
    }

    /**
     * Sent by name alone, like locationSet.
     */
    public static void accountDetailsUpdated() {
        sendEvent("account_details_updated", null);
    }

    public static void myCoverage(final int myCoverageCount) {
        PROPERTIES.clear();
        PROPERTIES.put("number_of_policies", myCoverageCount);
        sendEvent("my_coverage", PROPERTIES);
    }

    /**
     * Sent when the rating screen opens. A single AppointmentType is stored under "visit_types".
     */
    public static void rateUsPage(final int doctorId, final Category speciality, final AppointmentType availableAppointmentTypes,
                                  final int yearsOfPrescribing, final boolean canWritePrescription, final int appointmentId) {
        PROPERTIES.clear();
        PROPERTIES.put("doctor_id", doctorId);
        PROPERTIES.put("specialty", speciality);
        PROPERTIES.put("visit_types", availableAppointmentTypes);
        PROPERTIES.put("years_experience", yearsOfPrescribing);
        PROPERTIES.put("can_prescribe", canWritePrescription);
        PROPERTIES.put("appointment_id", appointmentId);
        sendEvent("rate_us_page", PROPERTIES);
    }

    /**
     * The rating event sent on submit. It adds the chosen star rating and whether a written review
     * exists, under "added_review".
     */
    public static void rateSubmitted(final int doctorId, final Category druid, final int selectedRating,
                                     final LocationType visitType, final int yearsOfPrescribingExperience,
                                     final boolean canPrescribe, final int appointmentId, final boolean isCommentExists) {
        PROPERTIES.clear();
        PROPERTIES.put("doctor_id", doctorId);
        PROPERTIES.put("specialty", druid);
        PROPERTIES.put("star_rating", selectedRating);
        PROPERTIES.put("visit_types", visitType);
        PROPERTIES.put("years_experience", yearsOfPrescribingExperience);
        PROPERTIES.put("can_prescribe", canPrescribe);
        PROPERTIES.put("appointment_id", appointmentId);
        PROPERTIES.put("added_review", isCommentExists);
        sendEvent("rate_submitted", PROPERTIES);
    }

    /**
     * Sent as "service_rate_submitted". The rating button value goes out as "service_rate" and the
     * comment flag as "added_comment".
     */
    public static void submittedNPS(final int doctorId, final Category speciality,
                                    final int selectedButtonRate, final int appointmentId, final boolean isCommentExists) {
        PROPERTIES.clear();
        PROPERTIES.put("doctor_id", doctorId);
        PROPERTIES.put("specialty", speciality);
        PROPERTIES.put("service_rate", selectedButtonRate);
        PROPERTIES.put("appointment_id", appointmentId);
        PROPERTIES.put("added_comment", isCommentExists);
        sendEvent("service_rate_submitted", PROPERTIES);
    }

    public static void back(final String origin) {
        PROPERTIES.clear();
        PROPERTIES.put("origin", origin);
        sendEvent("back", PROPERTIES);
    }

    /**
     * Logs an incoming deep link unless it carries nothing worth recording. sources must be
     * non-null, because it is streamed directly.
     */
    public static void deepLink(final List<String> sources, final String deepLinkIdentifier,
                                final String affiliate, final String engineReferenceId) {
        // Null entries are dropped first, so a list holding only nulls counts as empty in both
        // checks below.
        List<String> deepLinkSource = sources.stream().filter(Objects::nonNull).collect(Collectors.toList());
        // Skips the event when there is no source, identifier or affiliate. For example, sources
        // [null] with identifier null and affiliate null returns here.
        boolean isEmptyParam = deepLinkSource.isEmpty() && deepLinkIdentifier == null && affiliate == null;
        // Also skips when an affiliate is present but no source is. For example, sources [] with
        // affiliate "a1" and identifier "x" returns, while sources ["push"] with affiliate "a1" is
        // sent.
        boolean isValidAffiliate = affiliate != null && deepLinkSource.isEmpty();
        if (isEmptyParam || isValidAffiliate) {
            return;
        }

        PROPERTIES.clear();
        PROPERTIES.put("deep_link_source", deepLinkSource);
        PROPERTIES.put("deep_link_affiliate", affiliate);
        PROPERTIES.put("deep_link_identifier", deepLinkIdentifier);
        // The affiliate type is derived by Utils from the filtered source list, not from the
        // affiliate argument.
        PROPERTIES.put("deep_link_affiliate_type", Utils.getDeepLinkAffiliateType(deepLinkSource));
        PROPERTIES.put("engine_reference_id", engineReferenceId);
        sendEvent("deep_link", PROPERTIES);
    }

    public static void platformSelection(final String btnName) {
        PROPERTIES.clear();
        PROPERTIES.put("platform_selection", btnName);
        sendEvent("platform_selection", PROPERTIES);
    }

    public static void aboutUsPage(final String aboutUsType) {
        PROPERTIES.clear();
        PROPERTIES.put("about_us_type", aboutUsType);
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        sendEvent("about_us", PROPERTIES);
    }

    public static void noAsapThatFitPreference(final String preference, final String selectedOption) {
        PROPERTIES.clear();
        PROPERTIES.put("preference", preference);
        PROPERTIES.put("preference_selection_result", selectedOption);
        sendEvent("no_asap_that_fit_preference", PROPERTIES);
    }

    /**
     * appointmentResultObject must be non-null, as must its appointment type and matching
     * location, because all of them are dereferenced.
     */
    public static void postWizardPopup(String versionPrefix, AppointmentGetDto appointmentResultObject,
                                       String patientForm, List<LocationType> locationTypes) {
        // The version is the prefix followed by the English text of the appointment's matching
        // location, so the prefix "p_" with "clinic" gives "p_clinic".
        String version = versionPrefix + appointmentResultObject.getAppointmentType().getMatchingLocation().english();

        PROPERTIES.clear();
        PROPERTIES.put("version", version);
        PROPERTIES.put("visit_type", locationTypes);
        PROPERTIES.put("form_type", patientForm);
        // The three ids are converted with String.valueOf, so they are always sent as strings.
        PROPERTIES.put("appointment_id", String.valueOf(appointmentResultObject.getAppointmentId()));
        PROPERTIES.put("case_id", String.valueOf(appointmentResultObject.getCaseId()));
        PROPERTIES.put("group_id", String.valueOf(appointmentResultObject.getGroupId()));

        sendEvent("post_wizard_all", PROPERTIES);
    }

    /**
     * With no affiliate the event is sent name-only and the shared map is left untouched.
     * Otherwise a single "affiliate" key is sent.
     */
    public static void greetingPopup(String affiliate) {
        if (affiliate == null) {
            sendEvent("greeting_popup", null);
        } else {
            PROPERTIES.clear();
            PROPERTIES.put("affiliate", affiliate);
            sendEvent("greeting_popup", PROPERTIES);
        }
    }

    /**
     * Describes how a popup was dismissed. It includes the button labels, trigger, popup count,
     * title, text and page.
     */
    public static void popupClose(List<String> popupButtonName, String closeTrigger, int popupsAmount,
                                  String titleText, List<String> textualContext, String page) {
        PROPERTIES.clear();
        PROPERTIES.put("popup_buttons", popupButtonName);
        PROPERTIES.put("close_trigger", closeTrigger);
        PROPERTIES.put("popups_amount", popupsAmount);
        PROPERTIES.put("title_text", titleText);
        PROPERTIES.put("textual_context", textualContext);
        PROPERTIES.put("page", page);

        sendEvent("popup_close", PROPERTIES);
    }

    public static void clinicPageLoaded(final List<Map<String, Object>> doctorsArray) {
        PROPERTIES.clear();
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        PROPERTIES.put("doctor_cards", doctorsArray);
        sendEvent("clinic_page", PROPERTIES);
    }

    /**
     * The prices are boxed Doubles, so a null simply omits that price key rather than being
     * formatted. Every other key is always present.
     */
    public static void bookButtonClicked(String page, List<LocationType> visitTypesAvailable,
                                         List<Category> speciality, boolean showCanPrescribe,
                                         List<String> options, String trigger, Double minPrice,
                                         Double maxPrice, List<Map<String, Object>> doctorsArray) {
        PROPERTIES.clear();
        PROPERTIES.put("page", page);
        PROPERTIES.put("visit_types_available", visitTypesAvailable);
        PROPERTIES.put("specialty", speciality);
        PROPERTIES.put("can_prescribe", showCanPrescribe);
        PROPERTIES.put("available_options", options);
        PROPERTIES.put("trigger", trigger);
        // Both bounds are checked separately, so a call may send only the lowest or only the
        // highest price.
        if (minPrice != null) {
            PROPERTIES.put("lowest_price_in_coming_three_days", Utils.formatAmountByCurrency(minPrice));
        }
        if (maxPrice != null) {
            PROPERTIES.put("highest_price_in_coming_three_days", Utils.formatAmountByCurrency(maxPrice));
        }
        PROPERTIES.put("is_unknown_subscriber", Utils.isUnknownSubscriber());
        PROPERTIES.put("doctor_cards", doctorsArray);
        sendEvent("book", PROPERTIES);
    }

    /**
     * Country is reduced to its name, or to null, as in searchInteraction.
     */
    public static void availabilityCheck(String closeTrigger, String partnerId, Category specialty,
                                         String city, Countries country, SpokenLanguage language) {
        PROPERTIES.clear();
        PROPERTIES.put("close_trigger", closeTrigger);
        PROPERTIES.put("partner_id", partnerId);
        PROPERTIES.put("specialty", specialty);
        PROPERTIES.put("city", city);
        PROPERTIES.put("country", country == null ? null : country.name());
        // The language is always wrapped in a one-element list. A null language therefore still
        // yields a list holding whatever Utils.formatValue returns for null.
        PROPERTIES.put("languages", Collections.singletonList(Utils.formatValue(language)));

        sendEvent("availability_check", PROPERTIES);
    }

    /**
     * The single dispatch point for every event here except patientSelected. It does nothing for
     * admin users, and otherwise sends each event to both Mixpanel and Google Tag.
     */
    private static void sendEvent(String eventName, Map<String, Object> properties) {
        // The admin check runs before anything is sent, so admins produce no events on either
        // hook.
        if (Utils.isAdmin()) {
            return;
        }

        // A null map means a name-only event. Mixpanel gets the bare name and Google Tag gets the
        // wrapped string form.
        if (properties == null) {
            XVL.device.analyticsMixpanelEvent(eventName);
            XVL.device.analyticsGoogleTagEvent(wrapValueForGoogleTag(eventName));
        } else {
            // Properties are formatted once, and the same result feeds both the Mixpanel call and
            // the Google Tag map.
            Map<String, Object> formattedProperties = Utils.formatPropertyValuesBeforeSend(properties);
            XVL.device.analyticsMixpanelEvent(eventName, formattedProperties);

            // A new map is built with "event" first, then the formatted properties in their order.
            // If a formatted key were also named "event", putAll would replace the event name.
            Map<String, Object> googleProperties = new LinkedHashMap<>();
            googleProperties.put("event", eventName);
            googleProperties.putAll(formattedProperties);
            XVL.device.analyticsGoogleTagEvent(googleProperties);
        }
    }

    /**
     * Builds the one-key JSON object text used for name-only Google Tag events. For example,
     * "back" becomes {"event":"back"}. The value is inserted as-is between the quotes.
     */
    public static String wrapValueForGoogleTag(final String value) {
        return "{" + "\"event\":\"" + value + "\"}";
    }
}
