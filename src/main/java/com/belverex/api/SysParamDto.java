/*
 * Holds one flat set of system parameters, 66 int fields and 27 String fields, and moves them
 * between three forms: plain fields behind getters and setters, a Map<String, Object> keyed by
 * field name, and lookups by name that return ADScript.Value. The map constructor reads numbers
 * that arrive boxed as Double, rounds each one to int and takes Strings as they are. toMap writes
 * the same shape back out, which lets the copy constructor clone an instance by passing it through
 * toMap and then the map constructor. apply lets an instance act as a name-to-value resolver for
 * ADScript and answers unknown names with false. No method here checks ranges or rules that link
 * two fields.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Because the class implements Function<String, ADScript.Value>, an instance can be passed
 * wherever such a function is accepted, and each call to apply reads the live fields. Every setter
 * mutates the instance. There are no locks and no volatile fields, so if one instance is shared
 * across threads while it is being changed, the callers must coordinate access themselves.
 */
public class SysParamDto implements Function<String, ADScript.Value> {
    /**
     * Each field name is also a map key in the map constructor and in toMap, and a case label in
     * apply. A new parameter therefore has to be added with the same spelling in all three places.
     * If a key is spelled differently in one place, it is silently skipped on read or never
     * written, and the copy constructor then loses that value.
     */
    private String airwallexCardholderName;
    /**
     * This is a single String. The class does no splitting, trimming or format checking on it, so
     * whatever case or separators it holds reach toMap and apply unchanged.
     */
    private String allowedPromoCodeOwnerEmailDomain;
    /**
     * An int field defaults to 0 when no setter or map key sets it, so a stored 0 cannot be told
     * apart from "not provided". toMap writes every int regardless, so a re-serialized instance
     * turns an int that was missing from the source into an explicit 0.0 entry.
     */
    private int alternativeClinicLimitByDistance;
    private int amountOfAsapDoctorsF2F;
    /**
     * This is one String, not a list. Any separator inside it is left for the reader of the value
     * to interpret, and videoAutosuggestSpecialties is stored the same way.
     */
    private String availableInterpreterLanguages;
    private int doctorReviewsLimit;
    private int doctorTermsOfUseVersion;
    /**
     * These four enabled… fields are plain ints, and nothing in the class limits them to 0 and 1.
     * A map value of 2.0 is stored as 2, and apply hands back 2, which leaves any truth test to
     * the script or the caller.
     */
    private int enabledAndroidWebViewModeFlag;
    private int enabledIosWebViewModeFlag;
    private int enabledMultichannelNotificationsFlag;
    private int enabledVirtualCards;
    /**
     * The name ends in Minutes, but the class never converts or checks the value. A fractional map
     * value such as 7.5 is rounded half up to 8 before it is stored. telemedicineBufferMinutes is
     * handled the same way.
     */
    private int f2fBufferMinutes;
    private String customerSupportSmsNumber;
    private String customerSupportWhatsAppLink;
    private String customerSupportWhatsAppNumber;
    /**
     * The grace cutoff and period pairs are stored independently. No code here checks that a
     * cutoff lies inside its period or that either value is non-negative, so a map value of -3.0
     * is kept as -3.
     */
    private int graceCancellationCutoff;
    private int graceCancellationPeriod;
    private int graceRegretCutoff;
    private int graceRegretPeriod;
    /**
     * The map constructor rounds first and then narrows to int. A map value of 1.0E10 for this or
     * any other int field therefore becomes the long 10000000000, and keeping only its low 32 bits
     * gives the int 1410065408. No error is raised.
     */
    private int interpreterJoinSoonNotificationTimeInSeconds;
    private int interpreterLinkConnectionEnabled;
    private int interpreterNotFoundTimeoutInSeconds;
    private String emailForCopyToQA;
    /**
     * environmentCode is a nullable String. If its key is absent from the map it stays null, and
     * toMap then leaves it out, while apply still answers its name by passing that null to
     * ADScript.Value.of.
     */
    private String environmentCode;
    /**
     * The integration keys and tokens are ordinary String fields. toMap copies them into the map,
     * and apply returns them by name to any script that asks, so anyone who receives either output
     * receives these values as well.
     */
    private String integrationBluesnapPublicKey;
    private String integrationPushwooshAppCode;
    private String integrationS3ServerUrl;
    private int maxNumberOfAppointmentAlternatives;
    private int maxPagesNumberForAttachments;
    private int maxProfilesToPullForAggregator;
    /**
     * maxPromoCodeNameLength and minPromoCodeKeyLength are separate ints. Nothing here ensures
     * that a minimum stays below a maximum or that either value is positive.
     */
    private int maxPromoCodeNameLength;
    private int maxVisibleDoctors;
    /**
     * Both chat message limits are stored exactly as given. A 0 or a negative number is accepted
     * here, and what such a limit means is left to the code that reads it.
     */
    private int messageLimitForCSChat;
    private int messageLimitForUserChat;
    private int minDoctorAmountForOfflineCard;
    private int minPromoCodeKeyLength;
    private int minutesToExpireWizardSecondPageCache;
    private int oneClickDelay;
    private int overrideRulesWindow;
    private int patientTimeReminder;
    /**
     * productionEnvironmentFlag and environmentCode have no link in this class. Setting one never
     * updates the other, so keeping them consistent is up to whoever fills the instance.
     */
    private int productionEnvironmentFlag;
    private int profileTimeReminder;
    private int reactionTimeAfterOpening;
    private int reactionTimeBeforeClosing;
    /**
     * The before and after limits form a pair by name only. Both are stored without any check of
     * sign or order, so an after value smaller than the before value is kept as is.
     */
    private int sameTimeLimitAfter;
    private int sameTimeLimitBefore;
    private int showPatientChargeAndRefundButtons;
    private String showCountryPatientStateToDoctor;
    private int suggestInterpreterService;
    private String videoAutosuggestSpecialties;
    private int suggestShortRequestAppointments;
    private int telemedicineBufferMinutes;
    private int timeAfterLastRecordedAction;
    private int timeIntervalAgentsListExpiration;
    private int timeIntervalForUploadingNewMessage;
    private int timeOutOverriddenPolicyRules;
    private int timePeriodicityUpdateCSTimeTracking;
    /**
     * The many timeTo… fields hold bare numbers. The class fixes no unit for them and applies the
     * same half-up rounding to each one when it is read from a map.
     */
    private int timeTillNoShowIsDeclared;
    private int timeToCancelForFree;
    private int timeToConfirmationExpiration;
    private int timeToDoctorConfirmReminder;
    private int timeToInviteInterpreterByPatient;
    private int timeToJoinVideoVisitAfter;
    private int timeToJoinVideoVisitBefore;
    private int timeToPatientReviewReminder;
    private int timeToProposalExpiration;
    private int timeToRequestExpiration;
    private int timeToTextualConfirmationExpiration;
    private int timeToTextualRequestExpiration;
    private int timeToTextualVisitReminder;
    private int timeToVisitReminder;
    /**
     * The four version ints keep major and minor numbers as separate values. The class only stores
     * them and never compares versions, so a comparison must be written by whoever uses them.
     */
    private int versionAndroidMajor;
    private int versionAndroidMinor;
    private int versioniOSMajor;
    private int versioniOSMinor;
    /**
     * String fields default to null. Unlike the ints, toMap writes them only when they are
     * non-null, so a null String round-trips as an absent key and comes back as null.
     */
    private String resetPasswordMessageSenderTeamName;
    private String signatureWhatsApp;
    private String signatureUsPhoneNumber;
    private String signatureSmsTwillio;
    private String signatureEmail;
    private String signaturePhoneNumber;
    private String signatureWhatsAppTwillio;
    private String signatureWhatsAppCombox;
    private int visitSummaryMinCharacters;
    /**
     * This field is declared among the Strings but is an int. Every conversion method handles it
     * with the int group: it is rounded on read and written as a double.
     */
    private int adminSubscriberId;
    private String mailLinksPrefix;
    private String rateExternalLink;
    private String mixpanelAnalyticsToken;
    private String mailCustomerSupport;
    private String smartlookAccessToken;
    /**
     * The map constructor, the setters and toMap all handle these three fields, and apply answers
     * them. The positional constructor has no parameters for them, so an instance built that way
     * keeps 0, 0 and null here until they are set.
     */
    private int shortRequestAppointmentTime;
    private int shortRequestInitiatorId;
    private String mailInfoUsername;

    /**
     * Leaves every int at 0 and every String at null. It is meant to be paired with the setters so
     * that fields can be filled one at a time.
     */
    public SysParamDto() {
    }

    /**
     * Int values survive the copy exactly, because every int can be represented as a double that
     * Math.round turns back into the same int; for example, 45 becomes 45.0 and then 45 again. The
     * three fields that the positional constructor lacks are carried over as well. A null source
     * throws NullPointerException before any field is set.
     */
    public SysParamDto(SysParamDto source) {
        // The map built for the copy is discarded once the delegated constructor has read it. The
        // String fields end up shared by reference with the source, which matters little because
        // Strings are immutable.
        this(source.toMap());
    }

    /**
     * The getters and setters are plain field accessors with no validation, conversion or side
     * effects. A setter accepts any int, or any String including null, and the new value shows up
     * in the next toMap or apply call on this instance.
     */
    public int getAdminSubscriberId() {
        return adminSubscriberId;
    }

    public void setAdminSubscriberId(int adminSubscriberId) {
        this.adminSubscriberId = adminSubscriberId;
    }

    public int getAlternativeClinicLimitByDistance() {
        return alternativeClinicLimitByDistance;
    }

    public void setAlternativeClinicLimitByDistance(int alternativeClinicLimitByDistance) {
        this.alternativeClinicLimitByDistance = alternativeClinicLimitByDistance;
    }

    public int getAmountOfAsapDoctorsF2F() {
        return amountOfAsapDoctorsF2F;
    }

    public void setAmountOfAsapDoctorsF2F(int amountOfAsapDoctorsF2F) {
        this.amountOfAsapDoctorsF2F = amountOfAsapDoctorsF2F;
    }

    public int getDoctorReviewsLimit() {
        return doctorReviewsLimit;
    }

    public void setDoctorReviewsLimit(int doctorReviewsLimit) {
        this.doctorReviewsLimit = doctorReviewsLimit;
    }

    public int getDoctorTermsOfUseVersion() {
        return doctorTermsOfUseVersion;
    }

    public void setDoctorTermsOfUseVersion(int doctorTermsOfUseVersion) {
        this.doctorTermsOfUseVersion = doctorTermsOfUseVersion;
    }

