package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.managementview.logic.FlowTypeEnum;
import com.belverex.accounts.notificationview.NotificationsUtils;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.CaseDto;
import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.FinishYourWizardEmailDetailsDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.OfflineAsapRequestParamDto;
import com.belverex.api.OverriddenPolicyRulesDto;
import com.belverex.api.PersonDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.PromoCodeDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.StatusImages;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.SelectionButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.ChargeAmountField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.mvpbase.DataUtils;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.DisableCreateProposalButtonAction;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.casesview.logic.PhoneNumberUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.promocodeview.logic.PromoCodeUtils;
import com.belverex.csm.ticketingview.components.leftsection.AppointmentActionsPanel;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MedicationsStatusEnum;
import com.belverex.data.Notifications;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForCurrency;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.OfferNotification;
import com.belverex.details.ReviewAndApproveForWizard;
import com.belverex.details.datetimegroup.DateTimeControllerForWizard;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.insurance.ShowPaymentDialogState;
import com.belverex.insurance.TravelDatesExpiredPopup;
import com.belverex.insurance.addpatientview.AddPatientDetailsState;
import com.belverex.insurance.patientlistview.PatientListState;
import com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum;
import com.belverex.insurance.policylistview.PolicyListState;
import com.belverex.language.Account;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.Delimiter;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.EmailSourceEnum;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Gender;
import com.belverex.language.Home;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.ParametersSearch;
import com.belverex.language.ProfileColumns;
import com.belverex.language.ProfileInfo;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.Support;
import com.belverex.language.SupportButtons;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.language.Wizard;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.belverex.patient.ToolsForPatient;
import com.belverex.utils.CacheModel;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.CommissionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.utils.validatepolicy.ValidatePolicyModel;
import com.belverex.wizard.actions.DisableConfirmRequestButtonAction;
import com.belverex.wizard.actions.DisableDeviceTestButtonAction;
import com.belverex.wizard.actions.WizardActions;
import com.belverex.wizard.disclaimers.AbstractWizardDisclaimerGroup;
import com.belverex.wizard.disclaimers.DisclaimerErrorHandler;
import com.belverex.wizard.disclaimers.SummaryChargeDisclaimerGroup;
import com.belverex.wizard.disclaimers.WizardDisclaimersGroup;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import lombok.AllArgsConstructor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Doctor appointment page (wizard).
 */
/**
 * Page for the appointment wizard. update() rebuilds the whole form from the URL parameters and
 * the singleton WizardState on every navigation. It returns false when the page is not to be
 * shown: invalid user, unknown appointment, doctor still loading, or no specialty can be
 * determined. The steps depend on each other's order, so reorder with care.
 */
public class WizardForm extends Page {

    private static final int EXTENDER_HEIGHT = 32;
    /**
     * One slot per TabNumberEnum value: three day tabs, then the appointment and summary tabs.
     */
    private final Group[] sections = new Group[TabNumberEnum.values().length];
    /**
     * The arrays sized 3 are indexed by day, 0 to 2, matching TAB_TODAY, TAB_TOMORROW and
     * TAB_DAYAFTER. Keep their length equal to the number of day tabs.
     */
    private final Group[] calendarInfoGroup = new Group[3];
    /**
     * Index 0, 1 and 2 are today, tomorrow and the day after, matching the day-tab ordinals.
     */
    private final Radio[] timeRadios = new Radio[3];
    private final Label[] timeRadioLabels = new Label[3];
    private final TimeScroll[] timeScrolls = new TimeScroll[3];
    private final WidthLimitedGroup[] timeLimiters = new WidthLimitedGroup[3];
    /**
     * Java cannot create an array of a generic type, so this is a raw List array. Each slot must
     * be filled before its TimeScroll redraws clinics.
     */
    private final List<ClinicElement>[] timeClinics = new List[3];

    private final MoreLocationLabel[] moreLocationLabels = new MoreLocationLabel[3];

    private Group doctorInfoPanel;
    private AppointmentActionsPanel appointmentActionsPanel;
    private DoctorInfoWrapper doctorInfoCard;
    private ReviewAndApproveForWizard firstPageCS;
    private Group summaryTestGroup;
    private Group summaryAgreementButtonsGroup;
    private GroupField disclaimerCompanyGroup;
    private AbstractWizardDisclaimerGroup wizardDisclaimersMiddleGroup;
    // Payment
    private PaymentComponentGroup paymentComponentGroup;
    private GroupField paymentSeparationLine;
    private TopNavigationBar toolbar;
    private WidthLimitedGroup timeGroup;
    private Image calendar;

    private SelectionGroupField<NotificationKey> notificationChannelsField;
    private ButtonField nextButton;
    // Page 1. Appointment time controller
    private DateTimeControllerForWizard dateTimeController;

    private FieldsPanel detailsFields;
    private SelectionButtonField detailsPatientsSelectionButton;

    private FieldGroup detailsHomeAddressCoordinatesGroup;
    private FieldGroup detailsAvailableVisitTypeGroup;
    private GroupField detailsCoverageSeparationLine;
    private FieldGroup homeDetailsGroup;
    private TextField detailsCoverageText;
    private TextField detailsHomeAddressCostDisclaimer;
    private SelectionButtonField detailsHomeAddressSearchButton;
    private TextField detailsOfflineAsapVisitTypeAvailable;
    private TextField detailsOfflineAsapTypeAvailableCost;
    private ButtonField detailsEditCoverageButton;

    private Button detailsCoverageDisclaimerButton;

    private Label detailsClinicPriceRange;
    private GroupField detailsCoverageGroup;
    private TextField detailsCoverageTitle;
    private TextField detailsVisitTypesTitle;
    private Label detailsOfflineAsapTypeAvailableFee;
    private CheckField detailsClinicCheck;
    private CheckField detailsHomeCheck;
    private Label detailsHomePriceRange;
    private TextField detailsFollowUpVisit;
    private RadioField radioYesFollowUpVisit;
    private RadioField radioNoFollowUpVisit;
    // Page 2 - Fill details
    private TextField detailsFollowUpTitle;
    private GroupField medicationsSeparationLine;
    private ComboField detailsSpecialty;
    // Page 2. Appointment details
    private EditField detailsCareOf;
    private EditField detailsAddressApartment;
    private EditField detailsHomeAddress;
    private EditField detailsHomeAddressFloor;
    private MemoField detailsNotes;
    private EditField detailsAccommodationAddress;
    private EditField detailsHomeAddressNotes;
    private DoubleEditField detailsAddressLatitude;
    private DoubleEditField detailsAddressLongitude;
    private TextField detailsSmsRestartDisclaimerText;
    private TextField detailsSharedInfoDisclaimer;
    private PhoneEditField detailsPhone;
    private GroupField offlineAsapSeparationLine;

    //documents
    private AttachmentField detailsPhotos;

    private EmailEditField detailsEmail;
    private GenericComboField<Countries, Countries> detailsPassportCountry;
    private EditField detailsPassportNumber;
    private DateEditField detailsPassportIssueDate;

    //medications
    private TextField medicationsTitle;
    private SelectionGroupField<MedicationKey> medicationsField;
    private MemoField medicationsDescription;

    // Summary
    private FieldsPanel summaryFields;
    private TextField summaryDistance;
    private ButtonField summaryPromoCodeArrowButton;
    private EditField summaryPromoCodeEdit;
    private FieldWithPrecedingSeparator<FieldGroup> summaryPromoCodeGroup;
    private TextField summaryTime;
    private TextField summaryAddress;
    private TextField summaryFeeHeader;
    // Summary appointment details
    private ChargeAmountField summaryAppointmentCostField;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryHomeFeeField;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryPromoCodeAmountField;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryTotalChargeField;
    private AbstractWizardDisclaimerGroup summaryChargeDisclaimerGroup;
    private ChargeAmountField summaryClinicFeeField;
    // Booking appointment details page
    private FieldWithPrecedingSeparator<AsapDiscountDisclaimerField> asapDiscountDisclaimerField;
    private TextField summaryTestConnection;
    private CheckField summaryOneClickAsapCheck;
    private ButtonField summarySubmit;
    private ButtonField summaryCreateAppointmentCS;
    private CheckField summaryAgreementCheckbox;
    private TextField summaryTermsPrefix;
    private DeviceTest devicesTest;
    private Runnable redefineCalendar;

    private boolean chooseDatePopupShowed = false;

    private final WizardState state = WizardState.getInstance();
    private final FilterDoctors filter = FilterDoctors.getInstance();

    @Override
    public void initialize() {
        setBackground(XVL.Colors.FIELDS_BACKGROUND);
        topNavigationBar();
        doctorInfoPanel();
        // The day groups are kept here and handed to createScreenTabs after the remaining pages
        // are built.
        Group[] groups = threeDays();
        appointmentDetailsPage();
        configureDetailsCache();
        paymentComponent();
        summaryPage();
        firstPageForCS();

        createScreenTabs(groups);

        registerActionHandlers();
    }

    /**
     * Sentinel doctor ids for the ASAP flows and for "no doctor". Keep all three distinct so a
     * comparison against one never matches another.
     */
    public static final int OFFLINE_ASAP_DOCTOR_ID = -2;
    public static final int VIDEO_ASAP_DOCTOR_ID = -1;
    public static final int MISSING_DOCTOR_ID = 0;
    public static final String PREFIX_WIZARD = "wizard";
    public static final String PREFIX_PAGE = "page";
    public static final String PREFIX_APPOINTMENT = "appointment";
    public static final String PREFIX_DOCTOR = "doctor";
    public static final int DEFAULT_CHANGED_APPOINTMENT_FEE = -1;
    public static final int COUNT_OF_COVERAGE_FOR_HIDING_COVERAGE_SECTION = 2;
    public static final int SOURCE_CLINIC = 1;
    public static final int SOURCE_HOME = 2;

    private static final String CACHE_KEY_WIZARD_APPOINTMENT_DETAILS = "wizard_appointment_details_";
    private static final String CACHE_ITEM_PHONE_COUNTRY = "details_phone_country";
    private static final String CACHE_ITEM_PHONE = "details_phone";
    private static final String CACHE_ITEM_EMAIL = "details_email";
    private static final String CACHE_ITEM_PASSPORT_COUNTRY = "details_passport_country";
    private static final String CACHE_ITEM_PASSPORT_NUMBER = "details_passport_number";
    private static final String CACHE_ITEM_PASSPORT_ISSUE_DATE = "details_passport_issue_date";
    private static final String CACHE_ITEM_HOME_ADDRESS = "details_home_address";
    private static final String CACHE_ITEM_FLOOR_ADDRESS = "details_floor_address";
    private static final String CACHE_ITEM_APARTMENT_ADDRESS = "details_apartment_address";
    private static final String CACHE_ITEM_CARE_OF = "details_care_of";
    private static final String CACHE_ITEM_ADDRESS_NOTES = "details_address_notes";
    private static final String CACHE_ITEM_NOTES = "details_notes";
    private static final String CACHE_ITEM_LATITUDE_ADDRESS = "details_latitude_address";
    private static final String CACHE_ITEM_LONGITUDE_ADDRESS = "details_longitude_address";
    private static final String CACHE_ITEM_ACCOMMODATION_ADDRESS = "details_accommodation_address";
    private static final String CACHE_ITEM_SEARCHED_HOME_ADDRESS = "searched_home_address_details";

    private static final String LAST_CACHE_TIMESTAMP = "last_cache_timestamp";

    /**
     * This cache is static, so one instance is shared by all forms. The category and hours are
     * captured on the first call only.
     */
    private static ProfileDto videoProfileDto;
    /**
     * Unlike the video cache, this cache belongs to each form instance.
     */
    private ProfileDto offlineProfileDto;

    private CacheModel appointmentDetailsCacheModel;
    private static final int CLINIC_ELEMENT_PADDING = 6;

    /**
     * Arrays.asList returns a fixed-size list, so adding to this shared constant throws.
     */
    public static final List<LocationType> OFFLINE_ASAP_LOCATION_TYPE_LIST = Arrays.asList(
            LocationType.CLINIC_VISIT, LocationType.HOME_VISIT);

    /**
     * Minutes since midnight: 7 * 60 = 420, and 12 * 60 = 720 for noon.
     */
    private static final int SEVEN_HOURS_AM = 420;
    private static final int MIDDAY = 720;

    /**
     * Constant order matters to any code that uses ordinal() or values().
     */
    public enum PageNumberEnum {
        APPOINTMENT_TIME,
        PATIENT_DETAILS,
        PAYMENT_DETAILS,
        SUMMARY
    }

    /**
     * The three day tabs come first, so their ordinals 0 to 2 double as the day indices of the
     * per-day arrays.
     */
    private enum TabNumberEnum {
        TAB_TODAY, TAB_TOMORROW, TAB_DAYAFTER, TAB_APPOINTMENT, TAB_SUMMARY
    }

    /**
     * Static and consumed once. The first time the APPOINTMENT section is shown it is copied into
     * the notes and cleared.
     */
    private static String problemDescription;
    private static String phoneNumberShortRequest;
    private static String contactNameShortRequest;
    private static String emailShortRequest;

    private ChargeAmountField summaryOfflineAsapCostClinic;
    private ChargeAmountField summaryOfflineAsapCostHome;

    private final ValidatePolicyModel validatePolicyModel = new ValidatePolicyModel();

    private Image testResultsImage;
    private Label testedConnectionLabel;
    private Label summaryTestLabel;
    private Button summaryTestButton;

    private void summaryPage() {
        // Rebuilding the summary page also starts state with a fresh, empty URL map.
        state.setUrl(new HashMap<>());
        summaryDistance = (TextField) new TextField().setAccessible();
        summaryDistance.getMeasurements().setAfterMargin(0.0F);
        summaryDistance.icon(Icons.ICON_LOCATION_WIZARD);
        summaryAddress = (TextField) new TextField(TextField.TextStyle.SIMPLE_TEXT, "").setAccessible();
        summaryAddress.getMeasurements().setPadding(Indent.fromLTRB(42.0F, 0.0F, 16.0F, 0.0F)).setBothMargin(0.0F);
        summaryAddress.setFont(AccountFonts.FIELD_DISCLAIMER_TEXT);
        summaryTime = (TextField) new TextField(TextField.TextStyle.SIMPLE_TEXT, "").setAccessible();
        summaryTime.icon(Icons.ICON_SCHEDULED_DATE);
        summaryFeeHeader = (TextField) new TextField(TextField.TextStyle.TITLE, AppointmentInfo.CHARGES).setAccessible();
        summaryFeeHeader.getMeasurements().setBeforeMargin(12.0F);
        // The apply button starts disabled. The edit's onChange below keeps it enabled only while
        // the promo code text is non-empty.
        summaryPromoCodeArrowButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.BLUE).setOnClick(() -> addPromoCode())
                .setWidth(48.0F).setHeight(48.0F).setAccessibility(CommonInfo.APPLY).setDisabled(true);
        summaryPromoCodeArrowButton.icon(Icons.APPLY_PROMO);
        summaryPromoCodeEdit = new EditField(Wizard.PROMO_CODE);
        summaryPromoCodeEdit.setOnChange(() -> summaryPromoCodeArrowButton.setDisabled(StringUtils.isEmpty(summaryPromoCodeEdit.getValue())));
        summaryPromoCodeGroup = new FieldWithPrecedingSeparator<>(
                (FieldGroup) FieldGroup.create(summaryPromoCodeEdit, summaryPromoCodeArrowButton).setAfterMargin(4).setBeforeMargin(16).setSpacing(16.0F));
        summaryAppointmentCostField = new ChargeAmountField(Wizard.APPOINTMENT_COST, Icons.APPOINTMENT_COST);
        summaryOfflineAsapCostClinic = new ChargeAmountField(Wizard.APPOINTMENT_COST, Icons.APPOINTMENT_COST);
        summaryOfflineAsapCostHome = new ChargeAmountField(Wizard.APPOINTMENT_COST, Icons.APPOINTMENT_COST);
        // Passing true makes this amount removable; its remove button clears the applied promo
        // code.
        summaryPromoCodeAmountField = new FieldWithPrecedingSeparator<>(new ChargeAmountField(null, Icons.DISCOUNT, true));
        summaryPromoCodeAmountField.field.setRemoveButtonClick(removePromoCodeClickAction());
        summaryTotalChargeField = new FieldWithPrecedingSeparator<>(new ChargeAmountField(Wizard.TOTAL, Icons.TOTAL_COST));
        summaryClinicFeeField = new ChargeAmountField(Wizard.OFFLINE_ASAP_AT_CLINIC, Icons.APPOINTMENT_COST);
        // The clinic and home fee rows start hidden. setVisible on the wrapper hides the field and
        // its separator together.
        summaryClinicFeeField.setAlpha(false);
        summaryHomeFeeField = new FieldWithPrecedingSeparator<>(new ChargeAmountField(Wizard.OFFLINE_ASAP_AT_HOME, Icons.APPOINTMENT_COST));
        summaryHomeFeeField.setVisible(false);
        asapDiscountDisclaimerField = new FieldWithPrecedingSeparator<>(new AsapDiscountDisclaimerField());
        summaryChargeDisclaimerGroup = new SummaryChargeDisclaimerGroup().setErrorHandler(getDisclaimerErrorHandler());
        summaryTestConnection = new TextField(Wizard.TEST_YOUR_DEVICES);
        summaryTestGroup = createTestGroup();

        summaryOneClickAsapCheck = new CheckField();
        // One-click ASAP is on by default.
        summaryOneClickAsapCheck.checked(true);

        summaryOneClickAsapCheck.setIdentifier("summary-asap-in-one-click");

        // Customer support sees a green confirm button; everyone else sees a blue one.
        summarySubmit = new ButtonField(Wizard.CONFIRM_REQUEST, User.isCustomerSupport() ? ButtonField.ButtonStyle.GREEN : ButtonField.ButtonStyle.BLUE);
        summarySubmit.setOnClick(confirmationButtonClick());
        summarySubmit.setIdentifier("confirm-request");

        // This button serves the customer-support flow of creating an offer instead of confirming
        // a request.
        summaryCreateAppointmentCS = new ButtonField(Ticketing.CREATE_OFFER, ButtonField.ButtonStyle.GREEN);
        summaryCreateAppointmentCS.setOnClick(createAppointmentCSAction());

        summaryTermsPrefix = (TextField) new TextField().setHTML(Wizard.AGREE_PRIVACY_AND_TERMS).setAccessible()
                .setFont(AppointmentFonts.STANDARD_LABEL);
        summaryAgreementButtonsGroup = createAgreementGroup();
        summaryAgreementCheckbox = new CheckField(Wizard.AGREE_TERM_OF_USE_AND_PRIVACY);
        // Submit stays disabled while the terms checkbox is unchecked. This handler runs only on
        // click, so the initial state is set elsewhere.
        summaryAgreementCheckbox.setOnClick(() -> setDisableSubmitButton(!summaryAgreementCheckbox.isChecked()));

        summaryFields = new FieldsPanel();
        // The top edge sits below the navigation bar plus getTopOffset(), so the panel never
        // slides under the toolbar.
        summaryFields.setFrame(100.0F, 0.0F, 0.0F, TopNavigationBar.height() + getTopOffset(), 200.0F, 0.0F, 100.0F, 0.0F);
        summaryFields.setParent(this);
        // The doctor card is shared through doctorInfoCard.cards, keyed by page. It must already
        // exist here.
        summaryFields.addField((Group) doctorInfoCard.cards.get(PageNumberEnum.SUMMARY)).setHeight(80.0F).getMeasurements()
                .setBeforeMargin(0.0F).setAfterMargin(4.0F).setPadding(Indent.horizontal(4.0F));
        summaryFields.addField(new TextField(TextField.TextStyle.TITLE, Wizard.REQUEST_SUMMARY));
        summaryFields.addField(summaryTime);
        summaryFields.addField(summaryDistance);
        summaryFields.addField(summaryAddress);
        summaryFields.addField(summaryFeeHeader);
        // addField order is the display order. Each wrapper's separator is added right before its
        // field so it renders above it. Moving one without the other leaves a stray line.
        summaryFields.addField(summaryClinicFeeField);
        summaryFields.addField(summaryHomeFeeField.separator);
        summaryFields.addField(summaryHomeFeeField.field);
        summaryFields.addField(summaryAppointmentCostField);
        summaryFields.addField(summaryOfflineAsapCostHome);
        summaryFields.addField(summaryOfflineAsapCostClinic);
        summaryFields.addField(summaryChargeDisclaimerGroup);
        summaryFields.addField(summaryPromoCodeAmountField.separator);
        summaryFields.addField(summaryPromoCodeAmountField.field);
        summaryFields.addField(summaryTotalChargeField.separator);
        summaryFields.addField(summaryTotalChargeField.field);
        summaryFields.addField(asapDiscountDisclaimerField.separator);
        summaryFields.addField(asapDiscountDisclaimerField.field);
        summaryFields.addField(summaryPromoCodeGroup.separator);
        summaryFields.addField(summaryPromoCodeGroup.field);
        // Kept in a field, unlike the other separation lines, so it can be adjusted after the page
        // is built.
        paymentSeparationLine = summaryFields.addSeparationLine();
        paymentSeparationLine.getMeasurements().setAfterMargin(0.0F).setBeforeMargin(12.0F);
        summaryFields.addField(paymentComponentGroup).getMeasurements().setPadding(Indent.zero()).setBeforeMargin(8.0F);
        summaryFields.addSeparationLine().setBeforeMargin(12);
        wizardDisclaimersMiddleGroup = (new WizardDisclaimersGroup()).setErrorHandler(getDisclaimerErrorHandler());
        summaryFields.addField(wizardDisclaimersMiddleGroup);
        disclaimerCompanyGroup = summaryFields.addField(createDisclaimerButtonGroup());
        summaryFields.addField(summaryTestConnection);
        summaryFields.addField(summaryTestGroup).setHeight(90.0F);
        summaryFields.addSeparationLine();
        summaryFields.addField(summaryOneClickAsapCheck);
        summaryFields.addField(summaryAgreementCheckbox);
        summaryFields.addField(summaryAgreementButtonsGroup).setHeight(24.0F);
        // The wallet button belongs to paymentComponentGroup but sits next to Submit, outside the
        // group's own layout.
        summaryFields.addField(paymentComponentGroup.getPayWalletButton());
        summaryFields.addField(summarySubmit);
        summaryFields.addGap(12);
        summaryFields.addField(summaryCreateAppointmentCS);
        // Called once after all fields are added so the panel lays them out in a single pass.
        summaryFields.update();
    }

    private Runnable createAppointmentCSAction() {
        // The URL switches to the approve page with cs=1 first. The offer DTO is then built from
        // the form state as it stands at click time and posted.
        return () -> {
            hyperlink(HyperlinkBuilder.builder().setPrefix("approve").addParam("cs", 1).build().getURL());
            new OfferNotification(getAppointmentGetDtoForCSOffer()).post();
        };
    }

    /**
     * A per-day scroll of clinic time buttons. day selects the slot in timeClinics and related
     * arrays.
     */
    private final class TimeScroll extends Scroll {

        private final int day;
        private float areaSize;
        /**
         * The orientation is captured at construction, so the first resize only redraws if it
         * differs from this value.
         */
        private boolean isPortrait = WizardForm.this.isPortrait();

        private TimeScroll(int day) {
            this.day = day;
        }

        /**
         * Remembers the last area size because Scroll exposes no getter used here.
         */
        @Override
        public Scroll setAreaSize(float areaSize) {
            this.areaSize = areaSize;
            return super.setAreaSize(areaSize);
        }

        @Override
        protected void onResize(float width, float height) {
            // redraw the clinic buttons only when the orientation has changed
            if (isPortrait != WizardForm.this.isPortrait()) {
                isPortrait = WizardForm.this.isPortrait();
                timeClinics[day].forEach(o -> o.redrawButtons());
            }
            // Horizontal padding is recomputed on every resize, not only on orientation changes,
            // because the available width changes too.
            adjustHorizontalClinicsPadding(day);
        }

        private float getAreaSize() {
            return areaSize;
        }

    }

    /**
     * Pairs a summary row with the separator line drawn above it, so both share visibility. It is
     * an inner class because the separator comes from the form's createCurrencySeparationLine().
     */
    private final class FieldWithPrecedingSeparator<V extends FieldAdapter<?>> {
        private final V field;
        private final GroupField separator;

        private FieldWithPrecedingSeparator(V field) {
            this.field = field;
            this.separator = createCurrencySeparationLine();
        }

        /**
         * setAlpha is applied to both parts, so the field and its separator always show or hide
         * together.
         */
        private void setVisible(boolean visible) {
            field.setAlpha(visible);
            separator.setAlpha(visible);
        }
    }

    /**
     * Options for choosing notification channels. getName formats at call time, so the label
     * follows the current language.
     */
    private enum NotificationKey implements SelectionGroupField.OptionKey {
        WHATSAPP(SupportButtons.CALL),
        EMAIL(ParametersSearch.EMAIL),
        SMS(CaseInfo.TEXT_MESSAGES);

        private final Language.Dictionary text;

        NotificationKey(Language.Dictionary text) {
            this.text = text;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }

    /**
     * Yes/No options for the medications question. The labels are formatted on each call, as in
     * NotificationKey.
     */
    private enum MedicationKey implements SelectionGroupField.OptionKey {
        YES(CommonInfo.YES),
        NO(CommonInfo.NO);

        private final Language.Dictionary text;

        MedicationKey(Language.Dictionary text) {
            this.text = text;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }

    private WizardFormLanguageSection languageSection;

    private void paymentComponent() {
        // Payment component changes redraw the whole screen.
        paymentComponentGroup = new PaymentComponentGroup(() -> XVL.screen.update());
        // The wallet button goes through the confirmation step, while a completed payment submits
        // directly. Both use REQUESTED.
        paymentComponentGroup.getPayWalletButton().setOnClick(() -> doAppointmentConfirmation(Status.REQUESTED));
        paymentComponentGroup.setOnPaymentSuccessAction(() -> submitAppointmentAction(Status.REQUESTED));
    }

    private GroupField createCurrencySeparationLine() {
        GroupField groupField = FieldsPanel.createSeparationLine();
        // This gives a 1 px line with no side margins and 8 px of space after it.
        groupField.getMeasurements()
                .setHeight(1)
                .setBothMargin(0)
                .setAfterMargin(8)
                .setPadding(Indent.horizontal(16));
        return groupField;
    }

    private Group createTestGroup() {
        Group groupField = new Group();
        devicesTest = new DeviceTest(this);
        new Label().setText(Wizard.PERFORM_TEST_CONNECTION).setFont(Fonts.MESSAGE_TITLE)
                .setFrame(0, 0, 0, 0, 55, 0, 100, 0)
                .setParent(groupField);
        summaryTestLabel = new Label().setText(Wizard.TEST);
        summaryTestButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, summaryTestLabel)
                .setFrame(56, 0, 0, 0, 100, 0, 40, 0)
                .setParent(groupField);

        testedConnectionLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.HEADER_GROUP_CHARGES_DOCTOR_SIDE)
                .setFrame(62, 0, 60, 0, 100, 0, 90, 0)
                .setParent(groupField);

        testResultsImage = (Image) new Image().setFrame(56, 0, 60, 0, 61, 0, 90, 0)
                .setParent(groupField);
        return groupField;
    }

    private Group createAgreementGroup() {
        Group group = new Group();
        Button button = (Button) new Button()
                .setOnClick(() -> hyperlink("terms-of-use"))
                .setParent(group);
        Label label = (Label) new Label()
                .setText(Wizard.AGREE_TERMS_OF_USE_2.local())
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setParent(button);
        // Measure the width only after the text and font are set, since every later x position
        // depends on it.
        int labelWidth = label.calculateWidth();
        Label commaLabel = (Label) new Label()
                .setText(Delimiter.COMMA_SYMBOL)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setFrame(labelWidth + 28, 0, 0, 0)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(group);
        // The button starts at x=28 and spans exactly the measured label width. The comma sits at
        // labelWidth + 28, right after the button. The second button starts 2 px after the comma.
        // For example, with a width of 120 and a comma width of 4, the comma is at 148 and the
        // second button is at 154.
        button.setFrame(28, 0, labelWidth, 0);
        Button privacyButton = (Button) new Button()
                .setOnClick(() -> hyperlink("privacy"))
                .setFrame(labelWidth + 30 + commaLabel.calculateWidth(), 0, 0, 0)
                .setParent(group);
        new Label()
                .setText(Home.POLICY)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setParent(privacyButton);
        return group;
    }

    private Group createDisclaimerButtonGroup() {
        Group group = new Group();
        Button button = (Button) new Button()
                .setOnClick(() -> hyperlink("uncovered-cases-examples"))
                .setParent(group)
                .setAccessibility(Wizard.UNCOVERED_EXAMPLES);
        // The button already carries the accessible name, so this label and the comma are hidden
        // from accessibility to avoid reading them twice.
        Label label = (Label) new Label()
                .setText(Wizard.UNCOVERED_EXAMPLES)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(button);
        int labelWidth = label.calculateWidth();
        Label commaLabel = (Label) new Label()
                .setText(Delimiter.COMMA_SYMBOL)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setFrame(labelWidth + 28, 0, 0, 0)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(group);
        // Keep this in step with the comma offset above; changing one without the other overlaps
        // or separates the links.
        button.setFrame(28, 0, labelWidth, 0);
        Button claimAuthorizationButton = (Button) new Button()
                .setOnClick(() -> hyperlink("claim-authorization"))
                .setFrame(labelWidth + 30 + commaLabel.calculateWidth(), 0, 0, 0)
                .setAccessibility(Wizard.CLAIM_TERMS)
                .setParent(group);
        new Label()
                .setText(Wizard.CLAIM_TERMS)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(claimAuthorizationButton);
        return group;
    }

    private void setCompanyDisclaimerVisibility() {
        int companyIdFromJWT = InsuranceDetails.company().getCompanyId();
        // When editing an existing request, the disclaimer follows the company of that
        // appointment's patient, not the company from the current insurance details, so the two
        // can differ.
        int companyId = isEditRequest() ? state.getAppointment().getPatient().getCompanyId() : companyIdFromJWT;
        // The company preference decides the alpha, which shows or hides the extra disclaimer
        // links.
        disclaimerCompanyGroup.setAlpha(InsuranceDetails.companyPreference(
                companyId, CompanyPreferenceEnum.EXTRA_DISCLAIMER_OPTIONS_VISIBLE));
    }

    private void appointmentDetailsPage() {
        detailsPatientsSelectionButton = new SelectionButtonField();
        // Patient selection runs through policy validation first. The click action is built with
        // false.
        detailsPatientsSelectionButton.setOnClick(() -> validatePolicyModel.validatePolicy(patientSelectionClickAction(false)));
        detailsFollowUpTitle = new TextField(TextField.TextStyle.TITLE, Wizard.FOLLOW_UP_VISIT);
        detailsFollowUpVisit = new TextField(Wizard.THIS_FOLLOW_UP_VISIT);
        detailsVisitTypesTitle = new TextField(TextField.TextStyle.TITLE, Wizard.OFFLINE_ASAP_TITLE);
        detailsClinicCheck = new CheckField(Wizard.OFFLINE_ASAP_AT_CLINIC);
        // Clinic starts checked and home unchecked, so the home-visit group starts out following
        // an unchecked home box.
        detailsClinicCheck.checked(true);
        detailsClinicCheck.setOnClick(() -> flipCheck(1));
        detailsClinicCheck.setIdentifier("clinic-offline-asap-click");
        detailsHomeCheck = new CheckField(Wizard.OFFLINE_ASAP_AT_HOME);
        // Home-address visibility follows the home check state as read before flipCheck(2) runs.
        detailsHomeCheck.setOnClick(() -> {
            setHomeAddressFieldsVisibility(detailsHomeCheck.isChecked());
            flipCheck(2);
        });
        detailsHomeCheck.setIdentifier("home-offline-asap-click");
        // Price range labels are children of their checkboxes and are drawn inside them.
        detailsClinicPriceRange = (Label) new Label().setFont(AppointmentFonts.GROUP_EXTRA_BOLD).setParent(detailsClinicCheck);
        detailsHomePriceRange = (Label) new Label().setFont(AppointmentFonts.GROUP_EXTRA_BOLD).setParent(detailsHomeCheck);
        radioNoFollowUpVisit = createFollowUpVisitRadioButton(Wizard.NO_NEW_MEDICAL_CONDITION, false);
        radioYesFollowUpVisit = createFollowUpVisitRadioButton(Wizard.YES_FOLLOW_UP_VISIT, true);
        notificationChannelsField = new SelectionGroupField<>(Wizard.CONTACT_METHODS, SelectionGroupField.SelectionStyle.CHECK);
        notificationChannelsField.setNotFilledErrorMessage(Wizard.NOTIFICATION_NOT_FILLED_ERROR_MESSAGE);
        notificationChannelsField.setFont(AccountFonts.FIELD_TITLE);
        notificationChannelsField.setMandatory();
        // Options appear as WhatsApp, Email, then SMS. The email option gets its identifier before
        // SMS is added.
        notificationChannelsField.addOptions(NotificationKey.WHATSAPP, NotificationKey.EMAIL);
        notificationChannelsField.getOption(NotificationKey.EMAIL).setIdentifier("email-notifications");
        notificationChannelsField.addOptions(NotificationKey.SMS);

        detailsSmsRestartDisclaimerText = new TextField();
        detailsSharedInfoDisclaimer = new TextField(TextField.TextStyle.SIMPLE_TEXT, "");
        detailsSharedInfoDisclaimer.setFont(AccountFonts.FIELD_DISCLAIMER_TEXT);
        detailsSharedInfoDisclaimer.setTextAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.TOP);

        detailsCareOf = (EditField) new EditField().setMaxLength(300).setDirection(BaseStyle.Direction.LTR);
        detailsEmail = new EmailEditField();
        nextButton = new ButtonField(Wizard.NEXT_LABEL, ButtonField.ButtonStyle.BLUE);
        nextButton.setOnClick(this::nextButtonClick);

        // Adding medications block
        medicationsTitle = new TextField(TextField.TextStyle.TITLE, Fields.MEDICATIONS_IN_USE);
        medicationsField = new SelectionGroupField<>(Wizard.MEDICATIONS_QUESTION);
        medicationsField.setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
        medicationsField.setMandatory();
        medicationsField.addOptions(MedicationKey.values());
        // The description memo is shown only while YES is selected. The panel is updated so the
        // layout reflows around it.
        medicationsField.setOnClick(() -> {
            // This lambda, like the others built above detailsFields, reads fields assigned
            // further down. It is only safe because handlers run after appointmentDetailsPage has
            // finished building every field.
            medicationsDescription.setAlpha(medicationsField.isSelected(MedicationKey.YES));
            detailsFields.update();
        });
        // Hidden until the medications answer is YES.
        medicationsDescription = (MemoField) new MemoField().setDirection(BaseStyle.Direction.LTR).setAlpha(false);

        // Adding address block
        detailsHomeAddressSearchButton = new SelectionButtonField();
        // The address search is mandatory, even though it sits inside the home-visit group.
        detailsHomeAddressSearchButton.setMandatory();
        detailsHomeAddressSearchButton.setPlaceholder(Wizard.SEARCH_ADDRESS_INSTRUCTION);
        detailsHomeAddressSearchButton.setIdentifier("select-home-address");
        // Choosing an address passes true as the second argument to homeAddressChosenHandler.
        detailsHomeAddressSearchButton.setOnClick(() -> SearchHomeAddressDialog.show(dto -> homeAddressChosenHandler(dto, true)));
        detailsHomeAddressSearchButton.addIcon(new Image().setResource(Icons.ICON_SEARCH_REVERSED));

        detailsHomeAddressFloor = (EditField) new EditField(Fields.ADDRESS_FLOOR).setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setOnChange(() -> saveAppointmentDetailsCache());
        detailsAddressApartment = (EditField) new EditField(Fields.ADDRESS_APPARTMENT).setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setOnChange(() -> saveAppointmentDetailsCache());
        // Both coordinates are mandatory and keep 7 decimal digits.
        detailsAddressLatitude =
                (DoubleEditField) new DoubleEditField(Fields.LATITUDE).setDigits(7).setDirection(BaseStyle.Direction.LTR)
                        .setMandatory()
                        .setOnChange(() -> {
                            state.setDetailsLatitude(detailsAddressLatitude.getDouble());
                            saveAppointmentDetailsCache();
                        });
        detailsAddressLongitude =
                (DoubleEditField) new DoubleEditField(Fields.LONGITUDE).setDigits(7).setDirection(BaseStyle.Direction.LTR)
                        .setMandatory()
                        .setOnChange(() -> {
                            state.setDetailsLongitude(detailsAddressLongitude.getDouble());
                            saveAppointmentDetailsCache();
                        });

        detailsHomeAddressNotes = (EditField) new EditField(Fields.NOTES).setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setOnChange(() -> saveAppointmentDetailsCache());

        detailsHomeAddressCostDisclaimer = new TextField();
        detailsHomeAddressCostDisclaimer.addIcon(new Image().setResource(Icons.ICON_INFO_DISCLAIMER));

        detailsCoverageTitle = new TextField(TextField.TextStyle.TITLE, CaseInfo.COVERAGE_SIMPLE);
        detailsCoverageGroup = new GroupField(createDetailsCoverageGroup());

        detailsOfflineAsapVisitTypeAvailable = new TextField();
        detailsOfflineAsapTypeAvailableCost = new TextField();
        detailsOfflineAsapTypeAvailableFee = new Label();

        detailsSpecialty = new ComboField();
        detailsNotes = (MemoField) new MemoField().setDirection(BaseStyle.Direction.LTR);
        // Allows up to 4 problem-description photos.
        detailsPhotos = new AttachmentField(4, FileType.PROBLEM_DESCRIPTION_PHOTO);
        detailsPhotos.getMeasurements().setAfterMargin(12);
        // The measured height is copied from the field's current height before the panel update,
        // so the layout grows as photos are added.
        detailsPhotos.setOnChange(() -> {
            detailsPhotos.getMeasurements().setHeight(detailsPhotos.getHeight());
            detailsFields.update();
        });

        detailsFields = new FieldsPanel();
        detailsFields.setFrame(100, 0, 0, TopNavigationBar.height() + getTopOffset(), 200, 0, 100, 0);
        detailsFields.setParent(this);
        // doctorInfoCard must already hold its PATIENT_DETAILS card before this method runs, since
        // the card is added to the panel here with fixed height and zero margins.
        detailsFields.addField((Group) doctorInfoCard.cards.get(PageNumberEnum.PATIENT_DETAILS)).
                setHeight(104).
                getMeasurements().setBothMargin(0).setPadding(Indent.zero());
        detailsFields.addSeparationLine();
        // The fee label is drawn inside the cost text, not as its own panel row.
        detailsOfflineAsapTypeAvailableFee.setParent(detailsOfflineAsapTypeAvailableCost);
        detailsAvailableVisitTypeGroup = FieldGroup.create();
        detailsAvailableVisitTypeGroup.add(detailsOfflineAsapVisitTypeAvailable);
        detailsAvailableVisitTypeGroup.add(detailsOfflineAsapTypeAvailableCost);
        detailsAvailableVisitTypeGroup.add(FieldsPanel.createSeparationLine());
        detailsFields.addField(detailsAvailableVisitTypeGroup);
        detailsFields.addField(detailsCoverageTitle);
        detailsFields.addField(detailsCoverageGroup).
                getMeasurements().setHeight(24).setAfterMargin(12);
        // Kept in a field so the line under the coverage section can be reached later.
        detailsCoverageSeparationLine = detailsFields.addSeparationLine();
        detailsFields.addField(new TextField(TextField.TextStyle.TITLE, Wizard.PATIENT_DETAILS));
        detailsFields.addField(Fields.INSURANCE_PATIENT, detailsPatientsSelectionButton).
                setMandatory().
                validate(() -> (isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED ||
                        InsuranceDetails.person() != null && InsuranceDetails.validatePerson(InsuranceDetails.person())));

        detailsPatientsSelectionButton.getMeasurements().setAfterMargin(4);
        detailsPassportNumber = new EditField();
        detailsFields.addField(LocationInfo.PASSPORT_NUMBER, detailsPassportNumber).
                setMandatory().
                setOnChange(() -> saveAppointmentDetailsCache());


        List<Countries> countries = Countries.getSortedCountries();
        detailsPassportCountry = new GenericComboField<>(countries, countries);
        detailsFields.addField(LocationInfo.PASSPORT_COUNTRY, detailsPassportCountry).setMandatory().setOnChange(() -> saveAppointmentDetailsCache());

        detailsPassportIssueDate = new DateEditField(Fields.BIRTHDAY).setRange(ToolsForPatient.BIRTHDAY_RANGE_START_DAY, XVL.device.getCurrentDate(0));
        // The issue date must be set and lie strictly between the range start and today. Both ends
        // are excluded because isAfter and isBefore are used.
        detailsFields.addField(LocationInfo.PASSPORT_ISSUE_DATE, detailsPassportIssueDate).setMandatory()
                .validate(() -> Objects.nonNull(detailsPassportIssueDate.getValue()) &&
                        detailsPassportIssueDate.getValue().isBefore(XVL.device.getCurrentDate(0)) && detailsPassportIssueDate.getValue().isAfter(ToolsForPatient.BIRTHDAY_RANGE_START_DAY))
                .setOnChange(() -> saveAppointmentDetailsCache());
        detailsAccommodationAddress = new EditField();
        detailsFields.addField(Wizard.ACCOMMODATION_ADDRESS_LATIN_LETTERS, detailsAccommodationAddress).
                setMandatory().
                setOnChange(() -> saveAppointmentDetailsCache());

        detailsHomeAddress = new EditField();
        detailsFields.addField(Wizard.HOME_ADDRESS_LATIN_LETTERS, detailsHomeAddress).
                setMandatory().
                setOnChange(() -> saveAppointmentDetailsCache());

        detailsFields.addSeparationLine().getMeasurements().setBeforeMargin(4);
        // The language selector is placed into detailsFields at this point in the order, between
        // the address fields and the follow-up block.
        languageSection = new WizardFormLanguageSection(this::isPortrait);
        languageSection.addLanguageSelectionToEntryFields(detailsFields);
        detailsFields.addField(detailsFollowUpTitle);
        detailsFields.addField(detailsFollowUpVisit);
        detailsFields.addField(radioNoFollowUpVisit);
        detailsFields.addField(radioYesFollowUpVisit);
        detailsFields.addField(new TextField(TextField.TextStyle.TITLE, Wizard.CONTACT_INFORMATION));
        detailsFields.addField(AggregatorColumns.CONTACT_NAME, detailsCareOf).setOnChange(() -> saveAppointmentDetailsCache()).setMandatory();
        detailsFields.addField(ProfileColumns.EMAIL, detailsEmail).setOnChange(() -> saveAppointmentDetailsCache()).setMandatory();
        detailsPhone = new PhoneEditField().shouldShowProposedCountryCodes(true);
        // A phone change refreshes the SMS option before caching, so the channel choices track the
        // number entered.
        detailsFields.addField(detailsPhone).setOnChange(() -> {
            updateSmsOption();
            saveAppointmentDetailsCache();
        }).setMandatory();
        detailsPhone.getMeasurements().setAfterMargin(4);
        detailsFields.addField(notificationChannelsField);
        detailsFields.addField(detailsSmsRestartDisclaimerText);
        detailsFields.addSeparationLine();

        // Adding medications block
        detailsFields.addField(medicationsTitle);
        detailsFields.addField(medicationsField);
        detailsFields.addField(Wizard.MEDICATIONS_DETAILS_PLACEHOLDER, medicationsDescription).setAfterMargin(4);
        // Kept in a field so the line under the medications block can be reached later.
        medicationsSeparationLine = detailsFields.addSeparationLine();

        detailsFields.addTitle(Wizard.MEDICAL_ISSUE);
        // A new specialty redraws the wizard and clears both follow-up answers, so the patient has
        // to answer again for that specialty. The Runnable from updateInsurerState is run at once.
        detailsFields.addField(Fields.DOCTOR_SPECIALTY, detailsSpecialty).setOnChange(() -> {
            setDesiredSpecialty(getSelectedSpecialty());
            state.setShouldRedraw(true);
            radioNoFollowUpVisit.checked(false);
            radioYesFollowUpVisit.checked(false);
            updateInsurerState(false, true).run();
        }).setMandatory();
        detailsFields.addField(Fields.APPOINTMENT_NOTES, detailsNotes).setOnChange(() -> saveAppointmentDetailsCache()).setMandatory();
        detailsFields.addField(detailsPhotos);
        // Kept in a field so the line above the visit-type checks can be reached later.
        offlineAsapSeparationLine = detailsFields.addSeparationLine();
        detailsFields.addField(detailsVisitTypesTitle);
        detailsFields.addField(detailsClinicCheck);
        detailsFields.addField(detailsHomeCheck).getMeasurements().
                setAfterMargin(12);
        // Latitude and longitude share one group inside the home-visit details.
        detailsHomeAddressCoordinatesGroup = FieldGroup.create(detailsAddressLatitude, detailsAddressLongitude);

        // The home-visit block begins with its own separation line, so it is divided from the
        // visit-type checks.
        homeDetailsGroup = FieldGroup.create();
        homeDetailsGroup.add(FieldsPanel.createSeparationLine());
        homeDetailsGroup.add(new TextField(TextField.TextStyle.TITLE, Wizard.HOME_VISIT_DETAILS));
        homeDetailsGroup.add(detailsHomeAddressSearchButton);
        homeDetailsGroup.add(FieldGroup.create(detailsHomeAddressFloor, detailsAddressApartment));
        homeDetailsGroup.add(detailsHomeAddressNotes);
        homeDetailsGroup.add(detailsHomeAddressCoordinatesGroup);
        homeDetailsGroup.add(detailsHomeAddressCostDisclaimer);
        detailsFields.addField(homeDetailsGroup);

        detailsFields.addSeparationLine();
        detailsFields.addField(nextButton);
        // Fixed 36 height with no margin after it. The 12 gap below is the last spacing in the
        // panel.
        detailsFields.addField(detailsSharedInfoDisclaimer).
                getMeasurements().setHeight(36).setBeforeMargin(16).setAfterMargin(0);
        detailsFields.addGap(12);
        // The follow-up title, text and both radios start hidden. This method never makes them
        // visible.
        detailsFollowUpTitle.setAlpha(false);
        detailsFollowUpVisit.setAlpha(false);
        radioNoFollowUpVisit.setAlpha(false);
        radioYesFollowUpVisit.setAlpha(false);
        // One final update after every field is added, so the panel lays out all at once.
        detailsFields.update();
    }

    private void addPromoCode() {
        // Needs a selected person, since its id is read directly. A rejected minimum clears the
        // stored promo code. The error callback only shows the error and leaves any promo code
        // already in state unchanged.
        RestController.verifyPromoCode(summaryPromoCodeEdit.getValue(), InsuranceDetails.person().getPersonId(), getLocationToCheckPromoCode(),
                new RestController.Callback<PromoCodeDto>() {
                    @Override
                    public void result(PromoCodeDto response) {
                        // A code the server accepts can still be refused here when the fee shown
                        // is below its minimum.
                        if (isPromoCodeFeeValid(response)) {
                            state.setPromoCodeDto(response);
                        } else {
                            state.setPromoCodeDto(null);
                            summaryPromoCodeEdit.setErrorMessage(com.belverex.language.Error.PROMO_CODE_MINIMAL_COST_IS_NOT_REACHED);
                            summaryPromoCodeEdit.showError();
                        }
                    }

                    @Override
                    public void error(com.belverex.language.Error errorCode, String description, Map<String, Object> additionalInfo) {
                        summaryPromoCodeEdit.setErrorMessage(errorCode);
                        summaryPromoCodeEdit.showError();
                    }
                });
    }

    /**
     * Returns the shared array itself, so callers read and fill the same three slots. Slots hold
     * null until something assigns a list.
     */
    public List<ClinicElement>[] getTimeClinics() {
        return timeClinics;
    }

    /**
     * Video ASAP and offline ASAP doctors always pass. Otherwise the promo minimum is converted
     * into the profile's currency and compared with the last displayed fee. For a converted
     * minimum of 45, a fee of 40 is rejected and a fee of 45 is accepted, because the test is >=.
     */
    private boolean isPromoCodeFeeValid(PromoCodeDto promoCodeDto) {
        if (!isVideoAsapDoctor() && !isOfflineAsapDoctor()) {
            double minimalApplicableCost = CurrencyProvider.convertAmount(promoCodeDto.getMinimalApplicableCost(),
                    promoCodeDto.getCurrency(), state.getProfileDto().getCurrency());

            return state.getLastDisplayedFee() >= minimalApplicableCost;
        }
        return true;
    }

    private void homeAddressChosenHandler(MapsLocationDto mapsLocationDto, boolean requiredOverrideFromMapsDto) {
        // Availability is read before any price request so it can be compared with availability
        // computed from the returned price range. That comparison drives the clinic-only and
        // home-only popups.
        boolean isClinicVisitAvailableNow = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.CLINIC_VISIT));
        boolean isHomeVisitAvailableNow = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT));
        Runnable addressChosenFlow = () -> {
            boolean homeAddressDetailsComplete = ToolsForWizard.isHomeAddressDetailsComplete(mapsLocationDto);
            if (isOfflineAsapDoctor()) {
                if (!isEditRequest()) {
                    OfflineAsapRequestParamDto offlineAsapRequestDto = getOfflineAsapRequestData(homeAddressDetailsComplete);
                    // With no suggested country, no price request is made and both closing the
                    // popup and OK lead back to home.
                    if (offlineAsapRequestDto.getSuggestedCountry() == null) {
                        CustomizablePopup.create()
                                .addCloseButton(true, false, () -> hyperlink("home"))
                                .addContent(Wizard.ASAP_DO_NOT_SUPPORT_HERE)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                                        CustomizablePopup.ButtonStylesEnum.PRIMARY,
                                        () -> hyperlink("home")), true)
                                .show();
                        return;
                    }
                    CustomizablePopup popup = CustomizablePopup.create();
                    // This button is shared by the home-only popup and the error popup. It clears
                    // the detail fields, stores and caches the address, then refreshes the
                    // location.
                    CustomizablePopup.ButtonWithTypeWrapper buttonHomeOk = new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                        clearHomeFields();
                        state.setHomeAddressDetails(mapsLocationDto);
                        saveAppointmentDetailsCache();
                        hyperlink("home");
                        Doctors.locationUpdated(() -> {
                        }, true);
                        popup.close();
                    });
                    RestController.getOfflineAsapPriceRange(offlineAsapRequestDto, new RestController.Callback<ProfilePriceRangeDto>() {
                        @Override
                        public void result(ProfilePriceRangeDto priceRangeDto) {
                            boolean isHomeVisitAvailableAfter = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT),priceRangeDto);
                            boolean isClinicVisitAvailableAfter = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.CLINIC_VISIT),priceRangeDto);
                            ProfilePriceRangeDto oldPriceRangeDto = state.getPriceRangeDto();
                            // An incomplete address always gets the incomplete disclaimer.
                            // Otherwise the fee notice appears only if one of the four bounds
                            // changed; Objects.equals treats null on both sides as unchanged.
                            if (!ToolsForWizard.isHomeAddressDetailsComplete(mapsLocationDto)) {
                                detailsHomeAddressCostDisclaimer.setText(Wizard.HOME_ADDRESS_INCOMPLETE_COST_DISCLAIMER);
                            } else if (!Objects.equals(priceRangeDto.getHomeTo(), oldPriceRangeDto.getHomeTo())||
                                    !Objects.equals(priceRangeDto.getHomeFrom(), oldPriceRangeDto.getHomeFrom())||
                                    !Objects.equals(priceRangeDto.getClinicTo(), oldPriceRangeDto.getClinicTo())||
                                    !Objects.equals(priceRangeDto.getClinicFrom(), oldPriceRangeDto.getClinicFrom())) {
                                detailsHomeAddressCostDisclaimer.setText(Wizard.ASAP_FEE_HAS_BEEN_UPDATED);
                            }
                            popup.addCloseButton(true, false, () -> {});
                            // Home was offered before the lookup, but the new range has no home
                            // bounds while a clinic visit is still offered. The home check is
                            // cleared and the popup's Continue button stores the address and moves
                            // on as a clinic-only request.
                            if (isHomeVisitAvailableNow && priceRangeDto.getHomeTo() == null && priceRangeDto.getHomeFrom() == null && isClinicVisitAvailableAfter) {
                                detailsHomeCheck.checked(false);
                                detailsHomeCheck.setAlpha(false);
                                detailsClinicCheck.setAlpha(false);
                                popup.addContent(Wizard.ASAP_SEARCH_CLINIC_ONLY)
                                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                                            state.setHomeAddressDetails(mapsLocationDto);
                                            saveAppointmentDetailsCache();
                                            Doctors.locationUpdated(() -> {
                                                setHomeAddressFieldsVisibility(false);
                                                updatePriceRangeView(priceRangeDto);
                                                clearHomeFields();
                                            }, true);
                                            nextButtonClick();
                                            popup.close();
                                        })).show();
                            } else if (isClinicVisitAvailableNow && priceRangeDto.getClinicFrom() == null && priceRangeDto.getClinicTo() == null && isHomeVisitAvailableAfter){
                                detailsHomeCheck.setAlpha(false);
                                detailsClinicCheck.setAlpha(false);
                                detailsClinicCheck.checked(false);
                                popup.addContent(Wizard.ASAP_IS_UNAVAILABLE_IN_CURRENT_LOCATION).addButton(buttonHomeOk).show();
                            }
                            // These three calls run for every successful result, whether or not
                            // one of the popups above was shown.
                            proceedHomeAddressUpdating(mapsLocationDto);
                            updatePriceRangeView(priceRangeDto);
                            clearHomeFields();
                        }

                        @Override
                        public void error(com.belverex.language.Error error, String message, Map<String, Object> wrongFields) {
                            popup.setOnDismissAction(() -> hyperlink("home"))
                                    .addCloseButton(true)
                                    .addContent(Wizard.ASAP_SEARCH_NO_AVAILABLE_DOCTORS)
                                    .addButton(buttonHomeOk)
                                    .show();
                            clearHomeFields();
                        }
                    });
                } else {
                    clearHomeFields();
                    proceedHomeAddressUpdating(mapsLocationDto);
                }
            } else if (Objects.isNull(state.getProfileDto())) {
                clearHomeFields();
                state.setHomeAddressDetails(mapsLocationDto);
                saveAppointmentDetailsCache();
                handleAddressForHomeVisitOutOfRange();
            } else if (homeAddressDetailsComplete) {
                // Edit requests reuse the appointment's policy, patient and id; new requests use
                // the selected policy and patient with appointment id 0. Double.parseDouble throws
                // on a missing or non-numeric coordinate component.
                Doctors.loadDoctor(
                        state.getProfileDto().getProfileId(),
                        isEditRequest() ? state.getAppointment().getPatient().getPolicyId() : InsuranceDetails.getSelectedPolicyId(),
                        isEditRequest() ? state.getAppointment().getPatient().getPersonId() : InsuranceDetails.getSelectedPatientId(),
                        isEditRequest() ? state.getAppointment().getAppointmentId() : 0,
                        Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)),
                        Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)),
                        true,
                        profileDto -> {
                            clearHomeFields();
                            // The doctor reloaded for the new coordinates must still list the
                            // selected location id (the negated noneMatch means at least one
                            // match). If not, or if the reload fails, the address is kept but
                            // treated as out of the doctor's range.
                            if (profileDto != null && state.getSelectedLocation() != null && !profileDto.getLocations().stream().noneMatch(p -> p.getLocationId() == state.getSelectedLocation().getLocationId())) {
                                state.setProfileDto(profileDto);
                                // The selected location is looked up again in the reloaded
                                // profile, so it refers to the new profile's object.
                                state.setSelectedLocation(ToolsForDoctor.getClinicFromClinicId(state.getSelectedLocation().getLocationId(), state.getProfileDto()));
                                proceedHomeAddressUpdating(mapsLocationDto);
                            } else {
                                state.setHomeAddressDetails(mapsLocationDto);
                                saveAppointmentDetailsCache();
                                handleAddressForHomeVisitOutOfRange();
                            }
                        }, this::handleAddressForHomeVisitOutOfRange);
            } else {
                clearHomeFields();
                proceedHomeAddressUpdating(mapsLocationDto);
            }
        };

        // When an override is required, the flow runs as the callback of
        // DataLocation.overrideFromMapsDto rather than immediately.
        if (requiredOverrideFromMapsDto) {
            DataLocation.overrideFromMapsDto(mapsLocationDto, addressChosenFlow);
        } else {
            addressChosenFlow.run();
        }
    }

    /**
     * Dismissing the popup in any way returns home and refreshes the location.
     */
    private void handleAddressForHomeVisitOutOfRange() {
        CustomizablePopup
                .create()
                .addCloseButton(true)
                .addContent(MenusFonts.MESSAGE, com.belverex.language.Error.HOME_ADDRESS_IS_OUT_OF_DOCTOR_RANGE)
                .okButton(null)
                .setOnDismissAction(() -> {
                    hyperlink("home");
                    Doctors.locationUpdated(() -> {
                    }, true);
                })
                .show();
    }

    private void proceedHomeAddressUpdating(MapsLocationDto mapsLocationDto) {
        state.setHomeAddressSearched(true);
        state.setHomeAddressDetails(mapsLocationDto);

        boolean homeAddressDetailsComplete = ToolsForWizard.isHomeAddressDetailsComplete(mapsLocationDto);
        // For a complete address the coordinates become mandatory and the notes optional. For an
        // incomplete one only the notes are mandatory.
        detailsAddressLatitude.setMandatory(homeAddressDetailsComplete);
        detailsAddressLongitude.setMandatory(homeAddressDetailsComplete);
        detailsHomeAddressNotes.setMandatory(!homeAddressDetailsComplete);

        // New and proposed requests go to the appointment section; an incomplete address first
        // shows a warning and navigates only when it closes. Other edits fill the fields in place.
        if (!isEditRequest() || state.getAppointment().getStatus() == Status.PROPOSED) {
            if (homeAddressDetailsComplete) {
                hyperlink(SectionName.APPOINTMENT);
            } else {
                CustomizablePopup.create().addCloseButton(true).addContent(Wizard.HOME_ADDRESS_DETAILS_INCOMPLETE_WARNING)
                        .okButton(null)
                        .setOnCloseAction(() -> hyperlink(SectionName.APPOINTMENT))
                        .show();
            }
        } else {
            updateHomeAddressDetails();
        }
    }

    /**
     * Only the search button and the home detail fields are reset. Care-of, passport, contact and
     * notes fields are left as they are.
     */
    private void clearHomeFields() {
        detailsHomeAddressSearchButton.setValue(null);
        detailsHomeAddressFloor.clear();
        detailsAddressApartment.clear();
        detailsHomeAddressNotes.clear();
        detailsAddressLatitude.clear();
        detailsAddressLongitude.clear();
    }

    /**
     * This fills only empty fields, so values the user already entered are kept. The coordinates
     * are filled only when both components exist and either field is empty.
     */
    private void updateHomeAddressDetails() {
        if (state.isHomeAddressSearched() && Objects.nonNull(state.getHomeAddressDetails())) {
            MapsLocationDto mapsLocationDto = state.getHomeAddressDetails();
            if (StringUtils.isEmpty(detailsHomeAddressSearchButton.getValue())) {
                detailsHomeAddressSearchButton.setValue(mapsLocationDto.getTitle());
            }
            if (Objects.nonNull(mapsLocationDto.getComponents()) &&
                    mapsLocationDto.getComponents().containsKey(AddressComponentTypeEnum.LATITUDE) &&
                    mapsLocationDto.getComponents().containsKey(AddressComponentTypeEnum.LONGITUDE)) {
                if (Objects.isNull(detailsAddressLatitude.getValue()) || Objects.isNull(detailsAddressLongitude.getValue())) {
                    detailsAddressLatitude.setDouble(Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)));
                    detailsAddressLongitude.setDouble(Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)));
                }
            }
            saveAppointmentDetailsCache();
        }
    }

    /**
     * The fields are cleared before the cache is saved, so the stored draft holds the cleared
     * values.
     */
    public void redirectToDetailsToUpdateHomeAddress() {
        hyperlink(SectionName.APPOINTMENT);
        clearHomeFields();
        saveAppointmentDetailsCache();
    }

    private Runnable removePromoCodeClickAction() {
        return () -> {
            state.setPromoCodeDto(null);
            // The screen is redrawn so the removed promo code disappears at once.
            XVL.screen.update();
        };
    }

    private void configureDetailsCache() {
        appointmentDetailsCacheModel = new CacheModel(this::getAppointmentDetailsCacheKey);

        appointmentDetailsCacheModel.addString(() -> "details_care_of", () -> detailsCareOf.getValue(), text -> detailsCareOf.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_passport_number", () -> detailsPassportNumber.getValue(), text -> detailsPassportNumber.setValue(text));
        appointmentDetailsCacheModel.addString(
                () -> "details_passport_country",
                () -> detailsPassportCountry.getValue() == null ? null : detailsPassportCountry.getValue().name(),
                text -> detailsPassportCountry.setValue(Countries.of(text)));
        appointmentDetailsCacheModel.addString(
                () -> "details_passport_issue_date",
                () -> detailsPassportIssueDate.getValue() == null ? null : detailsPassportIssueDate.getValue().toString(),
                text -> detailsPassportIssueDate.setValue(LocalDate.parse(text)));
        appointmentDetailsCacheModel.addString(() -> "details_accommodation_address", () -> detailsAccommodationAddress.getValue(), text -> detailsAccommodationAddress.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_home_address", () -> detailsHomeAddress.getValue(), text -> detailsHomeAddress.setValue(text));
        // The phone country is applied 500 ms later, not during the restore. When Countries.of
        // yields null, the field is set to null.
        appointmentDetailsCacheModel.addString(
                () -> "details_phone_country",
                () -> detailsPhone.getSelectedCountry() == null ? null : detailsPhone.getSelectedCountry().name(),
                text -> XVL.device.schedule(500, () -> {
                    Countries countries = Countries.of(text);
                    detailsPhone.setValue(countries == null ? null : countries.name());
                }));
        appointmentDetailsCacheModel.addString(() -> "details_phone", () -> detailsPhone.getValue(), text -> detailsPhone.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_email", () -> detailsEmail.getValue(), text -> detailsEmail.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_notes", () -> detailsNotes.getValue(), text -> detailsNotes.setValue(text));
        // The searched address is stored as JSON of its map.
        appointmentDetailsCacheModel.addString(
                () -> "searched_home_address_details",
                () -> state.getHomeAddressDetails() == null ? null : XVL.formatter.generateJSON(state.getHomeAddressDetails().toMap()),
                text -> {
                    try {
                        Map map = (Map) XVL.formatter.parseJSON(text);
                        MapsLocationDto newLocationDto = new MapsLocationDto(map);
                        // City and state are restored only for new or proposed requests, when the
                        // stored country equals the current one and no search was made yet in this
                        // session.
                        if ((!isEditRequest() || state.getAppointment().getStatus() == Status.PROPOSED) &&
                                DataLocation.country() == newLocationDto.getCountry() && !state.isHomeAddressSearched()) {
                            state.setPatientCity(newLocationDto.getCity());
                            state.setPatientState(newLocationDto.getState());
                            if (isHomeVisitRequesting()) {
                                // The handler is given the address already in state, not the one
                                // parsed here, and forces a location override.
                                homeAddressChosenHandler(state.getHomeAddressDetails(), true);
                            }
                        }
                    } catch (Exception e) {
                        state.setHomeAddressDetails(null);
                        detailsHomeAddressSearchButton.setValue(null);
                    }
                });
        // A value already in the field wins over the cached one, for latitude and longitude alike.
        appointmentDetailsCacheModel.addString(() -> "details_latitude_address", () -> detailsAddressLatitude.getValue(), text -> detailsAddressLatitude.setValue(detailsAddressLatitude.getValue() != null ? detailsAddressLatitude.getValue() : text));
        appointmentDetailsCacheModel.addString(() -> "details_longitude_address", () -> detailsAddressLongitude.getValue(), text -> detailsAddressLongitude.setValue(detailsAddressLongitude.getValue() != null ? detailsAddressLongitude.getValue() : text));
        appointmentDetailsCacheModel.addString(() -> "details_floor_address", () -> detailsHomeAddressFloor.getValue(), text -> setUpHomeAddressDetailsFromDraft(detailsHomeAddressFloor::setValue, detailsHomeAddressFloor::getValue, text));
        appointmentDetailsCacheModel.addString(() -> "details_apartment_address", () -> detailsAddressApartment.getValue(), text -> setUpHomeAddressDetailsFromDraft(detailsAddressApartment::setValue, detailsAddressApartment::getValue, text));
        appointmentDetailsCacheModel.addString(() -> "details_address_notes", () -> detailsHomeAddressNotes.getValue(), text -> setUpHomeAddressDetailsFromDraft(detailsHomeAddressNotes::setValue, detailsHomeAddressNotes::getValue, text));
    }

    // Keeps the field's current value; the cached one is restored only when the stored address matches the request country.
    private<T> void setUpHomeAddressDetailsFromDraft(Consumer<T> setter, Supplier<T> getter, T parsedRestoredValue) {
        if (getter.get() == null) {
            if (isRequestCountryMatchStoredCountry()) {
                setter.accept(parsedRestoredValue);
            }
            return;
        }
        setter.accept(getter.get());
    }

    /**
     * This returns false when no address is stored. Edit requests compare with the appointment's
     * country, new ones with the current location country.
     */
    private boolean isRequestCountryMatchStoredCountry() {
        return Objects.nonNull(state.getHomeAddressDetails())  && ((isEditRequest() ? state.getAppointment().getAppointmentCountry() : DataLocation.country()) == state.getHomeAddressDetails().getCountry());
    }

    /**
     * Drafts are keyed per subscriber, so different subscribers never restore each other's
     * details.
     */
    private String getAppointmentDetailsCacheKey() {
        return "wizard_appointment_details_" + UserDetails.subscriberId();
    }

    private RadioField createFollowUpVisitRadioButton(
            Language.Dictionary dictionary,
            boolean value) {
        RadioField radioButton = new RadioField(dictionary, RadioExclusivity.FOLLOW_UP_VISIT);
        // updateInsurerState is called once here, and the handler it returns is what runs on each
        // click.
        radioButton.setOnClick(updateInsurerState(value, false));
        return radioButton;
    }

    /**
     * Builds the request lazily, so the state is read when the runnable runs, not when it is
     * created. Edit requests take the patient, country, policy and appointment id from the
     * existing appointment. Other requests use the current selection.
     */
    private Runnable updateInsurerState(boolean hasFollowUp, boolean checkFollowUpStatus) {
        return () -> {
            InsurerStateDto dto = new InsurerStateDto();
            dto.setPatientId(isEditRequest() ? state.getAppointment().getPatientId()
                    : InsuranceDetails.getSelectedPersonId());
            // Video visits use the user's country, other visits the doctor's
            Countries country = !isVideoAsapDoctor() && (state.getSelectedLocation() == null
                    || state.getSelectedLocation().getType() != LocationType.VIDEO_VISIT)
                    ? state.getProfileDto().getCountry() : UserDetails.getUsersCountry();
            dto.setCountry(isEditRequest() ? state.getAppointment().getAppointmentCountry() : country);
            dto.setSpecialty(getSelectedSpecialty());
            dto.setLocationType(defineLocationType());
            // ASAP doctors have no chosen slot, so the device's current time is combined with the
            // selected date.
            dto.setVisitDate(LocalDateTime.of(getSelectedLocalDate(),
                    !isVideoAsapDoctor() && !isOfflineAsapDoctor() ? state.getSelectedTime()
                            : XVL.device.getCurrentTime()));
            dto.setHasFollowUp(hasFollowUp);
            if (isEditRequest()) {
                dto.setAppointmentId(state.getAppointment().getAppointmentId());
            }
            RestController.getClientActiveStatus(isEditRequest() ? state.getAppointment().getPatient().getPolicyId()
                    : InsuranceDetails.getSelectedPolicyId(), dto, response -> {
                state.setActiveState(response.getChunkStatus());
                state.setInsurerState(response);
                // The follow-up status is fetched only when asked for and the company has a
                // non-zero follow-up window. Otherwise the follow-up section is left as it was.
                if (checkFollowUpStatus && InsuranceDetails.company().getFollowUpWindowLength() != 0) {
                    getNextVisitFollowUpStatus(dto, () -> {
                        showFollowUpSection(state.getIsFollowUpAvailable());
                        XVL.screen.update();
                    });
                }
            });
        };
    }

    /**
     * ASAP doctors have no selected location, so their type is fixed here. Other doctors must
     * already have a selected location.
     */
    private LocationType defineLocationType() {
        if (isVideoAsapDoctor()) {
            return LocationType.VIDEO_VISIT;
        }
        if (isOfflineAsapDoctor()) {
            return LocationType.CLINIC_VISIT;
        }
        return state.getSelectedLocation().getType();
    }

    /**
     * Keeps at least one of the two checks ticked. If both end up cleared, type 1 re-ticks home
     * and shows the address fields, and type 2 re-ticks clinic. Any other value only refreshes the
     * panel.
     */
    private void flipCheck(int type) {
        if (type == 1 && !detailsClinicCheck.isChecked() && !detailsHomeCheck.isChecked()) {
            detailsHomeCheck.checked(true);
            setHomeAddressFieldsVisibility(true);
        } else if (type == 2 && !detailsClinicCheck.isChecked() && !detailsHomeCheck.isChecked()) {
            detailsClinicCheck.checked(true);
        }

        detailsFields.update();
    }

    private void doctorInfoPanel() {
        doctorInfoPanel = (Group) new Group().setParent(this);
        WidthLimitedGroup group = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN).setParent(doctorInfoPanel);
        doctorInfoCard = new DoctorInfoWrapper(group.content());
        createSectionSeparator(group.content(), -1);
    }

    private Group createDetailsCoverageGroup() {
        Group group = new Group();

        detailsCoverageText = new TextField(Wizard.PAY_BY_MYSELF);
        detailsEditCoverageButton = new ButtonField(CommonInfo.EDIT, ButtonField.ButtonStyle.WHITE);
        detailsEditCoverageButton.setIdentifier("edit-coverage-button");
        detailsEditCoverageButton.setOnClick(editCoverageClick());
        detailsEditCoverageButton.setTextAlignment(BaseStyle.Horizontally.TRAILING);
        detailsEditCoverageButton.setAccessibility(CaseInfo.EDIT_COVERAGE);
        detailsCoverageDisclaimerButton = new Button();
        detailsCoverageDisclaimerButton.setOnClick(() -> Dialog.create(Wizard.EDIT_COVERAGE_DISCLAIMER)
                .font(AccountFonts.FIELD_SIMPLE_TEXT));
        detailsCoverageDisclaimerButton.setIdentifier("edit-coverage-disclaimer-button");
        new Image().setResource(Icons.ICON_INFO_DISCLAIMER).setParent(detailsCoverageDisclaimerButton);

        // The text and edit button widths are measured when layout runs, so they follow the
        // current text. The flex gap pushes the edit button to the trailing edge, and the
        // disclaimer icon is fixed at 24 px.
        detailsCoverageText.setParent(group, (width, height) ->
                BaseGroup.Measurements.flexHeightWithWidth(detailsCoverageText.calculateWidth(), Unit.PX));
        detailsCoverageDisclaimerButton.setParent(group, BaseGroup.Measurements.flexHeightWithWidth(24, Unit.PX));
        group.addFlexGap();
        detailsEditCoverageButton.setParent(group, (width, height) ->
                BaseGroup.Measurements.flexHeightWithWidth(detailsEditCoverageButton.calculateWidth(), Unit.PX));

        return group;
    }

    private Runnable editCoverageClick() {
        return () -> {
            AccountManagementSharedState.getInstance().setFlowType(FlowTypeEnum.WIZARD);
            // The add-coverage popup opens only with at most two policies, not exactly two when
            // the flow started as private, and a non-corporate selected policy. For example, 1
            // policy opens add-coverage, 2 policies started as private open the list, and 3
            // policies always open the list.
            if (InsuranceDetails.getSortedPolicies().size() <= 2
                    && !(InsuranceDetails.getSortedPolicies().size() == 2 && state.isStartedAsPrivate())
                    && !InsuranceDetails.isCorporatePolicy(getSelectedPolicy())) {
                AccountManagementController.show(AccountManagementViewModeEnum.ADD_COVERAGE_POPUP, this);
            } else {
                PolicyListState.getInstance().setPolicySelectCallback(
                        ToolsForWizard.coverageSelectionHandler(this::afterCoverageSelectionAction));
                AccountManagementController.show(AccountManagementViewModeEnum.POLICY_LIST_POPUP, this);
            }
        };
    }

    /**
     * Runs once locations are reloaded. The selected location is looked up again in the profile so
     * state holds the current object. If the lookup finds nothing, the old one is kept and the
     * mismatch is caught by validateChangedCoverage.
     */
    private void afterCoverageSelectionAction() {
        Doctors.locationUpdated(() -> {
            if (state.getSelectedLocation() != null) {
                LocationDto location = ToolsForDoctor.getClinicFromClinicId(
                        state.getSelectedLocation().getLocationId(), state.getProfileDto());
                if (location != null) {
                    state.setSelectedLocation(location);
                }
            }
            hyperlink(SectionName.APPOINTMENT);
            clearPromoCodeSection();
            state.setShouldRedraw(true);
            state.setShouldRemindFinishYourWizard(true);
            MixpanelEvents.isSendEvent = true;
            validateChangedCoverage(() -> {});
        });
    }

    private void setupDoctorCardElementsVisibility(DoctorCardContextProvider provider) {
        // The countdown is hidden during the first test.
        provider.setElementRule(DoctorCardElements.COUNTDOWN, RuleType.VISIBLE,
                () -> ! state.isFirstTest());
    }

    // FIRSTPAGE FOR CASES
    private void firstPageForCS() {
        dateTimeController = new DateTimeControllerForWizard(this);
        // Created fully transparent, inset 10 px from the edges and placed 10 px below the top
        // bar.
        firstPageCS = (ReviewAndApproveForWizard) new ReviewAndApproveForWizard(dateTimeController,
                getSelectedSpecialty())
                .setFrame(10, TopNavigationBar.height() + 10, -10, -10)
                .setAlpha(0)
                .setParent(this);

        firstPageCS.setNextButtonClick(this::nextButtonClick);
    }

    /**
     * groups must hold at least three entries, for today, tomorrow and the day after, in that
     * order. detailsFields and summaryFields must be built before this call, or their slots stay
     * null.
     */
    private void createScreenTabs(Group[] groups) {
        sections[TabNumberEnum.TAB_TODAY.ordinal()] = groups[0];
        sections[TabNumberEnum.TAB_TOMORROW.ordinal()] = groups[1];
        sections[TabNumberEnum.TAB_DAYAFTER.ordinal()] = groups[2];
        sections[TabNumberEnum.TAB_APPOINTMENT.ordinal()] = detailsFields;
        sections[TabNumberEnum.TAB_SUMMARY.ordinal()] = summaryFields;
    }

    private void registerActionHandlers() {
        // paymentComponentGroup can still be null if the payment page was never built. The profile
        // id is reset to 0 together with the profile.
        NotificationCenter.register(Notifications.USER_CHANGED, () -> {
            state.setShouldClearFields(true);
            if (paymentComponentGroup != null) {
                paymentComponentGroup.clearFields();
            }
            state.setProfileDto(null);
            state.setLastProfileId(0);
        });
        NotificationCenter.register(Notifications.PERSON_CHANGED,
                () -> InsuranceDetails.getFullNamePatientLatin(InsuranceDetails.person()));
        NotificationCenter.register(CasesActions.OPEN_CASES_APP_ON_WIZARD, () -> state.setCasesAppOpened(true));
        NotificationCenter.register(CasesActions.UPDATE_ACTIVE_STATE_ON_WIZARD, () -> updateActiveState(dto -> {}));
        NotificationCenter.register(DisableConfirmRequestButtonAction.class,
                this::disableConfirmRequestButtonHandler);
        NotificationCenter.register(DisableDeviceTestButtonAction.class,
                this::disableDeviceTestButtonHandler);
        NotificationCenter.register(WizardActions.CLOSE_COVERAGE_DIALOG, this::coverageChangedHandler);
        NotificationCenter.register(Notifications.USER_LOCATION_CHANGED, this::userLocationChangedHandler);
        NotificationCenter.register(WizardActions.CS_OFFER_CREATED, () -> state.setShouldClearFields(true));
    }

    private void coverageChangedHandler() {
        // Patient selection is scheduled 100 ms later, and only from the callback that
        // validateChangedCoverage runs.
        validateChangedCoverage(() -> XVL.device.schedule(100, patientSelectionClickAction(true)));
    }

    private Runnable patientSelectionClickAction(boolean isSelectPatient) {
        return () -> {
            AccountManagementSharedState.getInstance().setFlowType(FlowTypeEnum.WIZARD);

            // For offline ASAP doctors the price range is refreshed before the coverage change is
            // applied.
            Runnable incomingAction = () -> {
                if (isOfflineAsapDoctor()) {
                    updatePriceRangeForAsap();
                }

                state.setCoverageAdded(isSelectPatient);
                afterCoverageSelectionAction();
                updateDoctorInfoPanel(isFirstPage(), ToolsForDoctor.getDoctorDayOffset(state.getProfileDto()));
            };
            // A policy with nobody on it sends the user to add a patient first. Otherwise the
            // existing patients are listed and the same follow-up action runs after a pick.
            if (CollectionUtils.isEmpty(InsuranceDetails.policyPeople(InsuranceDetails.policy(), true))) {
                AccountManagementController.AddPatientViewBuilder builder = AccountManagementController
                        .addPatientViewBuilder(this).incomingAction(incomingAction).someoneElse();
                // In direct clinic mode the incoming action is set again to the add-patient
                // state's own action.
                if (DirectClinicState.getInstance().isDirectClinicMode()) {
                    builder.incomingAction(AddPatientDetailsState.getInstance().getIncomingAction());
                }
                builder.show();
            } else {
                PatientListState.getInstance().setAfterAction(incomingAction);
                PatientListState.getInstance().setType(PatientDetailsViewModeEnum.WIZARD_SELECT_PATIENT);
                AccountManagementController.show(AccountManagementViewModeEnum.PATIENT_LIST_POPUP, this);
            }
        };
    }

    /**
     * Returns without a request when there is no suggested country, or when an edited appointment
     * lacks either coordinate. The load flag is cleared before the call and set back on error, so
     * a later call can load the price again.
     */
    private void updatePriceRangeForAsap() {
        OfflineAsapRequestParamDto dto = getOfflineAsapRequestData(false);

        if (dto.getSuggestedCountry() == null
                || (isEditRequest() && (!ToolsForWizard.isCoordinateSet(state.getAppointment().getLatitude())
                || !ToolsForWizard.isCoordinateSet(state.getAppointment().getLongitude())))) {
            return;
        }

        state.setNeedToLoadAsapPrice(false);
        RestController.getOfflineAsapPriceRange(dto, new RestController.Callback<ProfilePriceRangeDto>() {
            @Override
            public void result(ProfilePriceRangeDto dto) {
                state.setFollowUpStatusLoaded(false);
                updatePriceRangeView(dto);
                XVL.screen.update();
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> params) {
                // Any error leaves the wizard for home behind a persistent popup. NOT_FOUND is
                // shown as "no available doctors" and any other error is shown as is.
                hyperlink("home");
                state.setNeedToLoadAsapPrice(true);
                CustomizablePopup.create().makePersistent()
                        .setFontToAllContent(MenusFonts.MESSAGE)
                        .okButton(() -> Popup.dismissAll(true))
                        .addContent(error == com.belverex.language.Error.NOT_FOUND
                                ? Wizard.ASAP_SEARCH_NO_AVAILABLE_DOCTORS : error).show();
            }
        });
    }

    /**
     * The checks run in order, and the first failing one stops the rest. validCoverage is run only
     * for a user who is not insured. For insured users the last step is an asynchronous
     * active-state check, which shows the mismatch popup unless the profile is shown to B2B2C, the
     * policy is valid on the selected date, the doctor is available then and the chunk status is
     * not blocked.
     */
    private void validateChangedCoverage(Runnable validCoverage) {
        if (state.getSelectedLocation() != null && ToolsForDoctor.getClinicFromClinicId(
                state.getSelectedLocation().getLocationId(), state.getProfileDto()) == null) {
            showInvalidUserPopup();
            return;
        }
        // The && binds tighter than ||, so this reads as (new request for an offline ASAP doctor
        // with no entry under -2) or (video ASAP doctor with no entry under -1). There is no
        // return here, so the checks below still run after the popup.
        if (!isEditRequest() && isOfflineAsapDoctor() && !Doctors.mapDoctors.containsKey(-2)
                || isVideoAsapDoctor() && !Doctors.mapDoctors.containsKey(-1)) {
            showInvalidUserPopup();
        }
        if (!InsuranceDetails.insured()) {
            validCoverage.run();
            showFollowUpSection(false);
            return;
        }
        if ((isVideoLocation() || isVideoAsapDoctor())
                && InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists()) {
            DataLocation.showNeedLocationForVideoPopup(this);
            hyperlink("home");
            return;
        }
        Consumer<CommonInsurerStateResponseDto> updateState = dto -> {
            if (state.getProfileDto().getShowToB2B2C() && !ToolsForDoctor.isPolicyNotValidOnDate(
                    XVL.device.getCurrentDate(getSelectedDate())) && validDoctorOnDate()
                    && !ToolsForInsurance.isBlockedStatus(dto.getChunkStatus())) {
                return;
            }
            showInvalidUserPopup();
        };
        state.setFollowUpStatusLoaded(false);
        updateActiveState(updateState, false);
    }

    private void showInvalidUserPopup() {
        hyperlink("home");
        ToolsForDoctor.createCoverageMismatchDialog();
    }

    private boolean validDoctorOnDate() {
        // ASAP doctors skip the per-date availability check.
        return isVideoAsapDoctor() || isOfflineAsapDoctor()
                || ToolsForDoctor.locationAvailableOnDate(state.getProfileDto(),
                getSelectedDate(), state.getSelectedLocation(), getSelectedSpecialty());
    }

    /**
     * The cached details are saved after clearing, so the cache no longer holds the old
     * appointment or home address.
     */
    private void userLocationChangedHandler() {
        state.setAppointment(null);
        clearHomeFields();
        state.setHomeAddressDetails(null);
        saveAppointmentDetailsCache();
    }

    private int getTopOffset() {
        // The time page reserves 104 px at the top; other pages use no offset.
        return isTimePage() ? 104 : 0;
    }

    private boolean isTimePage() {
        return state.getPageNumberEnum() == PageNumberEnum.APPOINTMENT_TIME;
    }

    public void setAppointmentActionsPanel(AppointmentActionsPanel appointmentActionsPanel) {
        this.appointmentActionsPanel = appointmentActionsPanel;
    }

    public void createProposalForCsAction(Page parent) {
        state.setSelectedLocation(firstPageCS.getLocationVisit());
        state.setSelectedTime(getAppointmentTimestamp().toLocalTime());
        state.setChangedAppointmentFeeNet(firstPageCS.getDoctorFeeVisit());
        state.setChangedAppointmentFeeGross(firstPageCS.getFeeVisit());
        // If the case already has an active group for this location type, only an "unavailable"
        // popup is shown and no proposal is made.
        if (ToolsForAppointment.isCaseHasActiveGroupForWizard(state.getSelectedLocation().getType())) {
            CustomizablePopup.create(state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT
                    ? Wizard.VIDEO_ASAP_IS_UNAVAILABLE : Wizard.OFFLINE_ASAP_IS_UNAVAILABLE)
                    .addCloseButton(true)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                    .show();
        } else if (InsuranceDetails.person() == null) {
            // With no person selected, a patient is added first and the proposal follows as the
            // incoming action.
            AccountManagementController.addPatientViewBuilder(parent).incomingAction(this::proposalButtonAction).show();
        } else {
            proposalButtonAction();
        }
    }

    /**
     * Only PREPAYMENT and PAY_UNDER_INSURER lead on to a dialog, fetched by message id, whose
     * confirmation creates the proposal. An invalid time or any other invalid active state does
     * nothing. A null translation reruns this whole method, which fetches the message again.
     */
    public void proposalButtonAction() {
        if (!sectionValidTime() || !validByActiveState(state.getActiveState())
                || (state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER)) {
            if (state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                    || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER) {
                RestController.translatedString(state.getInsurerState().getMessageId(), dto -> {
                    if (dto != null) {
                        if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.CALL_ASSISTANCE_FROM_DIALOG)) {
                            Dialog.create(dto.getText())
                                    .confirmation(BeneficiaryType.PRIVATE, this::createProposalAppointment)
                                    .auxButton(Support.CONTACT_US,
                                            InsuranceDetails.companyPreference(CompanyPreferenceEnum.USE_AIR_DOCTOR_ASSISTANCE)
                                                    ? InsuranceDetails::callBelveRex
                                                    : InsuranceDetails::callAssistance)
                                    .makeHTML();
                        } else {
                            Dialog.create(dto.getText(), InsuranceDetails.getFullPatientsName(InsuranceDetails.person()))
                                    .confirmation(CommonInfo.OK, this::createProposalAppointment).makeHTML();
                        }
                    } else {
                        proposalButtonAction();
                    }
                });
            }
        } else {
            createProposalAppointment();
        }
    }

    /**
     * Needs a selected person and location. The specialty comes from the doctor filter, not from
     * getSelectedSpecialty. When the attachment size check fails, nothing is saved.
     */
    private void createProposalAppointment() {
        AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
        setupAppointmentTime(appointmentPostDto);
        appointmentPostDto.setLocationId(state.getSelectedLocation().getLocationId());
        appointmentPostDto.setProfileId(state.getProfileDto().getProfileId());
        appointmentPostDto.setStatus(Status.PROPOSED);
        appointmentPostDto.setSpeciality(FilterDoctors.getInstance().getState().getCommonFilterState().getCategory());
        appointmentPostDto.setAppointmentFeeNet(state.getChangedAppointmentFeeNet());
        appointmentPostDto.setPatientId(InsuranceDetails.person().getPersonId());
        appointmentPostDto.setCareOf(detailsCareOf.getValue());
        appointmentPostDto.setPhone(detailsPhone.getValue());
        if (AttachmentUtils.isSizeLimitExceed(appointmentPostDto.getPhotos())) {
            return;
        }
        saveAppointment(appointmentPostDto, false, null);
    }

    /**
     * Returns false for every blocked status. When the policy is invalid for the selected date, it
     * returns false without showing a dialog.
     */
    public boolean validByActiveState(ChunkStatusEnum cse) {
        if (ToolsForInsurance.isBlockedStatus(cse)) {
            if (isPolicyNotValidByDate(getSelectedLocalDate())) {
                return false;
            }
            if (ChunkStatusEnum.HIDE == cse) {
                Dialog.create(Wizard.HIDE_WARNING_MESSAGE);
            } else if (ChunkStatusEnum.ASSISTANCE == cse) {
                getAssistanceMessage();
            } else {
                // The warning text is fetched asynchronously, so the dialog appears after this
                // method has already returned false.
                RestController.translatedString(state.getInsurerState().getMessageId(), content -> {
                    // Uses the insured person's first name when one is set, otherwise the user's
                    // own.
                    String currentUserName = InsuranceDetails.person() == null
                            ? UserDetails.firstName() : InsuranceDetails.person().getFirstName();
                    Dialog.create(content.getText(), currentUserName,
                            InsuranceDetails.getCountryForAppointment(isVideoDoctor(), state.getProfileDto().getCountry()),
                            InsuranceDetails.getCurrentCompanyNameWithDistributorIfExist());
                });
            }
            return false;
        }
        return true;
    }

    public void copyFromAppointmentButtonAction() {
        List<AppointmentGetDto> futureAppointments = new ArrayList<>();
        for (AppointmentGetDto appointment : UserDetails.appointments()) {
            // Keeps only appointments that are not PROPOSED and are scheduled strictly after the
            // current device time.
            if (!appointment.getStatus().equals(Status.PROPOSED) && appointment.getScheduledLocalTimestamp().isAfter(XVL.device.getCurrentDateTime(0))) {
                futureAppointments.add(appointment);
            }
        }
        if (futureAppointments.isEmpty()) {
            Dialog.create(Wizard.CS_NO_APPOINTMENTS_TO_COPY);
        } else {
            showPatientAppointmentsPopup(futureAppointments);
        }
    }

    private void showPatientAppointmentsPopup(List<AppointmentGetDto> futureAppointments) {
        CustomizablePopup popup = CustomizablePopup.create()
                .setTitle(Ticketing.PATIENT_APPOINTMENTS)
                .setSize(CustomizablePopup.Sizes.LARGE)
                .addCloseButton(true);
        Scroll content = (Scroll) new Scroll().setFrame(20f, 50f, -20f, -50f)
                .setBorder(XVL.Colors.AD_BLUE);
        // Sorted descending by scheduled time, so the latest appointment is listed first.
        futureAppointments.sort((o1, o2) -> o2.getScheduledTimestamp().compareTo(o1.getScheduledTimestamp()));
        // This is the running top offset of each button. Each button is 30 high and the next
        // starts 35 lower, e.g. 5, 40 and 75 for three appointments.
        int mainVarToReFrame = 5;
        for (AppointmentGetDto appointment : futureAppointments) {
            double calculateAppointmentSum = ToolsForAppointment.calculateAppointmentSum(appointment, appointment.getExtras());
            Button button = (Button) new Button().setOnClick(() -> {
                        setValuesFromPreviousAppointment(appointment);
                        popup.close();
                    })
                    .setRadius(5).setBackground(XVL.Colors.AD_GREEN)
                    .setFrame(10F, mainVarToReFrame, -10F, 30)
                    .setParent(content);
            String optionString = XVL.formatter.format(
                    "{0}: {1} {2}, {3} {4}",
                    appointment.getProfileDetails().getPseudonym(),
                    XVL.formatter.fromDate(appointment.getScheduledTimestamp().toLocalDate(), BaseFormatter.DateFormat.FULL),
                    XVL.formatter.fromTime(appointment.getScheduledTimestamp().toLocalTime()),
                    calculateAppointmentSum,
                    appointment.getAppointmentCurrency().name());
            new Label().setText(optionString)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.TITLE_EXTRA_CHARGES)
                    .setFrame(10f, 5f, 0f, 20f)
                    .setParent(button);
            mainVarToReFrame += 35;
        }
        int finalMainVarToReFrame = mainVarToReFrame;
        // The area size is the offset after the last button (110 for three appointments), so the
        // scroll covers every button.
        content.setAreaSize(finalMainVarToReFrame);
        popup.addContent(content, 200f).show();
    }

    private void topNavigationBar() {
        toolbar = TopNavigationBar.create(this, Wizard.CONFIRM_REQUEST, false, true).menu();
    }

    private void saveAppointmentDetailsCache() {
        // Customer support sessions never write the cache.
        if (User.isCustomerSupport()) {
            return;
        }
        // The timestamp is written before saving so that restoreAppointmentDetailsCache can check
        // expiry.
        XVL.config.set("last_cache_timestamp", XVL.device.getCurrentDateTime(0).toString());
        appointmentDetailsCacheModel.saveCache();
    }

    private void clearCacheWhenUserWasChangedOnHome() {
        // The flag is reset to 0 after clearing, so the cache is cleared once per patient change.
        if (XVL.config.integer("patient_was_changed") == 1) {
            state.setShouldClearFields(true);
            appointmentDetailsCacheModel.clearCache();
            XVL.config.set("patient_was_changed", 0);
        }
    }

    private void restoreAppointmentDetailsCache(boolean doNotAllowToRestoreData) {
        if (!StringUtils.isEmpty(XVL.config.string("last_cache_timestamp"))) {
            // Expired when saved time plus the configured minutes is before now. For example, a
            // save at 10:00 with 30 minutes expires after 10:30.
            if (LocalDateTime.parse(XVL.config.string("last_cache_timestamp"))
                    .plusMinutes(SysParam.getMinutesToExpireWizardSecondPageCache())
                    .isBefore(XVL.device.getCurrentDateTime(0))) {
                // Clearing the timestamp makes later restores skip this block until the next save.
                XVL.config.set("last_cache_timestamp", null);
                appointmentDetailsCacheModel.clearCache();
                return;
            }
            // Restores only on the APPOINTMENT section, never for customer support, and not when
            // the caller forbids it.
            if (SectionName.APPOINTMENT == state.getSection() && !doNotAllowToRestoreData && !User.isCustomerSupport()) {
                appointmentDetailsCacheModel.restoreCache();
            }
        }
    }

    private Group[] threeDays() {
        Group[] timeScrollGroups = new Group[3];
        timeGroup = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.BORDER).setBorderColor(null).setParent(this);
        createSectionSeparator(timeGroup.content(), -2);
        for (int i = 0; i < 3; i++) {
            moreLocationLabels[i] = new MoreLocationLabel();
            timeClinics[i] = new ArrayList<>();
            // Each day radio spans one third of the width, e.g. tab 1 runs from 33.3% to 66.7%.
            float coeffStart = 100f * i / 3;
            float coeffEnd = 100f * (i + 1) / 3;
            timeRadios[i] = (Radio) new Radio().setGroup(RadioExclusivity.DATE).setOnClick(this::hyperlinkBetweenDays)
                    .setFrame(coeffStart, 0F, 0F, 0F, coeffEnd, 0F, 0F, 31F)
                    .setParent(timeGroup.content()).setIdentifier("day-button-" + i)
                    .setBackground(XVL.Colors.WHITE);
            timeRadioLabels[i] = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(WizardFonts.TIME_RADIO_LABEL)
                    .setParent(timeRadios[i]);
            // A 1-wide divider on the left edge separates the second and third tabs from their
            // neighbour.
            if (i != 0) {
                new View().setBackground(XVL.Colors.BORDER_LIGHT_GRAY)
                        .setFrame(0, 0f, 0, 0f, 0, 1f, 100, 0f)
                        .setParent(timeRadios[i]);
            }
            // Only the third tab carries the calendar icon.
            if (i == 2) {
                defineCalendar(i);
            }
            createView(i, timeRadios[i]);
            // Each day's scroll group starts one full page width to the right, below the toolbar,
            // the top offset and the 31-high radio row.
            timeScrollGroups[i] = (Group) new Group().setBackground(XVL.Colors.FIELDS_BACKGROUND)
                    .setFrame(100, 0, 0, TopNavigationBar.height() + getTopOffset() + 32,
                            200, 0, 100, 0)
                    .setParent(this);
            timeScrolls[i] = (TimeScroll) new TimeScroll(i).setDirection(BaseScroll.Direction.VERTICAL)
                    .setParent(timeScrollGroups[i]);
            timeLimiters[i] = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN).setParent(timeScrolls[i]);
            calendarInfoGroup[i] = createCalendarInfoGroup(i);
        }
        return timeScrollGroups;
    }

    private void defineCalendar(int i) {
        calendar = new Image().setResource(Icons.CALENDAR_DOCTOR_CARD_DARK_BLUE)
                .setCheckedResource(Icons.CALENDAR_DOCTOR_CARD);

        (redefineCalendar = () -> {
            timeRadioLabels[i].setAlpha(true);
            if (state.isNextVisitAvailable()) {
                timeRadioLabels[i].setAlignment(BaseStyle.Horizontally.LEFT).setFrame(41f, 0f, 0f, 0f, 100f, 0f, 100f, 0f);
                calendar.setParent(timeRadios[i]);
                // With a second-visit date chosen, the icon sits left of a visible date label.
                // Without one, the icon is centred and the label is hidden.
                if (state.getSelectedCustomDoctorsLocalDateSecondVisit() != null) {
                    calendar.setFrame(40, -22f, 0f, 6f, 40, -2f, 100, -6f);
                } else {
                    calendar.setFrame(50, -10f, 0f, 6f, 50, 10f, 100, -6f);
                    timeRadioLabels[i].setAlpha(false);
                }
            } else {
                calendar.setParent(null);
                timeRadioLabels[i].setAlignment(BaseStyle.Horizontally.CENTER).setFrame(0f, 0f, 0f, 0f);
            }
        }).run();
    }

    private Group createCalendarInfoGroup(int i) {
        Group group = (Group) new Group().setAlignment(MainAxisAlignment.LEFT_CENTER)
                .setPositioning(BaseGroup.Measurements.Positioning.ROW)
                .setBackground(XVL.Colors.WHITE)
                .setParent(timeLimiters[i].content());
        new Image().setResource(Icons.ICON_INFO_HOLIDAY)
                .setParent(group, BaseGroup.Measurements.fixed(20f, 20f)
                        .setBeforeMargin(8f)
                        .setAfterMargin(6f));
        new Label().setText(Wizard.HOLIDAYS_INFO_LABEL)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(WizardFonts.HOLIDAY_LABEL)
                .setParent(group, BaseGroup.Measurements.flex());
        return group;
    }

    private void createView(int i, Radio radio) {
        new View() {
            @Override
            protected BaseView.State onState(BaseView.State state, boolean reload) {
                // The highlight's alpha follows the reload flag.
                setAlpha(reload);
                return state;
            }
        }.setBackground(XVL.Colors.BUTTON_LIGHT_BLUE_TEXT)
                .setAlpha(0f)
                .setFrame(0f, i != 0 ? 1f : 0, 100f, -2f, 100f, 0f, 103f, 0f)
                .setParent(radio)
                .bringToFront();
    }

    private void createSectionSeparator(Group group, float valueWidth) {
        new View().setParent(group).setBackground(XVL.Colors.BORDER_LIGHT_GRAY)
                .setFrame(0f, 0f, 100f, valueWidth, 100f, 0f, 100f, 0f);
    }

    private String extractDateLabel(int i, int dayOffset) {
        // On the third tab with a next visit available, the label shows the chosen second-visit
        // date, or ANY_DATE if none is chosen yet.
        if (i == 2 && state.isNextVisitAvailable()) {
            if (state.getSelectedCustomDoctorsLocalDateSecondVisit() == null) {
                return XVL.formatter.format(Wizard.ANY_DATE);
            }
            return XVL.formatter.fromDate(state.getSelectedCustomDoctorsLocalDateSecondVisit(), BaseFormatter.DateFormat.DAY_MONTH);
        } else if (i == 0) {
            return XVL.formatter.format(DoctorsListInfo.TODAY);
        } else {
            return XVL.formatter.fromDate(XVL.device.getCurrentDate(i + dayOffset), BaseFormatter.DateFormat.DAY_MONTH);
        }
    }

    private boolean isSkipBack() {
        // True off the time page. On PATIENT_DETAILS it also requires a request in progress and
        // neither ASAP doctor nor an edit.
        return state.getPageNumberEnum() != PageNumberEnum.APPOINTMENT_TIME
                && (state.getPageNumberEnum() != PageNumberEnum.PATIENT_DETAILS || isRequesting())
                && (state.getPageNumberEnum() != PageNumberEnum.PATIENT_DETAILS || !isVideoAsapDoctor() && !isOfflineAsapDoctor() && !isEditRequest());
    }

    private boolean isRequesting() {
        // True for new requests, and for edits only while the appointment is REQUESTED or
        // PROPOSED.
        return !isEditRequest() || (state.getAppointment().getStatus() == Status.REQUESTED
                || state.getAppointment().getStatus() == Status.PROPOSED);
    }

    private void backClick() {
        MixpanelEvents.isSendEvent = true;
        state.setShouldRemindFinishYourWizard(true);
        if (state.getSection() == SectionName.SUMMARY) {
            hyperlink(SectionName.APPOINTMENT);
        } else {
            hyperlinkToTime();
        }
    }

    static public void hyperlink(Page page, AppointmentGetDto dto) {
        if (dto.getStatus() == Status.REQUESTED || dto.getStatus() == Status.PROPOSED) {
            // Pending appointments open on the day tab matching their distance from today
            switch (dto.getScheduledTimestamp().toLocalDate().toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay()) {
                case 2 -> hyperlink(page, SectionName.DAYAFTER, dto);
                case 1 -> hyperlink(page, SectionName.TOMORROW, dto);
                // Any other day distance, including past dates or more than two days ahead, falls
                // back to TODAY.
                default -> hyperlink(page, SectionName.TODAY, dto);
            }

        } else {
            hyperlink(page, SectionName.APPOINTMENT, dto);
        }
    }

    static public void hyperlink(Page page, SectionName section, AppointmentGetDto dto) {
        page.hyperlink("wizard&page=" + section + "&appointment=" + dto.getAppointmentId());
    }

    static public void hyperlink(Page page, SectionName section, String doctor) {
        page.hyperlink("wizard&page=" + section + "&doctor=" + doctor);
    }

    private void hyperlink(SectionName section) {
        if (isEditRequest()) {
            hyperlink(this, section, state.getAppointment());
        } else {
            hyperlink(this, section, getProfileIdForUrl());
        }
    }

    public void hyperlinkBetweenDays() {
        MixpanelEvents.isSendEvent = true;
        SectionName sectionNameToHyperlink = getSectionNameToHyperlink();

        // Editing an appointment that is not PROPOSED navigates directly, without doctor
        // pre-validation.
        if (isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED) {
            hyperlink(sectionNameToHyperlink);
        } else {
            // For non-support users, choosing the third tab with a next visit available opens the
            // date picker instead of navigating.
            if (!User.isCustomerSupport() && state.isNextVisitAvailable() && sectionNameToHyperlink == SectionName.DAYAFTER) {
                showPopupDateSelection();
            } else {
                ToolsForDoctor.preValidateDoctorOrderForWizard(this,
                        state.getProfileDto(),
                        sectionNameToHyperlink,
                        WizardState.getInstance().getUrl() != null && WizardState.getInstance().getUrl().containsKey("clinic-id") ?
                                Integer.parseInt(WizardState.getInstance().getUrl().get("clinic-id")) : 0,
                        state.getSelectedCustomDoctorsLocalDateSecondVisit() != null ?
                                state.getSelectedCustomDoctorsLocalDateSecondVisit()
                                        .plusDays(ToolsForDoctor.getDoctorDayOffset(state.getProfileDto())) : null);
            }
        }
    }

    public void hyperlinkToTime() {
        SectionName sectionNameToHyperlink = getSectionNameToHyperlink();
        if (!isEditRequest()) {
            // Pre-validation runs only for new requests; edits skip it. Navigation always happens
            // below.
            ToolsForDoctor.preValidateDoctorOrderForWizard(this,
                    state.getProfileDto(),
                    sectionNameToHyperlink,
                    WizardState.getInstance().getUrl() != null && WizardState.getInstance().getUrl().containsKey("clinic-id") ?
                            Integer.parseInt(WizardState.getInstance().getUrl().get("clinic-id")) : 0,
                    state.getSelectedCustomDoctorsLocalDateSecondVisit());
        }
        // The promo code section is cleared before leaving the current section.
        clearPromoCodeSection();
        hyperlink(sectionNameToHyperlink);
    }

    private SectionName getSectionNameToHyperlink() {
        // Checked from the third tab down, so the third wins if several report checked. With none
        // checked, TODAY is returned.
        if (timeRadios[2].isChecked()) {
            return SectionName.DAYAFTER;
        } else if (timeRadios[1].isChecked()) {
            return SectionName.TOMORROW;
        } else {
            return SectionName.TODAY;
        }
    }

    public int getSelectedDate() {
        // Returns 2, 1 or 0, matching the ordinals of TAB_DAYAFTER, TAB_TOMORROW and TAB_TODAY.
        if (timeRadios[2].isChecked()) {
            return 2;
        } else if (timeRadios[1].isChecked()) {
            return 1;
        }
        return 0;
    }

    private LocalDate getSelectedLocalDate() {
        // A profile id of -1 always resolves to today's date.
        if (state.getProfileDto().getProfileId() == -1) {
            return XVL.device.getCurrentDate(0);
        } else {
            if (User.isCustomerSupport()) {
                if (!isEditRequest()) {
                    // Customer support creating a new appointment takes the date chosen on its
                    // first page; editing uses the appointment's own date.
                    return firstPageCS.getDateChoseProfile();
                } else {
                    return state.getAppointment().getScheduledLocalTimestamp().toLocalDate();
                }

            } else {
                // The custom second-visit date replaces the day-after date only when one is
                // available and selected.
                if (getSelectedDate() == TabNumberEnum.TAB_DAYAFTER.ordinal() && nextVisitAvailableAndDateSelected()) {
                    return state.getSelectedCustomDoctorsLocalDateSecondVisit();
                }
                return XVL.device.getCurrentDate(getSelectedDate());
            }
        }
    }

    public InsurancePolicyDto getSelectedPolicy() {
        return InsuranceDetails.policy();
    }

    private Language.Dictionary getLongPrefix(ProfilePrefix prefix) {
        switch (prefix) {
            // DR and PROF share the same long prefix; any other value except CLINIC gets
            // NONE_LONG_PREFIX.
            case DR, PROF:
                return ProfileInfo.DOCTOR_LONG_PREFIX;
            case CLINIC:
                return AppointmentInfo.LONG_PREFIX_CLINIC;
            default:
                return ProfileInfo.NONE_LONG_PREFIX;
        }
    }

    private void nextButtonClick() {
        // Set on every click before any branch runs, including the branches that return early.
        MixpanelEvents.isSendEvent = true;

        // Applies when customer support edits an existing profile (id other than -1) on a
        // non-local policy and the appointment is not yet scheduled. The check does not stop this
        // method. The switch below runs whatever the outcome, and the callback only moves to the
        // time section.
        if (User.isCustomerSupport() && !InsuranceDetails.isLocalPolicy() && state.getProfileDto().getProfileId() != -1
                && isEditRequest() && !(state.getAppointment().getStatus() == Status.APPOINTMENT_SCHEDULED)) {
            firstPageCS.validateTime(() -> hyperlinkToTime());
        }

        switch (state.getSection()) {
            case TODAY:
            case TOMORROW:
            case DAYAFTER:
                if (User.isCustomerSupport()) {
                    // Copies the customer-support first-page choices into the state first, because
                    // every check below reads them from the state.
                    state.setProfileDto(firstPageCS.getProfileVisit());
                    state.setSelectedLocation(firstPageCS.getLocationVisit());
                    state.setSelectedTime(getAppointmentTimestamp().toLocalTime());
                    state.setChangedAppointmentFeeNet(firstPageCS.getDoctorFeeVisit());
                    state.setChangedAppointmentFeeGross(firstPageCS.getFeeVisit());

                    // Blocks the click only when the doctor is outside available hours and the
                    // case has an active group for this location type.
                    if (ToolsForDoctor.isOutsideAvailableHours(state.getProfileDto(), state.getSelectedLocation(), getSelectedTimestamp(), getSelectedSpecialty())
                            && ToolsForAppointment.isCaseHasActiveGroupForWizard(getSelectedLocationType())) {
                        Dialog.create(AppointmentInfoV1.UNAVAILABLE_DOCTOR_WARNING);
                        return;
                    }
                }

                if (!sectionValidTime()) {
                    return;
                }

                // A home visit outside the validation country is refused outright, unless the case
                // is retroactive. A clinic visit in another country only warns and can continue.
                if (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.HOME_VISIT &&
                        state.getProfileDto().getCountry() != getCountryForF2fVisitValidation() && !CasesUtils.isSelectedRetroactiveCase()) {
                    Dialog.create(Wizard.CAN_NOT_PROVIDE_IN_THIS_COUNTRY, getLongPrefix(state.getProfileDto().getPrefix()),
                            state.getProfileDto().getCountry());
                    return;
                }

                // Runs once updateActiveState has refreshed the active state.
                Consumer<CommonInsurerStateResponseDto> nextClickAfterTestConsumer = insurer -> {
                    if (state.getActiveState() != null) {
                        MixpanelSuperProperty.PAYMENT_STATUS.set(MixpanelAnalytics.Utils.formatValue(state.getActiveState().name()));
                    }
                    // Recomputes the price with the off-hours excess before the follow-up check,
                    // because that check reads getPriceByDateAndTime.
                    setExcessBySelectedPrice(isOffHours());
                    boolean followUpAvailable = ToolsForAppointment.isFollowUpAvailable(LocalDateTime.of(getSelectedLocalDate(), state.getSelectedTime()), state.getPriceByDateAndTime());
                    // The click advances only when the policy is valid and one of these holds: a
                    // retroactive case, an available follow-up, or an acceptable active state.
                    // Otherwise nothing further happens here.
                    if ((CasesUtils.isSelectedRetroactiveCase() || followUpAvailable || validByActiveState(state.getActiveState())) && isPolicyValid()) {
                        // Holds the subscriber id that last saw the controlled-substances dialog,
                        // or 0. For example, with a stored 0 and subscriber 42, the dialog shows
                        // and 42 is stored, so the next click skips it. Subscriber 57 would see it
                        // again.
                        int userSeeControlledSubstances = XVL.config.integer("user_see_controlled_substances");

                        Runnable onSuccess = () -> {
                            if (state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT) {
                                // The prescription warning takes precedence and records nothing,
                                // so the controlled-substances dialog can still appear on a later
                                // click.
                                if (!ToolsForDoctor.isPrescriptionForCurrentSubscriber(state.getProfileDto())) {
                                    Dialog.create(Wizard.PRESCRIPTION_WARNING)
                                            .resource(StatusImages.PREHOME_ALERT)
                                            .confirmation(CommonInfo.OK, () -> hyperlink(SectionName.APPOINTMENT));
                                } else if (userSeeControlledSubstances == 0 || userSeeControlledSubstances != UserDetails.subscriberId()) {
                                    Dialog.create(Wizard.CONTROLLED_SUBSTANCES_PRESCRIPTION)
                                            .resource(StatusImages.PREHOME_ALERT)
                                            .confirmation(CommonInfo.PROCEED, () -> hyperlink(SectionName.APPOINTMENT));
                                    XVL.config.set("user_see_controlled_substances", UserDetails.subscriberId());
                                } else {
                                    hyperlink(SectionName.APPOINTMENT);
                                }
                            } else {
                                hyperlink(SectionName.APPOINTMENT);
                            }
                        };
                        List<AppointmentType> asapTypes = state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT
                                ? ToolsForAppointment.VIDEO_ASAP_TYPES
                                : ToolsForAppointment.OFFLINE_ASAP_TYPES;

                        // Customer support only, and never on edit: the extended-ASAP popup
                        // applies when the first-page location kind (video or not) matches the
                        // ASAP set in use. Continue runs onSuccess directly, so the insurer and
                        // payment messages below are skipped. Cancel does nothing.
                        if (User.isCustomerSupport()
                                && ToolsForAppointment.isCaseHasActiveGroupForWizard(state.getSelectedLocation().getType())
                                && ToolsForAppointment.isActiveGroupWasExtended(asapTypes)
                                && firstPageCS.getLocationVisit() != null
                                && (firstPageCS.getLocationVisit().getType() == LocationType.VIDEO_VISIT && asapTypes.contains(AppointmentType.VIDEO_VISIT)
                                || firstPageCS.getLocationVisit().getType() != LocationType.VIDEO_VISIT && !asapTypes.contains(AppointmentType.VIDEO_VISIT))
                                && !isEditRequest()) {
                            CustomizablePopup.createHtml(Wizard.ASAP_ALREADY_EXTENDED)
                                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, onSuccess), true)
                                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                                    }), true).show();
                            return;
                        }
                        // The insurer message is shown before switching to private use. Confirming
                        // it switches and then proceeds. With no translated text, the switch
                        // happens without a dialog.
                        if (InsuranceDetails.insured() && state.getActiveState() == ChunkStatusEnum.PAY && !followUpAvailable) {
                            RestController.translatedString(state.getInsurerState().getMessageId(), t -> {
                                Runnable runnable = () -> {
                                    ToolsForInsurance.switchToPrivateUse();
                                    onSuccess.run();
                                };
                                if (t != null) {
                                    Dialog.create(t.getText())
                                            .confirmation(runnable);
                                } else {
                                    runnable.run();
                                }
                            });
                        } else if ((state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                                || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER) && !followUpAvailable) {
                            // When this company preference is set, no payment message is shown at
                            // this step.
                            if (!InsuranceDetails.companyPreference(CompanyPreferenceEnum.SHOW_WARNING_BY_CATEGORY_CLICK)) {
                                RestController.translatedString(state.getInsurerState().getMessageId(), t -> {
                                    int showPaymentMessage = XVL.config.integer("SHOW_PAYMENT_MESSAGE");
                                    // Under PREPAYMENT, any non-empty text is shown. Under
                                    // PAY_UNDER_INSURER, a SHOW_PAYMENT_MESSAGE value equal to the
                                    // current policy id suppresses it.
                                    if (StringUtils.isNotEmpty(t.getText()) && (state.getActiveState() != ChunkStatusEnum.PAY_UNDER_INSURER || showPaymentMessage != InsuranceDetails.policy().getPolicyId())) {
                                        handlePaymentMessage(onSuccess, t.getText());
                                    } else {
                                        onSuccess.run();
                                    }
                                });
                            } else {
                                onSuccess.run();
                            }
                        } else if (sectionValidTime()) {
                            onSuccess.run();
                        }
                    }
                };

                if (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.CLINIC_VISIT && state.getProfileDto().getCountry() != getCountryForF2fVisitValidation()) {
                    Dialog.create(Wizard.LOCATED_IN_ANOTHER_COUNTRY, getLongPrefix(state.getProfileDto().getPrefix()),
                                    state.getProfileDto().getCountry())
                            .confirmation(CommonInfo.OK, () -> {
                                // Follow-up status is marked as not loaded before the refresh, so
                                // the consumer sees a fresh value.
                                state.setFollowUpStatusLoaded(false);
                                updateActiveState(nextClickAfterTestConsumer, false);
                            });
                } else {
                    state.setFollowUpStatusLoaded(false);
                    updateActiveState(nextClickAfterTestConsumer, false);
                }
                break;
            case APPOINTMENT:

                // A new ASAP request needs a known country, from the device location or from the
                // ASAP_LOCATION_COUNTRY config.
                if (!isEditRequest() && (isOfflineAsapDoctor() || isVideoAsapDoctor()) && DataLocation.country() == null
                        && StringUtils.isEmpty(XVL.config.string("ASAP_LOCATION_COUNTRY"))) {
                    final CustomizablePopup popup = CustomizablePopup.create(Wizard.ASAP_IS_UNAVAILABLE_IN_CURRENT_LOCATION);
                    popup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> Popup.dismiss(popup)))
                            .addCloseButton(true)
                            .show();
                    return;
                }

                // Camera and microphone permission is asked of non-forced-token, non-support users
                // for video visits or new profiles (id -1), never on edit. After a second denial
                // nothing happens.
                if (!User.isTokenForced() && !User.isCustomerSupport() && (isVideoLocation()
                        || state.getProfileDto().getProfileId() == -1) && !isEditRequest()) {
                    XVL.conference.permissionsGranted(permissionsGranted -> {
                        MixpanelEvents.permission(permissionsGranted, MixpanelSuperProperty.CAMERA, MixpanelSuperProperty.MICROPHONE);
                        if (permissionsGranted) {
                            patientDetailsNextClickHandler();
                        } else {
                            ToolsForAppointment.showVideoAndMicPermissionsPopup(this,
                                    () -> XVL.conference.permissionsGranted(newPermissionsGranted -> {
                                        if (newPermissionsGranted) {
                                            patientDetailsNextClickHandler();
                                        }
                                    }));
                        }
                    });
                } else if (shouldTestDevice()) {
                    // A device that already passed the audio and video check skips the test.
                    if (DeviceTest.isVideoAndAudioCheck()) {
                        patientDetailsNextClickHandler();
                        return;
                    }
                    // The first test and the repeat tests are reported as separate analytics
                    // events.
                    if (state.isFirstTest()) {
                        XVL.device.analyticsFirebaseEvent("WIZARD_FIRST_DEVICE_TEST_CLICK");
                        state.setFirstTest(false);
                    } else {
                        XVL.device.analyticsFirebaseEvent("WIZARD_TEST_AGAIN_CLICK");
                    }
                    devicesTest.run();
                } else {
                    patientDetailsNextClickHandler();
                }
                break;
            // Any other section goes straight to the summary.
            default:
                hyperlink(SectionName.SUMMARY);
                break;
        }
    }

    /**
     * excess is the off-hours flag and selects the off-hours price.
     */
    private void setExcessBySelectedPrice(boolean excess) {
        state.setPriceByDateAndTime(ToolsForDoctor.getPriceByDateAndTime(state.getSelectedLocation(),
                getSelectedLocalDate(), excess, getSelectedSpecialty()));
    }

    /**
     * Details are validated before the active state is refreshed. Routing to the summary happens
     * only inside the refresh callback.
     */
    private void patientDetailsNextClickHandler() {
        if (sectionValidDetails()) {
            XVL.device.analyticsFirebaseEvent("next_click_wizard_ok");
            updateActiveState(insurer -> {
                setGeneralAppointmentState();

                paymentComponentGroup.setDefaultPaymentMethod();

                if (state.getActiveState() != null) {
                    MixpanelSuperProperty.PAYMENT_STATUS.set(MixpanelAnalytics.Utils.formatValue(state.getActiveState().name()));
                }
                // Language data is reported only for a new profile (id -1).
                boolean isFirstTime = state.getProfileDto() != null && state.getProfileDto().getProfileId() == -1;
                // The first person in UserDetails.people() is read only when an insured person
                // exists, so that list must not be empty then.
                MixpanelEvents.wizardDetailsCompleted(MixpanelAnalytics.Utils.getSourcePage(state.getUrl()), ToolsForDoctor.getSpeciality(InsuranceDetails.person()),
                        MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), state.getSelectedLocation(), state.getAppointment(), getSelectedLocationTypes()),
                        InsuranceDetails.person() != null && UserDetails.people().get(0).getPersonId() == InsuranceDetails.person().getPersonId(),
                        detailsPhotos.getPhotos().size(),
                        MixpanelAnalytics.Utils.getFormType(state.getProfileDto(), state.getSelectedLocation(), state.getAppointment(), getSelectedLocationTypes()), state.getProposedPhoneCountryCode(),
                        detailsPhone.getSelectedCountry().code(), isFirstTime ? ToolsForWizard.getPreselectedLanguages() : null,
                        isFirstTime ? languageSection.getSpokenLanguages() : null,
                        Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(), getSelectedSpecialty())));
                // On edit, the insurance of the appointment decides. Otherwise the current
                // insurance decides.
                if (state.getActiveState() == ChunkStatusEnum.PAY
                        && ((isEditRequest() && InsuranceDetails.insured(state.getAppointment())) || !isEditRequest() && InsuranceDetails.insured())) {
                    RestController.translatedString(state.getInsurerState().getMessageId(), t -> handlePaymentMessage(() -> {
                        ToolsForInsurance.switchToPrivateUse();
                        // Details are validated again after the switch to private use before the
                        // summary opens.
                        if (sectionValidDetails()) {
                            hyperlink(SectionName.SUMMARY);
                        }
                    }, t.getText()));
                } else if (!validByActiveState(state.getActiveState())) {
                } else if ((state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                        || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER) && !isEditRequest()) {
                    RestController.translatedString(state.getInsurerState().getMessageId(), t -> {
                        if (t == null || StringUtils.isEmpty(t.getText())) {
                            hyperlink(SectionName.SUMMARY);
                        } else {
                            // On confirmation the state is refreshed again and the "no follow-up"
                            // option is checked.
                            handlePaymentMessage(() -> {
                                updateActiveState(insurerCe -> hyperlink(SectionName.SUMMARY), false);
                                radioNoFollowUpVisit.checked(true);
                            }, t.getText());
                        }
                    });
                } else {
                    hyperlink(SectionName.SUMMARY);
                }
            });
        } else {
            XVL.device.analyticsFirebaseEvent("next_click_wizard_error");
        }
    }

    /**
     * Only TURNED_ON counts as selected. Any other preference leaves the option unchecked.
     */
    private void setupNotificationsGroup() {
        notificationChannelsField.setSelectedOption(NotificationKey.WHATSAPP, UserDetails.getWhatsAppNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
        notificationChannelsField.setSelectedOption(NotificationKey.EMAIL, UserDetails.getEmailNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
        notificationChannelsField.setSelectedOption(NotificationKey.SMS, UserDetails.getSmsNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
    }

    /**
     * The SMS disclaimer is always hidden here. The channel group shows only when several channels
     * are available.
     */
    private void setupNotificationCheckboxesVisibility() {
        detailsSmsRestartDisclaimerText.setAlpha(false);
        notificationChannelsField.setAlpha(NotificationsUtils.isMultiNotificationsOptionAvailable());
    }

    /**
     * SMS has no disabled rule here. Its visibility is handled in updateSmsOption.
     */
    public void setElementsDisabled() {
        notificationChannelsField.getOption(NotificationKey.WHATSAPP).setDisabled(UserDetails.getWhatsAppNotificationPreference() == ContactMethodPreferenceEnum.DISABLED);
        notificationChannelsField.getOption(NotificationKey.EMAIL).setDisabled(UserDetails.getEmailNotificationPreference() == ContactMethodPreferenceEnum.DISABLED);
    }

    /**
     * SMS is offered only for US and Canadian phone numbers. The panel update applies the
     * visibility change.
     */
    private void updateSmsOption() {
        Countries selectedCountry = detailsPhone.getSelectedCountry();
        notificationChannelsField.setOptionVisible(NotificationKey.SMS,
                selectedCountry == Countries.US || selectedCountry == Countries.CA);

        detailsFields.update();
    }

    /**
     * The device test runs only for forced-token, non-support users on platforms other than
     * Android and iOS, and only for video.
     */
    private boolean shouldTestDevice() {
        return User.isTokenForced() && XVL.device.platform() != BaseDevice.Platform.ANDROID
                && XVL.device.platform() != BaseDevice.Platform.IOS && !User.isCustomerSupport()
                && (isVideoAsapDoctor() || (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT));
    }

    /**
     * Returns null when both clinic and home apply or when no single type can be told.
     */
    private LocationType getSelectedLocationTypes() {
        if (isVideoAsapDoctor()) {
            return LocationType.VIDEO_VISIT;
        }
        if (!isOfflineAsapDoctor()) {
            if (state.getSelectedLocation() != null) {
                return state.getSelectedLocation().getType();
            }
            return null;
        }

        Set<LocationType> selectedFilters = FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet();
        // When both checkboxes are visible, they decide. Clinic wins over home, and a filter
        // naming exactly one type is the fallback.
        if (detailsClinicCheck.getAlpha() == 1 && detailsHomeCheck.getAlpha() == 1) {
            if (detailsClinicCheck.isChecked() && detailsHomeCheck.isChecked()) {
                return null;
            }
            if (detailsClinicCheck.isChecked() || (CollectionUtils.isNotEmpty(selectedFilters) && selectedFilters.size() == 1 && selectedFilters.contains(LocationType.CLINIC_VISIT))) {
                return LocationType.CLINIC_VISIT;
            }
            if (detailsHomeCheck.isChecked() || (CollectionUtils.isNotEmpty(selectedFilters) && selectedFilters.size() == 1 && selectedFilters.contains(LocationType.HOME_VISIT))) {
                return LocationType.HOME_VISIT;
            }
            return null;
        }
        // On edit, the type comes from the appointment's origin. Anything that is neither
        // both-ASAP nor clinic-ASAP counts as home.
        if (isEditRequest() && isOfflineAsapDoctor()) {
            AppointmentOriginEnum appointmentOrigin = state.getAppointment().getAppointmentOrigin();
            if (AppointmentOriginEnum.isBothAsapTotal(appointmentOrigin)) {
                return null;
            } else if (AppointmentOriginEnum.isClinicAsapTotal(appointmentOrigin)) {
                return LocationType.CLINIC_VISIT;
            } else {
                return LocationType.HOME_VISIT;
            }
        }
        // A one-element array, because the lambda below cannot assign a local variable.
        final LocationType[] selectedLocationType = {null};
        FilterDoctors.getInstance().getFilteredProfiles()
                .stream()
                .map(ProfileDto::getLocations)
                .flatMap(Collection::stream)
                .filter(dto -> selectedFilters.contains(dto.getType()) && dto.getStatus() == LocationStatus.ENABLED)
                .collect(Collectors.groupingBy(LocationDto::getType))
                .entrySet().stream()
                .filter(clinicAndHomeLocations -> {
                    // A type is picked only with at least two enabled locations in the selected
                    // filters and a "from" price for that type.
                    if (clinicAndHomeLocations.getValue().size() < 2) {
                        return false;
                    }
                    if (state.getPriceRangeDto() != null) {
                        final ProfilePriceRangeDto priceRange = state.getPriceRangeDto();
                        if (clinicAndHomeLocations.getKey() == LocationType.CLINIC_VISIT) {
                            return priceRange.getClinicFrom() != null;
                        }
                        if (clinicAndHomeLocations.getKey() == LocationType.HOME_VISIT) {
                            return priceRange.getHomeFrom() != null;
                        }
                    }
                    // Without a price range no type qualifies, so the method returns null.
                    return false;
                })
                .findFirst()
                .ifPresent(clinicAndHomeLocations -> selectedLocationType[0] = clinicAndHomeLocations.getKey());
        return selectedLocationType[0];
    }

    /**
     * On edit, payment shows only for PROPOSED appointments. It is never shown when the "yes"
     * follow-up option is checked.
     */
    private boolean isPaymentSectionVisible() {
        final boolean isPaymentMethodRequired = User.isCustomerSupport() || isSkipCreditCardBackup();
        return !isRadioYesFollowUpVisitChecked()
                && ToolsForWizard.isPaymentTabVisible(state.getProfileDto(), state.getActiveState(), isPaymentMethodRequired,
                PromoCodeUtils.isUnlimitedFullDiscount(state.getPromoCodeDto()), isExcessApplicable())
                && !(isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED);
    }

    private boolean needToPay() {
        // Choosing a follow-up visit never requires payment here, whatever the excess or chunk
        // status.
        if (isRadioYesFollowUpVisitChecked()) {
            return false;
        }

        ChunkStatusEnum activeState = state.getActiveState();
        // When editing an appointment that is no longer PROPOSED, the chunk status stored on that
        // appointment decides payment instead of the wizard's current active state.
        ChunkStatusEnum cse = isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED
                ? state.getAppointment().getChunkStatus()
                : activeState;
        return ToolsForWizard.needToPay(isExcessApplicable(), cse);
    }

    private boolean isExcessApplicable() {
        ProfileDto profileDto = state.getProfileDto();
        Category selectedSpecialty = getSelectedSpecialty();
        if (ToolsForDoctor.isVideoAsapDoctor(profileDto)) {
            return ToolsForDoctor.isExcessForVideoAsapProfileExists(selectedSpecialty);
        }
        if (ToolsForDoctor.isOfflineAsapDoctor(profileDto)) {
            return ToolsForDoctor.isExcessForF2fAsapProfileExists(selectedSpecialty);
        }
        // For doctors that are neither video nor offline ASAP, excess applies only when the price
        // for the chosen date and time is positive.
        return state.getPriceByDateAndTime() > 0;
    }

    private void setGeneralAppointmentState() {
        GeneralAppointmentSharedContext instance = GeneralAppointmentSharedContext.getInstance();
        setLocationAndProfileForGeneralAppointmentState(instance);
        instance.setSelectedSpeciality(getSelectedSpecialty());
        instance.setSelectedPolicy(getSelectedPolicy());
        instance.setActiveState(state.getActiveState());
        // The excess flag is set for any non-zero price, while isExcessApplicable requires a
        // positive one.
        instance.setPatientHasExcess(state.getPriceByDateAndTime() != 0);
        instance.setConvertedFee(state.getConvertedFee());
        instance.setFollowUpSelected(isRadioYesFollowUpVisitChecked());
        instance.setPriceByDateAndTime(state.getPriceByDateAndTime());
        instance.setAppointment(state.getAppointment());
        instance.setSelectedInsurerPackageId(getPackageFromAppointment());
    }

    private void setLocationAndProfileForGeneralAppointmentState(GeneralAppointmentSharedContext context) {
        if (isVideoAsapDoctor()) {
            // Video ASAP takes the location suggested for the chosen specialty, and the profile is
            // resolved from that clinic.
            int suggestedMaxVideoAsapLocationId = Doctors.suggestedMaxVideoAsapLocationId(getSelectedSpecialty());
            context.setSelectedLocationId(suggestedMaxVideoAsapLocationId);
            context.setProfile(ToolsForDoctor.getDoctorFromClinicId(suggestedMaxVideoAsapLocationId));
            context.setSelectedLocationType(getSelectedLocationType());
        } else if (isOfflineAsapDoctor() && state.getPriceRangeDto() != null) {
            LocationType locationTypeForF2FRequest = getLocationTypeForF2FRequest();
            // With no resolvable visit type the context keeps whatever location, profile and type
            // it already held.
            if (locationTypeForF2FRequest == null) {
                return;
            }
            int suggestedMaxOfflineAsapLocationId = Doctors.suggestedMaxOfflineAsapLocationId(state.getPriceRangeDto(),
                    locationTypeForF2FRequest);
            context.setSelectedLocationId(suggestedMaxOfflineAsapLocationId);
            context.setProfile(ToolsForDoctor.getDoctorFromClinicId(suggestedMaxOfflineAsapLocationId));
            context.setSelectedLocationType(locationTypeForF2FRequest);
        } else {
            // Without a selected location the id falls back to 0.
            context.setSelectedLocationId(Optional.ofNullable(state.getSelectedLocation())
                    .map(LocationDto::getLocationId).orElse(0));
            context.setProfile(state.getProfileDto());
            context.setSelectedLocationType(getSelectedLocationType());
        }
    }

    private LocationType getLocationTypeForF2FRequest() {
        if (isOfflineAsapDoctor()) {
            if (ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST)) {
                if (detailsClinicCheck.isChecked() && detailsHomeCheck.isChecked()) {
                    // With both visit types checked, the type with the higher upper price bound
                    // wins; on a tie the clinic visit is used.
                    if (state.getPriceRangeDto().getHomeTo() > state.getPriceRangeDto().getClinicTo()) {
                        return LocationType.HOME_VISIT;
                    }
                    return LocationType.CLINIC_VISIT;
                }
                if (detailsHomeCheck.isChecked()) {
                    return LocationType.HOME_VISIT;
                }
                if (detailsClinicCheck.isChecked()) {
                    return LocationType.CLINIC_VISIT;
                }
            } else if (ToolsForWizard.isSingleHomeAsapAvailable()) {
                return LocationType.HOME_VISIT;
            } else if (ToolsForWizard.isSingleClinicAsapAvailable()) {
                return LocationType.CLINIC_VISIT;
            }
        }
        return null;
    }

    /**
     * Card input is validated first, then the card itself, then the appointment is submitted;
     * failed input re-enables submit.
     */
    private void validateCardInput(Status status) {
        paymentComponentGroup
                .validateCardInput(() -> paymentComponentGroup.validateCreditCard(() -> submitAppointmentAction(status)),
                        () -> setDisableSubmitButton(false));
    }

    private Countries getCountryForF2fVisitValidation() {
        // Edits check against the appointment's own country; new requests check against the
        // current data location.
        return isEditRequest()
                ? state.getAppointment().getAppointmentCountry()
                : DataLocation.country();
    }

    private static void handlePaymentMessage(Runnable runnable, String message) {
        int personId = InsuranceDetails.person().getPersonId();
        String firstNamePatientLatin = InsuranceDetails.getFirstNamePatientLatin(InsuranceDetails.person());
        // The payment popup appears when this person still needs the warning or the company
        // preference forces it; otherwise the action runs at once.
        if (ShowPaymentDialogState.needToShowPaymentWarning(personId)
                || InsuranceDetails.companyPreference(CompanyPreferenceEnum.NO_SHOW_LIMIT_FOR_PAY_UNDER_INSURER_DIALOG)) {
            ToolsForInsurance.paymentPopupHandler(runnable, message, firstNamePatientLatin);
        } else {
            runnable.run();
        }
    }

    private boolean needUseNewCard() {
        return paymentComponentGroup.needUseNewCard();
    }

    private void getAssistanceMessage() {
        // Package type 0 is used when there is no appointment yet.
        int packageType = state.getAppointment() == null ? 0 : state.getAppointment().getPatient().getPackageType();
        RestController.translatedString(state.getInsurerState().getMessageId(), dto -> {
            Dialog dialog = Dialog.create(dto.getText(), InsuranceDetails.person().getFirstName(),
                    InsuranceDetails.getCountryForAppointment(state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT, state.getProfileDto().getCountry()),
                    InsuranceDetails.getCurrentCompanyNameWithDistributorIfExist(), InsuranceDetails.localizeCompany(CompanyMessageEnum.ASSISTANCE_COMPANY_NAME, packageType), InsuranceDetails.company().getAssistancePhone())
                    .makeHTML();
            if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.CALL_ASSISTANCE_FROM_DIALOG)) {
                dialog.confirmation(InsuranceDetails.localizeCompany(CompanyMessageEnum.ASSISTANCE_CALL_COMPANY, packageType),
                        InsuranceDetails.companyPreference(CompanyPreferenceEnum.USE_AIR_DOCTOR_ASSISTANCE) ? () -> hyperlink("contact-center") : InsuranceDetails::callAssistance);
            }
        });
    }

    private boolean sectionValidTime() {
        // Profiles with id -1 or -2 need no selected time and skip all checks below.
        if (state.getProfileDto().getProfileId() == -1 || state.getProfileDto().getProfileId() == -2) {
            return true;
        }

        // A missing time blocks new requests and edits of REQUESTED or PROPOSED appointments;
        // edits in other statuses may go on without one.
        if (state.getSelectedTime() == null && (!isEditRequest() || state.getAppointment().getStatus() == Status.REQUESTED
                || state.getAppointment().getStatus() == Status.PROPOSED)) {
            Dialog.create(Wizard.MISSING_DATA_APPOINTMENT_TIME).then(() -> {
                // The same-day, next-day and day-after sections do not jump to the time picker
                // after the dialog.
                if (state.getSection() != SectionName.TODAY && state.getSection() != SectionName.TOMORROW && state.getSection() != SectionName.DAYAFTER) {
                    hyperlinkToTime();
                }
            });
            return false;
        }
        if (state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT && InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists()) {
            DataLocation.showNeedLocationForVideoPopup(this);
            return false;
        }
        return true;
    }

    private boolean sectionValidDetails() {

        // A follow-up answer is required only when follow-up is offered and its title is fully
        // visible.
        if (state.getIsFollowUpAvailable() && detailsFollowUpTitle.getAlpha() == 1 && !radioNoFollowUpVisit.isChecked()
                && !radioYesFollowUpVisit.isChecked()) {
            detailsFields.scrollTo(radioNoFollowUpVisit);
            return false;
        }

        if (!InsuranceDetails.validatePerson(InsuranceDetails.person())) {
            // An incomplete person opens the patient editor, which retries the next-button flow
            // when it finishes.
            AccountManagementController.addPatientViewBuilder(this).person(InsuranceDetails.person()).incomingAction(() -> nextButtonClick()).show();
            return false;
        }

        if (!detailsFields.validate()) {
            detailsFields.showError();
            moveToInvalidDetailsSection();
            return false;
        }
        return true;
    }

    public void moveToInvalidDetailsSection() {
        if (state.getSection() != SectionName.APPOINTMENT) {
            hyperlink(SectionName.APPOINTMENT);
            // The delay gives the section change time to complete before focus moves to the first
            // invalid field.
            XVL.device.schedule(500, detailsFields::focusOnInvalid);
        } else {
            detailsFields.focusOnInvalid();
        }
    }

    private boolean validRetroactiveAppointment() {
        return sectionValidDetails() && validDateRetroactiveAppointment();
    }

    private boolean validDateRetroactiveAppointment() {
        if (InsuranceDetails.policy() == null) {
            return true;
        }
        InsurancePolicyDto dto = InsuranceDetails.policy();
        int toEpochDay = getSelectedLocalDate().toEpochDay();
        // Both policy bounds are inclusive; with a start day of 19000 and an end day of 19010, a
        // visit on day 19010 passes.
        if (dto.getStartDate().toEpochDay() <= toEpochDay
                && toEpochDay <= dto.getEndDate().toEpochDay()) {
            return true;
        }
        // Yes restarts confirmation with CS_OFFER; No only closes the dialog. This method returns
        // false either way.
        Dialog.create(CaseInfo.CHOSEN_DATE_OUTSIDE)
                .confirmation(CommonInfo.YES, () -> doAppointmentConfirmation(Status.CS_OFFER))
                .auxButton(CommonInfo.NO, null);
        return false;
    }

    private boolean isPolicyValid() {
        InsurancePolicyDto selectedPolicy = getSelectedPolicy();
        // With no selected policy or with third-party validation, coverage dates are not checked
        // here.
        if (selectedPolicy == null || InsuranceDetails.companyPreference(CompanyPreferenceEnum.EXISTS_THIRD_PARTY_VALIDATION)) {
            return true;
        }
        int toEpochDay = getSelectedLocalDate().toEpochDay();
        // An uncovered date blocks only while the active state is SHOW_BLOCK and the cases module
        // does not waive the check.
        if (!isSkipCheck()
                && (selectedPolicy.getStartDate().toEpochDay() > toEpochDay
                        || toEpochDay > selectedPolicy.getEndDate().toEpochDay())
                && state.getActiveState() == ChunkStatusEnum.SHOW_BLOCK) {
            Dialog.create(Wizard.BLOCKING_NOT_COVERED_ON_THAT_DATE).resource(Pictures.ELEMENT_WIZARD_ALERT);
            return false;
        }
        return true;
    }

    private boolean isSkipCheck() {
        // The cases module waives the date check when no case is selected or the case is a
        // retroactive appointment.
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES && (CasesState.getInstance().getSelectedCase() == null
                || CasesState.getInstance().getSelectedCase().getSubType() == CaseSubType.RETROACTIVE_APPOINTMENT);
    }

    private void doAppointmentConfirmation(Status status) {
        // Submit is disabled and the confirmation flag reset before validation;
        // submitAppointmentAction later derives the button state from that flag.
        setDisableSubmitButton(true);
        state.setConfirmationDone(false);
        if (sectionValidTime() && sectionValidDetails()) {
            if (!isPolicyValid()) {
                Dialog.create(Wizard.BLOCKING_NOT_COVERED_ON_THAT_DATE).resource(Pictures.ELEMENT_WIZARD_ALERT);
            } else if (isPaymentSectionVisible()) {
                // A wallet payment goes straight to the payment component and skips card
                // validation.
                if (paymentComponentGroup.paymentWalletSelected()) {
                    paymentComponentGroup.onPaymentButtonClick().run();
                } else {
                    validateCreditCard(status);
                }
            } else {
                submitAppointmentAction(status);
            }
        }
    }

    public void submitAppointmentAction(Status status) {
        XVL.device.analyticsFirebaseEvent("PENULTIMATE_WIZARD_SCREEN_CLICK");
        // Request statistics are sent only for new appointments with a selected policy; every path
        // makes the same server call.
        if (getSelectedPolicy() != null && !isEditRequest()) {
            appointmentServerCall(status);
            filter.getFilterUtils().sendRequestStatistics();
            setDisableSubmitButton(state.isConfirmationDone());
            return;
        }
        appointmentServerCall(status);
        setDisableSubmitButton(state.isConfirmationDone());
    }

    private void appointmentServerCall(Status status) {
        // Set before the server call, so the caller leaves the submit button disabled afterwards
        // and a second click cannot resend.
        state.setConfirmationDone(true);
        sendAnalytics();
        // Notification preferences are saved on every submit, for both new and edited
        // appointments.
        setUserPreferredNotificationMethods();
        if (!isEditRequest()) {
            doCreateAppointmentServerCall(status);
        } else {
            editAppointmentServerCall();
        }
    }

    private void setUserPreferredNotificationMethods() {
        if (NotificationsUtils.isMultiNotificationsOptionAvailable()) {
            List<NotificationKey> selectedValues = notificationChannelsField.getSelectedValues();
            // The three flags follow the order WhatsApp, SMS, email; the completion callback does
            // nothing.
            NotificationsUtils.saveNotificationPreferences(NotificationsUtils.createSelectedNotificationChannelsList(
                            selectedValues.contains(NotificationKey.WHATSAPP),
                            selectedValues.contains(NotificationKey.SMS),
                            selectedValues.contains(NotificationKey.EMAIL)), () -> {
            });
        }
    }

    private void validateCreditCard(Status status) {
        // The general appointment context is filled before any card check, on both the new-card
        // and saved-card paths.
        setGeneralAppointmentState();
        if (needUseNewCard()) {
            validateCardInput(status);
        } else {
            paymentComponentGroup.validateCreditCard(() -> submitAppointmentAction(status));
        }
    }

    @Override
    public boolean shouldSkipBack() {
        if (isSkipBack()) {
            // Returning true skips this back step; the scheduled backClick performs the navigation
            // 100 ms later.
            XVL.device.schedule(100, this::backClick);
            return true;
        }
        return false;
    }

    @Override
    public void open() {
        state.setShouldRedraw(true);
        state.setShouldRemindFinishYourWizard(true);
        clearCacheWhenUserWasChangedOnHome();
        state.setStartedAsPrivate(!InsuranceDetails.insured());
        // Submit stays disabled until the agreement box is checked.
        setDisableSubmitButton(!summaryAgreementCheckbox.isChecked());
        state.setHomeAddressSearched(false);
        setupNotificationsGroup();
        state.setFirstUpdate(true);
        state.setNeedToLoadAsapPrice(true);
        state.setInterpreterLanguageSelected(false);
        nextButton.setDisabled(false);

        detailsFields.scrollToTop();
        summaryFields.scrollToTop();
        // Specialty is reset on every open, even when other fields are kept.
        detailsSpecialty.setValue(0);

        // Fields are cleared only when requested; the flag is reset at the end, so the next open
        // keeps entries.
        if (state.isShouldClearFields()) {
            if (User.isCustomerSupport()) {
                // Only customer support users have the phone cleared.
                detailsPhone.setValue(null);
            }
            medicationsDescription.setValue(null);
            medicationsField.reset();
            clearPromoCodeSection();
            paymentComponentGroup.clearFields();
            state.setAppointment(null);
            detailsPatientsSelectionButton.setValue(null);
            languageSection.clear();
            detailsCareOf.setValue(null);
            state.setProposedPhoneCountryCode(null);
            state.setSelectedCustomDoctorsLocalDateSecondVisit(null);
            state.setNextVisitAvailable(false);
            radioYesFollowUpVisit.checked(false);
            radioNoFollowUpVisit.checked(false);
            clearHomeFields();
            detailsEmail.setValue(null);
            detailsNotes.setValue(null);
            detailsPhotos.setupDto(null);
            // Defaults after clearing are one-click ASAP on, agreement off, clinic visit on and
            // home visit off.
            summaryOneClickAsapCheck.checked(true);
            summaryAgreementCheckbox.checked(false);
            detailsFields.clearErrors();
            summaryFields.clearErrors();
            detailsClinicCheck.checked(true);
            detailsHomeCheck.checked(false);
            languageSection.setUncheckedInterpreter();
            state.setCoverageAdded(false);
        }
        resetClinicsHoursDisplay();
        MixpanelEvents.isSendEvent = true;
        state.setShouldClearFields(false);
    }

    private void updatePriceRangeView(ProfilePriceRangeDto priceRangeDto) {
        Category doctorSpecialty = getSelectedSpecialty();
        boolean coveredF2fAsapProfile = ToolsForWizard.existsExcessForCoveredF2fAsapProfile(doctorSpecialty);
        // Keeps the stored range when one is already present and the new range has a clinic or
        // home upper bound of zero. The exception is payment status or a specialty with covered
        // excess. The null checks guard the unboxing of the boxed bounds.
        if (!Objects.isNull(state.getPriceRangeDto())
                && ((priceRangeDto.getClinicTo() != null && priceRangeDto.getClinicTo() == 0)
                || (priceRangeDto.getHomeTo() != null && priceRangeDto.getHomeTo() == 0))
                && (!ToolsForInsurance.isPaymentStatus(state.getActiveState())) && !coveredF2fAsapProfile) {
            return;
        }
        updateActiveState(commonInsurerStateResponseDto -> {
            state.setPriceRangeDto(priceRangeDto);
            int doctorProfileId = state.getProfileDto().getProfileId();
            // The offline ASAP section is refreshed only for profile id -2 and never when editing.
            if (doctorProfileId == -2 && !isEditRequest()) {
                setOfflineAsapSectionVisible(ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST));
                updateOfflineSection();
            }
            detailsClinicPriceRange.setText(ToolsForWizard.getAsapOfflinePriceRange(LocationType.CLINIC_VISIT, doctorSpecialty));
            // The offset depends on the text width, so the frame is reset after each setText. For
            // example, a label 80 wide gives an offset of -95.
            detailsClinicPriceRange.setFrame(100, -detailsClinicPriceRange.calculateWidth() - 15, 0, 0, 100, 0, 100, 0);
            detailsHomePriceRange.setText(ToolsForWizard.getAsapOfflinePriceRange(LocationType.HOME_VISIT, doctorSpecialty));
            detailsHomePriceRange.setFrame(100, -detailsHomePriceRange.calculateWidth() - 15, 0, 0, 100, 0, 100, 0);

            // Ranges are visible only in payment status or with covered excess, matching the
            // early-return rule above.
            detailsHomePriceRange.setAlpha(ToolsForInsurance.isPaymentStatus(state.getActiveState()) || coveredF2fAsapProfile);
            detailsClinicPriceRange.setAlpha(ToolsForInsurance.isPaymentStatus(state.getActiveState()) || coveredF2fAsapProfile);

            // Home is chosen when a home visit is available. Before the doctor list is
            // initialized, it is also chosen when ASAP_HOME_FIELD_VIEW is 1 and ASAP_LOCATION_TYPE
            // is 0. Otherwise clinic is shown.
            boolean homePriceRangeDisplay = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT))
                    || !DoctorsListState.getInstance().isDoctorListInitialized() && XVL.config.integer("ASAP_HOME_FIELD_VIEW") == 1 && XVL.config.integer("ASAP_LOCATION_TYPE") == 0;
            detailsOfflineAsapTypeAvailableFee
                    .setText(ToolsForWizard.getAsapOfflinePriceRange(homePriceRangeDisplay ? LocationType.HOME_VISIT : LocationType.CLINIC_VISIT, doctorSpecialty))
                    .setFont(AppointmentFonts.GROUP_EXTRA_BOLD);
            // Reuses the width of the matching home or clinic label, which holds text from the
            // same price range call.
            detailsOfflineAsapTypeAvailableFee.setFrame(100, -(homePriceRangeDisplay ? detailsHomePriceRange.calculateWidth() : detailsClinicPriceRange.calculateWidth()) - 15, 0, 0, 100, 0, 100, 0);

            updateDetailsOfflineAsapTextsVisibility();
            XVL.screen.update();
        });
    }

    private void updateDetailsOfflineAsapTextsVisibility() {
        String asapLocationTypeConfigField = XVL.config.string("ASAP_LOCATION_TYPE");
        String asapHomeFieldViewConfigField = XVL.config.string("ASAP_HOME_FIELD_VIEW");
        boolean isAsapVisitTypeAvailable = ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST);

        // Only for an offline ASAP doctor on a new request. Once the doctor list is initialized,
        // it shows when neither ASAP visit type is available. Before that, it depends on the ASAP
        // config values.
        detailsOfflineAsapVisitTypeAvailable.setAlpha(isOfflineAsapDoctor() && (
                ((!isAsapVisitTypeAvailable && DoctorsListState.getInstance().isDoctorListInitialized()) ||
                        (!StringUtils.isEmpty(asapHomeFieldViewConfigField) && Integer.parseInt(asapLocationTypeConfigField) == 0 &&
                                !DoctorsListState.getInstance().isDoctorListInitialized())) && !isEditRequest()));

        // Shown only when neither the home nor the clinic check is visible, so the alpha of both
        // checks must be set before this runs.
        detailsOfflineAsapTypeAvailableCost
                .setAlpha(isOfflineAsapDoctor() && !isAsapVisitTypeAvailable && detailsHomeCheck.getAlpha() == 0 && detailsClinicCheck.getAlpha() == 0 &&
                        (ToolsForInsurance.isPaymentStatus(state.getActiveState()) ||
                                ToolsForWizard.existsExcessForCoveredF2fAsapProfile(getSelectedSpecialty()))
                        && !isEditRequest());
    }

    private OfflineAsapRequestParamDto getOfflineAsapRequestData(boolean includeHomeDistanceCheck) {
        OfflineAsapRequestParamDto requestData = new OfflineAsapRequestParamDto();
        //Languages
        requestData.setSelectedLanguages(new ArrayList<>(FilterDoctors.getInstance().getState().getLanguageFilterState().getSelectedSet()));

        //Gender
        FilterDoctorsState filterState = FilterDoctors.getInstance().getState();
        // More than one selected gender maps to BOTH, exactly one to that gender, and none to
        // null.
        requestData.setSelectedGender(CollectionUtils.isNotEmpty(filterState.getGenderFilterState().getSelectedSet())
                && filterState.getGenderFilterState().getSelectedSet().size() > 1
                ? Gender.BOTH
                : filterState.getGenderFilterState().getSelectedSet().size() == 1
                ? new ArrayList<>(filterState.getGenderFilterState().getSelectedSet()).get(0)
                : null);

        // Offline ASAP search leaves the location type unset and always uses the GENERAL
        // specialty.
        requestData.setLocationType(null);
        requestData.setSelectedSpecialty(Category.GENERAL);
        requestData.setRequestTime(XVL.device.getCurrentDateTime(0));

        if (isEditRequest()) {
            AppointmentGetDto appointment = state.getAppointment();
            requestData.setPatientId(appointment.getPatientId());
            // Missing stored coordinates become 0.
            requestData.setLatitude(DataUtils.requireNotNullElse(appointment.getLatitude(), 0D).doubleValue());
            requestData.setLongitude(DataUtils.requireNotNullElse(appointment.getLongitude(), 0D).doubleValue());
            requestData.setSuggestedCountry(appointment.getAppointmentSearchedCountry());
        } else {
            requestData.setPatientId(InsuranceDetails.getSelectedPatientId());
            ToolsForWizard.setAppointmentLocationData(requestData);
            // A zero latitude or longitude counts as no location. The home distance check is
            // requested only when both are non-zero and the caller asks for it.
            if (requestData.getLongitude() != 0D && requestData.getLatitude() != 0D && includeHomeDistanceCheck) {
                requestData.setIncludeHomeDistanceCheck(true);
            }
        }
        return requestData;
    }

    private void clearPromoCodeSection() {
        state.setPromoCodeDto(null);
        summaryPromoCodeEdit.setValue(null);
        summaryPromoCodeEdit.clearError();
        summaryPromoCodeArrowButton.setDisabled(true);
    }

    /**
     * The status and ids come from the stored appointment, so the edit goes against its current
     * revision.
     */
    private void editAppointmentServerCall() {
        boolean isAnyDoctor = state.getProfileDto().getProfileId() == -1;
        AppointmentPostDto request = new AppointmentPostDto();
        request.setAppointmentId(state.getAppointment().getAppointmentId());
        request.setAppointmentRevisionId(state.getAppointment().getAppointmentRevisionId());

        // Reads the status of the stored appointment, not the request. Only a proposed appointment
        // takes a promo code and moves to requested.
        if (state.getAppointment().getStatus() == Status.PROPOSED) {
            if (canApplyPromoCode() && isPromoCodeApplied()) {
                request.setPromoCodeId(state.getPromoCodeDto().getPromoCodeId());
            }
            request.setStatus(Status.REQUESTED);
        }
        setupInterpreterLanguage(request);

        // Location, profile and time are sent only while the appointment is still requested or
        // proposed. Any-doctor (-1) and offline ASAP requests carry no location id.
        if (state.getAppointment().getStatus() == Status.REQUESTED || state.getAppointment().getStatus() == Status.PROPOSED) {
            if (!isAnyDoctor && !isOfflineAsapDoctor()) {
                request.setLocationId(state.getSelectedLocation().getLocationId());
            }
            request.setProfileId(state.getProfileDto().getProfileId());
            setupAppointmentTime(request);
        }
        setupAppointmentDetails(request);
        setupAppointmentFee(request);

        // Stops before saving when the attached photos exceed the size limit.
        if (AttachmentUtils.isSizeLimitExceed(request.getPhotos())) {
            return;
        }
        saveAppointment(request, true, null);
    }

    private void setupInterpreterLanguage(AppointmentPostDto request) {
        if (languageSection.isInterpreterRequested()) {
            request.setInterpreterLanguage(languageSection.getInterpreterLanguage());
        }
    }

    /**
     * Builds the common fields first. Video ASAP and regular requests then diverge on which call
     * they use and which fields they set.
     */
    private void doCreateAppointmentServerCall(Status status) {
        AppointmentPostDto request = createAppointmentPostDto(status);

        // Checked before any other setup, so an oversized upload never reaches either server call.
        if (AttachmentUtils.isSizeLimitExceed(request.getPhotos())) {
            return;
        }

        if (isVideoAsapDoctor()) {
            request.setAppointmentOrigin(AppointmentOriginEnum.VIDEO_GROUP);
        }
        setupAppointmentTime(request);
        setupInterpreterLanguage(request);

        // Video ASAP requests go through suggestAppointment and return here, so they never get a
        // location, a profile id or a fee.
        if (isVideoAsapDoctor()) {
            languageSection.fillFirstAvailableRequest(request, () -> RestController.suggestAppointment(request,
                    new AppointmentCallback(this, () -> {
                        languageSection.clear();
                        presentPostWizardDisclaimer(status);
                        ToolsForWizard.showDifferentCaseRelatedDialog(request.getAppointmentId());
                    }) {
                        @Override
                        public void error(com.belverex.language.Error errorType, String errorMessage, Map<String, Object> args) {
                            if (errorType == com.belverex.language.Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                                Dialog.create(errorType);
                            } else {
                                super.error(errorType, errorMessage, args);
                            }
                            // Runs after every error, including the password-protected-file
                            // dialog, so the user can submit again.
                            WizardForm.this.setDisableSubmitButton(false);
                        }
                    }));
            return;
        }

        // Profile id -2 carries no location id.
        if (state.getProfileDto().getProfileId() != -2) {
            request.setLocationId(state.getSelectedLocation().getLocationId());
        }
        request.setProfileId(state.getProfileDto().getProfileId());
        setupAppointmentFee(request);
        saveAppointment(request, false, status);
    }

    private void setupAppointmentFee(AppointmentDto request) {
        // Users outside customer support always send a zero net fee.
        if (!User.isCustomerSupport()) {
            request.setAppointmentFeeNet(0D);
            return;
        }
        // Only a positive override is sent. It is used once, then net and gross are reset to -1 so
        // a later request cannot reuse it. Without an override the net fee is left unset.
        if (state.getChangedAppointmentFeeNet() > 0D) {
            request.setAppointmentFeeNet(state.getChangedAppointmentFeeNet());
            state.setChangedAppointmentFeeNet(-1D);
            state.setChangedAppointmentFeeGross(-1D);
        }
    }

    /**
     * Only the promo code is conditional here. Location, profile, time and fee are added by the
     * callers.
     */
    public AppointmentPostDto createAppointmentPostDto(Status status) {
        AppointmentPostDto request = new AppointmentPostDto();
        request.setPatientId(getPatientId());
        request.setStatus(status);
        request.setSpeciality(getSelectedSpecialty());
        if (canApplyPromoCode() && isPromoCodeApplied()) {
            request.setPromoCodeId(state.getPromoCodeDto().getPromoCodeId());
        }
        setupAppointmentDetails(request);
        return request;
    }

    private int getPatientId() {
        String asapPatientIdStr = XVL.config.string("ASAP_PATIENT");
        int patientId = 0;
        if (StringUtils.isNotEmpty(asapPatientIdStr)) {
            patientId = Integer.parseInt(asapPatientIdStr);
        }

        // The configured patient id is used only when it is non-zero, the doctor list is not yet
        // initialized and the doctor is offline ASAP. A non-numeric ASAP_PATIENT makes parseInt
        // throw.
        if (patientId != 0 && !DoctorsListState.getInstance().isDoctorListInitialized() && isOfflineAsapDoctor()) {
            return patientId;
        } else {
            return InsuranceDetails.person().getPersonId();
        }
    }

    private List<LocationType> getLocationToCheckPromoCode() {
        List<LocationType> locationTypes = new ArrayList<>();
        if (isVideoAsapDoctor()) {
            locationTypes.add(LocationType.VIDEO_VISIT);
        } else if (isOfflineAsapDoctor()) {
            locationTypes.addAll(getSelectedOriginType().getRootLocationType());
        } else {
            LocationDto locationDto = state.getSelectedLocation();
            Objects.nonNull(locationDto);
            // With no selected location for a regular doctor, the list comes back empty.
            if (locationDto != null) {
                locationTypes.add(state.getSelectedLocation().getType());
            }
        }
        return locationTypes;
    }

    private void setupAppointmentDetails(AppointmentDto request) {
        request.setCareOf(detailsCareOf.getValue());
        request.setEmail(detailsEmail.getValue());
        request.setPhone(detailsPhone.getValue());
        request.setNotes(detailsNotes.getValue());
        request.setMedicationsInUse(medicationsDescription.getValue());
        request.setMedicationsInUseStatus(getMedicationsInUseStatus());
        request.setPhotos(detailsPhotos.getPhotos());

        // Passport and address fields are copied only when the state requires them, and are
        // otherwise left unset.
        if (state.requiresPassportNumber()) {
            request.setPassportNumber(detailsPassportNumber.getValue());
        }

        if (state.requiresPassportCountry()) {
            request.setPassportCountryEnum(detailsPassportCountry.getValue());
        }

        if (state.requiresPassportIssueDate()) {
            request.setPassportIssueDate(detailsPassportIssueDate.getValue());
        }

        if (state.requiresAccommodationAddress()) {
            request.setNotesHomeAddress(detailsAccommodationAddress.getValue());
        }

        if (state.requiresHomeAddress()) {
            request.setHomeAddressInHomeCountry(detailsHomeAddress.getValue());
        }

        Objects.isNull(state.getHomeAddressDetails());
        request.setCity(MixpanelAnalytics.Utils.getCity(
                state.getProfileDto(),
                state.getHomeAddressDetails() == null ? null : state.getHomeAddressDetails().getCity(),
                detailsHomeCheck.isChecked()));
        if (isHomeVisitRequesting()) {
            // Home address details are read here without a null check, so they must be set
            // whenever a home visit is requested.
            MapsLocationDto homeAddress = state.getHomeAddressDetails();
            request.setState(homeAddress.getState());
            request.setPostalCode(homeAddress.getComponents().get(AddressComponentTypeEnum.POSTAL_CODE));
            request.setStreet(homeAddress.getComponents().get(AddressComponentTypeEnum.ROUTE));
            request.setStreetNumber(homeAddress.getComponents().get(AddressComponentTypeEnum.STREET_NUMBER));
            request.setBuildingName(homeAddress.getComponents().get(AddressComponentTypeEnum.BUILDING_NAME));
            request.setFloor(detailsHomeAddressFloor.getValue());
            request.setApartment(detailsAddressApartment.getValue());
            // This overwrites the accommodation address set in the same field above, so for a home
            // visit the home address notes win.
            request.setNotesHomeAddress(detailsHomeAddressNotes.getValue());
            request.setLatitude(detailsAddressLatitude.getDouble());
            request.setLongitude(detailsAddressLongitude.getDouble());
        }

        // A follow-up payment method marks the request as a free follow-up.
        if (isFollowUpPaymentMethod()) {
            request.setFollowUpType(FollowUpTypeEnum.FREE_FOLLOW_UP);
        }
    }

    private boolean isHomeVisitRequesting() {
        LocationDto locationDto = state.getSelectedLocation();
        Objects.nonNull(locationDto);
        boolean isHomeVisit = locationDto != null && state.getSelectedLocation().getType() == LocationType.HOME_VISIT;
        boolean isHomeAsap = ToolsForDoctor.isOfflineAsapDoctor(state.getProfileDto()) && (ToolsForWizard.isSingleHomeAsapAvailable()
                || ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST) && detailsHomeCheck.isChecked());

        // && binds tighter than ||. In edit mode a stored home or both ASAP origin also counts. A
        // selected home-visit location or a home ASAP choice counts in every mode.
        return isEditRequest() && (isHomeVisit || AppointmentOriginEnum.isHomeAsapTotal(state.getAppointment().getAppointmentOrigin()) || AppointmentOriginEnum.isBothAsapTotal(state.getAppointment().getAppointmentOrigin())) || isHomeVisit|| isHomeAsap;
    }

    private void setupAppointmentTime(AppointmentDto request) {
        request.setScheduledTimestamp(getAppointmentTimestamp());
    }

    private AppointmentGetDto getAppointmentGetDtoForCSOffer() {
        AppointmentDto appointmentDto = createAppointmentPostDto(Status.CS_OFFER);
        setupAppointmentTime(appointmentDto);
        AppointmentGetDto appointment = new AppointmentGetDto(appointmentDto.toMap());
        appointment.setPatientId(InsuranceDetails.person().getPersonId());
        appointment.setProfileId(state.getProfileDto().getProfileId());
        appointment.setLocationId(state.getSelectedLocation().getLocationId());
        if (canApplyPromoCode() && isPromoCodeApplied()) {
            appointment.setPromoCodeId(state.getPromoCodeDto().getPromoCodeId());
        }
        appointment.setChunkStatus(state.getActiveState());
        appointment.setAppointmentFeeNet(firstPageCS.getDoctorFeeVisit());
        // Profile currency is used when the chunk is a payment state or the location is not a
        // video visit. Only non-paying video visits fall back to EUR.
        boolean isVirtualFeeValid = ChunkStatusEnum.PAY == state.getActiveState() || ChunkStatusEnum.PAY_UNDER_INSURER == state.getActiveState()
                || state.getSelectedLocation().getType() != LocationType.VIDEO_VISIT;
        appointment.setAppointmentCurrency(isVirtualFeeValid ? state.getProfileDto().getCurrency() : Currency.EUR);

        // A null time from the date-time controller means ASAP. All four scheduled timestamps then
        // get the same device time, so they never disagree.
        boolean isAsapTimestamp = getAppointmentTimestamp() == null;
        LocalDateTime currentAsapTime = XVL.device.getCurrentDateTime(0);
        appointment.setScheduledTimestamp(isAsapTimestamp ? currentAsapTime : getAppointmentTimestamp());
        appointment.setScheduledLocalTimestamp(
                isAsapTimestamp ? currentAsapTime : getAppointmentTimestampByType(DateTimeTypeEnum.CS_TIME));
        appointment.setScheduledPatientTimestamp(
                isAsapTimestamp ? currentAsapTime : getAppointmentTimestampByType(DateTimeTypeEnum.PATIENT_TIME));
        LocalDateTime profileTimestamp =
                isAsapTimestamp ? currentAsapTime : getAppointmentTimestampByType(DateTimeTypeEnum.DOCTOR_TIME);
        appointment.setScheduledProfileTimestamp(profileTimestamp);
        // The appointment type is derived from the doctor-side timestamp, so it must be computed
        // after the profile timestamp is resolved.
        AppointmentType appointmentType = ToolsForAppointment.nameTitleFee(state.getSelectedLocation(),
                profileTimestamp, state.getProfileDto(), appointment.getSpeciality());
        appointment.setAppointmentType(appointmentType);
        // Empty coordinate fields fall back to the device location, so the appointment always
        // carries coordinates.
        appointment.setLatitude(detailsAddressLatitude.getValue() == null ? DataLocation.latitude()
                : detailsAddressLatitude.getDouble());
        appointment.setLongitude(detailsAddressLongitude.getValue() == null ? DataLocation.longitude()
                : detailsAddressLongitude.getDouble());
        // Video visits take the user's country; all other types take the profile's country.
        appointment.setAppointmentCountry(appointmentType == AppointmentType.VIDEO_VISIT ?
                UserDetails.getUsersCountry() : state.getProfileDto().getCountry());
        // Profile id -1 is the placeholder video profile built by getOnlineDoctorProfile. It and
        // any video location get the state from customer support's actual state or from the
        // device.
        if (state.getProfileDto().getProfileId() == -1 ||
                (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT)) {
            appointment.setState(User.isCustomerSupport() ? UserDetails.getActualState() : DataLocation.deviceState());
        }
        return appointment;
    }

    public LocalDateTime getAppointmentTimestamp() {
        return dateTimeController.getDateTimeForAppointment();
    }

    public LocalDateTime getAppointmentTimestampByType(DateTimeTypeEnum dateTimeType) {
        return dateTimeController.getDateTimeByType(dateTimeType);
    }

    private boolean isFollowUpPaymentMethod(){
        return radioYesFollowUpVisit.isChecked() && extractLastPatientAppointment(getInsuranceDetailsPersonId()) != null;
    }

    public void setValuesFromPreviousAppointment(AppointmentGetDto item) {
        InsuranceDetails.setPerson(InsuranceDetails.findPerson(item.getPatientId()));
        // Combo values are the category ordinal plus one. For example, ordinal 0 is stored as
        // value 1.
        detailsSpecialty.setValue(item.getSpeciality().ordinal() + 1);
        detailsCareOf.setValue(item.getCareOf());
        detailsPassportNumber.setValue(item.getPassportNumber());
        detailsPassportCountry.setValue(item.getPassportCountryEnum());
        detailsPassportIssueDate.setValue(item.getPassportIssueDate());
        detailsAccommodationAddress.setValue(item.getNotesHomeAddress());
        detailsHomeAddress.setValue(item.getHomeAddressInHomeCountry());
        detailsPhone.setValue(item.getPhone());
        detailsEmail.setValue(item.getEmail());
        detailsNotes.setValue(item.getNotes());
        medicationsDescription.setValue(item.getMedicationsInUse());
        // Both options are set explicitly, so any other status leaves neither option selected.
        medicationsField.setSelectedOption(MedicationKey.YES, item.getMedicationsInUseStatus() == MedicationsStatusEnum.MEDICATIONS_TAKEN);
        medicationsField.setSelectedOption(MedicationKey.NO, item.getMedicationsInUseStatus() == MedicationsStatusEnum.NO_MEDICATIONS_TAKEN);
        // Proposed appointments keep the address and coordinate fields as they are; only other
        // statuses copy them.
        if (item.getStatus() != Status.PROPOSED) {
            setupHomeAddressDetailsFromExistingAppointment(item);
            detailsHomeAddressFloor.setValue(item.getFloor());
            detailsAddressApartment.setValue(item.getApartment());
            detailsHomeAddressNotes.setValue(item.getNotesHomeAddress());
            detailsAddressLongitude.setDouble(item.getLongitude());
            detailsAddressLatitude.setDouble(item.getLatitude());
        }
        firstPageCS.copyValuesFromAppointment(item);
        XVL.screen.update();
    }

    private void setupHomeAddressDetailsFromExistingAppointment(AppointmentGetDto appointment){
        // Only home-visit types, or home and both ASAP origins, rebuild a home address. Anything
        // else leaves the address fields untouched.
        if (LocationType.HOME_VISIT != appointment.getAppointmentType().getMatchingLocation() &&
                !AppointmentOriginEnum.isHomeAsapTotal(appointment.getAppointmentOrigin()) && !AppointmentOriginEnum.isBothAsapTotal(appointment.getAppointmentOrigin())) {
            return;
        }
        MapsLocationDto locationDto = new MapsLocationDto();
        locationDto.setTitle(extractHomeAddressFromExistingAppointment(appointment));
        locationDto.setCountry(appointment.getAppointmentCountry());
        locationDto.setState(appointment.getState());
        locationDto.setCity(appointment.getCity());
        Map<AddressComponentTypeEnum, String> components = new HashMap<>();
        components.put(AddressComponentTypeEnum.BUILDING_NAME, appointment.getBuildingName());
        components.put(AddressComponentTypeEnum.ROUTE, appointment.getStreet());
        components.put(AddressComponentTypeEnum.STREET_NUMBER, appointment.getStreetNumber());
        components.put(AddressComponentTypeEnum.POSTAL_CODE, appointment.getPostalCode());
        Objects.nonNull(appointment.getLatitude());
        if (appointment.getLatitude() != null) {
            components.put(AddressComponentTypeEnum.LATITUDE, String.valueOf(appointment.getLatitude()));
        }
        Objects.nonNull(appointment.getLongitude());
        if (appointment.getLongitude() != null) {
            components.put(AddressComponentTypeEnum.LONGITUDE, String.valueOf(appointment.getLongitude()));
        }
        locationDto.setComponents(components);
        homeAddressChosenHandler(locationDto, false);
    }

    private String extractHomeAddressFromExistingAppointment(AppointmentGetDto appointment){
        StringJoiner stringJoiner = new StringJoiner(", ");
        // The building name is added only when a street exists and the name does not already
        // contain it. This prevents the street from appearing twice, and it drops the building
        // name when there is no street. Example: "Tower A", "Main St", "5", "12345", "Springfield"
        // join to "Tower A, Main St, 5, 12345, Springfield".
        if(StringUtils.isNotEmpty(appointment.getBuildingName())
                && StringUtils.isNotEmpty(appointment.getStreet())
                && !appointment.getBuildingName().contains(appointment.getStreet())){
            stringJoiner.add(appointment.getBuildingName());
        }
        if(StringUtils.isNotEmpty(appointment.getStreet())){
            stringJoiner.add(appointment.getStreet());
        }
        if(StringUtils.isNotEmpty(appointment.getStreetNumber())){
            stringJoiner.add(appointment.getStreetNumber());
        }
        if(StringUtils.isNotEmpty(appointment.getPostalCode())){
            stringJoiner.add(appointment.getPostalCode());
        }
        if(StringUtils.isNotEmpty(appointment.getCity())){
            stringJoiner.add(appointment.getCity());
        }
        // The country is appended only for non-proposed appointments, matching the address copy
        // rule in setValuesFromPreviousAppointment.
        if(appointment.getStatus() != Status.PROPOSED){
            stringJoiner.add(XVL.formatter.format(appointment.getAppointmentCountry()));
        }
        return stringJoiner.toString();
    }

    private void presentPostWizardDisclaimer(Status status) {
        // The update is posted and the page is navigated before any popup, so popups show over the
        // new page.
        new UpdateCSAction().post();
        hyperlink(InsuranceDetails.insured() ? "home&doctors" : "home");

        AppointmentGetDto lastAppointment = getLastAppointment();
        // A proposed request gets only a plain dialog and returns early, so no analytics event is
        // sent for it.
        if (lastAppointment != null && lastAppointment.getStatus() == Status.PROPOSED) {
            Dialog.create(Wizard.YOUR_REQUEST_WAS_SENT);
            return;
        }
        // A missing or already expired appointment shows nothing and sends no analytics event.
        if (lastAppointment == null || lastAppointment.getMinutesToExpiration() <= 0) {
            return;
        }
        String eventType;
        // The window is divided by 60 before it is compared with minutes. Integer division
        // truncates, so 3600 becomes 60.
        int timeToExpiration = status == Status.CS_OFFER || status == Status.ALTERNATIVE_OFFERED ?
                SysParam.getTimeToConfirmationExpiration() : SysParam.getTimeToRequestExpiration();

        // The auto-extend branch runs when more minutes remain than the window allows, for any
        // profile except the -1 placeholder. Because it is checked first, the -2 profile reaches
        // its own branch only when this test fails.
        if (lastAppointment.getMinutesToExpiration() > (timeToExpiration / 60) &&
                state.getProfileDto().getProfileId() != -1) {
            eventType = "post auto extend ";
            // One minute is added on top of the remaining minutes. For example, 90 remaining
            // minutes gives now plus 91 minutes.
            LocalDateTime scheduledTime =
                    XVL.device.getCurrentDateTime(0)
                            .plusMinutes(lastAppointment.getMinutesToExpiration() + 1);
            CustomizablePopup postWizardPopup = CustomizablePopup
                    .create()
                    .addCloseButton(true)
                    .setSize(CustomizablePopup.Sizes.LARGE)
                    .setButtonsDirection(LinearLayout.Direction.COLUMN)
                    .setTitle(Wizard.DOCTOR_APPROVAL)
                    .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                    .addHtmlContent(Wizard.THE_CLINIC_IS_CURRENTLY_CLOSED,
                            ToolsForAppointment.createScheduledTimeFormatWithTimeZone(scheduledTime,
                                    XVL.device.timezone()));
            // A video booking link is offered only when the visit is not already video and an
            // insured user's policy allows video visits.
            if ((InsuranceDetails.insured() && !InsuranceDetails.policy().getCanUseVideoVisits()) || lastAppointment.getAppointmentType() == AppointmentType.VIDEO_VISIT) {
                postWizardPopup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true);
            } else {
                postWizardPopup.addHtmlContent(Wizard.YOU_MAY_ALSO_BOOK_A_VIDEO);
                postWizardPopup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(Home.BOOK_VIDEO_VISIT_BUTTON,
                                CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                            hyperlink("doctors", "category", lastAppointment.getSpeciality().name(), "types", "video");
                        }), true);
            }
            postWizardPopup.show();
        } else if (state.getProfileDto().getProfileId() == -2) {
            eventType = "post asap f2f ";
            CustomizablePopup
                    .create()
                    .addCloseButton(true)
                    .setSize(CustomizablePopup.Sizes.LARGE)
                    .setTitle(Wizard.DOCTOR_APPROVAL)
                    .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                    .addHtmlContent(XVL.formatter
                            .format(Wizard.OFFLINE_ASAP_POST_WIZARD, SysParam.getTimeToRequestExpiration() / 60))
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                    .show();
        } else if (-1 == state.getProfileDto().getProfileId() && !User.isCustomerSupport()) {
            eventType = "post asap ";
            CustomizablePopup
                    .create()
                    .addCloseButton(true)
                    .setSize(CustomizablePopup.Sizes.LARGE)
                    .setTitle(Wizard.DOCTOR_APPROVAL)
                    .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                    .addHtmlContent(Wizard.ONE_CLICK_POST_WIZARD_TEXT)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                    .show();
        } else {
            eventType = "post specific doctor ";
            // A null status or a customer support user gets no popup, but the event is still
            // logged below.
            if (status != null && !User.isCustomerSupport()) {
                // Requested appointments use the request window; all other statuses use the
                // confirmation window.
                int timeToExpirationForPopup = status == Status.REQUESTED ? SysParam.getTimeToRequestExpiration() :
                        SysParam.getTimeToConfirmationExpiration();
                CustomizablePopup
                        .create()
                        .addCloseButton(true)
                        .setSize(CustomizablePopup.Sizes.LARGE)
                        .setTitle(Wizard.DOCTOR_APPROVAL)
                        .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                        .addHtmlContent(Wizard.DOCTOR_APPROVAL_CONTENT, timeToExpirationForPopup / 60)
                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                                CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                        .show();
            }
        }
        // Every branch that gets past the early returns sends this event with its own event type.
        MixpanelEvents.postWizardPopup(eventType, lastAppointment,
                MixpanelAnalytics.Utils.getFormType(state.getProfileDto(),
                        state.getSelectedLocation(), state.getAppointment(), getSelectedLocationTypes()),
                MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), state.getSelectedLocation(),
                        state.getAppointment(), getSelectedLocationTypes()));
    }

    /**
     * This builds the placeholder "first video doctor" profile with id -1 on first use. The
     * selected location and time in the state are set only on that first call. Later calls return
     * the cached profile and leave the state unchanged.
     */
    private ProfileDto getOnlineDoctorProfile() {
        if (videoProfileDto != null) {
            return videoProfileDto;
        }

        videoProfileDto = new ProfileDto();
        LocationDto locations = new LocationDto();
        locations.setName(XVL.formatter.format(DoctorsListInfo.FIRST_VIDEO_DOCTOR));

        locations.setSpecialtyHours(createSpecialityHoursForVideoASAP());

        locations.setType(LocationType.VIDEO_VISIT);
        videoProfileDto.setProfileId(-1);
        videoProfileDto.setName(XVL.formatter.format(DoctorsListInfo.FIRST_VIDEO_DOCTOR));
        videoProfileDto.setPrefix(ProfilePrefix.NONE);
        videoProfileDto.setLocations(Collections.singletonList(locations));

        Category category = filter.getState().getCommonFilterState().getCategory();
        if(category != null) {
            videoProfileDto.setSpecialty(new ArrayList<>(Collections.singleton(category)));
        } else {
            // With no category filter, every category except ONLINE_DOCTOR becomes a specialty.
            List<Category> allSpecialties = new ArrayList<>(Arrays.asList(Category.values()));
            allSpecialties.remove(Category.ONLINE_DOCTOR);
            videoProfileDto.setSpecialty(allSpecialties);
        }

        videoProfileDto.setDeltaTime(0);
        videoProfileDto.setCurrency(Currency.USD);
        videoProfileDto.setShowToB2B2C(true);
        state.setSelectedLocation(locations);
        state.setSelectedTime(XVL.device.getCurrentTime());

        return videoProfileDto;
    }

    /**
     * This builds one schedule keyed by the current filter category, which may be null. It covers
     * seven days from minute 0 to 24 * 60 = 1440, so every day is open all day. It assumes
     * DaysOfWeekNames has at least seven values.
     */
    private Map<Category, List<HoursDto>> createSpecialityHoursForVideoASAP() {
        Map<Category, List<HoursDto>> result = new HashMap<>();
        Category category = filter.getState().getCommonFilterState().getCategory();
        List<HoursDto> weekHours = new ArrayList<>();
        result.put(category, weekHours);

        for (int i = 0; i < 7; i++) {
            HoursDto dto = new HoursDto();
            dto.setDayOfWeek(DaysOfWeekNames.values()[i]);
            dto.setStartTimes(Collections.singletonList(0));
            dto.setEndTimes(Collections.singletonList(24 * 60));
            // A missing suggested fee becomes 0.0.
            dto.setFeeWorkingHours(Doctors.suggestedMinVideoFee(category) == null ? 0.0 : Doctors.suggestedMinVideoFee(category));
            weekHours.add(dto);
        }

        return result;
    }

    /**
     * This builds the placeholder "first available doctor" clinic profile with id -2, using the
     * same first-call-only state side effects as the video profile.
     */
    private ProfileDto getOfflineDoctorProfile() {
        if (offlineProfileDto != null) {
            return offlineProfileDto;
        }

        offlineProfileDto = new ProfileDto();
        LocationDto locations = new LocationDto();
        locations.setName(XVL.formatter.format(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR));
        locations.setType(LocationType.CLINIC_VISIT);

        // The clinic location reuses the all-day video schedule, so its fee comes from the
        // suggested video fee.
        Map<Category, List<HoursDto>> specialityHours = createSpecialityHoursForVideoASAP();
        locations.setSpecialtyHours(specialityHours);

        offlineProfileDto.setProfileId(-2);
        offlineProfileDto.setName(XVL.formatter.format(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR));
        offlineProfileDto.setPrefix(ProfilePrefix.NONE);
        offlineProfileDto.setLocations(Collections.singletonList(locations));
        Category category = filter.getState().getCommonFilterState().getCategory();
        if(category != null) {
            // This list is a singleton and cannot be modified, unlike the ArrayList used for the
            // video profile.
            offlineProfileDto.setSpecialty(Collections.singletonList(category));
        } else {
            List<Category> allSpecialties = new ArrayList<>(Arrays.asList(Category.values()));
            allSpecialties.remove(Category.ONLINE_DOCTOR);
            offlineProfileDto.setSpecialty(allSpecialties);
        }

        offlineProfileDto.setDeltaTime(0);
        offlineProfileDto.setCurrency(Currency.USD);
        offlineProfileDto.setShowToB2B2C(true);
        // Only the offline profile takes its country from the device location.
        offlineProfileDto.setCountry(DataLocation.country());
        state.setSelectedLocation(locations);
        state.setSelectedTime(XVL.device.getCurrentTime());

        return offlineProfileDto;
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // An invalid user gets neither a page nor a redirect.
        if (!User.isValid()) {
            return false;
        }

        // A missing doctor parameter means 0. A non-numeric value throws NumberFormatException.
        int doctorId = Integer.parseInt(parameters.getOrDefault("doctor", String.valueOf(0)));

        // Unregistered users go to login, carrying the doctor id when there is one. Returning true
        // keeps this page as the navigation result.
        if (!User.isRegistered()) {
            HyperlinkBuilder.Builder builder = HyperlinkBuilder.builder().setPrefix("login");

            if (doctorId != 0) {
                builder.addParam("id", doctorId);
            }

            hyperlink(builder.build().getURL());

            return true;
        }

        // For -1 and -2 the generic online or offline profile is substituted further down.
        boolean showButtonOnlyVisit = doctorId == -1 || doctorId == -2;

        // On the first update only, a link that lands straight on APPOINTMENT (not for -1/-2) or
        // on SUMMARY restarts at the first step. That step is TODAY for a concrete doctor and
        // APPOINTMENT for -1/-2. Execution continues after the redirect, and this never fires in
        // translation mode.
        if (doctorId != 0 && this.state.isFirstUpdate()
                    && (SectionName.APPOINTMENT.toString().equals(parameters.get("page")) && !showButtonOnlyVisit
                    || SectionName.SUMMARY.toString().equals(parameters.get("page"))) && !User.translationMode) {
            if (showButtonOnlyVisit) {
                hyperlink(this, SectionName.APPOINTMENT, String.valueOf(doctorId));
            } else {
                hyperlink(this, SectionName.TODAY, String.valueOf(doctorId));
            }
        }

        // Read before the profile is replaced, so it reflects the profile held before this update.
        // It is used that way through the rest of the method.
        boolean wasVideoAsapDoctor = isVideoAsapDoctor();
        state.setProfileDto(Doctors.mapDoctors.get(doctorId));

        boolean wasNeedToLoadAsapFeeCalculation = false;

        // On the first update, reset the shared appointment state. For a video ASAP doctor, also
        // mark follow-up status unloaded and refetch the active state with a no-op callback.
        if (state.isFirstUpdate()) {
            setGeneralAppointmentState();
            wasNeedToLoadAsapFeeCalculation = ToolsForDoctor.isVideoAsapDoctor(state.getProfileDto());
            if (wasNeedToLoadAsapFeeCalculation) {
                state.setFollowUpStatusLoaded(false);
                updateActiveState(followUpDto -> {});
            }
        }

        // Cleared only after the first-update checks above, so they and the restart redirect run
        // once per wizard state.
        state.setFirstUpdate(false);

        boolean isNextVisitAvailable =
                ToolsForAppointment.isBookAnotherVisitAvailable(filter.getState().getCommonFilterState().getCategory(),
                        doctorId);

        // When another visit is not available, any second-visit date is dropped so it cannot be
        // submitted.
        if (isNextVisitAvailable) {
            state.setNextVisitAvailable(true);
        } else {
            state.setSelectedCustomDoctorsLocalDateSecondVisit(null);
            state.setNextVisitAvailable(false);
        }

        // Precondition: redefineCalendar must be assigned before the first update, or this throws
        // NullPointerException.
        redefineCalendar.run();

        GeneralAppointmentSharedContext context = GeneralAppointmentSharedContext.getInstance();

        boolean wasAppointmentIdChanged = false;

        if (parameters.get("appointment") != null) {
            int appointmentId = Integer.parseInt(parameters.get("appointment"));

            // True when no appointment was loaded yet or the id differs. This drives refilling the
            // fields and clearing errors below.
            wasAppointmentIdChanged = (state.getAppointment() == null
                    || appointmentId != state.getAppointment().getAppointmentId());

            AppointmentGetDto appointmentDto = ToolsForAppointment.getAppointment(appointmentId);

            // For an unknown appointment, go home unless the page was opened from a deep link.
            // Either way the page is not shown.
            if (appointmentDto == null) {
                if (!parameters.containsKey("deep-link-source")) {
                    hyperlink("home");
                }

                return false;
            }

            // If the appointment's doctor is not cached, start loading it with a callback that
            // navigates home, and do not show the page yet.
            if (Doctors.mapDoctors.get(appointmentDto.getProfileId()) == null) {
                Doctors.loadDoctor(appointmentDto.getProfileId(), appointmentDto.getPatient().getPolicyId(),
                        appointmentDto.getPatientId(), appointmentDto.getAppointmentCountry(), () -> hyperlink("home"));
                return false;
            }

            state.setAppointment(appointmentDto);
            context.setAppointment(appointmentDto);

            // For a group appointment still being requested, the generic online or offline profile
            // stands in for the appointment's doctor, chosen by whether the group is video.
            state.setProfileDto(appointmentDto.getGroupId() != 0 && isRequesting()
                    ? ToolsForAppointment.isVideoGroup(appointmentDto) ? getOnlineDoctorProfile()
                            : getOfflineDoctorProfile()
                    : Doctors.mapDoctors.get(appointmentDto.getProfileId()));

            // A proposed appointment keeps the promo code already in state rather than the one
            // stored on it.
            if (appointmentDto.getStatus() != Status.PROPOSED) {
                state.setPromoCodeDto(appointmentDto.getPromoCode());
            }

            // The substituted generic profile can be null, so fall back to loading the
            // appointment's doctor.
            if (state.getProfileDto() == null) {
                Doctors.loadDoctor(appointmentDto.getProfileId(), appointmentDto.getPatient().getPolicyId(),
                        appointmentDto.getPatientId(), appointmentDto.getAppointmentCountry(), () -> hyperlink("home"));
                return false;
            }

            if (wasAppointmentIdChanged) {
                InsuranceDetails.setPerson(this.state.getAppointment().getPatient());
            }

            // && binds tighter than ||. The result is true when the appointment changed, or when
            // it is scheduled and the profile is neither -1 nor -2.
            boolean updateLocationAndDate = wasAppointmentIdChanged
                    || state.getAppointment().getStatus() == Status.APPOINTMENT_SCHEDULED
                    && state.getProfileDto().getProfileId() != -1
                    && state.getProfileDto().getProfileId() != -2;

            if (updateLocationAndDate) {
                state.setSelectedLocation(ToolsForDoctor.getClinicFromClinicId(state.getAppointment().getLocationId(),
                        state.getProfileDto()));
                context.setSelectedLocationId(
                        Optional.ofNullable(state.getSelectedLocation()).map(location -> location.getLocationId())
                                .orElse(0));
                context.setSelectedLocationType(getSelectedLocationType());
                state.setSelectedTime(state.getAppointment().getScheduledTimestamp().toLocalTime());

                // days between today and the appointment, clamped to the three day tabs
                int daysOffSet = state.getAppointment().getScheduledTimestamp().toLocalDate().toEpochDay()
                        - XVL.device.getCurrentDate(0).toEpochDay();
                // Example: 5 days ahead gives index 2, today gives 0, and a past date also gives
                // 0.
                timeRadios[Math.max(Math.min(daysOffSet, 2), 0)].setChecked(true);

            }

            // Fields are filled only when the appointment switches, so edits made while moving
            // between tabs of the same appointment survive.
            if (wasAppointmentIdChanged) {

                String firstName = state.getAppointment().getPatient() != null
                        ? state.getAppointment().getPatient().getFirstName() : "";
                String lastName = state.getAppointment().getPatient() != null
                        ? state.getAppointment().getPatient().getLastName() : "";
                // With no patient, the button shows just a single space.
                detailsPatientsSelectionButton.setValue(firstName + " " + lastName);
                detailsCareOf.setValue(state.getAppointment().getCareOf());
                detailsPassportNumber.setValue(state.getAppointment().getPassportNumber());
                detailsPassportCountry.setValue(state.getAppointment().getPassportCountryEnum());
                detailsPassportIssueDate.setValue(state.getAppointment().getPassportIssueDate());
                detailsAccommodationAddress.setValue(state.getAppointment().getNotesHomeAddress());
                detailsHomeAddress.setValue(state.getAppointment().getHomeAddressInHomeCountry());
                detailsPhone.setValue(state.getAppointment().getPhone());
                detailsEmail.setValue(state.getAppointment().getEmail());
                // Specialty combo values are ordinal + 1, which keeps 0 free to mean "none
                // selected" (checked later before defaulting).
                detailsSpecialty.setValue(state.getAppointment().getSpeciality().ordinal() + 1);
                detailsNotes.setValue(state.getAppointment().getNotes());
                medicationsDescription.setValue(state.getAppointment().getMedicationsInUse());
                detailsPhotos.setupDto(state.getAppointment().getPhotos());
                radioYesFollowUpVisit.checked(state.getAppointment().getFollowUpType()
                        == FollowUpTypeEnum.FREE_FOLLOW_UP);
                // Both options are set explicitly, so any other status leaves neither selected.
                medicationsField.setSelectedOption(MedicationKey.YES,
                        state.getAppointment().getMedicationsInUseStatus() == MedicationsStatusEnum.MEDICATIONS_TAKEN);
                medicationsField.setSelectedOption(MedicationKey.NO,
                        state.getAppointment().getMedicationsInUseStatus()
                                == MedicationsStatusEnum.NO_MEDICATIONS_TAKEN);

                // Runs before the address restore below. For non-proposed appointments, the stored
                // address is therefore applied after any clearing.
                clearHomeFieldsIfCurrentAndAppointmentCountryMismatch();

                // A proposed appointment does not carry its address details into the form.
                if (state.getAppointment().getStatus() != Status.PROPOSED) {
                    setupHomeAddressDetailsFromExistingAppointment(state.getAppointment());
                    detailsHomeAddressFloor.setValue(state.getAppointment().getFloor());
                    detailsAddressApartment.setValue(state.getAppointment().getApartment());
                    detailsHomeAddressNotes.setValue(state.getAppointment().getNotesHomeAddress());
                    detailsAddressLongitude.setDouble(state.getAppointment().getLongitude());
                    detailsAddressLatitude.setDouble(state.getAppointment().getLatitude());
                }

                // Marks the photos as coming from an appointment, so a later profile change clears
                // them.
                state.setShowDetailsPhotoEdit(true);
            }

            // Outside customer support, a non-proposed appointment being edited cannot show a day
            // tab and is sent to the details section.
            if (!User.isCustomerSupport() && isEditRequest()
                    && this.state.getAppointment().getStatus() != Status.PROPOSED
                    && (SectionName.TODAY.toString().equals(parameters.get("page"))
                    || SectionName.TOMORROW.toString().equals(parameters.get("page"))
                    || SectionName.DAYAFTER.toString().equals(parameters.get("page")))) {
                hyperlink(SectionName.APPOINTMENT);
                return true;
            }
        }

        // Reads as: the flag is set, and either the doctor parameter is -2, or an offline ASAP
        // doctor is being edited. A non-numeric doctor parameter throws here.
        if (this.state.isNeedToLoadAsapPrice() && (parameters.get("doctor") != null
                && Integer.parseInt(parameters.get("doctor")) == -2 || isOfflineAsapDoctor() && isEditRequest())) {
            updatePriceRangeForAsap();
        }

        // One-shot flag, cleared whether or not the price was loaded.
        this.state.setNeedToLoadAsapPrice(false);

        // Unavailable slots are fetched only for a concrete doctor. The result arrives
        // asynchronously through updateUnavailableSlots.
        if (this.state.isNeedToLoadUnavailableSlots() && !showButtonOnlyVisit && doctorId != 0) {
            RestController.getUnavailableAppointmentSlotsByProfileId(doctorId, this::updateUnavailableSlots);
        }
        this.state.setNeedToLoadUnavailableSlots(false);

        // For a proposed appointment just opened, remember the selected day and refresh which
        // calendar notices show.
        if (isEditRequest() && this.state.getAppointment().getStatus() == Status.PROPOSED && wasAppointmentIdChanged) {
            this.state.setLastSelectedDay(getSelectedDate());
            updateCalendarInfoGroupVisibility();
        }

        // Computed after the profile has been settled from the appointment, if there was one.
        boolean changedProfile = isChangedProfile(this.state.getProfileDto());

        // A different doctor discards the second-visit date and the medication answers.
        if (changedProfile && this.state.getProfileDto() != null) {
            state.setSelectedCustomDoctorsLocalDateSecondVisit(null);
            medicationsDescription.setValue(null);
            medicationsField.reset();
        }

        if (doctorId != 0) {
            // The language section is used only for the -1 profile.
            if (doctorId != -1) {
                languageSection.setVisible(false);
            } else {
                languageSection.setTopElementVisible();
                // && binds tighter than ||. The section is refilled when it is empty, or when its
                // preselection changed and the page is not SUMMARY.
                if (languageSection.isEmptyLanguageMultiselect() || languageSection.hasPreselectedLanguagesChanged()
                        && !SectionName.SUMMARY.toString().equals(parameters.get("page"))) {
                    languageSection.clear();
                    languageSection.fillAndMarkLanguageFromFilter();
                }
                languageSection.drawLanguageSectionIfEnglishNotExist();
                languageSection.calculateSizeOfElements();
            }

            // A doctor parameter means a new booking, so any loaded appointment is dropped.
            state.setAppointment(null);

            // A positive id that is not cached yet is loaded first. -1 and -2 need no load.
            if (state.getProfileDto() == null && doctorId > 0) {
                Doctors.loadDoctor(doctorId, () -> hyperlink("home"));
                return false;
            }

            if (showButtonOnlyVisit) {
                state.setProfileDto(doctorId == -1 ? getOnlineDoctorProfile() : getOfflineDoctorProfile());
            } else {
                // Reused here to mean that the held profile differs from the requested doctor.
                wasAppointmentIdChanged = state.getProfileDto() == null
                        || doctorId != state.getProfileDto().getProfileId();
                // Any mismatch with the last recorded doctor counts as a profile change, and the
                // new id is recorded.
                if (state.getLastProfileId() != doctorId) {
                    this.state.setLastProfileId(this.state.getProfileDto().getProfileId());
                    changedProfile = true;
                }
            }

            int currentProfileId = this.state.getProfileDto().getProfileId();
            long currentDate = XVL.device.getCurrentDate(0).toEpochDay();

            // Holiday and calendar notices are recomputed when the profile changes or the device
            // date moves on, for example when the form stays open past midnight.
            if (currentProfileId != this.state.getHolidayProfile() || currentDate != this.state.getHolidayDate()) {
                this.state.setHolidayProfile(this.state.getProfileDto().getProfileId());
                this.state.setHolidayDate(XVL.device.getCurrentDate(0).toEpochDay());
                updateCalendarInfoGroupVisibility();
            }

            // A change of appointment or doctor resets location, time and the day tab, and clears
            // photos that came from an appointment.
            if (wasAppointmentIdChanged || changedProfile) {
                this.state.setSelectedLocation(null);
                this.state.setSelectedTime(null);
                timeRadios[0].setChecked(true);

                if (this.state.isShowDetailsPhotoEdit()) {
                    detailsPhotos.setupDto(null);
                    this.state.setShowDetailsPhotoEdit(false);
                }
            }
        } else {
            // Without a doctor parameter, the language section stays visible only for the -1
            // profile and for edits that are not group appointments.
            if (state.getProfileDto() != null && state.getProfileDto().getProfileId() != -1) {
                languageSection.setVisible(false);
            }

            if (isEditRequest() && this.state.getAppointment().getGroupId() != 0) {
                languageSection.setVisible(false);
            }
        }

        // Shown for video visits when booking new or editing a proposed appointment, and only if
        // the section reports interpreters available.
        boolean interpreterSectionVisible = (isVideoAsapDoctor() || isVideoLocation())
                && (!isEditRequest() || this.state.getAppointment().getStatus() == Status.PROPOSED) && languageSection
                .isInterpreterSectionAvailable();

        // The combo is filled only once. The state flag prevents refilling it over the user's
        // choice.
        if (interpreterSectionVisible && !this.state.isInterpreterLanguageSelected()) {
            languageSection.fillInterpreterLanguagesCombo();
            this.state.setInterpreterLanguageSelected(true);
        }

        languageSection.showInterpreterSection(interpreterSectionVisible);

        // Old validation errors belong to the previous appointment.
        if (wasAppointmentIdChanged) {
            detailsFields.clearErrors();
            paymentComponentGroup.clearErrors();
            summaryFields.clearErrors();
        }

        int insuranceCompanyId = InsuranceDetails.company().getCompanyId();

        // The specialty list is rebuilt only when the profile or the insurance company differs
        // from the ids cached at the last build.
        if (wasVideoAsapDoctor || this.state.getSelectedLocation() != null) {
            if (this.state.getSpecialtiesProfileId() != this.state.getProfileDto().getProfileId()
                    || this.state.getSpecialtiesInsuranceCompanyId() != insuranceCompanyId) {
                detailsSpecialty.clear();
                this.state.setSpecialtiesProfileId(this.state.getProfileDto().getProfileId());
                List<Category> specialties = this.state.getProfileDto().getSpecialty();
                List<Category> filtered = new ArrayList<>();

                // With no insurance company (id 0) or a retroactive case, every specialty is
                // offered and 0 is cached as the company id.
                if (InsuranceDetails.company().getCompanyId() == 0 || CasesUtils.isSelectedRetroactiveCase()) {

                    this.state.setSpecialtiesInsuranceCompanyId(0);
                    filtered.addAll(specialties);
                } else {
                    this.state.setSpecialtiesInsuranceCompanyId(insuranceCompanyId);

                    // ASAP profiles offer only the specialty already selected.
                    if (isOfflineAsapDoctor() || wasVideoAsapDoctor) {
                        filtered.add(getSelectedSpecialty());
                    } else {
                        // In this branch a location is always selected. A specialty is offered
                        // only if that location has hours on the selected weekday that are not
                        // HIDE.
                        for (Category category : specialties) {
                            List<HoursDto> list = this.state.getSelectedLocation().getSpecialtyHours().get(category);
                            if (list != null && !list.isEmpty()) {
                                // The enum's ordinal + 1 is matched against the numeric weekday,
                                // so ordinal 0 pairs with 1.
                                Optional<HoursDto> hours = list.stream()
                                        .filter(item -> item.getDayOfWeek().ordinal() + 1
                                                == getSelectedLocalDate().getDayOfWeek())
                                        .findFirst();

                                // Only the first entry for the day decides. Later entries for the
                                // same day are ignored.
                                if (hours.isPresent() && hours.get()
                                        .getLocationAvailabilityStatus() != ChunkStatusEnum.HIDE) {
                                    filtered.add(category);
                                }
                            }
                        }
                    }
                }

                for (Category specialty : filtered) {
                    detailsSpecialty.add(specialty, specialty.ordinal() + 1);
                }
            }
        }

        // The selector is shown only when there is a real choice and no edit is in progress.
        detailsSpecialty.setAlpha(state.getProfileDto().getSpecialty().size() > 1 && !isEditRequest());
        detailsHomePriceRange.setAlpha(ToolsForInsurance.isPaymentStatus(this.state.getActiveState())
                || ToolsForWizard.existsExcessForCoveredF2fAsapProfile(getSelectedSpecialty()));
        detailsClinicPriceRange.setAlpha(ToolsForInsurance.isPaymentStatus(this.state.getActiveState())
                || ToolsForWizard.existsExcessForCoveredF2fAsapProfile(getSelectedSpecialty()));

        // With several specialties and none preset, one must be derived. If none can be, an error
        // dialog is shown and the user is sent back to the doctor list.
        if (ToolsForDoctor.getBookDoctorSpeciality() == null && this.state.getProfileDto().getSpecialty().size() > 1) {
            Category category = defineExpectedSpecialty();

            if (category == null) {
                Dialog.create(Wizard.ERROR_MESSAGE_DOCTOR_SPECIALITY_NOT_SET,
                                Doctors.getDoctorName(this.state.getProfileDto()))
                        .then(() -> hyperlink("home&doctors"));
                return false;
            }

            detailsSpecialty.setValue(category.ordinal() + 1);
        }

        // A single-specialty doctor forces that specialty into the filter.
        if (this.state.getProfileDto().getSpecialty().size() == 1) {
            filter.getState().getCommonFilterState().setCategory(this.state.getProfileDto().getSpecialty().get(0));
        }

        // Captured before the section changes, because restoring the details cache depends on
        // where the user came from.
        boolean wasAppointmentSection = this.state.getSection() == SectionName.APPOINTMENT;
        this.state.setSection(SectionName.parse(parameters.get("page"), SectionName.APPOINTMENT));

        // The day buttons must be up to date before the disabled-radio check below.
        updateThreeDaysButtons();
        populateTimes(parameters.get("clinic-id"));

        TabNumberEnum tabNumberEnum;
        switch (this.state.getSection()) {
            case TOMORROW:
                timeRadios[1].setChecked(true);
                tabNumberEnum = TabNumberEnum.TAB_TOMORROW;
                break;
            case DAYAFTER:
                timeRadios[2].setChecked(true);
                tabNumberEnum = TabNumberEnum.TAB_DAYAFTER;
                break;
            case APPOINTMENT:
                tabNumberEnum = TabNumberEnum.TAB_APPOINTMENT;
                break;
            case SUMMARY:
                tabNumberEnum = TabNumberEnum.TAB_SUMMARY;
                break;
            // Covers TODAY and any other section value.
            default:
                timeRadios[0].setChecked(true);
                tabNumberEnum = TabNumberEnum.TAB_TODAY;
                break;
        }

        // The day-after tab needs a second-visit date when another visit is allowed, so the user
        // is asked for it.
        if (!User.isCustomerSupport() && state.isNextVisitAvailable()
                && tabNumberEnum == TabNumberEnum.TAB_DAYAFTER && state.getSelectedCustomDoctorsLocalDateSecondVisit()
                == null) {
            showPopupDateSelection();
        }

        // If the requested day tab is disabled but another is enabled, redirect to the first
        // enabled one: today, then tomorrow, then the day after. With all three disabled, the page
        // stays on the requested tab.
        if (tabNumberEnum.ordinal() <= TabNumberEnum.TAB_DAYAFTER.ordinal()
                    && timeRadios[tabNumberEnum.ordinal()].getDisabled()
                && (!timeRadios[0].getDisabled() || !timeRadios[1].getDisabled() || !timeRadios[2].getDisabled())) {
            
            hyperlink(!timeRadios[0].getDisabled()
                    ? SectionName.TODAY
                    : !timeRadios[1].getDisabled() 
                        ? SectionName.TOMORROW
                        : SectionName.DAYAFTER);
            return true;
        }

        paymentComponentGroup.updateElements();

        // Read before fees and excess are recalculated, and passed on so those steps see the prior
        // value.
        boolean wasOffHours = isOffHours();
        InsurancePolicyDto policy = getSelectedPolicy();

        // Home address details are refreshed for new, proposed or requested bookings of a home
        // visit only.
        if ((!isEditRequest() || this.state.getAppointment().getStatus() == Status.PROPOSED
                || this.state.getAppointment().getStatus() == Status.REQUESTED) && isHomeVisitRequesting()) {
            updateHomeAddressDetails();
        }

        // An edit limits address search to the appointment's country. A new booking limits it to
        // the current country.
        SearchHomeAddressDialog.setRestrictedCountry(isEditRequest()
                ? this.state.getAppointment().getAppointmentCountry()
                : DataLocation.country());

        restoreAppointmentDetailsCache(wasAppointmentSection);

        setExcessBySelectedPrice(wasOffHours);

        toolbar.setBackground(XVL.Colors.AD_BLUE);

        switch (this.state.getSection()) {
            case APPOINTMENT:

                this.state.setPageNumberEnum(PageNumberEnum.PATIENT_DETAILS);
                // A retroactive case cannot move on to the next step.
                nextButton.setDisabled(CasesUtils.isSelectedRetroactiveCase());

                if (!isEditRequest()) {
                    toolbar.setHeaderText(Wizard.APPOINTMENT_REQUEST);
                }

                // 0 means no specialty chosen, so default to the selected one (stored as ordinal +
                // 1).
                if (detailsSpecialty.getValue() == 0) {
                    detailsSpecialty.setValue(getSelectedSpecialty().ordinal() + 1);
                }

                // The short request's contact details are consumed once, like the problem
                // description, before the defaults below fill what is still empty.
                if (contactNameShortRequest != null) {
                    detailsCareOf.setValue(contactNameShortRequest);
                    contactNameShortRequest = null;
                }
                if (phoneNumberShortRequest != null) {
                    detailsPhone.setValue(phoneNumberShortRequest);
                    phoneNumberShortRequest = null;
                }
                if (emailShortRequest != null) {
                    detailsEmail.setValue(emailShortRequest);
                    emailShortRequest = null;
                }

                // Default care-of text is applied only when the field is empty, so user input is
                // kept.
                if (detailsCareOf.getValue() == null) {
                    detailsCareOf.setValue(ToolsForWizard.getDefaultFullContactName());
                }

                // Each passport or address field is shown and enabled only when the state requires
                // it.
                detailsPassportNumber.setAlpha(this.state.requiresPassportNumber())
                        .setDisabled(!this.state.requiresPassportNumber());
                detailsPassportCountry.setAlpha(this.state.requiresPassportCountry())
                        .setDisabled(!this.state.requiresPassportCountry());
                detailsPassportIssueDate.setAlpha(this.state.requiresPassportIssueDate())
                        .setDisabled(!this.state.requiresPassportIssueDate());
                detailsAccommodationAddress.setAlpha(this.state.requiresAccommodationAddress())
                        .setDisabled(!this.state.requiresAccommodationAddress());
                detailsHomeAddress.setAlpha(this.state.requiresHomeAddress())
                        .setDisabled(!this.state.requiresHomeAddress());

                if (isEditRequest() && this.state.getAppointment().getStatus() != Status.PROPOSED) {
                    detailsPatientsSelectionButton
                            .setValue(this.state.getAppointment().getPatient().getFirstName() + " " + this.state.getAppointment().getPatient().getLastName());
                } else {

                    // The person id is kept in config under ASAP_PATIENT so it can be restored
                    // when the doctor list has not been initialized.
                    if (InsuranceDetails.person() != null) {
                        XVL.config.set("ASAP_PATIENT", String.valueOf(InsuranceDetails.person().getPersonId()));
                    }

                    if (isOfflineAsapDoctor() && !DoctorsListState.getInstance().isDoctorListInitialized()) {
                        String asapDto = XVL.config.string("ASAP_PATIENT");
                        // An empty config value means no patient (0).
                        int patientId = StringUtils.isEmpty(asapDto) ? 0 : Integer.parseInt(asapDto);

                        if (patientId != 0) {
                            PersonDto patient = InsuranceDetails.findPerson(patientId);

                            if (patient != null) {
                                detailsPatientsSelectionButton.setValue(patient.getFirstName() + " " + patient.getLastName());
                            }
                        }
                    } else {
                        detailsPatientsSelectionButton.setValue(InsuranceDetails.person() == null
                            ? StringUtils.valueOf(UserDetails.firstName()) + " "
                                + StringUtils.valueOf(UserDetails.lastName())
                            : InsuranceDetails.person().getFirstName() + " " + InsuranceDetails.person().getLastName());
                    }
                }

                // Phone priority: the user's phone, then the insurer's default, then a number
                // derived from location. This only runs when the field is empty.
                if (detailsPhone.isEmpty()) {
                    String phoneNumberFromInsurance = PhoneNumberUtils.getDefaultPhoneNumber(InsuranceDetails.company());

                    if (UserDetails.phone() != null) {
                        detailsPhone.setValue(UserDetails.phone());
                    } else if (phoneNumberFromInsurance != null) {
                        detailsPhone.setValue(phoneNumberFromInsurance);
                    } else {
                        detailsPhone.setPhoneNumberFromLocation();
                    }

                    // The country code is recorded only when the phone was filled in here.
                    this.state.setProposedPhoneCountryCode(
                            detailsPhone.getSelectedCountry() == null ? null : detailsPhone.getSelectedCountry().code());
                }

                // Email is prefilled unless the login was token-forced with a source other than
                // AUX.
                if (detailsEmail.getValue() == null && (!User.isTokenForced()
                        || UserDetails.getEmailSource() == EmailSourceEnum.AUX)) {
                    detailsEmail.setValue(UserDetails.email());
                }

                if (problemDescription != null) {
                    detailsNotes.setValue(problemDescription);
                    problemDescription = null;
                }

                break;
            case SUMMARY:

                this.state.setPageNumberEnum(PageNumberEnum.SUMMARY);
                toolbar.setHeaderText(Wizard.CONFIRM_REQUEST);

                break;
            default:

                this.state.setPageNumberEnum(PageNumberEnum.APPOINTMENT_TIME);

                if (!isEditRequest()) {
                    toolbar.setHeaderText(Wizard.APPOINTMENT_REQUEST);
                }

                break;
        }

        // Customer support on the first page sees the review-and-approve panel instead of the time
        // tabs.
        boolean firstPage = isFirstPage();
        boolean firstPageCS = User.isCustomerSupport() && firstPage;

        // Reload the panel when the profile, selected day, appointment revision or insurance
        // company differ from the last load. The remembered values are updated first.
        if (firstPageCS && (changedProfile || this.state.getLastSelectedDay() != getSelectedDate() || (
                isEditRequest() && this.state.getLastSelectedAppointmentRevisionId()
                        != this.state.getAppointment().getAppointmentRevisionId())
                || isChangedInsuranceCompany(this.state.getLastSelectedInsuranceCompanyId()))) {
            this.state.setLastSelectedDay(getSelectedDate());
            this.state.setLastSelectedAppointmentRevisionId(!isEditRequest() ? 0
                    : this.state.getAppointment().getAppointmentRevisionId());
            dateTimeController.initialController(this.state.getAppointment());
            this.state.setLastSelectedInsuranceCompanyId(InsuranceDetails.company().getCompanyId());

            if (isEditRequest()) {
                this.firstPageCS.loadFields(this.state.getAppointment());
            } else {
                // For a new booking the date is getSelectedDate() plus the doctor's day offset
                // passed to getCurrentDate, e.g. tab 1 with offset 1 gives 2. The time is the
                // selected one, or else the doctor's current local time.
                this.firstPageCS.loadFields(this.state.getProfileDto(), this.state.getSelectedLocation(),
                        LocalDateTime.of(XVL.device.getCurrentDate(
                                        getSelectedDate() + ToolsForDoctor.getDoctorDayOffset(this.state.getProfileDto())),
                                this.state.getSelectedTime() != null ? this.state.getSelectedTime()
                                        : Doctors.getDoctorLocalDateTime(this.state.getProfileDto()).toLocalTime()),
                        getSelectedSpecialty());
            }
        } else if (!User.isCustomerSupport() && !User.translationMode
                && this.state.getPageNumberEnum() == PageNumberEnum.PATIENT_DETAILS && (isEditRequest()
                || this.state.getSelectedLocation() != null)) {
            dateTimeController.initialController(this.state.getAppointment());
            ProfileDto profile = this.state.getProfileDto();

            if (!ToolsForDoctor.isVideoAsapDoctor(profile) && !ToolsForDoctor.isOfflineAsapDoctor(profile)
                    && this.state.getSelectedLocation() != null) {
                LocalDate localDate = getSelectedLocalDate();
                if (this.state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT) {
                    dateTimeController.recalculateDateTimes(DateTimeTypeEnum.PATIENT_TIME,
                            LocalDateTime.of(localDate, this.state.getSelectedTime()));
                } else {
                    int offset = ToolsForDoctor.getDoctorDayOffset(this.state.getProfileDto());
                    // Example: an offset of -1 moves the doctor's date one day earlier.
                    LocalDate doctorDay = offset != 0 ? localDate.plusDays(offset) : localDate;

                    dateTimeController.recalculateDateTimes(DateTimeTypeEnum.DOCTOR_TIME,
                            LocalDateTime.of(doctorDay, this.state.getSelectedTime()));
                }
            }
        }

        if (firstPageCS) {
            this.firstPageCS.setAlpha(true);
            setBackground(XVL.Colors.WHITE);
        } else {
            this.firstPageCS.setAlpha(false);
            setBackground(XVL.Colors.FIELDS_BACKGROUND);
        }

        if (isEditRequest()) {
            if (this.state.getAppointment().getStatus() == Status.REQUESTED
                    || this.state.getAppointment().getStatus() == Status.PROPOSED) {
                toolbar.setHeaderText(Wizard.EDIT_REQUEST);
            } else {
                toolbar.setHeaderText(Wizard.EDIT_APPOINTMENT);
            }
        }

        // Only visible calendar notices are centred.
        for (int i = 0; i < 3; i++) {
            if (calendarInfoGroup[i].getAlpha() > 0) {
                drawGroupInTheMiddle(calendarInfoGroup[i], 6, 28);
            }
        }

        timeGroup.setAlpha(PageNumberEnum.APPOINTMENT_TIME == this.state.getPageNumberEnum() && !firstPageCS);

        boolean isHomeVisitAvailable = this.state.getSelectedLocation() != null
                && this.state.getSelectedLocation().getType() == LocationType.HOME_VISIT;
        boolean isVideoLocationAvailable = isVideoLocation();
        boolean wasRequested = isRequesting();
        int offset = ToolsForDoctor.getDoctorDayOffset(this.state.getProfileDto());
        // -1 means the fee was not changed, so the price by date and time is used.
        double appointmentFee = this.state.getChangedAppointmentFeeGross() == -1 ? this.state.getPriceByDateAndTime()
                : this.state.getChangedAppointmentFeeGross();

        // A positive price by date and time wins unless this is a prepayment. Otherwise the
        // appointment fee is used.
        this.state.setCustomerFee(
                this.state.getPriceByDateAndTime() > 0 && !isPrepayment() ? this.state.getPriceByDateAndTime()
                        : appointmentFee);
        this.state.setConvertedFee(CurrencyProvider.convertAmount(this.state.getCustomerFee(),
                this.state.getProfileDto().getCurrency(), User.getCurrency()));

        // The converted fee never goes below 1, e.g. 0.4 becomes 1.
        this.state.setConvertedFee(this.state.getConvertedFee() < 1 ? 1 : this.state.getConvertedFee());

        setupCoverageSection(policy);

        summaryTime.setText(isShowTimeForAsap() ? XVL.formatter.format(Wizard.ASAP_FIRST_AVAILABLE)
                : getConvertedSelectedDate(offset));

        // && binds tighter than ||. The disclaimer applies to a video ASAP doctor with a known,
        // non-equal min and max fee, or to any offline ASAP doctor.
        boolean wasAsapFeeDisclaimerVisible = wasVideoAsapDoctor && Doctors.suggestedMinVideoFee(
                getSelectedSpecialty()) != null && Doctors.suggestedMaxVideoFee(getSelectedSpecialty()) != null
                && !Doctors.suggestedMinVideoFee(getSelectedSpecialty())
                        .equals(Doctors.suggestedMaxVideoFee(getSelectedSpecialty()))
                || isOfflineAsapDoctor();

        // It is shown only while the active state is a payment status.
        context.setASAPFeeDisclaimerVisible(
                wasAsapFeeDisclaimerVisible && ToolsForInsurance.isPaymentStatus(this.state.getActiveState()));

        // Default text, overridden below for offline ASAP or for a searched but incomplete home
        // address.
        detailsHomeAddressCostDisclaimer.setText(Wizard.BASED_ON_YOU_ADDRESS_THE_VISIT_COST_IS,
                User.getCurrency().format(this.state.getConvertedFee()));

        if (isOfflineAsapDoctor()) {
            detailsHomeAddressCostDisclaimer.setText(
                    this.state.isHomeAddressSearched() && !ToolsForWizard.isHomeAddressDetailsComplete(
                            this.state.getHomeAddressDetails())
                            ? Wizard.HOME_ADDRESS_INCOMPLETE_COST_DISCLAIMER
                            : Wizard.ASAP_FEE_HAS_BEEN_UPDATED);
        } else {
            if (this.state.isHomeAddressSearched() && !ToolsForWizard.isHomeAddressDetailsComplete(
                    this.state.getHomeAddressDetails())) {
                detailsHomeAddressCostDisclaimer.setText(Wizard.HOME_ADDRESS_INCOMPLETE_COST_DISCLAIMER);
            }
        }

        updateOneClickVideoAsapSection();

        // The terms are hidden only when editing a REQUESTED appointment.
        boolean wasTermsAlphaOn = true;

        if (isEditRequest() && this.state.getAppointment().getStatus() == Status.REQUESTED) {
            wasTermsAlphaOn = false;
        }

        summaryTermsPrefix.setAlpha(wasTermsAlphaOn);
        summaryAgreementButtonsGroup.setAlpha(wasTermsAlphaOn);

        sendLoadAnalytic();

        doctorInfoPanel.setAlpha(!firstPageCS);

        doctorInfoPanel.setFrame(0, TopNavigationBar.height(), 0, getTopOffset());

        this.firstPageCS.setNextButtonDisabled(firstPageCS && !this.firstPageCS.isCompleted());

        if (this.state.isCasesAppOpened()) {
            new DisableCreateProposalButtonAction(firstPageCS
                    && (!this.firstPageCS.isCompleted() || CasesUtils.isSelectedRetroactiveCase())).post();
        }
        if (appointmentActionsPanel != null) {
            appointmentActionsPanel.createProposalButtonDisable(firstPageCS && !this.firstPageCS.isCompleted());
        }

        if (this.state.getProfileDto() == null || this.state.getProfileDto().getPrefix() == ProfilePrefix.NONE) {
            if (ToolsForDoctor.isVideoAsapDoctor(this.state.getProfileDto()) || ToolsForDoctor.isOfflineAsapDoctor(
                    this.state.getProfileDto())) {
                setupSharedInfoDisclaimer(XVL.formatter.format(Wizard.DETAILS_SHARED,
                        ToolsForDoctor.isOfflineAsapDoctor(this.state.getProfileDto()) ? ProfilePrefix.CLINIC
                                : UserType.DOCTOR));
            } else {
                setupSharedInfoDisclaimer(null);
            }
        } else {
            setupSharedInfoDisclaimer(XVL.formatter.format(Wizard.DETAILS_SHARED,
                    ToolsForDoctor.getProfilePrefix(this.state.getProfileDto()).toLowerCase()));
        }

        medicationsTitle.setAlpha(isVideoDoctor());
        medicationsField.setAlpha(isVideoDoctor());
        medicationsDescription.setAlpha(isVideoDoctor() && medicationsField.isSelected(MedicationKey.YES));
        medicationsSeparationLine.setAlpha(isVideoDoctor());

        // && binds tighter than ||. Home counts as available when the config forces the home field
        // before the doctor list is initialized, or when a home visit is available.
        boolean isHomeVisitForFilterAvailable =
                !DoctorsListState.getInstance().isDoctorListInitialized() && StringUtils.isNotEmpty(
                        XVL.config.string("ASAP_HOME_FIELD_VIEW"))
                        || ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT));

        detailsOfflineAsapVisitTypeAvailable.setText(XVL.formatter.format(Wizard.OFFLINE_ASAP_AVAILABLE_VISIT_TYPE,
                XVL.formatter.format(isHomeVisitForFilterAvailable ? LocationType.HOME_VISIT
                                : AppointmentInfo.LONG_PREFIX_CLINIC)
                        .toLowerCase()));

        // The identifier follows the same condition as the text above, so the two always match.
        detailsOfflineAsapVisitTypeAvailable.setIdentifier(isHomeVisitForFilterAvailable
                        ? "this-service-is-currently-available-for-home-appointments-only"
                        : "this-service-is-currently-available-for-clinic-appointments-only");

        updateDetailsOfflineAsapTextsVisibility();

        // Must follow updateDetailsOfflineAsapTextsVisibility so it sees the current visibility of
        // both texts.
        detailsAvailableVisitTypeGroup.setAlpha(
                detailsOfflineAsapVisitTypeAvailable.isVisible() || detailsOfflineAsapTypeAvailableCost.isVisible());

        detailsOfflineAsapTypeAvailableCost.setText(Wizard.APPOINTMENT_COST);

        updateDoctorInfoPanel(firstPage, offset);

        // New booking with the generic offline profile: the offline ASAP section replaces the home
        // address fields.
        if (this.state.getProfileDto().getProfileId() == -2 && !isEditRequest()) {
            boolean asapLocationParameters = ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST);

            setOfflineAsapSectionVisible(asapLocationParameters);
            updateOfflineSection();
        } else {
            // Home fields are active for a home visit on a new booking, a group request, or a
            // requested or scheduled appointment.
            boolean wasHomeActivated = isHomeVisitAvailable && (wasRequested || !isEditRequest()
                    || this.state.getAppointment().getStatus() == Status.REQUESTED
                    || this.state.getAppointment().getStatus() == Status.APPOINTMENT_SCHEDULED);
            setOfflineAsapSectionVisible(false);
            setHomeAddressFieldsVisibility(wasHomeActivated);
        }

        detailsVisitTypesTitle.getMeasurements()
                .setHeight(detailsVisitTypesTitle.calculateHeight(ToolsForWizard.getAvailableTextWidth(isPortrait())));
        detailsPhotos.getMeasurements().setHeight(detailsPhotos.getHeight());

        String submitText = ToolsForWizard.defineSummarySubmitText(isEditRequest(), getSelectedLocationType());

        summarySubmit.setValue(submitText);

        boolean wasTimeVisible = this.state.getSelectedTime() != null || isShowTimeForAsap();

        summaryTime.setAlpha(wasTimeVisible);
        AppointmentGetDto appointment = this.state.getAppointment();

        // Outside offline ASAP, the summary shows video, the home address or the clinic distance.
        if (this.state.getProfileDto().getProfileId() != -2 && (appointment == null
                || !AppointmentOriginEnum.isOfflineAsapOrigin(appointment.getAppointmentOrigin()))) {
            if (isVideoLocationAvailable || wasVideoAsapDoctor) {
                summaryDistance.setText(LocationType.VIDEO_VISIT);
            } else {
                summaryDistance.setText(isHomeVisitAvailable
                        ? extractHomeAddressText()
                        : extractDistanceInfoText());
            }
        } else {
            boolean wasHomeOfflineGroup = appointment != null && appointment.getAppointmentOrigin()
                    == AppointmentOriginEnum.HOME_OFFLINE_GROUP;

            // Show the home address when one was entered for an offline ASAP home visit with no
            // clinic chosen, or always for a home offline group appointment.
            if (StringUtils.isNotEmpty(extractHomeAddressText()) && detailsHomeAddressSearchButton.getAlpha() != 0
                    && this.state.getSelectedLocation() == null && (detailsClinicCheck.getAlpha() == 0 || !detailsClinicCheck
                    .isChecked()) && ToolsForWizard.isVisitTypeAvailable(
                            Collections.singletonList(LocationType.HOME_VISIT))
                    || wasHomeOfflineGroup) {

                summaryDistance.setText(wasHomeOfflineGroup
                        ? ToolsForAppointment.getAddressFromAppointment(appointment)
                        : extractHomeAddressText());

            } else {
                summaryDistance.setText(isClinicOnlyAsap(appointment) ? ProfilePrefix.CLINIC
                        : Wizard.OFFLINE_ASAP_LOCATION_WILL_BE_DETERMINED);
            }
        }

        // The clinic address appears only for clinic visits.
        if (!isHomeVisitAvailable && !isVideoLocationAvailable && !wasVideoAsapDoctor) {
            summaryAddress.setText(extractClinicAddressText());
            summaryAddress.setAlpha(true);
        } else {
            summaryAddress.setAlpha(false);
        }

        setElementsDisabled();

        updateSmsOption();
        detailsSmsRestartDisclaimerText.setText(Wizard.RESTART_SMS_NOTIFICATION,
                SysParam.getCustomerSupportSmsNumber());
        setupNotificationCheckboxesVisibility();
        setSubmitButtonVisibility();

        showPaymentMethodDisclaimer(wasOffHours, policy);
        paymentComponentGroup.setAlpha(isPaymentSectionVisible());
        paymentSeparationLine.setAlpha(isPaymentSectionVisible());

        summarySubmit.setAccessibility(accessibilitySubmitText());
        summaryCreateAppointmentCS.setAlpha(!wasVideoAsapDoctor && User.isCustomerSupport() && !isEditRequest());

        summaryTime.setHeight(24);
        // The payment group's row takes the height returned by its update.
        summaryFields.findField(paymentComponentGroup).setHeight(paymentComponentGroup.update());
        updateDisclaimerGroups();

        setupFieldsAvailability();
        setCompanyDisclaimerVisibility();

        // Panels are updated only after every field's visibility has been set.
        summaryFields.update();
        detailsFields.update();

        int sectionY = TopNavigationBar.height() + getTopOffset();

        // Sections form a horizontal strip, one width apart, offset from the current tab. For
        // example, on TAB_APPOINTMENT (3) TAB_TODAY spans -300..-200 and TAB_SUMMARY spans
        // 100..200. Only the current tab is visible, and none is on the customer-support first
        // page. On the time page the sections sit 32 lower to clear the time bar.
        for (int i = 0; i < sections.length; i++) {
            sections[i].setFrame(100 * (i - tabNumberEnum.ordinal()), 0, 0,
                    sectionY + (this.state.getPageNumberEnum() == PageNumberEnum.APPOINTMENT_TIME ? 32 : 0),
                    100 * (i - tabNumberEnum.ordinal() + 1), 0, 100, 0
            ).setAlpha(i == tabNumberEnum.ordinal() && !firstPageCS);
        }

        // The 32-high time bar slides fully to the left when not on the time page.
        timeGroup.setFrame(this.state.getPageNumberEnum() == PageNumberEnum.APPOINTMENT_TIME ? 0 : -100, 0,
                0, sectionY, this.state.getPageNumberEnum() == PageNumberEnum.APPOINTMENT_TIME ? 100 : 0, 0, 0, 32);

        this.state.setUrl(parameters);

        if (this.state.getSection() == SectionName.APPOINTMENT) {
            XVL.device.analyticsMixpanelTimeTrackingEvent("wizard_details_completed");
        }

        // Reassigned on every update. The first click and later clicks send different analytics
        // events.
        summaryTestButton.setOnClick(() -> {
            if (this.state.isFirstTest()) {
                XVL.device.analyticsFirebaseEvent("WIZARD_FIRST_DEVICE_TEST_CLICK");
            } else {
                XVL.device.analyticsFirebaseEvent("WIZARD_TEST_AGAIN_CLICK");
            }

            devicesTest.run();

            this.state.setFirstTest(false);
        });

        if (!this.state.isConfirmationDone()) {
            devicesTest.testYourDevice(isVideoLocationAvailable);
        }

        createFinishYourWizardReminderIfNeeded();

        // Submit stays disabled until the agreement box is checked.
        setDisableSubmitButton(!summaryAgreementCheckbox.isChecked());
        summaryAgreementCheckbox.setAlpha(!isEditRequest());

        return true;
    }

    /**
     * The speciality of the edited or latest appointment is reused only when it belongs to the
     * same profile. The video ASAP profile (-1) falls back to GENERAL, and other profiles get
     * null.
     */
    private Category defineExpectedSpecialty() {
        AppointmentGetDto appointment;
        if (isEditRequest()) {
            appointment = state.getAppointment();
        } else {
            appointment = ToolsForAppointment.getLastAppointmentByPatient(InsuranceDetails.getSelectedPersonId());
        }
        if (appointment != null && appointment.getProfileId() == state.getProfileDto().getProfileId()) {
            return appointment.getSpeciality();
        }
        if (state.getProfileDto().getProfileId() == -1) {
            return Category.GENERAL;
        }
        return null;
    }

    /**
     * Runs only while state's redraw flag is set and clears it at the end, so repeated calls do
     * nothing until the flag is set again. Follow-up is offered only with a nonzero company id,
     * redraw true, an insured user, the ALWAYS question or an applicable excess, and a previous
     * appointment.
     */
    private void showFollowUpSection(boolean redraw) {
        if (!state.getShouldRedraw()) {
            return;
        }
        int companyId = InsuranceDetails.company().getCompanyId();
        boolean followUpAvailable = companyId != 0 && redraw;
        if (followUpAvailable) {
            boolean followUpAvailableForCheck = (InsuranceDetails.insured() && (InsuranceDetails.company().getFollowUpQuestion() == FollowUpQuestionEnum.ALWAYS || checkForExcess()));
            AppointmentGetDto lastAppointment = extractLastPatientAppointment(getInsuranceDetailsPersonId());
            followUpAvailable = followUpAvailableForCheck && lastAppointment != null;
            if (lastAppointment != null) {
                detailsFollowUpVisit.setText(Wizard.THIS_FOLLOW_UP_VISIT, Doctors.getDoctorName(lastAppointment.getProfileDetails()),
                        lastAppointment.getScheduledTimestamp().toLocalDate());
            }
        }
        // The choice is locked when editing an appointment that is past PROPOSED. If neither radio
        // is set, "yes" is preselected only when the stored follow-up type is present and not
        // REGULAR.
        boolean followUpReadOnly = isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED;
        if (followUpReadOnly && !radioNoFollowUpVisit.isChecked() && !radioYesFollowUpVisit.isChecked()) {
            boolean followUpDefaultForExistingAppointment = state.getAppointment() != null && state.getAppointment().getFollowUpType() != null
                    && state.getAppointment().getFollowUpType() != FollowUpTypeEnum.REGULAR;
            radioNoFollowUpVisit.checked(!followUpDefaultForExistingAppointment);
            radioYesFollowUpVisit.checked(followUpDefaultForExistingAppointment);
        }
        detailsFollowUpTitle.setAlpha(followUpAvailable);
        detailsFollowUpVisit.setAlpha(followUpAvailable);
        radioNoFollowUpVisit.setAlpha(followUpAvailable).setDisabled(followUpReadOnly);
        radioYesFollowUpVisit.setAlpha(followUpAvailable).setDisabled(followUpReadOnly);
        detailsFields.update();
        state.setShouldRedraw(false);
    }

    private boolean checkForExcess() {
        if (InsuranceDetails.company().getFollowUpQuestion() == FollowUpQuestionEnum.ONLY_FOR_EXCESS) {
            // profile id -1 marks the video ASAP profile, -2 the offline ASAP profile
            boolean isVideoAsap = -1 == state.getProfileDto().getProfileId();
            boolean isOfflineAsap = -2 == state.getProfileDto().getProfileId();
            Category specialty = getSelectedSpecialty();
            if (isVideoAsap) {
                return ToolsForDoctor.isExcessForVideoAsapProfileExists(specialty);
            } else if (isOfflineAsap) {
                return ToolsForWizard.existsExcessForCoveredF2fAsapProfile(specialty);
            } else {
                LocationType locationType = state.getSelectedLocation() != null ? state.getSelectedLocation().getType() : null;
                // A regular profile counts as excess only with a positive price, and either a
                // covered chunk or an excess for the selected person at the chosen location type.
                // A null location type is passed when no location is chosen.
                if (state.getPriceByDateAndTime() > 0 && (state.getActiveState() == ChunkStatusEnum.COVERED || ToolsForPatient.getExcess(InsuranceDetails.person(), locationType).isPresent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Call only while editing, because state's appointment is dereferenced.
     */
    private void clearHomeFieldsIfCurrentAndAppointmentCountryMismatch() {
        if (DataLocation.country() != state.getAppointment().getAppointmentCountry()) {
            clearHomeFields();
        }
    }

    /**
     * The flag is set on open and cleared on dismiss, so only one popup is up at a time.
     */
    private void showPopupDateSelection() {
        if (chooseDatePopupShowed) {
            return;
        }

        Label notAvailableLabel = (Label) new Label().setText(Wizard.DOCTOR_IS_NOT_AVAILABLE)
                .setAlignment(BaseStyle.Horizontally.CENTER).setAlpha(true);
        DateEditField dateField = new DateEditField(MonetarySummaryInfo.DATE)
                .setRange(XVL.device.getCurrentDate(0), XVL.device.getCurrentDate(36500));
        if (state.getSelectedCustomDoctorsLocalDateSecondVisit() != null) {
            dateField.setValue(state.getSelectedCustomDoctorsLocalDateSecondVisit());
        }
        CustomizablePopup popup = CustomizablePopup.create();
        popup.setTitle(Wizard.SELECT_APPOINTMENT_DATE).addContent(dateField, 48)
                .addContent(notAvailableLabel, () -> (float) notAvailableLabel.calculateHeight(popup.calculateContentWidth()), AppointmentFonts.PRESCRIPTION_RED)
                .cancelButton(null)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.APPLY, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> state.setSelectedCustomDoctorsLocalDateSecondVisit(dateField.getValue()), () -> {
                    return validateCustomSelectedDate(dateField.getValue());
                }), true)
                .setOnDismissAction(() -> {
                    chooseDatePopupShowed = false;
                    // With no custom date chosen and the first two time options disabled, there is
                    // no time left to book, so the flow returns to "doctors" before the section
                    // link below.
                    if (state.getSelectedCustomDoctorsLocalDateSecondVisit() == null &&
                            timeRadios[0].getDisabled() && timeRadios[1].getDisabled()) {
                        hyperlink("doctors");
                    }
                    // A saved appointment (id not 0) is linked by the appointment, a new request
                    // by profile id. DAYAFTER is used when a custom date was applied, TODAY
                    // otherwise.
                    if (state.getAppointment() != null && state.getAppointment().getAppointmentId() != 0) {
                        if (state.getSelectedCustomDoctorsLocalDateSecondVisit() != null) {
                            hyperlink(this, SectionName.DAYAFTER, state.getAppointment());
                        } else {
                            hyperlink(this, SectionName.TODAY, state.getAppointment());
                        }
                    } else {
                        if (state.getSelectedCustomDoctorsLocalDateSecondVisit() != null) {
                            hyperlink(this, SectionName.DAYAFTER, getProfileIdForUrl());
                        } else {
                            hyperlink(this, SectionName.TODAY, getProfileIdForUrl());
                        }
                    }
                }).setOnOpenAction(() -> chooseDatePopupShowed = true);
        dateField.setOnChange(() -> notAvailableLabel.setAlpha(!validateCustomSelectedDate(dateField.getValue())));
        popup.show();
        // Hidden after showing, so it appears only when onChange finds the picked date
        // unavailable.
        notAvailableLabel.setAlpha(false);
    }

    /**
     * An empty date counts as valid. Otherwise the profile must have some location type, of any
     * kind, available on that day for the selected specialty.
     */
    private boolean validateCustomSelectedDate(LocalDate value) {
        return value == null || ToolsForDoctor.locationAvailableOnDate(state.getProfileDto(), calculateOffsetForCustomDate(value),
                Arrays.stream(LocationType.values()).collect(Collectors.toSet()), getSelectedSpecialty());
    }

    /**
     * Day offset from today. A date three days ahead gives 3.
     */
    private int calculateOffsetForCustomDate(LocalDate value) {
        return value.toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay();
    }

    /**
     * 0 when no person is selected.
     */
    private static int getInsuranceDetailsPersonId() {
        return InsuranceDetails.person() != null ? InsuranceDetails.person().getPersonId() : 0;
    }

    /**
     * A new request is clinic-only when offline visit types are available, or the doctor list is
     * unloaded and ASAP_LOCATION_TYPE is 1, with clinic checked and home unchecked. A single
     * clinic ASAP option also qualifies. An edit is clinic-only when the last appointment came
     * from clinic ASAP. A non-empty setting must be numeric, or parseInt throws.
     */
    private boolean isClinicOnlyAsap(AppointmentGetDto lastAppointmentByPatient) {
        String asapLocationTypeSetting = XVL.config.string("ASAP_LOCATION_TYPE");
        return !isEditRequest() &&
                (((ToolsForWizard.isVisitTypeAvailable(Arrays.asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT))
                        || (!DoctorsListState.getInstance().isDoctorListInitialized() && StringUtils.isNotEmpty(asapLocationTypeSetting) && Integer.parseInt(asapLocationTypeSetting) == 1))
                        && detailsClinicCheck.isChecked() && !detailsHomeCheck.isChecked())
                || ToolsForWizard.isSingleClinicAsapAvailable())
                || (isEditRequest() && lastAppointmentByPatient != null && AppointmentOriginEnum.isClinicAsapTotal(lastAppointmentByPatient.getAppointmentOrigin()));
    }

    private boolean isShowTimeForAsap() {
        return isOfflineAsapDoctor() || isVideoAsapDoctor();
    }

    private void setupSharedInfoDisclaimer(String disclaimerText) {
        if (disclaimerText != null) {
            detailsSharedInfoDisclaimer.setText(disclaimerText);
            detailsSharedInfoDisclaimer.setAlpha(true);
        } else {
            detailsSharedInfoDisclaimer.setAlpha(false);
        }
    }

    private Runnable confirmationButtonClick() {
        return () -> {
            XVL.device.analyticsFirebaseEvent("WIZARD_CONFIRM_REQUEST_CLICK");
            XVL.device.analyticsFirebaseProperty("booked_speciality", XVL.formatter.format(filter.getState().getCommonFilterState().getCategory()));
            // With no location chosen, the first-video-doctor label is logged as the visit type.
            XVL.device.analyticsFirebaseProperty("booked_visit_type", XVL.formatter.format(state.getSelectedLocation() == null ? DoctorsListInfo.FIRST_VIDEO_DOCTOR : state.getSelectedLocation().getType()));
            String country;
            // Video visits report the user's country, others the doctor's; either falls back to
            // "unidentified". Analytics are sent before the request is confirmed.
            if (isVideoLocation()) {
                country = UserDetails.getUsersCountry() != null ? UserDetails.getUsersCountry().english() : "unidentified";
            } else {
                country = state.getProfileDto().getCountry() != null ? state.getProfileDto().getCountry().english() : "unidentified";
            }

            XVL.device.analyticsFirebaseProperty("booked_visit_country", country);
            doAppointmentConfirmation(Status.REQUESTED);
        };
    }

    private void setupFieldsAvailability() {
        // Customer support may still edit address fields on non-proposed appointments; other users
        // may not.
        boolean isReadOnly = !User.isCustomerSupport() && isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED;
        detailsHomeAddressSearchButton.setDisabled(isReadOnly);
        detailsHomeAddressFloor.setDisabled(isReadOnly);
        detailsAddressApartment.setDisabled(isReadOnly);
        detailsHomeAddressNotes.setDisabled(isReadOnly);
        detailsAddressLongitude.setDisabled(isReadOnly);
        detailsAddressLatitude.setDisabled(isReadOnly);
        // The patient of an existing appointment cannot be changed.
        if (isEditRequest()) {
            detailsPatientsSelectionButton.setDisabled(true);
            detailsPatientsSelectionButton.setArrowVisible(false);
            return;
        }
        boolean isPatientsSelectionDisabled = isEditRequest() && (Status.APPOINTMENT_SCHEDULED == state.getAppointment().getStatus()
                || Status.REQUESTED == state.getAppointment().getStatus());
        detailsPatientsSelectionButton.setDisabled(isPatientsSelectionDisabled);
        detailsPatientsSelectionButton.setArrowVisible(!isPatientsSelectionDisabled);
    }

    /**
     * If the offline pair is unavailable but home visits are, visibility follows the location
     * filter. Before the list loads, the two config flags force the fields on; both values must be
     * numeric here. Otherwise the fields follow the home checkbox.
     */
    private void updateOfflineSection() {
        Set<LocationType> locationTypes = FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet();
        if (!ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST) &&
                ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT))) {
            setHomeAddressFieldsVisibility(locationTypes.contains(LocationType.HOME_VISIT));
        } else if (!DoctorsListState.getInstance().isDoctorListInitialized()
                && StringUtils.isNotEmpty(XVL.config.string("ASAP_HOME_FIELD_VIEW")) && Integer.parseInt(XVL.config.string("ASAP_HOME_FIELD_VIEW")) == 1
                && Integer.parseInt(XVL.config.string("ASAP_LOCATION_TYPE")) == 0) {
            setHomeAddressFieldsVisibility(true);
        } else {
            setHomeAddressFieldsVisibility(detailsHomeCheck.isChecked() && ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST));
        }
    }

    private boolean isEditRequest() {
        return state.getAppointment() != null;
    }

    /**
     * No address gives false. The address counts as manual unless it has both route and street
     * number, or a building name that does not contain the route. For example, route "Main St"
     * with building "Main St Tower" and no number counts as manual.
     */
    private boolean isAddressProvidedManually() {
        MapsLocationDto homeAddressDetails = state.getHomeAddressDetails();
        if (homeAddressDetails == null) {
            return false;
        }
        String route = homeAddressDetails.getComponents().get(AddressComponentTypeEnum.ROUTE);
        String streetNumber = homeAddressDetails.getComponents().get(AddressComponentTypeEnum.STREET_NUMBER);
        String buildingName = homeAddressDetails.getComponents().get(AddressComponentTypeEnum.BUILDING_NAME);
        boolean hasRouteAndNumber = StringUtils.isNotEmpty(route) && StringUtils.isNotEmpty(streetNumber);
        boolean buildingNameDiffersFromRoute = StringUtils.isNotEmpty(buildingName) && (Objects.isNull(route) || !buildingName.contains(route));
        return !hasRouteAndNumber && !buildingNameDiffersFromRoute;
    }


    /**
     * The context is filled before the groups are measured. Group heights are applied only on the
     * summary section.
     */
    private void updateDisclaimerGroups() {
        GeneralAppointmentSharedContext context = GeneralAppointmentSharedContext.getInstance();
        setLocationAndProfileForGeneralAppointmentState(context);
        context.setAsapSelected(isVideoAsapDoctor() || isOfflineAsapDoctor());
        context.setRequestedTimestamp(getAppointmentTimestamp());
        context.setHomeAddressProvidedManually(isAddressProvidedManually());
        context.setInterpreterRequested(languageSection.isInterpreterRequested());
        int width = isPortrait() ? 320 : 600;
        if (state.getSection() == SectionName.SUMMARY) {
            summaryFields.findField(summaryChargeDisclaimerGroup).setHeight(summaryChargeDisclaimerGroup.update(width));
            summaryFields.findField(wizardDisclaimersMiddleGroup).setHeight(wizardDisclaimersMiddleGroup.update(width));
        }
    }

    private void setOfflineAsapSectionVisible(boolean visibility) {
        String asapLocationType = XVL.config.string("ASAP_LOCATION_TYPE");
        boolean isClinicAsapSelected = !DoctorsListState.getInstance().isDoctorListInitialized() && StringUtils.isNotEmpty(asapLocationType) && Integer.parseInt(asapLocationType) == 1 && isOfflineAsapDoctor();
        // The visit-type controls are never shown when editing.
        detailsVisitTypesTitle.setAlpha((visibility || isClinicAsapSelected) && !isEditRequest());
        detailsClinicCheck.setAlpha((visibility || isClinicAsapSelected) && !isEditRequest());
        detailsHomeCheck.setAlpha((visibility || isClinicAsapSelected) && !isEditRequest());
        offlineAsapSeparationLine.setAlpha((visibility || isClinicAsapSelected) && !isEditRequest());
        if (isOfflineAsapDoctor() && DoctorsListState.getInstance().isDoctorListInitialized()) {
            // Side effect: once the doctor list is loaded and the profile is offline ASAP,
            // ASAP_LOCATION_TYPE is rewritten as 1 or 0. isClinicOnlyAsap, updateOfflineSection
            // and this method read that value while the list is not yet loaded.
            XVL.config.set("ASAP_LOCATION_TYPE", String.valueOf(ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST) ? 1 : 0));
        }
    }

    /**
     * A null profile is never treated as ASAP.
     */
    private boolean isVideoAsapDoctor() {
        return state.getProfileDto() != null && state.getProfileDto().getProfileId() == -1;
    }

    private boolean isOfflineAsapDoctor() {
        return state.getProfileDto() != null && state.getProfileDto().getProfileId() == -2;
    }

    private boolean isVideoDoctor() {
        return isVideoLocation() || isVideoAsapDoctor();
    }

    private boolean isVideoLocation() {
        return state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT;
    }

    /**
     * Off hours when the selected slot is off hours for a non-local policy, or for any insured
     * video visit not paid under the insurer.
     */
    private boolean isOffHours() {
        boolean byTime = state.getSelectedTime() != null && !InsuranceDetails.isLocalPolicy()
                && state.getSelectedLocation() != null && ToolsForAppointment.isOffHours(state.getProfileDto(), state.getSelectedLocation(),
                LocalDateTime.of(getSelectedLocalDate(), state.getSelectedTime()), getSelectedSpecialty());
        return (InsuranceDetails.insured() && state.getSelectedLocation() != null &&
                state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT && state.getActiveState() != ChunkStatusEnum.PAY_UNDER_INSURER) || byTime;
    }

    private boolean isFirstPage() {
        return state.getPageNumberEnum() == PageNumberEnum.APPOINTMENT_TIME;
    }

    private String extractCardSuffix() {
        return UserDetails.cardSuffix();
    }

    private void updateOneClickVideoAsapSection() {
        boolean isOneClickVideoAsap = ToolsForDoctor.isOnlineVideoServiceCard(getSelectedSpecialty())
                && UserDetails.appointments().stream().noneMatch(dto ->
                ToolsForAppointment.isVideoGroup(dto) &&
                        ToolsForAppointment.ACTIVE_GROUP_STATUSES.contains(dto.getStatus())) &&
                state.getSelectedLocation() != null && DataLocation.country() != Countries.US &&
                state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT &&
                detailsSpecialty.getValue().intValue() != 0 &&
                Category.values()[detailsSpecialty.getValue().intValue() - 1] == Category.GENERAL &&
                !User.isCustomerSupport() &&
                state.getTimeTillAppointment() / 60 < 3 &&
                !isEditRequest();
        // Translation mode shows the checkbox even when the offer does not apply.
        summaryOneClickAsapCheck.setAlpha(isOneClickVideoAsap || User.translationMode);
        state.setShowVideoOneClick(isOneClickVideoAsap);
        // Only the video one-click variant is offered here, so the offline flag is always cleared.
        state.setShowOfflineOneClick(false);
        if (state.getProfileDto() != null && summaryOneClickAsapCheck.getAlpha() != 0) {
            summaryOneClickAsapCheck.setText(Wizard.ONE_CLICK_VIDEO_ASAP, Doctors.getDoctorName(state.getProfileDto()));
            // The text width is the panel width minus 65, giving 255 in portrait and 535 in
            // landscape. Heights are measured after setText so they fit the new text.
            int height = (isPortrait() ? 320 : 600) - 65;
            int summaryAsapCheckHeight = summaryOneClickAsapCheck.calculateHeight(height);
            summaryOneClickAsapCheck.getMeasurements().setHeight(summaryAsapCheckHeight);
            int offlineSummaryAgreementCheckboxHeight = summaryAgreementCheckbox.calculateHeight(height);
            summaryAgreementCheckbox.setHeight(offlineSummaryAgreementCheckboxHeight);
            summaryFields.update();
        }
    }

    private void setupCoverageSection(InsurancePolicyDto policyToDisplay) {
        // When the section is hidden, the early return leaves the edit button, disclaimer and text
        // as they were.
        boolean showSection = state.isCoverageAdded() || isPrivateOrSeveralCoverage();
        detailsCoverageTitle.setAlpha(showSection);
        detailsCoverageGroup.setAlpha(showSection);
        detailsCoverageSeparationLine.setAlpha(showSection);
        if (!showSection) {
            return;
        }
        detailsEditCoverageButton.setAlpha(isPrivateOrSeveralCoverage() && !isEditRequest());
        detailsCoverageDisclaimerButton.setAlpha(!InsuranceDetails.insured());
        // The text shows the pay-by-myself wording when uninsured, the corporate name for
        // corporate policies, and otherwise the localized company name with its package type.
        if (!InsuranceDetails.insured()) {
            detailsCoverageText.setText(Wizard.PAY_BY_MYSELF);
        } else if (InsuranceDetails.isCorporatePolicy(policyToDisplay)) {
            detailsCoverageText.setText(policyToDisplay.getCorporateName());
        } else {
            detailsCoverageText.setText(InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(
                    policyToDisplay.getCompanyId()), policyToDisplay.getPackageType()));
        }
    }

    private boolean isPrivateOrSeveralCoverage() {
        // Covers three cases: the flow started as private, the sorted policy list has any size
        // other than exactly two, or the selected policy is corporate.
        return state.isStartedAsPrivate() || InsuranceDetails.getSortedPolicies().size() != 2 ||
                InsuranceDetails.isCorporatePolicy(getSelectedPolicy());
    }

    private void setHomeAddressFieldsVisibility(boolean isVisible) {
        homeDetailsGroup.setAlpha(isVisible);
        detailsHomeAddressCoordinatesGroup.setAlpha(User.isCustomerSupport());
        detailsHomeAddressCostDisclaimer.setAlpha(
                ChunkStatusEnum.isPayingStatus(state.getActiveState()) && state.isHomeAddressSearched());
        // This method only ever sets the flag to "1" and never clears it. It requires the doctor
        // list to be initialized so the availability checks see loaded data.
        if (isOfflineAsapDoctor() && isVisible && DoctorsListState.getInstance().isDoctorListInitialized() &&
                !ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST) &&
                ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT))) {
            
            XVL.config.set("ASAP_HOME_FIELD_VIEW", String.valueOf(1));
        }
    }

    private void sendLoadAnalytic() {
        // -1 marks an unchanged fee, so the price for the selected date and time is reported
        // instead.
        double visitFee = state.getChangedAppointmentFeeGross() == -1 ? state.getPriceByDateAndTime() :
                state.getChangedAppointmentFeeGross();
        // samePerson compares the first entry of UserDetails.people() with the insured person,
        // which assumes that list is non-empty whenever a person is set. For the appointment
        // count, a new request adds one to the existing count and an edit does not.
        sendLoadAnalytic(FilterDoctors.getInstance().getState().getCommonFilterState().getCategory(),
                MixpanelAnalytics.Utils.getSourcePage(state.getUrl()),
                InsuranceDetails.person() != null &&
                        UserDetails.people().get(0).getPersonId() == InsuranceDetails.person().getPersonId(),
                DataLocation.country(),
                state.getProposedPhoneCountryCode(),
                visitFee,
                state.getTimeTillAppointment(),
                isOffHours(),
                MixpanelAnalytics.Utils.getFormType(state.getProfileDto(),
                        state.getSelectedLocation(),
                        state.getAppointment(),
                        getSelectedLocationTypes()),
                        isEditRequest() ? UserDetails.appointments().size() : UserDetails.appointments().size() + 1);
    }

    private void sendLoadAnalytic(Category category, String sourcePage, boolean samePerson,
            Countries selectedCountryCode, String proposedPhoneCountryCode, double changedAppointmentFeeGross,
            int timeTillAppointment, boolean offHours, String formType, int appointmentsAmount) {
        if (MixpanelEvents.isSendEvent && state.isUnavailableSlotsLoaded()) {
            if (state.getSection() == SectionName.DAYAFTER || state.getSection() == SectionName.TODAY ||
                    state.getSection() == SectionName.TOMORROW) {
                SectionName availableSection = SectionName.CLOSE_ALL;
                for (int i = 0; i < 3; i++) {
                    if (ToolsForDoctor.locationAvailableOnDate(state.getProfileDto(),
                            i,
                            FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet(),
                            getSelectedSpecialty())) {
                        // This maps the day offset straight to a SectionName ordinal, so it
                        // assumes the first three SectionName constants are the day tabs in offset
                        // order. CLOSE_ALL stays when none of the three days has an available
                        // location.
                        availableSection = SectionName.values()[i];
                        break;
                    }
                }
                List<Map<String, Object>> clinics = new ArrayList<>();
                if (state.getWorkingDayMap() != null && state.getWorkingDayMap().size() > 0) {
                    state.getProfileDto().getLocations().stream()
                            .filter(location -> location.getStatus() == LocationStatus.ENABLED).forEach(location -> {
                                clinics.add(MixpanelAnalytics.Utils.formatClinicTimeSlots(location, state.getProfileDto(),
                                        state.getWorkingDayMap().get(state.getSection().ordinal()) != null
                                                ? state.getWorkingDayMap()
                                                .get(state.getSection().ordinal())
                                                .get(location.getLocationId())
                                                : (location.getOffHours() != null
                                                        ? XVL.formatter.format(Fields.OFF_HOURS)
                                                        : ""),
                                        getSelectedSpecialty()));
                            });
                }
                // timeClinics has only three slots, indexed by day section ordinal. This is
                // reached only for TODAY, TOMORROW or DAYAFTER, and those are assumed to have
                // ordinals 0 to 2.
                Map<LocationType, List<ClinicElement>> clinicElementMap = timeClinics[state.getSection().ordinal()]
                        .stream().collect(Collectors.groupingBy(v -> v.thisLocation.getType()));
                List<ClinicElement> clinicList = clinicElementMap.get(LocationType.CLINIC_VISIT);
                int amountSlots = getAmountSlots(clinicList);
                int amountDisabledSlots = getAmountDisabledSlots(clinicList);
                List<String> textDisabledSlots = getTextDisabledSlots(clinicList);
                List<ClinicElement> homeList = clinicElementMap.get(LocationType.HOME_VISIT);
                int homeAmountSlots = getAmountSlots(homeList);
                int homeAmountDisabledSlots = getAmountDisabledSlots(homeList);
                List<String> homeTextDisabledSlots = getTextDisabledSlots(homeList);
                List<ClinicElement> videoList = clinicElementMap.get(LocationType.VIDEO_VISIT);
                int videoAmountSlots = getAmountSlots(videoList);
                int videoAmountDisabledSlots = getAmountDisabledSlots(videoList);
                List<String> videoTextDisabledSlots = getTextDisabledSlots(videoList);

                MixpanelEvents.wizardFirstTabLoad(
                        MixpanelAnalytics.Utils.getSourcePage(state.getUrl()),
                        state.getProfileDto().getSpecialty(),
                        ToolsForDoctor.doctorSubSpecialties(state.getProfileDto()),
                        ToolsForDoctor.getProfileEnableLocationType(state.getProfileDto()),
                        state.getProfileDto().getExperience(), state.getProfileDto().getLanguages(),
                        Doctors.calculateDoctorRating(state.getProfileDto()), state.getProfileDto().getReviewCount(),
                        ToolsForDoctor.isPrescriptionForCurrentSubscriber(state.getProfileDto()),
                        state.getProfileDto().getPhoto() != null,
                        CurrencyProvider.convertAmount(ToolsForDoctor.minFee(state.getProfileDto(),
                                state.getProfileDto().getLocations(),
                                getSelectedSpecialty()), state.getProfileDto().getCurrency(), Currency.USD),
                        CurrencyProvider.convertAmount(ToolsForDoctor.maxFee(state.getProfileDto(),
                                state.getProfileDto().getLocations(),
                                getSelectedSpecialty()), state.getProfileDto().getCurrency(), Currency.USD),

                        MixpanelAnalytics.Utils.distanceInKm(
                                ToolsForDoctor.distanceDoctor(state.getProfileDto().getLocations())),
                        state.getSection().toString(), availableSection.toString(),
                        Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(),
                                getSelectedSpecialty()))
                        , clinics, 
                        amountSlots, amountDisabledSlots, textDisabledSlots, 
                        homeAmountSlots, homeAmountDisabledSlots, homeTextDisabledSlots,
                        videoAmountSlots, videoAmountDisabledSlots, videoTextDisabledSlots);
                
            } else if (state.getSection() == SectionName.APPOINTMENT) {
                MixpanelEvents.wizardDetailsPageLoad(category,
                        MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), state.getSelectedLocation(),
                                state.getAppointment(), getSelectedLocationTypes()),
                        sourcePage, samePerson, selectedCountryCode, proposedPhoneCountryCode,
                        state.getProfileDto() != null && state.getProfileDto().getProfileId() == -1
                                ? ToolsForWizard.getPreselectedLanguages()
                                : null,
                        formType, Collections.singletonList(
                                MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(),
                                        getSelectedSpecialty())));
                
            } else if (state.getSection() == SectionName.SUMMARY) {
                MixpanelEvents.wizardSummaryPageLoad(category,
                        selectedCountryCode,
                        MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), state.getSelectedLocation(),
                                state.getAppointment(), getSelectedLocationTypes()),
                        sourcePage, changedAppointmentFeeGross, timeTillAppointment, offHours,
                        formType, appointmentsAmount,
                        state.isShowVideoOneClick(), 
                        isPaymentSectionVisible(),
                        MixpanelAnalytics.Utils.getAvailablePaymentMethods(extractCardSuffix()),
                        Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(),
                                getSelectedSpecialty())));
            }
            // Clearing the flag makes each load event go out once until it is set again. It is
            // cleared only when the event branch ran, so if slots are not loaded yet, a later call
            // can still send.
            MixpanelEvents.isSendEvent = false;
        }
    }

    /**
     * The flag is cleared right after the request is sent, not in the callback, so the reminder is
     * scheduled at most once even if the request fails. The response is ignored.
     */
    private void createFinishYourWizardReminderIfNeeded() {
        if (state.isShouldRemindFinishYourWizard() &&
                SectionName.APPOINTMENT == state.getSection() &&
                !User.isCustomerSupport() &&
                !User.isTokenForced() &&
                !InsuranceDetails.insured() &&
                CollectionUtils.isEmpty(UserDetails.appointments()) &&
                !isOfflineAsapDoctor() && !isVideoAsapDoctor() &&
                Objects.nonNull(state.getSelectedLocation())){

            FinishYourWizardEmailDetailsDto emailDetails = new FinishYourWizardEmailDetailsDto();
            emailDetails.setLocationId(state.getSelectedLocation().getLocationId());
            emailDetails.setPatientId(InsuranceDetails.getSelectedPatientId());
            emailDetails.setSpecialty(getSelectedSpecialty());
            emailDetails.setScheduledTimestamp(getAppointmentTimestamp());

            RestController.scheduleOrUpdateFinishWizardReminder(emailDetails, response -> {});
            state.setShouldRemindFinishYourWizard(false);
        }
    }

    /**
     * A null or empty list gives an empty result. Every element's disabledHours is expected to be
     * non-null.
     */
    private List<String> getTextDisabledSlots(List<ClinicElement> locationType) {
        if(CollectionUtils.isEmpty(locationType)) {
            return new ArrayList<>();
        }
        return locationType.stream()
                .map(element -> element.disabledHours)
                .flatMap(hours -> hours.stream())
                .map(Label::extractLabelText)
                .collect(Collectors.toList());
    }

    /**
     * A null or empty list counts as 0. The long sum is narrowed to int.
     */
    private int getAmountDisabledSlots(List<ClinicElement> locationType) {
        if(CollectionUtils.isEmpty(locationType)) {
            return 0;
        }
        return (int)locationType.stream()
                .map(element -> element.disabledHours)
                .mapToLong(hours -> hours.size())
                .sum();
    }

    /**
     * Elements with null or empty hoursButtons are skipped rather than failing.
     */
    private int getAmountSlots(List<ClinicElement> locationType) {
        if(CollectionUtils.isEmpty(locationType)) {
            return 0;
        }
        return (int)locationType.stream()
                .map(element -> element.hoursButtons)
                .filter(CollectionUtils::isNotEmpty)
                .mapToLong(List::size)
                .sum();
    }

    private Category getSelectedSpecialty() {
        if (isEditRequest()) {
            return state.getAppointment().getSpeciality();
        }
        if (detailsSpecialty != null && detailsSpecialty.getValue() != 0) {
            // The combo value is offset by one because 0 means nothing is selected, so value 3
            // maps to Category.values()[2]. Falls back to the filter's category, then to GENERAL
            // when that is null.
            Category selectedCategory = Category.values()[detailsSpecialty.getValue() - 1];
            if (selectedCategory != null) {
                return selectedCategory;
            }
        }
        if (filter.getState().getCommonFilterState().getCategory() == null) {
            return Category.GENERAL;
        } else {
            return filter.getState().getCommonFilterState().getCategory();
        }
    }
    
    private Optional<LocationDto> getLookedLocationById(List<LocationDto> locations, String value) {
        // parseInt throws NumberFormatException on non-numeric input. An id with no match gives an
        // empty Optional.
        int id = Integer.parseInt(value);
        return locations.stream()
                .filter(locationDto -> locationDto.getLocationId() == id)
                .findFirst();
    }

    /**
     * Customer support always uses the selected date. The day-after tab with a next visit selected
     * uses that date plus the offset. Otherwise the date is today plus tab index plus offset, so
     * the tomorrow tab (1) with offset 1 gives today + 2. The time is appended only when one is
     * selected.
     */
    private String getConvertedSelectedDate(int dayOffset) {
        String localizedDate = XVL.formatter.fromDate(
                (User.isCustomerSupport() ? getSelectedLocalDate() :
                        (getSelectedDate() == TabNumberEnum.TAB_DAYAFTER.ordinal() &&
                                nextVisitAvailableAndDateSelected()) ?
                                getSelectedLocalDate().plusDays(dayOffset) :
                                XVL.device.getCurrentDate(getSelectedDate() + dayOffset)),
                BaseFormatter.DateFormat.FULL);
        return state.getSelectedTime() != null ?
                localizedDate + ", " + XVL.formatter.fromTime(state.getSelectedTime()) : localizedDate;
    }

    /**
     * Branch order sets precedence. The coverage wording comes first for covered offline ASAP
     * without excess, then for follow-ups or covered zero-price visits, then the online ASAP
     * price, then the converted fee. No suffix is added when the fee is 0 or less.
     */
    private void updateDoctorInfoPanel(boolean shouldUpdate, int dayOffset) {
        String localized = getConvertedSelectedDate(dayOffset);
        if (isOfflineAsapDoctor() && state.getPriceRangeDto() != null &&
                state.getActiveState() == ChunkStatusEnum.COVERED &&
                !ToolsForWizard.existsExcessForCoveredF2fAsapProfile(getSelectedSpecialty())) {
            localized += ", " + ToolsForWizard.getCoverageWording();
        } else if (isRadioYesFollowUpVisitChecked() && !InsuranceDetails.companyPreference(
                CompanyPreferenceEnum.CHARGE_EXCESS_FOLLOW_UP) || ((!isVideoAsapDoctor() && !isOfflineAsapDoctor())
                && state.getActiveState() == ChunkStatusEnum.COVERED
                && state.getPriceByDateAndTime() == 0)) {
            localized += ", " + ToolsForWizard.getCoverageWording();
        } else if (isVideoAsapDoctor()) {
            localized += ", " + getPriceLabelForOnlineDoctor();
        } else if (state.getCustomerFee() > 0) {
            localized += ", " + User.getCurrency().format(state.getConvertedFee());
        }
        doctorInfoCard.update(shouldUpdate, localized);
    }

    private void sendAnalytics() {
        // Edits are reported only while the appointment is still PROPOSED.
        if (isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED) {
            return;
        }
        // Off hours is evaluated only with a selected time and location and a non-local policy.
        // Otherwise it is false.
        boolean isOffHours = state.getSelectedTime() != null && !InsuranceDetails.isLocalPolicy() && 
                state.getSelectedLocation() != null && ToolsForAppointment.isOffHours(state.getProfileDto(),
                state.getSelectedLocation(),
                LocalDateTime.of(getSelectedLocalDate(), state.getSelectedTime()),
                getSelectedSpecialty());
        // Payment counts as selected for insured video visits outside PAY_UNDER_INSURER, or for
        // any off-hours visit.
        boolean isSelectedPayment = (InsuranceDetails.insured() && state.getSelectedLocation() != null
                && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT
                && state.getActiveState() != ChunkStatusEnum.PAY_UNDER_INSURER) || isOffHours;
        double changedAppointmentFeeGross = state.getChangedAppointmentFeeGross() == -1 ? state.getPriceByDateAndTime() :
                state.getChangedAppointmentFeeGross();
        MixpanelEvents.requestSent(MixpanelAnalytics.Utils.getSourcePage(state.getUrl()),
                getSelectedSpecialty(),
                CurrencyProvider.convertAmount(changedAppointmentFeeGross, state.getProfileDto().getCurrency(),
                        Currency.USD),
                String.valueOf(
                        XVL.device.minutesBetween(XVL.device.getCurrentDateTime(0),
                                getAppointmentTimestamp())),
                MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), state.getSelectedLocation(),
                        state.getAppointment(), getSelectedLocationTypes()),
                isSelectedPayment,
                UserDetails.appointments().size() + 1,
                MixpanelAnalytics.Utils.getFormType(state.getProfileDto(),
                        state.getSelectedLocation(),
                        state.getAppointment(),
                        getSelectedLocationTypes()),
                state.isShowVideoOneClick(),
                state.isShowVideoOneClick() ? summaryOneClickAsapCheck.isChecked() ? "yes" : "no" : "null",
                isPaymentSectionVisible(),
                MixpanelAnalytics.Utils.getAvailablePaymentMethods(extractCardSuffix()),
                paymentComponentGroup.getSelectedPaymentMethod(),
                Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(),
                        getSelectedSpecialty())));
    }

    public Label getTestedConnectionLabel() {
        return testedConnectionLabel;
    }

    public Label getSummaryTestLabel() {
        return summaryTestLabel;
    }

    public TextField getSummaryTestConnection() {
        return summaryTestConnection;
    }

    public Group getSummaryTestGroup() {
        return summaryTestGroup;
    }

    public Image getTestResultsImage() {
        return testResultsImage;
    }

    private void updateCalendarInfoGroupVisibility() {
        for (int i = 0; i < 3; i++) {
            // All three day banners are hidden first and shown only from the response. Profiles
            // with id -1 or -2 skip the request and stay hidden.
            calendarInfoGroup[i].setAlpha(0.0f);
        }
        if (state.getProfileDto().getProfileId() == -1 || state.getProfileDto().getProfileId() == -2) {
            return;
        }
        RestController.getInfoHolidaysNextTheeDays(
                state.getProfileDto().getProfileId(), infoHolidaysNextTheeDays -> {
                    calendarInfoGroup[0].setAlpha(infoHolidaysNextTheeDays.getToday());
                    calendarInfoGroup[1].setAlpha(infoHolidaysNextTheeDays.getTomorrow());
                    calendarInfoGroup[2].setAlpha(infoHolidaysNextTheeDays.getDayAfterTomorrow());
                    // Redraw so the alpha changes made inside the callback become visible.
                    XVL.screen.update();
                });
    }

    private void updateActiveState(Consumer<CommonInsurerStateResponseDto> consumer) {
        // A missing person is looked up with id 0. Follow-up applies only on the appointment
        // section, with a previous appointment, the radio checked and no follow-up excess
        // preference.
        updateActiveState(consumer, InsuranceDetails.insured()
                && extractLastPatientAppointment(InsuranceDetails.person() != null ?
                        InsuranceDetails.person().getPersonId() : 0) != null
                && state.getSection() == SectionName.APPOINTMENT
                && !InsuranceDetails.companyPreference(CompanyPreferenceEnum.CHARGE_EXCESS_FOLLOW_UP)
                && radioYesFollowUpVisit.isChecked());
    }

    private void updateActiveState(Consumer<CommonInsurerStateResponseDto> consumer, boolean followUp) {
        getChunkState(commonInsurerStateResponseDto -> {
            // A null response is dropped and the consumer is never called. The active state must
            // be set before the panel update, because the panel reads it to pick its price
            // wording.
            if (commonInsurerStateResponseDto != null) {
                state.setActiveState(commonInsurerStateResponseDto.getChunkStatus());
                updateDoctorInfoPanel(isFirstPage(), ToolsForDoctor.getDoctorDayOffset(state.getProfileDto()));
                state.setInsurerState(commonInsurerStateResponseDto);
                consumer.accept(commonInsurerStateResponseDto);
            }
        }, followUp);
    }

    private void disableConfirmRequestButtonHandler(DisableConfirmRequestButtonAction action) {
        setDisableSubmitButton(action.isDisabled());
    }

    private void disableDeviceTestButtonHandler(DisableDeviceTestButtonAction action) {
        summaryTestButton.setDisabled(action.isDisabled());
    }

    private static final int NUMBER_OF_VISIT_TIME_RADIOS = 3;

    private void updateThreeDaysButtons() {
        for (int i = 0; i < NUMBER_OF_VISIT_TIME_RADIOS; i++) {

            // The offset depends only on the profile, so each of the three labels gets the same
            // offset with its own index.
            int daysOffset = ToolsForDoctor.getDoctorDayOffset(state.getProfileDto());
            String buttonText = extractDateLabel(i, daysOffset);

            timeRadioLabels[i].setText(buttonText);
            timeRadios[i].setAccessibility(buttonText);
        }
    }

    private boolean isExcess(InsurancePolicyDto policy) {
        // Excess applies only with a policy, a COVERED state and excess applicable.
        return Objects.nonNull(policy) && state.getActiveState() == ChunkStatusEnum.COVERED && isExcessApplicable();
    }

    private void showPaymentMethodDisclaimer(boolean didChangeAppointmentType, InsurancePolicyDto policy) {
        ProfilePriceRangeDto priceRange = state.getPriceRangeDto();
        // Every cost line is hidden first, so only the lines that apply below are turned back on.
        summaryOfflineAsapCostHome.setAlpha(false);
        summaryOfflineAsapCostClinic.setAlpha(false);
        summaryAppointmentCostField.setAlpha(!isOfflineAsapDoctor() && needToPay());

        if (isOfflineAsapDoctor() && Objects.nonNull(priceRange)) {
            summaryOfflineAsapCostClinic.setName(ToolsForInsurance.isPaymentStatus(state.getActiveState())
                    ? XVL.formatter.format(Wizard.OFFLINE_ASAP_AT_CLINIC)
                    : XVL.formatter.format(Wizard.OFFLINE_ASAP_WITH_EXCESS_SUMMARY, Wizard.OFFLINE_ASAP_AT_CLINIC));
            summaryOfflineAsapCostHome.setName(ToolsForInsurance.isPaymentStatus(state.getActiveState())
                    ? XVL.formatter.format(Wizard.OFFLINE_ASAP_AT_HOME)
                    : XVL.formatter.format(Wizard.OFFLINE_ASAP_WITH_EXCESS_SUMMARY, Wizard.OFFLINE_ASAP_AT_HOME));

            Category category = getSelectedSpecialty();
            summaryOfflineAsapCostClinic.setFeeMainCurrency(ToolsForWizard.getAsapOfflinePriceRange(LocationType.CLINIC_VISIT, category));
            summaryOfflineAsapCostHome.setFeeMainCurrency(ToolsForWizard.getAsapOfflinePriceRange(LocationType.HOME_VISIT, category));
            String asapLocationType = XVL.config.string("ASAP_LOCATION_TYPE");
            AppointmentOriginEnum appointmentOrigin = isEditRequest() ? state.getAppointment().getAppointmentOrigin() : null;
            // The clinic ASAP cost is shown in three cases. It shows for a new request where only
            // clinic ASAP exists. It shows for a new request where both types are offered, or the
            // list is not loaded and ASAP_LOCATION_TYPE is 1, and the clinic check is visible and
            // ticked. It shows for an edit of a both/clinic ASAP total with a non-zero clinic
            // upper price. A non-numeric config value makes parseInt throw.
            summaryOfflineAsapCostClinic
                    .setAlpha(
                            needToPay()
                                    && ((ToolsForWizard.isSingleClinicAsapAvailable() && !isEditRequest())
                                    || ((ToolsForWizard.isVisitTypeAvailable(Arrays.asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT))
                                    || (!DoctorsListState.getInstance().isDoctorListInitialized()
                                    && StringUtils.isNotEmpty(asapLocationType)
                                    && Integer.parseInt(asapLocationType) == 1))
                                    && detailsClinicCheck.getAlpha() == 1F
                                    && detailsClinicCheck.isChecked() && !isEditRequest())
                                    || (isEditRequest()
                                    && AppointmentOriginEnum.isBothAndClinicAsapTotal(appointmentOrigin)
                                    && priceRange.getClinicTo() != 0)));

            // This mirrors the clinic rule, except that for edits either the home lower or upper
            // price being non-zero is enough.
            summaryOfflineAsapCostHome.setAlpha(
                    needToPay()
                            && ((ToolsForWizard.isSingleHomeAsapAvailable() && !isEditRequest())
                            || ((ToolsForWizard.isVisitTypeAvailable(Arrays.asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT))
                            || (!DoctorsListState.getInstance().isDoctorListInitialized()
                            && StringUtils.isNotEmpty(asapLocationType)
                            && Integer.parseInt(asapLocationType) == 1)) && detailsHomeCheck.getAlpha() == 1F
                            && detailsHomeCheck.isChecked() && !isEditRequest())
                            || (isEditRequest() && AppointmentOriginEnum.isBothAndHomeAsapTotal(appointmentOrigin)
                            && (priceRange.getHomeTo() != 0 || priceRange.getHomeFrom() != 0))));

            // On the offline ASAP path only the promo name is shown, not amounts, so this can run
            // before the fee text without reading a stale fee.
            setupPromoCodeFeeDisclaimers();
            if (isVideoAsapDoctor()) {
                setVirtualDoctorFeeText();
            } else {
                setFeeCurrencyText(didChangeAppointmentType, policy);
            }

            // The offline ASAP path returns here, so the excess name and the fee text below never
            // apply to it.
            return;
        }

        if (isExcess(policy)) {
            summaryAppointmentCostField.setName(InsuranceDetails.getCompanyExcessWord(
                    InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId()), getPackageFromAppointment()));
        } else {
            summaryAppointmentCostField.setName(Wizard.APPOINTMENT_COST);
        }
        if (isVideoAsapDoctor()) {
            setVirtualDoctorFeeText();
        } else {
            setFeeCurrencyText(didChangeAppointmentType, policy);
        }
        // Must run after the fee text is set, because the discount math reads the last displayed
        // fee that setPaymentFeeText stores.
        setupPromoCodeFeeDisclaimers();
    }

    private boolean isPromoCodeApplied() {
        return Objects.nonNull(state.getPromoCodeDto());
    }

    private void setupPromoCodeFeeDisclaimers() {
        setupPromoCodeFieldsVisibility();
        setupFieldsByPromoCode();
    }

    private void setupPromoCodeFieldsVisibility() {
        boolean isAsapSelected = isVideoAsapDoctor() || isOfflineAsapDoctor();
        // A negative profile id while editing marks a preview from the doctors list, which hides
        // promo amounts like an ASAP preview does.
        boolean isDoctorsListPreview = isEditRequest() && state.getProfileDto().getProfileId() < 0;
        boolean isPreview = isAsapSelected || isDoctorsListPreview;

        summaryPromoCodeAmountField.setVisible(isPromoCodeApplied() && !isPreview);
        summaryTotalChargeField.setVisible(isPromoCodeApplied() && !isPreview);
        // A promo code can be added or removed on a new booking, or on an edit only while the
        // appointment is still PROPOSED.
        boolean canRemovePromoCode = !isEditRequest() || state.getAppointment().getStatus() == Status.PROPOSED;
        summaryPromoCodeGroup.setVisible(canApplyPromoCode() && !isPromoCodeApplied() && canRemovePromoCode);
        asapDiscountDisclaimerField.setVisible(isPromoCodeApplied() && isPreview);
        summaryPromoCodeAmountField.field.setRemoveButtonVisible(canRemovePromoCode);
        asapDiscountDisclaimerField.field.setRemoveButtonVisible(canRemovePromoCode);
    }

    private boolean canApplyPromoCode() {
        // Promo codes apply to uninsured users, or to insured users who still pay, under the
        // insurer or by prepayment.
        return !InsuranceDetails.insured()
                || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER
                || state.getActiveState() == ChunkStatusEnum.PREPAYMENT;
    }

    private void setupFieldsByPromoCode() {
        // Cleared before the early return so a flag from an earlier promo code does not survive
        // its removal.
        state.setShowPromoCodeDisclaimer(false);
        if (!isPromoCodeApplied()) {
            return;
        }
        summaryPromoCodeAmountField.field.setName(state.getPromoCodeDto().getName());
        if (!isVideoAsapDoctor()
                && !isOfflineAsapDoctor()) {
            setupDiscountFields(state.getProfileDto().getCurrency(),
                    total -> summaryPromoCodeAmountField.field.setFeeMainCurrency(total),
                    total -> summaryTotalChargeField.field.setFeeMainCurrency(total));

            // The user-currency amounts are filled only when they differ from the profile
            // currency. Otherwise they are cleared so old values do not linger.
            if (!User.getCurrency().equals(state.getProfileDto().getCurrency())) {
                setupDiscountFields(User.getCurrency(),
                        total -> summaryPromoCodeAmountField.field.setFeeAdditionalCurrency(total),
                        total -> summaryTotalChargeField.field.setFeeAdditionalCurrency(total));
            } else {
                summaryPromoCodeAmountField.field.setFeeAdditionalCurrency(null);
                summaryTotalChargeField.field.setFeeAdditionalCurrency(null);
            }
        } else {
            // ASAP bookings show only the promo name, because no fixed fee exists to discount.
            asapDiscountDisclaimerField.field.discountName.setText("{0}:", state.getPromoCodeDto().getName());
        }
    }

    private void setupDiscountFields(Currency currency, Consumer<String> setterForDiscount,
                                     Consumer<String> setterForTotalCharge) {
        double totalDiscount = PromoCodeUtils.calculatePromoCodeDiscount(state.getLastDisplayedFee(),
                state.getPromoCodeDto(), state.getProfileDto().getCurrency(), currency);
        double leftToPay = CurrencyProvider.convertAmount(state.getLastDisplayedFee(), state.getProfileDto().getCurrency(), currency);
        // The disclaimer flag is set when the discount covers the whole amount. With two
        // currencies, the second call overwrites the first.
        state.setShowPromoCodeDisclaimer(totalDiscount >= leftToPay);

        setDiscountField(currency, totalDiscount, leftToPay, total -> setterForDiscount.accept(total));

        setDiscountField(currency, totalDiscount, leftToPay,
                total -> setterForTotalCharge.accept(total), false);
    }

    private void setDiscountField(Currency currency, double totalDiscount, double leftToPay,
                                  Consumer<String> setter) {
        setDiscountField(currency, totalDiscount, leftToPay, setter, true);
    }

    private void setDiscountField(Currency currency, double totalDiscount, double leftToPay,
                                  Consumer<String> setter, boolean isDiscount) {
        if (isDiscount) {
            // The discount line is capped at what is left to pay. For example, a fee of 50 with a
            // discount of 80 shows "-50".
            setter.accept(XVL.formatter.format("-{0}", currency.format(Math.min(totalDiscount, leftToPay))));
        } else {
            // The total is floored at zero, so the same 50 fee with an 80 discount shows 0, not
            // -30.
            setter.accept(currency.format(Math.max(leftToPay - totalDiscount, 0.0)));
        }
    }

    private void setSubmitButtonVisibility() {
        // The wallet button replaces submit only while the payment section is visible and a wallet
        // is selected.
        boolean isWallet = paymentComponentGroup.paymentWalletSelected() && isPaymentSectionVisible();
        paymentComponentGroup.getPayWalletButton().setAlpha(isWallet);
        summarySubmit.setAlpha(!isWallet);
    }

    private void setVirtualDoctorFeeText() {
        boolean paymentVisible = needToPay()
                && ToolsForWizard.isPaymentTabVisible(state.getProfileDto(), state.getActiveState(),
                isSkipCreditCardBackup(), PromoCodeUtils.isUnlimitedFullDiscount(state.getPromoCodeDto()),
                isExcessApplicable());
        summaryAppointmentCostField.setAlpha(paymentVisible && !isOfflineAsapDoctor());
        if (!paymentVisible) {
            return;
        }
        InsurancePolicyDto policy = getSelectedPolicy();
        // The excess currency depends on the patient and visit type and falls back to the user's
        // currency when none is found.
        Currency currency = isExcess(policy)
                ? ToolsForPatient.getExcessCurrency(InsuranceDetails.person(), getSelectedLocationType()).orElse(User.getCurrency())
                : User.getCurrency();

        if (!isExcess(policy)
                && Objects.nonNull(Doctors.suggestedMinVideoFee(getSelectedSpecialty()))
                && Objects.nonNull(Doctors.suggestedMaxVideoFee(getSelectedSpecialty()))
                && Doctors.suggestedMinVideoFee(getSelectedSpecialty())
                .equals(Doctors.suggestedMaxVideoFee(getSelectedSpecialty()))) {
            // When the suggested min and max are equal, that single value is shown, but a value
            // strictly between 0 and 1 is raised to 1. For example, 0.4 shows as 1, while 0 and 25
            // show unchanged. The amount is passed with USD as its source currency.
            summaryAppointmentCostField.setFeeMainCurrency(currency.format(
                            (Doctors.suggestedMinVideoFee(getSelectedSpecialty()) >= 1 || Doctors.suggestedMinVideoFee(getSelectedSpecialty()) <= 0)
                                    ? Doctors.suggestedMinVideoFee(getSelectedSpecialty()) : 1, Currency.USD));
        } else {
            summaryAppointmentCostField.setFeeMainCurrency(getPriceLabelForOnlineDoctor(currency));
        }

        // The second amount is shown only when the display currency differs from the user's
        // currency, and is cleared otherwise.
        if (User.getCurrency() != currency) {
            summaryAppointmentCostField
                    .setFeeAdditionalCurrency(getPriceLabelForOnlineDoctor(User.getCurrency()));
        } else {
            summaryAppointmentCostField.setFeeAdditionalCurrency(null);
        }
    }

    private void setFeeCurrencyText(boolean didPaymentChange, InsurancePolicyDto policy) {
        boolean isPaymentVisible = needToPay();
        summaryAppointmentCostField.setAlpha(isPaymentVisible && !isOfflineAsapDoctor());

        if (isPaymentVisible) {
            setPaymentFeeText(didPaymentChange, policy);
        }
    }

    private void setPaymentFeeText(boolean didPaymentChange, InsurancePolicyDto policy) {
        double ungroupedProfilePrice = ToolsForDoctor.getPriceByDateAndTime(
                state.getSelectedLocation(), getSelectedLocalDate(), didPaymentChange, getSelectedSpecialty());

        boolean coverageExists = policy != null && ungroupedProfilePrice > 0
                && !radioYesFollowUpVisit.isChecked();
        Currency profileCurrency = state.getProfileDto().getCurrency();
        // The raw price is used only when a policy exists, the price is positive, no follow-up is
        // chosen and the state is COVERED. Otherwise the location fee is used, or 0 when no
        // location is selected.
        double fee = coverageExists && state.getActiveState() == ChunkStatusEnum.COVERED
                ? ungroupedProfilePrice
                : (Objects.isNull(state.getSelectedLocation())
                ? 0.0
                : getFeeBySelectedLocation());
        state.setLastDisplayedFee(fee);

        if (!User.getCurrency().equals(state.getProfileDto().getCurrency())) {
            summaryAppointmentCostField
                    .setFeeMainCurrency(profileCurrency.format(fee));
            summaryAppointmentCostField
                    .setFeeAdditionalCurrency(User.getCurrency().format(fee, profileCurrency));

            GeneralAppointmentSharedContext.getInstance().setFeeCurrencyDisclaimerText(
                    XVL.formatter.format(Wizard.FEE_DOCTOR_LOCAL_CURRENCY, profileCurrency, User.getCurrency()));
        } else {
            summaryAppointmentCostField.setFeeAdditionalCurrency(null);
            summaryAppointmentCostField
                    .setFeeMainCurrency(User.getCurrency().format(fee));

            GeneralAppointmentSharedContext.getInstance().setFeeCurrencyDisclaimerText(null);
        }
    }

    private LocalDateTime getSelectedTimestamp() {
        // With no selected time, the device's current time is used on the selected date.
        return LocalDateTime.of(getSelectedLocalDate(), state.getSelectedTime() != null ? state.getSelectedTime() : XVL.device.getCurrentTime());
    }

    private void getChunkState(Consumer<CommonInsurerStateResponseDto> responseConsumer,
                               boolean hasFollowUpToBeChecked) {
        boolean isVideoAsapDoctor = isVideoAsapDoctor();
        boolean isEditRequest = isEditRequest();
        // With no location and no ASAP doctor, the request is skipped and the consumer is never
        // called.
        if (Objects.isNull(state.getSelectedLocation())
                && !isVideoAsapDoctor
                && !isOfflineAsapDoctor()) {
            return;
        }

        // The third argument is true only for insured users booking a video visit, either as video
        // ASAP or through a video location.
        double fee = ToolsForDoctor.getPriceByDateAndTime(state.getSelectedLocation(),
                getSelectedLocalDate(),
                InsuranceDetails.insured() && (isVideoAsapDoctor || state.getSelectedLocation() != null
                        && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT), getSelectedSpecialty());

        LocalDateTime csTime = getSelectedTimestamp();
        // Customer support creating a new non-video appointment uses the CS time field. Everyone
        // else uses the selected date and time.
        LocalDateTime timestamp = User.isCustomerSupport() && !isEditRequest && !isVideoAsapDoctor
                ? getAppointmentTimestampByType(DateTimeTypeEnum.CS_TIME)
                : csTime;

        InsurerStateDto req = new InsurerStateDto();
        req.setPatientId(isEditRequest() ? state.getAppointment().getPatientId() : InsuranceDetails.getSelectedPersonId());
        req.setCountry(isEditRequest()
                ? state.getAppointment().getAppointmentCountry()
                : InsuranceDetails.getCountryForAppointment(isVideoAsapDoctor
                || !isOfflineAsapDoctor() && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT,
                state.getProfileDto().getCountry()));
        req.setSpecialty(getSelectedSpecialty());
        req.setLocationType(getSelectedLocationType());
        req.setVisitDate(timestamp);
        req.setVisitFee(fee);
        req.setVisitFeeCurrency(state.getProfileDto().getCurrency());
        req.setHasFollowUp(hasFollowUpToBeChecked);
        if (isEditRequest()) {
            req.setAppointmentId(state.getAppointment().getAppointmentId());
        }

        // For a new request the selected policy is dereferenced, so one must exist.
        RestController.getClientActiveStatus(isEditRequest() ? state.getAppointment().getPatient().getPolicyId() : getSelectedPolicy().getPolicyId(), req,
                result -> {
                    // Follow-up availability is fetched at most once, and only when the company
                    // has a non-zero follow-up window. The consumer runs after that second
                    // response, so both results are in state first.
                    if (!state.getFollowUpStatusLoaded()
                            && InsuranceDetails.company().getFollowUpWindowLength() != 0) {
                        getNextVisitFollowUpStatus(req, () -> {
                            state.setFollowUpStatusLoaded(true);
                            responseConsumer.accept(result);
                            showFollowUpSection(state.getIsFollowUpAvailable());
                        });
                    } else {
                        // Once the follow-up status has been loaded, every later call takes this
                        // branch and hides the follow-up section.
                        responseConsumer.accept(result);
                        showFollowUpSection(false);
                    }
                });
    }

    private void getNextVisitFollowUpStatus(InsurerStateDto data, Runnable runnable) {
        RestController.getNextVisitFollowUpAvailable(isEditRequest() ? state.getAppointment().getPatient().getPolicyId() : InsuranceDetails.getSelectedPolicyId(), data,
                s -> {
                    state.setIsFollowUpAvailable(s.getValue());
                    runnable.run();
                });
    }

    private LocationType getSelectedLocationType() {
        LocationType selectedLoc;

        if (isVideoAsapDoctor()) {
            selectedLoc = LocationType.VIDEO_VISIT;
        } else if (isOfflineAsapDoctor()) {
            // For offline ASAP, anything but a ticked clinic check counts as a home visit,
            // including when neither box is ticked.
            if (detailsClinicCheck.isChecked()) {
                selectedLoc = LocationType.CLINIC_VISIT;
            } else {
                selectedLoc = LocationType.HOME_VISIT;
            }
        } else {
            if (Objects.isNull(state.getSelectedLocation())) {
                return null;
            }
            selectedLoc = state.getSelectedLocation().getType();
        }
        return selectedLoc;
    }

    private String getPriceLabelForOnlineDoctor(Currency currency) {
        Double feeInUsdMax = Doctors.suggestedMaxVideoFee(getSelectedSpecialty());
        Double feeInUsdMin = Doctors.suggestedMinVideoFee(getSelectedSpecialty());

        // Without both suggested bounds there is no range to show, so an empty label is returned.
        if (Objects.isNull(feeInUsdMax) || Objects.isNull(feeInUsdMin)) {
            return "";
        }

        double feeInNewCurrencyMax = ToolsForCurrency.convertAndNormalizeAmount(feeInUsdMax, Currency.USD, currency);

        double feeInNewCurrencyMin = ToolsForCurrency.convertAndNormalizeAmount(feeInUsdMin, Currency.USD, currency);

        // A converted max of 0 or less gives the coverage wording when COVERED, otherwise an empty
        // label. A min not below the max shows one rounded value.
        if (feeInNewCurrencyMax > 0) {
            if (feeInNewCurrencyMin < feeInNewCurrencyMax) {
                return XVL.formatter.format("{0} - {1}",
                        currency.formatRound(feeInNewCurrencyMin),
                        currency.formatRound(feeInNewCurrencyMax));
            } else {
                return currency.formatRound(feeInNewCurrencyMin);
            }
        } else if (state.getActiveState() == ChunkStatusEnum.COVERED) {
            return ToolsForWizard.getCoverageWording();
        }

        return "";
    }

    private String getPriceLabelForOnlineDoctor() {
        return getPriceLabelForOnlineDoctor(User.getCurrency());
    }

    private boolean isChangedProfile(ProfileDto profileDto) {
        // This has a side effect: the current id is stored, so a second call with the same profile
        // returns false. A null profile stores 0 and always counts as changed.
        if (Objects.isNull(profileDto) || profileDto.getProfileId() != state.getLastProfileId()) {

            state.setLastProfileId(Objects.isNull(profileDto) ? 0 : profileDto.getProfileId());
            return true;
        }
        return false;
    }

    private boolean isChangedInsuranceCompany(int companyId) {
        return companyId != InsuranceDetails.company().getCompanyId();
    }

    private double getFeeBySelectedLocation() {
        // -1 means no changed gross fee is stored, so the fee falls back to the date-and-time
        // price. Any real changed fee, including 0, is used as is.
        if (state.getChangedAppointmentFeeGross() == -1) {
            return state.getPriceByDateAndTime();
        } else {
            return state.getChangedAppointmentFeeGross();
        }
    }

    /**
     * Paying under the insurer counts as prepayment as well.
     */
    public boolean isPrepayment() {
        return state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER;
    }

    private int sendMixpanelAppointmentTimeSelected(boolean finalWithoutVat, int hour, int minute,
                                                     LocationDto locationDto) {
        SectionName presetActive = null;
        SectionName presetSelected = null;
        // Ends as 24 times the index of the checked day radio, so the hour offset is 0, 24 or 48.
        // If no radio is checked it stays at 24.
        int presetOfMinutes = 24;
        for (int i = 0; i < 3; i++) {
            if (timeRadios[i].isChecked()) {
                presetOfMinutes *= i;
                break;
            }
        }
        LocalTime localTime = XVL.device.getCurrentTime();
        int minuteOfDay = hour * 60 + minute;
        int currentSection = localTime.getHour() * 60 + localTime.getMinute();
        // Worked example: tomorrow's radio is checked, the slot is 10:30 and the device time is
        // 9:00. That gives 24 * 60 + (630 - 540) = 1530 minutes. The value can be negative for an
        // earlier slot today.
        int addMinutes = presetOfMinutes * 60 + (minuteOfDay - currentSection);

        for (int i = 0; i < 3; i++) {
            if (!timeRadios[i].getDisabled()) {
                if (i == 0) {
                    presetActive = SectionName.TODAY;
                } else if (i == 1) {
                    presetActive = SectionName.TOMORROW;
                } else {
                    presetActive = SectionName.DAYAFTER;
                }
                break;
            }
        }
        for (int i = 0; i < 3; i++) {
            if (timeRadios[i].isChecked()) {
                // Indexes SectionName by radio position, so the first three SectionName constants
                // must stay in today, tomorrow, day-after order.
                presetSelected = SectionName.values()[i];
                break;
            }
        }

        if (presetSelected == null) {
            presetSelected = SectionName.CLOSE_ALL;
        }

        double convertedAmount = CurrencyProvider.convertAmount(ToolsForDoctor.getPriceByDateAndTime(locationDto,
                        getSelectedLocalDate(), finalWithoutVat, getSelectedSpecialty()),
                state.getProfileDto().getCurrency(), Currency.USD);
        MixpanelSuperProperty.APPOINTMENT_COST.set(
                MixpanelAnalytics.Utils.formatAmountByCurrency(convertedAmount));

        Map<LocationType, List<ClinicElement>> locationsByType = timeClinics[state.getSection().ordinal()]
                .stream().collect(Collectors.groupingBy(item -> item.thisLocation.getType()));
        // The current section's tab must already hold a clinic element of this location's type.
        // Otherwise get() returns null and the stream call throws.
        List<ClinicElement> clinicElements =
                locationsByType.get(locationDto.getType()).stream().filter(element ->
                        element.thisLocation.getLocationId() == locationDto.getLocationId()).
                collect(Collectors.toList());

        int slotCounter = getAmountSlots(clinicElements);
        int disabledSlots = getAmountDisabledSlots(clinicElements);
        List<String> disabledTimes = getTextDisabledSlots(clinicElements);

        MixpanelEvents.appointmentTimeSelected(
                FilterDoctors.getInstance().getState().getCommonFilterState().getCategory(),
                presetSelected.toString(),
                addMinutes,
                MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), locationDto,
                        state.getAppointment(), getSelectedLocationTypes()),
                convertedAmount,
                finalWithoutVat,
                presetActive == null ? "" : presetActive.name(),
                Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(),
                        getSelectedSpecialty())), slotCounter, disabledSlots, disabledTimes);

        return addMinutes;
    }

    private String extractTitleText(LocationDto thisLocation, String address, boolean onlyInCountry) {
        String text;
        if (thisLocation.getType() == LocationType.VIDEO_VISIT) {
            return XVL.formatter.format(Category.ONLINE_DOCTOR);
        }
        AppointmentInfo format = AppointmentInfo.TWO_ELEMENTS_WITH_BRACKET_FORMAT;
        if (thisLocation.getType() == LocationType.HOME_VISIT) {
            // For home visits outside range, the message names the profile's country when the
            // current location is in another country.
            text = onlyInCountry ?
                    XVL.formatter.format(Wizard.AT_YOUR_ADDRESS) :
                    state.getProfileDto().getCountry() != DataLocation.country() ?
                            XVL.formatter.format(DoctorsListInfo.IN_PROFILES_COUNTRY_ONLY,
                                    state.getProfileDto().getCountry()) :
                            XVL.formatter.format(Wizard.OUT_OF_RANGE_LOCATION);
            return XVL.formatter.format(format, ToolsForAppointment.ensureRTL(address), text);
        }
        text = XVL.formatter.format(DoctorsListInfo.DISTANCE_FROM_YOU,
                ToolsForDoctor.distanceString(ToolsForDoctor.distanceDoctor(thisLocation), false));
        return XVL.formatter.format(format, ToolsForAppointment.ensureRTL(address), text);
    }

    private String extractClinicAddressText() {
        String addressString = ToolsForDoctor.getAddressLocation(state.getSelectedLocation());
        // An address counts only for a doctor who is not offline-ASAP. Then -2 profiles get a
        // type-dependent text and every other profile gets a generic exact-location message.
        if (!addressString.isEmpty() && !isOfflineAsapDoctor()) {
            return addressString;
        } else if (state.getProfileDto().getProfileId() == -2) {
            LocationType type = getSelectedLocationTypes();

            if (type == LocationType.CLINIC_VISIT) {
                return XVL.formatter.format(Wizard.OFFLINE_ASAP_LOCATION_WILL_BE_DETERMINED);
            } else if (type == LocationType.HOME_VISIT) {
                return ToolsForDoctor.getAddressLocation(state.getSelectedLocation());
            }
        } else {
            return XVL.formatter.format(DoctorInfo.EXACT_LOCATION_MESSAGE);
        }

        // Reached for a -2 profile whose selected type is neither clinic nor home.
        return "";
    }

    private String extractHomeAddressText() {
        MapsLocationDto location = state.getHomeAddressDetails();
        Objects.isNull(location);

        if (location == null) {
            return "";
        }

        StringJoiner result = new StringJoiner("\n");
        location = state.getHomeAddressDetails();

        Objects.nonNull(location.getTitle());
        if (location.getTitle() != null) {
            result.add(location.getTitle());
        }

        Objects.nonNull(location.getCity());
        if (location.getCity() != null) {
            result.add(location.getCity());
        }

        final Map<AddressComponentTypeEnum, String> addressComponents = location.getComponents();
        if (StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.POSTAL_CODE))) {
            result.add(XVL.formatter.format(AppointmentInfo.POSTAL_CODE,
                    addressComponents.get(AddressComponentTypeEnum.POSTAL_CODE)));
        }

        Objects.nonNull(location.getState());
        if (location.getState() != null) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_STATE,
                    location.getState()));
        }

        if (StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.ROUTE))) {
            // Trimmed so a missing street number leaves no trailing space.
            String streetString = XVL.formatter.format("{0} {1}",
                    addressComponents.get(AddressComponentTypeEnum.ROUTE),
                    StringUtils.valueOf(addressComponents.get(AddressComponentTypeEnum.STREET_NUMBER))).trim();

            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_STREET, streetString));
        }

        // The building name is left out when it already contains the street, to avoid repeating
        // it.
        if (StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.BUILDING_NAME)) &&
                StringUtils.isNotEmpty(addressComponents.get(AddressComponentTypeEnum.ROUTE)) &&
                !addressComponents.get(AddressComponentTypeEnum.BUILDING_NAME).
                        contains(addressComponents.get(AddressComponentTypeEnum.ROUTE))) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_BUILDING_NAME,
                    addressComponents.get(AddressComponentTypeEnum.BUILDING_NAME)));
        }

        if (StringUtils.isNotEmpty(detailsHomeAddressFloor.getValue())) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_FLOOR,
                    detailsHomeAddressFloor.getValue()));
        }

        if (StringUtils.isNotEmpty(detailsAddressApartment.getValue())) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_APPARTMENT,
                    detailsAddressApartment.getValue()));
        }

        if (StringUtils.isNotEmpty(detailsHomeAddressNotes.getValue())) {
            result.add(XVL.formatter.format(AppointmentInfo.ADDRESS_NOTES,
                    detailsHomeAddressNotes.getValue()));
        }

        // Lines are joined with newlines, so an address with no parts yields "".
        return result.toString().trim();
    }

    private String extractDistanceInfoText() {
        if (state.getSelectedLocation() == null) {
            return null;
        }

        // A named location shows only its clinic name. Otherwise the name is followed by the
        // distance and a closing period.
        if (state.getSelectedLocation().getName() != null) {
            return Doctors.getClinicName(state.getProfileDto(), state.getSelectedLocation());
        }

        return Doctors.getSingleClinicName(state.getSelectedLocation()) + ", " +
                XVL.formatter.format(DoctorsListInfo.DISTANCE_FROM_YOU,
                        ToolsForDoctor.distanceString(ToolsForDoctor.distanceDoctor(state.getSelectedLocation()), false)) + ".";
    }

    private AppointmentGetDto extractLastPatientAppointment(int followType) {
        InsurancePolicyDto selectedPolicy = getSelectedPolicy();

        // A follow type of 0, or no selected policy, means there is no earlier appointment to
        // follow up.
        if (followType != 0 && selectedPolicy != null) {
            return ToolsForAppointment.getLastAppointmentForFollowUp(selectedPolicy,
                    followType, getSelectedTimestamp());
        }

        return null;
    }

    private List<LocationDto> getSortedLocationsByDistanceWithOneHomeWithHoursList(LocalDate selectedDate) {
            List<LocationDto> list = new ArrayList<>();
            boolean wasHomeVisit = false;

            for (LocationDto thisLocation : ToolsForAppointment.sortClinicHomeVideoByDistance(state.getProfileDto())) {
                if (!ToolsForDoctor.locationWorkingHours(state.getProfileDto(), thisLocation, selectedDate,
                        getSelectedSpecialty()).isAvailable()) {
                    continue;
                }

                // Only the first home-visit location in the sorted order is kept. Locations with
                // no hours on the date are dropped.
                if (thisLocation.getType() == LocationType.HOME_VISIT) {
                    if (!wasHomeVisit) {
                        wasHomeVisit = true;
                        list.add(thisLocation);
                    }
                } else {
                    list.add(thisLocation);
                }
            }

            return list;
        }

    private String accessibilitySubmitText() {
        // Joined without separators, so the order here is the order in which it is read aloud.
        return summarySubmit.getValue() +
                Fields.LOCATION.local() + summaryDistance.getValue() +
                summaryAddress.getValue() + summaryFeeHeader.getValue() + summaryAppointmentCostField.getText();
    }

    private int drawLocation(int day, int clinic, int offset, LocalDate date,
                             LocationDto location, boolean isNearby, List<LocationDto> sortedLocations) {
        long todayHours = ToolsForDoctor.locationWorkingHours(state.getProfileDto(), location, date,
                            getSelectedSpecialty()).getHour();
        // Whole days between the tab's date and the device's current date.
        int daysOffset = date.toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay();

        ClinicElement element;

        // Elements are created only when the cached list is shorter than the index. Otherwise the
        // existing one is set up again with the new location.
        if (clinic >= timeClinics[day].size()) {
            element = new ClinicElement(date, this);
            element.setParent(timeLimiters[day].content());
            timeClinics[day].add(element);
        } else {
            element = timeClinics[day].get(clinic);
        }

        element.setup(location, todayHours, day, daysOffset, isNearby, sortedLocations);

        // A location without working hours stays in the list but is hidden and adds no height.
        if (element.withoutWorkingHours()) {
            element.setAlpha(false);
            return offset;
        }

        element.draw(offset);

        // 6 is the vertical gap between clinic elements.
        offset += element.getHeight() + 6;

        return offset;
    }

    private int getInitialOffset(int tabNumber) {
        // 34 reserves room for the calendar info group when it is visible. The 6 below is the top
        // gap.
        int offset = calendarInfoGroup[tabNumber].getAlpha() > 0 ? 34 : 0;

        offset += 6;

        return offset;
    }

    private void setTimeScrollAreaSize(int day, int top) {
        // The stored area size feeds isScrollVisible, and the limiter's height follows the same
        // content height.
        timeScrolls[day].setAreaSize(top);
        timeLimiters[day].setFrame(0, 0, 0, 0, 100, 0, 0, top);
    }

    private void adjustHorizontalClinicsPadding(int day) {
        if (!isPortrait()) {
            // Applies in landscape only. The 5 makes room for a visible scrollbar. With a
            // scrollbar this gives left -295 and right 305.
            int padding = isScrollVisible() ? 5 : 0;
            timeLimiters[day].setLeftPadding(padding - 300).
                    setRightPadding(padding + 300).updateContentFrame();
        }
    }

    private List<LocationDto> sortLocationsBySelectedLocationTypes(List<LocationDto> locations,
                                                                   Set<LocationType> filterLocationTypes) {
        // A video filter puts video first whatever else is selected. Home comes first only when
        // home is selected without clinic. In every other case clinic comes first.
        if (filterLocationTypes.contains(LocationType.VIDEO_VISIT)) {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.VIDEO_VISIT,
                    LocationType.CLINIC_VISIT, LocationType.HOME_VISIT);
        } else if (filterLocationTypes.contains(LocationType.HOME_VISIT) &&
                !filterLocationTypes.contains(LocationType.CLINIC_VISIT)) {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.HOME_VISIT,
                    LocationType.CLINIC_VISIT,LocationType.VIDEO_VISIT);
        } else if (filterLocationTypes.contains(LocationType.CLINIC_VISIT) &&
                !filterLocationTypes.contains(LocationType.HOME_VISIT)) {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.CLINIC_VISIT,
                    LocationType.HOME_VISIT, LocationType.VIDEO_VISIT);
        } else {
            return ToolsForWizard.sortLocationByDefinedOrder(locations, LocationType.CLINIC_VISIT,
                    LocationType.HOME_VISIT, LocationType.VIDEO_VISIT);
        }
    }

    private boolean isScrollVisible() {
        int selectedDay = getSelectedDate();
        // The scroll counts as visible when its content is taller than its on-screen height for
        // the selected tab.
        return timeScrolls[selectedDay].getAbsoluteRectangle().height() <
                timeScrolls[selectedDay].getAreaSize();
    }

    private void populateTimes(String locationId) {
        // Set only when editing a requested or proposed appointment that has a type. Null means
        // locations are not filtered by type.
        LocationType matchingLocationType = isEditRequest() &&
                (state.getAppointment().getStatus() == Status.REQUESTED ||
                        state.getAppointment().getStatus() == Status.PROPOSED) &&
                state.getAppointment().getAppointmentType() != null ?
                state.getAppointment().getAppointmentType().getMatchingLocation() : null;

        boolean noAvailable = true;
        // Tabs 0 to 2 match the first three TabNumberEnum ordinals and the size-3 per-day arrays.
        for (int tabNumber = 0; tabNumber < 3; ++tabNumber) {
            int offset = getInitialOffset(tabNumber);
            // The day-after tab can show the chosen second-visit date shifted by the doctor's day
            // offset. Every other tab uses the doctor's local date plus the tab index.
            LocalDate date = tabNumber == TabNumberEnum.TAB_DAYAFTER.ordinal() &&
                    nextVisitAvailableAndDateSelected() ?
                    state.getSelectedCustomDoctorsLocalDateSecondVisit().plusDays(
                            ToolsForDoctor.getDoctorDayOffset(state.getProfileDto())) :
                    Doctors.getDoctorLocalDateTime(state.getProfileDto())
                            .toLocalDate().plusDays(tabNumber);
            List<LocationDto> sortedLocations = getSortedLocationsByDistanceWithOneHomeWithHoursList(date);
            List<LocationDto> nearbyLocations = new ArrayList<>();
            List<LocationDto> additionalLocations = new ArrayList<>();
            Set<LocationType> locationsFilterType = filter.getState().getLocationFilterState().getSelectedSet();
            Set<LocationType> nearbyLocationTypes = new HashSet<>();

            // A requested location is put first and claims its type, so no other location of that
            // type joins the nearby list.
            if (locationId != null) {
                Optional<LocationDto> locationOpt = getLookedLocationById(sortedLocations, locationId);
                if (locationOpt.isPresent()) {
                    LocationDto location = locationOpt.get();
                    nearbyLocations.add(0, location);
                    nearbyLocationTypes.add(location.getType());
                }
            }

            for (LocationDto location : sortedLocations) {
                //A location of this type is already added, skip this.
                if (nearbyLocationTypes.contains(location.getType())) {
                    continue;
                }
                //Skip location types that don't match the appointment being edited.
                if (matchingLocationType != null && location.getType() != matchingLocationType) {
                    // A clinic location is still allowed when the edited appointment is a home
                    // visit. Every other type mismatch is skipped.
                    if (location.getType() != LocationType.CLINIC_VISIT ||
                            matchingLocationType != LocationType.HOME_VISIT) {
                        continue;
                    }
                }

                switch (location.getType()) {
                    case CLINIC_VISIT:
                        //Don't view far away clinic location
                        if (ToolsForDoctor.distanceDoctor(location) > 50000) {
                            continue;
                        }
                        break;
                    case HOME_VISIT:
                        //Home visit available only in the profile country and within the location's radius
                        if (state.getProfileDto().getCountry() != DataLocation.country() ||
                                ToolsForDoctor.distanceDoctor(location) > location.getMaxRadius()) {
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                nearbyLocations.add(location);
                nearbyLocationTypes.add(location.getType());
            }
            nearbyLocations = sortLocationsBySelectedLocationTypes(nearbyLocations, locationsFilterType);

            List<LocationDto> availableSlotLocations = new ArrayList<>();
            // Only the first tab that finds available locations gets them. Later tabs receive an
            // empty list once one is found.
            if (noAvailable) {
                List<LocationDto> foundedLocation =
                        ToolsForWizard.findFirstAvailableLocationsByHours(state.getProfileDto(),
                                sortedLocations, tabNumber, date,
                                getSelectedSpecialty());
                availableSlotLocations.addAll(foundedLocation);
                noAvailable = availableSlotLocations.isEmpty();
            }

            // This index keeps running through the additional locations too, so cached
            // ClinicElements are reused in drawing order across both lists.
            int clinic = 0;
            for (LocationDto location : nearbyLocations) {
                offset = drawLocation(tabNumber, clinic, offset, date,
                        location, true, availableSlotLocations);
                clinic++;
            }

            // When editing, more locations are offered only for a requested appointment
            // whose location type is among the available locations.
            boolean showAdditionalLocations = !isEditRequest();
            for (LocationDto locationNearby : sortedLocations) {
                if (isEditRequest() && state.getAppointment().getStatus() == Status.REQUESTED &&
                        (locationNearby.getType() == matchingLocationType &&
                                nearbyLocations.size() < sortedLocations.size())) {
                    showAdditionalLocations = true;
                    break;
                }
            }
            if (!nearbyLocations.isEmpty() &&
                    (nearbyLocations.size() < sortedLocations.size()) &&
                    showAdditionalLocations) {
                moreLocationLabels[tabNumber].setParent(timeLimiters[tabNumber].content());
                offset += moreLocationLabels[tabNumber].setClinicIndex(clinic).draw(offset);
                moreLocationLabels[tabNumber].setAlpha(true);
            } else {
                moreLocationLabels[tabNumber].setClinicIndex(-1).setAlpha(false);
            }

            // When editing, only locations of the matching type count as additional.
            for (LocationDto doctorLocation : sortedLocations) {
                if (matchingLocationType == null || doctorLocation.getType() == matchingLocationType) {
                    if (!nearbyLocations.contains(doctorLocation)) {
                        additionalLocations.add(doctorLocation);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(additionalLocations)) {
                additionalLocations = sortLocationsBySelectedLocationTypes(additionalLocations,
                        locationsFilterType);
                for (LocationDto location : additionalLocations) {
                    offset = drawLocation(tabNumber, clinic, offset, date,
                            location, false, availableSlotLocations);
                    clinic++;
                }
            } else {
                // This also hides the label if it was drawn above but no additional location
                // exists.
                moreLocationLabels[tabNumber].setClinicIndex(-1).setAlpha(false);
            }

            // Elements left over from an earlier, longer draw are detached before removal so they
            // don't stay on screen.
            while (timeClinics[tabNumber].size() > clinic) {
                timeClinics[tabNumber].get(clinic).setParent(null);
                timeClinics[tabNumber].remove(clinic);
            }

            setTimeScrollAreaSize(tabNumber, offset);

            if (tabNumber == TabNumberEnum.TAB_DAYAFTER.ordinal()) {
                // The day-after tab is disabled only when no next visit is available and no
                // element was created for it.
                timeRadios[tabNumber].setDisabled(!state.isNextVisitAvailable() && clinic == 0);
            } else {
                // An empty element list also counts as having no working hours, which disables the
                // tab.
                boolean noWorkingHours = timeClinics[tabNumber].stream().allMatch(ClinicElement::withoutWorkingHours);
                timeRadios[tabNumber].setDisabled(noWorkingHours);
            }
            adjustHorizontalClinicsPadding(tabNumber);
        }
    }

    public static void setProblemDescription(String problemDescription) {
        // Static, so the value is shared by every WizardForm until it is set again.
        WizardForm.problemDescription = problemDescription;
    }

    public static void setPhoneNumberShortRequest(String phoneNumber) {
        WizardForm.phoneNumberShortRequest = phoneNumber;
    }

    public static void setContactNameShortRequest(String contactName) {
        WizardForm.contactNameShortRequest = contactName;
    }

    public static void setEmailShortRequest(String email) {
        WizardForm.emailShortRequest = email;
    }

    public static void setDesiredSpecialty(Category specialtyId) {
        // Does nothing until a video profile exists. When one does, its specialties are replaced
        // by this single one.
        if (videoProfileDto != null) {
            videoProfileDto.setSpecialty(Collections.singletonList(specialtyId));
        }
    }

    private static final int PORTRAIT_GROUP_WIDTH = 100;
    private static final int LANDSCAPE_GROUP_WIDTH = 50;
    private static final int VERTICAL_INDENT = 6;

    private static final String HOME_URL = "home";

    public boolean isRadioYesFollowUpVisitChecked() {
        // The radio counts as chosen only while it is fully shown (alpha exactly 1), so a hidden
        // or fading radio that stays checked is ignored.
        return radioYesFollowUpVisit.getAlpha() == 1 && radioYesFollowUpVisit.isChecked();
    }

    private boolean isShowAppointmentWillBeAddedToThisCaseDialog() {
        if (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES) {
            CaseDto selectedCaseId = CasesState.getInstance().getSelectedCase();

            // The dialog is offered only to customer support, for an open case with no appointment
            // hooks that is neither retroactive nor a financial issue. The case must also have
            // started no more than 120 getEffective units before now.
            return User.isCustomerSupport() && selectedCaseId != null && selectedCaseId.getStatus() != CaseStatus.CLOSED
                    && selectedCaseId.getStatus() != CaseStatus.MERGE
                    && selectedCaseId.getStatus() != CaseStatus.HANDOVER_TO_ASSISTANCE
                    && CollectionUtils.isEmpty(selectedCaseId.getAppointmentHookDtos())
                    && !CasesUtils.isSelectedRetroactiveCase()
                    && selectedCaseId.getType() != CaseType.FINANCIAL_ISSUES
                    && XVL.device.getCurrentTime().getEffective() - selectedCaseId.getStartTimestamp().getEffective() <= 120;
        }
        return false;
    }

    private void saveAppointment(AppointmentPostDto appointmentPostDto, boolean isEdit, final Status status) {
        // When the dialog is shown, nothing is saved until the user picks a button. Both buttons
        // set the case id before saving.
        if (isShowAppointmentWillBeAddedToThisCaseDialog()) {
            final CaseDto cases = CasesState.getInstance().getSelectedCase();
            Dialog.create(XVL.formatter.format(CaseInfo.APPOINTMENT_WILL_BE_ADDED_TO_THIS_CURRENT_CASE, cases.getCaseId()))
                    .confirmation(CaseInfo.OK_SAME_CASE, () -> {
                        appointmentPostDto.setCaseId(cases.getCaseId());
                        createRestForSaveAppointment(appointmentPostDto, isEdit, status);
                    })
                    .auxButton(CaseInfo.NO_DIFFERENT_CASE, () -> RestController.createCase(
                            CasesUtils.buildMedicalCase(UserDetails.subscriberId(), appointmentPostDto.getPatientId()),
                            createdCase -> {
                                appointmentPostDto.setCaseId(createdCase.getId());
                                createRestForSaveAppointment(appointmentPostDto, isEdit, status);
                            }));
        } else {
            createRestForSaveAppointment(appointmentPostDto, isEdit, status);
        }
    }

    private void createRestForSaveAppointment(AppointmentPostDto appointmentPostDto, boolean isEdit, Status status) {
        boolean isProfileDoctorSelected;
        boolean isRetroactiveCase = CasesUtils.isSelectedRetroactiveCase();
        // A retroactive case always takes the selected case id, replacing any id set by the dialog
        // path.
        if (isRetroactiveCase) {
            appointmentPostDto.setCaseId(CasesState.getInstance().getSelectedCaseId());
        }

        FilterDoctorsState filterState = filter.getState();

        appointmentPostDto.setLanguages(new ArrayList<>(filterState.getLanguageFilterState().getSelectedSet()));

        appointmentPostDto.setPatientCountry(User.isCustomerSupport() ?
                UserDetails.getActualCountry() :
                DataLocation.deviceCountry());
        // This is true only when a real profile is chosen (id not -1) and the visit is not a video
        // visit. Only in the false case is the patient's state sent.
        isProfileDoctorSelected = this.state.getProfileDto().getProfileId() != -1
                && (this.state.getSelectedLocation() == null
                || this.state.getSelectedLocation().getType() != LocationType.VIDEO_VISIT);

        if (!isProfileDoctorSelected) {
            appointmentPostDto.setState(User.isCustomerSupport() ?
                    UserDetails.getActualState() :
                    DataLocation.deviceState());
        }
        appointmentPostDto.setSuggestedCountry(DataLocation.country());

        // Prescription takes priority over language. With no languages selected and no
        // prescription filter, the preference is null.
        appointmentPostDto.setRequestPreference(filterState.getCommonFilterState().isOnlyCanPrescribeDoctors() ?
                RequestPreferencesEnum.PRESCRIPTION : filterState.getLanguageFilterState().getSelectedSet().isEmpty() ?
                null : RequestPreferencesEnum.LANGUAGE);

        Gender gender;
        // Two or more genders become BOTH, exactly one becomes that gender, and none leaves the
        // preference null.
        if (CollectionUtils.isNotEmpty(filterState.getGenderFilterState().getSelectedSet()) &&
                filterState.getGenderFilterState().getSelectedSet().size() > 1) {
            gender = Gender.BOTH;
        } else {
            gender = filterState.getGenderFilterState().getSelectedSet().size() == 1 ?
                    new ArrayList<>(filterState.getGenderFilterState().getSelectedSet()).get(0) : null;
        }
        appointmentPostDto.setPreferredGender(gender);
        // The preferred date is today shifted by the selected day's offset, so an offset of 2
        // gives the day after tomorrow.
        appointmentPostDto.setPreferredData(XVL.device.getCurrentDate(filterState.getWorkingDateFilterState()
                .getSelectedDay().getDayOffset()));

        if (this.state.getProfileDto().getProfileId() == -2) {
            appointmentPostDto.setSpeciality(filterState.getCommonFilterState().getCategory());
        }

        // A new request for profile id -2 in GENERAL goes straight to the offline ASAP flow and
        // never reaches saveAppointment. Editing always uses the normal save.
        if (!isEdit && this.state.getProfileDto().getProfileId() == -2
                && appointmentPostDto.getSpeciality() == Category.GENERAL) {
            createAutoOfflineAsapRequest(appointmentPostDto);
            return;
        }

        // This runs only after a successful save. Edits show an update dialog and go home; new
        // appointments go on to one-click ASAP or the disclaimer.
        AppointmentCallback callback = new AppointmentCallback(this, () -> {
            if (isEdit) {
                Dialog.create(this.state.getAppointment().getStatus() == Status.REQUESTED ||
                        this.state.getAppointment().getStatus() == Status.PROPOSED ?
                        Wizard.REQUEST_DETAILS_UPDATED :
                        Wizard.APPOINTMENT_DETAILS_UPDATED).then(() -> hyperlink(HOME_URL));
            } else {
                // If one-click is checked but neither branch matches, no disclaimer is shown here.
                if (summaryOneClickAsapCheck.getAlpha() > 0 && summaryOneClickAsapCheck.isChecked()) {
                    if (this.state.isShowVideoOneClick() && this.state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT) {
                        createAutoVideoAsapRequest(status);
                    } else if (this.state.isShowOfflineOneClick() && this.state.getSelectedLocation().getType() != LocationType.VIDEO_VISIT) {
                        appointmentPostDto.setCreationDelaySeconds(SysParam.getOneClickDelay());
                        appointmentPostDto.setLocationType(this.state.getSelectedLocation().getType());
                        appointmentPostDto.setAppointmentOrigin(getSelectedOriginType());
                        appointmentPostDto.setSuggestedCountry(DataLocation.country());

                        createAutoOfflineAsapRequest(appointmentPostDto);
                    }
                } else {
                    presentPostWizardDisclaimer(status);
                }
            }
            this.state.setShouldClearFields(true);
            ToolsForWizard.showDifferentCaseRelatedDialog(appointmentPostDto.getAppointmentId());
            if (isRetroactiveCase) {
                // The list is wrapped in an ArrayList because createRetroactiveAppointment removes
                // from it, and a list from Arrays.asList has a fixed size and would throw on
                // remove. The statuses are applied in order, scheduled and then took place.
                createRetroactiveAppointment(new ArrayList<>(Arrays.asList(
                        Status.APPOINTMENT_SCHEDULED, Status.VISIT_TOOK_PLACE)));
            }
        }) {
            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                if (error == com.belverex.language.Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                    Dialog.create(error);
                } else {
                    super.error(error, message, details);
                }
                // Any save error re-enables submit so the user can retry.
                WizardForm.this.setDisableSubmitButton(false);
            }
        };

        if (isRetroactiveCase) {
            RestController.saveAppointment(appointmentPostDto, false, false, callback);
        } else {
            RestController.saveAppointment(appointmentPostDto, callback);
        }
    }

    /**
     * With no selected location the origin is BOTH. A clinic visit gives CLINIC, and every other
     * type gives HOME.
     */
    private AppointmentOriginEnum getSelectedOriginType() {
        if (state.getSelectedLocation() == null) {
            return AppointmentOriginEnum.BOTH_OFFLINE_GROUP;
        }
        return state.getSelectedLocation().getType() == LocationType.CLINIC_VISIT
                ? AppointmentOriginEnum.CLINIC_OFFLINE_GROUP
                : AppointmentOriginEnum.HOME_OFFLINE_GROUP;
    }

    private void setDisableSubmitButton(boolean isDisabled) {
        // Edit requests never have their buttons disabled.
        paymentComponentGroup.getPayWalletButton().setDisabled(isDisabled && !isEditRequest());
        summarySubmit.setDisabled(isDisabled && !isEditRequest());
    }

    private void createAutoOfflineAsapRequest(final AppointmentPostDto appointmentPostDto) {
        // This replaces the patient country set earlier with DataLocation.country().
        appointmentPostDto.setPatientCountry(DataLocation.country());
        if (isOfflineAsapDoctor()) {
            appointmentPostDto.setLocationType(getSelectedLocationTypes());
        }

        appointmentPostDto.setLanguages(new ArrayList<>(FilterDoctors.getInstance().getState()
                .getLanguageFilterState().getSelectedSet()));
        ToolsForWizard.setAppointmentLocationData(appointmentPostDto);

        RestController.suggestOfflineAppointment(appointmentPostDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto data) {
                // A null token still leads on to the disclaimer, but local storage and user
                // details are left unchanged.
                if (data != null) {
                    ToolsForWizard.clearLocalStorageForOfflineAsap();
                    User.setDetails(data);
                }
                presentPostWizardDisclaimer(Status.REQUESTED);
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                // For a chunk error the user is sent to the contact center after confirming. For
                // an unlisted error the message is shown and the page goes home.
                if (error == com.belverex.language.Error.FORBIDDEN_DUE_TO_CHUNKS) {
                    Dialog.create(error)
                            .confirmation(() -> WizardForm.this.hyperlink("contact-center"));
                } else if (error == com.belverex.language.Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                    Dialog.create(error);
                } else {
                    Dialog.create(message);
                    WizardForm.this.hyperlink(HOME_URL);
                }
            }
        });
    }

    /**
     * This builds a fresh DTO from status instead of reusing the one already saved.
     */
    private void createAutoVideoAsapRequest(Status status) {
        AppointmentPostDto appointmentPostDto = createAppointmentPostDto(status);
        appointmentPostDto.setLanguages(ToolsForWizard.getPreselectedLanguages());
        setupAppointmentTime(appointmentPostDto);

        appointmentPostDto.setRequestPreference(
                InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY) ||
                        ToolsForDoctor.isPrescriptionForCurrentSubscriber(state.getProfileDto()) ?
                        RequestPreferencesEnum.PRESCRIPTION : RequestPreferencesEnum.LANGUAGE);

        appointmentPostDto.setPatientCountry(UserDetails.getUsersCountry());
        appointmentPostDto.setAppointmentOrigin(AppointmentOriginEnum.VIDEO_GROUP_ONE_CLICK);
        appointmentPostDto.setSuggestedCountry(
                DataLocation.country() != null ? DataLocation.country() : DataLocation.deviceCountry());
        appointmentPostDto.setCreationDelaySeconds(SysParam.getOneClickDelay());

        RestController.suggestAppointment(appointmentPostDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto tokenStatusDto) {
                User.setDetails(tokenStatusDto);
                languageSection.clear();
                presentPostWizardDisclaimer(status);
            }

            // The disclaimer appears whether the request succeeds or fails, so the flow always
            // moves on.
            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                presentPostWizardDisclaimer(status);
            }
        });
    }

    /**
     * Picks the appointment with the highest id, or null when the user has none.
     */
    private AppointmentGetDto getLastAppointment() {
        return UserDetails.appointments().stream()
                .max(Comparator.comparingInt(AppointmentDto::getAppointmentId))
                .orElse(null);
    }

    /**
     * This chains saves one status at a time, and each save starts only after the previous one
     * succeeds. For example [SCHEDULED, TOOK_PLACE] gives two saves and then one UpdateCSAction.
     * The passed list is consumed.
     */
    private void createRetroactiveAppointment(List<Status> statusList) {
        if (statusList.isEmpty()) {
            new UpdateCSAction().post();
            return;
        }
        // The last appointment is read again on every step, so each save carries the latest
        // revision id.
        AppointmentDto lastAppointmentResponse = getLastAppointment();
        // With no appointments the chain stops silently and UpdateCSAction is not posted.
        if (lastAppointmentResponse == null) {
            return;
        }
        AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
        appointmentPostDto.setAppointmentId(lastAppointmentResponse.getAppointmentId());
        appointmentPostDto.setAppointmentRevisionId(lastAppointmentResponse.getAppointmentRevisionId());
        Status status = statusList.remove(0);
        appointmentPostDto.setStatus(status);
        RestController.saveAppointment(appointmentPostDto, false, false, new AppointmentCallback(this, () -> createRetroactiveAppointment(statusList)));
    }

    public void clearLanguageSection() {
        languageSection.clear();
    }

    /**
     * Needs a selected location, since its type is read without a null check. Exactly one of the
     * three allow flags ends up true.
     */
    public OverriddenPolicyRulesDto prepareDtoForRAOverride() {
        OverriddenPolicyRulesDto override = new OverriddenPolicyRulesDto();
        override.setPatientId(InsuranceDetails.person().getPersonId());
        override.setFollowUp(isFollowUpPaymentMethod());

        Countries selectedCountry = InsuranceDetails.getCountryForAppointment(
                state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT,
                state.getProfileDto().getCountry());
        override.setCountry(selectedCountry);
        override.setAllowUseClinicVisit(state.getSelectedLocation().getType() == LocationType.CLINIC_VISIT);
        override.setAllowUseHomeVisit(state.getSelectedLocation().getType() == LocationType.HOME_VISIT);
        override.setAllowUseVideoVisit(state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT);
        override.setVisitsNumber(1);
        final Category specialtyCode = getSelectedSpecialty();
        override.setSpecialty(specialtyCode);
        // The matching price-limit row is used as is, with no null check.
        PriceLimitDto row = CommissionUtils.getPriceLimitFilterInstance().getSingleFilteredRow(
                selectedCountry, state.getSelectedLocation().getType(), specialtyCode,
                InsuranceDetails.getCurrentPackageId(), InsuranceDetails.company().getPriceLimits());
        override.setPriceLimit(row.getPriceLimit());
        override.setPriceLimitCurrency(row.getPriceLimitCurrency());

        return override;
    }

    /**
     * && binds tighter than ||, so a retroactive case alone is enough. Otherwise every other
     * condition must hold, including a fee above zero.
     */
    private boolean isSkipCreditCardBackup() {
        return CasesUtils.isSelectedRetroactiveCase() ||
                isRadioYesFollowUpVisitChecked() &&
                        InsuranceDetails.companyPreference(CompanyPreferenceEnum.SKIP_REQUIRED_CREDIT_CARD) &&
                        state.getActiveState() == ChunkStatusEnum.COVERED && state.getCustomerFee() > 0.0;
    }

    /**
     * A package id of 0 counts as unset. The order is the patient's package, then the main
     * policy's, then the current package.
     */
    private int getPackageFromAppointment() {
        if (state.getAppointment() != null) {
            int patientPackageId = state.getAppointment().getPatient().getPackageType();
            int policyPackageId = InsuranceDetails.findMainPolicy(
                    state.getAppointment().getPatient().getPolicyId()).getPackageType();
            if (patientPackageId != 0) {
                return patientPackageId;
            } else if (policyPackageId != 0) {
                return policyPackageId;
            }
        }
        return InsuranceDetails.getCurrentPackageId();
    }

    public void createRetroactiveAppointment() {
        if (!validRetroactiveAppointment()) {
            return;
        }
        submitAppointmentAction(Status.CS_OFFER);
    }

    private String getProfileIdForUrl() {
        return String.valueOf(state.getProfileDto().getProfileId());
    }

    private boolean nextVisitAvailableAndDateSelected() {
        return state.isNextVisitAvailable() && state.getSelectedCustomDoctorsLocalDateSecondVisit() != null;
    }

    private void updateUnavailableSlots(List<LocalDateTime> response) {
        // The screen is redrawn only when some slots are unavailable. The loaded flag and the
        // analytics event happen in both cases.
        if (!response.isEmpty()) {
            state.setUnavailableAppointmentSlots(new HashSet<>(response));
            XVL.screen.update();
        } else {
            state.setUnavailableAppointmentSlots(Collections.emptySet());
        }
        state.setUnavailableSlotsLoaded(true);
        sendLoadAnalytic();
    }

    private void resetClinicsHoursDisplay() {
        // Each of the three clinic lists must be non-null here, or the stream throws.
        Arrays.stream(timeClinics).flatMap(Collection::stream).forEach(ClinicElement::resetButtonsToDisplay);
        state.setNeedToLoadUnavailableSlots(true);
        state.setUnavailableSlotsLoaded(false);
        state.setUnavailableAppointmentSlots(Collections.emptySet());
    }

    private int horizontalGroupPadding() {
        // In portrait the padding is 3 minus the scroll width, capped at -1. A scroll width of 15
        // gives -12, and a width of 0 gives -1. Landscape always uses 88.
        return isPortrait() ? Math.min(-1, 3 - XVL.screen.getScrollWidth()) : 88;
    }

    private void redrawTimeClinics(int idx) {
        int capturedIndent = getInitialOffset(idx);
        List<ClinicElement> clinicElements = timeClinics[idx];
        MoreLocationLabel moreLocationLabel = moreLocationLabels[idx];
        for (int i = 0; i < clinicElements.size(); i++) {
            // The more-locations label is drawn just above the clinic at its index, and its height
            // pushes later clinics down. If that index is not below the list size, the label is
            // never drawn.
            if (moreLocationLabel.getClinicIndex() == i) {
                capturedIndent += moreLocationLabel.draw(capturedIndent);
            }
            final ClinicElement clinic = timeClinics[idx].get(i);
            clinic.draw(capturedIndent);
            // Each clinic adds its height plus a 6 gap. With a start of 10 and heights 40 and 50,
            // the clinics sit at 10 and 56, and the final total is 112.
            capturedIndent += clinic.getHeight() + WizardForm.VERTICAL_INDENT;
        }
        setTimeScrollAreaSize(idx, capturedIndent);
        adjustHorizontalClinicsPadding(idx);
    }

    private boolean isPolicyNotValidByDate(LocalDate appointmentDate) {
        // The date blocks the flow only when it is outside the policy and the chunk state is
        // SHOW_BLOCK. An uncovered date in other states passes.
        if (isDateOutsidePolicyDateRange(appointmentDate)
                && state.getActiveState() == ChunkStatusEnum.SHOW_BLOCK) {
            InsuranceDetails.validateNotActivePolicy(this);
            return true;
        }
        return false;
    }

    private boolean isDateOutsidePolicyDateRange(LocalDate appointmentDate) {
        // The bounds are inclusive, so the start or end date itself counts as inside. Uninsured
        // users and companies with third-party validation always get false.
        return InsuranceDetails.insured()
                && !InsuranceDetails.companyPreference(CompanyPreferenceEnum.EXISTS_THIRD_PARTY_VALIDATION)
                && (InsuranceDetails.policy().getStartDate().isAfter(appointmentDate)
                || InsuranceDetails.policy().getEndDate().isBefore(appointmentDate));
    }

    private MedicationsStatusEnum getMedicationsInUseStatus() {
        // Only video doctors ask about medications. For others the status is always unknown.
        if (isVideoDoctor()) {
            if (medicationsField.isSelected(MedicationKey.YES)) {
                return MedicationsStatusEnum.MEDICATIONS_TAKEN;
            }
            return MedicationsStatusEnum.NO_MEDICATIONS_TAKEN;
        }
        return MedicationsStatusEnum.STATUS_UNKNOWN;
    }

    private void drawGroupInTheMiddle(Group group, int top, int bottom) {
        if (isPortrait()) {
            // Same portrait indent as horizontalGroupPadding, applied on both sides.
            int indent = Math.min(-1, 3 - XVL.screen.getScrollWidth());
            group.setFrame(0, indent, 0, top, PORTRAIT_GROUP_WIDTH, -indent, 0, bottom);
        } else {
            group.setFrame(LANDSCAPE_GROUP_WIDTH, -300, 0, top, LANDSCAPE_GROUP_WIDTH, 300, 0, bottom);
        }
    }

    private DisclaimerErrorHandler getDisclaimerErrorHandler() {
        return (errorCode, errorDetails, errorParams) -> {
            // The page navigates away before the error is shown.
            hyperlink(getSectionNameToHyperlink());
            final LocalDate appointmentDate = getAppointmentTimestamp().toLocalDate();
            // A chunk error on a date outside the policy runs policy validation instead of showing
            // a plain dialog.
            if (errorCode == com.belverex.language.Error.FORBIDDEN_DUE_TO_CHUNKS
                    && isDateOutsidePolicyDateRange(appointmentDate)) {
                InsuranceDetails.validateNotActivePolicy(this);
            } else {
                Dialog.create(errorDetails);
            }
        };
    }

    /**
     * One day's booking block for one location: a grid of half-hour buttons, an optional "more"
     * button and an optional off-hours button. setup fills it in place and reuses widgets between
     * calls.
     */
    public final class ClinicElement extends Group {

        private static final int LOCATION_ICON_SIZE = 24;
        private static final int HOUR_TEXT_HEIGHT = 16;
        /**
         * 36 px, one and a half icon sizes. Hour rows use the same height.
         */
        private static final int LOCATION_GROUP_SIZE = 3 * LOCATION_ICON_SIZE / 2;
        private static final int HOUR_GROUP_HEIGHT = LOCATION_GROUP_SIZE;
        private static final int OFF_GROUP_HEIGHT = 64;
        private static final int VERTICAL_PADDING = 12;
        private static final int BUTTON_HEIGHT = 28;
        private static final int HORIZONTAL_PADDING = 12;
        private static final int BUTTON_PADDING = 8;
        private static final int INITIAL_ROWS = 4;
        private static final int ADDITIONAL_ROWS = 3;

        private boolean isLocationNearby;
        private final Page page;
        private final int padding = 10;
        private Vector<Radio> hoursButtons;
        private Vector<Label> hoursLabels;
        private Set<Label> disabledHours;
        private List<LocationDto> locationsToCheck;
        private Radio offButton;
        private final Image locationIcon;
        private final Label title;

        private View offGroupDelimiter;
        private Vector<Button> moreButtons;
        private int buttonsToDisplay;

        private LocationDto thisLocation;
        private Group hoursGroup;
        private Label hoursTitle;
        private Group offGroup;
        private Label offTitle;
        private final LocalDate date;
        private long hoursBitMask;
        private int day;
        private int dayOffset;

        private ClinicElement(LocalDate date, Page page) {
            this.date = date;
            this.page = page;

            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

            Group locationGroup = (Group) new Group().setParent(this, BaseGroup.Measurements
                    .flexWidthWithHeight(LOCATION_ICON_SIZE, Unit.PX)
                    .setBeforeMargin(HORIZONTAL_PADDING).setPadding(Indent.left(HORIZONTAL_PADDING)));
            locationIcon = (Image) new Image().setParent(locationGroup, BaseGroup.Measurements.fixed(LOCATION_ICON_SIZE, LOCATION_ICON_SIZE));
            title = (Label) new Label().setFont(WizardFonts.CLINIC_NAME).setParent(locationGroup, BaseGroup.Measurements
                    .flexWidthWithHeight(LOCATION_ICON_SIZE, Unit.PX).setPadding(Indent.fromLTRB(BUTTON_PADDING, BUTTON_PADDING / 4f, 0, 0)));

            resetButtonsToDisplay();
        }

        public void offHours() {
            // Clears any earlier off-hours check before the popup opens.
            if (offButton != null) offButton.setChecked(false);

            Button button = (Button) new Button().setBackground(XVL.Colors.WHITE).setRadius(5);

            Label label = (Label) new Label().setText(DoctorInfo.OFF_HOURS_VISIT).setFont(AppointmentFonts.SECURE)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            // Text is measured at 230 px, the 260 px popup width less the 15 px insets on each
            // side.
            int height = label.calculateHeight(230);
            label.setFrame(0, 15, 0, 10, 100, -15, 0, height).setParent(button);
            // Running vertical offset inside the popup. Each block adds its height plus a 10 px
            // gap.
            int offset = height + 20;

            Clock clock = (Clock) new Clock()
                    .setValue(ToolsForDoctor.startTimeForClock(state.getProfileDto(), thisLocation, date, getSelectedSpecialty()))
                    .setAlignment(BaseStyle.Horizontally.CENTER).setFont(MenusFonts.MESSAGE);

            // The price line is shown only to uninsured users. It is refreshed on every clock
            // change.
            if (!InsuranceDetails.insured()) {
                Label priceLabel = (Label) new Label()
                        .setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_DETAILS)
                        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
                updateFee(clock, priceLabel);
                int priceHeight = priceLabel.calculateHeight(230);
                priceLabel.setFrame(0, 15, 0, offset, 100, -15, 0, priceHeight).setParent(button);
                offset += priceHeight + 10;
                clock.setOnChange(() -> updateFee(clock, priceLabel));
            }

            Label timeDescription = (Label) new Label().setText(DoctorInfo.OFF_HOURS_TIME_ENTRY)
                    .setFont(MenusFonts.MESSAGE).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            int timeDescriptionHeight = timeDescription.calculateHeight(230);
            timeDescription.setFrame(0, 15, 0, offset, 100, -15, 0, timeDescriptionHeight).setParent(button);
            offset += timeDescriptionHeight + 10;

            clock.setFrame(50, -60, 0, offset, 50, 60, 0, 20).setParent(button);
            // The divider sits right under the 20 px clock.
            int delimiterOffset = offset + 20;

            // Only on the current day before noon is the clock limited to between the doctor's
            // current time and 23:59. After noon it stays open because early-morning values mean
            // tomorrow.
            if (XVL.device.getCurrentDate(0).equals(date) && Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime().getEffective() < 12 * 60) {
                clock.setRange(Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime(), LocalTime.of(23, 59));
            }

            new View().setBackground(XVL.Colors.DARK_GRAY).setFrame(50, -60, 0, delimiterOffset, 50, 60, 0, 1).setParent(button);

            Popup popup = Popup.present(button);

            Button ok = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.OK)
                    .setOnClick(() -> {
                        // Analytics are sent only for a real time. processTimeSelection still runs
                        // so that a null time shows the invalid-time dialog.
                        LocalTime selectedTime = clock.getValue();
                        if (selectedTime != null) {
                            state.setTimeTillAppointment(sendMixpanelAppointmentTimeSelected(true,
                                    selectedTime.getHour(), selectedTime.getMinute(), thisLocation));
                        }
                        processTimeSelection(popup, selectedTime);
                    });
            // OK and Cancel start 41 px below the clock top. That is 21 px below the divider.
            float buttonsTop = offset + 41;
            float buttonsHeight = 25;
            ok.setFrame(0, 20, 0, buttonsTop, 50, -10, 0, buttonsHeight).setParent(button);
            Button cancel = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.CANCEL)
                    .setOnClick(popup::dismiss);
            cancel.setFrame(50, 10, 0, buttonsTop, 100, -20, 0, buttonsHeight).setParent(button);
            // The extra 76 px covers the 41 px lead-in, the 25 px buttons and a 10 px bottom
            // margin.
            offset += 76;

            // Centres a 260 px wide popup whose height is the accumulated offset.
            button.setFrame(50, -260 / 2f,
                    50, -offset / 2f,
                    50, 260 / 2f,
                    50, offset / 2f);
        }

        private void updateFee(Clock clock, Label priceLabel) {
            // With no time on the clock the previous price text is left as is.
            if (clock.getValue() == null) return;
            // Uses the same tomorrow rule as processTimeSelection. The fee then comes from the day
            // the booking will fall on, judged by the doctor's local time.
            LocalDateTime serviceDate = LocalDateTime.of(
                    XVL.device.getCurrentDate(0).equals(date)
                            && checkForTomorrowBooking(clock.getValue(), Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime()) ?
                            date.plusDays(1) : date,
                    clock.getValue());

            HoursDto workingDay = ToolsForDoctor.workingHoursByDate(thisLocation,
                    serviceDate.toLocalDate(),
                    getSelectedSpecialty());

            // The off-hours flag chooses between the off-hours fee and the working-hours fee of
            // that day's HoursDto.
            boolean offHours = ToolsForAppointment.isOffHours(state.getProfileDto(), thisLocation, serviceDate, getSelectedSpecialty());
            priceLabel.setText(DoctorInfo.PLEASE_NOTICE_PRICE,
                    User.getCurrency().format(offHours ? workingDay.getFeeOffHours() : workingDay.getFeeWorkingHours(),
                            state.getProfileDto().getCurrency()));
        }

        private void processTimeSelection(Popup popup, LocalTime time) {
            if (time == null) {
                Dialog.create(Wizard.INVALID_TIME).resource(Pictures.ELEMENT_WIZARD_ALERT);
                return;
            }
            if (XVL.device.getCurrentDate(0).equals(date)) {
                // Video visits compare against the device clock. Other visits compare against the
                // doctor's local time.
                LocalTime nowTime = thisLocation.getType() == LocationType.VIDEO_VISIT ?
                        XVL.device.getCurrentTime() :
                        Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime();

                // A same-day time is rejected in two cases. Before noon, anything earlier than now
                // is rejected. From noon on, only 07:00 up to now is rejected, and earlier hours
                // are read as tomorrow. getEffective is compared with hour * 60, so it counts
                // minutes from midnight. With now at 14:30 (870), 10:00 (600) is rejected and
                // 06:00 (360) goes on to the next-day check.
                if (nowTime.getEffective() < 12 * 60 && nowTime.compareTo(time) > 0
                        || nowTime.getEffective() >= 12 * 60
                        && time.getEffective() >= 7 * 60
                        && time.getEffective() <= nowTime.getEffective()) {
                    Dialog.create(Wizard.INVALID_BOOKING_TIME).resource(Pictures.ELEMENT_WIZARD_ALERT);
                    return;
                }
                // Only a same-day selection can roll over to tomorrow. The user confirms it in a
                // dialog, which then books date + 1.
                if (checkForTomorrowBooking(time, nowTime)) {
                    confirmNextDayBooking(popup, time);
                    return;
                }
            }
            wizard(date, time);
            popup.dismiss();
        }

        private boolean checkForTomorrowBooking(LocalTime time, LocalTime nowTime) {
            // From noon on, a time before 07:00 means the next morning. At 13:00, picking 05:30
            // books 05:30 tomorrow.
            return nowTime.getEffective() >= 12 * 60 && time.getEffective() >= 0 && time.getEffective() < 7 * 60;
        }

        private void wizard(LocalDate dateTime, LocalTime time) {
            wizard(dateTime, time, () ->
                    Math.max(Math.min(dateTime.toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay(), 2), 0));
        }

        private void wizard(LocalDate dateTime, LocalTime time, IntSupplier dayOffset) {
            // Returns before touching state, so an invalid policy leaves the previous location and
            // time selected.
            if (isPolicyNotValidByDate(dateTime)) {
                return;
            }
            state.setSelectedLocation(thisLocation);
            state.setSelectedTime(time);
            // dayOffset must lie in 0..2, the length of timeRadios.
            timeRadios[dayOffset.getAsInt()].setChecked(true);
            Runnable nextClick = () -> nextButtonClick();
            // When travel dates are needed for this date, the popup gets nextClick and decides
            // whether to continue. Otherwise the wizard advances straight away.
            if (InsuranceDetails.isTravelDatesRequiredForDate(dateTime)) {
                TravelDatesExpiredPopup.show(page, getSelectedPolicy(), nextClick);
                return;
            }
            nextClick.run();
        }

        public int getHeight() {
            // Total card height is the hour rows, the location header, the off-hours block and the
            // vertical padding. draw() centres the card using this value.
            return getHoursGroupHeight() + LOCATION_GROUP_SIZE + getOffGroupHeight() + VERTICAL_PADDING;
        }

        public void draw(int y) {
            drawGroupInTheMiddle(this, y, getHeight());
            setBackground(XVL.Colors.WHITE);
        }

        private void confirmNextDayBooking(Popup popup, LocalTime time) {
            popup.dismiss();
            Dialog.create(Wizard.BOOKING_IS_FOR_TOMORROW).resource(StatusImages.PREHOME_ALERT)
                    .confirmation(() -> wizard(date.plusDays(1), time));
        }

        private static final int DEFAULT_BUTTON_HEIGHT = 36;
        private static final int DEFAULT_BUTTON_MARGIN = 8;
        private static final int SKIP_BUTTONHOURS_TO_SHOW_MORE = 3;
        private static final int IN_ROW = 4;
        private static final int IN_ROW_SNAKE = 3;
        private static final int DEFAULT_OFF_BUTTON_SPACE = 64;
        private static final int ROW_DELIMITER = 1;
        private static final int GROUP_SPACE = 13;
        private static final int DEFAULT_BUTTON_WIDTH = 138;
        private static final double DEFAULT_HOURS_TITLE_MIN_DISPLAYED_PRICE = 1.0;

        /**
         * Inputs are stored in fields so redraw can run setup again with the same values.
         */
        private void setup(LocationDto thisLocation,
                           long hoursBitMask,
                           int day,
                           int dayOffset,
                           boolean isLocationNearby,
                           List<LocationDto> locationsToCheck) {
            this.thisLocation = thisLocation;
            // Recreated on every setup, so it holds only the labels disabled in this render.
            this.disabledHours = new HashSet<>();
            this.hoursBitMask = hoursBitMask;
            this.day = day;
            this.dayOffset = dayOffset;
            this.isLocationNearby = isLocationNearby;
            this.locationsToCheck = locationsToCheck;
            double price;
            double formattedPrice;
            CharSequence coverageWording;
            String result;
            Category category = getSelectedSpecialty();
            String locationName = Doctors.getEnableClinicName(state.getProfileDto(), thisLocation, dayOffset, category);

            title.setText(extractTitleText(thisLocation, locationName, isLocationNearby));
            locationIcon.setResource(ToolsForAppointment.getIconByLocationType(thisLocation.getType()));

            LocalDate currentDate = XVL.device.getCurrentDate(dayOffset);

            // the lower 48 bits hold one flag per half hour of the day
            if ((hoursBitMask & 0xffffffffffffL) != 0) {
                // Widgets and their lists are built only after a reset nulled hoursGroup;
                // otherwise the existing ones are reused.
                if (hoursGroup == null) {
                    hoursTitle = (Label) new Label().setFont(WizardFonts.GROUP_TITLE)
                                            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
                    hoursGroup = new Group().setPositioning(BaseGroup.Measurements.Positioning.CELL);

                    hoursButtons = new Vector<>();
                    moreButtons = new Vector<>();
                    hoursLabels = new Vector<>();
                }

                boolean isHV = thisLocation.getType() == LocationType.HOME_VISIT;
                Language.Dictionary title =
                    thisLocation.getType() == LocationType.CLINIC_VISIT
                        ? Fields.OFFICE_HOURS
                        : isHV
                            ? DoctorInfo.VISIT_HOURS_FOR_HOME_VISIT
                            : Fields.VIDEO_HOURS;
                // The day-of-week ordinal plus one is matched against the device date's day
                // number, and a day with no entry shows as HIDE. The map must hold the selected
                // category, or the stream call fails on null.
                ChunkStatusEnum status = this.thisLocation.getSpecialtyHours().get(category)
                                                                              .stream()
                                                                              .filter(r -> r.getDayOfWeek()
                                                                                    .ordinal() + 1
                                                                                    == currentDate.getDayOfWeek())
                                                                              .findFirst()
                                                                              .map(HoursDto::getLocationAvailabilityStatus)
                                                                              .orElse(ChunkStatusEnum.HIDE);
                // Both prices come from the same helper: price uses this day's date and a flag set
                // only for insured video visits outside PAY_UNDER_INSURER, while formattedPrice
                // uses the selected date and a flag set for any video visit.
                price = ToolsForDoctor.getPriceByDateAndTime(thisLocation, currentDate,
                    InsuranceDetails.insured() && thisLocation.getType() == LocationType.VIDEO_VISIT
                        && state.getActiveState() != ChunkStatusEnum.PAY_UNDER_INSURER, getSelectedSpecialty());
                formattedPrice = ToolsForDoctor.getPriceByDateAndTime(thisLocation, getSelectedLocalDate(),
                    thisLocation.getType() == LocationType.VIDEO_VISIT, category);
                // A non-positive price is never converted and stays 0.
                double convertedPrice = formattedPrice > 0
                    ? CurrencyProvider.convertAmount(formattedPrice, state.getProfileDto()
                                                                          .getCurrency(), User.getCurrency())
                    : 0;
                // The "from" price is floored at 1.0 in the user's currency; it is used only when
                // formattedPrice is positive.
                double displayedPrice = Math.max(convertedPrice, DEFAULT_HOURS_TITLE_MIN_DISPLAYED_PRICE);

                // Covered days show the "from" price when there is one, otherwise the coverage
                // wording; insured users on other non-paying statuses see the bare title; everyone
                // else sees the price, prefixed with "from" for home visits.
                if ((status == ChunkStatusEnum.COVERED) || (status == ChunkStatusEnum.CC_BACKUP)) {
                    coverageWording = formattedPrice > 0
                        ? XVL.formatter.format(DoctorsListInfo.FROM_NORMAL_FONT, User.getCurrency()
                                                                                 .format(displayedPrice))
                        : ToolsForWizard.getCoverageWording();
                    this.hoursTitle.setHTML(XVL.formatter.format(title) + ": <font color=\"#042C43\">"
                        + coverageWording + "</font>");
                } else if (InsuranceDetails.insured() && status != ChunkStatusEnum.PAY && status != ChunkStatusEnum.PREPAYMENT
                    && status != ChunkStatusEnum.PAY_UNDER_INSURER) {
                    hoursTitle.setText(title);
                } else {
                    result = User.getCurrency().format(price, state.getProfileDto().getCurrency());
                    this.hoursTitle.setHTML(XVL.formatter.format(title) + ": <font color=\"#042C43\">"
                        + (isHV ? XVL.formatter.format(DoctorsListInfo.FROM_NORMAL_FONT, result) : result) + "</font>");
                }
                LocalDate activeDate = currentDate;
                int buttonIndex = 0;

                // Reference comparison: a button is checked only when the selected location is
                // this same object and the selected day equals dayOffset.
                boolean isSelectedDate = state.getSelectedLocation() == thisLocation
                    && getSelectedDate() == dayOffset;

                boolean removedFirstHour = false;
                int lastVisibleHalfHour = lastAvailableHalfHour(hoursBitMask);
                int buttonsAdded = 0;
                boolean shouldRemoveFirstSlot = true;
                List<Integer> redrawSlots = new ArrayList<>();
                for (int slot = 0; slot < 48; slot++) {
                    if (ToolsForWizard.isHalfHourTurnedOff(slot, hoursBitMask)) {
                        continue;
                    }
                    if (slot > lastVisibleHalfHour) {
                        break;
                    }
                    // Each drawable slot is tested with isRemoveFirstHour while the previous test
                    // failed or the slot directly follows a removed one, and only when this
                    // location is listed in locationsToCheck. A removed slot gets no button and
                    // does not advance buttonIndex, so it leaves no gap in the grid.
                    if ((!removedFirstHour || redrawSlots.contains(slot)) && locationsToCheck.stream()
                            .anyMatch(location -> location.getLocationId() == thisLocation.getLocationId())) {
                        LocalTime localTime = TimeSlotUtil.toLocalTime(slot);
                        removedFirstHour =
                            ToolsForWizard.isRemoveFirstHour(state.getProfileDto(), this.thisLocation, activeDate, localTime.getEffective(), category);
                        if (removedFirstHour) {
                            // Queuing slot + 1 makes the next half hour get tested again even
                            // though removedFirstHour is now true; if slot + 1 is turned off, the
                            // following slot is drawn without a test.
                            redrawSlots.add(slot);
                            redrawSlots.add(slot + 1);
                            continue;
                        }
                    }
                    // The cell at index buttonsToDisplay - 1 becomes the single shared "more"
                    // button instead of an hour, and the loop stops there; with the default 12
                    // cells in portrait that leaves 11 hour buttons plus "more".
                    if (shouldDrawMoreHoursButton(buttonIndex) && lastVisibleHalfHour != buttonIndex + 1) {
                        if (moreButtons.size() == 0) {
                            Button moreButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE_TEXT_HEAVY, b -> b.setText(Category.MORE))
                                .setParent(hoursGroup, BaseGroup.Measurements.fixed(DEFAULT_BUTTON_HEIGHT,
                                    buttonWidth() + DEFAULT_BUTTON_MARGIN)
                                .setPadding(Indent.fromLTRB(DEFAULT_BUTTON_MARGIN, DEFAULT_BUTTON_MARGIN, 0, 0))).setRadius(8);
                            moreButtons.add(moreButton);
                        }
                        // Handler and identifier are set on every setup because the button widget
                        // is reused.
                        moreButtons.get(0)
                            .setOnClick(this::redraw)
                            .setIdentifier(thisLocation.getLocationId() + "-more-hours");
                        // Counted so cleanupButtons keeps the more button; when none is needed
                        // buttonsAdded stays 0 and any earlier one is detached.
                        buttonsAdded++;
                        break;
                    } else if (buttonIndex >= hoursButtons.size()) {
                        // The label callback appends each new button's label, keeping hoursLabels
                        // index-aligned with hoursButtons.
                        Radio button = (Radio) Elements.styledButton(Elements.ButtonStyle.LIGHT_BLUE_HOURS, buttonLabel -> hoursLabels.add(buttonLabel))
                            .setParent(hoursGroup, BaseGroup.Measurements.fixed(DEFAULT_BUTTON_HEIGHT,
                                buttonWidth() + DEFAULT_BUTTON_MARGIN)
                            .setPadding(Indent.fromLTRB(DEFAULT_BUTTON_MARGIN, DEFAULT_BUTTON_MARGIN, 0, 0)));
                        hoursButtons.add(button);
                    }

                    // Slot index to clock time: slot 19 gives hour 9 and 30 minutes.
                    int hour = slot / 2;
                    int minutes = (slot % 2) * 30;
                    String timetableNumber = labelTitle(hour, minutes);

                    // Only the first drawn slot is recorded. A fresh map replaces the entry for
                    // this dayOffset, so it holds only the location set up last for that day.
                    if (shouldRemoveFirstSlot) {
                        Map<Integer, String> times = new HashMap<>();
                        times.put(thisLocation.getLocationId(), timetableNumber);
                        state.getWorkingDayMap().put(dayOffset, times);
                        shouldRemoveFirstSlot = false;
                    }
                    hoursLabels.get(buttonIndex).setText(timetableNumber);
                    LocalTime time = TimeSlotUtil.toLocalTime(hour, minutes);
                    boolean isDisabled = isSlotUnavailable(time);
                    Countries fieldOfResidence = getCountryForF2fVisitValidation();
                    Countries userFieldOfResidence = state.getProfileDto().getCountry();
                    hoursButtons.get(buttonIndex)
                        .setChecked(isSelectedDate && time.equals(state.getSelectedTime()))
                        .setOnClick(() -> {
                            state.setTimeTillAppointment(sendMixpanelAppointmentTimeSelected(false, time.getHour(),
                                minutes, this.thisLocation));
                            // An out-of-range home visit in the same country as the validation
                            // country asks for confirmation first; NO closes the dialog without
                            // booking.
                            if (thisLocation.getType() == LocationType.HOME_VISIT && !isLocationNearby && userFieldOfResidence == fieldOfResidence) {
                                Dialog.create(Wizard.BOOK_HOME_VISIT_OUT_OF_RANGE)
                                    .confirmation(CommonInfo.YES, () -> wizard(date, time, () -> day))
                                    .auxButton(CommonInfo.NO, null);
                            } else {
                                wizard(date, time, () -> day);
                            }
                        })
                        .setAccessibility(XVL.formatter.format(DoctorInfo.HOURS_BUTTONS_LABEL, timetableNumber,
                                extractDateLabel(dayOffset, 0),
                                locationName))
                        .setIdentifier(thisLocation.getLocationId() + "-" + hour + "-" + slot)
                        .setDisabled(isDisabled);

                    if (isDisabled) {
                        disabledHours.add(hoursLabels.get(buttonIndex));
                    }
                    buttonIndex++;
                }
                if (hasHoursGroup()) {
                    hoursTitle.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(16, Unit.PX)
                                                      .setPadding(Indent.left(12))
                                                      .setBeforeMargin(12));
                    hoursGroup.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(calculateHourButtonsHeight() + ROW_DELIMITER, Unit.PX)
                                                           .setPadding(Indent.left(4)));

                    // remove not used widgets
                    cleanupButtons(hoursButtons, buttonIndex);
                    cleanupButtons(moreButtons, buttonsAdded);
                    cleanupLabels(buttonIndex);
                } else {
                    resetHoursGroup();
                }
            } else {
                resetHoursGroup();
            }

            HoursDto workingHours = ToolsForDoctor.workingHoursByDate(thisLocation, currentDate, getSelectedSpecialty());

            // a separate bit above the half-hour slots marks off-hours availability
            if ((hoursBitMask & 0x2000000000000L) == 0
                    || thisLocation.getType() == LocationType.VIDEO_VISIT
                    || workingHours == null
                    || !workingHours.getOffHoursAvailability()) {
                resetOffGroup();
                return;
            }

            if (offGroup == null) {
                // The divider is added only when an hours block exists at the moment the off group
                // is first built.
                if (hasHoursGroup()) {
                    offGroupDelimiter =
                            new View().setBackground(XVL.Colors.LIGHT_GRAY)
                                    .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(ROW_DELIMITER, Unit.PX)
                                            .setPadding(Indent.horizontal(12))
                                            .setBeforeMargin(12));
                }
                offGroup = (Group) new Group().setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                        .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(
                                DEFAULT_OFF_BUTTON_SPACE + ROW_DELIMITER, Unit.PX));

                offTitle = (Label) new Label().setFont(WizardFonts.GROUP_TITLE)
                                      .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                                      .setParent(offGroup, BaseGroup.Measurements.flexWidthWithHeight(16, Unit.PX)
                                                                       .setBeforeMargin(12)
                                                                       .setAfterMargin(8)
                                                                       .setPadding(Indent.left(12)));
                offButton = (Radio) Elements.styledButton(Elements.ButtonStyle.LIGHT_BLUE_HOURS, b -> b.setText(DoctorInfo.SELECT_TIME))
                        .setParent(offGroup, BaseGroup.Measurements.flexWidthWithHeight(28, Unit.PX)
                                        .setPadding(Indent.horizontal(12)))
                                        .setIdentifier(thisLocation.getLocationId() + "-offhours");
            }
            // Rebound on each setup since the off-hours widgets survive between calls.
            offButton.setOnClick(this::offHours);

            if (InsuranceDetails.insured()) {
                offTitle.setText(Fields.OFF_HOURS);
            } else {
                price = ToolsForDoctor.getPriceByDateAndTime(this.thisLocation, currentDate, true, getSelectedSpecialty());
                result = User.getCurrency().format(price, state.getProfileDto().getCurrency());
                offTitle.setHTML(Fields.OFF_HOURS.local() + ": <font color=#042C43>" + result + "</font>");
            }
        }

        private String labelTitle(int hour, int minutes) {
            LocalTime time = TimeSlotUtil.toLocalTime(hour, minutes);
            return TimeSlotCache.getInstance().label(hour, minutes, () -> XVL.formatter.fromTime(time));
        }

        public void resetButtonsToDisplay() {
            // Default cell count is four rows: 3 × 4 = 12 in portrait, 4 × 4 = 16 otherwise. A
            // change detaches the groups so the next setup rebuilds them at the new width.
            int buttonCount = getMaxHoursButtonsPerRow() * IN_ROW;

            if (buttonsToDisplay != buttonCount) {
                buttonsToDisplay = buttonCount;
                clearHourGroups();
            }
        }

        private int getMaxHoursButtonsPerRow() {
            return WizardForm.this.isPortrait() ? IN_ROW_SNAKE : IN_ROW;
        }

        private void resetHoursGroup() {
            // Hiding with setAlpha(false) leaves views attached, while clearHourGroups detaches
            // them; both null the group fields so the next setup builds new widgets.
            resetHoursGroup(view -> view.setAlpha(false));
        }

        private void resetOffGroup() {
            resetOffGroup(view -> view.setAlpha(false));
        }

        private void clearHourGroups() {
            resetHoursGroup(view -> view.setParent(null));
            resetOffGroup(view -> view.setParent(null));
        }

        private void resetHoursGroup(Consumer<BaseView> action) {
            if (hoursGroup != null) {
                action.accept(hoursGroup);
                action.accept(hoursTitle);
                hoursGroup = null;
            }
        }

        private void resetOffGroup(Consumer<BaseView> action) {
            if (offGroup != null) {
                action.accept(offGroup);
                offGroup = null;
            }

            if (offGroupDelimiter != null) {
                action.accept(offGroupDelimiter);
                offGroupDelimiter = null;
            }
        }

        private int getHoursGroupHeight() {
            // 28 covers the title's 16 px height plus its 12 px top margin.
            return hasHoursGroup() ? calculateHourButtonsHeight() + 28 : 0;
        }

        private int calculateHourButtonsHeight() {
            int buttonCount = hoursGroup != null ? hoursGroup.getChildren().size() : 0;
            // Row count rounded up: 7 buttons in portrait give 3 rows, so 3 × 36 = 108 px.
            int rows = (buttonCount / getMaxHoursButtonsPerRow()) + (buttonCount % getMaxHoursButtonsPerRow() != 0 ? 1 : 0);
            return (rows != 0) ? rows * DEFAULT_BUTTON_HEIGHT : 0;
        }

        private int getOffGroupHeight() {
            // 64 px for the off-hours block, plus 13 px of spacing when an hours block sits above
            // it.
            return offGroup == null
                    ? 0
                    : (hasHoursGroup() ? GROUP_SPACE : 0) + DEFAULT_OFF_BUTTON_SPACE;
        }

        private boolean hasHoursGroup() {
            // A group that received no buttons counts as absent, so setup resets it instead of
            // attaching an empty block.
            return hoursGroup != null && !hoursGroup.getChildren().isEmpty();
        }

        private void redraw() {
            showMoreButtons();
            redrawButtons();
        }

        private void showMoreButtons() {
            // Rounds down to a full row, then adds three rows: 12 in portrait becomes 12 + 9 = 21,
            // and 16 otherwise becomes 28.
            buttonsToDisplay -= buttonsToDisplay % getMaxHoursButtonsPerRow();
            buttonsToDisplay += SKIP_BUTTONHOURS_TO_SHOW_MORE * getMaxHoursButtonsPerRow();
        }

        private void redrawButtons() {
            // Detaching and nulling the groups makes setup create a fresh group and fresh widget
            // lists before the clinics are laid out again.
            clearHourGroups();
            setup(this.thisLocation, this.hoursBitMask, day, this.dayOffset, this.isLocationNearby, this.locationsToCheck);
            redrawTimeClinics(day);
        }

        private boolean shouldDrawMoreHoursButton(int index) {
            return index == buttonsToDisplay - 1;
        }

        private void cleanupButtons(List<? extends Button> buttons, int startFrom) {
            while (buttons.size() > startFrom) {
                buttons.remove(startFrom).setParent(null);
            }
        }

        private void cleanupLabels(int startFrom) {
            while (hoursLabels.size() > startFrom) {
                hoursLabels.remove(startFrom);
            }
        }

        private boolean isSlotUnavailable(LocalTime time) {
            return ToolsForWizard.isAppointmentSlotUnavailable(this.date, time, this.thisLocation);
        }

        private int buttonWidth() {
            // Portrait cells are 94 px wide, otherwise 138; each cell adds an 8 px margin.
            return WizardForm.this.isPortrait() ? 94 : DEFAULT_BUTTON_WIDTH;
        }

        private boolean withoutWorkingHours() {
            // True only when neither an off-hours button nor any hour button has been created.
            return this.offButton == null && CollectionUtils.isEmpty(hoursButtons);
        }

        private int lastAvailableHalfHour(long bitMask) {
            // Keeps only the 48 half-hour bits so the off-hours flag is never reported as a slot.
            // Example: a mask with only bits 18 and 35 set returns 35; an empty mask returns -1.
            bitMask = bitMask & (1L << 48) - 1;
            if (bitMask == 0) {
                return -1;
            }
            for (int i = 47; i >= 0; --i) {
                if (((1L << i) & bitMask) != 0) {
                    return i;
                }
            }
            return -1;
        }
    }

    private final class AsapDiscountDisclaimerField extends GroupField {

        private static final int ASAP_DISCOUNT_FIELD_HEIGHT_PX = 56;

        private final TextField discountName;
        private final Button removePromoCodeButton;

        private AsapDiscountDisclaimerField() {
            setHeight(48);
            setBeforeMargin(8);

            new Image().setResource(Icons.DISCOUNT).setParent(getContentGroup(),
                    BaseGroup.Measurements.fixed(24, 24).setAfterMargin(4));

            Group discountDisclaimer = new Group();
            discountDisclaimer.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            discountDisclaimer.setAlignment(MainAxisAlignment.LEFT_CENTER);
            discountDisclaimer.setParent(getContentGroup(), BaseGroup.Measurements.flex());

            discountName = (TextField) new TextField(TextField.TextStyle.SIMPLE_SMALL_BOLD).setParent(discountDisclaimer, BaseGroup.Measurements
                    .flexWidthWithHeight(24, Unit.PX));

            new TextField(TextField.TextStyle.DISCLAIMER_SMALL_BLUE, Wizard.ASAP_DISCOUNT_DISCLAIMER)
                    .setParent(discountDisclaimer, BaseGroup.Measurements
                            .flexWidthWithHeight(32, Unit.PX));

            removePromoCodeButton = new Button();
            new Image().setResource(Icons.REMOVE_PROMO).setParent(removePromoCodeButton);
            removePromoCodeButton.setOnClick(removePromoCodeClickAction());
            removePromoCodeButton.setAccessibility(Claims.REMOVE);
            removePromoCodeButton.setParent(getContentGroup(),
                    BaseGroup.Measurements.fixed(20, 16).setAfterMargin(4).setPadding(Indent.top(4)));

            setHeight(ASAP_DISCOUNT_FIELD_HEIGHT_PX);
        }

        private void setRemoveButtonVisible(boolean visible) {
            removePromoCodeButton.setAlpha(visible);
        }
    }

    private final class MoreLocationLabel extends Group {
        private static final int LABEL_PADDING = 12;
        private static final int NON_CLINIC_INDEX = -1;

        private final Label label;
        /**
         * -1 means the label is not tied to any clinic.
         */
        private int clinicIndex = NON_CLINIC_INDEX;

        private MoreLocationLabel() {
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setBackground(XVL.Colors.WHITE);

            label = (Label) new Label().setFont(WizardFonts.MORE_LOCATIONS_LABEL);
            label.setParent(this, (width, height) -> {
                int calculatedWidth = (int) (width - 2 * LABEL_PADDING);
                int calculatedHeight = label.calculateHeight(calculatedWidth);
                return BaseGroup.Measurements.fixed(calculatedHeight, calculatedWidth)
                        .setPadding(Indent.horizontal(LABEL_PADDING))
                        .setBeforeMargin(LABEL_PADDING);
            });

            new View().setBackground(XVL.Colors.LIGHT_GRAY).setParent(this,
                    BaseGroup.Measurements.row(1).setPadding(Indent.horizontal(LABEL_PADDING)).setBeforeMargin(9));
        }

        private int draw(int y) {
            label.setText(Wizard.MORE_LOCATIONS_FOR_DOCTOR, Status.getLongPrefix(state.getProfileDto().getPrefix()));
            // Must match the space the label really gets: screen width less group padding, label
            // padding and scrollbar. Otherwise the measured height is off.
            int calculatedWidth = XVL.screen.getScreenWidth() - 2 * horizontalGroupPadding()
                    - 2 * LABEL_PADDING - XVL.screen.getScrollWidth();

            // Adds the label's top margin and room for the separator row below it.
            int height = label.calculateHeight(calculatedWidth) + LABEL_PADDING + 11;

            drawGroupInTheMiddle(this, y, height);
            return height;
        }

        private int getClinicIndex() {
            return clinicIndex;
        }

        private MoreLocationLabel setClinicIndex(int clinicIndex) {
            this.clinicIndex = clinicIndex;
            return this;
        }
    }

    private final class DoctorInfoWrapper {

        /**
         * Holds one card per wizard page. PAYMENT_DETAILS has no entry.
         */
        private final Map<PageNumberEnum, DoctorCardAdapter> cards = new EnumMap<>(PageNumberEnum.class);

        private DoctorInfoWrapper(Group parent) {
            // Only the appointment-time card is attached to a parent here. The other two are
            // created without one.
            cards.put(PageNumberEnum.APPOINTMENT_TIME,
                    createDoctorInfoGroup(parent, DoctorCardPresenter.DoctorCardTypeEnum.SHORT_INFO));

            cards.put(PageNumberEnum.PATIENT_DETAILS,
                    createDoctorInfoGroup(null, DoctorCardPresenter.DoctorCardTypeEnum.SHORT_INFO));

            cards.put(PageNumberEnum.SUMMARY,
                    createDoctorInfoGroup(null, DoctorCardPresenter.DoctorCardTypeEnum.WIZARD_SHORT));

            // Postfixes keep the three cards' identifiers distinct.
            cards.get(PageNumberEnum.APPOINTMENT_TIME).setIdentifierPostfix("-time");
            cards.get(PageNumberEnum.PATIENT_DETAILS).setIdentifierPostfix("-details");
            cards.get(PageNumberEnum.SUMMARY).setIdentifierPostfix("-summary");
        }

        private void update(boolean withLocation, String fee) {
            // The current page must be one of the three with a card.
            DoctorCardAdapter card = cards.get(state.getPageNumberEnum());

            // Only the current page's card is made visible.
            cards.forEach((pageNumber, doctorCardAdapter) -> doctorCardAdapter.setAlpha(pageNumber == state.getPageNumberEnum()));

            card.setOnlyMainInfo(false);

            // withLocation lists every visit type available for the selected specialty. Otherwise
            // only the chosen location's type is listed. If nothing is chosen, the card keeps its
            // earlier locations.
            if (withLocation) {
                card.setLocations(ToolsForDoctor.getAvailableDoctorVisitTypeBySelectedFilterDate(state.getProfileDto(), getSelectedSpecialty()));
            } else {
                if (state.getSelectedLocation() != null)
                    card.setLocations(Collections.singleton(state.getSelectedLocation().getType()));
            }

            card.update(0);

            card.setAppointmentTimeFee(fee);
        }

        private DoctorCardAdapter createDoctorInfoGroup(Group parent, DoctorCardPresenter.DoctorCardTypeEnum doctorCardType) {
            DoctorCardContextProvider cardContext = new DoctorCardContextProvider(WizardForm.this, doctorCardType);

            DoctorCardAdapter adapter = new DoctorCardAdapter(parent, cardContext);

            adapter.setProfile(() -> state.getProfileDto());
            adapter.setAppointment(() -> state.getAppointment());
            adapter.setSelectedLocationProvider(() -> state.getSelectedLocation());
            adapter.setPageNumberEnum(() -> state.getPageNumberEnum());
            adapter.overrideClickCommand(new DoctorCardPresenter.WizardShortInfoCardClickCommand());

            setupDoctorCardElementsVisibility(cardContext);

            return adapter;
        }
    }

}
