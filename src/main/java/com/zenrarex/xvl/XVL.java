/*
 * Holds the application-wide singletons and styling constants and, through startup, maps every
 * page to its URL prefix before handing control to User. Java runs these static initializers in
 * textual order the first time XVL is used, so the Language objects exist before Config, Device
 * and Screen are built, and all of them exist before startup can run. startup fills the shared
 * screen with prefix-to-constructor entries, then passes the launch parameters and URL to
 * User.initialize and returns the container it gives back. The nested Colors class holds only
 * final colour constants and is initialized on its own, apart from XVL.
 */
package com.zenrarex.xvl;

import com.belverex.accounts.AccountEditPage;
import com.belverex.assistance.AffiliateModePage;
import com.belverex.assistance.PartnerLinkPage;
import com.belverex.assistance.availabilityview.AvailabilityController;
import com.belverex.assistance.history.AssistanceHistoryPage;
import com.belverex.assistance.partnerview.PartnerModeController;
import com.belverex.accounts.EditProfile;
import com.belverex.accounts.ManageAccount;
import com.belverex.accounts.addcoverageview.AddCoverageController;
import com.belverex.accounts.addcoverageview.selectedbrandpage.SelectedBrandController;
import com.belverex.accounts.changepasswordview.ChangePasswordController;
import com.belverex.accounts.directclinic.DirectClinicProvider;
import com.belverex.accounts.loginview.LoginSignupController;
import com.belverex.accounts.notificationview.NotificationSettingsController;
import com.belverex.accounts.oauth2.OAuth2Provider;
import com.belverex.appointments.AppointmentList;
import com.belverex.authenticationview.AuthenticationController;
import com.belverex.components.GraphicalElementsPage;
import com.belverex.commissions.InsurerPricingController;
import com.belverex.commissions.history.InsurerPricingHistoryController;
import com.belverex.currency.page.CurrencyRatesPage;
import com.belverex.dataentry.aggregator.AggregatorPage;
import com.belverex.dataentry.profile.ProfilePage;
import com.belverex.dataentry.profiles.ProfileTableController;
import com.belverex.dataentry.tables.AggregatorTable;
import com.belverex.insurercurrency.InsurerCurrencyController;
import com.belverex.prescription.PrescriptionController;
import com.belverex.csm.accountinsurercard.AccountInsurerCardController;
import com.belverex.csm.affiliateview.createaffiliateview.AffiliateCreationController;
import com.belverex.csm.affiliateview.tableview.AffiliatesTableController;
import com.belverex.csm.agentsview.table.AgentsTableController;
import com.belverex.csm.briefinsurercard.BriefInsurerCardController;
import com.belverex.csm.casesview.CasesController;
import com.belverex.csm.doctorpaymentview.DoctorPaymentReportController;
import com.belverex.csm.financeview.FinanceController;
import com.belverex.csm.insurercopy.InsurerCopyController;
import com.belverex.csm.insurercopy.insurertoken.InsurerTokenController;
import com.belverex.csm.insurersave.InsurerSaveUpdateController;
import com.belverex.csm.insurerview.createinsurerview.InsurerCustomizationCreationController;
import com.belverex.csm.insurerview.tableview.InsurerTableController;
import com.belverex.csm.interpreterview.InterpreterController;
import com.belverex.csm.interpreterview.tableview.InterpreterTableController;
import com.belverex.csm.invoicebatchesview.invoicebatch.InvoiceBatchesController;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.InvoiceBatchContentController;
import com.belverex.csm.invoicesview.InvoiceModuleController;
import com.belverex.csm.pages.AppointmentMonetarySummaryPage;
import com.belverex.csm.pages.ChargeInsuranceCombinePage;
import com.belverex.csm.pages.ChargeInsuranceCommissionPage;
import com.belverex.csm.pages.ChargeInsuranceFeePage;
import com.belverex.csm.pages.EditAppointmentFeePage;
import com.belverex.csm.pages.PatientChargePage;
import com.belverex.csm.pages.PatientReimbursePage;
import com.belverex.csm.pages.ProfileMonetarySummaryPage;
import com.belverex.csm.pages.ajustment.AppointmentAdjustmentController;
import com.belverex.csm.pages.appointmentcancel.AppointmentCancelController;
import com.belverex.csm.pages.appointmentclose.AppointmentCloseController;
import com.belverex.csm.pages.appointmentrevert.RevertAppointmentController;
import com.belverex.csm.pages.ccpayment.CCPaymentController;
import com.belverex.csm.pages.doctorpayment.DoctorPaymentController;
import com.belverex.csm.pages.invoicestatus.InvoiceStatusController;
import com.belverex.csm.pages.patientrefund.PatientRefundController;
import com.belverex.csm.pages.processingtimeextend.ProcessingTimeExtendController;
import com.belverex.csm.pages.profilereview.ProfileReviewController;
import com.belverex.csm.pages.updatecreditcard.UpdateCreditCardCsController;
import com.belverex.csm.promocodeview.createpromocodeview.SavePromoCodeController;
import com.belverex.csm.promocodeview.tableview.PromoCodeController;
import com.belverex.csm.reports.InsurersReportPage;
import com.belverex.csm.reports.TableauEmbeddedPage;
import com.belverex.csm.pages.disclaimers.ClaimAuthorization;
import com.belverex.csm.pages.disclaimers.UncoveredCasesExamples;
import com.belverex.csm.ticketingview.TicketingController;
import com.belverex.data.User;
import com.belverex.details.AlternativeOffers;
import com.belverex.details.AppointmentDetails;
import com.belverex.details.ApproveAlternativeOffers;
import com.belverex.details.DoctorRate;
import com.belverex.details.ManualSettingPage;
import com.belverex.details.RateNPS;
import com.belverex.details.RateResults;
import com.belverex.details.ReviewAndApprovePage;
import com.belverex.details.VideoVisit;
import com.belverex.details.offerAnAppointment.OfferAnAppointmentController;
import com.belverex.details.visitsummary.VisitSummaryPage;
import com.belverex.doctor.DoctorPageController;
import com.belverex.doctors.clinics.ClinicPageController;
import com.belverex.doctors.walkinview.WalkInController;
import com.belverex.doctorsview.DoctorsListController;
import com.belverex.doctorsview.filterview.FilterController;
import com.belverex.home.AppointmentShortRequest;
import com.belverex.home.Settings;
import com.belverex.home.homeview.adminview.HomeAdminController;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.imaging.ImagingPage;
import com.belverex.insurance.EditPolicyPage;
import com.belverex.insurance.PolicyList;
import com.belverex.insurance.ServicePage;
import com.belverex.insurance.addpatientview.AddPatientDetailsController;
import com.belverex.insurance.claim.ClaimDetails;
import com.belverex.insurance.claim.ClaimsList;
import com.belverex.insurance.claim.InsuranceClaim;
import com.belverex.insurance.policylistview.PolicyListController;
import com.belverex.language.Home;
import com.belverex.language.VideoNotification;
import com.belverex.legal.AboutUs;
import com.belverex.legal.AccessibilityTerms;
import com.belverex.legal.CookiesDeclaration;
import com.belverex.legal.CookiesPreferences;
import com.belverex.legal.PrivacyPolicy;
import com.belverex.legal.SecurityAndPrivacy;
import com.belverex.legal.TermsOfUse;
import com.belverex.support.ContactCenterPage;
import com.belverex.support.ErrorPage;
import com.belverex.translation.TranslatedEmail;
import com.belverex.translation.TranslationController;
import com.belverex.wizard.UpdateCreditCard;
import com.belverex.wizard.WizardForm;