    public int getEnabledAndroidWebViewModeFlag() {
        return enabledAndroidWebViewModeFlag;
    }

    public void setEnabledAndroidWebViewModeFlag(int enabledAndroidWebViewModeFlag) {
        this.enabledAndroidWebViewModeFlag = enabledAndroidWebViewModeFlag;
    }

    public int getEnabledIosWebViewModeFlag() {
        return enabledIosWebViewModeFlag;
    }

    public void setEnabledIosWebViewModeFlag(int enabledIosWebViewModeFlag) {
        this.enabledIosWebViewModeFlag = enabledIosWebViewModeFlag;
    }

    public int getEnabledMultichannelNotificationsFlag() {
        return enabledMultichannelNotificationsFlag;
    }

    public void setEnabledMultichannelNotificationsFlag(int enabledMultichannelNotificationsFlag) {
        this.enabledMultichannelNotificationsFlag = enabledMultichannelNotificationsFlag;
    }

    public int getEnabledVirtualCards() {
        return enabledVirtualCards;
    }

    public void setEnabledVirtualCards(int enabledVirtualCards) {
        this.enabledVirtualCards = enabledVirtualCards;
    }

    public int getF2fBufferMinutes() {
        return f2fBufferMinutes;
    }

    public void setF2fBufferMinutes(int f2fBufferMinutes) {
        this.f2fBufferMinutes = f2fBufferMinutes;
    }

    public int getGraceCancellationCutoff() {
        return graceCancellationCutoff;
    }

    public void setGraceCancellationCutoff(int graceCancellationCutoff) {
        this.graceCancellationCutoff = graceCancellationCutoff;
    }

    public int getGraceCancellationPeriod() {
        return graceCancellationPeriod;
    }

    public void setGraceCancellationPeriod(int graceCancellationPeriod) {
        this.graceCancellationPeriod = graceCancellationPeriod;
    }

    public int getGraceRegretCutoff() {
        return graceRegretCutoff;
    }

    public void setGraceRegretCutoff(int graceRegretCutoff) {
        this.graceRegretCutoff = graceRegretCutoff;
    }

    public int getGraceRegretPeriod() {
        return graceRegretPeriod;
    }

    public void setGraceRegretPeriod(int graceRegretPeriod) {
        this.graceRegretPeriod = graceRegretPeriod;
    }

    public int getInterpreterJoinSoonNotificationTimeInSeconds() {
        return interpreterJoinSoonNotificationTimeInSeconds;
    }

    public void setInterpreterJoinSoonNotificationTimeInSeconds(int interpreterJoinSoonNotificationTimeInSeconds) {
        this.interpreterJoinSoonNotificationTimeInSeconds = interpreterJoinSoonNotificationTimeInSeconds;
    }

    /**
     * Despite its Enabled name, this value is an int like the flags, not a boolean. apply passes
     * the int itself, while unknown names get Value.of(false).
     */
    public int getInterpreterLinkConnectionEnabled() {
        return interpreterLinkConnectionEnabled;
    }

    public void setInterpreterLinkConnectionEnabled(int interpreterLinkConnectionEnabled) {
        this.interpreterLinkConnectionEnabled = interpreterLinkConnectionEnabled;
    }

    public int getInterpreterNotFoundTimeoutInSeconds() {
        return interpreterNotFoundTimeoutInSeconds;
    }

    public void setInterpreterNotFoundTimeoutInSeconds(int interpreterNotFoundTimeoutInSeconds) {
        this.interpreterNotFoundTimeoutInSeconds = interpreterNotFoundTimeoutInSeconds;
    }

    public int getMaxNumberOfAppointmentAlternatives() {
        return maxNumberOfAppointmentAlternatives;
    }

    public void setMaxNumberOfAppointmentAlternatives(int maxNumberOfAppointmentAlternatives) {
        this.maxNumberOfAppointmentAlternatives = maxNumberOfAppointmentAlternatives;
    }

    public int getMaxPagesNumberForAttachments() {
        return maxPagesNumberForAttachments;
    }

    public void setMaxPagesNumberForAttachments(int maxPagesNumberForAttachments) {
        this.maxPagesNumberForAttachments = maxPagesNumberForAttachments;
    }

    public int getMaxProfilesToPullForAggregator() {
        return maxProfilesToPullForAggregator;
    }

    public void setMaxProfilesToPullForAggregator(int maxProfilesToPullForAggregator) {
        this.maxProfilesToPullForAggregator = maxProfilesToPullForAggregator;
    }

    public int getMaxPromoCodeNameLength() {
        return maxPromoCodeNameLength;
    }

    public void setMaxPromoCodeNameLength(int maxPromoCodeNameLength) {
        this.maxPromoCodeNameLength = maxPromoCodeNameLength;
    }

    public int getMaxVisibleDoctors() {
        return maxVisibleDoctors;
    }

    public void setMaxVisibleDoctors(int maxVisibleDoctors) {
        this.maxVisibleDoctors = maxVisibleDoctors;
    }

    public int getMessageLimitForCSChat() {
        return messageLimitForCSChat;
    }

    public void setMessageLimitForCSChat(int messageLimitForCSChat) {
        this.messageLimitForCSChat = messageLimitForCSChat;
    }

    public int getMessageLimitForUserChat() {
        return messageLimitForUserChat;
    }

    public void setMessageLimitForUserChat(int messageLimitForUserChat) {
        this.messageLimitForUserChat = messageLimitForUserChat;
    }

    public int getMinDoctorAmountForOfflineCard() {
        return minDoctorAmountForOfflineCard;
    }

    public void setMinDoctorAmountForOfflineCard(int minDoctorAmountForOfflineCard) {
        this.minDoctorAmountForOfflineCard = minDoctorAmountForOfflineCard;
    }

    public int getMinPromoCodeKeyLength() {
        return minPromoCodeKeyLength;
    }

    public void setMinPromoCodeKeyLength(int minPromoCodeKeyLength) {
        this.minPromoCodeKeyLength = minPromoCodeKeyLength;
    }

    public int getMinutesToExpireWizardSecondPageCache() {
        return minutesToExpireWizardSecondPageCache;
    }

    public void setMinutesToExpireWizardSecondPageCache(int minutesToExpireWizardSecondPageCache) {
        this.minutesToExpireWizardSecondPageCache = minutesToExpireWizardSecondPageCache;
    }

    public int getOneClickDelay() {
        return oneClickDelay;
    }

    public void setOneClickDelay(int oneClickDelay) {
        this.oneClickDelay = oneClickDelay;
    }

    public int getOverrideRulesWindow() {
        return overrideRulesWindow;
    }

    public void setOverrideRulesWindow(int overrideRulesWindow) {
        this.overrideRulesWindow = overrideRulesWindow;
    }

    public int getPatientTimeReminder() {
        return patientTimeReminder;
    }

    public void setPatientTimeReminder(int patientTimeReminder) {
        this.patientTimeReminder = patientTimeReminder;
    }

    public int getProductionEnvironmentFlag() {
        return productionEnvironmentFlag;
    }

    public void setProductionEnvironmentFlag(int productionEnvironmentFlag) {
        this.productionEnvironmentFlag = productionEnvironmentFlag;
    }

    public int getProfileTimeReminder() {
        return profileTimeReminder;
    }

    public void setProfileTimeReminder(int profileTimeReminder) {
        this.profileTimeReminder = profileTimeReminder;
    }

    public int getReactionTimeAfterOpening() {
        return reactionTimeAfterOpening;
    }

    public void setReactionTimeAfterOpening(int reactionTimeAfterOpening) {
        this.reactionTimeAfterOpening = reactionTimeAfterOpening;
    }

    public int getReactionTimeBeforeClosing() {
        return reactionTimeBeforeClosing;
    }

    public void setReactionTimeBeforeClosing(int reactionTimeBeforeClosing) {
        this.reactionTimeBeforeClosing = reactionTimeBeforeClosing;
    }

    public int getSameTimeLimitAfter() {
        return sameTimeLimitAfter;
    }

    public void setSameTimeLimitAfter(int sameTimeLimitAfter) {
        this.sameTimeLimitAfter = sameTimeLimitAfter;
    }

    public int getSameTimeLimitBefore() {
        return sameTimeLimitBefore;
    }

    public void setSameTimeLimitBefore(int sameTimeLimitBefore) {
        this.sameTimeLimitBefore = sameTimeLimitBefore;
    }

    public int getShowPatientChargeAndRefundButtons() {
        return showPatientChargeAndRefundButtons;
    }

    public void setShowPatientChargeAndRefundButtons(int showPatientChargeAndRefundButtons) {
        this.showPatientChargeAndRefundButtons = showPatientChargeAndRefundButtons;
    }

    public int getSuggestInterpreterService() {
        return suggestInterpreterService;
    }

    public void setSuggestInterpreterService(int suggestInterpreterService) {
        this.suggestInterpreterService = suggestInterpreterService;
    }

    public int getSuggestShortRequestAppointments() {
        return suggestShortRequestAppointments;
    }

    public void setSuggestShortRequestAppointments(int suggestShortRequestAppointments) {
        this.suggestShortRequestAppointments = suggestShortRequestAppointments;
    }

    public int getTelemedicineBufferMinutes() {
        return telemedicineBufferMinutes;
    }

    public void setTelemedicineBufferMinutes(int telemedicineBufferMinutes) {
        this.telemedicineBufferMinutes = telemedicineBufferMinutes;
    }

    public int getTimeAfterLastRecordedAction() {
        return timeAfterLastRecordedAction;
    }

    public void setTimeAfterLastRecordedAction(int timeAfterLastRecordedAction) {
        this.timeAfterLastRecordedAction = timeAfterLastRecordedAction;
    }

    public int getTimeIntervalAgentsListExpiration() {
        return timeIntervalAgentsListExpiration;
    }

    public void setTimeIntervalAgentsListExpiration(int timeIntervalAgentsListExpiration) {
        this.timeIntervalAgentsListExpiration = timeIntervalAgentsListExpiration;
    }

    public int getTimeIntervalForUploadingNewMessage() {
        return timeIntervalForUploadingNewMessage;
    }

    public void setTimeIntervalForUploadingNewMessage(int timeIntervalForUploadingNewMessage) {
        this.timeIntervalForUploadingNewMessage = timeIntervalForUploadingNewMessage;
    }

    public int getTimeOutOverriddenPolicyRules() {
        return timeOutOverriddenPolicyRules;
    }

    public void setTimeOutOverriddenPolicyRules(int timeOutOverriddenPolicyRules) {
        this.timeOutOverriddenPolicyRules = timeOutOverriddenPolicyRules;
    }

