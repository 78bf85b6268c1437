package com.belverex.wizard;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.FinishYourWizardEmailDetailsDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctor.SectionName;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.wizard.actions.DisableConfirmRequestButtonAction;
import com.belverex.wizard.actions.DisableDeviceTestButtonAction;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class WizardForm extends Page {
    
    public static final List<LocationType> OFFLINE_ASAP_LOCATION_TYPE_LIST = Arrays.asList(
            LocationType.CLINIC_VISIT,
            LocationType.HOME_VISIT);


    private Button detailsCoverageDisclaimerButton;
    private GroupField detailsCoverageGroup;
    private GroupField detailsCoverageSeparationLine;

    private TextField detailsCoverageText;
    private TextField detailsCoverageTitle;

    private ButtonField detailsEditCoverageButton;
    private FieldGroup detailsHomeAddressCoordinatesGroup;

    private TextField detailsHomeAddressCostDisclaimer;
    private ComboField detailsSpecialty;
    private DoctorInfoWrapper doctorInfoCard;
    private FieldGroup homeDetailsGroup;

    private PaymentComponentGroup paymentComponentGroup;
    private RadioField radioYesFollowUpVisit;

    private CheckField summaryOneClickAsapCheck;
    private Button summaryTestButton;
    private TextField summaryTestConnection;
    private Group summaryTestGroup;
    private Label summaryTestLabel;
    private Image testResultsImage;

    private Label testedConnectionLabel;
    /**
     * Indexed by day tab, 0 to 2, matching the first three TabNumberEnum ordinals.
     */
    private final List<ClinicElement>[] timeClinics = new List[3];

    private final Group[] calendarInfoGroup = new Group[3];

    private final WizardState state = WizardState.getInstance();
    private final FilterDoctors filter = FilterDoctors.getInstance();
    
    /**
     * Ordinals are compared with getSelectedDate(), so the order of the constants matters.
     */
    private enum TabNumberEnum {
        TAB_TODAY,
        TAB_TOMORROW,
        TAB_DAYAFTER,
        TAB_APPOINTMENT,
        TAB_SUMMARY;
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
                        ((PersonDto) UserDetails.people().get(0)).getPersonId() == InsuranceDetails.person().getPersonId(),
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
}
