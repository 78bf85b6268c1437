package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.PromoCodeDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.SelectionButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.LocationInfo;
import com.belverex.language.ParametersSearch;
import com.belverex.language.ProfileColumns;
import com.belverex.language.SupportButtons;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.patient.ToolsForPatient;
import com.belverex.utils.validatepolicy.ValidatePolicyModel;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WizardForm extends Page {
    /**
     * Exactly three slots. Java leaves each one null until a list is stored.
     */
    private final List<ClinicElement>[] timeClinics = new List[3];
    private final WizardState state = WizardState.getInstance();
    private WizardFormLanguageSection languageSection;

    // Page 2 - Fill details
    private TextField detailsFollowUpTitle;
    private TextField detailsFollowUpVisit;
    private DoctorInfoWrapper doctorInfoCard;
    private TextField detailsVisitTypesTitle;
    private ComboField detailsSpecialty;
    private FieldsPanel detailsFields;
    private SelectionGroupField<NotificationKey> notificationChannelsField;
    private TextField detailsSmsRestartDisclaimerText;
    private TextField detailsSharedInfoDisclaimer;
    private MemoField detailsNotes;
    private AttachmentField detailsPhotos;
    private EditField detailsCareOf;
    private EmailEditField detailsEmail;
    private PhoneEditField detailsPhone;
    private ButtonField nextButton;
    private GenericComboField<Countries, Countries> detailsPassportCountry;
    private EditField detailsPassportNumber;
    private DateEditField detailsPassportIssueDate;
    private EditField detailsAccommodationAddress;
    private EditField detailsHomeAddress;
    private SelectionGroupField<MedicationKey> medicationsField;
    private EditField detailsHomeAddressNotes;
    private DoubleEditField detailsAddressLatitude;
    private DoubleEditField detailsAddressLongitude;

    private CheckField detailsClinicCheck;
    private CheckField detailsHomeCheck;
    private SelectionButtonField detailsPatientsSelectionButton;

    private EditField detailsAddressApartment;
    private SelectionButtonField detailsHomeAddressSearchButton;
    private FieldGroup detailsHomeAddressCoordinatesGroup;
    private FieldGroup homeDetailsGroup;
    private EditField detailsHomeAddressFloor;
    private TextField detailsHomeAddressCostDisclaimer;
    private TextField medicationsTitle;
    private MemoField medicationsDescription;
    private GroupField detailsCoverageSeparationLine;
    private GroupField medicationsSeparationLine;
    private GroupField offlineAsapSeparationLine;
    private Label detailsClinicPriceRange;
    private Label detailsHomePriceRange;
    private RadioField radioNoFollowUpVisit;
    private RadioField radioYesFollowUpVisit;
    private FieldGroup detailsAvailableVisitTypeGroup;
    private TextField detailsCoverageTitle;
    private TextField detailsOfflineAsapVisitTypeAvailable;
    private TextField detailsOfflineAsapTypeAvailableCost;
    private Label detailsOfflineAsapTypeAvailableFee;
    private GroupField detailsCoverageGroup;
    private final ValidatePolicyModel validatePolicyModel = new ValidatePolicyModel();
    private EditField summaryPromoCodeEdit;

    public enum PageNumberEnum {
        APPOINTMENT_TIME, PATIENT_DETAILS, PAYMENT_DETAILS, SUMMARY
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
        detailsClinicPriceRange = new Label().setFont(AppointmentFonts.GROUP_EXTRA_BOLD).setParent(detailsClinicCheck);
        detailsHomePriceRange = new Label().setFont(AppointmentFonts.GROUP_EXTRA_BOLD).setParent(detailsHomeCheck);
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

        detailsCareOf = new EditField().setMaxLength(300).setDirection(BaseStyle.Direction.LTR);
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
        medicationsDescription = new MemoField().setDirection(BaseStyle.Direction.LTR).setAlpha(false);

        // Adding address block
        detailsHomeAddressSearchButton = new SelectionButtonField();
        // The address search is mandatory, even though it sits inside the home-visit group.
        detailsHomeAddressSearchButton.setMandatory();
        detailsHomeAddressSearchButton.setPlaceholder(Wizard.SEARCH_ADDRESS_INSTRUCTION);
        detailsHomeAddressSearchButton.setIdentifier("select-home-address");
        // Choosing an address passes true as the second argument to homeAddressChosenHandler.
        detailsHomeAddressSearchButton.setOnClick(() -> SearchHomeAddressDialog.show(dto -> homeAddressChosenHandler(dto, true)));
        detailsHomeAddressSearchButton.addIcon(new Image().setResource(Icons.ICON_SEARCH_REVERSED));

        detailsHomeAddressFloor = new EditField(Fields.ADDRESS_FLOOR).setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setOnChange(() -> saveAppointmentDetailsCache());
        detailsAddressApartment = new EditField(Fields.ADDRESS_APPARTMENT).setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setOnChange(() -> saveAppointmentDetailsCache());
        // Both coordinates are mandatory and keep 7 decimal digits.
        detailsAddressLatitude =
                new DoubleEditField(Fields.LATITUDE).setDigits(7).setDirection(BaseStyle.Direction.LTR)
                        .setMandatory()
                        .setOnChange(() -> {
                            state.setDetailsLatitude(detailsAddressLatitude.getDouble());
                            saveAppointmentDetailsCache();
                        });
        detailsAddressLongitude =
                new DoubleEditField(Fields.LONGITUDE).setDigits(7).setDirection(BaseStyle.Direction.LTR)
                        .setMandatory()
                        .setOnChange(() -> {
                            state.setDetailsLongitude(detailsAddressLongitude.getDouble());
                            saveAppointmentDetailsCache();
                        });

        detailsHomeAddressNotes = new EditField(Fields.NOTES).setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setOnChange(() -> saveAppointmentDetailsCache());

        detailsHomeAddressCostDisclaimer = new TextField();
        detailsHomeAddressCostDisclaimer.addIcon(new Image().setResource(Icons.ICON_INFO_DISCLAIMER));

        detailsCoverageTitle = new TextField(TextField.TextStyle.TITLE, CaseInfo.COVERAGE_SIMPLE);
        detailsCoverageGroup = new GroupField(createDetailsCoverageGroup());

        detailsOfflineAsapVisitTypeAvailable = new TextField();
        detailsOfflineAsapTypeAvailableCost = new TextField();
        detailsOfflineAsapTypeAvailableFee = new Label();

        detailsSpecialty = new ComboField();
        detailsNotes = new MemoField().setDirection(BaseStyle.Direction.LTR);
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

    /**
     * The label is formatted on every getName call, so it follows the current language.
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

    /**
     * Each channel's text is formatted on every getName call. The enum order matches the order the
     * options are added.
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
}