    public int getTimePeriodicityUpdateCSTimeTracking() {
        return timePeriodicityUpdateCSTimeTracking;
    }

    public void setTimePeriodicityUpdateCSTimeTracking(int timePeriodicityUpdateCSTimeTracking) {
        this.timePeriodicityUpdateCSTimeTracking = timePeriodicityUpdateCSTimeTracking;
    }

    public int getTimeTillNoShowIsDeclared() {
        return timeTillNoShowIsDeclared;
    }

    public void setTimeTillNoShowIsDeclared(int timeTillNoShowIsDeclared) {
        this.timeTillNoShowIsDeclared = timeTillNoShowIsDeclared;
    }

    public int getTimeToCancelForFree() {
        return timeToCancelForFree;
    }

    public void setTimeToCancelForFree(int timeToCancelForFree) {
        this.timeToCancelForFree = timeToCancelForFree;
    }

    public int getTimeToConfirmationExpiration() {
        return timeToConfirmationExpiration;
    }

    public void setTimeToConfirmationExpiration(int timeToConfirmationExpiration) {
        this.timeToConfirmationExpiration = timeToConfirmationExpiration;
    }

    public int getTimeToDoctorConfirmReminder() {
        return timeToDoctorConfirmReminder;
    }

    public void setTimeToDoctorConfirmReminder(int timeToDoctorConfirmReminder) {
        this.timeToDoctorConfirmReminder = timeToDoctorConfirmReminder;
    }

    public int getTimeToInviteInterpreterByPatient() {
        return timeToInviteInterpreterByPatient;
    }

    public void setTimeToInviteInterpreterByPatient(int timeToInviteInterpreterByPatient) {
        this.timeToInviteInterpreterByPatient = timeToInviteInterpreterByPatient;
    }

    public int getTimeToJoinVideoVisitAfter() {
        return timeToJoinVideoVisitAfter;
    }

    public void setTimeToJoinVideoVisitAfter(int timeToJoinVideoVisitAfter) {
        this.timeToJoinVideoVisitAfter = timeToJoinVideoVisitAfter;
    }

    public int getTimeToJoinVideoVisitBefore() {
        return timeToJoinVideoVisitBefore;
    }

    public void setTimeToJoinVideoVisitBefore(int timeToJoinVideoVisitBefore) {
        this.timeToJoinVideoVisitBefore = timeToJoinVideoVisitBefore;
    }

    public int getTimeToPatientReviewReminder() {
        return timeToPatientReviewReminder;
    }

    public void setTimeToPatientReviewReminder(int timeToPatientReviewReminder) {
        this.timeToPatientReviewReminder = timeToPatientReviewReminder;
    }

    public int getTimeToProposalExpiration() {
        return timeToProposalExpiration;
    }

    public void setTimeToProposalExpiration(int timeToProposalExpiration) {
        this.timeToProposalExpiration = timeToProposalExpiration;
    }

    public int getTimeToRequestExpiration() {
        return timeToRequestExpiration;
    }

    public void setTimeToRequestExpiration(int timeToRequestExpiration) {
        this.timeToRequestExpiration = timeToRequestExpiration;
    }

    public int getTimeToTextualConfirmationExpiration() {
        return timeToTextualConfirmationExpiration;
    }

    public void setTimeToTextualConfirmationExpiration(int timeToTextualConfirmationExpiration) {
        this.timeToTextualConfirmationExpiration = timeToTextualConfirmationExpiration;
    }

    public int getTimeToTextualRequestExpiration() {
        return timeToTextualRequestExpiration;
    }

    public void setTimeToTextualRequestExpiration(int timeToTextualRequestExpiration) {
        this.timeToTextualRequestExpiration = timeToTextualRequestExpiration;
    }

    public int getTimeToTextualVisitReminder() {
        return timeToTextualVisitReminder;
    }

    public void setTimeToTextualVisitReminder(int timeToTextualVisitReminder) {
        this.timeToTextualVisitReminder = timeToTextualVisitReminder;
    }

    public int getTimeToVisitReminder() {
        return timeToVisitReminder;
    }

    public void setTimeToVisitReminder(int timeToVisitReminder) {
        this.timeToVisitReminder = timeToVisitReminder;
    }

    public int getVersionAndroidMajor() {
        return versionAndroidMajor;
    }

    public void setVersionAndroidMajor(int versionAndroidMajor) {
        this.versionAndroidMajor = versionAndroidMajor;
    }

    public int getVersionAndroidMinor() {
        return versionAndroidMinor;
    }

    public void setVersionAndroidMinor(int versionAndroidMinor) {
        this.versionAndroidMinor = versionAndroidMinor;
    }

    /**
     * The iOS accessors use the spelling versioniOS…, and that exact spelling is also the map key
     * and the apply name. A caller who asks for versionIOSMajor therefore gets no entry from the
     * map and false from apply.
     */
    public int getVersioniOSMajor() {
        return versioniOSMajor;
    }

    public void setVersioniOSMajor(int versioniOSMajor) {
        this.versioniOSMajor = versioniOSMajor;
    }

    public int getVersioniOSMinor() {
        return versioniOSMinor;
    }

    public void setVersioniOSMinor(int versioniOSMinor) {
        this.versioniOSMinor = versioniOSMinor;
    }

    public int getVisitSummaryMinCharacters() {
        return visitSummaryMinCharacters;
    }

    public void setVisitSummaryMinCharacters(int visitSummaryMinCharacters) {
        this.visitSummaryMinCharacters = visitSummaryMinCharacters;
    }

    /**
     * The String accessors start here. A getter returns null both for a field that was never set
     * and for one explicitly set to null, and the class keeps no record of which case applies.
     */
    public String getAirwallexCardholderName() {
        return airwallexCardholderName;
    }

    /**
     * A String setter accepts null. That makes toMap drop the key and makes apply pass the null
     * on.
     */
    public void setAirwallexCardholderName(String airwallexCardholderName) {
        this.airwallexCardholderName = airwallexCardholderName;
    }

    public String getAllowedPromoCodeOwnerEmailDomain() {
        return allowedPromoCodeOwnerEmailDomain;
    }

    public void setAllowedPromoCodeOwnerEmailDomain(String allowedPromoCodeOwnerEmailDomain) {
        this.allowedPromoCodeOwnerEmailDomain = allowedPromoCodeOwnerEmailDomain;
    }

    public String getAvailableInterpreterLanguages() {
        return availableInterpreterLanguages;
    }

    public void setAvailableInterpreterLanguages(String availableInterpreterLanguages) {
        this.availableInterpreterLanguages = availableInterpreterLanguages;
    }

    public String getCustomerSupportSmsNumber() {
        return customerSupportSmsNumber;
    }

    public void setCustomerSupportSmsNumber(String customerSupportSmsNumber) {
        this.customerSupportSmsNumber = customerSupportSmsNumber;
    }

    public String getCustomerSupportWhatsAppLink() {
        return customerSupportWhatsAppLink;
    }

    public void setCustomerSupportWhatsAppLink(String customerSupportWhatsAppLink) {
        this.customerSupportWhatsAppLink = customerSupportWhatsAppLink;
    }

    public String getCustomerSupportWhatsAppNumber() {
        return customerSupportWhatsAppNumber;
    }

    public void setCustomerSupportWhatsAppNumber(String customerSupportWhatsAppNumber) {
        this.customerSupportWhatsAppNumber = customerSupportWhatsAppNumber;
    }

    public String getEmailForCopyToQA() {
        return emailForCopyToQA;
    }

    public void setEmailForCopyToQA(String emailForCopyToQA) {
        this.emailForCopyToQA = emailForCopyToQA;
    }

    public String getEnvironmentCode() {
        return environmentCode;
    }

    public void setEnvironmentCode(String environmentCode) {
        this.environmentCode = environmentCode;
    }

    public String getIntegrationBluesnapPublicKey() {
        return integrationBluesnapPublicKey;
    }

    public void setIntegrationBluesnapPublicKey(String integrationBluesnapPublicKey) {
        this.integrationBluesnapPublicKey = integrationBluesnapPublicKey;
    }

    public String getIntegrationPushwooshAppCode() {
        return integrationPushwooshAppCode;
    }

    public void setIntegrationPushwooshAppCode(String integrationPushwooshAppCode) {
        this.integrationPushwooshAppCode = integrationPushwooshAppCode;
    }

    public String getIntegrationS3ServerUrl() {
        return integrationS3ServerUrl;
    }

    public void setIntegrationS3ServerUrl(String integrationS3ServerUrl) {
        this.integrationS3ServerUrl = integrationS3ServerUrl;
    }

    public String getMailCustomerSupport() {
        return mailCustomerSupport;
    }

    public void setMailCustomerSupport(String mailCustomerSupport) {
        this.mailCustomerSupport = mailCustomerSupport;
    }

    public String getMailLinksPrefix() {
        return mailLinksPrefix;
    }

    public void setMailLinksPrefix(String mailLinksPrefix) {
        this.mailLinksPrefix = mailLinksPrefix;
    }

    public String getMixpanelAnalyticsToken() {
        return mixpanelAnalyticsToken;
    }

    public void setMixpanelAnalyticsToken(String mixpanelAnalyticsToken) {
        this.mixpanelAnalyticsToken = mixpanelAnalyticsToken;
    }

    public String getRateExternalLink() {
        return rateExternalLink;
    }

    public void setRateExternalLink(String rateExternalLink) {
        this.rateExternalLink = rateExternalLink;
    }

    public String getResetPasswordMessageSenderTeamName() {
        return resetPasswordMessageSenderTeamName;
    }

    public void setResetPasswordMessageSenderTeamName(String resetPasswordMessageSenderTeamName) {
        this.resetPasswordMessageSenderTeamName = resetPasswordMessageSenderTeamName;
    }

    public String getShowCountryPatientStateToDoctor() {
        return showCountryPatientStateToDoctor;
    }

    public void setShowCountryPatientStateToDoctor(String showCountryPatientStateToDoctor) {
        this.showCountryPatientStateToDoctor = showCountryPatientStateToDoctor;
    }

    public String getSignatureEmail() {
        return signatureEmail;
    }

    public void setSignatureEmail(String signatureEmail) {
        this.signatureEmail = signatureEmail;
    }

    public String getSignaturePhoneNumber() {
        return signaturePhoneNumber;
    }

    public void setSignaturePhoneNumber(String signaturePhoneNumber) {
        this.signaturePhoneNumber = signaturePhoneNumber;
    }

    public String getSignatureSmsTwillio() {
        return signatureSmsTwillio;
    }

