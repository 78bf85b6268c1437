/*
 * Builds one editable card where a user proposes an alternative to an appointment request: doctor,
 * location, date, time group and fees. The edits go into a copy of the request, and the original
 * stays as the baseline for comparison. The constructor stacks rows in a column group, adds each
 * row's height to heightCard, fills the doctor combo, runs updateValues and registers the card in
 * a static list that numbers the identifiers of all live cards. Each change handler ends in
 * updateValues, which paints fields that differ from the original in red, recomputes fees and
 * posts whether approval is blocked. Customer support edits fees through the inner
 * FeeEditableGroup; other users see computed fee labels.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.PatientDto;
import com.belverex.api.ProfileAdministeredDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.datetimegroup.DateTimeController;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.details.datetimegroup.TimeGroupViewImp;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.belverex.appointment.AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE;
import static com.belverex.appointment.AppointmentFonts.COMBO_BOLD_BLACK_REVIEW_AND_APPROVE;
import static com.belverex.appointment.AppointmentFonts.COMBO_BOLD_RED_REVIEW_AND_APPROVE;
import static com.belverex.appointment.AppointmentFonts.COMBO_RED_REVIEW_AND_APPROVE;
import static com.belverex.appointment.AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE;
import static com.belverex.appointment.AppointmentFonts.TITLE_SUB_GROUP_REVIEW_AND_APPROVE;
import static com.belverex.data.GrantEnum.BPO;
import static com.belverex.data.GrantEnum.BPO_PHILIPPINES;
import static com.belverex.doctorsview.enums.DoctorFonts.CASH_DOCTOR_LIST;
import static com.belverex.language.AppointmentInfo.ALTERNATIVE_CLINIC_LIMIT_BY_DISTANCE;
import static com.belverex.language.AppointmentInfo.ALTERNATIVE_CLINIC_LIMIT_BY_TIMEZONE;
import static com.belverex.language.AppointmentInfo.DATE;
import static com.belverex.language.AppointmentInfo.DATE_IS_NOT_WITHIN_POLICY_DATES;
import static com.belverex.language.AppointmentInfo.DOCTOR;
import static com.belverex.language.AppointmentInfo.DOCTOR_FEE;
import static com.belverex.language.AppointmentInfo.DOCUMENT_LABEL;
import static com.belverex.language.AppointmentInfo.OFF_HOURS;
import static com.belverex.language.AppointmentInfo.REVIEW_AND_APPROVE_PRESCRIPTION_MESSAGE;
import static com.belverex.language.AppointmentInfo.TOTAL_FEE;
import static com.belverex.language.AppointmentInfo.WORKING_HOURS;
import static com.belverex.language.CommonInfo.CANCEL;
import static com.belverex.language.LocationType.HOME_VISIT;
import static com.belverex.language.LocationType.VIDEO_VISIT;
import static com.zenrarex.xvl.BaseFormatter.DateFormat.FULL;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.BOTTOM;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.BaseStyle.Vertically.TOP;
import static java.lang.Math.abs;

/**
 *  This class represents an alternative section for an appointment offer.
 *  It extends the Group class.
 */
public class AlternativeSection extends Group {
    /**
     * WIDTH_CARD is the width used to measure the working-hours text; the HEIGHT_ constants size
     * the rows whose heights are summed into heightCard.
     */
    private static final int WIDTH_CARD = 220;
    private static final int HEIGHT_INFO_ITEM = 30;
    private static final int HEIGHT_ENTRY_ITEM = 20;
    private static final int HEIGHT_ENTRY_ITEM_EXTRA = 25;
    private static final int PADDING = 10;
    private static final int LEFT_INDENT = 70;
    /**
     * Shared by every instance and holds the live cards in creation order. A card's index here is
     * the number in its "alternative-section-N" identifier. The list is only emptied through
     * resetSectionsCounter.
     */
    private static final List<AlternativeSection> ALTERNATIVE_SECTION_LIST = new ArrayList<>();
    /**
     * Only read, as the baseline that fonts and fees are compared against; handlers write their
     * changes to alternativeOffer instead.
     */
    private final AppointmentGetDto originalRequest;
    /**
     * Built from originalRequest with the AppointmentGetDto copy constructor; every handler writes
     * the chosen doctor, location, timestamps and fee into this object.
     */
    private final AppointmentGetDto alternativeOffer;
    private final ProfileDto profileFromOffer;
    private final TimeGroupViewImp timesGroup;
    /**
     * The request's clinic, looked up in the offer's doctor profile; it can be null, which several
     * checks below guard against.
     */
    private final LocationDto locationFromOffer;
    private final DateTimeController dateTimeController;
    private final boolean isTextualRequestAppointment;
    private final Countries appointmentCountry;
    private final Category specialty;
    private final Combo doctorCombo;
    private final Combo locationCombo;
    private final Image arrow;
    private final Date selectedDate;
    private final Label workHoursLabel;
    private final Button deleteAlternativeButton;
    private final Label typeFee;
    private final Label doctorFeeLabelMain;
    private final Label doctorFeeLabel;
    private final Label totalFeeLabel;
    private final Combo feeTypeCombo;
    private final Image arrowFeeType;
    /**
     * Id of the location the fee type combo was last loaded for. It is 0 until the first load, so
     * loadFeeTypeCombo can preselect the saved appointment's type once, and updateValues can
     * reload fee types only when the location changes.
     */
    private int locationId;
    /**
     * Sum of the heights given to rows of mainGroup; setWorkHoursField adjusts it when the
     * working-hours label changes height.
     */
    private int heightCard;
    private LocationDto alternativeLocation;
    /**
     * Set by updateValues to the original request's clinic; doOnChangeLocation uses it for the
     * distance check and getDoctorFee uses it to detect the original location.
     */
    private LocationDto oldLocation;
    private boolean isApproveDisabled;
    private FeeEditableGroup totalFeeEditableGroup;
    private FeeEditableGroup doctorFeeEditableGroup;
    private PatientDto patientFromOffer;
    /**
     * Becomes true once the trash button is pressed, so readers of getMustRemoved can drop this
     * card.
     */
    private boolean mustRemoved;
    private double appointmentTotalFee;
    /**
     * Height last given to the working-hours label, so only the difference is added to heightCard
     * on resize.
     */
    private int lastHeightWorkHoursField;
    private final boolean isCallFromManualSettings;
    /**
     * True only when the device platform is neither WEB nor MOBILE; it then adds an extra collapse
     * image to the date row.
     */
    private boolean isMobilePlatform;

