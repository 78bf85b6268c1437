package com.belverex.wizard;
import com.belverex.accounts.notificationview.NotificationsUtils;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.StatusImages;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.promocodeview.logic.PromoCodeUtils;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.ReviewAndApproveForWizard;
import com.belverex.doctor.SectionName;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SupportButtons;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class WizardForm extends Page {

    private final WizardState state = WizardState.getInstance();
    private FieldsPanel detailsFields;

    private SelectionGroupField<NotificationKey> notificationChannelsField;

    private PhoneEditField detailsPhone;
    private TextField detailsSmsRestartDisclaimerText;

    private CheckField detailsClinicCheck;
    private CheckField detailsHomeCheck;
    private AttachmentField detailsPhotos;

    private PaymentComponentGroup paymentComponentGroup;

    private WizardFormLanguageSection languageSection;

    private DeviceTest devicesTest;

    private ReviewAndApproveForWizard firstPageCS;
    private RadioField radioNoFollowUpVisit;

    private void nextButtonClick() {
        // Set on every click before any branch runs, including the branches that return early.
        MixpanelEvents.isSendEvent = true;

        // Applies when customer support edits an existing profile (id other than -1) on a
        // non-local policy and the appointment is not yet scheduled. The check does not stop this
        // method. The switch below runs whatever the outcome, and the callback only moves to the
        // time section.
        if (User.isCustomerSupport() && !InsuranceDetails.isLocalPolicy() && state.getProfileDto().getProfileId() != -1
                && isEditRequest() && !(state.getAppointment().getStatus() == Status.APPOINTMENT_SCHEDULED)) {
            firstPageCS.validateTime(() -> hyperlinkToTime());
        }

        switch (state.getSection()) {
            case TODAY:
            case TOMORROW:
            case DAYAFTER:
                if (User.isCustomerSupport()) {
                    // Copies the customer-support first-page choices into the state first, because
                    // every check below reads them from the state.
                    state.setProfileDto(firstPageCS.getProfileVisit());
                    state.setSelectedLocation(firstPageCS.getLocationVisit());
                    state.setSelectedTime(getAppointmentTimestamp().toLocalTime());
                    state.setChangedAppointmentFeeNet(firstPageCS.getDoctorFeeVisit());
                    state.setChangedAppointmentFeeGross(firstPageCS.getFeeVisit());

                    // Blocks the click only when the doctor is outside available hours and the
                    // case has an active group for this location type.
                    if (ToolsForDoctor.isOutsideAvailableHours(state.getProfileDto(), state.getSelectedLocation(), getSelectedTimestamp(), getSelectedSpecialty())
                            && ToolsForAppointment.isCaseHasActiveGroupForWizard(getSelectedLocationType())) {
                        Dialog.create(AppointmentInfoV1.UNAVAILABLE_DOCTOR_WARNING);
                        return;
                    }
                }

                if (!sectionValidTime()) {
                    return;
                }

                // A home visit outside the validation country is refused outright, unless the case
                // is retroactive. A clinic visit in another country only warns and can continue.
                if (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.HOME_VISIT &&
                        state.getProfileDto().getCountry() != getCountryForF2fVisitValidation() && !CasesUtils.isSelectedRetroactiveCase()) {
                    Dialog.create(Wizard.CAN_NOT_PROVIDE_IN_THIS_COUNTRY, getLongPrefix(state.getProfileDto().getPrefix()),
                            state.getProfileDto().getCountry());
                    return;
                }

                // Runs once updateActiveState has refreshed the active state.
                Consumer<CommonInsurerStateResponseDto> nextClickAfterTestConsumer = insurer -> {
                    if (state.getActiveState() != null) {
                        MixpanelSuperProperty.PAYMENT_STATUS.set(MixpanelAnalytics.Utils.formatValue(state.getActiveState().name()));
                    }
                    // Recomputes the price with the off-hours excess before the follow-up check,
                    // because that check reads getPriceByDateAndTime.
                    setExcessBySelectedPrice(isOffHours());
                    boolean followUpAvailable = ToolsForAppointment.isFollowUpAvailable(LocalDateTime.of(getSelectedLocalDate(), state.getSelectedTime()), state.getPriceByDateAndTime());
                    // The click advances only when the policy is valid and one of these holds: a
                    // retroactive case, an available follow-up, or an acceptable active state.
                    // Otherwise nothing further happens here.
                    if ((CasesUtils.isSelectedRetroactiveCase() || followUpAvailable || validByActiveState(state.getActiveState())) && isPolicyValid()) {
                        // Holds the subscriber id that last saw the controlled-substances dialog,
                        // or 0. For example, with a stored 0 and subscriber 42, the dialog shows
                        // and 42 is stored, so the next click skips it. Subscriber 57 would see it
                        // again.
                        int userSeeControlledSubstances = XVL.config.integer("user_see_controlled_substances");

                        Runnable onSuccess = () -> {
                            if (state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT) {
                                // The prescription warning takes precedence and records nothing,
                                // so the controlled-substances dialog can still appear on a later
                                // click.
                                if (!ToolsForDoctor.isPrescriptionForCurrentSubscriber(state.getProfileDto())) {
                                    Dialog.create(Wizard.PRESCRIPTION_WARNING)
                                            .resource(StatusImages.PREHOME_ALERT)
                                            .confirmation(CommonInfo.OK, () -> hyperlink(SectionName.APPOINTMENT));
                                } else if (userSeeControlledSubstances == 0 || userSeeControlledSubstances != UserDetails.subscriberId()) {
                                    Dialog.create(Wizard.CONTROLLED_SUBSTANCES_PRESCRIPTION)
                                            .resource(StatusImages.PREHOME_ALERT)
                                            .confirmation(CommonInfo.PROCEED, () -> hyperlink(SectionName.APPOINTMENT));
                                    XVL.config.set("user_see_controlled_substances", UserDetails.subscriberId());
                                } else {
                                    hyperlink(SectionName.APPOINTMENT);
                                }
                            } else {
                                hyperlink(SectionName.APPOINTMENT);
                            }
                        };
                        List<AppointmentType> asapTypes = state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT
                                ? ToolsForAppointment.VIDEO_ASAP_TYPES
                                : ToolsForAppointment.OFFLINE_ASAP_TYPES;

                        // Customer support only, and never on edit: the extended-ASAP popup
                        // applies when the first-page location kind (video or not) matches the
                        // ASAP set in use. Continue runs onSuccess directly, so the insurer and
                        // payment messages below are skipped. Cancel does nothing.
                        if (User.isCustomerSupport()
                                && ToolsForAppointment.isCaseHasActiveGroupForWizard(state.getSelectedLocation().getType())
                                && ToolsForAppointment.isActiveGroupWasExtended(asapTypes)
                                && firstPageCS.getLocationVisit() != null
                                && (firstPageCS.getLocationVisit().getType() == LocationType.VIDEO_VISIT && asapTypes.contains(AppointmentType.VIDEO_VISIT)
                                || firstPageCS.getLocationVisit().getType() != LocationType.VIDEO_VISIT && !asapTypes.contains(AppointmentType.VIDEO_VISIT))
                                && !isEditRequest()) {
                            CustomizablePopup.createHtml(Wizard.ASAP_ALREADY_EXTENDED)
                                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, onSuccess), true)
                                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                                    }), true).show();
                            return;
                        }
                        // The insurer message is shown before switching to private use. Confirming
                        // it switches and then proceeds. With no translated text, the switch
                        // happens without a dialog.
                        if (InsuranceDetails.insured() && state.getActiveState() == ChunkStatusEnum.PAY && !followUpAvailable) {
                            RestController.translatedString(state.getInsurerState().getMessageId(), t -> {
                                Runnable runnable = () -> {
                                    ToolsForInsurance.switchToPrivateUse();
                                    onSuccess.run();
                                };
                                if (t != null) {
                                    Dialog.create(t.getText())
                                            .confirmation(runnable);
                                } else {
                                    runnable.run();
                                }
                            });
                        } else if ((state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                                || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER) && !followUpAvailable) {
                            // When this company preference is set, no payment message is shown at
                            // this step.
                            if (!InsuranceDetails.companyPreference(CompanyPreferenceEnum.SHOW_WARNING_BY_CATEGORY_CLICK)) {
                                RestController.translatedString(state.getInsurerState().getMessageId(), t -> {
                                    int showPaymentMessage = XVL.config.integer("SHOW_PAYMENT_MESSAGE");
                                    // Under PREPAYMENT, any non-empty text is shown. Under
                                    // PAY_UNDER_INSURER, a SHOW_PAYMENT_MESSAGE value equal to the
                                    // current policy id suppresses it.
                                    if (StringUtils.isNotEmpty(t.getText()) && (state.getActiveState() != ChunkStatusEnum.PAY_UNDER_INSURER || showPaymentMessage != InsuranceDetails.policy().getPolicyId())) {
                                        handlePaymentMessage(onSuccess, t.getText());
                                    } else {
                                        onSuccess.run();
                                    }
                                });
                            } else {
                                onSuccess.run();
                            }
                        } else if (sectionValidTime()) {
                            onSuccess.run();
                        }
                    }
                };

                if (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.CLINIC_VISIT && state.getProfileDto().getCountry() != getCountryForF2fVisitValidation()) {
                    Dialog.create(Wizard.LOCATED_IN_ANOTHER_COUNTRY, getLongPrefix(state.getProfileDto().getPrefix()),
                                    state.getProfileDto().getCountry())
                            .confirmation(CommonInfo.OK, () -> {
                                // Follow-up status is marked as not loaded before the refresh, so
                                // the consumer sees a fresh value.
                                state.setFollowUpStatusLoaded(false);
                                updateActiveState(nextClickAfterTestConsumer, false);
                            });
                } else {
                    state.setFollowUpStatusLoaded(false);
                    updateActiveState(nextClickAfterTestConsumer, false);
                }
                break;
            case APPOINTMENT:

                // A new ASAP request needs a known country, from the device location or from the
                // ASAP_LOCATION_COUNTRY config.
                if (!isEditRequest() && (isOfflineAsapDoctor() || isVideoAsapDoctor()) && DataLocation.country() == null
                        && StringUtils.isEmpty(XVL.config.string("ASAP_LOCATION_COUNTRY"))) {
                    final CustomizablePopup popup = CustomizablePopup.create(Wizard.ASAP_IS_UNAVAILABLE_IN_CURRENT_LOCATION);
                    popup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> Popup.dismiss(popup)))
                            .addCloseButton(true)
                            .show();
                    return;
                }

                // Camera and microphone permission is asked of non-forced-token, non-support users
                // for video visits or new profiles (id -1), never on edit. After a second denial
                // nothing happens.
                if (!User.isTokenForced() && !User.isCustomerSupport() && (isVideoLocation()
                        || state.getProfileDto().getProfileId() == -1) && !isEditRequest()) {
                    XVL.conference.permissionsGranted(permissionsGranted -> {
                        MixpanelEvents.permission(permissionsGranted, MixpanelSuperProperty.CAMERA, MixpanelSuperProperty.MICROPHONE);
                        if (permissionsGranted) {
                            patientDetailsNextClickHandler();
                        } else {
                            ToolsForAppointment.showVideoAndMicPermissionsPopup(this,
                                    () -> XVL.conference.permissionsGranted(newPermissionsGranted -> {
                                        if (newPermissionsGranted) {
                                            patientDetailsNextClickHandler();
                                        }
                                    }));
                        }
                    });
                } else if (shouldTestDevice()) {
                    // A device that already passed the audio and video check skips the test.
                    if (DeviceTest.isVideoAndAudioCheck()) {
                        patientDetailsNextClickHandler();
                        return;
                    }
                    // The first test and the repeat tests are reported as separate analytics
                    // events.
                    if (state.isFirstTest()) {
                        XVL.device.analyticsFirebaseEvent("WIZARD_FIRST_DEVICE_TEST_CLICK");
                        state.setFirstTest(false);
                    } else {
                        XVL.device.analyticsFirebaseEvent("WIZARD_TEST_AGAIN_CLICK");
                    }
                    devicesTest.run();
                } else {
                    patientDetailsNextClickHandler();
                }
                break;
            // Any other section goes straight to the summary.
            default:
                hyperlink(SectionName.SUMMARY);
                break;
        }
    }

    /**
     * excess is the off-hours flag and selects the off-hours price.
     */
    private void setExcessBySelectedPrice(boolean excess) {
        state.setPriceByDateAndTime(ToolsForDoctor.getPriceByDateAndTime(state.getSelectedLocation(),
                getSelectedLocalDate(), excess, getSelectedSpecialty()));
    }

    /**
     * Details are validated before the active state is refreshed. Routing to the summary happens
     * only inside the refresh callback.
     */
    private void patientDetailsNextClickHandler() {
        if (sectionValidDetails()) {
            XVL.device.analyticsFirebaseEvent("next_click_wizard_ok");
            updateActiveState(insurer -> {
                setGeneralAppointmentState();

                paymentComponentGroup.setDefaultPaymentMethod();

                if (state.getActiveState() != null) {
                    MixpanelSuperProperty.PAYMENT_STATUS.set(MixpanelAnalytics.Utils.formatValue(state.getActiveState().name()));
                }
                // Language data is reported only for a new profile (id -1).
                boolean isFirstTime = state.getProfileDto() != null && state.getProfileDto().getProfileId() == -1;
                // The first person in UserDetails.people() is read only when an insured person
                // exists, so that list must not be empty then.
                MixpanelEvents.wizardDetailsCompleted(MixpanelAnalytics.Utils.getSourcePage(state.getUrl()), ToolsForDoctor.getSpeciality(InsuranceDetails.person()),
                        MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), state.getSelectedLocation(), state.getAppointment(), getSelectedLocationTypes()),
                        InsuranceDetails.person() != null && UserDetails.people().get(0).getPersonId() == InsuranceDetails.person().getPersonId(),
                        detailsPhotos.getPhotos().size(),
                        MixpanelAnalytics.Utils.getFormType(state.getProfileDto(), state.getSelectedLocation(), state.getAppointment(), getSelectedLocationTypes()), state.getProposedPhoneCountryCode(),
                        detailsPhone.getSelectedCountry().code(), isFirstTime ? ToolsForWizard.getPreselectedLanguages() : null,
                        isFirstTime ? languageSection.getSpokenLanguages() : null,
                        Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(state.getProfileDto(), getSelectedSpecialty())));
                // On edit, the insurance of the appointment decides. Otherwise the current
                // insurance decides.
                if (state.getActiveState() == ChunkStatusEnum.PAY
                        && ((isEditRequest() && InsuranceDetails.insured(state.getAppointment())) || !isEditRequest() && InsuranceDetails.insured())) {
                    RestController.translatedString(state.getInsurerState().getMessageId(), t -> handlePaymentMessage(() -> {
                        ToolsForInsurance.switchToPrivateUse();
                        // Details are validated again after the switch to private use before the
                        // summary opens.
                        if (sectionValidDetails()) {
                            hyperlink(SectionName.SUMMARY);
                        }
                    }, t.getText()));
                } else if (!validByActiveState(state.getActiveState())) {
                } else if ((state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                        || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER) && !isEditRequest()) {
                    RestController.translatedString(state.getInsurerState().getMessageId(), t -> {
                        if (t == null || StringUtils.isEmpty(t.getText())) {
                            hyperlink(SectionName.SUMMARY);
                        } else {
                            // On confirmation the state is refreshed again and the "no follow-up"
                            // option is checked.
                            handlePaymentMessage(() -> {
                                updateActiveState(insurerCe -> hyperlink(SectionName.SUMMARY), false);
                                radioNoFollowUpVisit.checked(true);
                            }, t.getText());
                        }
                    });
                } else {
                    hyperlink(SectionName.SUMMARY);
                }
            });
        } else {
            XVL.device.analyticsFirebaseEvent("next_click_wizard_error");
        }
    }

    /**
     * Only TURNED_ON counts as selected. Any other preference leaves the option unchecked.
     */
    private void setupNotificationsGroup() {
        notificationChannelsField.setSelectedOption(NotificationKey.WHATSAPP, UserDetails.getWhatsAppNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
        notificationChannelsField.setSelectedOption(NotificationKey.EMAIL, UserDetails.getEmailNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
        notificationChannelsField.setSelectedOption(NotificationKey.SMS, UserDetails.getSmsNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
    }

    /**
     * The SMS disclaimer is always hidden here. The channel group shows only when several channels
     * are available.
     */
    private void setupNotificationCheckboxesVisibility() {
        detailsSmsRestartDisclaimerText.setAlpha(false);
        notificationChannelsField.setAlpha(NotificationsUtils.isMultiNotificationsOptionAvailable());
    }

    /**
     * SMS has no disabled rule here. Its visibility is handled in updateSmsOption.
     */
    public void setElementsDisabled() {
        notificationChannelsField.getOption(NotificationKey.WHATSAPP).setDisabled(UserDetails.getWhatsAppNotificationPreference() == ContactMethodPreferenceEnum.DISABLED);
        notificationChannelsField.getOption(NotificationKey.EMAIL).setDisabled(UserDetails.getEmailNotificationPreference() == ContactMethodPreferenceEnum.DISABLED);
    }

    /**
     * SMS is offered only for US and Canadian phone numbers. The panel update applies the
     * visibility change.
     */
    private void updateSmsOption() {
        Countries selectedCountry = detailsPhone.getSelectedCountry();
        notificationChannelsField.setOptionVisible(NotificationKey.SMS,
                selectedCountry == Countries.US || selectedCountry == Countries.CA);

        detailsFields.update();
    }

    /**
     * The device test runs only for forced-token, non-support users on platforms other than
     * Android and iOS, and only for video.
     */
    private boolean shouldTestDevice() {
        return User.isTokenForced() && XVL.device.platform() != BaseDevice.Platform.ANDROID
                && XVL.device.platform() != BaseDevice.Platform.IOS && !User.isCustomerSupport()
                && (isVideoAsapDoctor() || (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT));
    }

    /**
     * Returns null when both clinic and home apply or when no single type can be told.
     */
    private LocationType getSelectedLocationTypes() {
        if (isVideoAsapDoctor()) {
            return LocationType.VIDEO_VISIT;
        }
        if (!isOfflineAsapDoctor()) {
            if (state.getSelectedLocation() != null) {
                return state.getSelectedLocation().getType();
            }
            return null;
        }

        Set<LocationType> selectedFilters = FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet();
        // When both checkboxes are visible, they decide. Clinic wins over home, and a filter
        // naming exactly one type is the fallback.
        if (detailsClinicCheck.getAlpha() == 1 && detailsHomeCheck.getAlpha() == 1) {
            if (detailsClinicCheck.isChecked() && detailsHomeCheck.isChecked()) {
                return null;
            }
            if (detailsClinicCheck.isChecked() || (CollectionUtils.isNotEmpty(selectedFilters) && selectedFilters.size() == 1 && selectedFilters.contains(LocationType.CLINIC_VISIT))) {
                return LocationType.CLINIC_VISIT;
            }
            if (detailsHomeCheck.isChecked() || (CollectionUtils.isNotEmpty(selectedFilters) && selectedFilters.size() == 1 && selectedFilters.contains(LocationType.HOME_VISIT))) {
                return LocationType.HOME_VISIT;
            }
            return null;
        }
        // On edit, the type comes from the appointment's origin. Anything that is neither
        // both-ASAP nor clinic-ASAP counts as home.
        if (isEditRequest() && isOfflineAsapDoctor()) {
            AppointmentOriginEnum appointmentOrigin = state.getAppointment().getAppointmentOrigin();
            if (AppointmentOriginEnum.isBothAsapTotal(appointmentOrigin)) {
                return null;
            } else if (AppointmentOriginEnum.isClinicAsapTotal(appointmentOrigin)) {
                return LocationType.CLINIC_VISIT;
            } else {
                return LocationType.HOME_VISIT;
            }
        }
        // A one-element array, because the lambda below cannot assign a local variable.
        final LocationType[] selectedLocationType = {null};
        FilterDoctors.getInstance().getFilteredProfiles()
                .stream()
                .map(ProfileDto::getLocations)
                .flatMap(Collection::stream)
                .filter(dto -> selectedFilters.contains(dto.getType()) && dto.getStatus() == LocationStatus.ENABLED)
                .collect(Collectors.groupingBy(LocationDto::getType))
                .entrySet().stream()
                .filter(clinicAndHomeLocations -> {
                    // A type is picked only with at least two enabled locations in the selected
                    // filters and a "from" price for that type.
                    if (clinicAndHomeLocations.getValue().size() < 2) {
                        return false;
                    }
                    if (state.getPriceRangeDto() != null) {
                        final ProfilePriceRangeDto priceRange = state.getPriceRangeDto();
                        if (clinicAndHomeLocations.getKey() == LocationType.CLINIC_VISIT) {
                            return priceRange.getClinicFrom() != null;
                        }
                        if (clinicAndHomeLocations.getKey() == LocationType.HOME_VISIT) {
                            return priceRange.getHomeFrom() != null;
                        }
                    }
                    // Without a price range no type qualifies, so the method returns null.
                    return false;
                })
                .findFirst()
                .ifPresent(clinicAndHomeLocations -> selectedLocationType[0] = clinicAndHomeLocations.getKey());
        return selectedLocationType[0];
    }

    /**
     * On edit, payment shows only for PROPOSED appointments. It is never shown when the "yes"
     * follow-up option is checked.
     */
    private boolean isPaymentSectionVisible() {
        final boolean isPaymentMethodRequired = User.isCustomerSupport() || isSkipCreditCardBackup();
        return !isRadioYesFollowUpVisitChecked()
                && ToolsForWizard.isPaymentTabVisible(state.getProfileDto(), state.getActiveState(), isPaymentMethodRequired,
                PromoCodeUtils.isUnlimitedFullDiscount(state.getPromoCodeDto()), isExcessApplicable())
                && !(isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED);
    }

    private enum NotificationKey implements SelectionGroupField.OptionKey {
        WHATSAPP(SupportButtons.CALL),
        EMAIL(ParametersSearch.EMAIL),
        SMS(CaseInfo.TEXT_MESSAGES);

        private final Language.Dictionary text;

        NotificationKey(Language.Dictionary text) {
            this.text = text;
        }

        /**
         * Formatted on every call, so the label follows the current language.
         */
        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }
}