    public void setSignatureSmsTwillio(String signatureSmsTwillio) {
        this.signatureSmsTwillio = signatureSmsTwillio;
    }

    public String getSignatureUsPhoneNumber() {
        return signatureUsPhoneNumber;
    }

    public void setSignatureUsPhoneNumber(String signatureUsPhoneNumber) {
        this.signatureUsPhoneNumber = signatureUsPhoneNumber;
    }

    public String getSignatureWhatsApp() {
        return signatureWhatsApp;
    }

    public void setSignatureWhatsApp(String signatureWhatsApp) {
        this.signatureWhatsApp = signatureWhatsApp;
    }

    public String getSignatureWhatsAppCombox() {
        return signatureWhatsAppCombox;
    }

    public void setSignatureWhatsAppCombox(String signatureWhatsAppCombox) {
        this.signatureWhatsAppCombox = signatureWhatsAppCombox;
    }

    public String getSignatureWhatsAppTwillio() {
        return signatureWhatsAppTwillio;
    }

    public void setSignatureWhatsAppTwillio(String signatureWhatsAppTwillio) {
        this.signatureWhatsAppTwillio = signatureWhatsAppTwillio;
    }

    public String getSmartlookAccessToken() {
        return smartlookAccessToken;
    }

    public void setSmartlookAccessToken(String smartlookAccessToken) {
        this.smartlookAccessToken = smartlookAccessToken;
    }

    public String getVideoAutosuggestSpecialties() {
        return videoAutosuggestSpecialties;
    }

    public void setVideoAutosuggestSpecialties(String videoAutosuggestSpecialties) {
        this.videoAutosuggestSpecialties = videoAutosuggestSpecialties;
    }

    /**
     * These last accessors belong to the three fields that the positional constructor does not
     * take. Setters, the map constructor and the copy constructor are the ways to give them
     * values.
     */
    public int getShortRequestAppointmentTime() {
        return shortRequestAppointmentTime;
    }

    public void setShortRequestAppointmentTime(int shortRequestAppointmentTime) {
        this.shortRequestAppointmentTime = shortRequestAppointmentTime;
    }

    public int getShortRequestInitiatorId() {
        return shortRequestInitiatorId;
    }

    public void setShortRequestInitiatorId(int shortRequestInitiatorId) {
        this.shortRequestInitiatorId = shortRequestInitiatorId;
    }

    public String getMailInfoUsername() {
        return mailInfoUsername;
    }

    public void setMailInfoUsername(String mailInfoUsername) {
        this.mailInfoUsername = mailInfoUsername;
    }

    public SysParamDto(int adminSubscriberId, int alternativeClinicLimitByDistance, int amountOfAsapDoctorsF2F, int doctorReviewsLimit,
                       int doctorTermsOfUseVersion, int enabledAndroidWebViewModeFlag, int enabledIosWebViewModeFlag,
                       int enabledMultichannelNotificationsFlag, int enabledVirtualCards, int f2fBufferMinutes, int graceCancellationCutoff,
                       int graceCancellationPeriod, int graceRegretCutoff, int graceRegretPeriod, int interpreterJoinSoonNotificationTimeInSeconds,
                       int interpreterLinkConnectionEnabled, int interpreterNotFoundTimeoutInSeconds, int maxNumberOfAppointmentAlternatives,
                       int maxPagesNumberForAttachments, int maxProfilesToPullForAggregator, int maxPromoCodeNameLength, int maxVisibleDoctors,
                       int messageLimitForCSChat, int messageLimitForUserChat, int minDoctorAmountForOfflineCard, int minPromoCodeKeyLength,
                       int minutesToExpireWizardSecondPageCache, int oneClickDelay, int overrideRulesWindow, int patientTimeReminder,
                       int productionEnvironmentFlag, int profileTimeReminder, int reactionTimeAfterOpening, int reactionTimeBeforeClosing,
                       int sameTimeLimitAfter, int sameTimeLimitBefore, int showPatientChargeAndRefundButtons, int suggestInterpreterService,
                       int suggestShortRequestAppointments, int telemedicineBufferMinutes, int timeAfterLastRecordedAction,
                       int timeIntervalAgentsListExpiration, int timeIntervalForUploadingNewMessage, int timeOutOverriddenPolicyRules,
                       int timePeriodicityUpdateCSTimeTracking, int timeTillNoShowIsDeclared, int timeToCancelForFree,
                       int timeToConfirmationExpiration, int timeToDoctorConfirmReminder, int timeToInviteInterpreterByPatient,
                       int timeToJoinVideoVisitAfter, int timeToJoinVideoVisitBefore, int timeToPatientReviewReminder,
                       int timeToProposalExpiration, int timeToRequestExpiration, int timeToTextualConfirmationExpiration,
                       int timeToTextualRequestExpiration, int timeToTextualVisitReminder, int timeToVisitReminder, int versionAndroidMajor,
                       int versionAndroidMinor, int versioniOSMajor, int versioniOSMinor, int visitSummaryMinCharacters,
                       String airwallexCardholderName, String allowedPromoCodeOwnerEmailDomain, String availableInterpreterLanguages,
                       String customerSupportSmsNumber, String customerSupportWhatsAppLink, String customerSupportWhatsAppNumber,
                       String emailForCopyToQA, String environmentCode, String integrationBluesnapPublicKey, String integrationPushwooshAppCode,
                       String integrationS3ServerUrl, String mailCustomerSupport, String mailLinksPrefix, String mixpanelAnalyticsToken,
                       String rateExternalLink, String resetPasswordMessageSenderTeamName, String showCountryPatientStateToDoctor,
                       String signatureEmail, String signaturePhoneNumber, String signatureSmsTwillio, String signatureUsPhoneNumber,
                       String signatureWhatsApp, String signatureWhatsAppCombox, String signatureWhatsAppTwillio,
                       String smartlookAccessToken, String videoAutosuggestSpecialties) {
        // The positional constructor takes 64 ints followed by 26 Strings and assigns them one to
        // one. Many neighbouring parameters share a type, so swapping two int arguments at a call
        // site still compiles and stores each value in the other's field. Callers must follow the
        // declared order exactly.
        this.adminSubscriberId = adminSubscriberId;
        this.alternativeClinicLimitByDistance = alternativeClinicLimitByDistance;
        this.amountOfAsapDoctorsF2F = amountOfAsapDoctorsF2F;
        this.doctorReviewsLimit = doctorReviewsLimit;
        this.doctorTermsOfUseVersion = doctorTermsOfUseVersion;
        this.enabledAndroidWebViewModeFlag = enabledAndroidWebViewModeFlag;
        this.enabledIosWebViewModeFlag = enabledIosWebViewModeFlag;
        this.enabledMultichannelNotificationsFlag = enabledMultichannelNotificationsFlag;
        this.enabledVirtualCards = enabledVirtualCards;
        this.f2fBufferMinutes = f2fBufferMinutes;
        this.graceCancellationCutoff = graceCancellationCutoff;
        this.graceCancellationPeriod = graceCancellationPeriod;
        this.graceRegretCutoff = graceRegretCutoff;
        this.graceRegretPeriod = graceRegretPeriod;
        this.interpreterJoinSoonNotificationTimeInSeconds = interpreterJoinSoonNotificationTimeInSeconds;
        this.interpreterLinkConnectionEnabled = interpreterLinkConnectionEnabled;
        this.interpreterNotFoundTimeoutInSeconds = interpreterNotFoundTimeoutInSeconds;
        this.maxNumberOfAppointmentAlternatives = maxNumberOfAppointmentAlternatives;
        this.maxPagesNumberForAttachments = maxPagesNumberForAttachments;
        this.maxProfilesToPullForAggregator = maxProfilesToPullForAggregator;
        this.maxPromoCodeNameLength = maxPromoCodeNameLength;
        this.maxVisibleDoctors = maxVisibleDoctors;
        this.messageLimitForCSChat = messageLimitForCSChat;
        this.messageLimitForUserChat = messageLimitForUserChat;
        this.minDoctorAmountForOfflineCard = minDoctorAmountForOfflineCard;
        this.minPromoCodeKeyLength = minPromoCodeKeyLength;
        this.minutesToExpireWizardSecondPageCache = minutesToExpireWizardSecondPageCache;
        this.oneClickDelay = oneClickDelay;
        this.overrideRulesWindow = overrideRulesWindow;
        this.patientTimeReminder = patientTimeReminder;
        this.productionEnvironmentFlag = productionEnvironmentFlag;
        this.profileTimeReminder = profileTimeReminder;
        this.reactionTimeAfterOpening = reactionTimeAfterOpening;
        this.reactionTimeBeforeClosing = reactionTimeBeforeClosing;
        this.sameTimeLimitAfter = sameTimeLimitAfter;
        this.sameTimeLimitBefore = sameTimeLimitBefore;
        this.showPatientChargeAndRefundButtons = showPatientChargeAndRefundButtons;
        this.suggestInterpreterService = suggestInterpreterService;
        this.suggestShortRequestAppointments = suggestShortRequestAppointments;
        this.telemedicineBufferMinutes = telemedicineBufferMinutes;
        this.timeAfterLastRecordedAction = timeAfterLastRecordedAction;
        this.timeIntervalAgentsListExpiration = timeIntervalAgentsListExpiration;
        this.timeIntervalForUploadingNewMessage = timeIntervalForUploadingNewMessage;
        this.timeOutOverriddenPolicyRules = timeOutOverriddenPolicyRules;
        this.timePeriodicityUpdateCSTimeTracking = timePeriodicityUpdateCSTimeTracking;
        this.timeTillNoShowIsDeclared = timeTillNoShowIsDeclared;
        this.timeToCancelForFree = timeToCancelForFree;
        this.timeToConfirmationExpiration = timeToConfirmationExpiration;
        this.timeToDoctorConfirmReminder = timeToDoctorConfirmReminder;
        this.timeToInviteInterpreterByPatient = timeToInviteInterpreterByPatient;
        this.timeToJoinVideoVisitAfter = timeToJoinVideoVisitAfter;
        this.timeToJoinVideoVisitBefore = timeToJoinVideoVisitBefore;
        this.timeToPatientReviewReminder = timeToPatientReviewReminder;
        this.timeToProposalExpiration = timeToProposalExpiration;
        this.timeToRequestExpiration = timeToRequestExpiration;
        this.timeToTextualConfirmationExpiration = timeToTextualConfirmationExpiration;
        this.timeToTextualRequestExpiration = timeToTextualRequestExpiration;
        this.timeToTextualVisitReminder = timeToTextualVisitReminder;
        this.timeToVisitReminder = timeToVisitReminder;
        // These are plain copies, with no rounding, range checks or null checks, unlike the map
        // path. A zero or negative argument is stored exactly as passed.
        this.versionAndroidMajor = versionAndroidMajor;
        this.versionAndroidMinor = versionAndroidMinor;
        this.versioniOSMajor = versioniOSMajor;
        this.versioniOSMinor = versioniOSMinor;
        this.visitSummaryMinCharacters = visitSummaryMinCharacters;
        // String arguments are stored by reference, null included. A null here ends up the same as
        // an absent key in the map constructor, because toMap will later leave it out.
        this.airwallexCardholderName = airwallexCardholderName;
        this.allowedPromoCodeOwnerEmailDomain = allowedPromoCodeOwnerEmailDomain;
        this.availableInterpreterLanguages = availableInterpreterLanguages;
        this.customerSupportSmsNumber = customerSupportSmsNumber;
        this.customerSupportWhatsAppLink = customerSupportWhatsAppLink;
        this.customerSupportWhatsAppNumber = customerSupportWhatsAppNumber;
        this.emailForCopyToQA = emailForCopyToQA;
        this.environmentCode = environmentCode;
        this.integrationBluesnapPublicKey = integrationBluesnapPublicKey;
        this.integrationPushwooshAppCode = integrationPushwooshAppCode;
        this.integrationS3ServerUrl = integrationS3ServerUrl;
        this.mailCustomerSupport = mailCustomerSupport;
        this.mailLinksPrefix = mailLinksPrefix;
        this.mixpanelAnalyticsToken = mixpanelAnalyticsToken;
        this.rateExternalLink = rateExternalLink;
        this.resetPasswordMessageSenderTeamName = resetPasswordMessageSenderTeamName;
        this.showCountryPatientStateToDoctor = showCountryPatientStateToDoctor;
        this.signatureEmail = signatureEmail;
        this.signaturePhoneNumber = signaturePhoneNumber;
        this.signatureSmsTwillio = signatureSmsTwillio;
        this.signatureUsPhoneNumber = signatureUsPhoneNumber;
        this.signatureWhatsApp = signatureWhatsApp;
        this.signatureWhatsAppCombox = signatureWhatsAppCombox;
        this.signatureWhatsAppTwillio = signatureWhatsAppTwillio;
        this.smartlookAccessToken = smartlookAccessToken;
        this.videoAutosuggestSpecialties = videoAutosuggestSpecialties;
    }

