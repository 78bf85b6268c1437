/*
 * Holds the signed-in user's session state in static fields, so every caller reads and writes one
 * shared copy instead of passing an instance around. Most members are plain accessors, and Lombok
 * generates further static getters and setters for the annotated fields. The grant checks filter
 * the loaded permission list, the affiliate accessors fall back to null or 0 when no affiliate is
 * loaded, and the card accessors read status markers out of the card suffix. logout resets only
 * part of this state.
 */
package com.belverex.data;

import com.belverex.api.AffiliateTokenDto;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.OverriddenPolicyRulesGetDto;
import com.belverex.api.PermissionDto;
import com.belverex.api.PersonDto;
import com.belverex.api.ProfileAdministeredDto;
import com.belverex.components.CallUsButtonIcon;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.EmailSourceEnum;
import com.belverex.language.Gender;
import com.belverex.language.PasswordHint;
import com.belverex.language.RecruitmentStatus;
import com.belverex.language.SpokenLanguage;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Data class for user details
 */
public class UserDetails {
    public static final String PATIENT_WAS_CHANGED = "patient_was_changed";
    public static final String LAST_USE_SEE_CONTROLLED_SUBSTANCES_KEY = "user_see_controlled_substances";
    /**
     * Card suffixes starting with "-" are status markers rather than real card suffixes;
     * cardSuffix() hides them.
     */
    private static final String EXPIRED_CARD_SUFFIX = "-1";
    private static final String UPDATE_CARD_SUFFIX = "-2";
    private static final String PROVIDE_CARD_SUFFIX = "-3";
    static LocalDate birthday;
    @Getter static LocalDate registrationDate;
    static boolean isNew;
    static PasswordHint passwordHint;
    static String firstName;
    static String lastName;
    static Gender gender;
    static String token;
    static String email;
    static List<ProfileAdministeredDto> administeredProfiles;
    static List<PersonDto> people;
    static List<Integer> administeredAggregators;
    @Getter static List<PermissionDto> permissions;
    static AffiliateTokenDto affiliate;
    static String phone;
    static List<AppointmentGetDto> appointments;
    static int subscriberId;
    static String cardSuffix;
    static SpokenLanguage spokenLanguage;
    static boolean isTestUser;
    static boolean isForceMFACreation;
    static DepartmentEnum departmentEnum;
    @Getter static int actionAppointmentId;
    @Getter static String actionLink;
    @Getter static CallUsButtonIcon actionIcon;
    @Getter static int actionRemainingTime;
    @Getter static String actionText;
    @Getter static Integer ticketId;
    /**
     * Starts as an empty list, so the getter gives an empty list rather than null until the setter
     * replaces it.
     */
    @Setter @Getter static List<OverriddenPolicyRulesGetDto> overriddenPolicyRules = new ArrayList<>();
    @Getter static boolean isActualShortRequest;
    @Getter static Countries actualCountry;
    @Getter static CountryState actualState;
    @Getter static int countUnreadChatMessagesFromCS;
    /**
     * Reset together with countUnreadChatMessagesFromCS in logout.
     */
    static int prevCountUnreadChatMessagesFromCS;
    @Setter static boolean isVideoAndMicPermissionPopupShowed;
    @Setter static boolean isLocationPermissionPopupShowed;
    @Getter static EmailSourceEnum emailSource;
    @Setter @Getter
    static ContactMethodPreferenceEnum whatsAppNotificationPreference;
    @Setter @Getter static ContactMethodPreferenceEnum smsNotificationPreference;
    @Setter @Getter static ContactMethodPreferenceEnum emailNotificationPreference;

    public static boolean isNew() {
        return isNew;
    }

    public static PasswordHint passwordHint() {
        return passwordHint;
    }

    public static String firstName() {
        return firstName;
    }

    public static String lastName() {
        return lastName;
    }

    public static Gender gender() {
        return gender;
    }

    public static LocalDate birthday() {
        return birthday;
    }

    public static String token() {
        return token;
    }

    /**
     * Sets the in-memory token and also writes it to XVL.config under "token".
     */
    public static void setToken(String token) {
        UserDetails.token = token;
        XVL.config.set("token", token);
    }

    public static String email() {
        return email;
    }