/**
 * Entry point of the toolkit: the languages, the platform singletons, the colours and the start
 * of the application.
 */
public class XVL {

    /**
     * The languages come first: every dictionary and the device's language lookup use them, and
     * the first one constructed is English. Every other language has English as its parent.
     */
    public static final Language ENGLISH = new Language("en", null);
    /**
     * ENGLISH_UK is the only entry with a region tag, written in lower case as en-gb; it still
     * points at ENGLISH rather than at another regional language, so from any language here the
     * parent chain is at most one step long before it reaches ENGLISH, whose parent is null.
     */
    public static final Language ENGLISH_UK = new Language("en-gb", ENGLISH);
    /**
     * HEBREW is the only language built with the three-argument constructor, passing true; every
     * other entry uses the two-argument form, and what the flag switches is decided inside
     * Language.
     */
    public static final Language HEBREW = new Language("he", ENGLISH, true);
    public static final Language SPANISH = new Language("es", ENGLISH);
    public static final Language GERMAN = new Language("de", ENGLISH);
    public static final Language CHINESE = new Language("zh", ENGLISH);
    public static final Language DUTCH = new Language("nl", ENGLISH);
    public static final Language FRENCH = new Language("fr", ENGLISH);
    public static final Language RUSSIAN = new Language("ru", ENGLISH);
    public static final Language JAPANESE = new Language("ja", ENGLISH);
    /**
     * A new language belongs in this block with ENGLISH as its parent: static finals are assigned
     * in declaration order, so a language declared below device would still be null while the
     * device's language lookup runs.
     */
    public static final Language ITALIAN = new Language("it", ENGLISH);

