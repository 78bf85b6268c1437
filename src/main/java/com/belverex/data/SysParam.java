package com.belverex.data;

import com.belverex.api.SysParamDto;

/**
 * The app's system parameters, read through static getters.
 *
 * <p>Most of them come from the server: each status reply carries a SysParamDto, which
 * User.setDetails keeps in User.sysParam, and every getter below reads the one kept last. Until the
 * first reply arrives an empty SysParamDto answers, so an int reads 0 and a String null, the same as
 * a value the server left out.
 *
 * <p>A few are needed before any reply can come: the server base URL (every REST call starts from
 * it), the environment, the Stripe publishable key and the OAuth2 client of the server (read by
 * static initialisers). These are settings of the host that runs the app: a Java system property,
 * else the environment variable beside it: for the server, {@code -Dapp.serverBaseUrl=<url>} or
 * {@code APP_SERVER_BASE_URL=<url>}. An unset one reads null. The environment named by the server
 * (environmentCode, an Environment name such as "TEST") wins over the setting once a reply came;
 * with neither, the app runs as DEV.
 */
public class SysParam {

    public static final String SERVER_BASE_URL_PROPERTY = "app.serverBaseUrl";
    public static final String ENVIRONMENT_PROPERTY = "app.environment";
    public static final String STRIPE_PUBLIC_KEY_PROPERTY = "app.stripePublicKey";
    public static final String OAUTH2_CLIENT_ID_PROPERTY = "app.oauth2ClientId";
    public static final String OAUTH2_CLIENT_SECRET_PROPERTY = "app.oauth2ClientSecret";

    private static final SysParamDto NOT_RECEIVED = new SysParamDto();

    private static SysParamDto sysParam() {
        return User.sysParam == null ? NOT_RECEIVED : User.sysParam;
    }

    /**
     * The system property, else the environment variable, else null.
     */
    private static String setting(String property, String variable) {
        String value = System.getProperty(property);
        return value != null ? value : System.getenv(variable);
    }

    /**
     * The address of the REST server, with no trailing slash; callers append "/api/...".
     */
    public static String getServerBaseUrl() {
        return setting(SERVER_BASE_URL_PROPERTY, "APP_SERVER_BASE_URL");
    }

    /**
     * The id of the current Environment (Environment.get turns it back into the constant).
     */
    public static int getEnvironment() {
        String code = sysParam().getEnvironmentCode();
        if (code == null) {
            code = setting(ENVIRONMENT_PROPERTY, "APP_ENVIRONMENT");
        }
        return code == null ? Environment.DEV.getId() : Environment.valueOf(code.toUpperCase()).getId();
    }

    public static String getIntegrationStripePublicKey() {
        return setting(STRIPE_PUBLIC_KEY_PROPERTY, "APP_STRIPE_PUBLIC_KEY");
    }

    public static String getUiOauth2ClientId() {
        return setting(OAUTH2_CLIENT_ID_PROPERTY, "APP_OAUTH2_CLIENT_ID");
    }

    public static String getUiOauth2ClientSecret() {
        return setting(OAUTH2_CLIENT_SECRET_PROPERTY, "APP_OAUTH2_CLIENT_SECRET");
    }

    public static int getAdminSubscriberId() {
        return sysParam().getAdminSubscriberId();
    }

    public static String getAllowedPromoCodeOwnerEmailDomain() {
        return sysParam().getAllowedPromoCodeOwnerEmailDomain();
    }

    public static int getAlternativeClinicLimitByDistance() {
        return sysParam().getAlternativeClinicLimitByDistance();
    }

    public static String getAvailableInterpreterLanguages() {
        return sysParam().getAvailableInterpreterLanguages();
    }

    public static String getCustomerSupportSmsNumber() {
        return sysParam().getCustomerSupportSmsNumber();
    }

    public static String getCustomerSupportWhatsAppLink() {
        return sysParam().getCustomerSupportWhatsAppLink();
    }

    public static String getCustomerSupportWhatsAppNumber() {
        return sysParam().getCustomerSupportWhatsAppNumber();
    }

    public static int getDoctorReviewsLimit() {
        return sysParam().getDoctorReviewsLimit();
    }

    public static int getDoctorTermsOfUseVersion() {
        return sysParam().getDoctorTermsOfUseVersion();
    }

    public static String getEmailForCopyToQA() {
        return sysParam().getEmailForCopyToQA();
    }

    public static int getEnabledMultichannelNotificationsFlag() {
        return sysParam().getEnabledMultichannelNotificationsFlag();
    }

    public static int getF2fBufferMinutes() {
        return sysParam().getF2fBufferMinutes();
    }

    public static int getGraceCancellationCutoff() {
        return sysParam().getGraceCancellationCutoff();
    }

    public static int getGraceCancellationPeriod() {
        return sysParam().getGraceCancellationPeriod();
    }

    public static int getGraceRegretCutoff() {
        return sysParam().getGraceRegretCutoff();
    }

    public static int getGraceRegretPeriod() {
        return sysParam().getGraceRegretPeriod();
    }

    public static int getInterpreterLinkConnectionEnabled() {
        return sysParam().getInterpreterLinkConnectionEnabled();
    }

