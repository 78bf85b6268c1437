/*
 * Holds the signed-in user's session as static state and runs its lifecycle. initialize reads
 * launch URL parameters and cookies, registers device, push, OAuth and global event listeners, and
 * fires a token-status request. RefreshTokenCallBack checks the app version on that reply, then
 * setDetails copies it into UserDetails, policies, currency rates and analytics. Token overriding
 * appends '#' and a subscriber id so support staff act for another subscriber, and
 * overridingSubscriberId gates location, timestamps and tracking throughout. Logout, session
 * expiry, push events and periodic appointment refreshes all go back through the same token-update
 * call, while TranslationHelper fills the state with fixed mock data for translators.
 */
package com.belverex.data;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.directclinic.action.DirectClinicActions;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.analytics.MixpanelUserProperty;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentProfileDto;
import com.belverex.api.EventDto;
import com.belverex.api.ExchangeRateDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.MinTokenStatusDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PersonDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.ProfileAdministeredDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.api.SysParamDto;
import com.belverex.api.TokenStatusDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointment.VisibilityStatus;
import com.belverex.appointments.AppointmentNotificationPopup;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.CallUsButtonIcon;
import com.belverex.components.Pictures;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.fields.edit.GenderEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.layouts.styledfields.fields.edit.StarsEditField;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.enums.DirectClinicEnum;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.currency.CurrencyCache;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.home.HomeFonts;
import com.belverex.language.Account;
import com.belverex.language.AppointmentType;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.Error;
import com.belverex.language.ExpenseType;
import com.belverex.language.FriendlyType;
import com.belverex.language.Gender;
import com.belverex.language.Home;
import com.belverex.language.Languages;
import com.belverex.language.PasswordHint;
import com.belverex.language.PolicyStatus;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.UserSource;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.translation.DictionaryData;
import com.belverex.translation.NotificationsEnum;
import com.belverex.translation.TranslationController;
import com.belverex.translation.TranslationLine;
import com.belverex.utils.Base64;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.belverex.utils.PermissionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.utils.TokenUtils;
import com.belverex.utils.UrlParamRemover;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.Attachment;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Month;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Slider;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/** We store all the User-related information in the static fields of this class
 */
public final class User {

    public static final String LAST_SHOWN_DIALOG_MESSAGE = "NOTIFICATION_MESSAGE_";
    /**
     * Fallback support numbers returned by the getSupport methods only while sysParam is still
     * null, that is before the first token-status reply has reached setDetails.
     */
    private static final String SUPPORT_PHONE = "+15550100100";
    private static final String SUPPORT_WHATS_APP = "+15550100200";
    private static final String SUPPORT_SMS = "+15550100300";
    /**
     * Edge length of the spinner on the loading shade; the shade frame offsets the image by minus
     * half this size (-85) from the 50 anchor so the image sits centred on both axes.
     */
    private static final int LOADING_IMAGE_SIZE = 170;
    /**
     * Statuses whose appointments expire quickly; if any appointment in the list has one of them,
     * setAppointments schedules the next refresh with the shorter delay.
     */
    private static final List<Status> SHORT_LIVED_STATUSES_LIST =
            Arrays.asList(Status.REQUESTED, Status.ALTERNATIVE_OFFERED, Status.HOLD_FEE);
    /**
     * Delays handed to XVL.device.schedule by setAppointments; the second, smaller one applies
     * while any appointment is in a short-lived status, so pending requests and offers are fetched
     * again sooner.
     */
    private static final int SECONDS_TO_APPOINTMENTS_REFRESH = 150_000;
    private static final int SECONDS_TO_APPOINTMENTS_REFRESH_IN_SHORT_LIVED_STATUSES = 20_000;
    /**
     * Caption shown under the spinner the next time the shade is built; the shade builder clears
     * it after use, so each setShadeTitle call affects a single shade.
     */
    private static String shadeText;
    /**
     * Cached miles preference; null means it has not been read yet, and getUseMiles fills it from
     * config or the device default on first access.
     */
    private static Boolean useMiles;
    /**
     * Set when the launch URL carries an embedded or token parameter; it selects the WEB_VIEW user
     * source, limits navigation to one bar, blocks the deep-link server event and changes what
     * happens when a session expires.
     */
    private static boolean tokenForced;
    /**
     * True while no request-failed popup is on screen; the popup's open and dismiss actions flip
     * it so that only one such popup is shown at a time.
     */
    private static boolean isRequestFailedPopupHidden = true;
    /**
     * Minute offsets from the last token-status reply; setDetails writes minuteOffsetCS in a
     * normal session and minuteOffsetUser while in support mode.
     */
    public static Integer minuteOffsetCS;
    public static Integer minuteOffsetUser;
    private static Currency currency;
    private static NavigationState navigationState;
    /**
     * Last view and pending script line kept by globalEventListener in the development
     * environment; the text is logged only when a different view fires an event, so several edits
     * to one field produce a single line with its final value.
     */
    private static View previousEventTarget;
    private static String previousEventText;
    /**
     * Device time at which the current appointment list was stored; getAppointmentRemainingTime
     * subtracts the time elapsed since then from the server's expiry minutes.
     */
    private static LocalTime appointmentsTimestamp;
    /**
     * Identity object used as the key for the periodic appointment refresh scheduled in
     * setAppointments.
     */
    private static Object appointmentTimer = new Object();
    /**
     * set for switching on/off the translation mode
     */
    public static boolean translationMode;
    public static boolean pretendToBeVideo;
    /**
     * Insurer data from the last setDetails call; insurerParentIds is the set of parent insurer
     * ids of companies and is rebuilt each time companies is replaced.
     */
    static List<InsuranceCompanyClientDto> companies;
    static Set<Integer> insurerParentIds;
    /**
     * Server parameters from the last token reply; null until then, which the support-contact
     * getters and the developer event recorder check before reading it.
     */
    static SysParamDto sysParam;
    /**
     * Policies of the account; setDetails replaces this list with the server's and appends a
     * private policy when a registered user has none with policy id 0.
     */
    static List<InsurancePolicyDto> policies = new Vector<>();
    /**
     * Subscriber the session acts for: 0 is the user's own session, a positive value means the
     * token carries '#id', and resetOverridingSubscriberId stores -1, which isCustomerSupport
     * still counts as support mode while isTokenOverridden does not.
     */
    static int overridingSubscriberId = 0;
    /**
     * Person id taken from the patient-id URL parameter; preselectPersonFromLink selects that
     * person once they are found and then resets this to 0.
     */
    static int preselectedPatientId = 0;
    /**
     * Value returned by the selectable() method of the translator that setDetails installs for
     * admin and BPO access.
     */
    private static boolean labelSelectable = true;
    /**
     * Deep-link analytics data from launch parameters and push taps; deepLinkSources gathers
     * formatted non-organic sources and the same list object is stored in deepLinkDataParams under
     * source, which sendDeepLinkEvent serializes to JSON.
     */
    public static String deepLinkIdentifier;
    public static String deepLinkAffiliate;
    public static String deepLinkEngineReference;
    public static List<String> deepLinkSources = new ArrayList<>();
    public static Map<String, Object> deepLinkDataParams = new HashMap<>();

