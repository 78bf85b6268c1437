/*
 * Shows a review screen where a clinic user approves a requested appointment or offers
 * alternatives to it. Components are built once in initialize() and reset in open(). update()
 * reads the URL parameters and returns false until the appointment and the doctor profile are
 * ready. It then stacks the header, alternative cards, optional dispatch field, add button and
 * comments into the scroll, using a running top offset. The approve click checks every
 * AlternativeSection, may show confirmation and disclaimer dialogs, then posts the offers through
 * RestController.saveAppointments and opens the details page. Notifications from other components
 * supply the CS offer, toggle the approve button and re-check the add button.
 */
package com.belverex.details;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.datetimegroup.DateTimeController;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.home.HomeFonts;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.language.DispatchType;
import com.belverex.language.Home;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.ToolsForWizard;
import com.belverex.wizard.actions.WizardActions;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A page that holds the sections the user edits; it keeps one appointment plus a list of
 * AlternativeSection cards, which every update() pass rebuilds.
 */
public class ReviewAndApprovePage extends Page {

    public static final double BIG_NUMBER = 10_000_000d;
    /**
     * Fee ratio for home-visit offers: with an appointment fee of 200 the limit is 20, so a
     * section whose total fee is 215 (increase 15) still qualifies for direct approval.
     */
    public static final double DIRECT_HOME_COEFFICIENT = 0.1d;
    /**
     * In landscape, cards and groups span from the horizontal centre minus this value to the
     * centre plus it, so content is 600 wide and centred.
     */
    private static final int WIDTH_CARD = 300;
    /**
     * Vertical gap added after each card, and extra space added below the last group when the
     * scroll area is sized.
     */
    private static final int PADDING = 10;
    /**
     * URL parameter keys read in update(); PREFIX_ID is also used when linking to the details page
     * after saving.
     */
    public static final String PREFIX_CS = "cs";
    public static final String PREFIX_ID = "id";
    public static final String PREFIX_REVIEW_AND_APPROVE = "approve";
    private TopNavigationBar topNavigationBar;
    private Group groupHeader;
    private Group alternativeGroup;
    private Label labelPatientPreference;
    private Button addAlternativeButton;
    private Label labelRequestedTime;
    private Label labelOfferAnAppointment;
    private Label labelYouCanSuggest;
    private Group groupComments;
    private Memo clinicComments;
    private Button approve;
    private Label approveLabel;
    private ProfileDto originalProfile;
    private Scroll scroll;
    /**
     * Ordered cards; index 0 is the first card, the only one whose delete button stays hidden and
     * the only one that can carry the dispatch target.
     */
    private List<AlternativeSection> alternativeSections;
    /**
     * ALTERNATIVE_OFFERED by default, CS_OFFER when the page is opened with the cs parameter; it
     * changes the too-close check in approveAction() and is passed to
     * getUniqSetOfAlternativeOffers.
     */
    private Status mainStatus;
    /**
     * Set true by open() and cleared only by the doctor-load callback; while true, update() starts
     * the load and returns false.
     */
    private boolean needLoadProfile;
    private AppointmentGetDto appointment;
    /**
     * Written by the approve flow; true means the confirmation dialog path is taken, false
     * together with a direct approval means the offers are posted without that dialog.
     */
    private boolean isSavePossible;
    /**
     * Lets update() add the initial card only on the first laid-out pass after open().
     */
    private boolean isFirstSection;

    private Edit dispatchEntry;
    /**
     * Text typed into the dispatch entry; kept here because addDispatchGroup() recreates the entry
     * on each update and restores the value from this field.
     */
    private String dispatchValue;
    /**
     * Computed on each update(); when true a dispatch entry exists, so the save callback may clear
     * it.
     */
    private boolean isDispatchPossible;

    /**
     * OfferNotification handler; in CS mode update() drops the current appointment and waits for
     * one delivered here.
     */
    private void getAppointmentGetDto(OfferNotification offer) {
        this.appointment = offer.getAppointmentGetDto();
    }

