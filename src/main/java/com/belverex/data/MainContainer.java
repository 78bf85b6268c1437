/*
 * Decides where each navigation goes: for a HomePatientController page it walks a fixed sequence
 * of onboarding steps (login, policy, terms of use, startup URL, normal) and returns a redirect
 * URL, or null to keep the one requested. Startup parameters parsed from JSON live in static maps
 * that all callers share, and values from that JSON win over values the app sets later.
 * Navigations are also turned into analytics event names, and greeting or signup-required popups
 * are shown along the way. In DEV and TEST environments, visible controls that share an identifier
 * are highlighted after each navigation.
 */
package com.belverex.data;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.details.videoroomview.VideoRoomUtils;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.insurance.PackageUtils;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.FileType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Responder;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class MainContainer extends Container {
	/**
	 * APP_PARAMS holds the current parameter values, while URL_PARAMS marks the keys that came
	 * from setupParameters so that setupParameter cannot overwrite them.
	 */
	private static final Map<InsuranceIdFieldsEnum, String> APP_PARAMS = new HashMap<>();
	private static final Set<InsuranceIdFieldsEnum> URL_PARAMS = new HashSet<>();
	/**
	 * Recomputed on every loop pass in onHyperlink from the company in the COMPANY parameter, and
	 * exposed through isRequireSignup.
	 */
	private static boolean requireSignup = false;
	/**
	 * Reset to zero at the start of each onHyperlink call and raised only through
	 * incrementPopupCount.
	 */
	private static int popupCount;
	/**
	 * The last event name sent to analytics, so that repeating the same navigation does not send
	 * the same event again.
	 */
	private static String reportedPage = "";
	private static String previousPage;
	private static boolean shouldSkipGreeting;
	/**
	 * In trackEvent, keys in this list are dropped from the event name entirely, and keys in
	 * ONLY_KEYS_ADD_TO_EVENT keep their name but lose their value.
	 */
	private static final List<String> KEYS_TO_EXCLUDE_VALUE_FROM_EVENT = Arrays.asList("id", "appointment", "doctor",
		"doctor-id", "clinic-id", "appointment-id", "edit", "message", "agg_id", "policy_number", "country");
	private static final List<String> ONLY_KEYS_ADD_TO_EVENT = Arrays.asList("keyword", "location", "company", "data");

	/**
	 * The next onboarding step to run; onHyperlink advances it by ordinal before it handles the
	 * current step.
	 */
	private Sequence sequence = Sequence.LOGIN;
	private String startupURL;

	public MainContainer(String startupURL) {
		this.startupURL = startupURL;
	}

	/**
	 * Runs the routing again for the current page with an empty URL and navigates only if that
	 * produces a redirect.
	 */
	void patchHyperlink() {
		String newURL = onHyperlink(page(), "");

		if(newURL != null) {
			hyperlink(newURL);
		}
	}

	/**
	 * Moves past the policy step only while it is the next step pending; at any other point this
	 * does nothing.
	 */
	public void skipExtraPolicyAddition() {
		if(this.sequence == Sequence.POLICY) {
			this.sequence = Sequence.TERMS_OF_USE;
		}
	}

	/**
	 * Returns the URL to navigate to instead of url, or null to keep url unchanged.
	 */
	@Override
	protected String onHyperlink(Page page, String url) {
		popupCount = 0;

		if(User.isValid() && User.isEnvironment(Environment.DEV, Environment.TEST)) {
			XVL.device.schedule(this, 300, this::validateIdentifiers);
		}

		if(!User.isCustomerSupport() && !UserDetails.hasAnyAdminGrant()) {
			trackEvent(url);
		}

		// Pages other than the patient home bypass the onboarding sequence and only get the
		// offline and login-while-registered redirects.
		if(!(page instanceof HomePatientController)) {

			if(OfflineMode.isOfflineAndShouldBeRedirected(url)) {
				return "appointments";
			}

			setPreviousPage(page);
			return isTryingToAccessLoginWhileLoggedIn(url) ? "account-edit" : null;
		}

		// Each pass handles one step until a case returns, and NORMAL returns on every path; when
		// isEmptyVideoRoom(false) is false the user is sent to "video-visit" instead.
		while (VideoRoomUtils.isEmptyVideoRoom(false)) {
			// the current step is handled while the stored sequence already points to the next one
			Sequence currentSequence = this.sequence;
			// NORMAL is the last constant and is never advanced, so ordinal + 1 stays in range;
			// for example, handling POLICY leaves TERMS_OF_USE stored for the next pass.
			if(currentSequence != Sequence.NORMAL) {
				this.sequence = Sequence.values()[this.sequence.ordinal() + 1];
			}

			// parameterInt gives 0 when no COMPANY parameter is set.
			InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(parameterInt(InsuranceIdFieldsEnum.COMPANY));
			requireSignup = InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.REQUIRE_SIGNUP);

			switch (currentSequence) {
				case LOGIN:
					// Resetting to LOGIN makes the next navigation repeat this step, and returning
					// null keeps the requested URL.
					if(!User.isValid()) {
						this.sequence = Sequence.LOGIN;
						return null;
					}

					int subscriberId = parameterInt(InsuranceIdFieldsEnum.SUBSCRIBER_ID);
					String firstPolicyEmail = parameter(InsuranceIdFieldsEnum.EMAIL_ADDRESS);

					// Sends the user to login when the subscriber id parameter is non-zero and
					// differs from the logged-in subscriber, or when an unregistered user has a
					// differing email parameter, a policy to add, or a company that requires
					// signup.
					if(subscriberId != 0 && subscriberId != UserDetails.subscriberId() ||
						(!User.isRegistered() && firstPolicyEmail != null && !firstPolicyEmail.equalsIgnoreCase(UserDetails.email())) ||
						(!User.isRegistered() && shouldAddPolicy()) ||
						(!User.isRegistered() && requireSignup)) {
						Map<CompanyMessageEnum, String> messages = getCompanyMessages(company);

						// The greeting is shown while shouldSkipGreeting is false, and
						// skipGreeting sets it just after; the location request waits for the
						// popup to close and is skipped when signup is required.
						if(company != null && messages.containsKey(CompanyMessageEnum.GREETING) && !shouldSkipGreeting) {
							showPatientGreetingDialog(company, messages, () -> {
								if(!requireSignup) {
									setLocation();
								}
							});
						} else if(!requireSignup) {
							setLocation();
						}

						skipGreeting();
						return "login";
					}

					if(!User.isRegistered() && UserDetails.affiliateGreeting() != null) {
						showAffiliateGreetingDialog(() -> setLocation(), company);
					} else {
						setLocation();
					}
					break;

				case POLICY:
					// Going back to LOGIN means the next pass returns "login" for a valid user
					// (unregistered with requireSignup), or null if the user is not valid.
					if(!User.isRegistered() && requireSignup) {

						if(shouldSkipGreeting) {
							showLoginForcedDialog();
						}

						this.sequence = Sequence.LOGIN;
						break;
					}

					if(User.isRegistered() && shouldAddPolicy()) {

						// With every identifier prefilled and the coverage screen skipped, the
						// policy is attached right away and the policy page is bypassed.
						if(InsuranceDetails.isAllIdentifiersPrefilled() && InsuranceDetails.shouldSkipCoverageScreen()) {
							InsuranceDetails.associatePolicyToLoggedInUser();
							return "home";
						}

						return "policy";
					}
					break;

				case TERMS_OF_USE:
					if(requireSignup && !InsuranceDetails.insured()) {
						showLoginForcedDialog();
						// Goes back one step so the next pass takes the signup or policy branch again.
						this.sequence = Sequence.POLICY;
						// A registered user with no policy to add goes to the policy page at once;
						// otherwise the next pass reruns the POLICY step.
						if(User.isRegistered() && !shouldAddPolicy()) {
							return "policy";
						}
						break;
					}

					if(shouldPresentTOU()) {
						return "terms-of-use";
					}
					break;

				case STARTUP:
					// When appointments are not loaded yet, delayedStart navigates later, and
					// break lets the same loop continue into NORMAL.
					if(startupURL != null) {
						if (UserDetails.appointments == null) {
							delayedStart();
						} else {
							return startupURL;
						}
					}
					break;

				case NORMAL:
					// Checked in priority order: forced MFA setup, translator grants, an explicit
					// requested page, then a landing page chosen by role.
					if (UserDetails.isForceMFACreation()) {
						return "authentication";
					}

					if(UserDetails.hasGrant(GrantEnum.TRANSLATOR, GrantEnum.TRANSLATOR_ADMIN)) {
						return "translation";
					}

					// Any requested URL other than "home" is kept; an empty URL or "home" falls
					// through to the role-based landing page.
					if(StringUtils.isNotEmpty(url) && !url.equals("home")) {
						setPreviousPage(page);
						return null;
					}

					String prefix = getPrefixForNormal();

					if(OfflineMode.isOfflineAndShouldBeRedirected(url)) {
						return "appointments";
					}

					// A null prefix keeps the requested URL, so the current page is recorded as
					// the previous one.
					if (prefix == null) {
						setPreviousPage(page);
					}

					return isTryingToAccessLoginWhileLoggedIn(url) ? "account-edit" : prefix;
			}
		}

		return "video-visit";
	}

	private boolean isTryingToAccessLoginWhileLoggedIn(String url) {
		return User.isRegistered() && StringUtils.isNotEmpty(url) && url.startsWith("login");
	}

	/**
	 * Asks for a location update only when neither an override nor a device location is set and
	 * the startup URL does not contain "dispatch".
	 */
	private void setLocation() {
		if(!DataLocation.OVERRIDE.isSet() && !DataLocation.DEVICE.isSet() && (this.startupURL == null || !this.startupURL.contains("dispatch"))) {
			DataLocation.updateLocationAndPushesData(true);
		}
	}
	/**
	 * Pages with a null or empty URL prefix leave the previous page unchanged.
	 */
	public void setPreviousPage(Page page) {
		if (page != null && StringUtils.isNotEmpty(page.getPageURLPrefix())) {
			previousPage = page.getPageURLPrefix();
		}
	}

	public static void incrementPopupCount() {
		++popupCount;
	}

	public static int popupCount() {
		return popupCount;
	}

	public static String previousPage() {
		return previousPage;
	}

	/**
	 * Builds an event name from the first '&' segment plus the kept keys; for example,
	 * "search&keyword=flu&sort=date&id=7" becomes "search__keyword__sort_date".
	 */
	private void trackEvent(String url) {
		if(StringUtils.isEmpty(url)) {
			return;
		}

		String[] params = url.split("&");
		StringBuilder eventName = new StringBuilder(params[0]);

		for(int i = 1; i < params.length; i++) {
			// A pair without '=' yields only its key; for "a=b=c" only "b" is used as the value.
			String[] keyValuePair = params[i].split("=");

			if(!KEYS_TO_EXCLUDE_VALUE_FROM_EVENT.contains(keyValuePair[0])) {
				eventName.append("__").append(keyValuePair[0]);

				if(!ONLY_KEYS_ADD_TO_EVENT.contains(keyValuePair[0]) &&  keyValuePair.length > 1 && keyValuePair[1] != null) {
					eventName.append("_").append(keyValuePair[1]);
				}
			}
		}

		String currentEvent = eventName.toString();

		// Only a change of event name is reported, so the same page visited twice in a row sends
		// one event.
		if(!reportedPage.equals(currentEvent) && StringUtils.isNotEmpty(currentEvent)) {
			reportedPage = currentEvent;
			XVL.device.analyticsFirebaseEvent(currentEvent);
		}
	}

	public static void showLoginForcedDialog() {
		CustomizablePopup.create()
			.setSize(CustomizablePopup.Sizes.SMALL)
			.setButtonsDirection(LinearLayout.Direction.COLUMN)
			.addHtmlContent(Account.BCARD_REQUIRE_SIGNUP)
			.addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, true, null), true)
			.show();
	}

	/**
	 * company must be non-null because it is dereferenced; the LARGE_GREETING_POPUP preference
	 * sets the layout and the logo size (30 when large, 50 otherwise).
	 */
	private void showPatientGreetingDialog(InsuranceCompanyClientDto company, Map<CompanyMessageEnum, String> messages, Runnable onCloseRunnable)  {
		sendGreetingAnalytic();

		CustomizablePopup popup = CustomizablePopup.create();
		boolean largeDesign = InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.LARGE_GREETING_POPUP);
		String content = InsuranceDetails.localizeCompany(company, CompanyMessageEnum.GREETING, getPackageId());

		if(largeDesign) {
			popup.setSize(CustomizablePopup.Sizes.LARGE)
				.contentRadius(10)
				.borderForContent(1, XVL.Colors.DARK_GRAY)
				.buttonInScroll()
				.addHtmlContent(BaseStyle.Horizontally.LEADING, content);
		} else {
			popup.setSize(CustomizablePopup.Sizes.MID)
				.addHtmlContent(BaseStyle.Horizontally.CENTER, content);
		}

		popup.setTextIdentifier(XVL.formatter.format("{0} greeting", company.getCompanyId()));

		if(messages.containsKey(CompanyMessageEnum.GREETING_TITLE)) {
			popup.setTitle(InsuranceDetails.localizeCompany(company, CompanyMessageEnum.GREETING_TITLE, getPackageId()))
				.setTitleIdentifier(XVL.formatter.format("{0} greeting title", company.getCompanyId()));
		}

		if(company.getLogos() != null) {
			popup.setImage(URLs.fileURL(company.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO)),
				InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.LARGE_GREETING_POPUP) ? 30 : 50);
		}

		addGreetingDialogButtons(popup, Account.CONTINUE, company);
		popup
			.makePersistent()
			.setButtonsDirection(LinearLayout.Direction.COLUMN)
			.setOnCloseAction(onCloseRunnable)
			.show();
	}

	/**
	 * Title and logo are added only when the affiliate supplies them.
	 */
	private void showAffiliateGreetingDialog(Runnable onCloseRunnable, InsuranceCompanyClientDto company) {
		sendGreetingAnalytic();
		CustomizablePopup popup = CustomizablePopup.create()
			.setSize(CustomizablePopup.Sizes.SMALL)
			.setButtonsDirection(LinearLayout.Direction.COLUMN)
			.addHtmlContent(UserDetails.affiliateGreeting());

		Optional.ofNullable(UserDetails.affiliateGreetingTitle()).ifPresent((title) ->
			popup.setTitle(UserDetails.affiliateGreetingTitle())
				.setTitleIdentifier(XVL.formatter.format("{0}-greeting-title", UserDetails.affiliateId())));

		Optional.ofNullable(UserDetails.affiliateLightLogo()).ifPresent(imageCode -> popup.setImage(URLs.fileURL(UserDetails.affiliateLightLogo()), 30));
		addGreetingDialogButtons(popup, CommonInfo.OK, company);
		popup.setOnCloseAction(onCloseRunnable).show();
	}

	/**
	 * On mobile the buttons offer the app store or staying in the browser, or a single Continue
	 * when HIDE_DOWNLOAD_APP_OPTION is set, so textAndId is used only on other platforms.
	 */
	private static void addGreetingDialogButtons(CustomizablePopup popup, Language.Dictionary textAndId, InsuranceCompanyClientDto company) {
		if(XVL.device.platform() == BaseDevice.Platform.MOBILE) {

			if(PackageUtils.getAllCompanyPreferences(company).contains(CompanyPreferenceEnum.HIDE_DOWNLOAD_APP_OPTION)) {
				popup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> MixpanelEvents.platformSelection("web")), true);
				return;
			}

			popup.addButton(
				new CustomizablePopup.ButtonWithTypeWrapper(Account.GET_MOBILE_APP, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
					MixpanelEvents.platformSelection("native");
					XVL.device.store("com.cybetec.belverex", "1208899318");
				}, null), true);

			popup.addButton(
				new CustomizablePopup.ButtonWithTypeWrapper(Account.STAY_IN_BROWSER, CustomizablePopup.ButtonStylesEnum.SECONDARY, false, () -> MixpanelEvents.platformSelection("web")), true);
		} else {
			popup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(textAndId, CustomizablePopup.ButtonStylesEnum.PRIMARY, true, null), true);
		}
	}

	private static void sendGreetingAnalytic() {
		MixpanelEvents.greetingPopup(MixpanelAnalytics.Utils.getAffiliate());
	}

	/**
	 * Grants are checked first-match: any admin-type grant returns "admin", then a doctor gets
	 * "appointments"; null means no role-based landing page.
	 */
	private static String getPrefixForNormal() {
		if(UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.OPERATION_ADMIN, GrantEnum.INSURER_ADMIN, GrantEnum.DATA_ENTRY_ACCESS,
			GrantEnum.REPORTING_AGENT, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES, GrantEnum.PROMO_CODE_ADMIN, GrantEnum.AFFILIATE_ADMIN,
			GrantEnum.PARTNER_CUSTOMIZATION_ADMIN, GrantEnum.CREATE_POLICY, GrantEnum.QUERY_POLICY, GrantEnum.MODIFY_POLICY,
			GrantEnum.INTERPRETER_ADMIN, GrantEnum.INTERPRETER_EDITOR)) {
			return "admin";
		}
		String prefix = null;

		if(UserDetails.doctor(null)) {
			return "appointments";
		}

		if(UserDetails.hasGrant(GrantEnum.QUERY_POLICY, GrantEnum.CREATE_POLICY, GrantEnum.MODIFY_POLICY)) {
			if(UserDetails.affiliateId() != null) {
				return "affiliate-mode";
			}

			prefix = "partner-mode";
		}

		return prefix;
	}

	/**
	 * Polls every 100 ms until appointments are loaded, then navigates to the startup URL.
	 */
	private void delayedStart() {
		if(UserDetails.appointments == null) {
			XVL.device.schedule(100, this::delayedStart);
		} else {
			hyperlink(this.startupURL);
		}
	}

	/**
	 * True when the user administers profiles, no subscriber override is active, and the version
	 * stored under "DoctorTOU_" plus the email differs from the current doctor terms version.
	 */
	public static boolean shouldPresentTOU() {
		return CollectionUtils.isNotEmpty(UserDetails.administeredProfiles()) && User.overridingSubscriberId == 0 &&
			XVL.config.integer("DoctorTOU_" + UserDetails.email()) != SysParam.getDoctorTermsOfUseVersion();
	}

	/**
	 * With a policy number, returns true unless some policy has that number (case-insensitive);
	 * without one, returns false when COMPANY is 0 or an active filtered policy has that company
	 * id.
	 */
	private boolean shouldAddPolicy() {
		String policyNumber = parameter(InsuranceIdFieldsEnum.POLICY_NUMBER);

		if(policyNumber == null) {
			int companyId = parameterInt(InsuranceIdFieldsEnum.COMPANY);
			if(companyId == 0) {
				return false;
			}

			for(InsurancePolicyDto policy : InsuranceDetails.getFilteredPolicies()) {
				if(policy.getCompanyId() == companyId && InsuranceDetails.isActivePolicy(policy)) {
					return false;
				}
			}

			return true;
		}

		for(InsurancePolicyDto policy : InsuranceDetails.allPolicies()) {
			if(policyNumber.equalsIgnoreCase(policy.getPolicyNumber())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Uses two passes, because every identifier must be collected before any duplicate can be
	 * known.
	 */
	private void validateIdentifiers() {
		Set<String> all = new HashSet<>();
		Set<String> duplicates = new HashSet<>();

		findDuplicateIdentifiers(this, all, duplicates);

		if(!duplicates.isEmpty()) {
			highlightDuplicates(this, duplicates);
		}
	}

	private void findDuplicateIdentifiers(Group root, Set<String> all, Set<String> duplicates) {
		// Inactive pages and fully transparent views are skipped along with their whole subtrees.
		if(root instanceof Page && !((Page) root).isActive()) {
			return;
		}

		for(View view : root.getChildren()) {
			if(view.getAlpha() == 0) {
				continue;
			}

			// Only Responder and Button identifiers are counted, but highlightDuplicates marks any
			// visible view whose identifier matches.
			if(view instanceof Responder || view instanceof Button) {
				String id = view.getIdentifier();

				// The first occurrence goes into all, and each later one goes into duplicates.
				if(id != null) {
					(all.contains(id) ? duplicates : all).add(id);
				}
			}

			if(view instanceof Group) {
				findDuplicateIdentifiers((Group) view, all, duplicates);
			}
		}
	}

	private void highlightDuplicates(Group root, Set<String> duplicates) {
		if(root instanceof Page && !((Page) root).isActive()) {
			return;
		}

		for(View view : root.getChildren()) {
			if(view.getAlpha() == 0) {
				continue;
			}

			if(duplicates.contains(view.getIdentifier())) {
				view.setElevation(5).setBackground(XVL.Colors.LIGHT_RED);
			}

			if(view instanceof Group) {
				highlightDuplicates((Group) view, duplicates);
			}
		}
	}

	/**
	 * Returns 0 when no PACKAGE parameter is set; a non-numeric value throws
	 * NumberFormatException.
	 */
	private static int getPackageId() {
		String rawPackageId = parameter(InsuranceIdFieldsEnum.PACKAGE);
		if(rawPackageId == null) {
			return 0;
		}
		return Integer.parseInt(rawPackageId);
	}

	/**
	 * Package 0 selects the company-level strings instead of the package-specific ones.
	 */
	private static Map<CompanyMessageEnum, String> getCompanyMessages(InsuranceCompanyClientDto company) {
		int packageId = getPackageId();

		if(packageId == 0) {
			return PackageUtils.getStrings(company);
		}

		return PackageUtils.getStringsByPackageId(company, packageId);
	}

	/**
	 * Input that is not a JSON object is ignored; each key is matched case-insensitively against
	 * the enum codes, the first match wins, and unmatched keys are dropped.
	 */
	public static void setupParameters(String parameters) {
		Object params = XVL.formatter.parseJSON(parameters);

		if(!(params instanceof Map)) {
			return;
		}

		for(Map.Entry entry : ((Map<?, ?>) params).entrySet()) {

			for(InsuranceIdFieldsEnum paramsName : InsuranceIdFieldsEnum.values()) {

				if(paramsName.code().equalsIgnoreCase((String) entry.getKey())) {
					// Values are cast to String, so a non-string JSON value throws
					// ClassCastException.
					APP_PARAMS.put(paramsName, (String) entry.getValue());
					URL_PARAMS.add(paramsName);
					break;
				}
			}
		}
	}

	public static void clearParameters() {
		APP_PARAMS.clear();
		URL_PARAMS.clear();
	}

	/**
	 * Ignored for keys that came from the startup parameters, so those values win.
	 */
	public static void setupParameter(InsuranceIdFieldsEnum key, String value) {
		if(!URL_PARAMS.contains(key)) {
			APP_PARAMS.put(key, value);
		}
	}

	/**
	 * The URL_PARAMS mark stays, so setupParameter still cannot set this key afterwards.
	 */
	public static void removeParameter(InsuranceIdFieldsEnum key) {
		APP_PARAMS.remove(key);
	}

	public static String parameter(InsuranceIdFieldsEnum key) {
		return APP_PARAMS.get(key);
	}

	/**
	 * A missing key gives 0; a non-numeric value throws NumberFormatException.
	 */
	public static int parameterInt(InsuranceIdFieldsEnum key) {
		return Integer.parseInt(APP_PARAMS.getOrDefault(key, "0"));
	}

	public static void skipGreeting() {
		shouldSkipGreeting = true;
	}

	/**
	 * When the COMPANY parameter's company requires signup, requests the location now and
	 * suppresses the login greeting, so the POLICY step shows the signup-required popup instead.
	 */
	public static void askLocationForBCardRequireSignup() {
		if(InsuranceDetails.companyPreference(InsuranceDetails.findCompanyByCompanyId(parameterInt(InsuranceIdFieldsEnum.COMPANY)), CompanyPreferenceEnum.REQUIRE_SIGNUP)) {
			DataLocation.updateLocationAndPushesData(true);
			shouldSkipGreeting = true;
		}
	}

	public static boolean isRequireSignup() {
		return requireSignup;
	}

	/**
	 * The constant order is the step order, because onHyperlink advances by ordinal; NORMAL must
	 * stay last.
	 */
	private enum Sequence {
		LOGIN, POLICY, TERMS_OF_USE, STARTUP, NORMAL
	}
}