    /**
     * Throwing here stops instantiation even through reflection; every member of the class is
     * static.
     */
    private User() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * Initializes variables and such
     */
    public static Container initialize(Map<String, String> urlParams, String link) {
        // Listeners left from an earlier initialize call are dropped first, so each launch starts
        // with an empty notification center before new listeners are registered.
        clearNotificationListeners();
        // The shade builder returns a Button that covers the screen and so swallows taps: a
        // half-transparent black layer, the centred loading image and, if shadeText was set, a
        // caption that is cleared right after so the next shade has none.
        XVL.screen.setOnShade(
                () -> {
                    Button button = (Button) new Button().setIdentifier("app-shade-presented");

                    new View()
                            .setBackground(XVL.Colors.BLACK)
                            .setAlpha(0.5f)
                            .setParent(button);

                    new Image()
                            .setResource(Pictures.LOADING)
                            .setFrame(50, -LOADING_IMAGE_SIZE / 2, 50, -LOADING_IMAGE_SIZE / 2,
                                    0, LOADING_IMAGE_SIZE, 0, LOADING_IMAGE_SIZE)
                            .setParent(button);

                    if (shadeText != null) {
                        new Label()
                                .setText(shadeText)
                                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                                .setFont(HomeFonts.TITLE)
                                .setFrame(10, 0, 55, 0, 90, 0, 90, 0)
                                .setParent(button);
                        shadeText = null;
                    }
                    return button;
                });
        // OAuth status changes go to oauthUpdated, which waits until a token exists before sending
        // the OAuth credentials to the server.
        XVL.oauth.setOnStatus(User::oauthUpdated);

        // A new push token triggers updateInternals(false), which retries until a token exists and
        // the shade is gone, then reports the device snapshot, including the push token.
        XVL.device.setOnPushTokenReceived(
                () -> User.updateInternals(false));

        // On a push tap whose hyperlink differs from the current page prefix, the app navigates
        // there after a short delay and records the push as a deep link; the token refresh at the
        // end runs for every tap, with or without a link.
        XVL.device.setOnPushClicked(data -> {
            if (XVL.screen.getContainer() != null &&
                    data.containsKey("hyperlink") &&
                    !XVL.screen.getContainer().getPageURLPrefix().equals(data.get("hyperlink"))) {
                String url = data.get("hyperlink");
                XVL.device.schedule(100, () -> XVL.screen.getContainer().hyperlink(url));
                MixpanelAnalytics.Utils.setupDeepLinkData(data, url);
                UserSource source = User.getUserSource(data, url);
                // Non-organic sources are added to the deep-link list, but ADVICE is kept out of
                // the SOURCE user property.
                if (source != UserSource.ORGANIC) {
                    User.deepLinkSources.add(MixpanelAnalytics.Utils.formatValue(source.name()));
                    if (source != UserSource.ADVICE) {
                        MixpanelUserProperty.SOURCE.set(MixpanelAnalytics.Utils.formatValue(source.name()));
                    }
                }
                String affiliate = MixpanelAnalytics.Utils.getAffiliate();
                if (!StringUtils.isEmpty(affiliate)) {
                    MixpanelUserProperty.AFFILIATE.set(affiliate);
                }
                MixpanelEvents.deepLink(deepLinkSources, User.deepLinkIdentifier, User.deepLinkAffiliate, User.deepLinkEngineReference);
            }
            refreshToken();
        });

        XVL.device.setOnPushReceived(
                (data) -> {
                    refreshToken();
                }
        );

        // Every view event passes through globalEventListener, which always returns true.
        XVL.device.setGlobalListener(User::globalEventListener);

        // A lat and lng pair fixes the location; Double.parseDouble throws NumberFormatException
        // if either value is not a number, which aborts initialize.
        if (urlParams.containsKey("lat") && urlParams.containsKey("lng")) {
            DataLocation.FIXED.set(
                    Double.parseDouble(urlParams.get("lat")),
                    Double.parseDouble(urlParams.get("lng"))
            );
        }

        // Both embedded and token mark the session as token-forced; token and webview also store a
        // token in config, but webview alone does not set the forced flag.
        if (urlParams.containsKey("embedded")) {
            tokenForced = true;
        }
        if (urlParams.containsKey("token")) {
            tokenForced = true;
            XVL.config.set("token", urlParams.get("token"));
        }
        if (urlParams.containsKey("webview")) {
            XVL.config.set("token", urlParams.get("webview"));
        }
        if (urlParams.containsKey("patient-id")) {
            // Integer.parseInt throws NumberFormatException for a non-numeric patient-id.
            preselectedPatientId = Integer.parseInt(urlParams.get("patient-id"));
        }
        if (urlParams.containsKey("nav")) {
            // The nav value is upper-cased and must match a NavigationState name (TOP, BOTTOM or
            // BOTH), otherwise Enum.valueOf throws IllegalArgumentException; the raw value is also
            // kept in config.
            navigationState = NavigationState.valueOf(urlParams.get("nav").toUpperCase());
            XVL.config.set("nav", urlParams.get("nav"));
        }

        // The update request starts from the device snapshot and adds the partner parameter as
        // affiliate id, which is null when the parameter is absent.
        UserUpdateDto userUpdateDto = prepareUserUpdateDto();
        userUpdateDto.setAffiliateId(urlParams.get("partner"));
        String data = urlParams.get("data");
        if (data != null) {
            // fixing base64
            data = data.replace('-', '+');
            data = data.replace('_', '/');
            // After the URL-safe characters are mapped back to '+' and '/', '=' padding is
            // appended up to a multiple of four; for example a 10-character value gets two '=' and
            // becomes 12 long.
            while (data.length() % 4 != 0) {
                data += '=';
            }
            byte[] bytes = Base64.decode(data);
            if (bytes != null) {
                String linkState = new String(bytes);
                // Only decoded text that parses as a JSON object is kept; it is then both sent to
                // the server as link state and applied locally as container parameters.
                if (XVL.formatter.parseJSON(linkState) instanceof Map) {
                    userUpdateDto.setLinkState(linkState);
                    MainContainer.setupParameters(linkState);
                }
            }
        }

        if (urlParams.get("coverage") != null) {
            AssistanceSharedContext.getInstance().parseCoverageDataFromURL(urlParams);
        }

        Map<IdentifierTypeEnum, String> identifiers = new HashMap<>();
        // Identifier cookies are read only on the web and mobile platforms; URL parameters are
        // applied after them, so a URL value replaces a cookie value of the same identifier type.
        if (XVL.device.platform() == BaseDevice.Platform.WEB || XVL.device.platform() == BaseDevice.Platform.MOBILE) {
            for (IdentifierCookie i : IdentifierCookie.values()) {
                IdentifierTypeEnum identifierType = i.identifierType;
                String paramName = i.name;
                String value = XVL.device.getCookie(paramName);
                if (StringUtils.isNotEmpty(value)) {
                    String identifier = i.parser.apply(value);
                    if (StringUtils.isNotEmpty(identifier)) {
                        identifiers.put(identifierType, identifier);
                    }
                }
            }
        }

        for (IdentifierTypeEnum i : IdentifierTypeEnum.values()) {
            String value = urlParams.get(i.getIdentifier());
            if (value != null) {
                identifiers.put(i, value);
            }
        }
        // Identifiers are attached only when at least one was found, leaving the field unset
        // otherwise.
        if (!identifiers.isEmpty()) {
            userUpdateDto.setIdentifiers(identifiers);
        }

        // The source is computed after the data parameter has been applied, because getUserSource
        // checks the COMPANY container parameter that setupParameters may have set from it.
        userUpdateDto.setUserSource(getUserSource(urlParams, link));

        MixpanelAnalytics.Utils.setupDeepLinkData(urlParams, link);
        UserSource source = userUpdateDto.getUserSource();
        // Non-organic sources are added to deepLinkSources and that list is stored in
        // deepLinkDataParams, so sources added later on push taps also appear in the map.
        if (source != UserSource.ORGANIC) {
            User.deepLinkSources.add(MixpanelAnalytics.Utils.formatValue(source.name()));
            User.deepLinkDataParams.put("source", User.deepLinkSources);
        }

        UrlParamRemover.clearState();
        // Stripping is marked as already done when the launch URL had no parameters; otherwise the
        // first button press strips them via globalEventListener.
        boolean shouldStripUrlParams = urlParams.isEmpty();
        UrlParamRemover.setUrlParamsStripped(shouldStripUrlParams);

        // The status request is asynchronous; its RefreshTokenCallBack later runs the version
        // check, setDetails and analytics.
        serverGetStatus(userUpdateDto);

        // Translation mode is enabled only when the link is exactly translation or starts with
        // translation&.
        if ("translation".equals(link) || (link != null && link.startsWith("translation&"))) {
            Language.setTranslator(TranslationController.translator);
        }

        FilterDoctors.getInstance().getFilterUtils().resetPersistedState();

        // The returned container has already been pointed at the home page.
        return new MainContainer(link).hyperlink("home");
    }

    private static void clearNotificationListeners() {
        NotificationCenter.clear();
    }

    /**
     * Sources are checked in priority order: a recognised source parameter, a forced token
     * (WEB_VIEW), a partner parameter (AFFILIATE), a data parameter together with a COMPANY value
     * (PARTNER), a link containing both direct-clinic and doctor (DIRECT_CLINIC), otherwise
     * ORGANIC. The push handler passes the push data map, so the same keys apply there.
     */
    private static UserSource getUserSource(Map<String, String> urlParams, String link) {
        if (UserSource.getByName(urlParams.get("source")) != null) {
            return UserSource.getByName(urlParams.get("source"));
        } else if (isTokenForced()) {
            return UserSource.WEB_VIEW;
        } else if (urlParams.containsKey("partner")) {
            return UserSource.AFFILIATE;
        } else if (urlParams.containsKey("data") && MainContainer.parameter(InsuranceIdFieldsEnum.COMPANY) != null) {
            return UserSource.PARTNER;
        } else if (link != null && link.contains("direct-clinic") && link.contains("doctor")) {
            return UserSource.DIRECT_CLINIC;
        } else {
            return UserSource.ORGANIC;
        }
    }

    public static void resetOverridingSubscriberId() {
        // Stores -1 rather than 0: isCustomerSupport stays true while isTokenOverridden turns
        // false, and the token itself is left as it is.
        overridingSubscriberId = -1;
    }

    public static void resetTokenOverriding() {
        // Overriding with subscriber 0 strips any '#id' suffix from the token and requests status
        // again, unless overridingSubscriberId is already 0, in which case nothing happens.
        overrideToken(0, TokenUtils.Initiator.CASES);
    }

    /**
     * Runs for every view event. In support mode it posts a time-tracking action, any button press
     * strips URL query parameters, and in the development environment it builds browser.* script
     * lines that replay the interaction.
     */
    private static boolean globalEventListener(View view) {
        if (User.isCustomerSupport()) {
            CasesActions.CASE_TIME_TRACKING_ACTION.post();
        }

        boolean isButton = view instanceof Button;
        if (isButton) {
            UrlParamRemover.stripQueryParams();
        }

        // Recording needs the system parameters to be loaded and the current environment to be
        // DEV; outside that only the two steps above run.
        if (sysParam != null && User.isEnvironment(Environment.DEV)) {
            // The pending line of the previous view is flushed once a different view fires, so
            // only the last value of a field edited several times is logged.
            if (view != previousEventTarget && previousEventText != null) {
                XVL.device.log(previousEventText);
                previousEventText = null;
            }
            previousEventTarget = view;
            // Views without an identifier cannot be addressed in a script, so nothing is recorded
            // for them, though they still become the previous target.
            if (view.getIdentifier() == null) {
                return true;
            }
            String identifier = "\"" + view.getIdentifier() + "\"";
            if (view.getParent() instanceof GenderEditField) {
                previousEventText =
                        "browser.setGender(\"" + view.getParent().getIdentifier() + "\", \"" + ((GenderEditField) view.getParent()).getValue() + "\");";
            } else if (view.getParent() instanceof PhoneEditField) {
                if (((PhoneEditField) view.getParent()).getValue() != null) {
                    previousEventText =
                            "browser.setPhone(\"" + view.getParent().getIdentifier() + "\", \"" + ((PhoneEditField) view.getParent()).getValue() + "\");";
                }
            } else if (view.getParent() instanceof StarsEditField) {
                previousEventText =
                        "browser.setStars(\"" + view.getParent().getIdentifier() + "\", " + ((StarsEditField) view.getParent()).getValue() + ");";
            } else if (view.getParent() instanceof MultiSelectEditor) {
                previousEventText =
                        "browser.setMulti(\"" + view.getIdentifier() + "\", \"" + ((MultiSelectEditor) view.getParent()).getValue() + "\");";
            } else if (view instanceof MultiSelectEditor.MultiSelectCheckbox) {
                MultiSelectEditor editor = ((MultiSelectEditor.MultiSelectCheckbox) view).owner();
                // The editor's value is read in a scheduled task rather than at once, and the
                // resulting line becomes the pending text for the editor.
                XVL.device.schedule(200, ()
                        -> previousEventText = "browser.setMulti(\"" + editor.getIdentifier() + "\", \"" + editor.getValue() + "\");");
            } else if (view.getParent() instanceof PhotosEditor) {
                previousEventText =
                        "browser.setPhotos(" + view.getParent().getIdentifier() + ", \"" + ((Photo) view).getFilename() + "\")";
            } else if (view instanceof Photo) {
                previousEventText =
                        "browser.setPhoto(" + identifier + ", \"" + ((Photo) view).getFilename() + "\")";
            } else if (view instanceof Attachment) {
                previousEventText =
                        "browser.setAttachment(" + identifier + ", \"" + ((Attachment) view).getFilename() + "\")";
            } else if (isButton) {
                // Button clicks are logged immediately instead of being held as pending text.
                XVL.device.log("browser.click(" + identifier + ");");
            } else if (view instanceof Clock) {
                Clock clock = (Clock) view;
                previousEventText =
                        "browser.setClock(" + identifier + ", " + clock.getValue().getHour() + ", " + clock.getValue().getMinute() + ");";
            } else if (view instanceof Combo) {
                previousEventText =
                        "browser.setCombo(" + identifier + ", " + ((Combo) view).getValue() + ");";
            } else if (view instanceof Date) {
                Date date = (Date) view;
                if (date.getValue() != null) {
                    previousEventText =
                            "browser.setDate(" + identifier + ", " + date.getValue().getYear() + ", " + date.getValue().getMonth() + ", " + date.getValue().getDay() + ");";
                }
            } else if (view instanceof Month) {
                Month month = (Month) view;
                previousEventText =
                        "browser.setMonth(" + identifier + ", " + month.getYear() + ", " + month.getMonth() + ");";
            } else if (view instanceof Memo) {
                previousEventText =
                        "browser.setEdit(" + identifier + ", \"" + ((Memo) view).getValue() + "\");";
            } else if (view instanceof Slider) {
                previousEventText =
                        "browser.setSlider(" + identifier + ", " + ((Slider) view).getValue() + ");";
            }
        }
        return true;
    }

    public static boolean isTokenForced() {
        return tokenForced;
    }

    public static NavigationState getNavigationState() {
        // Token-forced sessions show a single bar: BOTTOM when nav was absent or BOTH, otherwise
        // the requested TOP or BOTTOM; normal sessions always get BOTH.
        if (tokenForced) {
            return navigationState == null || navigationState == NavigationState.BOTH ? NavigationState.BOTTOM : navigationState;
        }
        return NavigationState.BOTH;
    }