    public static String getMailInfoUsername() {
        return sysParam().getMailInfoUsername();
    }

    public static String getMailLinksPrefix() {
        return sysParam().getMailLinksPrefix();
    }

    public static int getMaxNumberOfAppointmentAlternatives() {
        return sysParam().getMaxNumberOfAppointmentAlternatives();
    }

    public static int getMaxPagesNumberForAttachments() {
        return sysParam().getMaxPagesNumberForAttachments();
    }

    public static int getMaxProfilesToPullForAggregator() {
        return sysParam().getMaxProfilesToPullForAggregator();
    }

    public static int getMaxPromoCodeNameLength() {
        return sysParam().getMaxPromoCodeNameLength();
    }

    public static int getMaxVisibleDoctors() {
        return sysParam().getMaxVisibleDoctors();
    }

    public static int getMessageLimitForCSChat() {
        return sysParam().getMessageLimitForCSChat();
    }

    public static int getMessageLimitForUserChat() {
        return sysParam().getMessageLimitForUserChat();
    }

    public static int getMinDoctorAmountForOfflineCard() {
        return sysParam().getMinDoctorAmountForOfflineCard();
    }

    public static int getMinPromoCodeKeyLength() {
        return sysParam().getMinPromoCodeKeyLength();
    }

    public static int getMinutesToExpireWizardSecondPageCache() {
        return sysParam().getMinutesToExpireWizardSecondPageCache();
    }

    public static int getOneClickDelay() {
        return sysParam().getOneClickDelay();
    }

    public static int getOverrideRulesWindow() {
        return sysParam().getOverrideRulesWindow();
    }

    public static String getRateExternalLink() {
        return sysParam().getRateExternalLink();
    }

    public static int getReactionTimeAfterOpening() {
        return sysParam().getReactionTimeAfterOpening();
    }

    public static String getResetPasswordMessageSenderTeamName() {
        return sysParam().getResetPasswordMessageSenderTeamName();
    }

    public static int getSameTimeLimitAfter() {
        return sysParam().getSameTimeLimitAfter();
    }

    public static int getSameTimeLimitBefore() {
        return sysParam().getSameTimeLimitBefore();
    }

    public static int getShortRequestAppointmentTime() {
        return sysParam().getShortRequestAppointmentTime();
    }

    public static int getShortRequestInitiatorId() {
        return sysParam().getShortRequestInitiatorId();
    }

    public static String getShowCountryPatientStateToDoctor() {
        return sysParam().getShowCountryPatientStateToDoctor();
    }

    public static int getShowPatientChargeAndRefundButtons() {
        return sysParam().getShowPatientChargeAndRefundButtons();
    }

    public static String getSignatureEmail() {
        return sysParam().getSignatureEmail();
    }

    public static String getSignaturePhoneNumber() {
        return sysParam().getSignaturePhoneNumber();
    }

    public static String getSignatureSmsTwillio() {
        return sysParam().getSignatureSmsTwillio();
    }

    public static String getSignatureUsPhoneNumber() {
        return sysParam().getSignatureUsPhoneNumber();
    }

    public static int getSuggestInterpreterService() {
        return sysParam().getSuggestInterpreterService();
    }

    public static int getTelemedicineBufferMinutes() {
        return sysParam().getTelemedicineBufferMinutes();
    }

    public static int getTimeIntervalAgentsListExpiration() {
        return sysParam().getTimeIntervalAgentsListExpiration();
    }

    public static int getTimeIntervalForUploadingNewMessage() {
        return sysParam().getTimeIntervalForUploadingNewMessage();
    }

    public static int getTimePeriodicityUpdateCSTimeTracking() {
        return sysParam().getTimePeriodicityUpdateCSTimeTracking();
    }

    public static int getTimeToCancelForFree() {
        return sysParam().getTimeToCancelForFree();
    }

    public static int getTimeToConfirmationExpiration() {
        return sysParam().getTimeToConfirmationExpiration();
    }

    public static int getTimeToDoctorConfirmReminder() {
        return sysParam().getTimeToDoctorConfirmReminder();
    }

    public static int getTimeToInviteInterpreterByPatient() {
        return sysParam().getTimeToInviteInterpreterByPatient();
    }

    public static int getTimeToJoinVideoVisitAfter() {
        return sysParam().getTimeToJoinVideoVisitAfter();
    }

    public static int getTimeToJoinVideoVisitBefore() {
        return sysParam().getTimeToJoinVideoVisitBefore();
    }

    public static int getTimeToRequestExpiration() {
        return sysParam().getTimeToRequestExpiration();
    }

    public static int getTimeToTextualConfirmationExpiration() {
        return sysParam().getTimeToTextualConfirmationExpiration();
    }

    public static int getTimeToTextualRequestExpiration() {
        return sysParam().getTimeToTextualRequestExpiration();
    }

    public static String getVideoAutosuggestSpecialties() {
        return sysParam().getVideoAutosuggestSpecialties();
    }

    public static int getVisitSummaryMinCharacters() {
        return sysParam().getVisitSummaryMinCharacters();
    }
}