    /**
     * With no administered profiles the answer is false, whatever the appointment. A null
     * appointment then means "administers any profile" and gives true. Otherwise the appointment's
     * profile id must match one administered profile id, e.g. profiles 4 and 9 with an appointment
     * on profile 9 gives true.
     */
    public static boolean doctor(AppointmentDto appointment) {
        if (administeredProfiles == null || administeredProfiles.isEmpty()) {
            return false;
        } else if (appointment == null) {
            return true;
        } else {
            return administeredProfiles.stream()
                .map(ProfileAdministeredDto::getProfileId)
                .anyMatch(id -> id == appointment.getProfileId());
        }
    }

    /**
     * True when any loaded permission carries one of the given grants. With null permissions, or
     * no grants passed, the result is false.
     */
    public static boolean hasGrant(GrantEnum... grants) {
        if (permissions == null) {
            return false;
        }
        List<GrantEnum> availableGrants = Arrays.asList(grants);
        return permissions.stream().anyMatch(dto -> availableGrants.contains(dto.getGrantEnum()));
    }

    /**
     * Checks whether the user has at least one admin grant.
     *
     * @return true if at least one admin grant exists
     */
    public static boolean hasAnyAdminGrant() {
        if (permissions == null) {
            return false;
        }
        // Every grant except ALLOW_DUMMY_APPOINTMENT counts as an admin grant. A list holding only
        // ALLOW_DUMMY_APPOINTMENT entries therefore gives false.
        return permissions.stream()
            .anyMatch(dto -> dto.getGrantEnum() != GrantEnum.ALLOW_DUMMY_APPOINTMENT);
    }

    /**
     * Needs both grant and company to match on the same permission. This overload has no null
     * check, so permissions must already be loaded.
     */
    public static boolean hasGrant(GrantEnum grant, int companyId) {
        return permissions.stream().anyMatch(
            dto -> dto.getGrantEnum() == grant && dto.getCompanyId() == companyId);
    }

    /**
     * The permission's country list must contain the country, and its recruitment status must be
     * the exact status. Unlike the other overloads, this one is an instance method.
     */
    public boolean hasGrant(GrantEnum grant, Countries country, RecruitmentStatus status) {
        return permissions.stream().anyMatch(
            dto -> dto.getGrantEnum() == grant && dto.getCountries().contains(country) &&
                dto.getRecruitmentStatusEnum() == status);
    }

    /**
     * Clears permissions, affiliate, administered profiles, country, unread counters, the test and
     * MFA flags and the password hint. The token, names, email, phone, appointments and the other
     * fields keep their values.
     */
    public static void logout() {
        UserDetails.permissions = null;
        UserDetails.affiliate = null;
        UserDetails.administeredProfiles = null;
        UserDetails.actualCountry = null;
        UserDetails.countUnreadChatMessagesFromCS = 0;
        UserDetails.prevCountUnreadChatMessagesFromCS = 0;
        UserDetails.isTestUser = false;
        UserDetails.isForceMFACreation = false;
        UserDetails.passwordHint = null;
    }

    /**
     * Returns the company ids of permissions that have a positive company id and one of the given
     * grants. The set drops duplicates: for permissions (A,5), (A,5), (B,7), (A,0) and grant A the
     * result is {5}. Permissions must be loaded first.
     */
    public static Set<Integer> getAllInsuranceCompanyIds(GrantEnum... grants) {
        List<GrantEnum> availableGrants = Arrays.asList(grants);
        return permissions.stream().filter(
                permission -> permission.getCompanyId() > 0 && availableGrants.contains(permission.getGrantEnum()))
            .map(PermissionDto::getCompanyId).collect(Collectors.toSet());
    }

    public static boolean multipleDoctors() {
        // True only for two or more administered profiles; null counts as none.
        return administeredProfiles != null && administeredProfiles.size() > 1;
    }

    public static String phone() {
        return phone;
    }

    public static List<AppointmentGetDto> appointments() {
        return appointments;
    }

    public static int subscriberId() {
        return subscriberId;
    }

    public static String cardSuffix() {
        // Gives the suffix only when it is a real one. "4242" is returned as is, while a marker
        // such as "-2", or null, gives null.
        return cardSuffix != null && !cardSuffix.startsWith("-") ? cardSuffix : null;
    }