    /**
     * Builds the device snapshot sent with every token update. Example: an osVersion of 17_2 is
     * sent as 17.2, and major 3 with minor 12 is sent as app version 3.12.
     */
    public static UserUpdateDto prepareUserUpdateDto() {
        UserUpdateDto dto = new UserUpdateDto();

        dto.setPushToken(XVL.device.pushToken());
        dto.setDeviceId(XVL.device.deviceId());
        dto.setSessionType(SessionTypeEnum.getCurrent());
        dto.setDeviceOS(XVL.device.osVersion().replace('_', '.'));
        dto.setDeviceModel(XVL.device.model());
        dto.setAppVersion(XVL.device.appMajorVersion() + "." + XVL.device.appMinorVersion());
        dto.setLanguage(Languages.getByLanguage(XVL.device.language()));
        dto.setCurrency(Currency.getOptional(XVL.config.string("currency")));
        // Spoken language is guessed only in the user's own session and only when none is stored
        // yet; local time and time zone are likewise sent only when no subscriber is being acted
        // for, so a support session does not send its own device values for the subscriber.
        if (User.overridingSubscriberId == 0 && UserDetails.spokenLanguage == null) {
            dto.setSpokenLanguage(getSpokenLanguage());
        }
        if (User.overridingSubscriberId == 0) {
            dto.setLocalTimestamp(XVL.device.getCurrentDateTime(0));
            dto.setLocalTimeZone(XVL.device.timezone());
        }

        // Location fields are left out in support mode; prepareUserUpdateDtoForOverrideLocation
        // can add them back explicitly.
        if (!User.isCustomerSupport()) {
            dto.setLatitude(DataLocation.latitude());
            dto.setLongitude(DataLocation.longitude());
            dto.setLocation(DataLocation.title());
            dto.setCountry(DataLocation.country());
            dto.setState(DataLocation.state());
            dto.setCity(DataLocation.city());
            dto.setActualCountryId(DataLocation.deviceCountry());
            dto.setActualState(DataLocation.deviceState());
            dto.setActualCity(DataLocation.deviceCity());
        }

        // The Firebase country property is set only when a country was resolved.
        if (dto.getCountry() != null) {
            XVL.device.analyticsFirebaseProperty("patient_country", dto.getCountry().english());
        }

        return dto;
    }

    public static SpokenLanguage getSpokenLanguage() {
        // Falls back in order: the device language, then the language found from the device
        // locale, each only if it maps to a non-English spoken language; then the insured
        // company's language, which may be English; otherwise null. Example: an English device
        // with a locale mapping to a non-English language yields that language.
        SpokenLanguage result;
        Languages language = Languages.getByLanguage(XVL.device.language());
        if (language != null && language.getSpokenLanguage() != SpokenLanguage.EN) {
            result = language.getSpokenLanguage();
        } else {
            language = Languages.getByLanguage(Language.findLanguage(XVL.device.locale()));
            if (language != null && language.getSpokenLanguage() != SpokenLanguage.EN) {
                result = language.getSpokenLanguage();
            } else if (InsuranceDetails.insured() && InsuranceDetails.company().getLanguage() != null) {
                result = InsuranceDetails.company().getLanguage().getSpokenLanguage();
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * for B2C mode: show disable user popup if required
     */
    public static void showDisablePopup(TokenStatusDto dto) {
        // B2C user disabled by admin
        if (!UserDetails.hasGrant(GrantEnum.ADMIN) && !CollectionUtils.isEmpty(dto.getAdministeredProfileDtos())
                && dto.getAdministeredProfileDtos().size() == 1
                && dto.getAdministeredProfileDtos().get(0).getDisabledByAdmin()
                && dto.getAdministeredProfileDtos().get(0).getFriendlyType() != FriendlyType.NOT_FRIENDLY) {
            // The dialog appears only for a non-admin whose single administered profile is
            // disabled by an admin and is not NOT_FRIENDLY; the confirm button opens the contact
            // center and OK just closes it.
            Dialog.create(Account.ACCOUNT_DISABLED)
                    .confirmation(Home.CONTACT_US_NO_DOCTORS, () -> XVL.screen.getContainer().hyperlink("contact-center"))
                    .auxButton(CommonInfo.OK, () -> {});
        }
    }

    /**
     * Expire the session from the client side only
     */
    public static void expireSession() {
        // The local token is cleared before the fresh status request is fired, and the follow-up
        // action starts at once, polling until the account no longer counts as registered.
        UserDetails.setToken(null);
        MixpanelEvents.logout(MainContainer.previousPage(), "system");
        serverGetStatus(prepareUserUpdateDto());
        additionalActionAfterSessionExpired();
    }

    private static void additionalActionAfterSessionExpired() {
        // Re-schedules itself after a delay while isRegistered is true; once it turns false, a
        // token-forced session opens the ? URL and a normal session goes to login with a
        // session-expired popup.
        if (!isRegistered()) {
            if (isTokenForced()) {
                XVL.screen.nativeOpenURL("?");
            } else {
                XVL.screen.getContainer().hyperlink("login");
                showRequestFailedPopup(XVL.formatter.format(Account.SESSION_EXPIRED_TITLE),
                        XVL.formatter.format(Error.SESSION_EXPIRED));
            }
        } else {
            XVL.device.schedule(200, User::additionalActionAfterSessionExpired);
        }
    }

    public static void requestForbidden(String errorMessage) {
        // Navigates home first and shows the popup after a delay, using the generic forbidden text
        // when no server message is given.
        XVL.screen.getContainer().hyperlink("home");
        XVL.device.schedule(500, () ->
                showRequestFailedPopup(errorMessage == null
                        ? XVL.formatter.format(Error.FORBIDDEN) : errorMessage));
    }

    public static void showRequestFailedPopup(String message) {
        showRequestFailedPopup(null, message);
    }

    public static void showRequestFailedPopup(String header, String message) {
        // Only one popup at a time: while one is open the call does nothing, otherwise all popups
        // are dismissed before the persistent one opens. The message is added as HTML.
        if (isRequestFailedPopupHidden) {
            Popup.dismissAll(true);
            CustomizablePopup.create()
                    .setTitle(header)
                    .addHtmlContent(message)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true)
                    .makePersistent()
                    .setOnOpenAction(() -> isRequestFailedPopupHidden = false)
                    .setOnDismissAction(() -> isRequestFailedPopupHidden = true)
                    .show();
        }
    }

    public static void serverGetStatus(UserUpdateDto dto) {
        serverGetStatus(dto, null);
    }

    public static void serverGetStatus(UserUpdateDto dto, TokenUtils.Initiator initiator) {
        // Token update in quiet mode whose reply goes to RefreshTokenCallBack, which keeps the dto
        // for analytics and the initiator for TokenUtils.
        refreshToken(true, dto, new TranslationHelper.RefreshTokenCallBack(dto, initiator));
    }

    private static void openWebView(TokenStatusDto dto) {
        // Builds mailLinksPrefix?webview=<token>; when that URL is launched, initialize stores the
        // webview parameter back into the token config.
        String url = new StringBuilder()
                .append(dto.getSysParam().getMailLinksPrefix())
                .append("?webview=")
                .append(dto.getToken())
                .toString();

        XVL.device.openApplicationAsWebview(url);
    }

    public static void refreshToken(boolean quiet, UserUpdateDto dto,
                                    RestController.Callback<TokenStatusDto> callback) {
        // Wraps every token update: success turns offline mode off before the caller's callback
        // runs, an HTTP error while offline data is available turns offline mode on and skips the
        // caller's error handler, and any other error is passed through.
        RestController.tokenUpdate(quiet, dto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto result) {
                OfflineMode.off();
                callback.result(result);
            }

            @Override
            public void error(Error error, String message, Map<String, Object> params) {
                if (error == Error.HTTP && OfflineMode.available()) {
                    OfflineMode.on();
                } else {
                    callback.error(error, message, params);
                }
            }
        });
    }

    public static boolean overrideToken(int subscriberId, TokenUtils.Initiator initiator) {
        // Returns true with no request when the id is already active; otherwise it rewrites the
        // token and fires a status request, returning false. Example: token abc#42 with
        // subscriberId 7 becomes abc#7, and with 0 becomes abc. UserDetails.token() must be
        // non-null here, since indexOf is called on it.
        if (overridingSubscriberId == subscriberId) {
            return true;
        }
        overridingSubscriberId = subscriberId;

        String token = UserDetails.token();
        int index = token.indexOf('#');
        if (index >= 0) {
            token = token.substring(0, index);
        }
        UserDetails.token = subscriberId != 0 ? token + '#' + subscriberId : token;
        serverGetStatus(prepareUserUpdateDto(), initiator);
        return false;
    }

    public static boolean isCustomerSupport() {
        // Non-zero covers both a positive overridden id and the -1 stored by
        // resetOverridingSubscriberId.
        return overridingSubscriberId != 0;
    }

    public static boolean isTokenOverridden() {
        return overridingSubscriberId > 0;
    }

    public static void logout(boolean goHome, Page currentPage) {
        // Local state (OAuth, user details, doctors, location override, offline data,
        // permission-popup flags, policies, wizard storage) is cleared and navigation happens
        // before the server call; only a successful invalidation clears the token, requests a
        // fresh status, refreshes location and push data and posts LOGGED_OUT.
        XVL.oauth.logout();
        UserDetails.logout();
        Doctors.mapDoctors.clear();
        Doctors.setDoctorsLoading(true);
        Doctors.cleanCoordinates();
        DataLocation.OVERRIDE.clear();
        OfflineMode.clear();

        UserDetails.setLocationPermissionPopupShowed(false);
        UserDetails.setVideoAndMicPermissionPopupShowed(false);
        InsuranceDetails.allPolicies().clear();
        ToolsForWizard.clearLocalStorageForOfflineAsap();

        if (goHome) {
            currentPage.hyperlink("home");
        }

        RestController.tokenInvalidate(new RestController.Callback<Void>() {
            @Override
            public void result(Void result) {
                UserDetails.setToken(null);
                MixpanelEvents.logout(MainContainer.previousPage(), "user");
                serverGetStatus(prepareUserUpdateDto());
                DataLocation.updateLocationAndPushesData(true);
                Notifications.LOGGED_OUT.post();
            }
        });
    }

    /** Called when OAuth2 changes status
     */
    private static void oauthUpdated() {
        // Nothing happens until OAuth reports a user id; while no token exists the method
        // re-schedules itself after a delay.
        if (XVL.oauth.userId() == null) {
            return;
        }

        if (!User.isValid()) {
            XVL.device.schedule(500, User::oauthUpdated);
            return;
        }

        UserUpdateDto dto = prepareUserUpdateDto();
        dto.setFirstName(XVL.oauth.firstName());
        dto.setLastName(XVL.oauth.lastName());
        dto.setAuxEmail(XVL.oauth.email());
        dto.setEmail(XVL.oauth.userId());
        // The OAuth authorization code travels in the password field, and the login type name must
        // match a PasswordHint constant or valueOf throws IllegalArgumentException.
        dto.setPassword(XVL.oauth.authorizationCode());
        dto.setPasswordHint(PasswordHint.valueOf(XVL.oauth.loginType().name()));

        User.refreshTokenByOAuth2AccessToken(dto);
    }

