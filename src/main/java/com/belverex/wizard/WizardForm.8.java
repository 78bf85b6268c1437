package com.belverex.wizard;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.notificationview.NotificationsUtils;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.SelectionButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.doctor.SectionName;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.insurance.ShowPaymentDialogState;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SupportButtons;
import com.belverex.language.Wizard;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import lombok.AllArgsConstructor;

public class WizardForm extends Page {

    public static final List<LocationType> OFFLINE_ASAP_LOCATION_TYPE_LIST = Arrays.asList(LocationType.CLINIC_VISIT,
            LocationType.HOME_VISIT);

    private final WizardState state = WizardState.getInstance();
    private final FilterDoctors filter = FilterDoctors.getInstance();

    private EditField detailsCareOf;
    private CheckField detailsClinicCheck;
    private EmailEditField detailsEmail;
    private FieldsPanel detailsFields;
    private TextField detailsFollowUpTitle;
    private CheckField detailsHomeCheck;
    private MemoField detailsNotes;
    private SelectionButtonField detailsPatientsSelectionButton;
    private PhoneEditField detailsPhone;
    private AttachmentField detailsPhotos;
    private ComboField detailsSpecialty;
    private WizardFormLanguageSection languageSection;
    private MemoField medicationsDescription;
    private SelectionGroupField<MedicationKey> medicationsField;
    private ButtonField nextButton;
    private SelectionGroupField<NotificationKey> notificationChannelsField;
    private PaymentComponentGroup paymentComponentGroup;

    private RadioField radioNoFollowUpVisit;
    private RadioField radioYesFollowUpVisit;
    private CheckField summaryAgreementCheckbox;
    private FieldsPanel summaryFields;
    private CheckField summaryOneClickAsapCheck;

    @AllArgsConstructor
    private enum NotificationKey implements SelectionGroupField.OptionKey {
        WHATSAPP(SupportButtons.CALL),
        EMAIL(ParametersSearch.EMAIL),
        SMS(CaseInfo.TEXT_MESSAGES);

        private final Language.Dictionary text;

        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }

    private boolean needToPay() {
        // Choosing a follow-up visit never requires payment here, whatever the excess or chunk
        // status.
        if (isRadioYesFollowUpVisitChecked()) {
            return false;
        }

        ChunkStatusEnum activeState = state.getActiveState();
        // When editing an appointment that is no longer PROPOSED, the chunk status stored on that
        // appointment decides payment instead of the wizard's current active state.
        ChunkStatusEnum cse = isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED
                ? state.getAppointment().getChunkStatus()
                : activeState;
        return ToolsForWizard.needToPay(isExcessApplicable(), cse);
    }

    private boolean isExcessApplicable() {
        ProfileDto profileDto = state.getProfileDto();
        Category selectedSpecialty = getSelectedSpecialty();
        if (ToolsForDoctor.isVideoAsapDoctor(profileDto)) {
            return ToolsForDoctor.isExcessForVideoAsapProfileExists(selectedSpecialty);
        }
        if (ToolsForDoctor.isOfflineAsapDoctor(profileDto)) {
            return ToolsForDoctor.isExcessForF2fAsapProfileExists(selectedSpecialty);
        }
        // For doctors that are neither video nor offline ASAP, excess applies only when the price
        // for the chosen date and time is positive.
        return state.getPriceByDateAndTime() > 0;
    }

    private void setGeneralAppointmentState() {
        GeneralAppointmentSharedContext instance = GeneralAppointmentSharedContext.getInstance();
        setLocationAndProfileForGeneralAppointmentState(instance);
        instance.setSelectedSpeciality(getSelectedSpecialty());
        instance.setSelectedPolicy(getSelectedPolicy());
        instance.setActiveState(state.getActiveState());
        // The excess flag is set for any non-zero price, while isExcessApplicable requires a
        // positive one.
        instance.setPatientHasExcess(state.getPriceByDateAndTime() != 0);
        instance.setConvertedFee(state.getConvertedFee());
        instance.setFollowUpSelected(isRadioYesFollowUpVisitChecked());
        instance.setPriceByDateAndTime(state.getPriceByDateAndTime());
        instance.setAppointment(state.getAppointment());
        instance.setSelectedInsurerPackageId(getPackageFromAppointment());
    }

