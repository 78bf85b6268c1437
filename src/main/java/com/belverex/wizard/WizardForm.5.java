package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.managementview.logic.FlowTypeEnum;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.LocationDto;
import com.belverex.api.OfflineAsapRequestParamDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.UserDetails;
import com.belverex.details.ReviewAndApproveForWizard;
import com.belverex.details.datetimegroup.DateTimeControllerForWizard;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.insurance.addpatientview.AddPatientDetailsState;
import com.belverex.insurance.patientlistview.PatientListState;
import com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum;
import com.belverex.insurance.policylistview.PolicyListState;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.language.Support;
import com.belverex.language.Wizard;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.wizard.actions.DisableConfirmRequestButtonAction;
import com.belverex.wizard.actions.DisableDeviceTestButtonAction;
import com.belverex.wizard.actions.WizardActions;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Doctor appointment page (wizard).
 */
public class WizardForm extends Page {

    /**
     * Sections by tab.
     */
    private final Group[] sections = new Group[TabNumberEnum.values().length];
    private Group doctorInfoPanel;
    private DoctorInfoWrapper doctorInfoCard;
    private final WizardState state = WizardState.getInstance();
    private FieldsPanel detailsFields;
    private PaymentComponentGroup paymentComponentGroup;
    private ReviewAndApproveForWizard firstPageCS;
    // Page 1. Appointment time controller
    private DateTimeControllerForWizard dateTimeController;
    // Page 2. Appointment details
    private EditField detailsCareOf;
    private TextField detailsCoverageText;
    private ButtonField detailsEditCoverageButton;
    private Button detailsCoverageDisclaimerButton;
    private CheckField detailsHomeCheck;
    private CheckField detailsClinicCheck;
    private PhoneEditField detailsPhone;

    // Summary
    private FieldsPanel summaryFields;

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
        doctorInfoPanel = new Group().setParent(this);
        WidthLimitedGroup group = new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN).setParent(doctorInfoPanel);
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
        firstPageCS = new ReviewAndApproveForWizard(dateTimeController,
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
     * Ordinals index the sections array, which is sized from this enum, so the order must match
     * createScreenTabs.
     */
    private enum TabNumberEnum {
        TAB_TODAY, TAB_TOMORROW, TAB_DAYAFTER, TAB_APPOINTMENT, TAB_SUMMARY
    }

    public enum PageNumberEnum {
        APPOINTMENT_TIME, PATIENT_DETAILS, PAYMENT_DETAILS, SUMMARY,
    }
}