    /**
     * Created in this order: the device reads the requested language from the config, and the
     * screen starts its animation timer on the device.
     */
    public static final Config config = new Config();
    /**
     * Moving device above config, or screen above device, would hand the later constructor a field
     * that Java has not yet assigned and so still holds null.
     */
    public static final Device device = new Device();
    public static final Screen screen = new Screen();
    /**
     * formatter, conference and oauth are created in the same static pass, after screen; each is a
     * single shared instance reached through these fields, and being final they can never be
     * swapped for another.
     */
    public static final Formatter formatter = new Formatter();
    public static final Conference conference = new Conference();
    public static final OAuth oauth = new OAuth();

    /**
     * Unlike the finals above, these dictionaries are plain public statics, so other code can
     * point them at different text at run time; their starting values are read from Home during
     * XVL's own static initialization.
     */
    public static Language.Dictionary accessibilityRequired = Home.ACCESSIBILITY_REQUIRED;
    public static Language.Dictionary accessibilityPopupDismiss = Home.ACCESSIBILITY_DISMISS_POPUP;
    /**
     * While the title is null, a photo is picked without asking between camera and library.
     */
    public static Language.Dictionary photoPickerTitleText, photoPickerLibraryText, photoPickerCameraText;
    /**
     * The notification channel name and description start as VideoNotification's dictionaries and,
     * being non-final, can be reassigned like the fields above.
     */
    public static Language.Dictionary notificationChannelName = VideoNotification.NOTIFICATION_CHANNEL_VISIBLE_NAME;
    public static Language.Dictionary notificationChannelDescription = VideoNotification.NOTIFICATION_CHANNEL_DESCRIPTION;
    /**
     * One typeface object shared by reference: assigning a new Typeface to this field changes what
     * later readers get, while a Typeface already read from it is left as it was; the three names
     * go to Font.Typeface in the order given.
     */
    public static Font.Typeface defaultTypeface = new Font.Typeface("Helvetica", "sans-serif", "sans-serif");

    /**
     * Every entry is a final Color built once when Colors is first touched; as a static nested
     * class it initializes apart from XVL, so reading a colour does not by itself create the
     * config, device or screen.
     */
    public static class Colors {
        /**
         * Values are six-digit hex literals given to Color.Fixed; identical literals still make
         * distinct objects, for example WHITE and PHONE_NUMBER_WHITE both hold 0xffffff, so
         * editing one literal leaves every screen that uses the other name unchanged.
         */
        public static final Color WHITE = new Color.Fixed(0xffffff);
        public static final Color BLACK = new Color.Fixed(0x000000);
        /**
         * The four text colours are the only Fixed values here built with a second argument, and
         * it is 0x000000 in all four, so they differ only in the first value; what the second
         * argument selects is decided by Color.Fixed.
         */
        public static final Color TEXT_DEFAULT = new Color.Fixed(0x222a33, 0x000000);
        public static final Color PLACEHOLDER = new Color.Fixed(0x8a939c, 0x000000);
        public static final Color FIELD_DISCLAIMER = new Color.Fixed(0x6e7781, 0x000000);
        public static final Color DARK_GRAY_TEXT = new Color.Fixed(0x4a4f55, 0x000000);

        /**
         * Several AD_ values reappear under other names: AD_GREEN and RATE_GREEN both hold
         * 0x2e8540, and AD_RED and RATE_RED both hold 0xd0342c, yet each name is its own constant
         * and can be changed alone.
         */
        public static final Color AD_BLUE = new Color.Fixed(0x1a6fc4);
        public static final Color AD_DARK_BLUE = new Color.Fixed(0x0f3f78);
        public static final Color AD_GREEN = new Color.Fixed(0x2e8540);
        public static final Color AD_RED = new Color.Fixed(0xd0342c);
        public static final Color DARK_BLUE = new Color.Fixed(0x12355f);
        public static final Color ORANGE = new Color.Fixed(0xe07b00);