    private void setLocationAndProfileForGeneralAppointmentState(GeneralAppointmentSharedContext context) {
        if (isVideoAsapDoctor()) {
            // Video ASAP takes the location suggested for the chosen specialty, and the profile is
            // resolved from that clinic.
            int suggestedMaxVideoAsapLocationId = Doctors.suggestedMaxVideoAsapLocationId(getSelectedSpecialty());
            context.setSelectedLocationId(suggestedMaxVideoAsapLocationId);
            context.setProfile(ToolsForDoctor.getDoctorFromClinicId(suggestedMaxVideoAsapLocationId));
            context.setSelectedLocationType(getSelectedLocationType());
        } else if (isOfflineAsapDoctor() && state.getPriceRangeDto() != null) {
            LocationType locationTypeForF2FRequest = getLocationTypeForF2FRequest();
            // With no resolvable visit type the context keeps whatever location, profile and type
            // it already held.
            if (locationTypeForF2FRequest == null) {
                return;
            }
            int suggestedMaxOfflineAsapLocationId = Doctors.suggestedMaxOfflineAsapLocationId(state.getPriceRangeDto(),
                    locationTypeForF2FRequest);
            context.setSelectedLocationId(suggestedMaxOfflineAsapLocationId);
            context.setProfile(ToolsForDoctor.getDoctorFromClinicId(suggestedMaxOfflineAsapLocationId));
            context.setSelectedLocationType(locationTypeForF2FRequest);
        } else {
            // Without a selected location the id falls back to 0.
            context.setSelectedLocationId(Optional.ofNullable(state.getSelectedLocation())
                    .map(LocationDto::getLocationId).orElse(0));
            context.setProfile(state.getProfileDto());
            context.setSelectedLocationType(getSelectedLocationType());
        }
    }

