/*
 * Drives the doctor details page: it fills a DoctorPageView from the profile held in the shared
 * DoctorPageState and keeps tabs, reviews, costs and appointment status in step with user actions.
 * The constructor registers section headers and visibility rules on the page and doctor-card
 * context providers. Those rules are lambdas that read the state each time they are evaluated, so
 * they follow whatever profile is current. onLoadModule wires page actions to handlers. updateView
 * re-renders the doctor's fixed details only when the profile changes, but refreshes costs,
 * footer, visit types, prescription and clinics on every call. setView must run before updateView
 * or any action handler, since both dereference the view.
 */
package com.belverex.doctor;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.MultiparamValue;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.doctor.actions.DoctorPageActions;
import com.belverex.doctor.actions.DoctorPageRenderReviewAction;
import com.belverex.doctor.actions.DoctorPageTabClickAction;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctor.views.DoctorPageView;
import com.belverex.doctor.views.elements.tabs.TabsGroupState;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctors.doctorcardview.logic.DoctorCostService;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class DoctorPagePresenter implements BaseMvp.Presenter<DoctorPageView> {

    /**
     * Assigned by setView rather than the constructor; every render method and action handler uses
     * it.
     */
    private DoctorPageView view;

    private final DoctorPageState state;
    private final DoctorPageModel model;
    private final DoctorPageContextProvider contextProvider;
    private final DoctorCardContextProvider doctorCardContextProvider;
    /**
     * Shared singleton holding the selected tab; tabSectionClick, focusOnSection and
     * resetViewState write to it.
     */
    private final TabsGroupState tabState;
    private final PageRouter router;
    private final DoctorCostService costService;

    public DoctorPagePresenter(DoctorPageState state, DoctorPageModel model, DoctorPageContextProvider contextProvider, PageRouter router) {
        this.state = state;
        this.model = model;
        this.contextProvider = contextProvider;
        // Must be built before setupContext runs, because setupContext adds card rules directly to
        // this provider; it also needs contextProvider already assigned for getPage().
        this.doctorCardContextProvider = createDoctorCardContextProvider();

        tabState = TabsGroupState.getInstance();

        this.router = router;
        costService = new DoctorCostService();

        setupContext();
    }

    @Override
    public void onLoadModule() {
        // Show-more loads a later batch of reviews, so isFirstReviewSearch is false here; the
        // first batch is requested by updateView.
        registerActionHandler(DoctorPageActions.SHOW_MORE_REVIEWS, () ->
                setReviews(false));
        registerActionHandler(DoctorPageRenderReviewAction.class, this::renderReviewList);
        registerActionHandler(DoctorPageActions.UPDATE_ON_EXPAND_COLLAPSE_SINGLE_LABEL_GROUP, () ->
                view.updateView());
        registerActionHandler(DoctorPageActions.SECTION_FOCUS_ON_SCROLL, this::focusOnSection);
        registerActionHandler(DoctorPageActions.APPOINTMENT_STATUS_CLICK, this::appointmentStatusClickHandler);
        registerActionHandler(DoctorPageActions.BOOK_ANOTHER_APPOINTMENT_CLICK, this::bookAnotherAppointmentClickHandler);
        registerActionHandler(DoctorPageTabClickAction.class, this::tabSectionClick);
    }

    public DoctorCardContextProvider getDoctorCardContextProvider() {
        return doctorCardContextProvider;
    }

    private DoctorCardContextProvider createDoctorCardContextProvider() {
        // Card provider for the details layout: always portrait, with the video-ASAP flag read
        // from the current profile on each call rather than fixed at creation.
        return new DoctorCardContextProvider(contextProvider.getPage(), DoctorCardPresenter.DoctorCardTypeEnum.DOCTOR_DETAILS) {
            @Override
            public boolean isVideoAsap() {
                return ToolsForDoctor.isVideoAsapDoctor(DoctorPagePresenter.this.state.getProfile());
            }

            @Override
            public boolean isPortrait() {
                return true;
            }
        };
    }

    /**
     * Asks the model for reviews, then labels the show-more button with the count left beyond the
     * next batch, using reviewSetsNumber as it stands after the model call: 25 reviews, limit 10
     * and reviewSetsNumber 1 give 25 - 2 * 10 = 5.
     */
    private void setReviews(boolean isFirstReviewSearch) {
        model.setReviews(isFirstReviewSearch);
        view.setShowMoreReviewButtonText(
                DoctorInfo.VIEW_MORE, state.getProfile().getReviewCount()
                        - (state.getReviewSetsNumber() + 1) * SysParam.getDoctorReviewsLimit());
    }

    private void renderReviewList(DoctorPageRenderReviewAction action) {
        // The action's isShowAsNewList flag is passed through to the view unchanged.
        view.setReview(action.getReviewList(), action.isShowAsNewList());
        view.updateView();
    }

    private void tabSectionClick(DoctorPageTabClickAction action) {
        // Records the tapped section as the selected tab before scrolling to it, so the tab bar
        // and the scroll position agree.
        tabState.setTabType(action.getSectionType());
        view.scrollToSection(action.getSectionType());
    }

    /**
     * Syncs the selected tab to the section at the top of the scroll position; a section that is
     * not a tab falls back to DETAILS_SECTION, so a tab stays selected.
     */
    private void focusOnSection() {
        DoctorPageElementTypeEnum topVisibleSectionType = view.getTopVisibleSectionType();
        if (tabState.isAvailableTabSection(topVisibleSectionType)) {
            tabState.setTabType(topVisibleSectionType);
        } else {
            tabState.setTabType(DoctorPageElementTypeEnum.DETAILS_SECTION);
        }

        view.updateTabs();
    }

    private void appointmentStatusClickHandler() {
        // Uses the related appointment cached by the last updateView rather than looking it up
        // again.
        ToolsForDoctor.appointmentStatusClick(state.getRelatedAppointment(), router);
    }

    private void bookAnotherAppointmentClickHandler() {
        ToolsForDoctor.bookAnotherAppointmentClick(contextProvider.getPage(), state.getProfile());
    }

    @Override
    public void setView(DoctorPageView view) {
        this.view = view;
    }

    public void updateView() {
        // Fixed details render only when the profile differs from the one last rendered, and 0
        // means nothing has been rendered yet. Opening doctor 42 after doctor 17 re-renders them
        // and restarts the reviews. A second call for doctor 42 skips to the refreshes below.
        if (state.getCurrentProfileId() == 0
                || state.getCurrentProfileId() != state.getProfile().getProfileId()) {
            state.setCurrentProfileId(state.getProfile().getProfileId());

            view.setPageHeader(DoctorInfo.DOCTOR_DETAILS, ToolsForDoctor.getProfilePrefix(state.getProfile()));
            view.setDoctorPhoto(image -> ToolsForDoctor.setPhotoDoctor(image, state.getProfile()));
            view.setDoctorName(Doctors.getDoctorName(state.getProfile()));
            view.setDoctorSpecialties(ToolsForDoctor.getParsedDoctorSubSpecialities(state.getProfile()));
            view.setDoctorReviewRating(Doctors.calculateDoctorRating(state.getProfile()), state.getProfile().getReviewCount());

            setDoctorLanguages();
            setDoctorExperience();

            view.setUniversity(state.getProfile().getUniversity());
            view.setAboutText(state.getProfile().getAbout());
            view.setLicenseNumber(state.getProfile().getLicenseNumber());

            // Restarts the review list from its first batch for the newly shown profile.
            setReviews(true);
        }

        // Everything from here runs on every call, because cost, related appointment and filter
        // category can change while the same doctor stays open.
        view.updateTabs();
        // Cost state is refreshed before the footer and the final view update, so the
        // BOOK_ANOTHER_APPOINTMENT rule, which reads costService, answers for this profile.
        updateCostState();
        updateDoctorDetailsFooterSection();

        view.setAvailableVisitTypes(ToolsForDoctor.getAvailableDoctorVisitTypeBySelectedFilterDate(
                state.getProfile(),
                FilterDoctors.getInstance().getState().getCommonFilterState().getCategory()));

        setDoctorPrescriptionStatus();

        // Uses the same location filter as the CLINICS_SECTION rule, so the section's visibility
        // and the cards follow the same criteria.
        view.setClinicCards(state.getProfile(), getAvailableLocations(state.getProfile()));

        view.updateSectionsHeader();
        view.updateView();
    }

    public void resetViewState() {
        // Leaves currentProfileId untouched, so the cached fixed details are not re-rendered by
        // the next updateView for the same doctor.
        tabState.setTabType(DoctorPageElementTypeEnum.DETAILS_SECTION);
        view.scrollToTop();
    }

    private void updateCostState() {
        // Feeds the current profile to the reused service before reconfiguring it and recomputing
        // costs, so its answers never refer to an earlier doctor.
        costService.update(state.getProfile());
        costService.configureCurrentState();
        costService.updateCostParams();
    }

    private void setupContext() {
        // Headers and rules are suppliers evaluated later, so each reads state.getProfile() at
        // that time; the profile need not be set while the constructor runs this.
        contextProvider.putSectionHeaderHandler(DoctorPageElementTypeEnum.DETAILS_SECTION, header -> header.setText(CommonInfo.DETAILS));
        contextProvider.putSectionHeaderHandler(DoctorPageElementTypeEnum.ABOUT_SECTION, header -> header.setText(DoctorInfo.ABOUT));
        contextProvider.putSectionHeaderHandler(DoctorPageElementTypeEnum.CLINICS_SECTION, header -> header.setText(DoctorInfo.CLINIC_INFO));
        // The reviews header shows the live review count.
        contextProvider.putSectionHeaderHandler(DoctorPageElementTypeEnum.REVIEWS_SECTION, header -> header.setText(DoctorInfo.PATIENT_REVIEWS, state.getProfile().getReviewCount()));

        contextProvider.setElementRule(DoctorPageElementTypeEnum.INFO_SECTION, RuleType.VISIBLE, () -> true);
        contextProvider.setElementRule(DoctorPageElementTypeEnum.DETAILS_SECTION, RuleType.VISIBLE, () -> true);

        // About shows when any one of university, about text or license number is non-empty,
        // matching the three element rules further down.
        contextProvider.setElementRule(DoctorPageElementTypeEnum.ABOUT_SECTION, RuleType.VISIBLE, () ->
                StringUtils.isNotEmpty(state.getProfile().getUniversity())
                        || StringUtils.isNotEmpty(state.getProfile().getAbout())
                        || StringUtils.isNotEmpty(state.getProfile().getLicenseNumber()));
        contextProvider.setElementRule(DoctorPageElementTypeEnum.CLINICS_SECTION, RuleType.VISIBLE, () ->
                CollectionUtils.isNotEmpty(getAvailableLocations(state.getProfile())));
        contextProvider.setElementRule(DoctorPageElementTypeEnum.REVIEWS_SECTION, RuleType.VISIBLE, () -> state.getProfile().getReviewCount() > 0);

        contextProvider.setElementRule(DoctorPageElementTypeEnum.EXPERIENCE, RuleType.VISIBLE, () -> state.getProfile().getExperience() > 0);
        contextProvider.setElementRule(DoctorPageElementTypeEnum.LANGUAGES, RuleType.VISIBLE, () -> CollectionUtils.isNotEmpty(ToolsForDoctor.doctorLanguages(state.getProfile())));
        // Prescription info appears only in the video realm, and there only if a country is known
        // or the doctor's actual appointment involves a prescription.
        contextProvider.setElementRule(DoctorPageElementTypeEnum.PRESCRIPTION, RuleType.VISIBLE, () -> FilterDoctors.getInstance().getState().isVideoRealm()
                && (DataLocation.country() != null
                || ToolsForDoctor.isPrescriptionForCurrentAppointment(ToolsForDoctor.getActualAppointmentByProfile(state.getProfile().getProfileId()))));

        contextProvider.setElementRule(DoctorPageElementTypeEnum.UNIVERSITY, RuleType.VISIBLE, () -> StringUtils.isNotEmpty(state.getProfile().getUniversity()));
        contextProvider.setElementRule(DoctorPageElementTypeEnum.ABOUT, RuleType.VISIBLE, () -> StringUtils.isNotEmpty(state.getProfile().getAbout()));
        contextProvider.setElementRule(DoctorPageElementTypeEnum.LICENSE, RuleType.VISIBLE, () -> StringUtils.isNotEmpty(state.getProfile().getLicenseNumber()));
        // Show-more stays visible while the loaded batches have not covered all reviews: 25
        // reviews with a limit of 10 show it after 1 and 2 batches (10, 20) and hide it after 3
        // (30).
        contextProvider.setElementRule(DoctorPageElementTypeEnum.SHOW_MORE_REVIEWS, RuleType.VISIBLE, () ->
                state.getProfile().getReviewCount() > state.getReviewSetsNumber() * SysParam.getDoctorReviewsLimit());

        // Book-another needs next-visit booking to be available, a profile that is not a quick
        // request, and a doctor who is either paid or covered.
        doctorCardContextProvider.setElementRule(DoctorCardElements.BOOK_ANOTHER_APPOINTMENT, RuleType.VISIBLE, () ->
                ToolsForDoctor.isBookNextVisitAvailable(state.getProfile()) && Objects.nonNull(state.getProfile())
                        && !ToolsForDoctor.isQuickRequestProfile(state.getProfile())
                        && (costService.isPaymentDoctor() || costService.isDoctorCovered()));
        doctorCardContextProvider.setElementRule(DoctorCardElements.COUNTDOWN, RuleType.VISIBLE, () ->
                ToolsForAppointment.isCountdownVisibleByRelatedAppointment(state.getRelatedAppointment()));

        // The status section appears only while the last updateView found a related appointment.
        contextProvider.setElementRule(DoctorPageElementTypeEnum.APPOINTMENT_STATUS, RuleType.VISIBLE, () ->
                Objects.nonNull(state.getRelatedAppointment()));
    }

    /**
     * Keeps enabled clinic-visit locations where the doctor is available within the next three
     * days for the doctor filter's category; an empty result hides the clinics section.
     */
    private List<LocationDto> getAvailableLocations (ProfileDto profile) {
        Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();

        return profile.getLocations().stream()
                .filter(location -> location.getType() == LocationType.CLINIC_VISIT
                        && location.getStatus() == LocationStatus.ENABLED
                        && ToolsForDoctor.isDoctorAvailableInNextThreeDays(profile, location, category))
                .collect(Collectors.toList());
    }

    private void setDoctorLanguages() {
        // Each language is localised through the XVL formatter and the results are comma-joined,
        // so two languages become "first, second"; with no languages the text is empty.
        List<String> languages = ToolsForDoctor.doctorLanguages(state.getProfile()).stream()
                .map(XVL.formatter::format)
                .collect(Collectors.toList());

        view.setLanguage(String.join(", ", languages));
    }

    private void setDoctorExperience() {
        int experience = state.getProfile().getExperience();

        // Exactly one year uses the singular key and more than one the plural key; zero or
        // negative clears the text, and the EXPERIENCE rule also hides the element then.
        if (experience == 1) {
            view.setExperience(DoctorInfo.EXPERIENCE_1_YEAR, experience);
        } else if (experience > 1) {
            view.setExperience(DoctorInfo.EXPERIENCE, experience);
        } else {
            view.setExperience(null);
        }
    }

    private void updateDoctorDetailsFooterSection() {
        // The appointment is stored in the state first, because the status and countdown rules and
        // the status-click handler read it from there.
        state.setRelatedAppointment(ToolsForDoctor.getRelatedAppointment(state.getProfile()));

        // With no related appointment, the footer offers booking buttons instead of a status.
        if (Objects.isNull(state.getRelatedAppointment())) {
            view.setupBookButtonsGroup(state.getProfile());
            return;
        }

        setupViewByRelatedAppointment();
    }

    private void setupViewByRelatedAppointment() {
        AppointmentGetDto appointment = state.getRelatedAppointment();
        MultiparamValue status = appointment.getStatus().getPatientViewTextOnDoctorCardRegular().apply(appointment);
        // A profile blocked for video or offline ASAP shows a processing message instead of the
        // status's own dictionary entry. The same parameters go in either way: the status
        // parameter, scheduled date, scheduled time, doctor name and clinic name.
        String statusString = XVL.formatter.format(ToolsForDoctor.isBlockVideoASAP(state.getProfile()) || ToolsForDoctor.isBlockOfflineASAP(state.getProfile())
                        ? AppointmentInfo.PROCESSING_YOUR_REQUEST_VIDEO_ASAP : status.getDictionary(),
                status.getSingleParameter(),
                appointment.getScheduledTimestamp().toLocalDate(),
                appointment.getScheduledTimestamp().toLocalTime(),
                Doctors.getDoctorName(state.getProfile()),
                Doctors.getClinicName(state.getProfile(), ToolsForDoctor.getClinicFromClinicId(appointment.getLocationId(), state.getProfile())));

        String remainingTime = String.valueOf(User.getAppointmentRemainingTime(appointment));

        Resource statusIcon = appointment.getStatus().getResource(appointment);

        view.updateAppointmentStatus(statusString, remainingTime, statusIcon);
        // The appointment's profile id identifies the status section in the view.
        view.setStatusSectionIdentifier(String.valueOf(appointment.getProfileId()));
        view.setAppointmentStatusBackground(appointment.getStatus().getColor(appointment));
    }

    private void setDoctorPrescriptionStatus() {
        Countries country = DataLocation.country();
        // The region defaults to the country; where the country needs a state for prescribing, the
        // state is shown instead.
        Enum<?> region = country;
        CountryState state = DataLocation.state();
        if (ToolsForDoctor.isStateRequiredToPrescribeInCountry(country)) {
            region = state;
        }

        // this.state is needed because the local CountryState named state shadows the page state
        // field.
        if (ToolsForDoctor.isPrescriptionForCurrentSubscriber(this.state.getProfile())) {
            view.setPrescription(Icons.ICON_CAN_WRITE_PRESCRIPTION,
                    DoctorsListInfo.CAN_WRITE_PRESCRIPTION_IN, region);
        } else {
            view.setPrescription(Icons.ICON_CANNOT_WRITE_PRESCRIPTION,
                    DoctorsListInfo.CANNOT_WRITE_PRESCRIPTION_IN, region);
        }
    }
}