        /**
         * None of the literals in this group of greys and borders is repeated by any other
         * constant in Colors, so each can be tuned without affecting another name.
         */
        public static final Color LIGHT_GRAY = new Color.Fixed(0xe3e3e3);
        public static final Color MEDIUM_GREY = new Color.Fixed(0xbdbdbd);
        public static final Color GREY = new Color.Fixed(0x9e9e9e);
        public static final Color DARK_GRAY = new Color.Fixed(0x5f6368);
        public static final Color DARK_GRAY_WITH_HOVER = new Color.Fixed(0x666b70);
        public static final Color BORDER_LIGHT_GRAY = new Color.Fixed(0xdddddd);
        public static final Color CASE_GRAY = new Color.Fixed(0xd6d9de);
        public static final Color DOCTOR_DETAILS_SEPARATOR_GRAY = new Color.Fixed(0xe0e0e0);
        public static final Color STYLED_FIELD_BORDER = new Color.Fixed(0xc5cbd3);

        public static final Color LIGHT_BLUE = new Color.Fixed(0xe3effb);
        public static final Color LIGHT_RED = new Color.Fixed(0xfbdede);
        public static final Color LIGHT_GREEN = new Color.Fixed(0xdff2e3);
        public static final Color SOFT_LIGHT_GREEN = new Color.Fixed(0xe8f6ec);
        public static final Color LIGHT_YELLOW = new Color.Fixed(0xfff5d1);
        public static final Color LIGHT_BOXES_BACK = new Color.Fixed(0xf2f4f7);
        public static final Color LIGHT_TEXT_BACK = new Color.Fixed(0xe8edf3);
        public static final Color FIELDS_BACKGROUND = new Color.Fixed(0xf5f6f8);
        public static final Color FEE_BACKGROUND = new Color.Fixed(0xfff3e0);

        /**
         * The hover shades are separate constants rather than values derived from their base, for
         * example LIGHT_BLUE_BUTTON is 0xd6e8fb and LIGHT_BLUE_BUTTON_WITH_HOVER is 0xcfe4fa, so
         * changing a base value does not move its hover value.
         */
        public static final Color BUTTON_BACK = new Color.Fixed(0x2374c6);
        public static final Color BUTTON_BLUE_TEXT = new Color.Fixed(0x1c64b0);
        public static final Color BUTTON_LIGHT_BLUE_TEXT = new Color.Fixed(0x2f80d0);
        public static final Color BUTTON_BLUE_WITH_HOVER = new Color.Fixed(0x2a7fd4);
        public static final Color BUTTON_WHITE_WITH_HOVER = new Color.Fixed(0xfafcff);
        public static final Color WHITE_BUTTON = new Color.Fixed(0xfdfdfd);
        public static final Color LIGHT_BLUE_BUTTON = new Color.Fixed(0xd6e8fb);
        public static final Color LIGHT_BLUE_BUTTON_WITH_HOVER = new Color.Fixed(0xcfe4fa);
        public static final Color LIGHT_BLUE_HOUR = new Color.Fixed(0xeaf3fd);
        public static final Color PHONE_NUMBER_WHITE = new Color.Fixed(0xffffff);

        /**
         * CHECK_BACKGROUND repeats SIDE_MENU_BACK's 0xf7f9fc, CHECK_TEXT_BLUE repeats
         * BUTTON_BLUE_TEXT's 0x1c64b0, and ITEM_SELECTED repeats MESSAGE_BLUE_BACKGROUND's
         * 0xdcebfb; matching values are kept under separate names.
         */
        public static final Color CHECK_BACKGROUND = new Color.Fixed(0xf7f9fc);
        public static final Color CHECK_BACKGROUND_GRAY = new Color.Fixed(0xe4e7eb);
        public static final Color CHECK_BORDER = new Color.Fixed(0x9aa5b1);
        public static final Color CHECK_TEXT_BLACK = new Color.Fixed(0x1a1a1a);
        public static final Color CHECK_TEXT_BLUE = new Color.Fixed(0x1c64b0);
        public static final Color ITEM_SELECTED = new Color.Fixed(0xdcebfb);
        public static final Color ITEM_SELECTED_BORDER = new Color.Fixed(0x1f6fbf);