    /**
     * Reads each known key from json and leaves a field at its default when its key is absent. For
     * example, a map holding only doctorReviewsLimit gives an instance where that one int is set
     * and everything else is 0 or null. Keys not named in the checks are ignored. A null json
     * throws NullPointerException at the first containsKey call. If any cast throws, construction
     * fails and no partly filled instance is returned.
     */
    public SysParamDto(Map<String, Object> json) {
        // containsKey decides whether a field is read, not a null check on the result of get. A
        // key that is present but mapped to null still reaches the cast: for an int field that
        // throws NullPointerException during unboxing, and for a String field it simply stores
        // null.
        if (json.containsKey("adminSubscriberId")) {
            // Casting an Object to double is a cast to Double followed by unboxing, so the value
            // must be a java.lang.Double; an Integer or a Long throws ClassCastException even
            // though it is numeric. Math.round then returns a long, rounding half up: 3.5 becomes
            // 4, 3.4 becomes 3, and -3.5 becomes -3.
            adminSubscriberId = (int) Math.round((double) json.get("adminSubscriberId"));
        }
        if (json.containsKey("alternativeClinicLimitByDistance")) {
            alternativeClinicLimitByDistance = (int) Math.round((double) json.get("alternativeClinicLimitByDistance"));
        }
        if (json.containsKey("amountOfAsapDoctorsF2F")) {
            amountOfAsapDoctorsF2F = (int) Math.round((double) json.get("amountOfAsapDoctorsF2F"));
        }
        if (json.containsKey("doctorReviewsLimit")) {
            doctorReviewsLimit = (int) Math.round((double) json.get("doctorReviewsLimit"));
        }
        if (json.containsKey("doctorTermsOfUseVersion")) {
            doctorTermsOfUseVersion = (int) Math.round((double) json.get("doctorTermsOfUseVersion"));
        }
        if (json.containsKey("enabledAndroidWebViewModeFlag")) {
            enabledAndroidWebViewModeFlag = (int) Math.round((double) json.get("enabledAndroidWebViewModeFlag"));
        }
        if (json.containsKey("enabledIosWebViewModeFlag")) {
            enabledIosWebViewModeFlag = (int) Math.round((double) json.get("enabledIosWebViewModeFlag"));
        }
        if (json.containsKey("enabledMultichannelNotificationsFlag")) {
            enabledMultichannelNotificationsFlag = (int) Math.round((double) json.get("enabledMultichannelNotificationsFlag"));
        }
        if (json.containsKey("enabledVirtualCards")) {
            // A value of 1.0 arrives as 1. A Boolean true in the map would throw
            // ClassCastException at the cast, because only a Double is accepted for an int field.
            enabledVirtualCards = (int) Math.round((double) json.get("enabledVirtualCards"));
        }
        if (json.containsKey("f2fBufferMinutes")) {
            f2fBufferMinutes = (int) Math.round((double) json.get("f2fBufferMinutes"));
        }
        if (json.containsKey("graceCancellationCutoff")) {
            graceCancellationCutoff = (int) Math.round((double) json.get("graceCancellationCutoff"));
        }
        if (json.containsKey("graceCancellationPeriod")) {
            graceCancellationPeriod = (int) Math.round((double) json.get("graceCancellationPeriod"));
        }
        if (json.containsKey("graceRegretCutoff")) {
            graceRegretCutoff = (int) Math.round((double) json.get("graceRegretCutoff"));
        }
        if (json.containsKey("graceRegretPeriod")) {
            graceRegretPeriod = (int) Math.round((double) json.get("graceRegretPeriod"));
        }
        // Rounding happens before narrowing, so 59.6 stored under this key becomes 60. A NaN
        // value, which Math.round maps to 0, leaves the field at 0 without any error.
        if (json.containsKey("interpreterJoinSoonNotificationTimeInSeconds")) {
            interpreterJoinSoonNotificationTimeInSeconds = (int) Math.round((double) json.get("interpreterJoinSoonNotificationTimeInSeconds"));
        }
        if (json.containsKey("interpreterLinkConnectionEnabled")) {
            interpreterLinkConnectionEnabled = (int) Math.round((double) json.get("interpreterLinkConnectionEnabled"));
        }
        if (json.containsKey("interpreterNotFoundTimeoutInSeconds")) {
            interpreterNotFoundTimeoutInSeconds = (int) Math.round((double) json.get("interpreterNotFoundTimeoutInSeconds"));
        }
        if (json.containsKey("maxNumberOfAppointmentAlternatives")) {
            maxNumberOfAppointmentAlternatives = (int) Math.round((double) json.get("maxNumberOfAppointmentAlternatives"));
        }
        if (json.containsKey("maxPagesNumberForAttachments")) {
            maxPagesNumberForAttachments = (int) Math.round((double) json.get("maxPagesNumberForAttachments"));
        }
        if (json.containsKey("maxProfilesToPullForAggregator")) {
            maxProfilesToPullForAggregator = (int) Math.round((double) json.get("maxProfilesToPullForAggregator"));
        }
        if (json.containsKey("maxPromoCodeNameLength")) {
            maxPromoCodeNameLength = (int) Math.round((double) json.get("maxPromoCodeNameLength"));
        }
        if (json.containsKey("maxVisibleDoctors")) {
            maxVisibleDoctors = (int) Math.round((double) json.get("maxVisibleDoctors"));
        }
        if (json.containsKey("messageLimitForCSChat")) {
            messageLimitForCSChat = (int) Math.round((double) json.get("messageLimitForCSChat"));
        }
        if (json.containsKey("messageLimitForUserChat")) {
            messageLimitForUserChat = (int) Math.round((double) json.get("messageLimitForUserChat"));
        }
        if (json.containsKey("minDoctorAmountForOfflineCard")) {
            minDoctorAmountForOfflineCard = (int) Math.round((double) json.get("minDoctorAmountForOfflineCard"));
        }
        if (json.containsKey("minPromoCodeKeyLength")) {
            minPromoCodeKeyLength = (int) Math.round((double) json.get("minPromoCodeKeyLength"));
        }
        if (json.containsKey("minutesToExpireWizardSecondPageCache")) {
            minutesToExpireWizardSecondPageCache = (int) Math.round((double) json.get("minutesToExpireWizardSecondPageCache"));
        }
        if (json.containsKey("oneClickDelay")) {
            oneClickDelay = (int) Math.round((double) json.get("oneClickDelay"));
        }
        if (json.containsKey("overrideRulesWindow")) {
            overrideRulesWindow = (int) Math.round((double) json.get("overrideRulesWindow"));
        }
        if (json.containsKey("patientTimeReminder")) {
            patientTimeReminder = (int) Math.round((double) json.get("patientTimeReminder"));
        }
        // Any numeric value is accepted for this flag. 0.4 rounds to 0 and 0.5 rounds to 1, so
        // fractional inputs near that boundary decide which of the two is stored.
        if (json.containsKey("productionEnvironmentFlag")) {
            productionEnvironmentFlag = (int) Math.round((double) json.get("productionEnvironmentFlag"));
        }
        if (json.containsKey("profileTimeReminder")) {
            profileTimeReminder = (int) Math.round((double) json.get("profileTimeReminder"));
        }
        if (json.containsKey("reactionTimeAfterOpening")) {
            reactionTimeAfterOpening = (int) Math.round((double) json.get("reactionTimeAfterOpening"));
        }
        if (json.containsKey("reactionTimeBeforeClosing")) {
            reactionTimeBeforeClosing = (int) Math.round((double) json.get("reactionTimeBeforeClosing"));
        }
        if (json.containsKey("sameTimeLimitAfter")) {
            sameTimeLimitAfter = (int) Math.round((double) json.get("sameTimeLimitAfter"));
        }
        if (json.containsKey("sameTimeLimitBefore")) {
            sameTimeLimitBefore = (int) Math.round((double) json.get("sameTimeLimitBefore"));
        }
        if (json.containsKey("showPatientChargeAndRefundButtons")) {
            showPatientChargeAndRefundButtons = (int) Math.round((double) json.get("showPatientChargeAndRefundButtons"));
        }
        if (json.containsKey("suggestInterpreterService")) {
            suggestInterpreterService = (int) Math.round((double) json.get("suggestInterpreterService"));
        }
        if (json.containsKey("suggestShortRequestAppointments")) {
            suggestShortRequestAppointments = (int) Math.round((double) json.get("suggestShortRequestAppointments"));
        }
        if (json.containsKey("telemedicineBufferMinutes")) {
            telemedicineBufferMinutes = (int) Math.round((double) json.get("telemedicineBufferMinutes"));
        }
        if (json.containsKey("timeAfterLastRecordedAction")) {
            timeAfterLastRecordedAction = (int) Math.round((double) json.get("timeAfterLastRecordedAction"));
        }
        if (json.containsKey("timeIntervalAgentsListExpiration")) {
            timeIntervalAgentsListExpiration = (int) Math.round((double) json.get("timeIntervalAgentsListExpiration"));
        }
        if (json.containsKey("timeIntervalForUploadingNewMessage")) {
            timeIntervalForUploadingNewMessage = (int) Math.round((double) json.get("timeIntervalForUploadingNewMessage"));
        }
        if (json.containsKey("timeOutOverriddenPolicyRules")) {
            timeOutOverriddenPolicyRules = (int) Math.round((double) json.get("timeOutOverriddenPolicyRules"));
        }
        if (json.containsKey("timePeriodicityUpdateCSTimeTracking")) {
            timePeriodicityUpdateCSTimeTracking = (int) Math.round((double) json.get("timePeriodicityUpdateCSTimeTracking"));
        }
        // An infinite value is not rejected either. Math.round of positive infinity is
        // Long.MAX_VALUE, and narrowing that to int keeps its low 32 bits, which are all ones,
        // giving -1.
        if (json.containsKey("timeTillNoShowIsDeclared")) {
            timeTillNoShowIsDeclared = (int) Math.round((double) json.get("timeTillNoShowIsDeclared"));
        }
        if (json.containsKey("timeToCancelForFree")) {
            timeToCancelForFree = (int) Math.round((double) json.get("timeToCancelForFree"));
        }
        if (json.containsKey("timeToConfirmationExpiration")) {
            timeToConfirmationExpiration = (int) Math.round((double) json.get("timeToConfirmationExpiration"));
        }
        if (json.containsKey("timeToDoctorConfirmReminder")) {
            timeToDoctorConfirmReminder = (int) Math.round((double) json.get("timeToDoctorConfirmReminder"));
        }
        if (json.containsKey("timeToInviteInterpreterByPatient")) {
            timeToInviteInterpreterByPatient = (int) Math.round((double) json.get("timeToInviteInterpreterByPatient"));
        }
        if (json.containsKey("timeToJoinVideoVisitAfter")) {
            timeToJoinVideoVisitAfter = (int) Math.round((double) json.get("timeToJoinVideoVisitAfter"));
        }
        if (json.containsKey("timeToJoinVideoVisitBefore")) {
            timeToJoinVideoVisitBefore = (int) Math.round((double) json.get("timeToJoinVideoVisitBefore"));
        }
        if (json.containsKey("timeToPatientReviewReminder")) {
            timeToPatientReviewReminder = (int) Math.round((double) json.get("timeToPatientReviewReminder"));
        }
        if (json.containsKey("timeToProposalExpiration")) {
            timeToProposalExpiration = (int) Math.round((double) json.get("timeToProposalExpiration"));
        }
        if (json.containsKey("timeToRequestExpiration")) {
            timeToRequestExpiration = (int) Math.round((double) json.get("timeToRequestExpiration"));
        }
        if (json.containsKey("timeToTextualConfirmationExpiration")) {
            timeToTextualConfirmationExpiration = (int) Math.round((double) json.get("timeToTextualConfirmationExpiration"));
        }
        if (json.containsKey("timeToTextualRequestExpiration")) {
            timeToTextualRequestExpiration = (int) Math.round((double) json.get("timeToTextualRequestExpiration"));
        }
        if (json.containsKey("timeToTextualVisitReminder")) {
            timeToTextualVisitReminder = (int) Math.round((double) json.get("timeToTextualVisitReminder"));
        }
        if (json.containsKey("timeToVisitReminder")) {
            timeToVisitReminder = (int) Math.round((double) json.get("timeToVisitReminder"));
        }
        // Major and minor are read separately, so a map can set one and leave the other at its
        // default; a map holding only versionAndroidMajor gives a minor of 0.
        if (json.containsKey("versionAndroidMajor")) {
            versionAndroidMajor = (int) Math.round((double) json.get("versionAndroidMajor"));
        }
        if (json.containsKey("versionAndroidMinor")) {
            versionAndroidMinor = (int) Math.round((double) json.get("versionAndroidMinor"));
        }
        if (json.containsKey("versioniOSMajor")) {
            versioniOSMajor = (int) Math.round((double) json.get("versioniOSMajor"));
        }
        if (json.containsKey("versioniOSMinor")) {
            versioniOSMinor = (int) Math.round((double) json.get("versioniOSMinor"));
        }
        if (json.containsKey("visitSummaryMinCharacters")) {
            visitSummaryMinCharacters = (int) Math.round((double) json.get("visitSummaryMinCharacters"));
        }
        // These two int keys are read here even though the positional constructor omits their
        // fields. This is why the copy constructor, which goes through this method, keeps them.
        if (json.containsKey("shortRequestAppointmentTime")) {
            shortRequestAppointmentTime = (int) Math.round((double) json.get("shortRequestAppointmentTime"));
        }
        if (json.containsKey("shortRequestInitiatorId")) {
            shortRequestInitiatorId = (int) Math.round((double) json.get("shortRequestInitiatorId"));
        }
        // From here on, values are cast to String. A present key whose value is a number, such as
        // 5.0, throws ClassCastException, so string parameters must arrive as Strings. Nothing
        // trims, checks or converts the text.
        if (json.containsKey("airwallexCardholderName")) {
            airwallexCardholderName = (String) json.get("airwallexCardholderName");
        }
        if (json.containsKey("allowedPromoCodeOwnerEmailDomain")) {
            allowedPromoCodeOwnerEmailDomain = (String) json.get("allowedPromoCodeOwnerEmailDomain");
        }
        if (json.containsKey("availableInterpreterLanguages")) {
            availableInterpreterLanguages = (String) json.get("availableInterpreterLanguages");
        }
        if (json.containsKey("customerSupportSmsNumber")) {
            customerSupportSmsNumber = (String) json.get("customerSupportSmsNumber");
        }
        if (json.containsKey("customerSupportWhatsAppLink")) {
            customerSupportWhatsAppLink = (String) json.get("customerSupportWhatsAppLink");
        }
        if (json.containsKey("customerSupportWhatsAppNumber")) {
            customerSupportWhatsAppNumber = (String) json.get("customerSupportWhatsAppNumber");
        }
        if (json.containsKey("emailForCopyToQA")) {
            emailForCopyToQA = (String) json.get("emailForCopyToQA");
        }
        if (json.containsKey("environmentCode")) {
            environmentCode = (String) json.get("environmentCode");
        }
        if (json.containsKey("integrationBluesnapPublicKey")) {
            integrationBluesnapPublicKey = (String) json.get("integrationBluesnapPublicKey");
        }
        if (json.containsKey("integrationPushwooshAppCode")) {
            integrationPushwooshAppCode = (String) json.get("integrationPushwooshAppCode");
        }
        if (json.containsKey("integrationS3ServerUrl")) {
            integrationS3ServerUrl = (String) json.get("integrationS3ServerUrl");
        }
        if (json.containsKey("mailCustomerSupport")) {
            mailCustomerSupport = (String) json.get("mailCustomerSupport");
        }
        if (json.containsKey("mailLinksPrefix")) {
            mailLinksPrefix = (String) json.get("mailLinksPrefix");
        }
        if (json.containsKey("mixpanelAnalyticsToken")) {
            mixpanelAnalyticsToken = (String) json.get("mixpanelAnalyticsToken");
        }
        if (json.containsKey("rateExternalLink")) {
            rateExternalLink = (String) json.get("rateExternalLink");
        }
        if (json.containsKey("resetPasswordMessageSenderTeamName")) {
            resetPasswordMessageSenderTeamName = (String) json.get("resetPasswordMessageSenderTeamName");
        }
        if (json.containsKey("showCountryPatientStateToDoctor")) {
            showCountryPatientStateToDoctor = (String) json.get("showCountryPatientStateToDoctor");
        }
        if (json.containsKey("signatureEmail")) {
            signatureEmail = (String) json.get("signatureEmail");
        }
        if (json.containsKey("signaturePhoneNumber")) {
            signaturePhoneNumber = (String) json.get("signaturePhoneNumber");
        }
        if (json.containsKey("signatureSmsTwillio")) {
            signatureSmsTwillio = (String) json.get("signatureSmsTwillio");
        }
        if (json.containsKey("signatureUsPhoneNumber")) {
            signatureUsPhoneNumber = (String) json.get("signatureUsPhoneNumber");
        }
        if (json.containsKey("signatureWhatsApp")) {
            signatureWhatsApp = (String) json.get("signatureWhatsApp");
        }
        if (json.containsKey("signatureWhatsAppCombox")) {
            signatureWhatsAppCombox = (String) json.get("signatureWhatsAppCombox");
        }
        if (json.containsKey("signatureWhatsAppTwillio")) {
            signatureWhatsAppTwillio = (String) json.get("signatureWhatsAppTwillio");
        }
        if (json.containsKey("smartlookAccessToken")) {
            smartlookAccessToken = (String) json.get("smartlookAccessToken");
        }
        if (json.containsKey("videoAutosuggestSpecialties")) {
            videoAutosuggestSpecialties = (String) json.get("videoAutosuggestSpecialties");
        }
        // Each check stands alone, so their order does not change the result. A new key can go
        // anywhere in the list, as long as its spelling matches toMap and apply.
        if (json.containsKey("mailInfoUsername")) {
            mailInfoUsername = (String) json.get("mailInfoUsername");
        }
    }