    public static boolean shouldUpdateCard() {
        // The marker checks compare the raw field, so they work even though cardSuffix() hides
        // markers.
        return UPDATE_CARD_SUFFIX.equals(cardSuffix);
    }

    public static boolean shouldProvideCard() {
        return PROVIDE_CARD_SUFFIX.equals(cardSuffix);
    }

    public static boolean cardWasExpired() {
        return EXPIRED_CARD_SUFFIX.equals(cardSuffix);
    }

    /**
     * Stores the value unchanged, so passing a marker such as "-1" makes cardWasExpired() true.
     */
    public static void patchCardSuffix(String cardSuffix) {
        UserDetails.cardSuffix = cardSuffix;
    }

    public static List<ProfileAdministeredDto> administeredProfiles() {
        return administeredProfiles;
    }

    public static List<Integer> administeredAggregators() {
        return administeredAggregators;
    }

    public static List<PersonDto> people() {
        return people;
    }

    /**
     * @return - true if user entered through an affiliate
     */
    private static boolean hasAffiliate() {
        return Objects.nonNull(affiliate);
    }

    public static String affiliateId() {
        // The affiliate accessors below all follow this pattern: null for strings and 0 for
        // colours when no affiliate is loaded.
        return hasAffiliate() ? affiliate.getKey() : null;
    }

    public static String affiliateName() {
        return hasAffiliate() ? affiliate.getName() : null;
    }

    public static String affiliateLightLogo() {
        return hasAffiliate() ? affiliate.getLightLogo() : null;
    }

    public static String affiliateDarkLogo() {
        return hasAffiliate() ? affiliate.getDarkLogo() : null;
    }

    public static String affiliateGreeting() {
        return hasAffiliate() ? affiliate.getGreeting() : null;
    }

    public static String affiliateGreetingTitle() {
        return hasAffiliate() ? affiliate.getGreetingTitle() : null;
    }

    public static int backgroundColor() {
        return hasAffiliate() ? affiliate.getBackgroundColor() : 0;
    }

    public static int contactUsTabColor() {
        return hasAffiliate() ? affiliate.getContactUsTabColor() : 0;
    }

    public static int borderLineColor() {
        return hasAffiliate() ? affiliate.getBorderLineColor() : 0;
    }

    public static String topBackIcon() {
        return hasAffiliate() ? affiliate.getTopBackIcon() : null;
    }

    public static String locationTitleFontColor() {
        return hasAffiliate() ? affiliate.getLocationTitleFontColor() : null;
    }

    public static String locationSubtitleFontColor() {
        return hasAffiliate() ? affiliate.getLocationSubtitleFontColor() : null;
    }

    public static String topMenuFontColor() {
        return hasAffiliate() ? affiliate.getTopMenuFontColor() : null;
    }

    public static String settingsIcon() {
        return hasAffiliate() ? affiliate.getSettingsIcon() : null;
    }

    public static boolean skipCoverageScreen() {
        // Short-circuits to false without an affiliate, so the affiliate getter is only called
        // when one exists.
        return hasAffiliate() && affiliate.getSkipCoverageScreen();
    }

    public static SpokenLanguage language() {
        return spokenLanguage;
    }

    public static boolean isTestUser() {
        return isTestUser;
    }

    public static boolean isForceMFACreation() {
        return isForceMFACreation;
    }

    public static DepartmentEnum department() {
        return departmentEnum;
    }

    public static Countries getUsersCountry() {
        // Checks in this order: an explicitly set actualCountry wins. If the selected policy is
        // touched by the assistance policy and the device country is unknown,
        // DataLocation.country() is used. Otherwise the device country is returned, which can be
        // null when the policy is not touched.
        return actualCountry !=null ? actualCountry : InsuranceDetails.isSelectedTouchedByAssistancePolicy() && DataLocation.deviceCountry() == null ? DataLocation.country() : DataLocation.deviceCountry();
    }

    public static boolean isIsVideoAndMicPermissionPopupShowed() {
        return isVideoAndMicPermissionPopupShowed;
    }

    public static boolean isIsLocationPermissionPopupShowed() {
        return isLocationPermissionPopupShowed;
    }
}