        /**
         * CASH_RED (0xc62828) and CASH_RED_FOR_GRID (0xb71c1c) are different values, so the grid
         * variant is not a copy of the plain one.
         */
        public static final Color CASH_RED = new Color.Fixed(0xc62828);
        public static final Color CASH_RED_FOR_GRID = new Color.Fixed(0xb71c1c);
        public static final Color RATE_GREEN = new Color.Fixed(0x2e8540);
        public static final Color RATE_RED = new Color.Fixed(0xd0342c);
        public static final Color RATE_LIGHT_GRAY = new Color.Fixed(0xf0f1f3);

        /**
         * CS_INTERNAL_GREEN is 0x2e8b57, which differs from RATE_GREEN's 0x2e8540 only in its last
         * two digits; they are distinct colours despite the similar literals.
         */
        public static final Color CS_INTERNAL_GREEN = new Color.Fixed(0x2e8b57);
        public static final Color CS_MESSAGE_TAG_BLUE = new Color.Fixed(0xcfe3fa);
        public static final Color NOTIFICATIONS_BLUE = new Color.Fixed(0xe1eefc);
        public static final Color MESSAGE_BLUE_BACKGROUND = new Color.Fixed(0xdcebfb);
        public static final Color CHAT_TO = new Color.Fixed(0xeceff1);
        public static final Color CHAT_DARK_BACKGROUND = new Color.Fixed(0x44546a);
        public static final Color CHAT_INPUT_BACKGROUND = new Color.Fixed(0xf0f2f5);
        public static final Color CONTACT_US_BACK = new Color.Fixed(0xe0572a);

        public static final Color SIDE_MENU_BACK = new Color.Fixed(0xf7f9fc);
        public static final Color SIDE_MENU_TEXT = new Color.Fixed(0x23364f);
        public static final Color SIDE_MENU_SEPARATOR = new Color.Fixed(0xdfe4ea);
        public static final Color ABOUT_US = new Color.Fixed(0xeef4fb);
        public static final Color ABOUT_US_FOOTER = new Color.Fixed(0xdde8f5);
        public static final Color BLUE_DOCTOR_LIST_HEADER = new Color.Fixed(0xdceafa);
        public static final Color DOCTOR_SCROLL_LIGHT_BLUE = new Color.Fixed(0xe6f0fb);
        public static final Color AVAILABILITY_ROW_BACKGROUND = new Color.Fixed(0xf4f8fd);
        public static final Color AVAILABILITY_ROW_BORDER = new Color.Fixed(0xc9d8ea);

        public static final Color VIDEO_ROOM_BLUE = new Color.Fixed(0x0b2545);
        public static final Color VIDEO_ROOM_GREY = new Color.Fixed(0x3a3f47);
        public static final Color INTERPRETER_INDICATOR_BACKGROUND = new Color.Fixed(0x7e57c2);
        public static final Color INTERPRETER_LABEL_COLOR = new Color.Fixed(0xf0e6ff);

        /**
         * A map draws its markers in the unchecked colour and the selected one in the checked.
         */
        public static final Color MAP = new Color.Checked(new Color.Fixed(0x1a6fc4), new Color.Fixed(0xd0342c));
        /**
         * Like MAP, this builds fresh Fixed objects instead of reusing the named constants: its
         * pair holds the same values as AD_GREEN (unchecked) and ORANGE (checked), and MAP's pair
         * those of AD_BLUE and AD_RED, so changing those named colours does not change the map
         * markers.
         */
        public static final Color MAP_PULL_PROFILE = new Color.Checked(new Color.Fixed(0x2e8540), new Color.Fixed(0xe07b00));
    }

