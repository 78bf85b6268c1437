/*
 * Fills and drives one doctor card. The constructor registers rule lambdas on the context
 * provider. On each repaint the presenter resets its shared DoctorCardState, refreshes the cost
 * service, then runs the repaint lambda of the current DoctorCardTypeEnum constant, which calls
 * the private setters that format text, fonts and images into the view. The rule lambdas read the
 * same state those setters write, so they give current answers only after the repaint action has
 * filled it. Clicks go through nested command classes that read the presenter's state, context
 * provider and router to log analytics, show dialogs or open a doctor profile.
 */
package com.belverex.doctors.doctorcardview;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.appointment.MultiparamValue;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.StatusImages;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.CommandExecutor;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ProfileDaysAvailability;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.DataEntryDialog;
import com.belverex.details.AppointmentDetailsUtils;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctors.doctorcardview.logic.DoctorCostService;
import com.belverex.doctors.doctorcardview.views.DoctorCardView;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.insurance.TravelDatesExpiredPopup;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileColumns;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.ToolsForWizard;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Presenter for the doctor card view.
 *
 * <p>Element rules are registered on the {@link DoctorCardContextProvider} once, in the constructor.
 * On each {@link #repaint()} the cached {@link DoctorCardState} is cleared, the cost service and the
 * related appointment are updated, the repaint action of the current card type fills the view, and
 * finally the view re-evaluates element visibility and accessibility is configured.
 */
public class DoctorCardPresenter implements BaseMvp.Presenter<DoctorCardView> {

    /**
     * Both branches of setupAccessibility use this prefix, so appointment cards and doctor cards
     * share one identifier form.
     */
    private static final String IDENTIFIER_PREFIX = "doctor-card-";

    /**
     * Holds the card type, the map and portrait flags, the page used for navigation, and the
     * element rules registered below.
     */
    private final DoctorCardContextProvider contextProvider;
    /**
     * Shared by the setters, the rule lambdas and the click commands. clearState resets the
     * derived fields before each repaint, so nothing from the previous repaint leaks into the next
     * one.
     */
    private final DoctorCardState state;
    private final PageRouter router;
    /**
     * Only the singleton reference is kept. Realm, category and location selection are read from
     * getState() at each use, so filter changes are picked up on the next repaint or rule
     * evaluation.
     */
    private final FilterDoctors filter;
    /**
     * One service per presenter. commonRepaintLogic feeds it the profile before the repaint action
     * runs, and setCostText reads its coverage and payment flags after calling updateCostParams.
     */
    private final DoctorCostService costService;
    /**
     * Assigned only in setView. repaint and several click commands write to it, so setView has to
     * run before the first repaint.
     */
    private DoctorCardView view;

    /**
     * The rules are only registered here, not evaluated. Each lambda captures this presenter's
     * state and filter, so it sees whatever values they hold when the view evaluates it.
     */
    public DoctorCardPresenter(DoctorCardContextProvider contextProvider, DoctorCardState state, PageRouter router) {
        this.contextProvider = contextProvider;
        this.state = state;
        this.router = router;
        this.filter = FilterDoctors.getInstance();
        this.costService = new DoctorCostService();
        setupElementsVisibility();
        setElementDisabledRules();
    }

    /**
     * Nothing to load here; all setup is done in the constructor and in repaint.
     */
    @Override
    public void onLoadModule() {
    }

    @Override
    public void setView(DoctorCardView view) {
        // Keeps whatever VisualComponent.initialize returns for the given view, and all later view
        // calls go through that reference.
        this.view = VisualComponent.initialize(view);
    }

    // =========================================================================
    // Element rules – context provider writes them, the view reads them
    // =========================================================================

    private void setupElementsVisibility() {
        // Rules that depend on the card type.
        contextProvider.setElementRule(DoctorCardElements.CHANGED_MARKING, RuleType.VISIBLE,
                () -> state.getRelatedAppointment() != null
                    && ((contextProvider.isType(DoctorCardTypeEnum.SHORT_INFO)
                            && AppointmentDetailsUtils.isShowChangedForDoctorField(state.getRelatedAppointment()))
                        || (contextProvider.isType(DoctorCardTypeEnum.APPOINTMENT_DETAILS)
                            && AppointmentDetailsUtils.isShowChangedForSpecialtyField(state.getRelatedAppointment()))));

        // State-driven rules – depend on presenter state.
        contextProvider.setElementRule(DoctorCardElements.LANGUAGES, RuleType.VISIBLE,
                () -> StringUtils.isNotEmpty(state.getDoctorLanguages()));
        // Shown only in the video realm, and then only when DataLocation knows a country or the
        // profile has an actual appointment. These are the same two sources setPrescribeText
        // tries, in the same order. A null profile returns false before the filter is read.
        contextProvider.setElementRule(DoctorCardElements.PRESCRIPTION, RuleType.VISIBLE,
                () -> {
                    if (state.getProfileDto() == null) {
                        return false;
                    }
                    int profileId = state.getProfileDto().getProfileId();
                    return filter.getState().isVideoRealm()
                        && (DataLocation.country() != null
                            || ToolsForDoctor.getActualAppointmentByProfile(profileId) != null);
                });
        // Reads the flag that setCostText stores. Card types whose repaint action never calls
        // setCostText, such as DOCTOR_DETAILS, keep the false value set by clearState.
        contextProvider.setElementRule(DoctorCardElements.HEADER_COVERAGE, RuleType.VISIBLE,
                state::isCoverageAvailable);
        // The distance is set only by setDoctorLocationText, and only when it is non-empty. Cards
        // whose action skips that setter, or video-realm regular cards, therefore never show the
        // location.
        contextProvider.setElementRule(DoctorCardElements.DOCTOR_LOCATION, RuleType.VISIBLE,
                () -> StringUtils.isNotEmpty(state.getDistanceToDoctor()));
        // Visible only when the profile id equals -1. A null profile hides the marker.
        contextProvider.setElementRule(DoctorCardElements.VIDEO_DOCTOR_MARKER, RuleType.VISIBLE,
                () -> state.getProfileDto() != null && state.getProfileDto().getProfileId() == -1);
        // setRelatedAppointment gives the state a supplier for this appointment only on card types
        // outside the four it lists. The other types rely on whatever appointment the state
        // already carries.
        contextProvider.setElementRule(DoctorCardElements.APPOINTMENT_STATUS, RuleType.VISIBLE,
                () -> state.getRelatedAppointment() != null);
        // Needs four things together: the ToolsForDoctor next-visit check, a non-null profile, a
        // card that is not a quick request, and a shown cost group. Only setCostText turns the
        // cost group on.
        contextProvider.setElementRule(DoctorCardElements.BOOK_ANOTHER_APPOINTMENT, RuleType.VISIBLE,
                () -> ToolsForDoctor.isBookNextVisitAvailable(state.getProfileDto())
                    && state.getProfileDto() != null
                    && !isQuickRequestCard()
                    && state.isShowCostGroup());
        // Restricted to DOCTOR_DETAILS, which is also the only card type where setDoctorExperience
        // writes anything.
        contextProvider.setElementRule(DoctorCardElements.EXPERIENCE, RuleType.VISIBLE,
                () -> contextProvider.isType(DoctorCardTypeEnum.DOCTOR_DETAILS)
                   && StringUtils.isNotEmpty(state.getDoctorExperience()));
        // Only-main-info hides the date even on the three card types that otherwise show it.
        contextProvider.setElementRule(DoctorCardElements.APPOINTMENT_DATE, RuleType.VISIBLE,
                () -> contextProvider.isType(DoctorCardTypeEnum.SHORT_INFO, DoctorCardTypeEnum.APPOINTMENT_DETAILS, DoctorCardTypeEnum.CLAIM_DETAILS)
                    && !state.isOnlyMainInfo());
        // Claim cards and quick-request cards hide the arrow, while APPOINTMENT_DETAILS cards
        // still show it.
        contextProvider.setElementRule(DoctorCardElements.ARROW_IMAGE, RuleType.VISIBLE,
                () -> !isQuickRequestCard() && !contextProvider.isType(DoctorCardTypeEnum.CLAIM_DETAILS));
        // Uses the same only-main-info and quick-request exclusions as the date and the arrow, but
        // applies them to every card type.
        contextProvider.setElementRule(DoctorCardElements.VISIT_TYPES, RuleType.VISIBLE,
                () -> !state.isOnlyMainInfo() && !isQuickRequestCard());
        // The decision is left to ToolsForAppointment, which receives the related appointment even
        // when it is null.
        contextProvider.setElementRule(DoctorCardElements.COUNTDOWN, RuleType.VISIBLE,
                () -> ToolsForAppointment.isCountdownVisibleByRelatedAppointment(state.getRelatedAppointment()));
        // setRating runs regardless of the count, so this rule is the only thing that hides a
        // zero-review rating.
        contextProvider.setElementRule(DoctorCardElements.RATING, RuleType.VISIBLE,
                () -> state.getProfileDto() != null && state.getProfileDto().getReviewCount() > 0);
        // The plain amount and the coverage title exclude each other: when coverage is available,
        // only the coverage wording from getCostTitle is shown.
        contextProvider.setElementRule(DoctorCardElements.COST_AMOUNT, RuleType.VISIBLE,
                () -> !state.isCoverageAvailable());
        // Set by setCostText when the doctor needs payment or is covered; BOOK_ANOTHER_APPOINTMENT
        // also depends on this flag.
        contextProvider.setElementRule(DoctorCardElements.COST_GROUP, RuleType.VISIBLE,
                state::isShowCostGroup);
    }

    /** The three day buttons are disabled when there is no availability on the corresponding day. */
    private void setElementDisabledRules() {
        // Each button passes its own SectionName. isDoctorUnavailableOnDay indexes a three-element
        // array by that enum's ordinal, so TODAY, TOMORROW and DAYAFTER need ordinals below 3.
        contextProvider.setElementRule(DoctorCardElements.TODAY_BUTTON, RuleType.DISABLED,
                () -> isDoctorUnavailableOnDay(SectionName.TODAY));
        contextProvider.setElementRule(DoctorCardElements.TOMORROW_BUTTON, RuleType.DISABLED,
                () -> isDoctorUnavailableOnDay(SectionName.TOMORROW));
        contextProvider.setElementRule(DoctorCardElements.DAY_AFTER_TOMORROW_BUTTON, RuleType.DISABLED,
                () -> isDoctorUnavailableOnDay(SectionName.DAYAFTER));
    }

    // =========================================================================
    // Repaint flow
    // =========================================================================

    /** Full repaint driven by the card type of the context provider. */
    public void repaint() {
        // Without a profile, only appointment and claim cards repaint, because their actions take
        // the name, photo and specialty from the related appointment. The other card types'
        // setters dereference the profile.
        if (state.getProfileDto() == null
                && !contextProvider.isType(DoctorCardTypeEnum.APPOINTMENT_DETAILS, DoctorCardTypeEnum.CLAIM_DETAILS)) {
            return;
        }
        // The reset has to come before the setters. Each card type refills only the fields it
        // uses, so any field it skips stays at its reset value instead of keeping the previous
        // repaint's value.
        clearState();
        commonRepaintLogic();
        // Dispatches on the current type. Each enum constant holds the lambda that calls that
        // card's setters, and CLAIM_DETAILS reuses the APPOINTMENT_DETAILS lambda.
        contextProvider.getType().repaintAction.accept(this);
        view.setupElementsVisibility();
        view.calculateSizeParams();
        // Runs last because extractDoctorDetails reads the distance, languages and experience that
        // the repaint action has just stored in the state.
        setupAccessibility();
    }

    // =========================================================================
    // State population / cleanup
    // =========================================================================

    private void setStatusSectionIdentifier() {
        // Only the appointment's profile id is used. Without a related appointment, the view's
        // identifier is left as it was.
        if (state.getRelatedAppointment() != null) {
            view.setStatusSectionIdentifier(String.valueOf(state.getRelatedAppointment().getProfileId()));
        }
    }

    /**
     * Runs before the per-type action, so the cost service already holds the current profile when
     * setCostText calls updateCostParams.
     */
    private void commonRepaintLogic() {
        costService.update(state.getProfileDto());
        // Appointment and claim cards skip configureCurrentState. repaint lets them through even
        // when their profile is null.
        if (!contextProvider.isType(DoctorCardTypeEnum.APPOINTMENT_DETAILS, DoctorCardTypeEnum.CLAIM_DETAILS)) {
            costService.configureCurrentState();
        }
        setRelatedAppointment();
    }

    private void clearState() {
        // The video-ASAP flag is recomputed from the profile on every repaint, before the derived
        // fields are reset.
        contextProvider.setVideoAsap(ToolsForDoctor.isVideoAsapDoctor(state.getProfileDto()));
        state.setShowCoverageText(false);
        state.setDoctorLanguages(null);
        state.setDistanceToDoctor(null);
        state.setDoctorExperience(null);
        // The chunk status collection is emptied in place rather than replaced, so anything
        // holding the same collection also sees it empty.
        state.getCurrentChunkStatuses().clear();
        state.setCoverageAvailable(false);
        state.setShowCostGroup(false);
        // Copies the state's only-main-info flag to the provider, so the provider follows the
        // state on every repaint.
        contextProvider.setOnlyMainInfoVisible(state.isOnlyMainInfo());
    }

    // =========================================================================
    // Predicate helpers
    // =========================================================================

    private boolean isQuickRequestCard() {
        // A profile that ToolsForDoctor reports as either video-ASAP or offline-ASAP counts as a
        // quick request. That hides the arrow, the visit types and the next-visit button, and
        // replaces the photo with a fixed picture.
        return ToolsForDoctor.isVideoAsapDoctor(state.getProfileDto())
                || ToolsForDoctor.isOfflineAsapDoctor(state.getProfileDto());
    }

    /**
     * This check and the offline one below gate the regular and ASAP click commands, and they
     * switch the status text to the processing wording.
     */
    private boolean isBlockVideoASAP() {
        return ToolsForDoctor.isBlockVideoASAP(state.getProfileDto());
    }

    private boolean isBlockOfflineASAP() {
        return ToolsForDoctor.isBlockOfflineASAP(state.getProfileDto());
    }

    /**
     * Computes availability for three days once and caches the array in the state. clearState does
     * not touch it, so later repaints reuse that array as long as it stays non-null.
     */
    private boolean isDoctorUnavailableOnDay(SectionName day) {
        if (state.getIsAvailableOnDates() == null) {
            boolean[] availability = ProfileDaysAvailability.availableDays(
                    3,
                    state.getProfileDto(),
                    filter.getState().getLocationFilterState().getSelectedSet(),
                    filter.getState().getCommonFilterState().getCategory());
            state.setIsAvailableOnDates(availability);
        }
        // For example, if availability is {true, false, true}, only the day whose ordinal is 1
        // returns true, so only that button is disabled.
        return !state.getIsAvailableOnDates()[day.ordinal()];
    }

    // =========================================================================
    // Controlled substances popup
    // =========================================================================

    private void showControlledSubstancesPopupIfNeed() {
        // Customer support users get an information popup with a single OK button, and no order
        // flow starts.
        if (User.isCustomerSupport()) {
            CustomizablePopup.create(Wizard.CS_CAN_NOT_CREATE_VIDEO_ASAP)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                            CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                    .show();
            return;
        }
        // The config value holds the subscriber id stored at the end of this method. A stored 0
        // never matches, so the dialog path is taken.
        int userWithControlledSubstancesAlertTester = XVL.config.integer("user_see_controlled_substances");
        // When the stored id equals the current subscriber, the dialog is skipped and the order is
        // pre-validated at once.
        if (userWithControlledSubstancesAlertTester != 0
                && userWithControlledSubstancesAlertTester == UserDetails.subscriberId()) {
            ToolsForDoctor.preValidateDoctorOrder(contextProvider.getPage(), state.getProfileDto(), SectionName.APPOINTMENT);
            return;
        }

        // The dialog's proceed action runs the same pre-validation. The id is stored without
        // waiting for that callback, so this subscriber's next click goes straight to
        // pre-validation until another id replaces it.
        Dialog.create(Wizard.CONTROLLED_SUBSTANCES_PRESCRIPTION).resource(StatusImages.PREHOME_ALERT)
                .confirmation(CommonInfo.PROCEED, () ->ToolsForDoctor.preValidateDoctorOrder(contextProvider.getPage(), state.getProfileDto(), SectionName.APPOINTMENT));

        XVL.config.set("user_see_controlled_substances", UserDetails.subscriberId());
    }

    // =========================================================================
    // Per-entity formatting helpers called by repaint actions
    // =========================================================================

    private void setupAppointmentStatus() {
        // Cards without a related appointment keep the view's status section unchanged.
        if (state.getRelatedAppointment() == null) {
            return;
        }
        updateAppointmentStatus();
        setAppointmentStatusBackground();
    }

    private void updateAppointmentStatus() {
        AppointmentGetDto relatedAppointment = state.getRelatedAppointment();
        // The map view and the regular list use different status text functions. Both take the
        // appointment and return a dictionary entry plus one parameter.
        MultiparamValue statusText = !contextProvider.isMapView() ?
                relatedAppointment.getStatus().getPatientViewTextOnDoctorCardRegular().apply(relatedAppointment)
                : relatedAppointment.getStatus().getPatientViewTextOnDoctorCardMap().apply(relatedAppointment);

        // When either ASAP booking is blocked, the processing wording replaces the status entry
        // but receives the same arguments. The scheduled date and time are passed as null when
        // there is no timestamp.
        String statusDescription = XVL.formatter.format((isBlockVideoASAP() || isBlockOfflineASAP()) ? AppointmentInfo.PROCESSING_YOUR_REQUEST_VIDEO_ASAP : statusText.getDictionary(),
                statusText.getSingleParameter(),
                relatedAppointment.getScheduledTimestamp() == null ? null : relatedAppointment.getScheduledTimestamp().toLocalDate(),
                relatedAppointment.getScheduledTimestamp() == null ? null : relatedAppointment.getScheduledTimestamp().toLocalTime(),
                Doctors.getDoctorName(state.getProfileDto()),
                Doctors.getClinicName(state.getProfileDto(), ToolsForDoctor.getClinicFromClinicId(relatedAppointment.getLocationId(), state.getProfileDto())));

        // The remaining time is handed to the view as text, next to the status-specific countdown
        // resource.
        String timeRemain = String.valueOf(User.getAppointmentRemainingTime(relatedAppointment));
        Resource countdownResource = relatedAppointment.getStatus().getResource(relatedAppointment);

        view.updateAppointmentStatus(statusDescription, timeRemain, countdownResource);
    }

    private void setAppointmentStatusBackground() {
        // The background color is chosen by the appointment's status, for that appointment.
        view.setAppointmentStatusBackground(state.getRelatedAppointment().getStatus().getColor(state.getRelatedAppointment()));
    }

    /**
     * Only REGULAR_CARD, ASAP_DOCTOR and WIZARD_SHORT reach the supplier below. The four listed
     * types keep whatever related appointment the state already has.
     */
    private void setRelatedAppointment() {
        if (contextProvider.isType(DoctorCardTypeEnum.SHORT_INFO
                , DoctorCardTypeEnum.DOCTOR_DETAILS
                , DoctorCardTypeEnum.APPOINTMENT_DETAILS
                , DoctorCardTypeEnum.CLAIM_DETAILS)) {
            return;
        }
        // Only the lookup by profile is stored here, wrapped in a supplier; it is not run at this
        // point.
        state.setAppointmentProvider(() -> ToolsForDoctor.getRelatedAppointment(state.getProfileDto()));
    }

    // =========================================================================
    // View setters
    // =========================================================================

    private void setRating() {
        String rating;
        // For example, 150 reviews on a regular card show the over-hundred wording, while the same
        // count on DOCTOR_DETAILS or SHORT_INFO shows the exact count of 150.
        if (state.getProfileDto().getReviewCount() >= 100
                && !contextProvider.isType(DoctorCardTypeEnum.DOCTOR_DETAILS, DoctorCardTypeEnum.SHORT_INFO)) {
            rating = XVL.formatter.format(DoctorsListInfo.GREATER_THEN_HUNDRED);
        } else {
            rating = XVL.formatter.format(DoctorsListInfo.X_REVIEWS, state.getProfileDto().getReviewCount());
        }
        // The star value is computed by Doctors.calculateDoctorRating, separately from the review
        // count text.
        view.setRating(Doctors.calculateDoctorRating(state.getProfileDto()), rating);
    }

    private void setButtonIdentifiers() {
        // The button identifiers use the profile id as text, so profile 123 gives "123".
        view.setButtonIdentifies(String.valueOf(state.getProfileDto().getProfileId()));
    }

    private void setupAccessibility() {
        if (contextProvider.isType(DoctorCardTypeEnum.APPOINTMENT_DETAILS, DoctorCardTypeEnum.CLAIM_DETAILS)) {
            // Appointment and claim cards build the identifier from the related appointment's
            // profile id, so they are configured only when that appointment is set. Either way the result is "doctor-card-"
            // followed by the id and the state's postfix, for example "doctor-card-123" plus the
            // postfix.
            if (state.getRelatedAppointment() != null) {
                view.configureAccessibility(XVL.formatter.format(DoctorsListInfo.DOCTOR_CARD),
                        IDENTIFIER_PREFIX + state.getRelatedAppointment().getProfileId() + state.getIdentifierPostfix());
            }
        } else {
            // The other card types use the doctor summary as the label. They dereference the
            // profile, which the guard in repaint guarantees for them.
            view.configureAccessibility(extractDoctorDetails(), IDENTIFIER_PREFIX + state.getProfileDto().getProfileId() + state.getIdentifierPostfix());
        }
    }

    /** String that will be used for configuring accessibility. */
    private String extractDoctorDetails() {
        // The price is the doctor's price for the filter's category, rounded and formatted in the
        // user's currency from the profile's currency.
        String price = User.getCurrency().formatRound(ToolsForDoctor.priceDoctor(state.getProfileDto(),
                filter.getState().getCommonFilterState().getCategory()), state.getProfileDto().getCurrency());
        // Distance, languages and experience may still be null from clearState when the card type
        // did not fill them. Each one goes through StringUtils.valueOf before formatting.
        return XVL.formatter.format(DoctorsListInfo.DOCTOR_CARD_ACCESSIBILITY,
                StringUtils.valueOf(Doctors.getDoctorName(state.getProfileDto())),
                StringUtils.valueOf(price),
                StringUtils.valueOf(state.getDistanceToDoctor()),
                StringUtils.valueOf(state.getDoctorLanguages()),
                StringUtils.valueOf(state.getDoctorExperience()));
    }

    private void setDayButtonsText() {
        // The view calls back once per day section with a text setter that returns a boolean.
        // Dates add the section ordinal to the doctor's day offset: ordinal 2 with offset 1 passes
        // 3 to getCurrentDate, shown as upper-case day and month.
        view.setDayButtonsText((chunkName, textSetter) -> {
            if (chunkName == SectionName.TODAY) {
                // The localized upper-case today label is tried first. If the setter returns
                // false, today's date at the doctor's offset is used instead.
                if (!textSetter.apply(XVL.formatter.format(ProfileColumns.TODAY).toUpperCase())) {
                    // fall back to the date of today
                    textSetter.apply(XVL.formatter.fromDate(XVL.device.getCurrentDate(ToolsForDoctor.getDoctorDayOffset(state.getProfileDto())), BaseFormatter.DateFormat.DAY_MONTH).toUpperCase());
                }
            } else {
                // date of the day at the section's offset
                textSetter.apply(XVL.formatter.fromDate(XVL.device.getCurrentDate(chunkName.ordinal() + ToolsForDoctor.getDoctorDayOffset((state.getProfileDto()))), BaseFormatter.DateFormat.DAY_MONTH).toUpperCase());
            }
        });
    }


    private void setCostText() {
        // Has to run first, because every flag read below comes from the service after this
        // update.
        costService.updateCostParams();

        // Records the coverage flag by profile id in the shared list state, so code outside this
        // card can read this profile's result.
        DoctorsListState.getInstance().getIsCoverageAvailableByProfile().put(state.getProfileDto().getProfileId(), costService.isCoverageAvailable());
        Font costTitleFont = getCostTitleFont(costService.isCoverageAvailable());
        String costTitle = getCostTitle(costService.isCoverageAvailable());

        state.setCoverageAvailable(costService.isCoverageAvailable());
        // The cost group shows when the doctor needs payment or is covered. The COST_GROUP and
        // BOOK_ANOTHER_APPOINTMENT rules read this flag.
        state.setShowCostGroup(costService.isPaymentDoctor() || costService.isDoctorCovered());
        view.setupCostText(costTitle, costTitleFont, costService.isCoverageAvailable());
        view.setupCostAmount(costService.getCustomerCost(), getCostAmountFont());
    }

    private Font getCostAmountFont(){
        // The larger cost font is used only in the portrait list view; map view and landscape use
        // the title font.
        if(contextProvider.isPortrait() && !contextProvider.isMapView()){
            return DoctorFonts.DOCTOR_COST;
        }
        return DoctorFonts.DOCTOR_CARD_TITLE;
    }

    /**
     * Order decides the title: coverage wording first, then the online-doctor book label, then the
     * from-date caption, unless the fast-track payment case holds, in which case the title is
     * empty.
     */
    private String getCostTitle(boolean isCoveredByInsurance) {
        if (isCoveredByInsurance) {
            return ToolsForWizard.getCoverageWording();
        }
        if (ToolsForDoctor.isOnlineDoctorCard(state.getProfileDto())) {
            return XVL.formatter.format(DoctorInfo.BOOK_BUTTON);
        }
        if (!isFastTrackDoctorCardWithPaymentNeeded()) {
            return XVL.formatter.format(CaseInfo.FILTER_EVENTS_BY_DATE_TIME_FROM);
        }
        return "";
    }

    private boolean isFastTrackDoctorCardWithPaymentNeeded() {
        // True only for profile id -2, and then only when the doctor is in a need-to-pay status,
        // or is covered and an excess exists for the selected category. && binds tighter than ||,
        // so the excess check applies only to the covered branch.
        return state.getProfileDto().getProfileId() == -2 && (
                costService.isDoctorUnderStatus(ToolsForInsurance.NEED_PAY_STATUSES)
                        || costService.isDoctorCovered() && existsExcessForF2fAsapProfileForSelectedCategory()
        );
    }

    private boolean existsExcessForF2fAsapProfileForSelectedCategory() {
        return ToolsForDoctor.isExcessForF2fAsapProfileExists((FilterDoctors.getInstance().getState().getCommonFilterState().getCategory()));
    }

    private Font getCostTitleFont(boolean isCoveredByInsurance) {
        // Coverage titles switch to the insurance date font; every other title uses the
        // specialties font.
        if (isCoveredByInsurance) {
            return InsuranceFonts.APPOINTMENT_DATE;
        }
        return DoctorFonts.DOCTOR_SPECIALTIES;
    }

    private void setAllAvailableVisitTypes() {
        // Lists the visit types the doctor offers for the selected category and filter date, with
        // no location narrowing.
        view.setAvailableVisitTypes(ToolsForDoctor.getAvailableDoctorVisitTypeBySelectedFilterDate(state.getProfileDto(),
                filter.getState().getCommonFilterState().getCategory()));
    }

    private void setVisitTypesByAppointmentOrSelectedLocation() {
        // The appointment's type is used when no location is selected or when the selected
        // location's type matches it. A selected location of another type falls through to the
        // next branch.
        if ((state.getRelatedAppointment() != null)
                && (Objects.isNull(state.getSelectedLocation())
                || state.getRelatedAppointment().getAppointmentType().getMatchingLocation() == state.getSelectedLocation().getType())) {
            view.setAvailableVisitTypes(Collections.singleton(state.getRelatedAppointment().getAppointmentType().getMatchingLocation()));
        } else {
            // A selected location narrows the list to its own type, except on the appointment-time
            // wizard page, which shows all available types.
            if ((state.getSelectedLocation() != null) && (state.getPageNumberEnum() != WizardForm.PageNumberEnum.APPOINTMENT_TIME)) {
                view.setAvailableVisitTypes(Collections.singleton(state.getSelectedLocation().getType()));
            } else {
                setAllAvailableVisitTypes();
            }
        }
    }

    private void setPrescribeText() {
        // The appointment is looked up first but used only when DataLocation has no country; with
        // a country, the subscriber-level check applies. With neither a country nor an
        // appointment, the view is left unchanged.
        AppointmentGetDto appointment = ToolsForDoctor.getActualAppointmentByProfile(state.getProfileDto().getProfileId());
        if (DataLocation.country() != null) {
            setPrescriptionToView(ToolsForDoctor.isPrescriptionForCurrentSubscriber(state.getProfileDto()), DataLocation.country());
        } else if (appointment != null) {
            setPrescriptionToView(ToolsForDoctor.isPrescriptionForCurrentAppointment(appointment)
                    , appointment.getAppointmentSearchedCountry());
        }
    }

    private void setPrescriptionToView(boolean canWritePrescription, Countries country) {
        Enum<?> dialogPrescriptionCountry = country;
        // For countries where prescribing depends on the state, the DataLocation state replaces
        // the country in the message.
        if (ToolsForDoctor.isStateRequiredToPrescribeInCountry(country)) {
            dialogPrescriptionCountry = DataLocation.state();
        }
        String prescriptionText;
        if (canWritePrescription) {
            prescriptionText = XVL.formatter.format(DoctorsListInfo.CAN_WRITE_PRESCRIPTION_IN, dialogPrescriptionCountry);
        } else {
            prescriptionText = XVL.formatter.format(DoctorsListInfo.CANNOT_WRITE_PRESCRIPTION_IN, dialogPrescriptionCountry);
        }
        // The icon follows the same flag as the text, so the two cannot disagree.
        Icons icon = canWritePrescription ? Icons.ICON_CAN_WRITE_PRESCRIPTION
                : Icons.ICON_CANNOT_WRITE_PRESCRIPTION;
        view.setPrescriptionInfo(prescriptionText, icon);
    }

    private void setDoctorExperience() {
        if (!contextProvider.isType(DoctorCardTypeEnum.DOCTOR_DETAILS)) {
            return;
        }
        // For example, 1 gives the one-year wording, 5 gives the plural wording with 5, and 0 or a
        // negative value gives an empty string, which hides EXPERIENCE through its isNotEmpty
        // rule.
        int doctorExperience = state.getProfileDto().getExperience();
        String languageText;
        if (doctorExperience == 1) {
            languageText = XVL.formatter.format(DoctorInfo.EXPERIENCE_1_YEAR, doctorExperience);
        } else if (doctorExperience > 1) {
            languageText = XVL.formatter.format(DoctorInfo.EXPERIENCE, doctorExperience);
        } else {
            languageText = "";
        }
        view.setDoctorExperience(languageText);
        // Also stored in the state, because the EXPERIENCE rule and the accessibility text read it
        // from there.
        state.setDoctorExperience(languageText);
    }

    private void setDoctorLanguages() {
         // Each language is localized before joining. The joined string feeds the LANGUAGES rule
         // and the accessibility text, so an empty list hides the element, while the view receives
         // a setter that can shorten the list.
         List<String> languages = ToolsForDoctor.doctorLanguages(state.getProfileDto())
                .stream()
                .map(language -> XVL.formatter.format(language))
                .collect(Collectors.toList());
        state.setDoctorLanguages(String.join(", ", languages));
        view.setDoctorLanguages(createLanguageSetter(languages));
    }

    /*
        Shortens the language list to fit the given width, appending the count of the languages left out.
     */
    private BiConsumer<Float, Function<String, Integer>> createLanguageSetter(List<String> languages) {
        // The view passes its available width and a function that measures a string. Nothing
        // happens for an empty list or when the full joined list fits.
        return (maxWidth, widthCalculator) -> {
            if (!CollectionUtils.isEmpty(languages)) {
                if (widthCalculator.apply(String.join(", ", languages)) > maxWidth) {
                    StringBuilder builder = new StringBuilder();
                    // The width of the more-languages suffix is reserved before counting how many
                    // languages fit.
                    int postfixWidth = widthCalculator
                            .apply(XVL.formatter.format(DoctorsListInfo.MORE_LANGUAGES));
                    int languagesCount = 0;
                    String currentSubstring = "";
                    String previousSubstring = "";
                    Float currentWidth = 0f;
                    // Appends languages one at a time with a trailing comma, keeping the text as
                    // it was before the latest addition, until the measured width passes the space
                    // left after the suffix. The last addition is the one that overshoots.
                    while (currentWidth <= maxWidth - postfixWidth) {
                        builder.append(languages.get(languagesCount)).append(", ");
                        previousSubstring = currentSubstring;
                        currentSubstring = builder.toString();
                        currentWidth = (float) widthCalculator.apply(currentSubstring);
                        languagesCount++;
                    }
                    // Steps back over the language that did not fit, so previousSubstring and the
                    // count refer to the same languages.
                    languagesCount--;
                    // For example, with five languages where the fourth overshoots, the loop ends
                    // at count 4, which becomes 3, so the suffix reports 5 - 3 = 2 more.
                    int moreLanguages = languages.size() - languagesCount;
                    // The fitting languages followed by the formatted suffix are handed to the
                    // function the view supplied.
                    widthCalculator.apply(XVL.formatter.format(previousSubstring
                            + XVL.formatter.format(DoctorsListInfo.MORE_LANGUAGES, Math.min(moreLanguages, languages.size()))));
                }
            }
        };
    }

    private void setDoctorLocationText() {
        // Only the nearest location is considered. Local policies show a short address, and the
        // others show the address location.
        Optional<LocationDto> location = getNearestDoctorsLocation();
        String distanceString = location.map(locationDto -> {
            String distance;
            if (InsuranceDetails.isLocalPolicy()) {
                distance = ToolsForDoctor.getShortAddress(locationDto);
            } else {
                distance = ToolsForDoctor.getAddressLocation(locationDto, true);
            }
            // When the address text is empty, a distance text is built from all of the profile's
            // locations instead.
            if (StringUtils.isNotEmpty(distance)) {
                return distance;
            } else {
                // The loop only checks whether any usable location exists: video and archived ones
                // are skipped, and the first other location returns a distance computed over all
                // locations, not over that one.
                for (LocationDto location2 : state.getProfileDto().getLocations()) {
                    if (location2.getType() == LocationType.VIDEO_VISIT || location2.getStatus() == LocationStatus.ARCHIVED) {
                        continue;
                    }

                    // If the profile also offers video visits and the distance is above 50000, the
                    // loop stops and no distance is produced.
                    if (ToolsForDoctor.isLocationInclude(state.getProfileDto(), LocationType.VIDEO_VISIT)
                            && ToolsForDoctor.distanceDoctor(state.getProfileDto().getLocations()) > 50000) {
                        break;
                    }

                    return XVL.formatter.format(DoctorsListInfo.DISTANCE_FROM_YOU,
                            ToolsForDoctor.distanceString(ToolsForDoctor.distanceDoctor(state.getProfileDto().getLocations()), false));
                }
                return "";
            }
        }).orElse("");

        // An empty result stores nothing, so the state keeps the null from clearState and
        // DOCTOR_LOCATION stays hidden.
        if (StringUtils.isNotEmpty(distanceString)) {
            state.setDistanceToDoctor(distanceString);
            view.setDoctorLocationText(distanceString);
        }
    }

    private Optional<LocationDto> getNearestDoctorsLocation() {
        // With no locations the result is empty, so setDoctorLocationText falls back to an empty
        // string.
        if (state.getProfileDto().getLocations().isEmpty()) {
            return Optional.empty();
        }

        // A single location is returned whatever its status. With several, only ENABLED ones
        // compete, so the result is empty when none is enabled.
        if (state.getProfileDto().getLocations().size() == 1) {
            return Optional.of(state.getProfileDto().getLocations().get(0));
        }

        return state.getProfileDto().getLocations()
                .stream()
                .filter(location -> location.getStatus() == LocationStatus.ENABLED)
                .min(getLocationsComparator());
    }

    private Comparator<LocationDto> getLocationsComparator() {
        // A location at distance 0 ranks after the other one, so min prefers a nonzero distance.
        // For example, 0 and 800 return 1 and pick the 800 location, while 300 and 800 return -500
        // and pick 300.
        return (location1, location2) -> {
            int distanceToFirstLocation = DataLocation.distanceFromLocation(location1.getLatitude(), location1.getLongitude());
            if (distanceToFirstLocation == 0) {
                return 1;
            }
            int distanceToSecondLocation = DataLocation.distanceFromLocation(location2.getLatitude(), location2.getLongitude());
            if (distanceToSecondLocation == 0) {
                return -1;
            }
            return distanceToFirstLocation - distanceToSecondLocation;
        };
    }

    private void setSubTitle() {
        // setAppointmentSpecialty and setDisclaimerText write to the same subtitle field for other
        // card types.
        view.setSubTitleText(ToolsForDoctor.getDoctorSpecialties(state.getProfileDto()));
    }

    private void setAppointmentSpecialty() {
        // Prefers the related appointment's specialty and falls back to the doctor's specialties.
        String speciality = (state.getRelatedAppointment() != null)
                ? XVL.formatter.format(state.getRelatedAppointment().getSpeciality())
                : ToolsForDoctor.getDoctorSpecialties(state.getProfileDto());

        view.setSubTitleText(speciality);
    }

    private void setDisclaimerText() {
        // A doctor of neither ASAP kind leaves the subtitle unchanged.
        if (ToolsForDoctor.isVideoAsapDoctor(state.getProfileDto())) {
            view.setSubTitleText(XVL.formatter.format(DoctorsListInfo.WE_WILL_CONNECT_OF_VIDEO_DOCTORS));
        } else if (ToolsForDoctor.isOfflineAsapDoctor(state.getProfileDto())) {
            view.setSubTitleText(XVL.formatter.format(Wizard.OFFLINE_ASAP_WI_WILL_FIND));
        }
    }

    private void setAppointmentTimeFee() {
        // Only the three card types with a date element, and only with a related appointment, get
        // text. A missing timestamp leaves the date part empty, and the comma is added only when a
        // date comes before the coverage wording.
        if (contextProvider.isType(DoctorCardTypeEnum.SHORT_INFO, DoctorCardTypeEnum.APPOINTMENT_DETAILS, DoctorCardTypeEnum.CLAIM_DETAILS) && state.getRelatedAppointment() != null) {
            String dateTimeString = "";
            if (state.getRelatedAppointment().getScheduledTimestamp() != null) {
                dateTimeString = XVL.formatter.format(AppointmentInfo.TEMPLATE_NAME_AND_ADDRESS,
                        state.getRelatedAppointment().getScheduledTimestamp().toLocalDate(),
                        state.getRelatedAppointment().getScheduledTimestamp().toLocalTime());
            }

            if (state.isCoverageAvailable()) {
                dateTimeString += (!dateTimeString.isEmpty() ? ", " : "") + XVL.formatter.format(DoctorInfo.COVERAGE_AVAILABLE);
            }
            view.setAppointmentTime(dateTimeString);
        }
    }

    private void setPseudonym() {
        view.setPseudonym(Doctors.getDoctorName(state.getProfileDto()));
    }

    /**
     * Uses the appointment's profile details instead of the state's profile, which may be null on
     * these cards.
     */
    private void setPseudonymFromAppointment() { view.setPseudonym(Doctors.getDoctorName(state.getRelatedAppointment().getProfileDetails())); }

    private void setDoctorPhoto() {
        // The photo is applied through a callback on the view's image. Quick-request cards get a
        // fixed picture instead of the doctor's photo.
        view.setDoctorPhoto(image -> {
            if (!isQuickRequestCard()) {
                ToolsForDoctor.setPhotoDoctor(image, state.getProfileDto());
            } else {
                image.setResource(Pictures.ONLINE_DOCTOR_CARD);
            }
        });
    }

    private void setDoctorPhotoFromAppointment() {
        // The photo is looked up from the related appointment, for cards that may have no profile.
        view.setDoctorPhoto(image -> ToolsForDoctor.setPhotoDoctor(image, state.getRelatedAppointment()));
    }

    // =========================================================================
    // Enums for click events and repaint actions
    // =========================================================================
    public enum DoctorCardTypeEnum {
        /**
         * Video-realm cards show the prescription text instead of the location, so their distance
         * stays null and the location is hidden.
         */
        REGULAR_CARD(presenter -> {
            presenter.setSubTitle();
            presenter.setRating();
            if (presenter.filter.getState().isVideoRealm()) {
                presenter.setPrescribeText();
            } else {
                presenter.setDoctorLocationText();
            }
            presenter.setPseudonym();
            presenter.setDoctorPhoto();
            presenter.setDoctorLanguages();
            presenter.setCostText();
            presenter.setDayButtonsText();
            presenter.setButtonIdentifiers();
            presenter.setupAppointmentStatus();
            presenter.setStatusSectionIdentifier();
            presenter.setAllAvailableVisitTypes();
        }, RegularCardClickCommand::new),
        /**
         * Never calls setCostText, so the coverage and cost group flags stay false from clearState
         * on detail cards.
         */
        DOCTOR_DETAILS(presenter -> {
            presenter.setSubTitle();
            presenter.setRating();
            presenter.setDoctorLocationText();
            presenter.setDoctorLanguages();
            presenter.setDoctorExperience();
            presenter.setPrescribeText();
            presenter.setVisitTypesByAppointmentOrSelectedLocation();
            presenter.setPseudonym();
            presenter.setDoctorPhoto();
        }, DoctorDetailsCardClickCommand::new),
        /**
         * With only-main-info set, the action returns before any setter runs.
         */
        SHORT_INFO(presenter -> {
            if (presenter.state.isOnlyMainInfo()) {
                return;
            }
            presenter.setPseudonym();
            presenter.setDoctorPhoto();
            presenter.setAppointmentSpecialty();
            presenter.setRating();
            presenter.setAppointmentTimeFee();
            presenter.setVisitTypesByAppointmentOrSelectedLocation();
        }, ShorInfoClickCommand::new),
        /**
         * Fills no rating, location or day buttons; the subtitle carries the ASAP disclaimer
         * instead of the specialties.
         */
        ASAP_DOCTOR(presenter -> {
            presenter.setPseudonym();
            presenter.setDoctorPhoto();
            presenter.setDisclaimerText();
            presenter.setCostText();
            presenter.setupAppointmentStatus();
        }, AsapDoctorCardClickCommand::new),
        /**
         * The smallest card: only the name, photo and specialties are filled.
         */
        WIZARD_SHORT(presenter -> {
            presenter.setPseudonym();
            presenter.setDoctorPhoto();
            presenter.setSubTitle();
        }, WizardShortInfoCardClickCommand::new),
        APPOINTMENT_DETAILS(presenter -> {
            // Every setter below reads the related appointment, so the action stops when it is
            // missing.
            if (presenter.state.isOnlyMainInfo() || presenter.state.getRelatedAppointment() == null) {
                return;
            }
            presenter.setPseudonymFromAppointment();
            presenter.setDoctorPhotoFromAppointment();
            presenter.setAppointmentSpecialty();
            presenter.setAppointmentTimeFee();
            presenter.setVisitTypesByAppointmentOrSelectedLocation();
        }, AppointmentDetailsClickCommand::new),
        /**
         * APPOINTMENT_DETAILS is declared earlier and is therefore already initialized, so claim
         * cards can reuse its repaint lambda; only their click command differs.
         */
        CLAIM_DETAILS(APPOINTMENT_DETAILS.repaintAction, ClaimDetailsClickCommand::new);

        /**
         * Read directly by repaint through the enum constant of the current type.
         */
        private final Consumer<DoctorCardPresenter> repaintAction;
        private final Supplier<CommandExecutor.Command<DoctorCardPresenter>> clickCommand;

        DoctorCardTypeEnum(Consumer<DoctorCardPresenter> repaintAction, Supplier<CommandExecutor.Command<DoctorCardPresenter>> clickCommand) {
            this.repaintAction = repaintAction;
            this.clickCommand = clickCommand;
        }

        /**
         * The supplier is a constructor reference, so each call returns a new command instance.
         */
        public CommandExecutor.Command<DoctorCardPresenter> getClickCommand() {
            return clickCommand.get();
        }
    }


    public static class ClaimDetailsClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        /**
         * Clicking a claim card does nothing.
         */
        @Override
        public void execute(DoctorCardPresenter presenter) {
        }

    }


    public static class AppointmentDetailsClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {
            // Sets the filter category and the wizard specialty to the appointment's specialty,
            // then opens the profile of the appointment's doctor.
            FilterDoctors.getInstance().getState().getCommonFilterState().setCategory(presenter.state.getRelatedAppointment().getSpeciality());
            WizardForm.setDesiredSpecialty(presenter.state.getRelatedAppointment().getSpeciality());
            presenter.contextProvider.getPage().hyperlink("doctor-profile", "id", String.valueOf(presenter.state.getRelatedAppointment().getProfileId()));
        }

    }

    public static class ShorInfoClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {
           // Same category and specialty update as the appointment details command, but it
           // navigates by the state's profile id, so it needs both a related appointment and a
           // profile.
           FilterDoctors.getInstance().getState().getCommonFilterState().setCategory(presenter.state.getRelatedAppointment().getSpeciality());
           WizardForm.setDesiredSpecialty(presenter.state.getRelatedAppointment().getSpeciality());
           presenter.contextProvider.getPage().hyperlink("doctor-profile", "id", String.valueOf(presenter.state.getProfileDto().getProfileId()));
        }

    }

    public static class WizardShortInfoCardClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {
            // Profile ids -1 and -2 open no profile page.
            if ((presenter.state.getProfileDto().getProfileId() != -1) && (presenter.state.getProfileDto().getProfileId() != -2)) {
                presenter.contextProvider.getPage().hyperlink("doctor-profile", "id", String.valueOf(presenter.state.getProfileDto().getProfileId()));
            }
        }

    }

    public static class DoctorDetailsCardClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {
            // Only customer support users get a response: the data entry dialog for this profile
            // id.
            if (User.isCustomerSupport()) {
                DataEntryDialog.present(presenter.state.getProfileDto().getProfileId());
            }
        }

    }


    public static class RegularCardClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {
            // A card whose ASAP booking is blocked ignores the click entirely.
            if (!presenter.isBlockVideoASAP() && !presenter.isBlockOfflineASAP()) {
                boolean isPortraitLocation = presenter.contextProvider.isPortrait();
                // In portrait, the card is marked as checked before navigating.
                if (isPortraitLocation) {
                    presenter.view.setCardChecked(true);
                }
                MixpanelEvents.doctorListInteraction("profile_card");
                // Navigates through the router with a built link, while the other commands call
                // hyperlink on the page.
                presenter.router.doHyperlink(HyperlinkBuilder.builder().setPrefix("doctor-profile").addParam("id", presenter.state.getProfileDto().getProfileId()).build());
            }
        }

    }

    public static class AppointmentStatusClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {
            // Delegates the status click to ToolsForDoctor together with the router.
            ToolsForDoctor.appointmentStatusClick(presenter.state.getRelatedAppointment(), presenter.router);
        }

    }

    public static class BookClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {
            // Starts another booking for this profile on the current page.
            ToolsForDoctor.bookAnotherAppointmentClick(presenter.contextProvider.getPage(), presenter.state.getProfileDto());
        }

    }

    public static class DayClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        /**
         * The day this button stands for. Its ordinal is added to the day offset below, and its
         * name is sent as the analytics value.
         */
        private final SectionName chunkName;

        public DayClickCommand(SectionName chunkName) {
            this.chunkName = chunkName;
        }

        @Override
        public void execute(DoctorCardPresenter presenter) {
            DoctorCardContextProvider provider = presenter.contextProvider;
            DoctorCardState state = presenter.state;
            Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
            // Analytics come first. The enabled options are built from the three DISABLED rules as
            // they evaluate at this moment.
            MixpanelEvents.bookButtonClicked(provider.getPage().getPageURLPrefix(),
                    ToolsForDoctor.getProfileEnableLocationType(state.getProfileDto()),
                    state.getProfileDto().getSpecialty(),
                    ToolsForDoctor.isPrescriptionForCurrentSubscriber(state.getProfileDto()),
                    MixpanelAnalytics.Utils.getEnabledOptions(provider.isElement(RuleType.DISABLED, DoctorCardElements.TODAY_BUTTON),
                            provider.isElement(RuleType.DISABLED, DoctorCardElements.TOMORROW_BUTTON),
                            provider.isElement(RuleType.DISABLED, DoctorCardElements.DAY_AFTER_TOMORROW_BUTTON)),
                    chunkName.name(),
                    null,
                    null,
                    Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(), category)));
            MixpanelEvents.doctorListInteraction(chunkName.name());

            // Pre-validation is wrapped so it can run either directly or as a continuation handed
            // to the travel-dates popup.
            Runnable preValidate = () -> ToolsForDoctor.preValidateDoctorOrder(provider.getPage(), state.getProfileDto(), chunkName);
            // Checks the same date the day button text uses: the section ordinal plus the doctor's
            // day offset.
            if (InsuranceDetails.isTravelDatesRequiredForDate(XVL.device.getCurrentDate(chunkName.ordinal() + ToolsForDoctor.getDoctorDayOffset((state.getProfileDto()))))){
                // When travel dates are required for that day, the popup is shown and receives
                // preValidate instead of it running here.
                TravelDatesExpiredPopup.show(provider.getPage(), InsuranceDetails.policy(), preValidate);
            } else {
                preValidate.run();
            }
        }


    }

    public static class AsapDoctorCardClickCommand implements CommandExecutor.Command<DoctorCardPresenter> {

        @Override
        public void execute(DoctorCardPresenter presenter) {

            // The category is read once for the fee and profile info, while the event arguments
            // read it again from the singleton.
            Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
            // Profile id -1 takes the branch with the fee range and the controlled substances
            // step. Any other id logs the selected location types instead.
            if (presenter.state.getProfileDto().getProfileId() == -1) {
                if (!presenter.isBlockVideoASAP()) {
                    // The cost super property is set from the suggested minimum video fee before
                    // the click event is sent.
                    MixpanelSuperProperty.APPOINTMENT_COST.set(MixpanelAnalytics.Utils.formatAmountByCurrency(Doctors.suggestedMinVideoFee(category)));
                    MixpanelEvents.bookButtonClicked(presenter.contextProvider.getPage().getPageURLPrefix(),
                            Collections.singletonList(LocationType.VIDEO_VISIT),
                            Collections.singletonList(FilterDoctors.getInstance().getState().getCommonFilterState().getCategory()),
                            false,
                            Collections.singletonList(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR.english()),
                            DoctorsListInfo.FIRST_AVAILABLE_DOCTOR.english(),
                            (Doctors.suggestedMinVideoFee(category)),
                            (Doctors.suggestedMaxVideoFee(category)),
                            Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(presenter.state.getProfileDto(), category)));
                    MixpanelEvents.doctorListInteraction(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR.english());
                    presenter.showControlledSubstancesPopupIfNeed();
                }
            } else {
                if (!presenter.isBlockOfflineASAP()) {
                    MixpanelEvents.bookButtonClicked(presenter.contextProvider.getPage().getPageURLPrefix(),
                            new ArrayList<>(FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet()),
                            Collections.singletonList(FilterDoctors.getInstance().getState().getCommonFilterState().getCategory()),
                            false,
                            Collections.singletonList(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR.english()),
                            DoctorsListInfo.FIRST_AVAILABLE_DOCTOR.english(),
                            null,
                            null,
                            Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(presenter.state.getProfileDto(), category)));
                    MixpanelEvents.doctorListInteraction(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR.english());
                    // This branch also sends a platform analytics event by name.
                    XVL.device.analyticsFirebaseEvent("DOCTOR_LIST_SHORT_REQUEST");
                    // Customer support gets the same information popup as in
                    // showControlledSubstancesPopupIfNeed, and no pre-validation runs.
                    if (User.isCustomerSupport()) {
                        CustomizablePopup.create(Wizard.CS_CAN_NOT_CREATE_VIDEO_ASAP)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                                        CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                                .show();
                        return;
                    }
                    ToolsForDoctor.preValidateDoctorOrder(presenter.contextProvider.getPage(), presenter.state.getProfileDto(), SectionName.APPOINTMENT);
                }
            }

        }
    }
}
