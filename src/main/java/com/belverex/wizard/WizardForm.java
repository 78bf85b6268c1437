package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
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
import com.belverex.data.User;
import com.belverex.details.OfferNotification;
import com.belverex.details.ReviewAndApproveForWizard;
import com.belverex.details.datetimegroup.DateTimeControllerForWizard;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SupportButtons;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CacheModel;
import com.belverex.utils.StringUtils;
import com.belverex.utils.validatepolicy.ValidatePolicyModel;
import com.belverex.wizard.disclaimers.AbstractWizardDisclaimerGroup;
import com.belverex.wizard.disclaimers.SummaryChargeDisclaimerGroup;
import com.belverex.wizard.disclaimers.WizardDisclaimersGroup;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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
    private DoctorInfoWrapper doctorInfoCard;
    private ReviewAndApproveForWizard firstPageCS;
    private Group summaryTestGroup;
    private Group summaryAgreementButtonsGroup;
    private GroupField disclaimerCompanyGroup;
    private AbstractWizardDisclaimerGroup wizardDisclaimersMiddleGroup;
    private PaymentComponentGroup paymentComponentGroup;
    private GroupField paymentSeparationLine;
    private TopNavigationBar toolbar;
    private WidthLimitedGroup timeGroup;
    private Image calendar;

    private SelectionGroupField<NotificationKey> notificationChannelsField;
    private ButtonField nextButton;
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
    private TextField detailsFollowUpTitle;
    private GroupField medicationsSeparationLine;
    private ComboField detailsSpecialty;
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

    private FieldsPanel summaryFields;
    private TextField summaryDistance;
    private ButtonField summaryPromoCodeArrowButton;
    private EditField summaryPromoCodeEdit;
    private FieldWithPrecedingSeparator<FieldGroup> summaryPromoCodeGroup;
    private TextField summaryTime;
    private TextField summaryAddress;
    private TextField summaryFeeHeader;
    private ChargeAmountField summaryAppointmentCostField;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryHomeFeeField;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryPromoCodeAmountField;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryTotalChargeField;
    private AbstractWizardDisclaimerGroup summaryChargeDisclaimerGroup;
    private ChargeAmountField summaryClinicFeeField;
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

    private static ProfileDto videoProfileDto;
    private ProfileDto offlineProfileDto;

    private CacheModel appointmentDetailsCacheModel;
    private static final int CLINIC_ELEMENT_PADDING = 6;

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

    private static String problemDescription;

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

}