    /**
     * Registers every page under its URL prefix, the home page first, so that an unknown prefix
     * opens home. The user then starts from the URL parameters, and the main container is
     * returned.
     */
    public static Container startup(java.util.Map<String, String> params, String url) {
        // Each call pairs a prefix constant owned by a page class with a constructor reference; no
        // page is built here, the reference only tells the screen how to make one later. What
        // happens when two entries carry the same prefix string is left to Screen.register.
        screen.register(HomePatientController.PREFIX_HOME, HomePatientController::new);
        screen.register(HomeAdminController.PREFIX_URL, HomeAdminController::new);
        screen.register(AppointmentShortRequest.PREFIX_SHORT_REQUEST, AppointmentShortRequest::new);
        screen.register(ImagingPage.PREFIX_IMAGING, ImagingPage::new);
        screen.register(Settings.PREFIX_SETTINGS, Settings::new);
        screen.register(LoginSignupController.PREFIX_LOGIN, LoginSignupController::new);
        screen.register(AccountEditPage.ACCOUNT_EDIT_PREFIX, AccountEditPage::new);
        // Prefix constants follow no single naming pattern (PREFIX, PREFIX_URL, UPDATE_ACCOUNT,
        // INSURANCE, ADMIN_PREFIX), so the way to find a page's prefix is the constant passed on
        // its line here, not a naming convention.
        screen.register(EditProfile.UPDATE_ACCOUNT, EditProfile::new);
        screen.register(ManageAccount.PREFIX_MANAGE, ManageAccount::new);
        screen.register(AddCoverageController.POLICY_PREFIX, AddCoverageController::new);
        screen.register(SelectedBrandController.PREFIX_SELECTED_BRAND, SelectedBrandController::new);
        screen.register(ChangePasswordController.PREFIX_CHANGE_PASSWORD, ChangePasswordController::new);
        screen.register(DirectClinicProvider.PREFIX, DirectClinicProvider::new);
        screen.register(NotificationSettingsController.PREFIX_URL, NotificationSettingsController::new);
        // The OAuth2 prefix opens the nested OAuth2CodeCallbackPage, not OAuth2Provider itself; it
        // is the only entry whose constructor belongs to a class other than the one that owns the
        // prefix constant.
        screen.register(OAuth2Provider.PREFIX, OAuth2Provider.OAuth2CodeCallbackPage::new);
        screen.register(AuthenticationController.PREFIX_AUTHENTICATION, AuthenticationController::new);
        // The appointment detail pages from the details package are registered together here, each
        // under its own class's prefix constant.
        screen.register(AppointmentList.PREFIX_APPOINTMENTS, AppointmentList::new);
        screen.register(AppointmentDetails.PREFIX_APP_DETAILS, AppointmentDetails::new);
        screen.register(AlternativeOffers.PREFIX_ALTERNATIVE_OFFERS, AlternativeOffers::new);
        screen.register(ApproveAlternativeOffers.PREFIX_APPROVE_APPOINTMENT_OFFERS, ApproveAlternativeOffers::new);
        screen.register(DoctorRate.PREFIX_DOCTOR_RATE, DoctorRate::new);
        screen.register(ManualSettingPage.PREFIX_MANUAL_SETTING, ManualSettingPage::new);
        screen.register(RateNPS.PREFIX_RATE_NPS, RateNPS::new);
        screen.register(RateResults.PREFIX_RESULT, RateResults::new);
        screen.register(ReviewAndApprovePage.PREFIX_REVIEW_AND_APPROVE, ReviewAndApprovePage::new);
        screen.register(VideoVisit.PREFIX_VIDEO, VideoVisit::new);
        screen.register(OfferAnAppointmentController.PREFIX, OfferAnAppointmentController::new);
        screen.register(VisitSummaryPage.PREFIX_VISIT_SUMMARY, VisitSummaryPage::new);
        screen.register(DoctorsListController.PREFIX_DOCTORS, DoctorsListController::new);
        screen.register(FilterController.PREFIX_URL, FilterController::new);
        screen.register(DoctorPageController.PREFIX_DOCTOR, DoctorPageController::new);
        screen.register(ClinicPageController.PREFIX_CLINIC, ClinicPageController::new);
        screen.register(WalkInController.PREFIX, WalkInController::new);
        // UpdateCreditCard from the wizard package is a different page from
        // UpdateCreditCardCsController, registered further down under its own prefix, so changing
        // one does not change the other.
        screen.register(WizardForm.PREFIX_WIZARD, WizardForm::new);
        screen.register(UpdateCreditCard.UPDATE_CREDIT_CARD, UpdateCreditCard::new);
        // Two policy list pages are registered under different prefixes: PolicyList keyed by
        // INSURANCE and PolicyListController keyed by PREFIX_POLICY_LIST.
        screen.register(PolicyList.INSURANCE, PolicyList::new);
        screen.register(PolicyListController.PREFIX_POLICY_LIST, PolicyListController::new);
        screen.register(EditPolicyPage.EDIT_POLICY_PREFIX, EditPolicyPage::new);
        screen.register(ServicePage.SERVICE_PREFIX, ServicePage::new);
        screen.register(AddPatientDetailsController.PREFIX_ADD_PATIENT, AddPatientDetailsController::new);
        screen.register(ClaimDetails.PREFIX_CLAIM_DETAILS, ClaimDetails::new);
        screen.register(ClaimsList.PREFIX_CLAIMS_LIST, ClaimsList::new);
        screen.register(InsuranceClaim.PREFIX_CLAIMS_FORM, InsuranceClaim::new);
        screen.register(ContactCenterPage.CONTACT_CENTER, ContactCenterPage::new);
        // ErrorPage is reached only through its own ERROR_PAGE prefix; by the rule above, a prefix
        // that was never registered opens home, not this page.
        screen.register(ErrorPage.ERROR_PAGE, ErrorPage::new);
        screen.register(AboutUs.PREFIX_ABOUT, AboutUs::new);
        screen.register(AccessibilityTerms.ACCESSIBILITY_TERMS, AccessibilityTerms::new);
        // CookiesDeclaration.PREFIX and CookiesPreferences.PREFIX share a field name but are
        // separate fields of separate classes, each giving its own page its entry.
        screen.register(CookiesDeclaration.PREFIX, CookiesDeclaration::new);
        screen.register(CookiesPreferences.PREFIX, CookiesPreferences::new);
        screen.register(PrivacyPolicy.PREFIX_PRIVACY_POLICY, PrivacyPolicy::new);
        screen.register(SecurityAndPrivacy.PREFIX, SecurityAndPrivacy::new);
        screen.register(TermsOfUse.PREFIX_TERMS_OF_USE, TermsOfUse::new);
        screen.register(TranslationController.TRANSLATION_PREFIX, TranslationController::new);
        screen.register(TranslatedEmail.PREFIX_TRANSLATED_EMAIL, TranslatedEmail::new);
        screen.register(GraphicalElementsPage.PREFIX_GUI_ELEMENTS, GraphicalElementsPage::new);
        // These two pages come from the csm.pages.disclaimers package but are registered here
        // among the general pages rather than in the csm block below.
        screen.register(ClaimAuthorization.PREFIX_CLAIM_AUTHORIZATION, ClaimAuthorization::new);
        screen.register(UncoveredCasesExamples.PREFIX_UNCOVERED_CASES_EXAMPLES, UncoveredCasesExamples::new);
        screen.register(PartnerModeController.PREFIX_PARTNER_MODE, PartnerModeController::new);
        screen.register(AffiliateModePage.PREFIX_AFFILIATE_LINK, AffiliateModePage::new);
        screen.register(PartnerLinkPage.PREFIX_PARTNER_LINK, PartnerLinkPage::new);
        screen.register(AssistanceHistoryPage.PREFIX_ASSISTANCE_HISTORY, AssistanceHistoryPage::new);
        screen.register(AvailabilityController.PREFIX_AVAILABILITY, AvailabilityController::new);
        screen.register(AggregatorTable.PREFIX_AGGREGATORS_TABLE, AggregatorTable::new);
        screen.register(AggregatorPage.PREFIX_AGGREGATOR, AggregatorPage::new);
        screen.register(ProfileTableController.PREFIX_PROFILE_TABLE, ProfileTableController::new);
        screen.register(ProfilePage.PREFIX_PROFILE_DATA_ENTRY, ProfilePage::new);
        screen.register(PrescriptionController.PREFIX_PRESCRIPTION, PrescriptionController::new);
        screen.register(CurrencyRatesPage.PREFIX_CURRENCY_PAGE, CurrencyRatesPage::new);
        screen.register(InsurerPricingController.PREFIX, InsurerPricingController::new);
        screen.register(InsurerPricingHistoryController.PREFIX_URL, InsurerPricingHistoryController::new);
        screen.register(InsurerCurrencyController.PREFIX, InsurerCurrencyController::new);
        // Every entry from here to the end of the list is a class from the csm package.
        screen.register(AccountInsurerCardController.PREFIX_URL, AccountInsurerCardController::new);
        screen.register(AffiliateCreationController.PREFIX_URL, AffiliateCreationController::new);
        screen.register(AffiliatesTableController.PREFIX_URL, AffiliatesTableController::new);
        screen.register(AgentsTableController.ADMIN_PREFIX, AgentsTableController::new);
        screen.register(BriefInsurerCardController.PREFIX_URL, BriefInsurerCardController::new);
        screen.register(DoctorPaymentReportController.PREFIX, DoctorPaymentReportController::new);
        screen.register(FinanceController.PREFIX_FINANCE, FinanceController::new);
        screen.register(InsurerCopyController.PREFIX_URL, InsurerCopyController::new);
        screen.register(InsurerTokenController.PREFIX_URL, InsurerTokenController::new);
        screen.register(InsurerSaveUpdateController.PREFIX_URL, InsurerSaveUpdateController::new);
        screen.register(InsurerCustomizationCreationController.PREFIX_URL, InsurerCustomizationCreationController::new);
        screen.register(InsurerTableController.PREFIX_URL, InsurerTableController::new);
        screen.register(InterpreterController.PREFIX_URL, InterpreterController::new);
        screen.register(InterpreterTableController.PREFIX_URL, InterpreterTableController::new);
        screen.register(InvoiceBatchesController.PREFIX_BATCHES, InvoiceBatchesController::new);
        screen.register(InvoiceBatchContentController.PREFIX_BATCHES_CONTENT, InvoiceBatchContentController::new);
        screen.register(InvoiceModuleController.PREFIX, InvoiceModuleController::new);
        // The monetary and charge pages from csm.pages each get their own prefix, so an
        // appointment summary and a profile summary are separate registrations rather than one
        // page with two modes.
        screen.register(AppointmentMonetarySummaryPage.PREFIX_MONETARY_SUMMARY, AppointmentMonetarySummaryPage::new);
        screen.register(ChargeInsuranceCombinePage.PREFIX_CHARGE_INSURANCE_COMBINE, ChargeInsuranceCombinePage::new);
        screen.register(ChargeInsuranceCommissionPage.PREFIX_CHARGE_INSURANCE_COMMISSION, ChargeInsuranceCommissionPage::new);
        screen.register(ChargeInsuranceFeePage.PREFIX_CHARGE_INSURANCE_FEE, ChargeInsuranceFeePage::new);
        screen.register(EditAppointmentFeePage.APPOINTMENT_FEE_PREFIX, EditAppointmentFeePage::new);
        screen.register(PatientChargePage.PREFIX_PATIENT_CHARGE, PatientChargePage::new);
        screen.register(PatientReimbursePage.PREFIX_PATIENT_REIMBURSE, PatientReimbursePage::new);
        screen.register(ProfileMonetarySummaryPage.PREFIX_PROFILE_MONETARY_SUMMARY, ProfileMonetarySummaryPage::new);
        // The appointment state pages below (adjustment, cancel, close, revert) each have their
        // own controller and prefix; the revert page is keyed by PREFIX_STATUS_REVERSE_CHANGE.
        screen.register(AppointmentAdjustmentController.PREFIX_APPOINTMENT_ADJUSTMENT, AppointmentAdjustmentController::new);
        screen.register(AppointmentCancelController.PREFIX, AppointmentCancelController::new);
        screen.register(AppointmentCloseController.PREFIX, AppointmentCloseController::new);
        screen.register(RevertAppointmentController.PREFIX_STATUS_REVERSE_CHANGE, RevertAppointmentController::new);
        screen.register(CCPaymentController.PREFIX_CC_ID, CCPaymentController::new);
        screen.register(DoctorPaymentController.PREFIX_DOCTOR_PAYMENT, DoctorPaymentController::new);
        screen.register(InvoiceStatusController.PREFIX_INVOICE_STATUS, InvoiceStatusController::new);
        screen.register(PatientRefundController.PREFIX_PATIENT_REFUND, PatientRefundController::new);
        screen.register(ProcessingTimeExtendController.PREFIX_EXTEND_PROCESSING_TIME, ProcessingTimeExtendController::new);
        screen.register(ProfileReviewController.PREFIX_PROFILE_REVIEW, ProfileReviewController::new);
        screen.register(UpdateCreditCardCsController.PREFIX_URL, UpdateCreditCardCsController::new);
        screen.register(SavePromoCodeController.PREFIX_URL, SavePromoCodeController::new);
        screen.register(PromoCodeController.PREFIX_URL, PromoCodeController::new);
        // Both report pages from csm.reports are registered under their own prefixes like every
        // other page.
        screen.register(InsurersReportPage.REPORT_PREFIX, InsurersReportPage::new);
        screen.register(TableauEmbeddedPage.PREFIX_TABLEAU_EMBEDDED, TableauEmbeddedPage::new);
        screen.register(CasesController.PREFIX_URL, CasesController::new);
        screen.register(TicketingController.PREFIX_URL, TicketingController::new);
        // All registrations finish before this call, so any page that User.initialize opens from
        // the url can already be built by the screen; params and url are handed over as received,
        // and the Container that User.initialize returns becomes the result of startup.
        return User.initialize(params, url);
    }
}