    public AlternativeSection(AppointmentGetDto originalRequest, boolean isCallFromManualSettings, boolean calculatedTimesMode,
                              ProfileDto profileFromOffer) {
        setBackground(XVL.Colors.WHITE).setRadius(10);
        if (XVL.device.platform() != BaseDevice.Platform.WEB && XVL.device.platform() != BaseDevice.Platform.MOBILE) {
            isMobilePlatform = true;
        }
        this.isCallFromManualSettings = isCallFromManualSettings;
        mustRemoved = false;
        this.originalRequest = originalRequest;
        this.alternativeOffer = new AppointmentGetDto(originalRequest);
        this.profileFromOffer = profileFromOffer;
        locationFromOffer = ToolsForDoctor.getClinicFromClinicId(alternativeOffer.getLocationId(), profileFromOffer);
        // The controller is initialised from the offer and shared with the time group view, so
        // times picked in the view are read back through getTimeForAppointment.
        dateTimeController = new DateTimeController().initialController(alternativeOffer);
        timesGroup = new TimeGroupViewImp(dateTimeController);
        appointmentCountry = alternativeOffer.getAppointmentCountry();
        specialty = alternativeOffer.getSpeciality();
        // When the request carries no patient, a PatientDto is built from the patient id and, if a
        // policy is found, its company and validity dates. Without a policy those dates stay
        // unset, and updateValues then skips the policy date check.
        if ((patientFromOffer = originalRequest.getPatient()) == null) {
            PatientDto patientDto = new PatientDto();
            patientDto.setPersonId(originalRequest.getPatientId());
            final InsurancePolicyDto planDto = InsuranceDetails.findPolicyByPerson(originalRequest.getPatientId());
            if (planDto != null) {
                patientDto.setCompanyId(planDto.getCompanyId());
                patientDto.setStartDate(planDto.getStartDate());
                patientDto.setEndDate(planDto.getEndDate());
            }
            patientFromOffer = patientDto;
            alternativeOffer.setPatient(patientFromOffer);
        }

        // Every row is a child of mainGroup, which stacks children in a column; each
        // setParent(mainGroup, h) gives a row height h, and the same h is added to heightCard.
        Group mainGroup = (Group) new Group().setBackground(XVL.Colors.WHITE).setParent(this)
                .setFrame(0, PADDING * 2, 0, PADDING, 100, -PADDING * 2, 100, 0);
        mainGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        heightCard = 0;
        doctorCombo = new Combo();
        locationCombo = new Combo();
        // The doctor row is built only for users with several doctors or for customer support; the
        // combo exists either way and is still filled and read.
        if (UserDetails.multipleDoctors() || User.isCustomerSupport()) {
            Group doctorGroup = (Group) new Group().setParent(mainGroup, HEIGHT_INFO_ITEM);
            heightCard += HEIGHT_INFO_ITEM;
            new Label().setText(DOCTOR).setAlignment(LEADING).setFont(TITLE_SUB_GROUP_REVIEW_AND_APPROVE).setFrame(0, 0, LEFT_INDENT, 0)
                    .setParent(doctorGroup);
            new Image().setResource(Pictures.BUTTON_COLLAPSE).setMode(BaseImage.Mode.FILL).setFrame(100, -11, 0, 4, 100, 0, -1, 15)
                    .setParent(doctorGroup);
            doctorCombo.setOnChange(() -> doOnChangeDoctor()).setDirection(BaseStyle.Direction.LTR).setAlignment(LEADING, TOP)
                    .setFont(COMBO_BLACK_REVIEW_AND_APPROVE).setFrame(0, LEFT_INDENT, 0, 0, 100, -13, 0, 20)
                    .setParent(doctorGroup);
            new View().setBackground(XVL.Colors.DARK_GRAY).setFrame(0, LEFT_INDENT, 100, -10, 100, 0, 100, -9)
                    .setParent(doctorGroup);
        }
        Group locationGroup = (Group) new Group().setParent(mainGroup, HEIGHT_INFO_ITEM);
        heightCard += HEIGHT_INFO_ITEM;
        new Label().setText(Wizard.LOCATION).setAlignment(LEADING).setFont(TITLE_SUB_GROUP_REVIEW_AND_APPROVE).setFrame(0, 0, LEFT_INDENT, 0)
                .setParent(locationGroup);
        arrow = (Image) new Image().setResource(Pictures.BUTTON_COLLAPSE).setMode(BaseImage.Mode.FILL)
                .setFrame(100, -11, 0, 4, 100, -1, 0, 15).setParent(locationGroup);
        // Starts at the request's location id; loadLocationCombo later clears and refills it for
        // the resolved doctor.
        locationCombo.setValue(alternativeOffer.getLocationId()).setOnChange(() -> doOnChangeLocation())
                .setDirection(BaseStyle.Direction.DEFAULT).setAlignment(LEADING, TOP).setFont(COMBO_BLACK_REVIEW_AND_APPROVE)
                .setFrame(0, LEFT_INDENT, 0, 0, 100, -13, 0, 20).setParent(locationGroup);
        new View().setFrame(0, LEFT_INDENT, 100, -10, 100, 0, 100, -9).setBackground(XVL.Colors.DARK_GRAY)
                .setParent(locationGroup);

        // The info button is visible only for a video-visit location where prescribing is
        // unavailable; tapping it shows the searched country, or the device data location's
        // country when the offer has none.
        final boolean isPrescriptionDisable = locationFromOffer != null && locationFromOffer.getType() == VIDEO_VISIT
                && isPrescriptionUnavailable(profileFromOffer, originalRequest);

        final Button button = (Button) new Button().setOnClick(() -> Dialog.create(REVIEW_AND_APPROVE_PRESCRIPTION_MESSAGE,
                        alternativeOffer.getAppointmentSearchedCountry() == null
                                ? DataLocation.country()
                                : alternativeOffer.getAppointmentSearchedCountry()))
                .setFrame(100, -35, 0, 0, 100, -15, 0, 20).setParent(mainGroup).setBackground(XVL.Colors.WHITE)
                .setAlpha(isPrescriptionDisable);
        new Label().setText("\u24d8").setAlignment(CENTER, MIDDLE).setFont(CASH_DOCTOR_LIST).setParent(button);

        // A new offer (id 0) takes the textual-time setting from the insurance policy; a saved
        // appointment is judged from its own data.
        if (alternativeOffer.getAppointmentId() == 0) {
            isTextualRequestAppointment = InsuranceDetails.isTextualTimeRequestPolicy();
        } else {
            isTextualRequestAppointment = ToolsForAppointment.isTextualRequestAppointment(alternativeOffer);
        }

        final Group dateGroup = (Group) new Group().setParent(mainGroup, HEIGHT_INFO_ITEM);
        heightCard += HEIGHT_INFO_ITEM;
        new Label().setText(DATE).setAlignment(LEADING).setFont(TITLE_SUB_GROUP_REVIEW_AND_APPROVE).setFrame(0, 0, LEFT_INDENT, 0)
                .setParent(dateGroup);
        selectedDate = new Date();
        // The earliest date reaches far back only in manual settings mode, and the latest far
        // ahead only for customer support or textual-time requests; otherwise the offsets -1 and 2
        // bound the range.
        selectedDate.setRange(isCallFromManualSettings
                        ? XVL.device.getCurrentDate(-36500)
                        : XVL.device.getCurrentDate(-1),
                User.isCustomerSupport() || isTextualRequestAppointment
                        ? XVL.device.getCurrentDate(36500)
                        : XVL.device.getCurrentDate(2))
                .setOnChange(() -> doOnChangeSelectedDate());
        selectedDate.setAlignment(LEADING).setFont(COMBO_BLACK_REVIEW_AND_APPROVE).setFrame(LEFT_INDENT, 0, 0, HEIGHT_ENTRY_ITEM)
                .setParent(dateGroup);
        // A textual-time request still in REQUESTED status has no concrete times, so the time
        // fields are not loaded; updateValues also leaves the date empty in that case.
        if (!isTextualRequestAppointment || alternativeOffer.getStatus() != Status.REQUESTED) {
            timesGroup.setSuggestAlternative(calculatedTimesMode);
            timesGroup.loadFieldsDateTimeGroup();
        }

        new View().setFrame(0, LEFT_INDENT, 100, -10, 100, 0, 100, -9).setBackground(XVL.Colors.DARK_GRAY)
                .setParent(dateGroup);

        // Placeholder row of height 1. setWorkHoursField later resizes it and adds only its new
        // height to heightCard, so this initial 1 is never counted.
        workHoursLabel = (Label) new Label().setFont(DESCRIPTION_REVIEW_AND_APPROVE).setAlignment(LEADING, MIDDLE)
                .setParent(mainGroup, 1);

        // Working hours are shown only in manual settings mode; setWorkHoursField hides the label
        // in all other cases.
        if (isCallFromManualSettings) {
            setWorkHoursField(ToolsForDoctor.getClinicFromClinicId(alternativeOffer.getLocationId(), profileFromOffer),
                    alternativeOffer.getScheduledProfileTimestamp().toLocalDate(), alternativeOffer.getSpeciality());
        }
        if (isMobilePlatform) {
            new Image().setResource(Pictures.BUTTON_COLLAPSE).setMode(BaseImage.Mode.FILL).setFrame(100, -10, 0, 4, 100, 0, 0, 15)
                    .setParent(dateGroup);
        }
        // The time group reports its own height, so the card height depends on how many time
        // fields were loaded.
        int hour = timesGroup.getHeightTimeGroup();
        timesGroup.setOnChangeTimes(() -> doOnChangeTimesGroup()).setParent(mainGroup, hour);
        heightCard += hour;

        // The fee type row is 20 high (30 - 10) and the fee row 70 (30 * 2 + 10). With the doctor
        // row the fixed rows sum to 30 + 30 + 30 + 20 + 70 = 180, plus the time group height;
        // without it, 150.
        Group typeFeeGroup = (Group) new Group().setParent(mainGroup, HEIGHT_INFO_ITEM - PADDING);
        heightCard += HEIGHT_INFO_ITEM - PADDING;
        typeFee = (Label) new Label().setAlignment(LEADING, BOTTOM).setParent(typeFeeGroup);

        // The fee type combo and its arrow are visible only to customer support; other users see
        // only the typeFee text in this row.
        Group feeTypeGroup = (Group) new Group().setFrame(LEFT_INDENT, 0, 0, HEIGHT_ENTRY_ITEM).setParent(typeFeeGroup)
                .setAlpha(User.isCustomerSupport());
        arrowFeeType = (Image) new Image().setResource(Pictures.BUTTON_COLLAPSE).setMode(BaseImage.Mode.FILL)
                .setFrame(100, -11, 0, 0, 100, -1, 0, HEIGHT_ENTRY_ITEM).setParent(feeTypeGroup);
        feeTypeCombo = (Combo) new Combo().setOnChange(() -> doOnChangeFeeType()).setDirection(BaseStyle.Direction.LTR)
                .setAlignment(LEADING, TOP).setFont(COMBO_BLACK_REVIEW_AND_APPROVE).setParent(feeTypeGroup);
        new View().setFrame(0, 0, 100, -1, 100, 0, 100, 0).setBackground(XVL.Colors.DARK_GRAY).setParent(feeTypeGroup);

        Group totalFeeGroup = (Group) new Group().setParent(mainGroup, HEIGHT_INFO_ITEM * 2 + PADDING);
        heightCard += HEIGHT_INFO_ITEM * 2 + PADDING;

        if (!User.isCustomerSupport()) {
            new Label().setText(TOTAL_FEE).setAlignment(LEADING, BOTTOM).setFont(COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(0, HEIGHT_ENTRY_ITEM / 4, LEFT_INDENT, HEIGHT_ENTRY_ITEM).setParent(totalFeeGroup);
        }

        doctorFeeLabelMain = new Label();
        doctorFeeLabel = new Label();
        totalFeeLabel = new Label();

        // Customer support gets two editable fee fields, whose group alpha depends on the BPO
        // grants. The plain labels are created for everyone but placed in the card only for other
        // users.
        if (User.isCustomerSupport()) {
            totalFeeEditableGroup = (FeeEditableGroup) new FeeEditableGroup(TOTAL_FEE).setParent(totalFeeGroup, HEIGHT_INFO_ITEM);
            doctorFeeEditableGroup = (FeeEditableGroup) new FeeEditableGroup(DOCTOR_FEE).setParent(totalFeeGroup, HEIGHT_INFO_ITEM);
            totalFeeGroup.setAlpha(!UserDetails.hasGrant(BPO, BPO_PHILIPPINES));
        } else {
            doctorFeeLabelMain.setText(DOCTOR_FEE).setAlignment(LEADING, BOTTOM).setFont(COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(0, HEIGHT_ENTRY_ITEM_EXTRA, LEFT_INDENT, HEIGHT_ENTRY_ITEM).setParent(totalFeeGroup);

            totalFeeLabel.setAlignment(CENTER).setParent(totalFeeGroup)
                    .setFrame(LEFT_INDENT, HEIGHT_ENTRY_ITEM / 4, 0, HEIGHT_ENTRY_ITEM);

            doctorFeeLabel.setAlignment(CENTER).setParent(totalFeeGroup)
                    .setFrame(LEFT_INDENT, HEIGHT_ENTRY_ITEM_EXTRA, 0, HEIGHT_ENTRY_ITEM);
        }
        // Initial visibility only; updateValues recomputes the alpha on every call.
        doctorFeeLabelMain.setAlpha(!UserDetails.doctor(alternativeOffer) || !ToolsForAppointment.isLocalPolicyAppointment(alternativeOffer));

        // Flags the card for removal, takes it out of the shared list so the remaining cards are
        // renumbered, then redraws the screen.
        deleteAlternativeButton = (Button) new Button().setOnClick(() -> {
            mustRemoved = true;
            onDeleteSection();
            XVL.screen.update();
        }).setFrame(100, -PADDING * 2, 100, -PADDING * 2, 0, PADDING * 3 / 2, 0, PADDING * 3 / 2).setParent(this);
        new Image().setResource(Icons.ICON_TRASH).setParent(deleteAlternativeButton);

        // Order matters: the doctor combo must hold a value before updateValues reads it to
        // resolve the doctor and reload locations. onAddSection runs last because setIdentifier
        // touches every child control created above.
        fillAndSetDoctorsCombo();
        updateValues(true, true);
        onAddSection();
    }

    /**
     * Checks if the prescription is unavailable based on the profile and appointment details.
     *
     * @param profileDto the ProfileDto object representing the user's profile
     * @param appointmentDto the AppointmentGetDto object representing the appointment details
     * @return true if the prescription is unavailable, false otherwise
     */
    private boolean isPrescriptionUnavailable(final ProfileDto profileDto, final AppointmentGetDto appointmentDto) {
        // For a new offer the answer comes from the doctor profile's subscription check; for a
        // saved appointment it comes from the appointment's own canPrescribe flag.
        if (appointmentDto.getAppointmentId() == 0) {
            return !ToolsForDoctor.isPrescriptionForCurrentSubscriber(profileDto);
        } else {
            return !appointmentDto.getCanPrescribe();
        }
    }

    /**
     * Non-doctor users, and doctor users who administer exactly one profile and no aggregator, get
     * the offer's doctor plus any profiles fetched in fillProfilesCombo. Other doctor users get
     * each administered profile that addProfileToCombo accepts.
     */
    private void fillAndSetDoctorsCombo() {
        final boolean isDoctor = UserDetails.doctor(alternativeOffer);
        final boolean isAggregator = UserDetails.administeredAggregators() != null && !UserDetails.administeredAggregators().isEmpty();
        if (isDoctor) {
            if (UserDetails.administeredProfiles().size() == 1 && !isAggregator) {
                fillProfilesCombo();
            } else {
                // Despite its name, the list holds the ids of the administered profiles; ids
                // missing from Doctors.mapDoctors reach addProfileToCombo as null and are skipped
                // there.
                final List<Integer> aggregatorsIdList =
                        UserDetails.administeredProfiles().stream().map(ProfileAdministeredDto::getProfileId).collect(Collectors.toList());
                for (Integer profileId : aggregatorsIdList) {
                    addProfileToCombo(Doctors.mapDoctors.get(profileId));
                }
            }
        } else {
            fillProfilesCombo();
        }
        doctorCombo.setValue(alternativeOffer.getProfileId());
    }

    /**
     * Handles a change of the fee type.
     */
    private void doOnChangeFeeType() {
        // The fee editors are rebuilt first. updateValues(false, false) then leaves the location
        // combo alone and normally keeps the fee type combo, so the choice just made is not reset.
        loadFeeDoubleEditor();
        updateValues(false, false);
        XVL.screen.update();
    }

    /**
     * Handles a change of the times group.
     */
    private void doOnChangeTimesGroup() {
        // The work runs after the delay of 1000 passed to XVL.device.schedule. updateValues runs
        // before the timestamps are copied, so its fees use the controller's new time while the
        // offer still holds the earlier timestamps. The scheduled, CS, patient and doctor
        // timestamps are then copied, and listeners are told to recheck the add button.
        XVL.device.schedule(1000, () -> {
            updateValues(true, false);
            timesGroup.updateDate(selectedDate.getValue());
            alternativeOffer.setScheduledTimestamp(getTimeForAppointment());
            alternativeOffer.setScheduledLocalTimestamp(dateTimeController.getDateTimeByType(DateTimeTypeEnum.CS_TIME));
            alternativeOffer.setScheduledPatientTimestamp(dateTimeController.getDateTimeByType(DateTimeTypeEnum.PATIENT_TIME));
            alternativeOffer.setScheduledProfileTimestamp(dateTimeController.getDateTimeByType(DateTimeTypeEnum.DOCTOR_TIME));
            AddButtonVisibilityNotification.getInstance().post();
        });
    }

    /**
     * Handles a change of the selected date.
     */
    private void doOnChangeSelectedDate() {
        // Follows the same steps as doOnChangeTimesGroup with a delay of 2000. It also refreshes
        // the working-hours text for the new date and, in manual settings mode only, redraws the
        // screen.
        XVL.device.schedule(2000, () -> {
            updateValues(true, false);
            timesGroup.updateDate(selectedDate.getValue());
            alternativeOffer.setScheduledTimestamp(getTimeForAppointment());
            alternativeOffer.setScheduledLocalTimestamp(dateTimeController.getDateTimeByType(DateTimeTypeEnum.CS_TIME));
            alternativeOffer.setScheduledPatientTimestamp(dateTimeController.getDateTimeByType(DateTimeTypeEnum.PATIENT_TIME));
            alternativeOffer.setScheduledProfileTimestamp(dateTimeController.getDateTimeByType(DateTimeTypeEnum.DOCTOR_TIME));
            setWorkHoursField(ToolsForDoctor.getClinicFromClinicId(locationCombo.getValue(), Doctors.mapDoctors.get(doctorCombo.getValue())),
                    getTimeForAppointment().toLocalDate(), specialty);
            AddButtonVisibilityNotification.getInstance().post();
            if (isCallFromManualSettings) {
                XVL.screen.update();
            }
        });
    }

    /**
     * Handles a change of the clinic; asks for confirmation when the new clinic is too far away.
     */
    private void doOnChangeLocation() {
        // When doctorCombo holds 0, the offer's own doctor profile is used for the lookup. The
        // result is kept in the field that getAlternativeLocation returns.
        alternativeLocation =
                ToolsForDoctor.getClinicFromClinicId(locationCombo.getValue(), Doctors.mapDoctors.get(doctorCombo.getValue() != 0 ? doctorCombo.getValue() : profileFromOffer.getProfileId()));
        // The distance warning is skipped if either the newly chosen location or the original one
        // is a video visit.
        boolean isTeleVisit = false;
        if (alternativeLocation != null) {
            isTeleVisit = alternativeLocation.getType() == LocationType.VIDEO_VISIT;
        }
        if (oldLocation != null) {
            isTeleVisit |= (oldLocation.getType() == LocationType.VIDEO_VISIT);
        }
        boolean isLimitByDistance = false;
        if (oldLocation != null && alternativeLocation != null) {
            // Both values come from DataLocation.distanceFromLocation, and only their absolute
            // difference is compared with the SysParam limit; for example, 12000 and 3000 differ
            // by 9000, which exceeds a limit of 5000.
            final double firstLatitude = DataLocation.distanceFromLocation(oldLocation.getLatitude(), oldLocation.getLongitude());
            final double secondLatitude =
                    DataLocation.distanceFromLocation(alternativeLocation.getLatitude(), alternativeLocation.getLongitude());
            final double distanceBetweenLocations = abs(firstLatitude - secondLatitude);
            if (distanceBetweenLocations > SysParam.getAlternativeClinicLimitByDistance()) {
                isLimitByDistance = true;
            }
        }
        // Applying the change writes the location into the offer, refreshes values without
        // reloading any combo, and updates working hours when a time is set.
        Runnable runnable = () -> {
            alternativeOffer.setLocationId(locationCombo.getValue());
            updateValues(false, false);
            if (getTimeForAppointment() != null) {
                setWorkHoursField(ToolsForDoctor.getClinicFromClinicId(locationCombo.getValue(), Doctors.mapDoctors.get(doctorCombo.getValue())),
                        getTimeForAppointment().toLocalDate(), specialty);
            }
            XVL.screen.update();
        };
        // Confirmation is needed only for a non-video change over the limit to a location other
        // than the request's. Cancel restores the combo to the location still stored in the offer,
        // which is unchanged because the runnable has not run. The limit is shown divided by 1000.
        if (!isTeleVisit && isLimitByDistance && locationFromOffer.getLocationId() != locationCombo.getValue()) {
            Dialog.create(ALTERNATIVE_CLINIC_LIMIT_BY_DISTANCE, SysParam.getAlternativeClinicLimitByDistance() / 1000)
                    .confirmation(runnable).auxButton(CANCEL, () -> locationCombo.setValue(alternativeOffer.getLocationId()));
            return;
        }
        runnable.run();
    }

    /**
     * Handles a change of the doctor.
     */
    private void doOnChangeDoctor() {
        // updateValues(true, true) runs first so loadLocationCombo refills the locations for the
        // new doctor and picks one; only then are the doctor and that location copied into the
        // offer. updateValues may also raise the timezone dialog, whose callback can switch the
        // doctor back.
        updateValues(true, true);
        alternativeOffer.setProfileId(doctorCombo.getValue());
        alternativeOffer.setLocationId(locationCombo.getValue());
        if (getTimeForAppointment() != null) {
            setWorkHoursField(ToolsForDoctor.getClinicFromClinicId(locationCombo.getValue(), Doctors.mapDoctors.get(doctorCombo.getValue())),
                    getTimeForAppointment().toLocalDate(), specialty);
        }
        XVL.screen.update();
    }

    public AppointmentGetDto getAlternativeOffer() {
        return alternativeOffer;
    }

    public boolean getMustRemoved() {
        return mustRemoved;
    }

    public boolean isApproveDisabled() {
        return isApproveDisabled;
    }

    public Button getDeleteAlternativeButton() {
        return deleteAlternativeButton;
    }

    public int getHeightCard() {
        return heightCard;
    }

    /**
     * filling combo field
     */
    private void fillProfilesCombo() {
        // The offer's doctor is added first so the combo has an entry at once. For a saved
        // appointment handled by an aggregator or customer support, the appointment's other
        // profiles are requested. When the callback arrives they are appended, skipping the
        // current doctor to avoid a duplicate, and cached in Doctors.mapDoctors so later lookups
        // by combo value find them.
        final boolean isAggregator = UserDetails.administeredAggregators() != null && !UserDetails.administeredAggregators().isEmpty();
        doctorCombo.add(getDoctorName(), alternativeOffer.getProfileId());
        if (alternativeOffer.getAppointmentId() != 0 && (isAggregator || User.isCustomerSupport())) {
            RestController.getProfilesByAppointmentIdUnderAggregators(alternativeOffer.getAppointmentId(), profileDtoList -> {
                if (!profileDtoList.isEmpty()) {
                    profileDtoList.stream().filter(profile -> profile.getProfileId() != alternativeOffer.getProfileId()).forEach(
                            profileDto -> {
                                doctorCombo.add(Doctors.getDoctorName(profileDto), profileDto.getProfileId());
                                Doctors.mapDoctors.put(profileDto.getProfileId(), profileDto);
                            });
                }
            });
        }
        // The selection is made before the callback can arrive; the callback only appends entries,
        // so it stays.
        doctorCombo.setValue(alternativeOffer.getProfileId());
    }

    private String getDoctorName() {
        // A new offer has no stored profile details, so the name comes from the profile passed to
        // the constructor.
        if (alternativeOffer.getAppointmentId() == 0) {
            return Doctors.getDoctorName(profileFromOffer);
        }
        return Doctors.getDoctorName(alternativeOffer.getProfileDetails());
    }

    private void addProfileToCombo(ProfileDto doctor) {
        // A candidate must exist, be enabled, cover the offer's specialty and share the country of
        // the offer's doctor; addDoctorToCombo then checks the location type.
        if (doctor != null && !doctor.getDisabled()
                && doctor.getSpecialty().contains(alternativeOffer.getSpeciality())
                && profileFromOffer.getCountry() == doctor.getCountry()) {
            addDoctorToCombo(locationFromOffer, doctor);
        }
    }

    private void addDoctorToCombo(LocationDto set, ProfileDto doctor) {
        // Matched against the offer location's type. A video visit needs an enabled video
        // location, and a clinic visit needs an enabled clinic. A home visit accepts an enabled
        // home-visit location or an enabled clinic. Because && binds tighter than ||, each line is
        // one alternative.
        if (set.getType() == LocationType.VIDEO_VISIT && doctorHasVideoVisit(doctor)
                || set.getType() == LocationType.CLINIC_VISIT && doctorHasClinic(doctor)
                || set.getType() == LocationType.HOME_VISIT && (doctorHasHomeVisit(doctor) || doctorHasClinic(doctor))) {
            doctorCombo.add(Doctors.getDoctorName(doctor), doctor.getProfileId());
        }
    }

    private boolean doctorHasHomeVisit(ProfileDto doctor) {
        // Returns true at the first enabled location of the type; an empty location list gives
        // false. The next two methods work the same way for video visits and clinics.
        for (LocationDto location : doctor.getLocations()) {
            if (location.getType() == LocationType.HOME_VISIT && location.getStatus() == LocationStatus.ENABLED) {
                return true;
            }
        }
        return false;
    }

    private boolean doctorHasVideoVisit(ProfileDto doctor) {
        for (LocationDto location : doctor.getLocations()) {
            if (location.getType() == LocationType.VIDEO_VISIT && location.getStatus() == LocationStatus.ENABLED) {
                return true;
            }
        }
        return false;
    }

    private boolean doctorHasClinic(ProfileDto doctor) {
        for (LocationDto location : doctor.getLocations()) {
            if (location.getType() == LocationType.CLINIC_VISIT && location.getStatus() == LocationStatus.ENABLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the fields, the fees and the approve availability.
     *
     * @param forceReload - reload the fee type combo and the fee editors
     * @param reloadDoctor - reload the location combo for the selected doctor
     */
    private void updateValues(final boolean forceReload, final boolean reloadDoctor) {
        // doctor starts as the offer's profile and changes only when the doctor row exists and a
        // different doctor is selected.
        boolean isAlternativeDoctorChanged = false;
        ProfileDto doctor = profileFromOffer;
        if (UserDetails.multipleDoctors() || User.isCustomerSupport()) {
            // A red font marks a doctor different from the one in the original request.
            doctorCombo.setFont(originalRequest.getProfileId() == doctorCombo.getValue()
                    ? COMBO_BLACK_REVIEW_AND_APPROVE : COMBO_RED_REVIEW_AND_APPROVE);
            if (profileFromOffer != null && profileFromOffer.getProfileId() != doctorCombo.getValue()) {
                isAlternativeDoctorChanged = true;
                doctor = Doctors.mapDoctors.get(doctorCombo.getValue());
                // Warns when the new doctor's delta time differs and the fee type isn't video
                // visit. Fee type values are ordinal + 1, so subtracting 1 compares with the
                // ordinal; a combo value of 0 gives -1 and never matches. The dialog's callback
                // selects the offer's doctor again and reruns with full reload.
                if (doctor != null && doctor.getDeltaTime() != profileFromOffer.getDeltaTime()
                        && feeTypeCombo.getValue() - 1 != AppointmentType.VIDEO_VISIT.ordinal()) {
                    Dialog.create(ALTERNATIVE_CLINIC_LIMIT_BY_TIMEZONE).then(() -> {
                        doctorCombo.setValue(profileFromOffer.getProfileId());
                        updateValues(true, true);
                    });
                }
            }
            alternativeOffer.setProfileId(doctorCombo.getValue());
        }
        // With reloadDoctor, the location combo is rebuilt for the resolved doctor. A changed
        // doctor lets loadLocationCombo prefer a location matching the original by type and name.
        if (reloadDoctor && doctor != null) {
            loadLocationCombo(doctor, isAlternativeDoctorChanged);
        }
        // EUR stays only when the original is a video visit and the patient has a non-zero company
        // id, or when no doctor is resolved. For example, a video request with company 7 shows
        // EUR, while a clinic request shows the doctor's currency.
        Currency currency = Currency.EUR;
        if (originalRequest.getAppointmentType() != AppointmentType.VIDEO_VISIT
                || alternativeOffer.getPatient().getCompanyId() == 0) {
            if (doctor != null) {
                currency = doctor.getCurrency();
            }
        }

        oldLocation = ToolsForDoctor.getClinicFromClinicId(originalRequest.getLocationId(), profileFromOffer);
        // This local shadows the field of the same name; the field is set only in
        // doOnChangeLocation.
        LocationDto alternativeLocation = ToolsForDoctor.getClinicFromClinicId(locationCombo.getValue(), doctor);
        // Locations count as the same when their ids match or their non-null names are equal;
        // anything else paints the combo red.
        final boolean isSameLocationName =
                alternativeLocation != null && oldLocation != null && (alternativeLocation.getLocationId() == oldLocation.getLocationId()
                        || (alternativeLocation.getName() != null
                        && alternativeLocation.getName().equals(oldLocation.getName())));
        locationCombo.setFont(isSameLocationName ? COMBO_BLACK_REVIEW_AND_APPROVE : COMBO_RED_REVIEW_AND_APPROVE);
        // The date is filled from the offer's doctor-time timestamp only while it is empty, and
        // not for textual REQUESTED requests, so later calls keep the user's pick.
        if (selectedDate.getValue() == null) {
            if (!isTextualRequestAppointment || alternativeOffer.getStatus() != Status.REQUESTED) {
                selectedDate.setValue(alternativeOffer.getScheduledProfileTimestamp().toLocalDate());
                timesGroup.updateDate(selectedDate.getValue());
            }
        }

        selectedDate.setFont(originalRequest.getScheduledTimestamp().toLocalDate().equals(selectedDate.getValue())
                ? COMBO_BLACK_REVIEW_AND_APPROVE : COMBO_RED_REVIEW_AND_APPROVE);

        boolean datePolicyError = false;
        // Policy dates are checked only when the patient has a start date and the request isn't
        // textual; only customer support gets the error and dialog. If the end date minus today in
        // epoch days is below 1, only the end date is shown. Otherwise both dates go through
        // DOCUMENT_LABEL; an end date two days ahead gives 2, so the range is shown.
        if (patientFromOffer.getStartDate() != null && !isTextualRequestAppointment) {
            if (!isDateCoveredByInsurance() && User.isCustomerSupport()) {
                datePolicyError = true;
                String endDate = patientFromOffer.getEndDate().toEpochDay()
                        - XVL.device.getCurrentDate(0).toEpochDay() < 1
                        ? XVL.formatter.fromDate(patientFromOffer.getEndDate(), FULL)
                        : XVL.formatter.format(DOCUMENT_LABEL, patientFromOffer.getStartDate(), patientFromOffer.getEndDate());
                Dialog.create(DATE_IS_NOT_WITHIN_POLICY_DATES, endDate);
            }
        }
        boolean timeError = false;
        // For video visit requests the reference time is the doctor's timestamp when the user is
        // the request's doctor, and the patient's otherwise. Other types use the scheduled
        // timestamp. timeError is true when isEnterTimeIntoRange accepts the time, and the time
        // field is painted black then and red otherwise.
        final LocalDateTime appointmentTimeByAppointmentType =
                UserDetails.doctor(originalRequest) ? originalRequest.getScheduledProfileTimestamp() : originalRequest.getScheduledPatientTimestamp();
        if (getTimeForAppointment() != null && selectedDate.getValue() != null
                && ToolsForAppointment.isEnterTimeIntoRange(getTimeForAppointment(), (originalRequest.getAppointmentType() != AppointmentType.VIDEO_VISIT)
                ? originalRequest.getScheduledTimestamp()
                : appointmentTimeByAppointmentType)) {
            timeError = true;
        }
        timesGroup.setFondTimeField(timeError ? COMBO_BLACK_REVIEW_AND_APPROVE : COMBO_RED_REVIEW_AND_APPROVE);
        AppointmentType typeFeeVisit = null;

        // Only users who aren't customer support get a computed fee type. For customer support the
        // caption becomes FEE_TYPE, because the combo beside it carries the type.
        if (getTimeForAppointment() != null && !User.isCustomerSupport()) {
            typeFeeVisit = ToolsForAppointment.nameTitleFee(alternativeLocation, getTimeForAppointment(), profileFromOffer, specialty);
        }
        typeFee.setText(AppointmentInfo.FEE_AND_TYPE, typeFeeVisit != null ? typeFeeVisit : "");
        if (User.isCustomerSupport()) {
            typeFee.setText(AppointmentInfo.FEE_TYPE).setFrame(0, 0, 70, 0);
        }
        // Red when the computed type differs from the type stored in the offer; a null computed
        // type counts as a difference unless the stored type is also null.
        typeFee.setFont(!User.isCustomerSupport() && typeFeeVisit != alternativeOffer.getAppointmentType()
                ? COMBO_RED_REVIEW_AND_APPROVE : TITLE_SUB_GROUP_REVIEW_AND_APPROVE);

        // Urgent requires a non-video location, a date and a time, and isOffHours for the doctor
        // at that date combined with the chosen time of day. isVideoVisit is also true when
        // urgent, and both price calls below receive it as a flag.
        boolean isUrgent = alternativeLocation != null && alternativeLocation.getType() != LocationType.VIDEO_VISIT
                && selectedDate.getValue() != null
                && getTimeForAppointment() != null
                && ToolsForAppointment.isOffHours(doctor, alternativeLocation,
                LocalDateTime.of(selectedDate.getValue(), getTimeForAppointment().toLocalTime()), specialty);
        boolean isVideoVisit = (alternativeLocation != null && alternativeLocation.getType() == LocationType.VIDEO_VISIT
                && InsuranceDetails.insured(alternativeOffer)) || isUrgent;

        // Insured offers whose chunk status is pure B2C are priced like uninsured ones.
        final boolean isInsurance = InsuranceDetails.insured(alternativeOffer) && !ToolsForInsurance.isPureB2CStatus(alternativeOffer.getChunkStatus());
        // At the original clinic the fee uses locationFromOffer; elsewhere it uses the clinic
        // resolved for the current doctor.
        final boolean isOriginalClinic = originalRequest.getLocationId() == locationCombo.getValue();
        final LocationDto location = isOriginalClinic ? locationFromOffer : alternativeLocation;
        double rate = 0;

        // rate stays 0 without a time, and for users who are neither the offer's doctor nor
        // customer support. Doctor users keep the original net fee for a saved appointment still
        // at its original clinic.
        if (getTimeForAppointment() != null) {
            if (UserDetails.doctor(alternativeOffer)) {
                if (originalRequest.getAppointmentId() != 0 && isOriginalClinic) {
                    rate = originalRequest.getAppointmentFeeNet();
                } else {
                    rate = ToolsForDoctor.getPriceByDateAndTime(location, selectedDate.getValue(), isVideoVisit, specialty);
                }
            } else if (User.isCustomerSupport()) {
                rate = ToolsForDoctor.getDoctorsFeeNet(location, selectedDate.getValue(), specialty,
                        isInsurance && location != null && location.getType() == LocationType.VIDEO_VISIT, isVideoVisit);
            }
        }

        // For customer support, the fee combo and editors are rebuilt on forced reload or when the
        // location differs from the one fee types were last loaded for; otherwise the labels are
        // refreshed.
        if (User.isCustomerSupport() && (forceReload || alternativeLocation != null && alternativeLocation.getLocationId() != this.locationId)) {
            loadFeeTypeCombo(alternativeLocation);
            loadFeeDoubleEditor();
        } else {
            // Differences under 0.01 count as unchanged; for example, 50.004 against 50.00 stays
            // black.
            final boolean isDoctorFeeUnchanged = abs(rate - originalRequest.getAppointmentFeeNet()) < 0.01;
            // Insured offers show the doctor rate as the total; others derive the total from the
            // base fee.
            double rateByTypeFee =
                    isInsurance ? rate : ToolsForAppointment.calculateTotalFeeByBaseFee(alternativeOffer, rate);

            appointmentTotalFee = rateByTypeFee;
            totalFeeLabel.setText(currency.format(rateByTypeFee))
                    .setFont(isDoctorFeeUnchanged ? COMBO_BOLD_BLACK_REVIEW_AND_APPROVE : COMBO_BOLD_RED_REVIEW_AND_APPROVE)
                    .setAlpha(!isTimesGroupEmpty());
            doctorFeeLabel.setText(currency.format(rate))
                    .setFont(isDoctorFeeUnchanged ? COMBO_BOLD_BLACK_REVIEW_AND_APPROVE : COMBO_BOLD_RED_REVIEW_AND_APPROVE);
        }

        // The doctor fee row is visible only when the total differs from the rate. Doctor users on
        // a local policy appointment never see it.
        boolean alpha = appointmentTotalFee != rate;
        if (UserDetails.doctor(alternativeOffer) && ToolsForAppointment.isLocalPolicyAppointment(alternativeOffer)) {
            alpha = false;
        }
        doctorFeeLabelMain.setAlpha(alpha);
        doctorFeeLabel.setAlpha(alpha && !isTimesGroupEmpty());

        // Approval is blocked by a policy date error, no location (0), no date or no time. For
        // customer support it is also blocked by an empty total fee or no fee type. Listeners
        // learn the result only from the posted notification.
        isApproveDisabled = datePolicyError || locationCombo.getValue() == 0
                || selectedDate.getValue() == null
                || getTimeForAppointment() == null
                || User.isCustomerSupport() && (totalFeeEditableGroup.feeDoubleEditor.getValue() == null
                || feeTypeCombo.getValue() == 0);
        new ApproveAlternativeButtonAvailabilityNotification(isApproveDisabled).post();
    }

    /**
     * Checks if the times group is empty.
     * @return true if the times group is empty, false otherwise
     */
    public boolean isTimesGroupEmpty() {
        return timesGroup.isTimesGroupEmpty();
    }

    /**
     * This method checks if the active groups time can be snapped to not working doctor time.
     * @return boolean value indicating if the active groups time can be snapped to not working doctor time.
     */
    public boolean couldApplyNotWorkingDoctorTimeToASAPGroup() {
        // All three conditions must hold. The time comes from the controller, and the location is
        // the request's clinic, not the one chosen in the combo.
        return User.isCustomerSupport()
                && ToolsForDoctor.isOutsideAvailableHours(profileFromOffer, locationFromOffer, getTimeForAppointment(), specialty)
                && ToolsForAppointment.isCaseHasActiveGroupForWizard(locationFromOffer.getType());
    }

    /**
     * Checks if the selected date is covered by insurance.
     * @return true if the selected date is covered by insurance, false otherwise
     */
    private boolean isDateCoveredByInsurance() {
        // Bounds are inclusive by epoch day: for a policy from day 100 to day 120, days 100 and
        // 120 are covered and 121 is not. The date and both policy dates must be set.
        return selectedDate.getValue().toEpochDay() >= patientFromOffer.getStartDate().toEpochDay()
                && selectedDate.getValue().toEpochDay() <= patientFromOffer.getEndDate().toEpochDay();
    }

    /**
     * Retrieves the appointment time from the date time controller.
     * @return the appointment time as a LocalDateTime object
     */
    private LocalDateTime getTimeForAppointment() {
        return dateTimeController.getDateTimeForAppointment();
    }

    private void loadLocationCombo(ProfileDto doctor, boolean takeNearestLocation) {
        // The arrow hides when the doctor's profile has exactly one location, counted before any
        // status filtering below.
        locationCombo.clear();
        arrow.setAlpha(doctor.getLocations().size() == 1 ? 0 : 1);
        final List<LocationDto> locations = ToolsForDoctor.getAllLocationsToChangeByDoctor(originalRequest, doctor);
        // Home visits are counted over all candidates, before the status filter.
        final long countHomeVisitLocations = locations.stream().filter(location -> HOME_VISIT == location.getType()).count();
        final boolean isMoreThanOneHomeVisit = countHomeVisitLocations > 1;
        LocationDto alternativeLocation = null;
        for (LocationDto location : locations) {
            // Admins see every non-archived location and others only enabled ones. The offer's own
            // location is listed even when disabled, so the current choice can still be shown.
            if ((UserDetails.hasGrant(GrantEnum.ADMIN) && location.getStatus() != LocationStatus.ARCHIVED)
                    || location.getStatus() == LocationStatus.ENABLED
                    || (location.getLocationId() == locationFromOffer.getLocationId()
                    && location.getStatus() == LocationStatus.DISABLED)) {
                // Home visits get city and country appended only when more than one is a
                // candidate, so the entries can be told apart.
                if (HOME_VISIT == location.getType() && isMoreThanOneHomeVisit) {
                    locationCombo.add(getClinicNameWithAdditionalInfo(doctor, location), location.getLocationId());
                } else {
                    locationCombo.add(Doctors.getClinicName(doctor, location), location.getLocationId());
                }
                // With takeNearestLocation, the first listed location is taken, then replaced by
                // each later one sharing type and name with the offer's location, so the last
                // match wins. Without it the value stays null and falls back below to the offer's
                // location.
                if (takeNearestLocation && (alternativeLocation == null || isLocationsHaveTheSameParent(location))) {
                    alternativeLocation = location;
                }
            }
        }
        if (alternativeLocation == null && locationFromOffer != null) {
            alternativeLocation = locationFromOffer;
        }
        // 0 when nothing could be chosen, which makes updateValues block approval.
        locationCombo.setValue(alternativeLocation != null ? alternativeLocation.getLocationId() : 0);
        alternativeOffer.setLocationId(locationCombo.getValue());
    }

    private String getClinicNameWithAdditionalInfo(ProfileDto doctor, LocationDto location) {
        String clinicName = Doctors.getClinicName(doctor, location);
        switch (location.getType()) {
            case HOME_VISIT:
                // Formats as clinic name, then city and the country enum constant's name, for
                // example "Name: City, COUNTRY".
                return XVL.formatter.format("{0}: {1}, {2}", clinicName, location.getCity(), doctor.getCountry().name());
            default:
                return clinicName;
        }
    }

    private boolean isLocationsHaveTheSameParent(LocationDto alternativeLocation) {
        // Both must share the location type and an equal non-null name; their ids may differ.
        return locationFromOffer != null && locationFromOffer.getType() == alternativeLocation.getType()
                && locationFromOffer.getName() != null && locationFromOffer.getName().equals(alternativeLocation.getName());
    }

    /**
     * fill combo type visit
     */
    private void loadFeeTypeCombo(LocationDto locationDto) {
        // The arrow is set from the list size before the null check, so a null location still
        // updates it.
        feeTypeCombo.clear();
        final LocalDate dateVisit = selectedDate.getValue();
        List<AppointmentType> appointmentTypes =
                ToolsForAppointment.listTypeVisitByLocation(locationDto, dateVisit, false,
                        specialty);
        arrowFeeType.setAlpha(appointmentTypes.size() <= 1 ? 0 : 1);
        // A null location leaves the combo emptied and locationId unchanged.
        if (locationDto == null) {
            return;
        }
        // Values are ordinal + 1, so 0 can mean no selection; for example, ordinal 2 is stored as
        // 3.
        appointmentTypes.forEach(appointmentType -> feeTypeCombo.add(appointmentType, appointmentType.ordinal() + 1));
        AppointmentType typeFeeVisit = null;

        // A type is computed only with a date, a time and a non-empty time group.
        if (selectedDate.getValue() != null && getTimeForAppointment() != null
                && !isTimesGroupEmpty()) {
            typeFeeVisit = ToolsForAppointment.nameTitleFee(locationDto, getTimeForAppointment(), profileFromOffer, specialty);
        }
        boolean isExistingAppointment = alternativeOffer.getAppointmentId() != 0;
        // Only the first load for a saved appointment preselects its stored type. Later loads use
        // the computed type, or 0 when there is none.
        if (locationId == 0 && isExistingAppointment) {
            feeTypeCombo.setValue(alternativeOffer.getAppointmentType().ordinal() + 1);
        } else {
            feeTypeCombo.setValue(typeFeeVisit != null ? typeFeeVisit.ordinal() + 1 : 0);
        }
        locationId = locationDto.getLocationId();
    }

    /**
     * update values and fee
     */
    private void loadFeeDoubleEditor() {
        // Both editors exist only for customer support, and updateValues calls this only in that
        // case. A combo value above 0 means a type is chosen. The total editor is always
        // read-only, and the doctor editor is editable only with a type.
        boolean activeField = feeTypeCombo.getValue() > 0;

        totalFeeEditableGroup.setDisabled(true);
        doctorFeeEditableGroup.setDisabled(!activeField);

        // Without a type or without times, both editors are cleared and the offer's net fee is
        // left as it was.
        if (!activeField || isTimesGroupEmpty()) {
            totalFeeEditableGroup.feeDoubleEditor.setDouble(null);
            doctorFeeEditableGroup.feeDoubleEditor.setDouble(null);
        } else {
            // The total is derived from the doctor fee, passing a video flag that is true for a
            // video location whose chunk status isn't pure B2C; the doctor fee is then written
            // into the offer.
            double doctorFee = getDoctorFee();
            double fee = ToolsForAppointment.calculateTotalFeeByBaseFee(doctorFee, appointmentCountry,
                    alternativeOffer.getAppointmentType(), specialty, alternativeOffer.getAppointmentCurrency(),
                    locationFromOffer.getType() == LocationType.VIDEO_VISIT &&
                            !ToolsForInsurance.isPureB2CStatus(alternativeOffer.getChunkStatus()),
                    alternativeOffer.getPatient().getCompanyId(),
                    ToolsForInsurance.isPureB2CStatus(alternativeOffer.getChunkStatus()));

            totalFeeEditableGroup.setFeeDoubleEditor(fee);
            doctorFeeEditableGroup.setFeeDoubleEditor(doctorFee);
            alternativeOffer.setAppointmentFeeNet(doctorFee);
        }
    }

    private double getDoctorFee() {
        // Urgent when the chosen type is URGENT_HOME or URGENT_CLINIC; the combo value minus 1 is
        // the ordinal.
        final boolean isUrgent = feeTypeCombo.getValue() - 1 == AppointmentType.URGENT_HOME.ordinal()
                || feeTypeCombo.getValue() - 1 == AppointmentType.URGENT_CLINIC.ordinal();
        // profileFromOffer is reused when the combo holds its id; otherwise the cached profile is
        // looked up.
        ProfileDto doctor = profileFromOffer.getProfileId() == doctorCombo.getValue()
                ? profileFromOffer : Doctors.mapDoctors.get(doctorCombo.getValue());
        LocationDto clinic = ToolsForDoctor.getClinicFromClinicId(locationCombo.getValue(), doctor);

        // The flag passed is true for a video clinic whose specialty hours for the date contain
        // neither PAY_UNDER_INSURER nor PAY status.
        final double feeTotal =
                ToolsForDoctor.getDoctorsFeeNet(clinic, selectedDate.getValue(), specialty,
                        clinic.getType() == LocationType.VIDEO_VISIT && !ToolsForInsurance.isContainsInsurerStatusForDate(
                                clinic.getSpecialtyHours().get(specialty), selectedDate.getValue(),
                                Arrays.asList(ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY)), isUrgent);

        // While the offer is at the original location with an unchanged type, the result is always
        // the original net fee. A different fee returns it directly, and an equal one returns
        // feeTotal, which equals it. oldLocation must already be set by updateValues.
        if (alternativeOffer != null && alternativeOffer.getLocationId() == oldLocation.getLocationId()
                && alternativeOffer.getAppointmentType().ordinal() == feeTypeCombo.getValue() - 1) {
            if (feeTotal != originalRequest.getAppointmentFeeNet()) {
                return originalRequest.getAppointmentFeeNet();
            }
        }
        return feeTotal;
    }

    private double getProfileFeeByTotalFee(Double totalFee) {
        // The reverse of calculateTotalFeeByBaseFee, used when customer support types a total; the
        // flag is true only for an insured video visit.
        return ToolsForAppointment.calculateBaseFeeByTotal(totalFee, appointmentCountry,
                alternativeOffer.getAppointmentType().getMatchingLocation(), alternativeOffer.getSpeciality(),
                alternativeOffer.getAppointmentCurrency(),
                (InsuranceDetails.insured(alternativeOffer) && alternativeOffer.getAppointmentType() == AppointmentType.VIDEO_VISIT),
                alternativeOffer.getPatient().getCompanyId(), alternativeOffer.getChunkStatus());
    }

    /**
     * Sets the work hours field based on the provided location, date, and category.
     * Calculates the appropriate height for the field and updates the display accordingly.
     *
     * @param location the location for which to set the work hours
     * @param date the date for which to set the work hours
     * @param category the category for which to set the work hours
     */
    private void setWorkHoursField(LocationDto location, LocalDate date, Category category) {
        final HoursDto workingHours = ToolsForDoctor.workingHoursByDate(location, date, category);
        // Hidden outside manual settings mode, or when no working hours exist for the location,
        // date and category.
        if (workingHours != null && isCallFromManualSettings) {
            final String hoursForDay = workingHoursToString(workingHours);
            workHoursLabel.setText(hoursForDay);
            final int newHeight = resizeLabelByText(workHoursLabel, hoursForDay, HEIGHT_ENTRY_ITEM);
            workHoursLabel.setParent(workHoursLabel.getParent(), newHeight).setAlpha(!hoursForDay.isEmpty());
            // Only the change is applied. For example, heights 0 then 45 add 45, then 65 adds 20,
            // and back to 45 subtracts 20.
            if (lastHeightWorkHoursField != newHeight) {
                heightCard += newHeight - lastHeightWorkHoursField;
                lastHeightWorkHoursField = newHeight;
            }
        } else {
            workHoursLabel.setAlpha(0);
        }
    }

    /**
     * Converts the provided working hours to a string format.
     * And appends the off-hours availability description.
     * And appends the combined working hours and off-hours availability, separated by a newline character.
     * And returns an empty string if the working hours are null or have no start times or end times.
     *
     * @param workingHours the working hours for which to generate the string format
     * @return the string format of the working hours, or an empty string if the working hours are invalid
     */
    protected String workingHoursToString(HoursDto workingHours) {
        String offHoursStringResult = "";
        String workingHourStringResult = "";

        // Empty when there are no hours, or when either time list is empty.
        if (workingHours == null || workingHours.getStartTimes().isEmpty()
                || workingHours.getEndTimes().isEmpty()) {
            return workingHourStringResult;
        }

        StringBuilder hours = new StringBuilder();
        List<Integer> startTimes = workingHours.getStartTimes();
        List<Integer> endTimes = workingHours.getEndTimes();

        // Times are minutes after midnight, paired by index, so the end list needs an entry for
        // every start index. For example, 540 and 1050 give 9:00 and 17:30, and several ranges are
        // joined with ", ".
        for (int index = 0; index < workingHours.getStartTimes().size(); index++) {
            hours.append(XVL.formatter.format("{0}-{1}",
                    XVL.formatter.fromTime(LocalTime.of(startTimes.get(index) / 60, startTimes.get(index) % 60)),
                    XVL.formatter.fromTime(LocalTime.of(endTimes.get(index) / 60, endTimes.get(index) % 60))));
            if (index < workingHours.getStartTimes().size() - 1) {
                hours.append(", ");
            }
        }

        workingHourStringResult = hours.toString();

        if (!workingHourStringResult.isEmpty()) {
            workingHourStringResult = XVL.formatter.format(WORKING_HOURS, workingHourStringResult);
        }

        // The off-hours line is added when flagged; a newline separates the two parts only when
        // both exist.
        if (workingHours.getOffHoursAvailability()) {
            offHoursStringResult = XVL.formatter.format(OFF_HOURS, AppointmentInfo.AVAILABLE);
        }

        if (!workingHourStringResult.isEmpty() && !offHoursStringResult.isEmpty()) {
            return XVL.formatter.format("{0}\n{1}", workingHourStringResult, offHoursStringResult);
        } else {
            return workingHourStringResult + offHoursStringResult;
        }
    }

    /**
     * Resizes a label based on the provided text and margin, and returns the new height.
     * The label's text is set to the provided text, and the new height is the text height for the card width plus the margin.
     * If the provided text is null, a text height of 0 is used. The label is then placed in its parent with the new height.
     * @param label the label to resize
     * @param text the text to set the label to
     * @param margin the margin to add to the text height when calculating the new height
     * @return the new height of the label
     */
    protected int resizeLabelByText(Label label, String text, int margin) {
        // For example, text measuring 36 at the card width with a margin of 20 gives 56. The
        // parent is switched to column positioning so this height acts as the row height.
        int labelAppealsHeight;

        if (text != null) {
            label.setText(text);
            labelAppealsHeight = label.calculateHeight(WIDTH_CARD);
        } else {
            labelAppealsHeight = 0;
        }

        if (label.getParent() != null) {
            label.getParent().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        }
        label.setParent(label.getParent(), labelAppealsHeight + margin);

        return labelAppealsHeight + margin;
    }

    public double getAppointmentTotalFee() {
        return appointmentTotalFee;
    }

    public static void resetSectionsCounter() {
        // Clears the shared list so the next card created is numbered 0 again.
        ALTERNATIVE_SECTION_LIST.clear();
    }

    private void onAddSection() {
        // The number is the list size before adding, so the first card gets 0 and the second 1.
        setIdentifier("alternative-section-" + ALTERNATIVE_SECTION_LIST.size());
        ALTERNATIVE_SECTION_LIST.add(this);
    }

    private void onDeleteSection() {
        // The remaining cards are renumbered 0 to n-1; deleting card 1 of three renames card 2 to
        // "alternative-section-1".
        ALTERNATIVE_SECTION_LIST.remove(this);
        for (int i = 0; i < ALTERNATIVE_SECTION_LIST.size(); i++) {
            ALTERNATIVE_SECTION_LIST.get(i).setIdentifier("alternative-section-" + i);
        }
    }

    /**
     * Sets the identifier of the current Group and its children.
     *
     * @param id the identifier to be set for the Group and its children
     * @return the Group with the updated identifier
     */
    @Override
    public View setIdentifier(String id) {
        // Each child gets the section id plus a suffix, for example
        // "alternative-section-2-doctor". All of these children must already exist when this runs.
        doctorCombo.setIdentifier(id + "-doctor");
        locationCombo.setIdentifier(id + "-location");
        feeTypeCombo.setIdentifier(id + "-fee");
        selectedDate.setIdentifier(id + "-date");
        timesGroup.setIdentifier(id + "-time-group");
        deleteAlternativeButton.setIdentifier(id + "-delete");
        return super.setIdentifier(id);
    }

    public LocationDto getAlternativeLocation() {
        // Falls back to the original clinic, as set by updateValues, until the user picks a
        // location.
        return alternativeLocation != null ? alternativeLocation : oldLocation;
    }

    public void setDateRange(LocalDate dateFrom, LocalDate dateTo) {
        // Replaces the range set in the constructor.
        selectedDate.setRange(dateFrom, dateTo);
    }

    /**
     * One fee row: caption, currency symbol and an editor, with edits in either row keeping both
     * rows and the offer's net fee in step.
     */
    private final class FeeEditableGroup extends Group {
        /**
         * Last accepted value, used as the fallback when the editor is emptied.
         */
        private Double beforeChangeData;
        private final DoubleEditField feeDoubleEditor;

        private FeeEditableGroup(Language.Dictionary dictionary) {
            new Label().setText(dictionary).setAlignment(LEADING, BOTTOM).setFont(COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(0, HEIGHT_ENTRY_ITEM / 4, LEFT_INDENT, HEIGHT_ENTRY_ITEM).setParent(this);

            Label currency =
                    (Label) new Label().setText(alternativeOffer.getAppointmentCurrency().getSymbol())
                            .setAlignment(LEADING, BOTTOM).setFont(COMBO_BLACK_REVIEW_AND_APPROVE).setParent(this);
            // The symbol's measured width places the editor right after it.
            float currencyWidth = currency.calculateWidth();
            currency.setFrame(LEFT_INDENT, HEIGHT_ENTRY_ITEM / 4, currencyWidth, HEIGHT_ENTRY_ITEM);

            feeDoubleEditor = (DoubleEditField) new DoubleEditField().setSmallEdit(HEIGHT_ENTRY_ITEM, true)
                    .setAlignment(LEADING).setFont(COMBO_BOLD_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(LEFT_INDENT + currencyWidth, HEIGHT_ENTRY_ITEM / 5, 0, HEIGHT_ENTRY_ITEM).setParent(this);
            // The caption is passed on so onChangeFee knows whether the total or the doctor fee
            // was edited.
            feeDoubleEditor.setOnChange(() -> onChangeFee(dictionary));

            new View().setFrame(0, LEFT_INDENT, 0, HEIGHT_ENTRY_ITEM_EXTRA, 100, 0, 0, 1)
                    .setBackground(XVL.Colors.DARK_GRAY).setParent(this);
        }

        private void onChangeFee(Language.Dictionary feeType) {
            Double fee = feeDoubleEditor.getDouble();
            Double totalFee = null;
            Double doctorFee = null;
            // Editing the total derives the doctor fee through getProfileFeeByTotalFee. An emptied
            // editor falls back to the remembered value when its text form isn't exactly one
            // character long; without either, both fees become null.
            if (feeType == TOTAL_FEE) {
                if (fee != null) {
                    totalFee = fee;
                } else if (beforeChangeData != null && beforeChangeData.toString().length() != 1) {
                    totalFee = beforeChangeData;
                }
                doctorFee = totalFee == null ? null : getProfileFeeByTotalFee(totalFee);
                beforeChangeData = totalFee;
            }
            // Editing the doctor fee uses the same fallback, then derives the total from the new
            // base fee.
            if (feeType == DOCTOR_FEE) {
                if (fee == null && beforeChangeData != null && beforeChangeData.toString().length() != 1) {
                    fee = beforeChangeData;
                }
                totalFee = fee == null
                        ? null
                        : ToolsForAppointment.calculateTotalFeeByBaseFee(alternativeOffer, fee);
                beforeChangeData = fee;
                doctorFee = fee;
            }
            // Both editors are rewritten on every change, and the offer's net fee becomes 0.0 when
            // no doctor fee is left.
            totalFeeEditableGroup.feeDoubleEditor.setDouble(totalFee);
            doctorFeeEditableGroup.feeDoubleEditor.setDouble(doctorFee);
            alternativeOffer.setAppointmentFeeNet(doctorFee != null ? doctorFee : 0.0);
        }

        public void setFeeDoubleEditor(double feeValue) {
            // Also remembered, so clearing the editor later restores this value.
            feeDoubleEditor.setDouble(feeValue);
            beforeChangeData = feeValue;
        }
    }
}