    /**
     * Builds a new map on each call, in exactly the shape the map constructor reads. The returned
     * map belongs to the caller: changing it does not affect this instance, and a later change to
     * this instance does not show up in a map returned earlier.
     */
    public Map<String, Object> toMap() {
        // A HashMap keeps no insertion order, so anything that iterates over the returned map sees
        // the keys in an order unrelated to the order of the puts.
        Map<String, Object> json = new HashMap<>();
        // The explicit (double) cast makes put box a Double rather than an Integer. Without it,
        // the map constructor's (double) cast would throw ClassCastException when the map is read
        // back. For example, adminSubscriberId 17 is stored as 17.0.
        json.put("adminSubscriberId", (double) this.adminSubscriberId);
        json.put("alternativeClinicLimitByDistance", (double) this.alternativeClinicLimitByDistance);
        json.put("amountOfAsapDoctorsF2F", (double) this.amountOfAsapDoctorsF2F);
        json.put("doctorReviewsLimit", (double) this.doctorReviewsLimit);
        json.put("doctorTermsOfUseVersion", (double) this.doctorTermsOfUseVersion);
        json.put("enabledAndroidWebViewModeFlag", (double) this.enabledAndroidWebViewModeFlag);
        json.put("enabledIosWebViewModeFlag", (double) this.enabledIosWebViewModeFlag);
        json.put("enabledMultichannelNotificationsFlag", (double) this.enabledMultichannelNotificationsFlag);
        json.put("enabledVirtualCards", (double) this.enabledVirtualCards);
        json.put("f2fBufferMinutes", (double) this.f2fBufferMinutes);
        json.put("graceCancellationCutoff", (double) this.graceCancellationCutoff);
        json.put("graceCancellationPeriod", (double) this.graceCancellationPeriod);
        json.put("graceRegretCutoff", (double) this.graceRegretCutoff);
        json.put("graceRegretPeriod", (double) this.graceRegretPeriod);
        json.put("interpreterJoinSoonNotificationTimeInSeconds", (double) this.interpreterJoinSoonNotificationTimeInSeconds);
        json.put("interpreterLinkConnectionEnabled", (double) this.interpreterLinkConnectionEnabled);
        json.put("interpreterNotFoundTimeoutInSeconds", (double) this.interpreterNotFoundTimeoutInSeconds);
        json.put("maxNumberOfAppointmentAlternatives", (double) this.maxNumberOfAppointmentAlternatives);
        json.put("maxPagesNumberForAttachments", (double) this.maxPagesNumberForAttachments);
        json.put("maxProfilesToPullForAggregator", (double) this.maxProfilesToPullForAggregator);
        json.put("maxPromoCodeNameLength", (double) this.maxPromoCodeNameLength);
        json.put("maxVisibleDoctors", (double) this.maxVisibleDoctors);
        json.put("messageLimitForCSChat", (double) this.messageLimitForCSChat);
        json.put("messageLimitForUserChat", (double) this.messageLimitForUserChat);
        json.put("minDoctorAmountForOfflineCard", (double) this.minDoctorAmountForOfflineCard);
        json.put("minPromoCodeKeyLength", (double) this.minPromoCodeKeyLength);
        json.put("minutesToExpireWizardSecondPageCache", (double) this.minutesToExpireWizardSecondPageCache);
        json.put("oneClickDelay", (double) this.oneClickDelay);
        json.put("overrideRulesWindow", (double) this.overrideRulesWindow);
        json.put("patientTimeReminder", (double) this.patientTimeReminder);
        json.put("productionEnvironmentFlag", (double) this.productionEnvironmentFlag);
        json.put("profileTimeReminder", (double) this.profileTimeReminder);
        json.put("reactionTimeAfterOpening", (double) this.reactionTimeAfterOpening);
        json.put("reactionTimeBeforeClosing", (double) this.reactionTimeBeforeClosing);
        json.put("sameTimeLimitAfter", (double) this.sameTimeLimitAfter);
        json.put("sameTimeLimitBefore", (double) this.sameTimeLimitBefore);
        json.put("showPatientChargeAndRefundButtons", (double) this.showPatientChargeAndRefundButtons);
        json.put("suggestInterpreterService", (double) this.suggestInterpreterService);
        json.put("suggestShortRequestAppointments", (double) this.suggestShortRequestAppointments);
        json.put("telemedicineBufferMinutes", (double) this.telemedicineBufferMinutes);
        json.put("timeAfterLastRecordedAction", (double) this.timeAfterLastRecordedAction);
        json.put("timeIntervalAgentsListExpiration", (double) this.timeIntervalAgentsListExpiration);
        json.put("timeIntervalForUploadingNewMessage", (double) this.timeIntervalForUploadingNewMessage);
        json.put("timeOutOverriddenPolicyRules", (double) this.timeOutOverriddenPolicyRules);
        json.put("timePeriodicityUpdateCSTimeTracking", (double) this.timePeriodicityUpdateCSTimeTracking);
        json.put("timeTillNoShowIsDeclared", (double) this.timeTillNoShowIsDeclared);
        json.put("timeToCancelForFree", (double) this.timeToCancelForFree);
        json.put("timeToConfirmationExpiration", (double) this.timeToConfirmationExpiration);
        json.put("timeToDoctorConfirmReminder", (double) this.timeToDoctorConfirmReminder);
        json.put("timeToInviteInterpreterByPatient", (double) this.timeToInviteInterpreterByPatient);
        json.put("timeToJoinVideoVisitAfter", (double) this.timeToJoinVideoVisitAfter);
        json.put("timeToJoinVideoVisitBefore", (double) this.timeToJoinVideoVisitBefore);
        json.put("timeToPatientReviewReminder", (double) this.timeToPatientReviewReminder);
        json.put("timeToProposalExpiration", (double) this.timeToProposalExpiration);
        json.put("timeToRequestExpiration", (double) this.timeToRequestExpiration);
        json.put("timeToTextualConfirmationExpiration", (double) this.timeToTextualConfirmationExpiration);
        json.put("timeToTextualRequestExpiration", (double) this.timeToTextualRequestExpiration);
        json.put("timeToTextualVisitReminder", (double) this.timeToTextualVisitReminder);
        json.put("timeToVisitReminder", (double) this.timeToVisitReminder);
        json.put("versionAndroidMajor", (double) this.versionAndroidMajor);
        json.put("versionAndroidMinor", (double) this.versionAndroidMinor);
        json.put("versioniOSMajor", (double) this.versioniOSMajor);
        json.put("versioniOSMinor", (double) this.versioniOSMinor);
        json.put("visitSummaryMinCharacters", (double) this.visitSummaryMinCharacters);
        // Like every int, these two are always written, even when they are 0, so a reader of the
        // map cannot tell whether they were ever set.
        json.put("shortRequestAppointmentTime", (double) this.shortRequestAppointmentTime);
        json.put("shortRequestInitiatorId", (double) this.shortRequestInitiatorId);
        // A String is put only when it is non-null, so a null field produces no key at all. When
        // the map constructor reads the map back, the missing key leaves that field at its null
        // default, which gives the same result as writing the null would.
        if (this.airwallexCardholderName != null) {
            json.put("airwallexCardholderName", this.airwallexCardholderName);
        }
        if (this.allowedPromoCodeOwnerEmailDomain != null) {
            json.put("allowedPromoCodeOwnerEmailDomain", this.allowedPromoCodeOwnerEmailDomain);
        }
        if (this.availableInterpreterLanguages != null) {
            json.put("availableInterpreterLanguages", this.availableInterpreterLanguages);
        }
        if (this.customerSupportSmsNumber != null) {
            json.put("customerSupportSmsNumber", this.customerSupportSmsNumber);
        }
        if (this.customerSupportWhatsAppLink != null) {
            json.put("customerSupportWhatsAppLink", this.customerSupportWhatsAppLink);
        }
        if (this.customerSupportWhatsAppNumber != null) {
            json.put("customerSupportWhatsAppNumber", this.customerSupportWhatsAppNumber);
        }
        if (this.emailForCopyToQA != null) {
            json.put("emailForCopyToQA", this.emailForCopyToQA);
        }
        if (this.environmentCode != null) {
            json.put("environmentCode", this.environmentCode);
        }
        if (this.integrationBluesnapPublicKey != null) {
            json.put("integrationBluesnapPublicKey", this.integrationBluesnapPublicKey);
        }
        if (this.integrationPushwooshAppCode != null) {
            json.put("integrationPushwooshAppCode", this.integrationPushwooshAppCode);
        }
        if (this.integrationS3ServerUrl != null) {
            json.put("integrationS3ServerUrl", this.integrationS3ServerUrl);
        }
        if (this.mailCustomerSupport != null) {
            json.put("mailCustomerSupport", this.mailCustomerSupport);
        }
        if (this.mailLinksPrefix != null) {
            json.put("mailLinksPrefix", this.mailLinksPrefix);
        }
        if (this.mixpanelAnalyticsToken != null) {
            json.put("mixpanelAnalyticsToken", this.mixpanelAnalyticsToken);
        }
        if (this.rateExternalLink != null) {
            json.put("rateExternalLink", this.rateExternalLink);
        }
        if (this.resetPasswordMessageSenderTeamName != null) {
            json.put("resetPasswordMessageSenderTeamName", this.resetPasswordMessageSenderTeamName);
        }
        if (this.showCountryPatientStateToDoctor != null) {
            json.put("showCountryPatientStateToDoctor", this.showCountryPatientStateToDoctor);
        }
        if (this.signatureEmail != null) {
            json.put("signatureEmail", this.signatureEmail);
        }
        if (this.signaturePhoneNumber != null) {
            json.put("signaturePhoneNumber", this.signaturePhoneNumber);
        }
        if (this.signatureSmsTwillio != null) {
            json.put("signatureSmsTwillio", this.signatureSmsTwillio);
        }
        if (this.signatureUsPhoneNumber != null) {
            json.put("signatureUsPhoneNumber", this.signatureUsPhoneNumber);
        }
        if (this.signatureWhatsApp != null) {
            json.put("signatureWhatsApp", this.signatureWhatsApp);
        }
        if (this.signatureWhatsAppCombox != null) {
            json.put("signatureWhatsAppCombox", this.signatureWhatsAppCombox);
        }
        if (this.signatureWhatsAppTwillio != null) {
            json.put("signatureWhatsAppTwillio", this.signatureWhatsAppTwillio);
        }
        if (this.smartlookAccessToken != null) {
            json.put("smartlookAccessToken", this.smartlookAccessToken);
        }
        if (this.videoAutosuggestSpecialties != null) {
            json.put("videoAutosuggestSpecialties", this.videoAutosuggestSpecialties);
        }
        if (this.mailInfoUsername != null) {
            json.put("mailInfoUsername", this.mailInfoUsername);
        }
        // The map always holds the 66 int entries plus one entry for each non-null String. Its
        // size therefore ranges from 66, when every String is null, to 93, when none is.
        return json;
    }