    @Override
    public void initialize() {
        // Builds every component once; update() later parents, sizes and shows or hides them
        // according to the appointment.
        this.topNavigationBar = TopNavigationBar.create(this, AppointmentInfo.TITLE_REVIEW_AND_APPROVE, false).menu();

        this.setBackground(XVL.Colors.LIGHT_GRAY);

        // The scroll sits below the navigation bar, and its lower edge stays 50 units above the
        // safe area, where the approve button is drawn.
        this.scroll = (Scroll) new Scroll()
                .setDirection(BaseScroll.Direction.VERTICAL)
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setFrame(0, 0,
                        0, TopNavigationBar.height(), 100, 0,
                        100, -50 - XVL.screen.getSafeArea().bottom())
                .setParent(this);

        // Default status; open() sets it again on every visit.
        mainStatus = Status.ALTERNATIVE_OFFERED;

        groupHeader = (Group) new Group().setParent(scroll);
        groupHeader.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // The header labels are created without a parent; update() attaches them to groupHeader
        // only for textual-time requests.
        labelPatientPreference = (Label) new Label().setText(AppointmentInfo.PATIENT_PREFERENCE)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.TITLE_SUB_GROUP_REVIEW_AND_APPROVE);

        labelRequestedTime = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE);

        labelOfferAnAppointment = (Label) new Label().setText(AppointmentInfo.OFFER_AN_APPOINTMENT)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.TITLE_SUB_GROUP_REVIEW_AND_APPROVE);

        // The hint text is filled with the configured maximum number of alternatives, the same
        // limit addAlternativeSection() enforces.
        labelYouCanSuggest = (Label) new Label()
                .setText(AppointmentInfoV1.YOU_CAN_SUGGEST_UP_TO_N_ALTERNATIVES, SysParam.getMaxNumberOfAppointmentAlternatives())
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE);

        // Created without a parent; update() clears its children and attaches it to the scroll on
        // every pass.
        alternativeGroup = new Group();
        alternativeSections = new ArrayList<>();

        // Adds a card seeded with the loaded doctor profile, then requests a screen update so the
        // new card gets laid out; the size limit is checked in addAlternativeSection().
        addAlternativeButton = (Button) new Button()
                .setOnClick(() -> {
                    addAlternativeSection(true, originalProfile);
                    XVL.screen.update();
                })
                .setParent(scroll);

        new Label().setText(AppointmentInfoV1.SUGGEST_ANOTHER_ALTERNATIVES).setFont(HomeFonts.ACESSIBILITY_TERMS)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setParent(addAlternativeButton);

        // The comments label (20) plus the memo (80) add up to the 100-unit height update()
        // reserves for this group.
        groupComments = (Group) new Group().setParent(scroll);
        groupComments.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        new Label().setText(AppointmentInfo.CLINIC_COMMENTS).setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE).setParent(groupComments, 20);

        clinicComments = (Memo) new Memo()
                .setFont(AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE)
                .setBorder(XVL.Colors.DARK_GRAY)
                .setParent(groupComments, 80);

        // Attached to the page rather than to the scroll, so it stays fixed above the bottom safe
        // area while the content scrolls.
        approve = (Button) new Button()
                .setBackground(XVL.Colors.BUTTON_BACK)
                .setFrame(50, -100,
                        100, -40 - XVL.screen.getSafeArea().bottom(),
                        50, 100,
                        100, -10 - XVL.screen.getSafeArea().bottom()
                )
                .setRadius(5)
                .setParent(this);

        approveLabel = (Label) new Label().setText(AppointmentInfo.APPROVE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(Elements.ButtonStyle.Fonts.WHITE_ON_BLUE)
                .setFrame(0, 0,
                        0, 0,
                        100, 0,
                        100, 0)
                .setParent(approve);

        // Other components can disable or enable approval through this notification; update() sets
        // its own value from isApproveDisabled on each pass.
        NotificationCenter.register(ApproveAlternativeButtonAvailabilityNotification.class,
                (notification) -> setApproveButtonAvailability(notification.isDisableButton()));

        // Starts empty so the non-empty checks in addDispatchGroup() and approveAlternatives() add
        // no dispatch target until the user types one.
        dispatchValue = "";

        NotificationCenter.register(OfferNotification.class, this::getAppointmentGetDto);
        // Re-evaluates the add button whenever this notification is posted, using the same rule
        // update() applies.
        NotificationCenter.register(AddButtonVisibilityNotification.getInstance(), this::setAlternativeButtonVisibility);
        NotificationCenter.register(ApproveAlternativeButtonAvailabilityNotification.class,
                notification -> setApproveButtonAvailability(notification.isDisableButton()));
    }

    @Override
    public void open() {
        // Clears per-visit state so the next update() reloads the appointment, adds a fresh first
        // card and loads the doctor profile again.
        this.appointment = null;
        alternativeSections.clear();
        AlternativeSection.resetSectionsCounter();
        isFirstSection = true;
        mainStatus = Status.ALTERNATIVE_OFFERED;
        needLoadProfile = true;
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // id selects an existing appointment; cs switches to customer-support offer mode; either
        // may be absent.
        String id = parameters.get(PREFIX_ID);
        String isCS = parameters.get(PREFIX_CS);
        if (id != null) {
            this.appointment = ToolsForAppointment.getAppointment(Integer.parseInt(id));
            // An unknown id leaves the page for home, and returning false stops this pass.
            if (appointment == null) {
                hyperlink("home");
                return false;
            }
        }

        // In CS mode an existing appointment (id above 0) is dropped, and the page waits for an
        // OfferNotification. For example, after id 57 is loaded the appointment is set to null,
        // sections are cleared, the status becomes CS_OFFER, and a screen update runs 1000 ms
        // later. Once a notified appointment with id 0 is present, this branch is skipped.
        if (isCS != null) {
            if ((this.appointment == null || this.appointment.getAppointmentId() > 0)) {
                if (this.appointment != null && this.appointment.getAppointmentId() > 0) {
                    this.appointment = null;
                }
                alternativeSections.clear();
                AlternativeSection.resetSectionsCounter();
                mainStatus = Status.CS_OFFER;
                int pause = 1000;
                XVL.device.schedule(pause, () -> XVL.screen.update());
                return false;
            }
        }

        if (needLoadProfile) {
            // A new CS offer takes the policy of the currently selected insurance; otherwise the
            // policy comes from the appointment's patient.
            int policyId = isCS != null ? InsuranceDetails.getSelectedPolicyId() : appointment.getPatient().getPolicyId();
            // Asynchronous load; the callback stores the profile and clears needLoadProfile, and a
            // failure goes home. This pass returns false, so the layout below needs a later
            // update().
            Doctors.loadDoctor(this.appointment.getProfileId(),
                    policyId,
                    this.appointment.getPatientId(),
                    this.appointment.getAppointmentId(),
                    this.appointment.getAppointmentCountry(),
                    originalProfile -> {
                        this.originalProfile = originalProfile;
                        needLoadProfile = false;
                    }, () ->
                            hyperlink("home"));
            return false;
        }

        int groupsHeight = 0;
        // A new appointment (id 0) follows the policy setting for textual time requests; an
        // existing one is judged by the appointment itself.
        boolean isTextualRequestAppointment = appointment.getAppointmentId() == 0 ? InsuranceDetails.isTextualTimeRequestPolicy() : ToolsForAppointment.isTextualRequestAppointment(appointment);
        // Missing timestamps default to the device's current date-time, so the comparisons in the
        // approve flow always have a value.
        appointment.setScheduledProfileTimestamp(appointment.getScheduledProfileTimestamp() == null ? XVL.device.getCurrentDateTime(0) : appointment.getScheduledProfileTimestamp());
        appointment.setScheduledPatientTimestamp(appointment.getScheduledPatientTimestamp() == null ? XVL.device.getCurrentDateTime(0) : appointment.getScheduledPatientTimestamp());
        appointment.setScheduledLocalTimestamp(appointment.getScheduledLocalTimestamp() == null ? XVL.device.getCurrentDateTime(0) : appointment.getScheduledLocalTimestamp());
        topNavigationBar.setHeaderText(isTextualRequestAppointment ? AppointmentInfo.OFFER_AN_APPOINTMENT : AppointmentInfo.TITLE_REVIEW_AND_APPROVE);
        groupHeader.setAlpha(isTextualRequestAppointment);
        // Header heights: preference label 20, optional requested-time text 20 plus its height
        // measured at width 220, offer label 20 and hint 50. With a measured height of 36 this
        // gives 56 + 90 = 146, and cards then start at 166.
        if (isTextualRequestAppointment) {
            labelPatientPreference.setParent(groupHeader, 20);
            if (appointment.getRequestedTime() != null) {
                final int maxWidth = 220;
                labelRequestedTime.setText(appointment.getRequestedTime());
                int heightRequestedDescription = labelRequestedTime.calculateHeight(maxWidth);
                labelRequestedTime.setParent(groupHeader, 20 + heightRequestedDescription);
                groupsHeight += 20 + heightRequestedDescription;
            }
            labelOfferAnAppointment.setParent(groupHeader, 20);
            labelYouCanSuggest.setParent(groupHeader, 50);
            groupsHeight = groupsHeight + 90;
            int left = 20;
            int heightGroup = 10;

            if (isPortrait()) {
                groupHeader.setFrame(0, left,
                        0, heightGroup,
                        100, -left,
                        0, groupsHeight);
            } else {
                groupHeader.setFrame(50, -WIDTH_CARD,
                        0, heightGroup,
                        50, WIDTH_CARD,
                        0, groupsHeight);
            }
        }
        // First card position; with no header (non-textual request) cards start 20 from the top.
        int top = 20 + groupsHeight;
        // The initial card is added once per visit, when the list is empty or holds a card built
        // for another appointment id, for example cards left over after the CS offer arrives.
        if (isFirstSection && (alternativeSections == null || alternativeSections.isEmpty()
                || this.alternativeSections.stream().anyMatch((section) -> section.getAlternativeOffer().getAppointmentId() != this.appointment.getAppointmentId()))) {
            isFirstSection = false;
            addAlternativeSection(false, originalProfile);
        }

        // Drops at most one card flagged for removal per pass; with none flagged the call gets
        // null and the list stays unchanged.
        alternativeSections.remove(alternativeSections.stream()
                .filter(AlternativeSection::getMustRemoved)
                .findFirst()
                .orElse(null));

        // Children are cleared before re-adding, so cards and the dispatch group are not
        // duplicated across passes.
        alternativeGroup.getChildren().clear();
        alternativeGroup.setParent(this.scroll);
        int cardHeight = 0;
        boolean deleteSectionButtonShown = false;
        // Cards stack at the running top. With top 166 and card heights 200 and 180, the second
        // card starts at 376, and top ends at 566.
        for (AlternativeSection section : this.alternativeSections) {
            cardHeight = section.getHeightCard();
            section.setParent(alternativeGroup);
            if (isPortrait()) {
                section.setFrame(0, 20,
                        0, top,
                        100, -20,
                        0, cardHeight);
            } else {
                section.setFrame(50, -WIDTH_CARD,
                        0, top,
                        50, WIDTH_CARD,
                        0, cardHeight);
            }
            // The flag is false only for the first card, so only that card hides its delete
            // button; every later card shows one.
            section.getDeleteAlternativeButton().setAlpha(deleteSectionButtonShown);
            if (!deleteSectionButtonShown) {
                deleteSectionButtonShown = true;
            }

            top = top + PADDING + cardHeight;
        }
        // Dispatch is offered only when some card uses a video-dispatch location, the appointment
        // is REQUESTED, the user administers exactly one profile and is not customer support.
        isDispatchPossible = alternativeSections.stream().filter((section) -> section.getAlternativeLocation() != null &&
                        section.getAlternativeLocation().getDispatchType() != null)
                .anyMatch((alternative) -> alternative.getAlternativeLocation().getDispatchType() == DispatchType.VIDEO_DISPATCH) &&
                appointment.getStatus() == Status.REQUESTED && CollectionUtils.isNotEmpty(UserDetails.administeredProfiles()) &&
                UserDetails.administeredProfiles().size() == 1 && !User.isCustomerSupport();
        // addDispatchGroup() returns 50 (a 40-unit box plus a 10-unit gap), which pushes the add
        // button down.
        top = top + (isDispatchPossible ? addDispatchGroup(top) : 0);

        if (isPortrait()) {
            alternativeGroup.setFrame(0, 0,
                    0, 0,
                    100, 0,
                    0, top);
        } else {
            alternativeGroup.setFrame(50, -WIDTH_CARD,
                    0, 0,
                    50, WIDTH_CARD,
                    0, top);
        }
        // Run after the cards are placed so the check sees the current list size.
        setAlternativeButtonVisibility();
        int indent = 20;
        int buttonHeight = 30;
        if (isPortrait()) {
            addAlternativeButton.setFrame(0, indent,
                    0, top,
                    100, -indent,
                    0, buttonHeight);
        } else {
            addAlternativeButton.setFrame(50, -WIDTH_CARD,
                    0, top,
                    50, WIDTH_CARD,
                    0, buttonHeight);
        }

        top = top + buttonHeight;

        // Comments are shown only for textual requests, and only then does the memo value go into
        // the saved offers.
        groupComments.setAlpha(isTextualRequestAppointment);

        int heightGroup = 0;
        if (isTextualRequestAppointment) {
            heightGroup = 100;
            if (isPortrait()) {
                groupComments.setFrame(0, 20,
                        0, top,
                        100, -20,
                        0, heightGroup);
            } else {
                groupComments.setFrame(50, -WIDTH_CARD,
                        0, top,
                        50, WIDTH_CARD,
                        0, heightGroup);
            }
        }
        groupsHeight = top + heightGroup;

        // The scroll area covers the stacked content plus PADDING below it.
        this.scroll.setAreaSize(groupsHeight + PADDING);

        // Captured for the click handler, which checks it for the three-day limit and for the
        // clinic notes.
        boolean finalIsTextualRequestAppointment = isTextualRequestAppointment;
        // The handler is replaced on each update() so it uses the current sections. Its checks run
        // in this order and stop at the first failure: a card without a time, a time before now,
        // an unavailable doctor time for an ASAP group, then an attachment over the size limit.
        approve.setOnClick(new Runnable() {
            @Override
            public void run() {
                if (alternativeSections.stream().anyMatch(AlternativeSection::isTimesGroupEmpty)) {
                    Dialog.create(AppointmentInfo.SELECT_TIME);
                    return;
                }
                if (alternativeSections.stream().anyMatch((section) -> section.getAlternativeOffer().getScheduledLocalTimestamp().isBefore(XVL.device.getCurrentDateTime(0)))) {
                    Dialog.create(AppointmentInfo.CANNOT_OFFER_IN_THE_PAST);
                    return;
                }
                if (alternativeSections.stream().anyMatch(AlternativeSection::couldApplyNotWorkingDoctorTimeToASAPGroup)) {
                    Dialog.create(AppointmentInfoV1.UNAVAILABLE_DOCTOR_WARNING);
                    return;
                }
                if (alternativeSections.stream().anyMatch(s -> AttachmentUtils.isSizeLimitExceed(s.getAlternativeOffer().getPhotos()))) {
                    return;
                }

                // The approval itself runs as the action passed here, after any dialog that helper
                // shows for the appointment type.
                ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(approveAction(), appointment);
            }

            private Runnable approveAction() {
                return () -> {
                    // A card too close to the original appointment (same location, same doctor,
                    // time within range) reduces the list to that card alone and goes to the
                    // disclaimer and save, skipping the checks below; CS offers are excluded from
                    // this.
                    Optional<AlternativeSection> alternativeAppointmentTooCloseToMain = alternativeSections.stream()
                            .filter((section) -> isOfferInTooClosesTimeRange(section.getAlternativeOffer()))
                            .findFirst();
                    if (alternativeAppointmentTooCloseToMain.isPresent() && mainStatus != Status.CS_OFFER) {
                        alternativeSections = new ArrayList<>(Collections.singletonList(alternativeAppointmentTooCloseToMain.get()));
                        showDisclaimer();
                        return;
                    }

                    isSavePossible = true;
                    boolean approve = false;
                    // Each card is checked in turn. The doctor's current local time comes from the
                    // offer when it is an existing appointment, and from the cached doctor
                    // otherwise. The flags are overwritten per card, so a later card can set
                    // isSavePossible back to true after an earlier one set it false.
                    for (AlternativeSection alternativeSection : alternativeSections) {
                        AppointmentGetDto alternativeOffer = alternativeSection.getAlternativeOffer();
                        DateTimeController controller = new DateTimeController().initialController(alternativeOffer);
                        LocalTime entryTime = controller.getDateTimeForAppointment().toLocalTime();
                        LocalDate entryDate = controller.getDateTimeForAppointment().toLocalDate();
                        LocalDateTime doctorTime = alternativeOffer.getAppointmentId() != 0 ? Doctors.getDoctorLocalDateTime(alternativeOffer) : Doctors.getDoctorLocalDateTime(Doctors.mapDoctors.get(alternativeOffer.getProfileId()));
                        // Rejects a chosen doctor-local time that is not after the doctor's
                        // current time.
                        if (controller.getDateTimeByType(DateTimeTypeEnum.DOCTOR_TIME).compareTo(doctorTime) <= 0) {
                            Dialog.create(AppointmentInfo.TIME_THAT_HAS_PASSED);
                            isSavePossible = false;
                            return;
                        } else if (daysUntilAppointment(entryDate) > 2 &&
                                !User.isCustomerSupport() && !finalIsTextualRequestAppointment) {
                            Dialog.create(AppointmentInfo.YOU_CAN_ONLY_SUGGEST_THREE_DAYS);
                            isSavePossible = false;
                            return;
                        } else {
                            // A card whose time falls within range of its own scheduled time, on
                            // the same date and at the same location (or a home visit), is a
                            // candidate for direct approval. Any other card makes the save path
                            // possible.
                            if (ToolsForAppointment.isEnterTimeIntoRange(LocalDateTime.of(entryDate, entryTime), alternativeOffer.getScheduledTimestamp()) &&
                                    (appointment.getLocationId() == alternativeOffer.getLocationId() ||
                                            LocationType.getByAppointmentType(alternativeOffer.getAppointmentType()) == LocationType.HOME_VISIT)
                                    && alternativeOffer.getScheduledTimestamp().toLocalDate().equals(entryDate)) {
                                // A home visit is approved directly when its chunk is covered and
                                // not in excess, or when the fee increase is within 10% of the
                                // original fee.
                                if (LocationType.getByAppointmentType(alternativeOffer.getAppointmentType()) == LocationType.HOME_VISIT &&
                                        ((alternativeOffer.getChunkStatus() == ChunkStatusEnum.COVERED && !ToolsForAppointment.isExcess(alternativeOffer)) ||
                                                appointment.getAppointmentFee() * DIRECT_HOME_COEFFICIENT >= alternativeSection.getAppointmentTotalFee() - appointment.getAppointmentFee())) {
                                    isSavePossible = false;
                                    approve = true;
                                }
                            } else {
                                isSavePossible = true;
                            }
                        }
                    }
                    // Direct approval posts the offers without the expiration note; the save
                    // callback shows that note afterwards.
                    if (approve && !isSavePossible) {
                        approveAlternatives();
                    }

                    if (isSavePossible) {
                        // Configured seconds are turned into whole hours: 7200 gives 2 and uses
                        // the plural word, 3600 gives 1, and anything under 3600 gives 0; both use
                        // the singular.
                        int timeToTextualConfirmationExpiration = isTextualRequestAppointment ? SysParam.getTimeToTextualConfirmationExpiration() / 3600 : SysParam.getTimeToConfirmationExpiration() / 3600;
                        Dialog.create(AppointmentInfo.NOTE_REVIEW_AND_APPROVE, timeToTextualConfirmationExpiration,
                                        timeToTextualConfirmationExpiration <= 1 ? Wizard.HOUR : Wizard.HOURS)
                                .confirmation((() -> showDisclaimer()));
                    }
                };
            }

            private void showDisclaimer() {
                // A non-empty disclaimer must be confirmed before saving; without one the offers
                // are saved at once.
                String disclaimer = InsuranceDetails.getCompanyDisclaimerForProfile(appointment);
                if (StringUtils.isNotEmpty(disclaimer)) {
                    Dialog.create(disclaimer)
                            .alignment(BaseStyle.Horizontally.LEADING)
                            .font(AppointmentFonts.DIALOG_DISCLAIMER)
                            .confirmation(() -> approveAlternatives())
                            .makeHTML();
                } else {
                    approveAlternatives();
                }
            }

            private void approveAlternatives() {
                List<AppointmentPostDto> newAppointmentsList = new ArrayList<>();
                // Builds one post DTO per card. Photos and net fee go only for customer-support
                // users (otherwise null and 0), the dispatch target only on the first card, and
                // clinic notes only for textual requests.
                for (int iterator = 0; iterator < alternativeSections.size(); iterator++) {
                    AlternativeSection alternative = alternativeSections.get(iterator);
                    AppointmentGetDto alternativeOffer = alternative.getAlternativeOffer();
                    AppointmentPostDto appointmentPostDto = ToolsForAppointment.mapToAppointmentPostDto(alternativeOffer);
                    appointmentPostDto.setPhotos(User.isCustomerSupport() ? alternativeOffer.getPhotos() : null);
                    appointmentPostDto.setFollowUpType(alternativeOffer.getFollowUpType());
                    appointmentPostDto.setAppointmentFeeNet(
                            User.isCustomerSupport() ? alternativeOffer.getAppointmentFeeNet() : 0);
                    if (iterator == 0 && StringUtils.isNotEmpty(dispatchValue)) {
                        appointmentPostDto.setDispatchTo(dispatchValue);
                    }
                    if (finalIsTextualRequestAppointment) {
                        appointmentPostDto.setProfileNotes(clinicComments.getValue());
                    }
                    appointmentPostDto.setSuggestedCountry(DataLocation.country());
                    // Customer support sends the user's actual country; other users send the
                    // device country.
                    appointmentPostDto.setPatientCountry(User.isCustomerSupport() ? UserDetails.getActualCountry() : DataLocation.deviceCountry());

                    newAppointmentsList.add(appointmentPostDto);
                }

                // The list is passed through getUniqSetOfAlternativeOffers with the current status
                // before saving.
                RestController.saveAppointments(ToolsForAppointment.getUniqSetOfAlternativeOffers(mainStatus, newAppointmentsList), true, true, new RestController.Callback<Void>() {
                    @Override
                    public void result(Void model) {
                        // After a save the user data is refreshed before navigating, so the
                        // details page and the check below see the new appointments.
                        User.refreshToken(true, User.prepareUserUpdateDto(),
                                userDto -> {
                                    User.setDetails(userDto);
                                    // The entry exists here because update() created it whenever
                                    // isDispatchPossible was set.
                                    if (isDispatchPossible) {
                                        dispatchValue = "";
                                        dispatchEntry.setValue(dispatchValue);
                                    }

                                    // Takes the latest revision of this appointment among the
                                    // user's appointments and checks that it now belongs to a
                                    // group (group id not 0) with status ALTERNATIVE_OFFERED.
                                    boolean alternativeAppointmentsContainsSelected = UserDetails.appointments().stream()
                                            .filter((alternative) -> alternative.getAppointmentId() == appointment.getAppointmentId())
                                            .max(Comparator.comparing(AppointmentDto::getAppointmentRevisionId))
                                            .filter((alternative) -> alternative.getGroupId() != 0 && alternative.getStatus() == Status.ALTERNATIVE_OFFERED)
                                            .isPresent();
                                    // Only after a direct approval (isSavePossible false) does the
                                    // expiration note appear here, since the save path already
                                    // showed it before saving.
                                    if (alternativeAppointmentsContainsSelected && !isSavePossible) {
                                        Dialog.create(AppointmentInfo.NOTE_REVIEW_AND_APPROVE, SysParam.getTimeToConfirmationExpiration() / 3600,
                                                SysParam.getTimeToConfirmationExpiration() / 3600 <= 1 ? Wizard.HOUR : Wizard.HOURS);
                                    }
                                    hyperlink("details", PREFIX_ID, String.valueOf(appointment.getAppointmentId()));
                                    ToolsForWizard.showDifferentCaseRelatedDialog(appointment.getAppointmentId());
                                    WizardActions.CS_OFFER_CREATED.post();
                                });
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String reason, Map<String, Object> data) {
                        // Errors map to dialogs. A changed appointment refreshes and goes back;
                        // fee, past-time and conflict errors leave the user on the page; coverage
                        // errors offer chat. Unlisted errors use the callback's default handling.
                        switch (error) {
                            case APPOINTMENT_CHANGED:
                                Dialog.create(error).then(() -> {
                                    User.refreshToken();
                                    back();
                                });
                                break;
                            case DOCTOR_FEE_IS_HIGHER_THAN_LIMITS:
                            case APPOINTMENT_TIME_IN_THE_PAST:
                            case CONFLICTING_APPOINTMENT:
                                Dialog.create(error);
                                break;
                            case POLICY_DATES_NOT_VALID:
                            case FORBIDDEN_DUE_TO_CHUNKS:
                                Dialog.create(AppointmentInfoV1.OUTSIDE_PATIENT_COVERAGE)
                                        .confirmation(CommonInfo.CHAT_NOW, () -> hyperlink("contact-center"));
                                break;
                            case THIRD_PARTY_SERVER_ERROR:
                                Dialog.create(error).then(User::refreshToken);
                                break;
                            case THIRD_PARTY_DATA_INVALID:
                                Dialog.create(Account.THIRD_PARTY_INVALID_APPOINTMENT_CREATE);
                                break;
                            case THIRD_PARTY_WRONG_DATE:
                                // A wrong third-party date offers contact, or switching to private
                                // insurance and returning home.
                                Dialog.create(error).confirmation(Home.CONTACT_US_NO_DOCTORS, () -> hyperlink("contact-center"))
                                        .auxButton(Account.PRIVATE_USER_SHORT_BUTTON, () -> {
                                            InsuranceDetails.setPrivateAndRefreshProfiles();
                                            hyperlink("home");
                                        });
                                break;
                            default:
                                RestController.Callback.super.error(error, reason, data);
                        }
                    }
                });
            }
        });
        // The initial approve state comes from the cards; notifications may change it later.
        approve.setDisabled(alternativeSections.stream()
                .anyMatch(AlternativeSection::isApproveDisabled));

        // Started on each completed update() pass.
        ToolsForAppointment.startRefreshTimer(this);
        return true;
    }

    /**
     * Builds the dispatch row inside alternativeGroup, 10 below top. Portrait insets it by 20 on
     * each side; landscape gives it the full width of alternativeGroup, which is already centred.
     */
    private int addDispatchGroup(int top) {
        int height = 40;
        int indent = 10;
        int indentFromLeft = 20;
        int paddingDispatchTo = 30;
        int widthDispatchToLabel = 70;
        Group group = (Group) new Group().setBackground(XVL.Colors.WHITE)
                .setFrame(0, isPortrait() ? indentFromLeft : 0,
                        0, top + indent,
                        100, isPortrait() ? -indentFromLeft : 0,
                        0, height)
                .setRadius(5)
                .setParent(alternativeGroup);

        Label labelDispatchTo = (Label) new Label().setText(Wizard.DISPATCH_TO).setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.TITLE_SUB_GROUP_REVIEW_AND_APPROVE)
                .setFrame(0, indentFromLeft,
                        0, 10,
                        widthDispatchToLabel, 0,
                        0, height)
                .setParent(group);
        new Image().setResource(Pictures.BUTTON_COLLAPSE).setMode(BaseImage.Mode.FILL)
                .setFrame(100, -31,
                        0, 14,
                        100, -21,
                        0, 15)
                .setParent(group);
        // Limited to 50 characters. Each change stores the text and switches the approve caption
        // to approve-and-dispatch while the text is non-empty.
        dispatchEntry = (Edit) new Edit()
                .setMaxLength(50)
                .setOnChange(() -> {
                    dispatchValue = dispatchEntry.getValue();
                    approveLabel.setText(StringUtils.isNotEmpty(dispatchValue) ? Wizard.APPROVE_AND_DISPATCH : AppointmentInfo.APPROVE);
                })
                .setDirection(BaseStyle.Direction.DEFAULT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                .setFrame(0, labelDispatchTo.calculateWidth() + paddingDispatchTo,
                        0, 10,
                        100, 20,
                        0, 20)
                .setParent(group);
        // A thin dark line under the entry marks the input area.
        new View().setFrame(0, labelDispatchTo.calculateWidth() + paddingDispatchTo,
                        100, -10,
                        100, -indentFromLeft,
                        100, -9)
                .setBackground(XVL.Colors.DARK_GRAY).setParent(group);
        // The row is rebuilt on every update(), so earlier text is put back here.
        if (StringUtils.isNotEmpty(dispatchValue)) {
            dispatchEntry.setValue(dispatchValue);
        }

        // 40 for the box plus the 10 gap above it; update() adds this to top.
        return height + indent;
    }

    private void addAlternativeSection(boolean isNew, ProfileDto previous) {
        // Extra calls are ignored once the configured maximum is reached; the add button is also
        // hidden at that size.
        if (alternativeSections.size() < SysParam.getMaxNumberOfAppointmentAlternatives()) {
            alternativeSections.add(new AlternativeSection(this.appointment, false, isNew, previous));
        }
    }

    /**
     * The early return covers a notification arriving before the button exists.
     */
    private void setAlternativeButtonVisibility() {
        if (addAlternativeButton == null) {
            return;
        }
        for (AlternativeSection section : alternativeSections) {
            AppointmentGetDto offer = section.getAlternativeOffer();
            // A single card for an existing appointment that keeps nearly the same slot, doctor
            // and location hides the add button.
            if (alternativeSections.size() == 1 && appointment.getAppointmentId() > 0 && isOfferInTooClosesTimeRange(offer)) {
                addAlternativeButton.setAlpha(false);
                return;
            }
        }
        // Otherwise the button is shown only while another card can still be added.
        addAlternativeButton.setAlpha(alternativeSections.size() < SysParam.getMaxNumberOfAppointmentAlternatives());
    }

    /**
     * True only when location and doctor match the original appointment and the offer's time is
     * within range of the original time.
     */
    private boolean isOfferInTooClosesTimeRange(AppointmentGetDto offer) {
        return offer.getLocationId() == appointment.getLocationId() &&
                offer.getProfileId() == appointment.getProfileId() &&
                ToolsForAppointment.isEnterTimeIntoRange(offer.getScheduledTimestamp(), appointment.getScheduledTimestamp());
    }

    private void setApproveButtonAvailability(boolean isDisabled) {
        approve.setDisabled(isDisabled);
    }

    @Override
    public String getPageURLPrefix() {
        return PREFIX_REVIEW_AND_APPROVE;
    }

    /**
     * Whole calendar days from today: with today at epoch day 19000 and a date at 19003 the result
     * is 3, and a past date gives a negative number.
     */
    private int daysUntilAppointment(LocalDate date) {
        return date.toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay();
    }
}