    public static void refreshTokenByOAuth2AccessToken(UserUpdateDto updateDto) {
        // On success the reply is applied via setDetails and OAUTH_SUCCESS is posted; the login
        // event is named after the reply's password hint, which must be non-null here.
        // Authentication errors prefill the OAuth email, show a popup and post OAUTH_FAILED; other
        // errors use the callback's default handling.
        refreshToken(true, updateDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto result) {
                if (User.shouldBeTrackedBySmartlook()) {
                    XVL.device.identifyUserSmartlook(String.valueOf(result.getSubscriberId()));
                }
                User.setDetails(result);
                Notifications.OAUTH_SUCCESS.post();
                MixpanelEvents.login(MainContainer.previousPage(), result.getPasswordHint().getHint().name().toLowerCase());
            }

            @Override
            public void error(Error error, String message, Map<String, Object> params) {
                XVL.device.log("error: " + error + " message: " + message);
                if (error == Error.AUTHENTICATION) {
                    MainContainer.setupParameter(InsuranceIdFieldsEnum.EMAIL_ADDRESS, XVL.oauth.email());
                    CustomizablePopup.create()
                            .setTitle(Account.AUTHENTICATION_FAILED_TITLE)
                            .addContent(Error.AUTHENTICATION, message)
                            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                                    CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true)
                            .show();
                    Notifications.OAUTH_FAILED.post();
                } else {
                    RestController.Callback.super.error(error, message, params);
                }
            }
        });
    }

    /** returns TRUE if the token is valid in the current session
     */
    public static boolean isValid() {
        return (UserDetails.token() != null);
    }

    /** returns TRUE if the user has a registered email address or a quick access account
     */
    public static boolean isRegistered() {
        // Quick-access accounts count as registered even without an email.
        return UserDetails.email() != null ||
                (UserDetails.passwordHint != null && UserDetails.passwordHint.isQuickAccessAccount());
    }

    /** refresh the token, get the user account information from the server
     */
    public static void refreshToken() {
        // Anonymous sessions are never refreshed; this variant runs on push events and from the
        // periodic appointment timer.
        if (isRegistered()) {
            refreshToken(false, prepareUserUpdateDto(), User::setDetails);
        }
    }

    /** refresh the token, get the user account information from the server
     */
    public static void refreshToken(Runnable callback) {
        // Like refreshToken(), but runs callback after setDetails; a null callback is allowed, and
        // unregistered users get neither the request nor the callback.
        if (isRegistered()) {
            refreshToken(false, prepareUserUpdateDto(), new RestController.Callback<TokenStatusDto>() {
                @Override
                public void result(TokenStatusDto result) {
                    User.setDetails(result);
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        }
    }

    public static void updateUserLocation(Runnable callback) {
        // Does nothing without a token. Location is forced into the request unless in support
        // mode; callback must not be null, since it runs before USER_LOCATION_CHANGED is posted.
        if (isValid()) {
            RestController.tokenUpdateQuiet(prepareUserUpdateDtoForOverrideLocation(null, null, !User.isCustomerSupport()),
                    new RestController.Callback<MinTokenStatusDto>() {
                        @Override
                        public void result(MinTokenStatusDto result) {
                            callback.run();
                            Notifications.USER_LOCATION_CHANGED.post();
                        }
                    });
        }
    }


    public static void dropCountUnreadChatMessagesFromCS() {
        // Zeroing both counts means the next positive count plays the sound again.
        UserDetails.countUnreadChatMessagesFromCS = 0;
        UserDetails.prevCountUnreadChatMessagesFromCS = 0;
    }

    public static void updateCountOfUnreadChatMessagesFromCS(int count) {
        // Plays the sound only for a positive count that differs from the last count that played.
        // Example: 0 to 2 plays, 2 to 2 does not, 2 to 3 plays; a drop to 0 leaves the previous
        // value at 3, so a later 3 stays silent.
        UserDetails.countUnreadChatMessagesFromCS = count;

        if ((UserDetails.countUnreadChatMessagesFromCS > 0) &&
                (UserDetails.countUnreadChatMessagesFromCS != UserDetails.prevCountUnreadChatMessagesFromCS)) {
            ChatActions.PLAY_SOUND.post();
            UserDetails.prevCountUnreadChatMessagesFromCS = UserDetails.countUnreadChatMessagesFromCS;
        }
    }

    public static UserUpdateDto prepareUserUpdateDtoForOverrideLocation(Countries device,
                                                                        CountryState deviceState,
                                                                        boolean updateUserLocation) {
        // When updateUserLocation is false the base snapshot is returned unchanged. A given device
        // country replaces the actual country and state and clears the actual city; with no
        // country, the current location fields are written in, even in support mode where the base
        // snapshot left them out.
        UserUpdateDto dto = User.prepareUserUpdateDto();

        if (!updateUserLocation) {
            return dto;
        }

        if (device != null) {
            dto.setActualCountryId(device);
            dto.setActualState(deviceState);
            dto.setActualCity(null);
        } else {
            dto.setLatitude(DataLocation.latitude());
            dto.setLongitude(DataLocation.longitude());
            dto.setLocation(DataLocation.title());
            dto.setCountry(DataLocation.country());
            dto.setState(DataLocation.state());
            dto.setCity(DataLocation.city());
        }

        return dto;
    }

    public static void createAppointmentNotifications() {
        // Notifications are shown only in the user's own session, not while acting for another
        // subscriber, and the screen is redrawn afterwards.
        if (User.overridingSubscriberId == 0) {
            new AppointmentNotificationPopup().presentAppointmentNotifications();
            XVL.screen.update();
        }
    }

    /**
     * sets the relevant fields
     */
    public static void setAppointments(List<AppointmentGetDto> appointments) {
        // The timestamp is stored with the list so getAppointmentRemainingTime can adjust the
        // server's expiry minutes by elapsed time. Pending terms of use take precedence and
        // suppress notifications, which are also skipped on the contact-center page.
        UserDetails.appointments = appointments;
        User.appointmentsTimestamp = XVL.device.getCurrentTime();
        XVL.device.schedule(appointmentTimer,
                hasShortLivedStatusAppointment(appointments)
                        ? SECONDS_TO_APPOINTMENTS_REFRESH_IN_SHORT_LIVED_STATUSES
                        : SECONDS_TO_APPOINTMENTS_REFRESH,
                () -> {
                    refreshToken();
                });
        if (MainContainer.shouldPresentTOU()) {
            XVL.device.schedule(1000, () -> XVL.screen.getContainer().hyperlink("terms-of-use"));
        } else if (!"contact-center".equals(XVL.screen.getContainer().getPageURLPrefix())) {
            createAppointmentNotifications();
        }
        DirectClinicActions.APPOINTMENTS_UPDATED.post();
    }

    /**
     * Checks whether any appointment in the list has a short-lived status
     */
    private static boolean hasShortLivedStatusAppointment(List<AppointmentGetDto> appointments) {
        // Throws NullPointerException if appointments is null; an empty list gives false and so
        // the longer refresh delay.
        return appointments.stream().anyMatch(appointmentGetDto -> SHORT_LIVED_STATUSES_LIST.contains(appointmentGetDto.getStatus()));
    }

    /**
     * Returns text for Request Expiration popup based on expiration date
     *
     * @param appointmentTimeToConfirmExpirationInMinutes time to expire appointment
     */
    public static String formatExtendProcessingMessage(int appointmentTimeToConfirmExpirationInMinutes) {
        // An expiry on a later calendar date gets the full appointment-style message, otherwise
        // only the time of day. Example: at 23:30 with 45 minutes the expiry is 00:15 the next
        // day, so the full form is used.
        LocalDateTime localDateTime = XVL.device.getCurrentDateTime(0).plusMinutes(appointmentTimeToConfirmExpirationInMinutes);
        return localDateTime.toLocalDate().isAfter(XVL.device.getCurrentDate(0))
                ? ToolsForAppointment.formatMessageByAppointmentTimestamp(localDateTime)
                : XVL.formatter.fromTime(localDateTime.toLocalTime());
    }

    public static int getAppointmentRemainingTime(AppointmentGetDto appointment) {
        // Subtracts the time passed since the list was stored from the server's minutes to
        // expiration, never returning less than 1. Example: 30 minutes, stored at effective 600,
        // now 610 gives 20; at now 640 the raw result is -10, returned as 1. setAppointments must
        // have run first.
        return Math.max(appointment.getMinutesToExpiration() - XVL.device.getCurrentTime().getEffective() + appointmentsTimestamp.getEffective(), 1);
    }

    /**
     * sets the relevant fields, linking to the old fields if necessary
     */
    public static void setDetails(TokenStatusDto dto) {
        // Doctor profiles from the reply are merged into the shared map first, replacing entries
        // with the same profile id.
        if (dto.getProfiles() != null) {
            for (ProfileDto profile : dto.getProfiles()) {
                Doctors.mapDoctors.put(profile.getProfileId(), profile);
            }
        }
        // Personal data is copied into container parameters so forms can be prefilled; gender and
        // birthday only when present.
        MainContainer.setupParameter(InsuranceIdFieldsEnum.EMAIL_ADDRESS, dto.getEmail());
        MainContainer.setupParameter(InsuranceIdFieldsEnum.PHONE_NUMBER, dto.getPhone());
        MainContainer.setupParameter(InsuranceIdFieldsEnum.FIRST_NAME, dto.getFirstName());
        MainContainer.setupParameter(InsuranceIdFieldsEnum.LAST_NAME, dto.getLastName());
        if (dto.getGender() != null) {
            MainContainer.setupParameter(InsuranceIdFieldsEnum.GENDER, dto.getGender().name());
        }
        if (dto.getBirthday() != null) {
            MainContainer.setupParameter(InsuranceIdFieldsEnum.DATE_OF_BIRTH, dto.getBirthday().toString());
        }

        // USER_CHANGED is posted when the reply's email differs from the stored one, covering a
        // new login, a switch of account and a reply without email; it fires before the fields
        // below are overwritten.
        if ((dto.getEmail() == null && UserDetails.email() != null) ||
                (dto.getEmail() != null && !dto.getEmail().equals(UserDetails.email()))) {
            Notifications.USER_CHANGED.post();
        }

        UserDetails.firstName = dto.getFirstName();
        UserDetails.lastName = dto.getLastName();
        UserDetails.gender = dto.getGender();
        UserDetails.birthday = dto.getBirthday();
        UserDetails.email = dto.getEmail();
        UserDetails.people = dto.getPeople();
        UserDetails.administeredAggregators = dto.getAdministeredAggregators();
        UserDetails.administeredProfiles = dto.getAdministeredProfileDtos();
        UserDetails.departmentEnum = dto.getDepartment();
        // An empty or missing permission list is stored as a new empty list, so readers need no
        // null check.
        UserDetails.permissions = CollectionUtils.isEmpty(dto.getPermissions()) ? new ArrayList<>() : dto.getPermissions();
        UserDetails.phone = dto.getPhone();
        UserDetails.subscriberId = dto.getSubscriberId();
        UserDetails.cardSuffix = dto.getCardSuffix();
        UserDetails.isNew = dto.getCreated();
        UserDetails.affiliate = dto.getAffiliate();
        UserDetails.spokenLanguage = dto.getSpokenLanguage();
        UserDetails.isTestUser = dto.getTestUser();
        UserDetails.isForceMFACreation = dto.getForceMFACreation();
        UserDetails.actionAppointmentId = dto.getActionAppointmentId();
        UserDetails.actionLink = dto.getActionLink();
        UserDetails.actionIcon = dto.getActionIcon();
        UserDetails.actionText = dto.getActionText();
        UserDetails.actionRemainingTime = dto.getActionRemainingTime();
        UserDetails.ticketId = dto.getTicketId();
        UserDetails.isActualShortRequest = dto.getActualShortRequest();
        UserDetails.actualCountry = dto.getActualCountry();
        UserDetails.actualState = dto.getActualState();
        UserDetails.registrationDate = dto.getRegistrationDate();
        UserDetails.whatsAppNotificationPreference = dto.getWhatsAppPreference();
        UserDetails.smsNotificationPreference = dto.getSmsPreference();
        UserDetails.emailNotificationPreference = dto.getEmailPreference();
        UserDetails.emailSource = dto.getEmailSource();
        updateCountOfUnreadChatMessagesFromCS(dto.getUnreadChatMessagesCount());

        // A reply without a password hint keeps the previous hint, which isRegistered reads for
        // quick-access accounts.
        if (dto.getPasswordHint() != null) {
            UserDetails.passwordHint = dto.getPasswordHint().getHint();
        }

        Doctors.setB2cCommissions(dto.getCommissions());
        User.sysParam = dto.getSysParam();
        User.policies = dto.getPolicies();
        // if policies are empty or if they don't contain private policy, set it manually
        if (isRegistered() && (CollectionUtils.isEmpty(User.policies)
                || User.policies.stream().noneMatch(policy -> policy.getPolicyId() == 0))) {
            User.policies.add(InsuranceDetails.buildPrivatePolicyDto());
        }
        // companies must be non-null, because insurerParentIds is built by streaming it.
        companies = dto.getCompanies();
        insurerParentIds = companies.stream()
                .map(InsuranceCompanyClientDto::getParentInsurerId)
                .collect(Collectors.toSet());
        // Translators get rates with widened validity via setCurrencyRatesForTranslators; all
        // other users get the server rates unchanged.
        if (UserDetails.hasGrant(GrantEnum.TRANSLATOR, GrantEnum.TRANSLATOR_ADMIN)) {
            TranslationHelper.setCurrencyRatesForTranslators(dto.getCurrencyRates());
        } else {
            CurrencyCache.updateExchangeRates(dto.getCurrencyRates());
        }

        OfflineMode.saveAccountDetails(dto);
        XVL.device.initStripe(SysParam.getIntegrationStripePublicKey());
        // The minute offset goes to minuteOffsetCS in a normal session and to minuteOffsetUser in
        // support mode.
        if (!isCustomerSupport()) {
            User.minuteOffsetCS = dto.getMinuteOffset();
        } else {
            User.minuteOffsetUser = dto.getMinuteOffset();
        }
        if (UserDetails.people == null) {
            UserDetails.people = new Vector<>();
        }
        // needRefreshPage remembers that no token was held before this reply, so the current page
        // is patched at the end. The reply's token is adopted only when no token is held or the
        // held one has no '#', so a support override suffix survives refreshes.
        boolean needRefreshPage = UserDetails.token() == null;
        if (UserDetails.token() == null || !UserDetails.token().contains("#")) {
            UserDetails.setToken(dto.getToken());
        }

        // Admin and BPO users get a translator that lets labels be selected, per labelSelectable,
        // but not edited or recoloured.
        if (PermissionUtils.isAdminAccess() || PermissionUtils.isBPOAccess()) {
            Language.setTranslator(
                    new Language.Translator() {
                        @Override
                        public boolean selectable() {
                            return labelSelectable;
                        }

                        @Override
                        public boolean editable() {
                            return false;
                        }

                        @Override
                        public Color color(Language.Dictionary dictionary) {
                            return null;
                        }

                        @Override
                        public void edit(Language.Dictionary dictionary) {
                        }
                    });
        }
        // The current policy and person are saved before setAppointments and policy re-filtering,
        // then passed back to setPolicy so the selection carries over the refresh.
        InsurancePolicyDto prevPolicy = InsuranceDetails.policy();
        PersonDto prevPerson = InsuranceDetails.person();
        setAppointments(dto.getAppointments());
        InsuranceDetails.initAndFilterPolicies();
        InsuranceDetails.setPolicy(prevPolicy, prevPerson);
        preselectPersonFromLink();
        // Analytics run after policies and person are settled, because sendAnalyticsProperty reads
        // the selected policy and person.
        initForAnalytics(dto.getSysParam());
        identifyForAnalytics(dto.getSubscriberId());
        sendAnalyticsProperty();
        if (needRefreshPage && XVL.screen.getContainer() != null) {
            ((MainContainer) XVL.screen.getContainer()).patchHyperlink();
        }
    }

    private static void preselectPersonFromLink() {
        // The preselected id is cleared only once that person is found, so later setDetails calls
        // retry until then.
        if (User.preselectedPatientId != 0 && InsuranceDetails.findPerson(User.preselectedPatientId) != null) {
            InsuranceDetails.setPerson(InsuranceDetails.findPerson(User.preselectedPatientId));
            User.preselectedPatientId = 0;
        }
    }

    public static void setLabelSelectable(boolean labelSelectable) {
        User.labelSelectable = labelSelectable;
    }

    private static SysParamDto sysParam() {
        return User.sysParam;
    }

    /**
     * returns the current environment according to Sys Param
     */
    public static Environment getCurrentEnvironment() {
        return Environment.get(SysParam.getEnvironment());
    }

    /**
     * returns true if the current environment is one of the environments provided by parameters.
     * false - otherwise
     *
     * @param environment environments to check
     */
    public static boolean isEnvironment(Environment... environment) {
        // Example: isEnvironment(Environment.DEV) is true only when the current environment equals
        // DEV; with no arguments the result is always false.
        return Arrays.asList(environment).contains(getCurrentEnvironment());
    }

    public static Currency getCurrency() {
        // Read lazily from the currency config key on first call; setCurrency updates both this
        // cache and the config.
        if (currency == null) {
            currency = Currency.get(XVL.config.string("currency"));
        }
        return currency;
    }

    public static void setCurrency(Currency currency) {
        User.currency = currency;
        XVL.config.set("currency", currency.name());
    }

    public static boolean getUseMiles() {
        if (useMiles == null) {
            // Stored config values are 1 for kilometres and 2 for miles, matching setUseMiles; any
            // other value falls back to the device default. The first result is cached for the
            // rest of the session.
            switch (XVL.config.integer("useMiles")) {
                case 1:
                    useMiles = false;
                    break;
                case 2:
                    useMiles = true;
                    break;
                default:
                    useMiles = XVL.device.usesMiles();
                    break;
            }
        }
        return useMiles;
    }

    public static void setUseMiles(boolean useMiles) {
        User.useMiles = useMiles;
        XVL.config.set("useMiles", useMiles ? 2 : 1);
    }

    /**
     * Sends the current device details to the server, retrying until the session is ready
     */
    public static void updateInternals(boolean once) {
        // Skipped in support mode, and when once is true but no location is available. Otherwise
        // it re-schedules itself while there is no token or the shade is shown, then sends the
        // snapshot quietly and ignores both result and error.
        if ((User.overridingSubscriberId != 0) || (once && (!DataLocation.available()))) {
            return;
        }
        if (!User.isValid() || XVL.screen.isShadePresented()) {
            XVL.device.schedule(3000, () -> updateInternals(once));
            return;
        }

        RestController.tokenUpdateQuiet(prepareUserUpdateDto(),
                new RestController.Callback<MinTokenStatusDto>() {
                    @Override
                    public void result(MinTokenStatusDto result) {
                    }

                    @Override
                    public void error(Error error, String message, Map<String, Object> params) {
                    }
                });
    }

    public static void setShadeTitle(String text) {
        // The text is consumed by the next shade built in initialize's shade builder.
        User.shadeText = text;
    }

    public static void setShadeTitle(Language.Dictionary text) {
        setShadeTitle(text.local());
    }

    /**
     * @return vendor's correct contact phone
     */
    public static String getSupportPhone() {
        // Before system parameters arrive the fixed fallback number is returned.
        if (sysParam() == null) {
            return SUPPORT_PHONE;
        }
        return sysParam().getSignaturePhoneNumber();
    }

    /**
     * @return vendor's correct WhatsApp phone
     */
    public static String getSupportWhatsAppPhone() {
        if (sysParam() == null) {
            return SUPPORT_WHATS_APP;
        }
        return sysParam().getSignatureWhatsApp();
    }

    /**
     * @return vendor's correct SMS phone
     */
    public static String getSupportSmsPhone() {
        if (sysParam() == null) {
            return SUPPORT_SMS;
        }
        return SysParam.getSignatureSmsTwillio();
    }

    private static int getAppCountPerStatus(Long count) {
        // A status missing from the grouped counts means zero.
        return count == null ? 0 : count.intValue();
    }

    private static void initForAnalytics(SysParamDto sysParamDto) {
        // The tag manager always starts; Mixpanel and Smartlook start only if Cookiebot statistics
        // consent is enabled, and Smartlook only on mobile outside support mode.
        XVL.device.initGoogleTagManager();
        if (XVL.device.isCookiebotStatisticsEnabled()) {
            XVL.device.initMixpanel(sysParamDto.getMixpanelAnalyticsToken());
            if (User.shouldBeTrackedBySmartlook()) {
                XVL.device.initSmartlook(sysParamDto.getSmartlookAccessToken());
                XVL.device.identifyUserSmartlook(String.valueOf(UserDetails.subscriberId));
                XVL.device.startRecordingSmartlook();
            }
        }
    }

    public static boolean shouldBeTrackedBySmartlook() {
        return XVL.device.platform() == BaseDevice.Platform.MOBILE && !isCustomerSupport();
    }

    private static void identifyForAnalytics(int userId) {
        // Sends a set_user_params tag event with the given user id and sets the Firebase identity
        // from UserDetails.
        MixpanelAnalytics.Utils.identify();

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", "set_user_params");
        data.put("user_id", userId);
        XVL.device.analyticsGoogleTagEvent(data);

        XVL.device.analyticsFirebaseIdentity(String.valueOf(UserDetails.subscriberId()));
    }

    private static void sendAnalytics(UserUpdateDto dto) {
        // Runs after each status reply from RefreshTokenCallBack: sends the deep-link server
        // event, resets the attempt counters, and sets SOURCE only for sources other than ORGANIC
        // and ADVICE.
        sendDeepLinkEvent(dto);
        setupAnalyticsIncrementalProperty();
        UserSource source = dto.getUserSource();
        if (source != null && source != UserSource.ORGANIC &&
                source != UserSource.ADVICE) {
            MixpanelUserProperty.SOURCE.set(MixpanelAnalytics.Utils.formatValue(source.name()));
        }

        String affiliate = MixpanelAnalytics.Utils.getAffiliate();
        if (!StringUtils.isEmpty(affiliate)) {
            MixpanelUserProperty.AFFILIATE.set(affiliate);
        }
        MixpanelEvents.deepLink(deepLinkSources, deepLinkIdentifier, deepLinkAffiliate, deepLinkEngineReference);
    }

    private static void sendDeepLinkEvent(UserUpdateDto dto) {
        // Only sessions that are not token-forced and have a known, non-organic source create the
        // server event; its status id tells whether the user was registered at that moment, and
        // the result is ignored.
        if (!User.isTokenForced() && dto.getUserSource() != null && dto.getUserSource() != UserSource.ORGANIC) {
            EventDto event = new EventDto();
            event.setType(EventTypeEnum.USER_SOURCE_IDENTIFIED);
            event.setSubscriberId(UserDetails.subscriberId());
            event.setPublicNote(XVL.formatter.generateJSON(deepLinkDataParams));
            event.setStatusId(User.isRegistered() ?
                    DirectClinicEnum.AFTER_USER_LOGIN.getId() :
                    DirectClinicEnum.BEFORE_USER_LOGIN.getId());

            RestController.createEvent(event, result -> {});
        }
    }

    private static void sendAnalyticsProperty() {
        // Derives analytics properties from the state that setDetails has just stored.
        XVL.device.analyticsFirebaseProperty("environment_property", User.getCurrentEnvironment().name().toLowerCase());
        XVL.device.getLocationPermission(
                (status) -> MixpanelSuperProperty.LOCATION.set(status == BaseDevice.PermissionStatusEnum.GRANTED ? "granted" : "declined")
        );
        XVL.device.getPushesPermission(
                (status) -> MixpanelSuperProperty.PUSH.set(status == BaseDevice.PermissionStatusEnum.GRANTED ? "granted" : "declined")
        );
        List<PersonDto> persons = UserDetails.people();
        PersonDto person = InsuranceDetails.person();
        // Coverage is the insurer company id for insured users, otherwise the private beneficiary
        // name.
        String insurer = InsuranceDetails.insured() ? String.valueOf(InsuranceDetails.company().getCompanyId()) : BeneficiaryType.PRIVATE.english();
        int currentInsurerPersonCount = InsuranceDetails.policyPeople(InsuranceDetails.policy(), true).size();
        MixpanelUserProperty.USER_ID_RESERVED_PROPERTY.set(String.valueOf(UserDetails.subscriberId()));
        MixpanelUserProperty.EMAIL_RESERVED_PROPERTY.set(UserDetails.email());
        MixpanelUserProperty.PATIENT_UNDER_THIS_USER.set(!CollectionUtils.isEmpty(persons) ? persons.size() : 0);
        MixpanelUserProperty.PATIENT_AGES.set(MixpanelAnalytics.Utils.getPatientAges(persons));
        MixpanelUserProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(insurer));
        if (UserDetails.getUsersCountry() != null) {
            MixpanelUserProperty.ACTUAL_COUNTRY.set(MixpanelAnalytics.Utils.formatValue(UserDetails.getUsersCountry().name()));
        }
        Languages language = Languages.getByLanguage(XVL.device.language());
        MixpanelUserProperty.APP_LOCALE.set(
                MixpanelAnalytics.Utils.formatValue(language != null
                        ? language.english()
                        : Languages.ENGLISH.english()));
        MixpanelSuperProperty.COVERAGE.set(MixpanelAnalytics.Utils.formatValue(insurer));
        MixpanelSuperProperty.PATIENTS_UNDER_CURRENT_COVERAGE.set(currentInsurerPersonCount);
        if (person != null) {
            MixpanelSuperProperty.PATIENT_NUMBER.set(person.getPersonId());
            if (person.getGender() != null) {
                MixpanelSuperProperty.PATIENT_GENDER.set(MixpanelAnalytics.Utils.formatValue(person.getGender()));
            }
            if (person.getBirthday() != null) {
                MixpanelSuperProperty.PATIENT_AGE.set(MixpanelAnalytics.Utils.getAge(person.getBirthday(), 1));
            }
        }
        MixpanelSuperProperty.IS_WEB_VIEW.set(User.isTokenForced());
        List<AppointmentGetDto> filteredAppointments = UserDetails.appointments();
        // Appointment counters are set only when at least one appointment exists; with none they
        // are not touched here.
        if (!CollectionUtils.isEmpty(filteredAppointments)) {
            Map<Status, Long> appointmentCountPerStatus = filteredAppointments.stream().collect(
                    Collectors.groupingBy(AppointmentGetDto::getStatus, Collectors.counting())
            );
            // Example: two REQUESTED and one CS_OFFER appointment give openRequests 3.
            int openRequests = getAppCountPerStatus(appointmentCountPerStatus.get(Status.PROPOSED))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.REQUESTED))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.ALTERNATIVE_OFFERED))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.CS_OFFER));
            MixpanelSuperProperty.OPEN_REQUESTS.set(openRequests);

            int rejectedByPatient = getAppCountPerStatus(appointmentCountPerStatus.get(Status.PATIENT_CANCELLED_APPOINTMENT))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.PATIENT_CANCELLED_REQUEST))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.PATIENT_REFUSED_OFFER))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.OFFER_EXPIRED));
            MixpanelSuperProperty.REJECTED_REQUEST_BY_PATIENT.set(rejectedByPatient);

            int rejectedByDoctor = getAppCountPerStatus(appointmentCountPerStatus.get(Status.DOCTOR_REFUSED_REQUEST))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.DOCTOR_CANCELLED_OFFER))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.DOCTOR_CANCELLED_APPOINTMENT))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.REQUEST_EXPIRED));
            MixpanelSuperProperty.REJECTED_REQUEST_BY_DOCTOR.set(rejectedByDoctor);

            int rejectedByCs = getAppCountPerStatus(appointmentCountPerStatus.get(Status.CS_CANCELLED_APPOINTMENT))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.CS_CANCELLED_OFFER))
                    + getAppCountPerStatus(appointmentCountPerStatus.get(Status.CS_CANCELLED_REQUEST));
            MixpanelSuperProperty.REJECTED_REQUEST_BY_CS.set(rejectedByCs);

            int notAttended = getAppCountPerStatus(appointmentCountPerStatus.get(Status.APPOINTMENT_SCHEDULED));
            MixpanelSuperProperty.NUMBER_OF_APPROVED_BUT_NOT_ATTENDED_APPOINTMENTS.set(notAttended);

            int tookPlace = getAppCountPerStatus(appointmentCountPerStatus.get(Status.VISIT_TOOK_PLACE));
            MixpanelSuperProperty.APPOINTMENT_TOOK_PLACE.set(tookPlace);

            // Financial issues count the current status and every past revision with HOLD_FAILED
            // or CANCELLED_DUE_TO_HOLD_FAILURE. Example: a current HOLD_FAILED appointment with
            // one such revision adds 2. getPastRevisions must not be null.
            int finIssue = 0;
            for (AppointmentGetDto appointment : filteredAppointments) {
                if (appointment.getStatus() == Status.HOLD_FAILED || appointment.getStatus() == Status.CANCELLED_DUE_TO_HOLD_FAILURE) {
                    ++finIssue;
                }
                finIssue += appointment.getPastRevisions()
                        .stream()
                        .filter(item -> item.getStatus() == Status.HOLD_FAILED || item.getStatus() == Status.CANCELLED_DUE_TO_HOLD_FAILURE)
                        .count();
            }
            MixpanelSuperProperty.FINANCE_ISSUES.set(finIssue);
        }
    }

    public static void setupAnalyticsIncrementalProperty() {
        // Resets the attempt counters to zero on each status reply.
        MixpanelSuperProperty.PERMISSION_ATTEMPT.set(0);
        MixpanelSuperProperty.FAILED_ATTEMPTS_COVERAGE_ADDITION.set(0);
        MixpanelSuperProperty.PASSWORD_RECOVERY_ATTEMPT.set(0);
    }

    /**
     * Which navigation bars to show; see getNavigationState for how the value is chosen.
     */
    public enum NavigationState {
        TOP, BOTTOM, BOTH
    }

    /**
     * Builds mock user, policy and appointment state so translators can view screens; its public
     * entry points check the translator grant first.
     */
    public static final class TranslationHelper {

        /**
         * Fixed ids shared by the mocks; APPOINTMENT_ID is used both as the appointment id and in
         * the action link, and ID_NUMBER for the person, patient and insured policy.
         */
        private static final int PROFILE_ID = 1001666;
        private static final int APPOINTMENT_ID = 7554;
        private static final int ID_NUMBER = 1000000000;
        private static final String PRIVATE_POLICY_NUMBER = "PRIVATE";

        private TranslationHelper() {
        }

        public static void checkTranslationPermissions() {
            // Throws RuntimeException unless the user holds TRANSLATOR or TRANSLATOR_ADMIN.
            if (!UserDetails.hasGrant(GrantEnum.TRANSLATOR, GrantEnum.TRANSLATOR_ADMIN)) {
                throw new RuntimeException("Using available only for translation tool");
            }
        }

        public static void pretendToBe(int insuranceCompanyId) {
            // Wipes policies, people and appointments and installs a mock person. A negative id
            // acts as a doctor: an administered profile and B2C commissions are set and the method
            // returns. 0 yields a private policy and positive ids an insured one, which is
            // selected and its company adjusted by setupCompanyFields.
            checkTranslationPermissions();
            User.policies.clear();
            UserDetails.people.clear();
            UserDetails.appointments = Collections.emptyList();

            PersonDto mockPerson = createMockPerson(insuranceCompanyId);
            setMockSubscriberData(mockPerson);

            ProfileAdministeredDto profileAdministeredDto = new ProfileAdministeredDto();
            profileAdministeredDto.setProfileId(PROFILE_ID);
            UserDetails.administeredProfiles = insuranceCompanyId < 0 ? Collections.singletonList(profileAdministeredDto) : null;

            if (insuranceCompanyId < 0) {
                Doctors.setB2cCommissions(Collections.singletonList(createB2CCommissionsDto()));
                return;
            }

            InsurancePolicyDto mockPolicy = createMockPolicy(insuranceCompanyId);
            User.policies.add(mockPolicy);
            InsuranceDetails.initAndFilterPolicies();
            InsuranceDetails.setPolicy(mockPolicy, mockPerson);

            setupCompanyFields(insuranceCompanyId);
            InsuranceDetails.setPerson(mockPerson);
        }

        private static void imitateCallUsButton(AppointmentGetDto appointment, boolean forDoctor) {
            // Mimics the server's call-us button fields for the mock appointment: icon, text,
            // remaining time, link and appointment id. seconds stays 0, so non-countdown icons get
            // 0 remaining time.
            int seconds = 0;
            NotificationsEnum notification = null;
            Status status = appointment.getStatus();

            switch (status) {
                case PROPOSED:
                    if (!forDoctor) {
                        UserDetails.actionIcon = CallUsButtonIcon.PROPOSED;
                        notification = NotificationsEnum.PROPOSED_PATIENT_CALL_US_BUTTON_TEXT;
                    }
                    break;
                case REQUESTED:
                    if (!forDoctor) {
                        // Group-visible requests always use the pending text; others switch to the
                        // minutes-left text when the remaining minutes, at least 1, fit within the
                        // request expiration divided by 60. Example: 2700 gives 45, so 20 minutes
                        // qualifies.
                        if (ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP) {
                            notification = NotificationsEnum.REQUESTED_PATIENT_PENDING_DOCTORS_APPROVAL;
                        } else if (Math.max(appointment.getMinutesToExpiration(), 1)
                                <= User.sysParam.getTimeToRequestExpiration() / 60) {
                            notification = NotificationsEnum.MINUTES_LEFT_PATIENT_DOCTOR_APPROVE;
                        } else {
                            notification = NotificationsEnum.REQUESTED_PATIENT_PENDING_DOCTORS_APPROVAL;
                        }
                    } else if (ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP) {
                        notification = NotificationsEnum.REQUESTED_PATIENT_PENDING_DOCTORS_APPROVAL;
                    } else if (Math.max(appointment.getMinutesToExpiration(), 1)
                            <= User.sysParam.getTimeToRequestExpiration() / 60) {
                        notification = NotificationsEnum.MINUTES_LEFT_DOCTOR_APPROVE;
                    } else {
                        notification = NotificationsEnum.MINUTES_LEFT_DOCTOR_APPROVE_MORE_THAN_45;
                    }
                    UserDetails.actionIcon =
                            ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP
                                    ? CallUsButtonIcon.COUNTDOWN_VIDEO
                                    : getResourceDependOnVisibleCountdown(appointment);
                    break;
                case CS_OFFER:
                    if (!forDoctor) {
                        notification = NotificationsEnum.VISIT_OFFER_CALL_US_BUTTON_TEXT;
                    } else if (appointment.getMinutesToExpiration() > 59) {
                        notification = NotificationsEnum.PENDING_THE_PATIENT_APPROVAL;
                    } else {
                        notification = NotificationsEnum.CS_SUGGESTION_PLEASE_CONFIRM_APPOINTMENT_DOCTOR_TEXT;
                    }
                    UserDetails.actionIcon =
                            ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP
                                    ? CallUsButtonIcon.COUNTDOWN_VIDEO
                                    : getResourceDependOnVisibleCountdown(appointment);
                    break;
                case ALTERNATIVE_OFFERED:
                    if (forDoctor) {
                        if (appointment.getMinutesToExpiration() > 59) {
                            notification = NotificationsEnum.PENDING_THE_PATIENT_APPROVAL;
                        } else {
                            notification = NotificationsEnum.MINUTES_LEFT_DOCTOR_PATIENT_APPROVE;
                        }
                    } else {
                        notification = NotificationsEnum.VISIT_OFFER_CALL_US_BUTTON_TEXT;
                    }

                    UserDetails.actionIcon = ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP
                            ? CallUsButtonIcon.COUNTDOWN_VIDEO
                            : getResourceDependOnVisibleCountdown(appointment);
                    break;
                case APPOINTMENT_SCHEDULED: {
                    boolean isItVideoAppointment = appointment.getAppointmentType()
                            == AppointmentType.VIDEO_VISIT;

                    // Both flags compare the effective time difference to the join limits divided
                    // by 60. Example: a before-limit of 600 gives 10, so a difference of 10 or
                    // less means it is time to join; with an after-limit of 900 the window stays
                    // open while the difference is above -15.
                    boolean isItTimeToJoinVideoVisit =
                            appointment.getScheduledLocalTimestamp().getEffective() -
                                    XVL.device.getCurrentDateTime(0).getEffective()
                                    <= User.sysParam.getTimeToJoinVideoVisitBefore() / 60;
                    boolean isJoinWindowOpen =
                            appointment.getScheduledLocalTimestamp().getEffective() -
                                    XVL.device.getCurrentDateTime(0).getEffective()
                                    > -User.sysParam.getTimeToJoinVideoVisitAfter() / 60;

                    // Doctors see a visited text and a question icon once the join window has
                    // passed; patients keep the confirmed texts and get the start-video text only
                    // inside both limits.
                    if (forDoctor) {
                        if (isJoinWindowOpen) {
                            if (isItVideoAppointment) {
                                if (isItTimeToJoinVideoVisit) {
                                    notification = NotificationsEnum.START_VIDEO_VISIT;
                                } else {
                                    notification = NotificationsEnum.VIDEO_VISIT_CONFIRMED_NOTIFICATION;
                                }
                            } else {
                                notification = NotificationsEnum.VISIT_CONFIRMED_PATIENT_SIDE_NOTIFICATION;
                            }
                        } else {
                            notification = NotificationsEnum.VISITED_STATUS_NOTIFICATION;
                        }
                        UserDetails.actionIcon = isJoinWindowOpen
                                ? isItVideoAppointment ? CallUsButtonIcon.VIDEO : CallUsButtonIcon.CONFIRMED
                                : CallUsButtonIcon.QUESTION;
                    } else {
                        if (isItVideoAppointment && isItTimeToJoinVideoVisit && isJoinWindowOpen) {
                            notification = NotificationsEnum.START_VIDEO_VISIT;
                        } else if (isItVideoAppointment) {
                            notification = NotificationsEnum.VIDEO_VISIT_CONFIRMED_NOTIFICATION;
                        } else {
                            notification = NotificationsEnum.VISIT_CONFIRMED_PATIENT_SIDE_NOTIFICATION;
                        }
                        UserDetails.actionIcon = isItVideoAppointment ? CallUsButtonIcon.VIDEO : CallUsButtonIcon.CONFIRMED;
                    }
                    break;
                }
                // Finished visits show a rate prompt to patients and only a contact icon, without
                // text, to doctors.
                case APPOINTMENT_CLOSED:
                case VISIT_TOOK_PLACE:
                    if (forDoctor) {
                        notification = null;
                        UserDetails.actionIcon = CallUsButtonIcon.CONTACT;
                    } else {
                        notification = NotificationsEnum.RATE_NOTIFICATION;
                        UserDetails.actionIcon = CallUsButtonIcon.RATE;
                    }
                    break;
                default:
                    notification = NotificationsEnum.CONTACT_US;
                    UserDetails.actionIcon = CallUsButtonIcon.CONTACT;
            }

            // The text is found by matching the notification name against dictionary enum names
            // ignoring case; if nothing matches, actionText keeps its previous value.
            if (notification != null) {
                TranslationLine chosenLine = null;
                for (TranslationLine line : DictionaryData.data) {
                    if (notification.name().equalsIgnoreCase(line.enumName)) {
                        chosenLine = line;
                        break;
                    }
                }
                if (chosenLine != null) {
                    UserDetails.actionText =
                            XVL.formatter.format(chosenLine.dictionary);
                }
            }
            UserDetails.actionRemainingTime =
                    UserDetails.actionIcon == CallUsButtonIcon.COUNTDOWN_VIDEO || UserDetails.actionIcon == CallUsButtonIcon.COUNTDOWN
                            ? appointment.getMinutesToExpiration()
                            : seconds;
            UserDetails.actionLink = "details&id=" + APPOINTMENT_ID;
            UserDetails.actionAppointmentId = appointment.getAppointmentId();
        }

        /**
         * Based on time left select correct image - display the real time left in Call Us button or alert sign
         */
        private static CallUsButtonIcon getResourceDependOnVisibleCountdown(AppointmentGetDto appointment) {
            Status status = appointment.getStatus();
            // Countdown applies to a REQUESTED appointment within the request expiration limit, or
            // an offer within the confirmation limit, both divided by 60 with minutes counted as
            // at least 1; every other case gets the alert icon.
            return (status == Status.REQUESTED
                    && Math.max(appointment.getMinutesToExpiration(), 1) <=
                    User.sysParam.getTimeToRequestExpiration() / 60) ||
                    (status == Status.ALTERNATIVE_OFFERED || status == Status.CS_OFFER)
                            && Math.max(appointment.getMinutesToExpiration(), 1)
                            <= User.sysParam.getTimeToConfirmationExpiration() / 60
                    ? CallUsButtonIcon.COUNTDOWN
                    : CallUsButtonIcon.ALERT;
        }

        private static InsuranceCommissionsDto createB2CCommissionsDto() {
            // Fixed commission figures in EUR for the doctor-mode mock.
            InsuranceCommissionsDto commissionsDto = new InsuranceCommissionsDto();
            commissionsDto.setBaseFeePercentage(1.4d);
            commissionsDto.setExtraFeeFlat(15d);
            commissionsDto.setExtraFeePercentage(1d);
            commissionsDto.setChargeCurrency(Currency.EUR);
            return commissionsDto;
        }

        public static void fakeAppointment(Status status) {
            // Builds one mock appointment in the given status and makes it the only appointment.
            // The patient is taken from the first entry of UserDetails.people(), so that list must
            // be non-empty, as pretendToBe leaves it.
            checkTranslationPermissions();
            AppointmentGetDto appointment = new AppointmentGetDto();

            appointment.setAppointmentId(APPOINTMENT_ID);
            appointment.setAppointmentRevisionId(APPOINTMENT_ID);
            appointment.setPatientId(ID_NUMBER);

            appointment.setLocationId(2211);
            appointment.setSpeciality(Category.GENERAL);
            appointment.setStatus(status);
            appointment.setMinutesToExpiration(20);
            appointment.setCareOf("Caregiver Smith");
            appointment.setPhone("+12345678901");
            appointment.setNotes("I am being forced to translate texts");
            appointment.setPostalCode("4972803");
            appointment.setCity("London");
            appointment.setFloor("15");
            appointment.setApartment("27");
            appointment.setAppointmentFee(123d);
            appointment.setExtras(
                    InsuranceDetails.isLocalPolicy()
                            ? Collections.emptyList()
                            : Collections.singletonList(new AppointmentExtraDto(456d, 326d, "Something else",
                            Currency.USD, ExpenseType.DOCTOR_CLINIC, null, 1)));
            appointment.setProfileId(PROFILE_ID);
            appointment.setScheduledLocalTimestamp(XVL.device.getCurrentDateTime(1));
            appointment.setScheduledProfileTimestamp(XVL.device.getCurrentDateTime(1));
            appointment.setScheduledPatientTimestamp(XVL.device.getCurrentDateTime(1));
            appointment.setAppointmentCurrency(Currency.USD);
            appointment.setPatientChargeCurrency(Currency.USD);
            appointment.setExcessCurrency(Currency.USD);
            appointment.setExtras(Collections.emptyList());
            appointment.setAppointmentType(AppointmentType.REGULAR_CLINIC);
            appointment.setEmail("mock.patient@mail.example");
            appointment.setDoctorReviewRating(-1);
            appointment.setReviewRating(-1);
            appointment.setApplicationReviewRating(-1);
            appointment.setRequestedTime("I would prefer the middle of day, from 1 PM to 5 PM, better will be Wednesday or Thursday");
            appointment.setProfileNotes("You could call us by number 2232322223322");
            appointment.setScheduledTimestamp(XVL.device.getCurrentDateTime(1));
            appointment.setReviewText("The most bizarre experience ever!");
            appointment.setInvoices(Collections.emptyList());
            appointment.setPhotos(Collections.emptyList());
            appointment.setAppointmentCountry(Countries.LK);

            appointment.setPatient(new PatientDto());
            PersonDto patient = UserDetails.people().get(0);
            appointment.getPatient().setPersonId(patient.getPersonId());
            appointment.getPatient().setFirstName(patient.getFirstName());
            appointment.getPatient().setLastName(patient.getLastName());
            appointment.getPatient().setGender(patient.getGender());
            appointment.getPatient().setBirthday(patient.getBirthday());
            appointment.getPatient().setPersonalIdNumber(patient.getPersonalIdNumber());
            appointment.getPatient().setStatus(patient.getStatus());
            // Company and policy ids are filled only when the selected policy belongs to an
            // insurer.
            if (InsuranceDetails.insured()) {
                appointment.getPatient().setCompanyId(InsuranceDetails.company().getCompanyId());
                appointment.getPatient().setPolicyId(InsuranceDetails.policy().getPolicyId());
            }
            appointment.getPatient().setStartDate(LocalDate.of(2010, 1, 1));
            appointment.getPatient().setEndDate(LocalDate.of(2099, 12, 31));

            appointment.setProfileDetails(new AppointmentProfileDto());
            appointment.getProfileDetails().setName("Stub Mock");
            appointment.getProfileDetails().setPrefix(ProfilePrefix.DR);
            appointment.getProfileDetails().setPseudonym("Stub M.");
            appointment.getProfileDetails().setGender(Gender.MALE);
            appointment.getProfileDetails().setExperience(2006);
            appointment.getProfileDetails().setPrescriptionStates(Collections.emptyList());
            appointment.getProfileDetails().setPrescriptionCountriesByMatrix(Collections.emptyList());
            appointment.getProfileDetails().setPrescriptionCountriesByDataEntry(Countries.getSortedCountries());
            appointment.getProfileDetails().setClinicName("Stub Clinic");
            appointment.getProfileDetails().setPhones(Collections.singletonList("+971323457386"));
            appointment.getProfileDetails().setZipCode("1452345");
            appointment.getProfileDetails().setCity("London");
            appointment.getProfileDetails().setStreet("Duckett St.");
            appointment.getProfileDetails().setNumber("15");
            appointment.getProfileDetails().setLatitude(51.5207);
            appointment.getProfileDetails().setLongitude(-0.0412);

            List<SpokenLanguage> spokenLanguages = new ArrayList<>();
            spokenLanguages.add(SpokenLanguage.EN);
            appointment.getProfileDetails().setSpokenLanguages(spokenLanguages);

            appointment.setEvent(new EventDto());
            appointment.getEvent().setTimestamp(XVL.device.getCurrentDateTime(0));
            appointment.getEvent().setType(EventTypeEnum.APPOINTMENT_UPDATE);
            appointment.getEvent().setPublicNote("Hello?");
            appointment.getEvent().setInitiatorId(0);
            // Except for PROPOSED and REQUESTED, the mock gets one past revision: a copy set to
            // REQUESTED with an earlier event timestamp.
            if (status == Status.PROPOSED || status == Status.REQUESTED) {
                appointment.setPastRevisions(Collections.emptyList());
            } else {
                appointment.setPastRevisions(Collections.singletonList(new AppointmentGetDto(appointment)));
                appointment.getPastRevisions().get(0).setStatus(Status.REQUESTED);
                appointment.getPastRevisions().get(0).getEvent().setTimestamp(XVL.device.getCurrentDateTime(-3));
            }

            // Doctor texts are chosen when administered profiles exist, which pretendToBe sets for
            // negative company ids.
            boolean forDoctor = !CollectionUtils.isEmpty(UserDetails.administeredProfiles);
            imitateCallUsButton(appointment, forDoctor);
            UserDetails.appointments = Collections.singletonList(appointment);
        }

        private static PersonDto createMockPerson(int insuranceCompanyId) {
            PersonDto mockPerson = new PersonDto();
            mockPerson.setPersonId(ID_NUMBER);
            mockPerson.setFirstName("Patientio");
            mockPerson.setLastName("Smith");
            mockPerson.setGender(Gender.MALE);
            mockPerson.setBirthday(LocalDate.of(1980, 1, 1));
            mockPerson.setPersonalIdNumber("123456789");
            mockPerson.setStatus(PolicyStatus.ACTIVE);
            // Policy id 0 marks the private policy, matching createMockPolicy for company 0.
            mockPerson.setPolicyId(insuranceCompanyId == 0 ? 0 : ID_NUMBER);
            return mockPerson;
        }

        private static void setMockSubscriberData(PersonDto mockPerson) {
            UserDetails.firstName = mockPerson.getFirstName();
            UserDetails.lastName = mockPerson.getLastName();
            UserDetails.birthday = mockPerson.getBirthday();
            UserDetails.gender = mockPerson.getGender();
            UserDetails.email = "mock.patient@mail.example";
            UserDetails.patchCardSuffix("1234");
            // Adds the person to UserDetails.people, which pretendToBe has just cleared.
            UserDetails.people.add(mockPerson);
        }

        private static InsurancePolicyDto createMockPolicy(int insuranceCompanyId) {
            InsurancePolicyWithPeopleDto mockPolicy = new InsurancePolicyWithPeopleDto();
            // Company 0 produces the private policy (id 0, number PRIVATE); others get the shared
            // mock id and can be disabled. Every capability flag is enabled, and company 2 also
            // gets an excess fee of 50 USD.
            if (insuranceCompanyId == 0) {
                mockPolicy.setPolicyId(insuranceCompanyId);
                mockPolicy.setPolicyNumber(PRIVATE_POLICY_NUMBER);
            } else {
                mockPolicy.setPolicyId(ID_NUMBER);
                mockPolicy.setPolicyNumber("123");
                mockPolicy.setCanBeDisabled(true);
            }
            mockPolicy.setStartDate(XVL.device.getCurrentDate(-1000));
            mockPolicy.setEndDate(XVL.device.getCurrentDate(1000));
            mockPolicy.setCompanyId(insuranceCompanyId);
            mockPolicy.setCanAddPatients(true);
            mockPolicy.setCanBookPrivately(true);
            mockPolicy.setCanUseClinicVisits(true);
            mockPolicy.setCanUseHomeVisits(true);
            mockPolicy.setCanUseVideoVisits(true);
            mockPolicy.setNeedsCreditCard(true);
            mockPolicy.setCanRenewPolicy(true);
            mockPolicy.setStatus(PolicyStatus.ACTIVE);
            mockPolicy.setUseStatus(PolicyStatus.ACTIVE);
            if (insuranceCompanyId == 2) {
                mockPolicy.setExcessFee(50d);
                mockPolicy.setExcessCurrency(Currency.USD);
            }
            return mockPolicy;
        }

        private static void setupCompanyFields(int insuranceCompanyId) {
            // Adjusts the company returned by InsuranceDetails.company(), so setPolicy must have
            // run first. Ids 1 and 15 get empty claim URLs; 7 gets a home country, two owners and
            // non-zero default coordinates; every id gets EUR currency, a 50,000 permissible
            // distance and a 20 EUR price limit.
            if (insuranceCompanyId == 1 || insuranceCompanyId == 15) {
                InsuranceDetails.company().setClaimsDelayedLuggageURL("");
                InsuranceDetails.company().setClaimsLostLuggageURL("");
                InsuranceDetails.company().setClaimsDelayedFlightURL("");
            }

            if (insuranceCompanyId == 7) {
                InsuranceDetails.company().setHomeCountry(Countries.IL);
                InsuranceDetails.company().setPermissibleOwners(Arrays.asList(1, 2));
                InsuranceDetails.company().setDefaultLongitude(34.7818);
                InsuranceDetails.company().setDefaultLatitude(32.0853);
            } else {
                InsuranceDetails.company().setPermissibleOwners(Collections.singletonList(1));
                InsuranceDetails.company().setDefaultLongitude(0d);
                InsuranceDetails.company().setDefaultLatitude(0d);
            }

            InsuranceDetails.company().setCurrencyList(Collections.singletonList(Currency.EUR));
            InsuranceDetails.company().setPermissibleDistance(50_000);
            PriceLimitDto priceLimitDto = new PriceLimitDto();
            priceLimitDto.setPriceLimit(20d);
            priceLimitDto.setPriceLimitCurrency(Currency.EUR);
            InsuranceDetails.company().setPriceLimits(Collections.singletonList(priceLimitDto));
        }

        private static void setCurrencyRatesForTranslators(Map<Currency, List<ExchangeRateDto>> rates) {
            // Keeps only the last rate of each currency and stretches its validity from 2000 to
            // 3000, so it covers any date in that range. Example: three rates for USD keep the one
            // at index 2.
            LocalDateTime from = LocalDateTime.of(LocalDate.of(2000, 1, 1), LocalTime.of(0, 0));
            LocalDateTime till = LocalDateTime.of(LocalDate.of(3000, 1, 1), LocalTime.of(0, 0));

            Map<Currency, List<ExchangeRateDto>> newRates = new HashMap<>();
            for (Map.Entry<Currency, List<ExchangeRateDto>> rateEntry : rates.entrySet()) {
                int lastIndex = Math.max(0, rateEntry.getValue().size() - 1);
                ExchangeRateDto exchangeRate = new ExchangeRateDto(rateEntry.getValue().get(lastIndex));
                exchangeRate.setFrom(from);
                exchangeRate.setTill(till);
                newRates.put(rateEntry.getKey(), Collections.singletonList(exchangeRate));
            }

            CurrencyCache.updateExchangeRates(newRates);
        }

        /**
         * Handles the status reply for serverGetStatus, holding the request dto for analytics and
         * the initiator for TokenUtils.
         */
        public static class RefreshTokenCallBack implements RestController.Callback<TokenStatusDto> {
            private final UserUpdateDto user;
            private final TokenUtils.Initiator initiator;

            public RefreshTokenCallBack(UserUpdateDto user, TokenUtils.Initiator initiator) {
                this.user = user;
                this.initiator = initiator;
            }

            @Override
            public void result(TokenStatusDto result) {
                // On native apps the server can switch into web-view mode, which ends processing
                // of the reply here.
                if (XVL.device.platform() == BaseDevice.Platform.ANDROID || XVL.device.platform() == BaseDevice.Platform.IOS) {
                    if ((XVL.device.platform() == BaseDevice.Platform.ANDROID && result.getSysParam().getEnabledAndroidWebViewModeFlag() == 1) ||
                            (XVL.device.platform() == BaseDevice.Platform.IOS && result.getSysParam().getEnabledIosWebViewModeFlag() == 1)) {
                        User.openWebView(result);
                        return;
                    }

                    // The app must be at least the server's major.minor. Example: installed 3.4
                    // against a minimum of 3.5 gives difference 0 and 4 < 5, so a fatal update
                    // error is raised; installed 4.0 against 3.9 passes.
                    int installedAPIVersion =
                            XVL.device.appMajorVersion() - (XVL.device.platform() == BaseDevice.Platform.ANDROID
                                    ? result.getSysParam().getVersionAndroidMajor()
                                    : result.getSysParam().getVersioniOSMajor());

                    if ((installedAPIVersion < 0) || ((installedAPIVersion == 0) &&
                            (XVL.device.appMinorVersion() <
                                    (XVL.device.platform() == BaseDevice.Platform.ANDROID
                                            ? result.getSysParam().getVersionAndroidMinor()
                                            : result.getSysParam().getVersioniOSMinor())))) {
                        XVL.device.fatalError("error&version-update");
                        return;
                    }
                }

                // Server-stored link state skips the greeting and replaces container parameters
                // before details are applied.
                if (result.getLinkState() != null) {
                    MainContainer.skipGreeting();
                    MainContainer.setupParameters(result.getLinkState());
                }

                // setDetails must run before preselectPersonFromLink and sendAnalytics, which read
                // the people and subscriber id it stores.
                User.showDisablePopup(result);
                User.setDetails(result);
                User.preselectPersonFromLink();
                User.sendAnalytics(user);
                UrlParamRemover.shouldStripUrlParams();

                // The initiator is reported last, after all state from the reply is in place.
                TokenUtils.fireTokenOverriddenState(initiator);
            }
        }
    }

    /**
     * Cookies that carry tracking identifiers, read by initialize on web and mobile and mapped to
     * their identifier type.
     */
    private enum IdentifierCookie {
        // the cookie value is pipe-separated; the identifier is its fourth part
        IDENTIFIER_COOKIE_IMPACT(IdentifierTypeEnum.IMPACT, "IR_29092", s -> {
            // Example: a|b|c|d yields d; fewer than four parts gives null, and initialize then
            // ignores the cookie.
            String[] arr = s.split("\\|");
            if (arr.length >= 4) {
                return arr[3];
            }
            return null;
        });

        private final IdentifierTypeEnum identifierType;
        private final String name;
        private final transient Function<String, String> parser;

        IdentifierCookie(IdentifierTypeEnum type, String name, Function<String, String> parser) {
            this.identifierType = type;
            this.name = name;
            this.parser = parser;
        }
    }
}