    /**
     * Resolves a parameter name by exact, case-sensitive match on the field name and reads the
     * field at call time, so a setter called between two lookups changes the second result. A name
     * that matches no case, including a differently capitalized one such as "DoctorReviewsLimit",
     * gets false rather than an error. A null variableName throws NullPointerException, because a
     * switch on a null String does.
     */
    @Override
    public ADScript.Value apply(String variableName) {
        // Each case hands its field to ADScript.Value.of with the field's declared type, int or
        // String. A null String field is passed through as null and is not replaced by the
        // default.
        return switch (variableName) {
            // A String switch selects its case by value, not by position, so the mixed order of
            // the cases has no effect on which one is chosen. A duplicate label for the same name
            // would stop the class from compiling.
            case "airwallexCardholderName" -> ADScript.Value.of(airwallexCardholderName);
            case "allowedPromoCodeOwnerEmailDomain" -> ADScript.Value.of(allowedPromoCodeOwnerEmailDomain);
            case "alternativeClinicLimitByDistance" -> ADScript.Value.of(alternativeClinicLimitByDistance);
            case "amountOfAsapDoctorsF2F" -> ADScript.Value.of(amountOfAsapDoctorsF2F);
            case "availableInterpreterLanguages" -> ADScript.Value.of(availableInterpreterLanguages);
            case "doctorReviewsLimit" -> ADScript.Value.of(doctorReviewsLimit);
            case "doctorTermsOfUseVersion" -> ADScript.Value.of(doctorTermsOfUseVersion);
            case "enabledAndroidWebViewModeFlag" -> ADScript.Value.of(enabledAndroidWebViewModeFlag);
            case "enabledIosWebViewModeFlag" -> ADScript.Value.of(enabledIosWebViewModeFlag);
            case "enabledMultichannelNotificationsFlag" -> ADScript.Value.of(enabledMultichannelNotificationsFlag);
            case "enabledVirtualCards" -> ADScript.Value.of(enabledVirtualCards);
            case "f2fBufferMinutes" -> ADScript.Value.of(f2fBufferMinutes);
            // Like the other methods, the case list names each field once. A field added to the
            // class but not listed here would be answered with false, exactly like an unknown
            // name, so a script could not tell it apart from a typo.
            case "customerSupportSmsNumber" -> ADScript.Value.of(customerSupportSmsNumber);
            case "customerSupportWhatsAppLink" -> ADScript.Value.of(customerSupportWhatsAppLink);
            case "customerSupportWhatsAppNumber" -> ADScript.Value.of(customerSupportWhatsAppNumber);
            case "graceCancellationCutoff" -> ADScript.Value.of(graceCancellationCutoff);
            case "graceCancellationPeriod" -> ADScript.Value.of(graceCancellationPeriod);
            case "graceRegretCutoff" -> ADScript.Value.of(graceRegretCutoff);
            case "graceRegretPeriod" -> ADScript.Value.of(graceRegretPeriod);
            case "interpreterJoinSoonNotificationTimeInSeconds" -> ADScript.Value.of(interpreterJoinSoonNotificationTimeInSeconds);
            case "interpreterLinkConnectionEnabled" -> ADScript.Value.of(interpreterLinkConnectionEnabled);
            case "interpreterNotFoundTimeoutInSeconds" -> ADScript.Value.of(interpreterNotFoundTimeoutInSeconds);
            case "emailForCopyToQA" -> ADScript.Value.of(emailForCopyToQA);
            case "environmentCode" -> ADScript.Value.of(environmentCode);
            case "integrationBluesnapPublicKey" -> ADScript.Value.of(integrationBluesnapPublicKey);
            case "integrationPushwooshAppCode" -> ADScript.Value.of(integrationPushwooshAppCode);
            case "integrationS3ServerUrl" -> ADScript.Value.of(integrationS3ServerUrl);
            case "maxNumberOfAppointmentAlternatives" -> ADScript.Value.of(maxNumberOfAppointmentAlternatives);
            case "maxPagesNumberForAttachments" -> ADScript.Value.of(maxPagesNumberForAttachments);
            case "maxProfilesToPullForAggregator" -> ADScript.Value.of(maxProfilesToPullForAggregator);
            case "maxPromoCodeNameLength" -> ADScript.Value.of(maxPromoCodeNameLength);
            case "maxVisibleDoctors" -> ADScript.Value.of(maxVisibleDoctors);
            case "messageLimitForCSChat" -> ADScript.Value.of(messageLimitForCSChat);
            case "messageLimitForUserChat" -> ADScript.Value.of(messageLimitForUserChat);
            case "minDoctorAmountForOfflineCard" -> ADScript.Value.of(minDoctorAmountForOfflineCard);
            case "minPromoCodeKeyLength" -> ADScript.Value.of(minPromoCodeKeyLength);
            case "minutesToExpireWizardSecondPageCache" -> ADScript.Value.of(minutesToExpireWizardSecondPageCache);
            case "oneClickDelay" -> ADScript.Value.of(oneClickDelay);
            case "overrideRulesWindow" -> ADScript.Value.of(overrideRulesWindow);
            case "patientTimeReminder" -> ADScript.Value.of(patientTimeReminder);
            case "productionEnvironmentFlag" -> ADScript.Value.of(productionEnvironmentFlag);
            case "profileTimeReminder" -> ADScript.Value.of(profileTimeReminder);
            case "reactionTimeAfterOpening" -> ADScript.Value.of(reactionTimeAfterOpening);
            case "reactionTimeBeforeClosing" -> ADScript.Value.of(reactionTimeBeforeClosing);
            case "sameTimeLimitAfter" -> ADScript.Value.of(sameTimeLimitAfter);
            case "sameTimeLimitBefore" -> ADScript.Value.of(sameTimeLimitBefore);
            case "showPatientChargeAndRefundButtons" -> ADScript.Value.of(showPatientChargeAndRefundButtons);
            // This case returns a String even though its neighbours return ints, so scripts
            // receive text for this name, not a number.
            case "showCountryPatientStateToDoctor" -> ADScript.Value.of(showCountryPatientStateToDoctor);
            case "suggestInterpreterService" -> ADScript.Value.of(suggestInterpreterService);
            case "videoAutosuggestSpecialties" -> ADScript.Value.of(videoAutosuggestSpecialties);
            case "suggestShortRequestAppointments" -> ADScript.Value.of(suggestShortRequestAppointments);
            case "telemedicineBufferMinutes" -> ADScript.Value.of(telemedicineBufferMinutes);
            case "timeAfterLastRecordedAction" -> ADScript.Value.of(timeAfterLastRecordedAction);
            case "timeIntervalAgentsListExpiration" -> ADScript.Value.of(timeIntervalAgentsListExpiration);
            case "timeIntervalForUploadingNewMessage" -> ADScript.Value.of(timeIntervalForUploadingNewMessage);
            case "timeOutOverriddenPolicyRules" -> ADScript.Value.of(timeOutOverriddenPolicyRules);
            case "timePeriodicityUpdateCSTimeTracking" -> ADScript.Value.of(timePeriodicityUpdateCSTimeTracking);
            case "timeTillNoShowIsDeclared" -> ADScript.Value.of(timeTillNoShowIsDeclared);
            case "timeToCancelForFree" -> ADScript.Value.of(timeToCancelForFree);
            case "timeToConfirmationExpiration" -> ADScript.Value.of(timeToConfirmationExpiration);
            case "timeToDoctorConfirmReminder" -> ADScript.Value.of(timeToDoctorConfirmReminder);
            case "timeToInviteInterpreterByPatient" -> ADScript.Value.of(timeToInviteInterpreterByPatient);
            case "resetPasswordMessageSenderTeamName" -> ADScript.Value.of(resetPasswordMessageSenderTeamName);
            case "signatureEmail" -> ADScript.Value.of(signatureEmail);
            case "signaturePhoneNumber" -> ADScript.Value.of(signaturePhoneNumber);
            case "signatureUsPhoneNumber" -> ADScript.Value.of(signatureUsPhoneNumber);
            case "signatureSmsTwillio" -> ADScript.Value.of(signatureSmsTwillio);
            case "signatureWhatsApp" -> ADScript.Value.of(signatureWhatsApp);
            case "signatureWhatsAppCombox" -> ADScript.Value.of(signatureWhatsAppCombox);
            case "signatureWhatsAppTwillio" -> ADScript.Value.of(signatureWhatsAppTwillio);
            case "timeToJoinVideoVisitAfter" -> ADScript.Value.of(timeToJoinVideoVisitAfter);
            case "timeToJoinVideoVisitBefore" -> ADScript.Value.of(timeToJoinVideoVisitBefore);
            case "timeToPatientReviewReminder" -> ADScript.Value.of(timeToPatientReviewReminder);
            case "timeToProposalExpiration" -> ADScript.Value.of(timeToProposalExpiration);
            case "timeToRequestExpiration" -> ADScript.Value.of(timeToRequestExpiration);
            case "timeToTextualConfirmationExpiration" -> ADScript.Value.of(timeToTextualConfirmationExpiration);
            case "timeToTextualRequestExpiration" -> ADScript.Value.of(timeToTextualRequestExpiration);
            case "timeToTextualVisitReminder" -> ADScript.Value.of(timeToTextualVisitReminder);
            case "timeToVisitReminder" -> ADScript.Value.of(timeToVisitReminder);
            case "versionAndroidMajor" -> ADScript.Value.of(versionAndroidMajor);
            case "versionAndroidMinor" -> ADScript.Value.of(versionAndroidMinor);
            case "versioniOSMajor" -> ADScript.Value.of(versioniOSMajor);
            case "versioniOSMinor" -> ADScript.Value.of(versioniOSMinor);
            case "visitSummaryMinCharacters" -> ADScript.Value.of(visitSummaryMinCharacters);
            // This returns the stored int after rounding, so a map value of 12.6 read earlier
            // through the map constructor reaches scripts as 13.
            case "adminSubscriberId" -> ADScript.Value.of(adminSubscriberId);
            case "mailLinksPrefix" -> ADScript.Value.of(mailLinksPrefix);
            case "rateExternalLink" -> ADScript.Value.of(rateExternalLink);
            case "mixpanelAnalyticsToken" -> ADScript.Value.of(mixpanelAnalyticsToken);
            case "mailCustomerSupport" -> ADScript.Value.of(mailCustomerSupport);
            case "smartlookAccessToken" -> ADScript.Value.of(smartlookAccessToken);
            case "shortRequestAppointmentTime" -> ADScript.Value.of(shortRequestAppointmentTime);
            case "shortRequestInitiatorId" -> ADScript.Value.of(shortRequestInitiatorId);
            case "mailInfoUsername" -> ADScript.Value.of(mailInfoUsername);
            // The fallback is the boolean false, not a null or an exception. A script that asks
            // for a misspelled name carries on with false, and a missing name is reported
            // differently from an int field whose value is 0.
            default -> ADScript.Value.of(false);
        };
    }
}
