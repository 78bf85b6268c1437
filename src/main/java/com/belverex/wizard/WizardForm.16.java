package com.belverex.wizard;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.CaseDto;
import com.belverex.api.OverriddenPolicyRulesDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MedicationsStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.CommissionUtils;
import com.belverex.wizard.disclaimers.DisclaimerErrorHandler;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WizardForm extends Page {
    private static final int PORTRAIT_GROUP_WIDTH = 100;
    private static final int LANDSCAPE_GROUP_WIDTH = 50;
    private static final int VERTICAL_INDENT = 6;

    private static final String HOME_URL = "home";

    private WizardFormLanguageSection languageSection;
    private SelectionGroupField<MedicationKey> medicationsField;

    private PaymentComponentGroup paymentComponentGroup;
    private RadioField radioYesFollowUpVisit;
    private CheckField summaryOneClickAsapCheck;
    private ButtonField summarySubmit;
    private final List<ClinicElement>[] timeClinics = new List[3];
    private final MoreLocationLabel[] moreLocationLabels = new MoreLocationLabel[3];
    private final WizardState state = WizardState.getInstance();
    private final FilterDoctors filter = FilterDoctors.getInstance();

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

    public boolean isRadioYesFollowUpVisitChecked() {
        // The radio counts as chosen only while it is fully shown (alpha exactly 1), so a hidden
        // or fading radio that stays checked is ignored.
        return radioYesFollowUpVisit.getAlpha() == 1 && radioYesFollowUpVisit.isChecked();
    }

    private boolean isShowAppointmentWillBeAddedToThisCaseDialog() {
        if (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES) {
            CaseDto selectedCaseId = CasesState.getInstance().getSelectedCase();

            // The dialog is offered only to customer support, for an open case with no appointment
            // hooks that is neither retroactive nor a financial issue. The case must also have
            // started no more than 120 getEffective units before now.
            return User.isCustomerSupport() && selectedCaseId != null && selectedCaseId.getStatus() != CaseStatus.CLOSED
                    && selectedCaseId.getStatus() != CaseStatus.MERGE
                    && selectedCaseId.getStatus() != CaseStatus.HANDOVER_TO_ASSISTANCE
                    && CollectionUtils.isEmpty(selectedCaseId.getAppointmentHookDtos())
                    && !CasesUtils.isSelectedRetroactiveCase()
                    && selectedCaseId.getType() != CaseType.FINANCIAL_ISSUES
                    && XVL.device.getCurrentTime().getEffective() - selectedCaseId.getStartTimestamp().getEffective() <= 120;
        }
        return false;
    }

    private void saveAppointment(AppointmentPostDto appointmentPostDto, boolean isEdit, final Status status) {
        // When the dialog is shown, nothing is saved until the user picks a button. Both buttons
        // set the case id before saving.
        if (isShowAppointmentWillBeAddedToThisCaseDialog()) {
            final CaseDto cases = CasesState.getInstance().getSelectedCase();
            Dialog.create(XVL.formatter.format(CaseInfo.APPOINTMENT_WILL_BE_ADDED_TO_THIS_CURRENT_CASE, cases.getCaseId()))
                    .confirmation(CaseInfo.OK_SAME_CASE, () -> {
                        appointmentPostDto.setCaseId(cases.getCaseId());
                        createRestForSaveAppointment(appointmentPostDto, isEdit, status);
                    })
                    .auxButton(CaseInfo.NO_DIFFERENT_CASE, () -> RestController.createCase(
                            CasesUtils.buildMedicalCase(UserDetails.subscriberId(), appointmentPostDto.getPatientId()),
                            createdCase -> {
                                appointmentPostDto.setCaseId(createdCase.getId());
                                createRestForSaveAppointment(appointmentPostDto, isEdit, status);
                            }));
        } else {
            createRestForSaveAppointment(appointmentPostDto, isEdit, status);
        }
    }

    private void createRestForSaveAppointment(AppointmentPostDto appointmentPostDto, boolean isEdit, Status status) {
        boolean isProfileDoctorSelected;
        boolean isRetroactiveCase = CasesUtils.isSelectedRetroactiveCase();
        // A retroactive case always takes the selected case id, replacing any id set by the dialog
        // path.
        if (isRetroactiveCase) {
            appointmentPostDto.setCaseId(CasesState.getInstance().getSelectedCaseId());
        }

        FilterDoctorsState filterState = filter.getState();

        appointmentPostDto.setLanguages(new ArrayList<>(filterState.getLanguageFilterState().getSelectedSet()));

        appointmentPostDto.setPatientCountry(User.isCustomerSupport() ?
                UserDetails.getActualCountry() :
                DataLocation.deviceCountry());
        // This is true only when a real profile is chosen (id not -1) and the visit is not a video
        // visit. Only in the false case is the patient's state sent.
        isProfileDoctorSelected = this.state.getProfileDto().getProfileId() != -1
                && (this.state.getSelectedLocation() == null
                || this.state.getSelectedLocation().getType() != LocationType.VIDEO_VISIT);

        if (!isProfileDoctorSelected) {
            appointmentPostDto.setState(User.isCustomerSupport() ?
                    UserDetails.getActualState() :
                    DataLocation.deviceState());
        }
        appointmentPostDto.setSuggestedCountry(DataLocation.country());

        // Prescription takes priority over language. With no languages selected and no
        // prescription filter, the preference is null.
        appointmentPostDto.setRequestPreference(filterState.getCommonFilterState().isOnlyCanPrescribeDoctors() ?
                RequestPreferencesEnum.PRESCRIPTION : filterState.getLanguageFilterState().getSelectedSet().isEmpty() ?
                null : RequestPreferencesEnum.LANGUAGE);

        Gender gender;
        // Two or more genders become BOTH, exactly one becomes that gender, and none leaves the
        // preference null.
        if (CollectionUtils.isNotEmpty(filterState.getGenderFilterState().getSelectedSet()) &&
                filterState.getGenderFilterState().getSelectedSet().size() > 1) {
            gender = Gender.BOTH;
        } else {
            gender = filterState.getGenderFilterState().getSelectedSet().size() == 1 ?
                    new ArrayList<>(filterState.getGenderFilterState().getSelectedSet()).get(0) : null;
        }
        appointmentPostDto.setPreferredGender(gender);
        // The preferred date is today shifted by the selected day's offset, so an offset of 2
        // gives the day after tomorrow.
        appointmentPostDto.setPreferredData(XVL.device.getCurrentDate(filterState.getWorkingDateFilterState()
                .getSelectedDay().getDayOffset()));

        if (this.state.getProfileDto().getProfileId() == -2) {
            appointmentPostDto.setSpeciality(filterState.getCommonFilterState().getCategory());
        }

        // A new request for profile id -2 in GENERAL goes straight to the offline ASAP flow and
        // never reaches saveAppointment. Editing always uses the normal save.
        if (!isEdit && this.state.getProfileDto().getProfileId() == -2
                && appointmentPostDto.getSpeciality() == Category.GENERAL) {
            createAutoOfflineAsapRequest(appointmentPostDto);
            return;
        }

        // This runs only after a successful save. Edits show an update dialog and go home; new
        // appointments go on to one-click ASAP or the disclaimer.
        AppointmentCallback callback = new AppointmentCallback(this, () -> {
            if (isEdit) {
                Dialog.create(this.state.getAppointment().getStatus() == Status.REQUESTED ||
                        this.state.getAppointment().getStatus() == Status.PROPOSED ?
                        Wizard.REQUEST_DETAILS_UPDATED :
                        Wizard.APPOINTMENT_DETAILS_UPDATED).then(() -> hyperlink(HOME_URL));
            } else {
                // If one-click is checked but neither branch matches, no disclaimer is shown here.
                if (summaryOneClickAsapCheck.getAlpha() > 0 && summaryOneClickAsapCheck.isChecked()) {
                    if (this.state.isShowVideoOneClick() && this.state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT) {
                        createAutoVideoAsapRequest(status);
                    } else if (this.state.isShowOfflineOneClick() && this.state.getSelectedLocation().getType() != LocationType.VIDEO_VISIT) {
                        appointmentPostDto.setCreationDelaySeconds(SysParam.getOneClickDelay());
                        appointmentPostDto.setLocationType(this.state.getSelectedLocation().getType());
                        appointmentPostDto.setAppointmentOrigin(getSelectedOriginType());
                        appointmentPostDto.setSuggestedCountry(DataLocation.country());

                        createAutoOfflineAsapRequest(appointmentPostDto);
                    }
                } else {
                    presentPostWizardDisclaimer(status);
                }
            }
            this.state.setShouldClearFields(true);
            ToolsForWizard.showDifferentCaseRelatedDialog(appointmentPostDto.getAppointmentId());
            if (isRetroactiveCase) {
                // The list is wrapped in an ArrayList because createRetroactiveAppointment removes
                // from it, and a list from Arrays.asList has a fixed size and would throw on
                // remove. The statuses are applied in order, scheduled and then took place.
                createRetroactiveAppointment(new ArrayList<>(Arrays.asList(
                        Status.APPOINTMENT_SCHEDULED, Status.VISIT_TOOK_PLACE)));
            }
        }) {
            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                if (error == com.belverex.language.Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                    Dialog.create(error);
                } else {
                    super.error(error, message, details);
                }
                // Any save error re-enables submit so the user can retry.
                WizardForm.this.setDisableSubmitButton(false);
            }
        };

        if (isRetroactiveCase) {
            RestController.saveAppointment(appointmentPostDto, false, false, callback);
        } else {
            RestController.saveAppointment(appointmentPostDto, callback);
        }
    }

    /**
     * With no selected location the origin is BOTH. A clinic visit gives CLINIC, and every other
     * type gives HOME.
     */
    private AppointmentOriginEnum getSelectedOriginType() {
        if (state.getSelectedLocation() == null) {
            return AppointmentOriginEnum.BOTH_OFFLINE_GROUP;
        }
        return state.getSelectedLocation().getType() == LocationType.CLINIC_VISIT
                ? AppointmentOriginEnum.CLINIC_OFFLINE_GROUP
                : AppointmentOriginEnum.HOME_OFFLINE_GROUP;
    }

    private void setDisableSubmitButton(boolean isDisabled) {
        // Edit requests never have their buttons disabled.
        paymentComponentGroup.getPayWalletButton().setDisabled(isDisabled && !isEditRequest());
        summarySubmit.setDisabled(isDisabled && !isEditRequest());
    }

    private void createAutoOfflineAsapRequest(final AppointmentPostDto appointmentPostDto) {
        // This replaces the patient country set earlier with DataLocation.country().
        appointmentPostDto.setPatientCountry(DataLocation.country());
        if (isOfflineAsapDoctor()) {
            appointmentPostDto.setLocationType(getSelectedLocationTypes());
        }

        appointmentPostDto.setLanguages(new ArrayList<>(FilterDoctors.getInstance().getState()
                .getLanguageFilterState().getSelectedSet()));
        ToolsForWizard.setAppointmentLocationData(appointmentPostDto);

        RestController.suggestOfflineAppointment(appointmentPostDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto data) {
                // A null token still leads on to the disclaimer, but local storage and user
                // details are left unchanged.
                if (data != null) {
                    ToolsForWizard.clearLocalStorageForOfflineAsap();
                    User.setDetails(data);
                }
                presentPostWizardDisclaimer(Status.REQUESTED);
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                // For a chunk error the user is sent to the contact center after confirming. For
                // an unlisted error the message is shown and the page goes home.
                if (error == com.belverex.language.Error.FORBIDDEN_DUE_TO_CHUNKS) {
                    Dialog.create(error)
                            .confirmation(() -> WizardForm.this.hyperlink("contact-center"));
                } else if (error == com.belverex.language.Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                    Dialog.create(error);
                } else {
                    Dialog.create(message);
                    WizardForm.this.hyperlink(HOME_URL);
                }
            }
        });
    }

    /**
     * This builds a fresh DTO from status instead of reusing the one already saved.
     */
    private void createAutoVideoAsapRequest(Status status) {
        AppointmentPostDto appointmentPostDto = createAppointmentPostDto(status);
        appointmentPostDto.setLanguages(ToolsForWizard.getPreselectedLanguages());
        setupAppointmentTime(appointmentPostDto);

        appointmentPostDto.setRequestPreference(
                InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY) ||
                        ToolsForDoctor.isPrescriptionForCurrentSubscriber(state.getProfileDto()) ?
                        RequestPreferencesEnum.PRESCRIPTION : RequestPreferencesEnum.LANGUAGE);

        appointmentPostDto.setPatientCountry(UserDetails.getUsersCountry());
        appointmentPostDto.setAppointmentOrigin(AppointmentOriginEnum.VIDEO_GROUP_ONE_CLICK);
        appointmentPostDto.setSuggestedCountry(
                DataLocation.country() != null ? DataLocation.country() : DataLocation.deviceCountry());
        appointmentPostDto.setCreationDelaySeconds(SysParam.getOneClickDelay());

        RestController.suggestAppointment(appointmentPostDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto tokenStatusDto) {
                User.setDetails(tokenStatusDto);
                languageSection.clear();
                presentPostWizardDisclaimer(status);
            }

            // The disclaimer appears whether the request succeeds or fails, so the flow always
            // moves on.
            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> details) {
                presentPostWizardDisclaimer(status);
            }
        });
    }

    /**
     * Picks the appointment with the highest id, or null when the user has none.
     */
    private AppointmentGetDto getLastAppointment() {
        return UserDetails.appointments().stream()
                .max(Comparator.comparingInt(AppointmentDto::getAppointmentId))
                .orElse(null);
    }

    /**
     * This chains saves one status at a time, and each save starts only after the previous one
     * succeeds. For example [SCHEDULED, TOOK_PLACE] gives two saves and then one UpdateCSAction.
     * The passed list is consumed.
     */
    private void createRetroactiveAppointment(List<Status> statusList) {
        if (statusList.isEmpty()) {
            new UpdateCSAction().post();
            return;
        }
        // The last appointment is read again on every step, so each save carries the latest
        // revision id.
        AppointmentDto lastAppointmentResponse = getLastAppointment();
        // With no appointments the chain stops silently and UpdateCSAction is not posted.
        if (lastAppointmentResponse == null) {
            return;
        }
        AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
        appointmentPostDto.setAppointmentId(lastAppointmentResponse.getAppointmentId());
        appointmentPostDto.setAppointmentRevisionId(lastAppointmentResponse.getAppointmentRevisionId());
        Status status = statusList.remove(0);
        appointmentPostDto.setStatus(status);
        RestController.saveAppointment(appointmentPostDto, false, false, new AppointmentCallback(this, () -> createRetroactiveAppointment(statusList)));
    }

    public void clearLanguageSection() {
        languageSection.clear();
    }

    /**
     * Needs a selected location, since its type is read without a null check. Exactly one of the
     * three allow flags ends up true.
     */
    public OverriddenPolicyRulesDto prepareDtoForRAOverride() {
        OverriddenPolicyRulesDto override = new OverriddenPolicyRulesDto();
        override.setPatientId(InsuranceDetails.person().getPersonId());
        override.setFollowUp(isFollowUpPaymentMethod());

        Countries selectedCountry = InsuranceDetails.getCountryForAppointment(
                state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT,
                state.getProfileDto().getCountry());
        override.setCountry(selectedCountry);
        override.setAllowUseClinicVisit(state.getSelectedLocation().getType() == LocationType.CLINIC_VISIT);
        override.setAllowUseHomeVisit(state.getSelectedLocation().getType() == LocationType.HOME_VISIT);
        override.setAllowUseVideoVisit(state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT);
        override.setVisitsNumber(1);
        final Category specialtyCode = getSelectedSpecialty();
        override.setSpecialty(specialtyCode);
        // The matching price-limit row is used as is, with no null check.
        PriceLimitDto row = CommissionUtils.getPriceLimitFilterInstance().getSingleFilteredRow(
                selectedCountry, state.getSelectedLocation().getType(), specialtyCode,
                InsuranceDetails.getCurrentPackageId(), InsuranceDetails.company().getPriceLimits());
        override.setPriceLimit(row.getPriceLimit());
        override.setPriceLimitCurrency(row.getPriceLimitCurrency());

        return override;
    }

    /**
     * && binds tighter than ||, so a retroactive case alone is enough. Otherwise every other
     * condition must hold, including a fee above zero.
     */
    private boolean isSkipCreditCardBackup() {
        return CasesUtils.isSelectedRetroactiveCase() ||
                isRadioYesFollowUpVisitChecked() &&
                        InsuranceDetails.companyPreference(CompanyPreferenceEnum.SKIP_REQUIRED_CREDIT_CARD) &&
                        state.getActiveState() == ChunkStatusEnum.COVERED && state.getCustomerFee() > 0.0;
    }

    /**
     * A package id of 0 counts as unset. The order is the patient's package, then the main
     * policy's, then the current package.
     */
    private int getPackageFromAppointment() {
        if (state.getAppointment() != null) {
            int patientPackageId = state.getAppointment().getPatient().getPackageType();
            int policyPackageId = InsuranceDetails.findMainPolicy(
                    state.getAppointment().getPatient().getPolicyId()).getPackageType();
            if (patientPackageId != 0) {
                return patientPackageId;
            } else if (policyPackageId != 0) {
                return policyPackageId;
            }
        }
        return InsuranceDetails.getCurrentPackageId();
    }

    public void createRetroactiveAppointment() {
        if (!validRetroactiveAppointment()) {
            return;
        }
        submitAppointmentAction(Status.CS_OFFER);
    }

    private String getProfileIdForUrl() {
        return String.valueOf(state.getProfileDto().getProfileId());
    }

    private boolean nextVisitAvailableAndDateSelected() {
        return state.isNextVisitAvailable() && state.getSelectedCustomDoctorsLocalDateSecondVisit() != null;
    }

    private void updateUnavailableSlots(List<LocalDateTime> response) {
        // The screen is redrawn only when some slots are unavailable. The loaded flag and the
        // analytics event happen in both cases.
        if (!response.isEmpty()) {
            state.setUnavailableAppointmentSlots(new HashSet<>(response));
            XVL.screen.update();
        } else {
            state.setUnavailableAppointmentSlots(Collections.emptySet());
        }
        state.setUnavailableSlotsLoaded(true);
        sendLoadAnalytic();
    }

    private void resetClinicsHoursDisplay() {
        // Each of the three clinic lists must be non-null here, or the stream throws.
        Arrays.stream(timeClinics).flatMap(Collection::stream).forEach(ClinicElement::resetButtonsToDisplay);
        state.setNeedToLoadUnavailableSlots(true);
        state.setUnavailableSlotsLoaded(false);
        state.setUnavailableAppointmentSlots(Collections.emptySet());
    }

    private int horizontalGroupPadding() {
        // In portrait the padding is 3 minus the scroll width, capped at -1. A scroll width of 15
        // gives -12, and a width of 0 gives -1. Landscape always uses 88.
        return isPortrait() ? Math.min(-1, 3 - XVL.screen.getScrollWidth()) : 88;
    }

    private void redrawTimeClinics(int idx) {
        int capturedIndent = getInitialOffset(idx);
        List<ClinicElement> clinicElements = timeClinics[idx];
        MoreLocationLabel moreLocationLabel = moreLocationLabels[idx];
        for (int i = 0; i < clinicElements.size(); i++) {
            // The more-locations label is drawn just above the clinic at its index, and its height
            // pushes later clinics down. If that index is not below the list size, the label is
            // never drawn.
            if (moreLocationLabel.getClinicIndex() == i) {
                capturedIndent += moreLocationLabel.draw(capturedIndent);
            }
            final ClinicElement clinic = timeClinics[idx].get(i);
            clinic.draw(capturedIndent);
            // Each clinic adds its height plus a 6 gap. With a start of 10 and heights 40 and 50,
            // the clinics sit at 10 and 56, and the final total is 112.
            capturedIndent += clinic.getHeight() + WizardForm.VERTICAL_INDENT;
        }
        setTimeScrollAreaSize(idx, capturedIndent);
        adjustHorizontalClinicsPadding(idx);
    }

    private boolean isPolicyNotValidByDate(LocalDate appointmentDate) {
        // The date blocks the flow only when it is outside the policy and the chunk state is
        // SHOW_BLOCK. An uncovered date in other states passes.
        if (isDateOutsidePolicyDateRange(appointmentDate)
                && state.getActiveState() == ChunkStatusEnum.SHOW_BLOCK) {
            InsuranceDetails.validateNotActivePolicy(this);
            return true;
        }
        return false;
    }

    private boolean isDateOutsidePolicyDateRange(LocalDate appointmentDate) {
        // The bounds are inclusive, so the start or end date itself counts as inside. Uninsured
        // users and companies with third-party validation always get false.
        return InsuranceDetails.insured()
                && !InsuranceDetails.companyPreference(CompanyPreferenceEnum.EXISTS_THIRD_PARTY_VALIDATION)
                && (InsuranceDetails.policy().getStartDate().isAfter(appointmentDate)
                || InsuranceDetails.policy().getEndDate().isBefore(appointmentDate));
    }

    private MedicationsStatusEnum getMedicationsInUseStatus() {
        // Only video doctors ask about medications. For others the status is always unknown.
        if (isVideoDoctor()) {
            if (medicationsField.isSelected(MedicationKey.YES)) {
                return MedicationsStatusEnum.MEDICATIONS_TAKEN;
            }
            return MedicationsStatusEnum.NO_MEDICATIONS_TAKEN;
        }
        return MedicationsStatusEnum.STATUS_UNKNOWN;
    }

    private void drawGroupInTheMiddle(Group group, int top, int bottom) {
        if (isPortrait()) {
            // Same portrait indent as horizontalGroupPadding, applied on both sides.
            int indent = Math.min(-1, 3 - XVL.screen.getScrollWidth());
            group.setFrame(0, indent, 0, top, PORTRAIT_GROUP_WIDTH, -indent, 0, bottom);
        } else {
            group.setFrame(LANDSCAPE_GROUP_WIDTH, -300, 0, top, LANDSCAPE_GROUP_WIDTH, 300, 0, bottom);
        }
    }

    private DisclaimerErrorHandler getDisclaimerErrorHandler() {
        return (errorCode, errorDetails, errorParams) -> {
            // The page navigates away before the error is shown.
            hyperlink(getSectionNameToHyperlink());
            final LocalDate appointmentDate = getAppointmentTimestamp().toLocalDate();
            // A chunk error on a date outside the policy runs policy validation instead of showing
            // a plain dialog.
            if (errorCode == com.belverex.language.Error.FORBIDDEN_DUE_TO_CHUNKS
                    && isDateOutsidePolicyDateRange(appointmentDate)) {
                InsuranceDetails.validateNotActivePolicy(this);
            } else {
                Dialog.create(errorDetails);
            }
        };
    }
}
