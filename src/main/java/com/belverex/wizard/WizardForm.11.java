package com.belverex.wizard;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.WidthLimitedGroup;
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
import com.belverex.csm.casesview.bloc.actions.DisableCreateProposalButtonAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.casesview.logic.PhoneNumberUtils;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MedicationsStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.ReviewAndApproveForWizard;
import com.belverex.details.datetimegroup.DateTimeControllerForWizard;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.doctor.SectionName;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.EmailSourceEnum;
import com.belverex.language.LocationType;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.UserType;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Page for the appointment wizard. update() rebuilds the whole form from the URL parameters and
 * the singleton WizardState on every navigation. It returns false when the page is not to be
 * shown: invalid user, unknown appointment, doctor still loading, or no specialty can be
 * determined. The steps depend on each other's order, so reorder with care.
 */
public class WizardForm extends Page {

    /**
     * Each ordinal is the index into sections. For the three day tabs it is also the index into
     * timeRadios. The order must match the horizontal layout at the end of update(), where each
     * section sits 100 units per ordinal away from the current tab.
     */
    private enum TabNumberEnum {
        TAB_TODAY,
        TAB_TOMORROW,
        TAB_DAYAFTER,
        TAB_APPOINTMENT,
        TAB_SUMMARY
    }

    public enum PageNumberEnum {
        APPOINTMENT_TIME,
        PATIENT_DETAILS,
        PAYMENT_DETAILS,
        SUMMARY
    }

    /**
     * Yes/no options for the medication question. The label is formatted on every getName() call,
     * so it follows the current language.
     */
    private enum MedicationKey implements SelectionGroupField.OptionKey {
        YES(CommonInfo.YES), NO(CommonInfo.NO);

        private final Language.Dictionary text;

        MedicationKey(Language.Dictionary text) {
            this.text = text;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(this.text);
        }
    }

    private final FilterDoctors filter = FilterDoctors.getInstance();

    private Runnable redefineCalendar;

    private FieldGroup detailsAvailableVisitTypeGroup;
    private TextField detailsOfflineAsapVisitTypeAvailable;
    private TextField detailsSmsRestartDisclaimerText;
    private TextField detailsOfflineAsapTypeAvailableCost;
    private TextField summaryAddress;
    private TextField detailsHomeAddressCostDisclaimer;
    private CheckField detailsClinicCheck;
    private Label detailsHomePriceRange;
    private Label detailsClinicPriceRange;
    private TextField summaryDistance;
    private TextField summaryTime;
    private TextField detailsVisitTypesTitle;
    private ComboField detailsSpecialty;
    private EditField detailsCareOf;
    private SelectionButtonField detailsPatientsSelectionButton;
    private PhoneEditField detailsPhone;
    private EmailEditField detailsEmail;
    private MemoField detailsNotes;
    private GroupField paymentSeparationLine;
    private GroupField medicationsSeparationLine;
    private TextField medicationsTitle;
    private SelectionGroupField<MedicationKey> medicationsField;
    private MemoField medicationsDescription;
    private AttachmentField detailsPhotos;
    private FieldsPanel summaryFields;
    private FieldsPanel detailsFields;
    private Button summaryTestButton;
    private ButtonField nextButton;
    private ButtonField summarySubmit;
    private ButtonField summaryCreateAppointmentCS;
    private SelectionButtonField detailsHomeAddressSearchButton;
    private EditField detailsHomeAddressFloor;
    private EditField detailsAddressApartment;
    private EditField detailsHomeAddressNotes;
    private DoubleEditField detailsAddressLongitude;
    private DoubleEditField detailsAddressLatitude;
    private EditField detailsHomeAddress;
    private EditField detailsAccommodationAddress;
    private GenericComboField<Countries, Countries> detailsPassportCountry;
    private DateEditField detailsPassportIssueDate;
    private EditField detailsPassportNumber;
    private DeviceTest devicesTest;
    private RadioField radioYesFollowUpVisit;
    private Group summaryAgreementButtonsGroup;
    private CheckField summaryAgreementCheckbox;
    private TextField summaryTermsPrefix;
    private TopNavigationBar toolbar;

    /**
     * One group per tab, sized from TabNumberEnum so the two cannot drift apart.
     */
    private final Group[] sections = new Group[TabNumberEnum.values().length];
    /**
     * Index 0, 1 and 2 are today, tomorrow and the day after, matching the day-tab ordinals.
     */
    private final Radio[] timeRadios = new Radio[3];
    private final Group[] calendarInfoGroup = new Group[3];
    private WidthLimitedGroup timeGroup;
    private ReviewAndApproveForWizard firstPageCS;
    private WizardFormLanguageSection languageSection;
    private DateTimeControllerForWizard dateTimeController;
    private Group doctorInfoPanel;
    private PaymentComponentGroup paymentComponentGroup;
    private final WizardState state = WizardState.getInstance();
    /**
     * Static and consumed once. The first time the APPOINTMENT section is shown it is copied into
     * the notes and cleared.
     */
    private static String problemDescription;

    /**
     * Visit types checked to decide whether the offline ASAP section has anything to offer.
     */
    public final static List<LocationType> OFFLINE_ASAP_LOCATION_TYPE_LIST = Arrays.asList(LocationType.CLINIC_VISIT,
            LocationType.HOME_VISIT);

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
                int daysOffSet = (int) (state.getAppointment().getScheduledTimestamp().toLocalDate().toEpochDay()
                        - XVL.device.getCurrentDate(0).toEpochDay());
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

}