    private LocationType getLocationTypeForF2FRequest() {
        if (isOfflineAsapDoctor()) {
            if (ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST)) {
                if (detailsClinicCheck.isChecked() && detailsHomeCheck.isChecked()) {
                    // With both visit types checked, the type with the higher upper price bound
                    // wins; on a tie the clinic visit is used.
                    if (state.getPriceRangeDto().getHomeTo() > state.getPriceRangeDto().getClinicTo()) {
                        return LocationType.HOME_VISIT;
                    }
                    return LocationType.CLINIC_VISIT;
                }
                if (detailsHomeCheck.isChecked()) {
                    return LocationType.HOME_VISIT;
                }
                if (detailsClinicCheck.isChecked()) {
                    return LocationType.CLINIC_VISIT;
                }
            } else if (ToolsForWizard.isSingleHomeAsapAvailable()) {
                return LocationType.HOME_VISIT;
            } else if (ToolsForWizard.isSingleClinicAsapAvailable()) {
                return LocationType.CLINIC_VISIT;
            }
        }
        return null;
    }

    /**
     * Card input is validated first, then the card itself, then the appointment is submitted;
     * failed input re-enables submit.
     */
    private void validateCardInput(Status status) {
        paymentComponentGroup
                .validateCardInput(() -> paymentComponentGroup.validateCreditCard(() -> submitAppointmentAction(status)),
                        () -> setDisableSubmitButton(false));
    }

    private Countries getCountryForF2fVisitValidation() {
        // Edits check against the appointment's own country; new requests check against the
        // current data location.
        return isEditRequest()
                ? state.getAppointment().getAppointmentCountry()
                : DataLocation.country();
    }

    private static void handlePaymentMessage(Runnable runnable, String s) {
        int personId = InsuranceDetails.person().getPersonId();
        String firstNamePatientLatin = InsuranceDetails.getFirstNamePatientLatin(InsuranceDetails.person());
        // The payment popup appears when this person still needs the warning or the company
        // preference forces it; otherwise the action runs at once.
        if (ShowPaymentDialogState.needToShowPaymentWarning(personId)
                || InsuranceDetails.companyPreference(CompanyPreferenceEnum.NO_SHOW_LIMIT_FOR_PAY_UNDER_INSURER_DIALOG)) {
            ToolsForInsurance.paymentPopupHandler(runnable, s, firstNamePatientLatin);
        } else {
            runnable.run();
        }
    }

    private boolean needUseNewCard() {
        return paymentComponentGroup.needUseNewCard();
    }

    private void getAssistanceMessage() {
        // Package type 0 is used when there is no appointment yet.
        int i = state.getAppointment() == null ? 0 : state.getAppointment().getPatient().getPackageType();
        RestController.translatedString(state.getInsurerState().getMessageId(), dto -> {
            Dialog dialog = Dialog.create(dto.getText(), InsuranceDetails.person().getFirstName(),
                    InsuranceDetails.getCountryForAppointment(state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT, state.getProfileDto().getCountry()),
                    InsuranceDetails.getCurrentCompanyNameWithDistributorIfExist(), InsuranceDetails.localizeCompany(CompanyMessageEnum.ASSISTANCE_COMPANY_NAME, i), InsuranceDetails.company().getAssistancePhone())
                    .makeHTML();
            if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.CALL_ASSISTANCE_FROM_DIALOG)) {
                dialog.confirmation(InsuranceDetails.localizeCompany(CompanyMessageEnum.ASSISTANCE_CALL_COMPANY, i),
                        InsuranceDetails.companyPreference(CompanyPreferenceEnum.USE_AIR_DOCTOR_ASSISTANCE) ? () -> hyperlink("contact-center") : InsuranceDetails::callAssistance);
            }
        });
    }

    private boolean sectionValidTime() {
        // Profiles with id -1 or -2 need no selected time and skip all checks below.
        if (state.getProfileDto().getProfileId() == -1 || state.getProfileDto().getProfileId() == -2) {
            return true;
        }

        // A missing time blocks new requests and edits of REQUESTED or PROPOSED appointments;
        // edits in other statuses may go on without one.
        if (state.getSelectedTime() == null && (!isEditRequest() || state.getAppointment().getStatus() == Status.REQUESTED
                || state.getAppointment().getStatus() == Status.PROPOSED)) {
            Dialog.create(Wizard.MISSING_DATA_APPOINTMENT_TIME).then(() -> {
                // The same-day, next-day and day-after sections do not jump to the time picker
                // after the dialog.
                if (state.getSection() != SectionName.TODAY && state.getSection() != SectionName.TOMORROW && state.getSection() != SectionName.DAYAFTER) {
                    hyperlinkToTime();
                }
            });
            return false;
        }
        if (state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT && InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists()) {
            DataLocation.showNeedLocationForVideoPopup(this);
            return false;
        }
        return true;
    }

    private boolean sectionValidDetails() {

        // A follow-up answer is required only when follow-up is offered and its title is fully
        // visible.
        if (state.getIsFollowUpAvailable() && detailsFollowUpTitle.getAlpha() == 1 && !radioNoFollowUpVisit.isChecked()
                && !radioYesFollowUpVisit.isChecked()) {
            detailsFields.scrollTo(radioNoFollowUpVisit);
            return false;
        }

        if (!InsuranceDetails.validatePerson(InsuranceDetails.person())) {
            // An incomplete person opens the patient editor, which retries the next-button flow
            // when it finishes.
            AccountManagementController.addPatientViewBuilder(this).person(InsuranceDetails.person()).incomingAction(() -> nextButtonClick()).show();
            return false;
        }

        if (!detailsFields.validate()) {
            detailsFields.showError();
            moveToInvalidDetailsSection();
            return false;
        }
        return true;
    }

    public void moveToInvalidDetailsSection() {
        if (state.getSection() != SectionName.APPOINTMENT) {
            hyperlink(SectionName.APPOINTMENT);
            // The delay gives the section change time to complete before focus moves to the first
            // invalid field.
            XVL.device.schedule(500, detailsFields::focusOnInvalid);
        } else {
            detailsFields.focusOnInvalid();
        }
    }

    private boolean validRetroactiveAppointment() {
        return sectionValidDetails() && validDateRetroactiveAppointment();
    }

    private boolean validDateRetroactiveAppointment() {
        if (InsuranceDetails.policy() == null) {
            return true;
        }
        InsurancePolicyDto dto = InsuranceDetails.policy();
        int toEpochDay = getSelectedLocalDate().toEpochDay();
        // Both policy bounds are inclusive; with a start day of 19000 and an end day of 19010, a
        // visit on day 19010 passes.
        if (dto.getStartDate().toEpochDay() <= toEpochDay
                && toEpochDay <= dto.getEndDate().toEpochDay()) {
            return true;
        }
        // Yes restarts confirmation with CS_OFFER; No only closes the dialog. This method returns
        // false either way.
        Dialog.create(CaseInfo.CHOSEN_DATE_OUTSIDE)
                .confirmation(CommonInfo.YES, () -> doAppointmentConfirmation(Status.CS_OFFER))
                .auxButton(CommonInfo.NO, null);
        return false;
    }

    private boolean isPolicyValid() {
        InsurancePolicyDto selectedPolicy = getSelectedPolicy();
        // With no selected policy or with third-party validation, coverage dates are not checked
        // here.
        if (selectedPolicy == null || InsuranceDetails.companyPreference(CompanyPreferenceEnum.EXISTS_THIRD_PARTY_VALIDATION)) {
            return true;
        }
        int toEpochDay = getSelectedLocalDate().toEpochDay();
        // An uncovered date blocks only while the active state is SHOW_BLOCK and the cases module
        // does not waive the check.
        if (!isSkipCheck()
                && (selectedPolicy.getStartDate().toEpochDay() > toEpochDay
                        || toEpochDay > selectedPolicy.getEndDate().toEpochDay())
                && state.getActiveState() == ChunkStatusEnum.SHOW_BLOCK) {
            Dialog.create(Wizard.BLOCKING_NOT_COVERED_ON_THAT_DATE).resource(Pictures.ELEMENT_WIZARD_ALERT);
            return false;
        }
        return true;
    }

    private boolean isSkipCheck() {
        // The cases module waives the date check when no case is selected or the case is a
        // retroactive appointment.
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES && (CasesState.getInstance().getSelectedCase() == null
                || CasesState.getInstance().getSelectedCase().getSubType() == CaseSubType.RETROACTIVE_APPOINTMENT);
    }

    private void doAppointmentConfirmation(Status status) {
        // Submit is disabled and the confirmation flag reset before validation;
        // submitAppointmentAction later derives the button state from that flag.
        setDisableSubmitButton(true);
        state.setConfirmationDone(false);
        if (sectionValidTime() && sectionValidDetails()) {
            if (!isPolicyValid()) {
                Dialog.create(Wizard.BLOCKING_NOT_COVERED_ON_THAT_DATE).resource(Pictures.ELEMENT_WIZARD_ALERT);
            } else if (isPaymentSectionVisible()) {
                // A wallet payment goes straight to the payment component and skips card
                // validation.
                if (paymentComponentGroup.paymentWalletSelected()) {
                    paymentComponentGroup.onPaymentButtonClick().run();
                } else {
                    validateCreditCard(status);
                }
            } else {
                submitAppointmentAction(status);
            }
        }
    }

    public void submitAppointmentAction(Status status) {
        XVL.device.analyticsFirebaseEvent("PENULTIMATE_WIZARD_SCREEN_CLICK");
        // Request statistics are sent only for new appointments with a selected policy; every path
        // makes the same server call.
        if (getSelectedPolicy() != null && !isEditRequest()) {
            appointmentServerCall(status);
            filter.getFilterUtils().sendRequestStatistics();
            setDisableSubmitButton(state.isConfirmationDone());
            return;
        }
        appointmentServerCall(status);
        setDisableSubmitButton(state.isConfirmationDone());
    }

    private void appointmentServerCall(Status status) {
        // Set before the server call, so the caller leaves the submit button disabled afterwards
        // and a second click cannot resend.
        state.setConfirmationDone(true);
        sendAnalytics();
        // Notification preferences are saved on every submit, for both new and edited
        // appointments.
        setUserPreferredNotificationMethods();
        if (!isEditRequest()) {
            doCreateAppointmentServerCall(status);
        } else {
            editAppointmentServerCall();
        }
    }

    private void setUserPreferredNotificationMethods() {
        if (NotificationsUtils.isMultiNotificationsOptionAvailable()) {
            List<NotificationKey> selectedValues = notificationChannelsField.getSelectedValues();
            // The three flags follow the order WhatsApp, SMS, email; the completion callback does
            // nothing.
            NotificationsUtils.saveNotificationPreferences(NotificationsUtils.createSelectedNotificationChannelsList(
                            selectedValues.contains(NotificationKey.WHATSAPP),
                            selectedValues.contains(NotificationKey.SMS),
                            selectedValues.contains(NotificationKey.EMAIL)), () -> {
            });
        }
    }

    private void validateCreditCard(Status status) {
        // The general appointment context is filled before any card check, on both the new-card
        // and saved-card paths.
        setGeneralAppointmentState();
        if (needUseNewCard()) {
            validateCardInput(status);
        } else {
            paymentComponentGroup.validateCreditCard(() -> submitAppointmentAction(status));
        }
    }

    @Override
    public boolean shouldSkipBack() {
        if (isSkipBack()) {
            // Returning true skips this back step; the scheduled backClick performs the navigation
            // 100 ms later.
            XVL.device.schedule(100, this::backClick);
            return true;
        }
        return false;
    }

    @Override
    public void open() {
        state.setShouldRedraw(true);
        state.setShouldRemindFinishYourWizard(true);
        clearCacheWhenUserWasChangedOnHome();
        state.setStartedAsPrivate(!InsuranceDetails.insured());
        // Submit stays disabled until the agreement box is checked.
        setDisableSubmitButton(!summaryAgreementCheckbox.isChecked());
        state.setHomeAddressSearched(false);
        setupNotificationsGroup();
        state.setFirstUpdate(true);
        state.setNeedToLoadAsapPrice(true);
        state.setInterpreterLanguageSelected(false);
        nextButton.setDisabled(false);

        detailsFields.scrollToTop();
        summaryFields.scrollToTop();
        // Specialty is reset on every open, even when other fields are kept.
        detailsSpecialty.setValue(0);

        // Fields are cleared only when requested; the flag is reset at the end, so the next open
        // keeps entries.
        if (state.isShouldClearFields()) {
            if (User.isCustomerSupport()) {
                // Only customer support users have the phone cleared.
                detailsPhone.setValue(null);
            }
            medicationsDescription.setValue(null);
            medicationsField.reset();
            clearPromoCodeSection();
            paymentComponentGroup.clearFields();
            state.setAppointment(null);
            detailsPatientsSelectionButton.setValue(null);
            languageSection.clear();
            detailsCareOf.setValue(null);
            state.setProposedPhoneCountryCode(null);
            state.setSelectedCustomDoctorsLocalDateSecondVisit(null);
            state.setNextVisitAvailable(false);
            radioYesFollowUpVisit.checked(false);
            radioNoFollowUpVisit.checked(false);
            clearHomeFields();
            detailsEmail.setValue(null);
            detailsNotes.setValue(null);
            detailsPhotos.setupDto(null);
            // Defaults after clearing are one-click ASAP on, agreement off, clinic visit on and
            // home visit off.
            summaryOneClickAsapCheck.checked(true);
            summaryAgreementCheckbox.checked(false);
            detailsFields.clearErrors();
            summaryFields.clearErrors();
            detailsClinicCheck.checked(true);
            detailsHomeCheck.checked(false);
            languageSection.setUncheckedInterpreter();
            state.setCoverageAdded(false);
        }
        resetClinicsHoursDisplay();
        MixpanelEvents.isSendEvent = true;
        state.setShouldClearFields(false);
    }
}
