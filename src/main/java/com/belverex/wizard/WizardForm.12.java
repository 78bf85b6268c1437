package com.belverex.wizard;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.SelectionButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctor.SectionName;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationType;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.Wizard;
import com.belverex.patient.ToolsForPatient;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.disclaimers.AbstractWizardDisclaimerGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class WizardForm extends Page {

    public static final List<LocationType> OFFLINE_ASAP_LOCATION_TYPE_LIST = Arrays.asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT);
    /**
     * The date popup's dismiss action reads the first two entries.
     */
    private final Radio[] timeRadios = new Radio[3];
    private final WizardState state = WizardState.getInstance();
    private final FilterDoctors filter = FilterDoctors.getInstance();
    private CheckField summaryOneClickAsapCheck;
    private CheckField summaryAgreementCheckbox;
    private FieldsPanel detailsFields;
    private DoubleEditField detailsAddressLatitude;
    private DoubleEditField detailsAddressLongitude;
    private EditField detailsHomeAddressNotes;
    private EditField detailsHomeAddressFloor;
    private EditField detailsAddressApartment;
    private SelectionButtonField detailsPatientsSelectionButton;
    private CheckField detailsHomeCheck;
    private CheckField detailsClinicCheck;
    private TextField detailsFollowUpTitle;
    private TextField detailsFollowUpVisit;
    private ComboField detailsSpecialty;
    private RadioField radioNoFollowUpVisit;
    private RadioField radioYesFollowUpVisit;
    private SelectionButtonField detailsHomeAddressSearchButton;
    private WizardFormLanguageSection languageSection;
    private boolean chooseDatePopupShowed = false;
    private TextField detailsSharedInfoDisclaimer;
    private AbstractWizardDisclaimerGroup wizardDisclaimersMiddleGroup;
    private AbstractWizardDisclaimerGroup summaryChargeDisclaimerGroup;
    private FieldsPanel summaryFields;
    private TextField detailsVisitTypesTitle;
    private GroupField offlineAsapSeparationLine;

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
        String sett = XVL.config.string("ASAP_LOCATION_TYPE");
        boolean isClinicAsapSelected = !DoctorsListState.getInstance().isDoctorListInitialized() && StringUtils.isNotEmpty(sett) && Integer.parseInt(sett) == 1 && isOfflineAsapDoctor();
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

    public enum PageNumberEnum {
        APPOINTMENT_TIME, PATIENT_DETAILS, PAYMENT_DETAILS, SUMMARY
    }
}
