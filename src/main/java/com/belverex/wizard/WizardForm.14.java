package com.belverex.wizard;

import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.common.ChargeAmountField;
import com.belverex.csm.promocodeview.logic.PromoCodeUtils;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForCurrency;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.patient.ToolsForPatient;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;

public class WizardForm extends Page {

    private static final int NUMBER_OF_VISIT_TIME_RADIOS = 3;

    private final WizardState state = WizardState.getInstance();

    // Booking appointment details page
    private FieldWithPrecedingSeparator<AsapDiscountDisclaimerField> asapDiscountDisclaimerField;

    // Payment
    private PaymentComponentGroup paymentComponentGroup;
    // Summary appointment details
    private ChargeAmountField summaryAppointmentCostField;
    private ChargeAmountField summaryOfflineAsapCostClinic;
    private ChargeAmountField summaryOfflineAsapCostHome;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryPromoCodeAmountField;
    private FieldWithPrecedingSeparator<FieldGroup> summaryPromoCodeGroup;
    private FieldWithPrecedingSeparator<ChargeAmountField> summaryTotalChargeField;
    private ButtonField summarySubmit;
    private RadioField radioYesFollowUpVisit;
    private CheckField detailsClinicCheck;
    private CheckField detailsHomeCheck;

    private final Radio[] timeRadios = new Radio[NUMBER_OF_VISIT_TIME_RADIOS];
    private final Label[] timeRadioLabels = new Label[NUMBER_OF_VISIT_TIME_RADIOS];

    private void updateThreeDaysButtons() {
        for (int i = 0; i < NUMBER_OF_VISIT_TIME_RADIOS; i++) {

            // The offset depends only on the profile, so each of the three labels gets the same
            // offset with its own index.
            int daysOffset = ToolsForDoctor.getDoctorDayOffset(state.getProfileDto());
            String buttonText = extractDateLabel(i, daysOffset);

            timeRadioLabels[i].setText(buttonText);
            timeRadios[i].setAccessibility(buttonText);
        }
    }

    private boolean isExcess(InsurancePolicyDto policy) {
        // Excess applies only with a policy, a COVERED state and excess applicable.
        return Objects.nonNull(policy) && state.getActiveState() == ChunkStatusEnum.COVERED && isExcessApplicable();
    }

    private void showPaymentMethodDisclaimer(boolean didChangeAppointmentType, InsurancePolicyDto policy) {
        ProfilePriceRangeDto priceRange = state.getPriceRangeDto();
        // Every cost line is hidden first, so only the lines that apply below are turned back on.
        summaryOfflineAsapCostHome.setAlpha(false);
        summaryOfflineAsapCostClinic.setAlpha(false);
        summaryAppointmentCostField.setAlpha(!isOfflineAsapDoctor() && needToPay());

        if (isOfflineAsapDoctor() && Objects.nonNull(priceRange)) {
            summaryOfflineAsapCostClinic.setName(ToolsForInsurance.isPaymentStatus(state.getActiveState())
                    ? XVL.formatter.format(Wizard.OFFLINE_ASAP_AT_CLINIC)
                    : XVL.formatter.format(Wizard.OFFLINE_ASAP_WITH_EXCESS_SUMMARY, Wizard.OFFLINE_ASAP_AT_CLINIC));
            summaryOfflineAsapCostHome.setName(ToolsForInsurance.isPaymentStatus(state.getActiveState())
                    ? XVL.formatter.format(Wizard.OFFLINE_ASAP_AT_HOME)
                    : XVL.formatter.format(Wizard.OFFLINE_ASAP_WITH_EXCESS_SUMMARY, Wizard.OFFLINE_ASAP_AT_HOME));

            Category category = getSelectedSpecialty();
            summaryOfflineAsapCostClinic.setFeeMainCurrency(ToolsForWizard.getAsapOfflinePriceRange(LocationType.CLINIC_VISIT, category));
            summaryOfflineAsapCostHome.setFeeMainCurrency(ToolsForWizard.getAsapOfflinePriceRange(LocationType.HOME_VISIT, category));
            String asapLocationType = XVL.config.string("ASAP_LOCATION_TYPE");
            AppointmentOriginEnum appointmentOrigin = isEditRequest() ? state.getAppointment().getAppointmentOrigin() : null;
            // The clinic ASAP cost is shown in three cases. It shows for a new request where only
            // clinic ASAP exists. It shows for a new request where both types are offered, or the
            // list is not loaded and ASAP_LOCATION_TYPE is 1, and the clinic check is visible and
            // ticked. It shows for an edit of a both/clinic ASAP total with a non-zero clinic
            // upper price. A non-numeric config value makes parseInt throw.
            summaryOfflineAsapCostClinic
                    .setAlpha(
                            needToPay()
                                    && ((ToolsForWizard.isSingleClinicAsapAvailable() && !isEditRequest())
                                    || ((ToolsForWizard.isVisitTypeAvailable(Arrays.asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT))
                                    || (!DoctorsListState.getInstance().isDoctorListInitialized()
                                    && StringUtils.isNotEmpty(asapLocationType)
                                    && Integer.parseInt(asapLocationType) == 1))
                                    && detailsClinicCheck.getAlpha() == 1F
                                    && detailsClinicCheck.isChecked() && !isEditRequest())
                                    || (isEditRequest()
                                    && AppointmentOriginEnum.isBothAndClinicAsapTotal(appointmentOrigin)
                                    && priceRange.getClinicTo() != 0)));

            // This mirrors the clinic rule, except that for edits either the home lower or upper
            // price being non-zero is enough.
            summaryOfflineAsapCostHome.setAlpha(
                    needToPay()
                            && ((ToolsForWizard.isSingleHomeAsapAvailable() && !isEditRequest())
                            || ((ToolsForWizard.isVisitTypeAvailable(Arrays.asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT))
                            || (!DoctorsListState.getInstance().isDoctorListInitialized()
                            && StringUtils.isNotEmpty(asapLocationType)
                            && Integer.parseInt(asapLocationType) == 1)) && detailsHomeCheck.getAlpha() == 1F
                            && detailsHomeCheck.isChecked() && !isEditRequest())
                            || (isEditRequest() && AppointmentOriginEnum.isBothAndHomeAsapTotal(appointmentOrigin)
                            && (priceRange.getHomeTo() != 0 || priceRange.getHomeFrom() != 0))));

            // On the offline ASAP path only the promo name is shown, not amounts, so this can run
            // before the fee text without reading a stale fee.
            setupPromoCodeFeeDisclaimers();
            if (isVideoAsapDoctor()) {
                setVirtualDoctorFeeText();
            } else {
                setFeeCurrencyText(didChangeAppointmentType, policy);
            }

            // The offline ASAP path returns here, so the excess name and the fee text below never
            // apply to it.
            return;
        }

        if (isExcess(policy)) {
            summaryAppointmentCostField.setName(InsuranceDetails.getCompanyExcessWord(
                    InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId()), getPackageFromAppointment()));
        } else {
            summaryAppointmentCostField.setName(Wizard.APPOINTMENT_COST);
        }
        if (isVideoAsapDoctor()) {
            setVirtualDoctorFeeText();
        } else {
            setFeeCurrencyText(didChangeAppointmentType, policy);
        }
        // Must run after the fee text is set, because the discount math reads the last displayed
        // fee that setPaymentFeeText stores.
        setupPromoCodeFeeDisclaimers();
    }

    private boolean isPromoCodeApplied() {
        return Objects.nonNull(state.getPromoCodeDto());
    }

    private void setupPromoCodeFeeDisclaimers() {
        setupPromoCodeFieldsVisibility();
        setupFieldsByPromoCode();
    }

    private void setupPromoCodeFieldsVisibility() {
        boolean isAsapSelected = isVideoAsapDoctor() || isOfflineAsapDoctor();
        // A negative profile id while editing marks a preview from the doctors list, which hides
        // promo amounts like an ASAP preview does.
        boolean isDoctorsListPreview = isEditRequest() && state.getProfileDto().getProfileId() < 0;
        boolean isPreview = isAsapSelected || isDoctorsListPreview;

        summaryPromoCodeAmountField.setVisible(isPromoCodeApplied() && !isPreview);
        summaryTotalChargeField.setVisible(isPromoCodeApplied() && !isPreview);
        // A promo code can be added or removed on a new booking, or on an edit only while the
        // appointment is still PROPOSED.
        boolean canRemovePromoCode = !isEditRequest() || state.getAppointment().getStatus() == Status.PROPOSED;
        summaryPromoCodeGroup.setVisible(canApplyPromoCode() && !isPromoCodeApplied() && canRemovePromoCode);
        asapDiscountDisclaimerField.setVisible(isPromoCodeApplied() && isPreview);
        summaryPromoCodeAmountField.field.setRemoveButtonVisible(canRemovePromoCode);
        asapDiscountDisclaimerField.field.setRemoveButtonVisible(canRemovePromoCode);
    }

    private boolean canApplyPromoCode() {
        // Promo codes apply to uninsured users, or to insured users who still pay, under the
        // insurer or by prepayment.
        return !InsuranceDetails.insured()
                || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER
                || state.getActiveState() == ChunkStatusEnum.PREPAYMENT;
    }

    private void setupFieldsByPromoCode() {
        // Cleared before the early return so a flag from an earlier promo code does not survive
        // its removal.
        state.setShowPromoCodeDisclaimer(false);
        if (!isPromoCodeApplied()) {
            return;
        }
        summaryPromoCodeAmountField.field.setName(state.getPromoCodeDto().getName());
        if (!isVideoAsapDoctor()
                && !isOfflineAsapDoctor()) {
            setupDiscountFields(state.getProfileDto().getCurrency(),
                    total -> summaryPromoCodeAmountField.field.setFeeMainCurrency(total),
                    total -> summaryTotalChargeField.field.setFeeMainCurrency(total));

            // The user-currency amounts are filled only when they differ from the profile
            // currency. Otherwise they are cleared so old values do not linger.
            if (!User.getCurrency().equals(state.getProfileDto().getCurrency())) {
                setupDiscountFields(User.getCurrency(),
                        total -> summaryPromoCodeAmountField.field.setFeeAdditionalCurrency(total),
                        total -> summaryTotalChargeField.field.setFeeAdditionalCurrency(total));
            } else {
                summaryPromoCodeAmountField.field.setFeeAdditionalCurrency(null);
                summaryTotalChargeField.field.setFeeAdditionalCurrency(null);
            }
        } else {
            // ASAP bookings show only the promo name, because no fixed fee exists to discount.
            asapDiscountDisclaimerField.field.discountName.setText("{0}:", state.getPromoCodeDto().getName());
        }
    }

    private void setupDiscountFields(Currency currency, Consumer<String> setterForDiscount,
                                     Consumer<String> setterForTotalCharge) {
        double totalDiscount = PromoCodeUtils.calculatePromoCodeDiscount(state.getLastDisplayedFee(),
                state.getPromoCodeDto(), state.getProfileDto().getCurrency(), currency);
        double leftToPay = CurrencyProvider.convertAmount(state.getLastDisplayedFee(), state.getProfileDto().getCurrency(), currency);
        // The disclaimer flag is set when the discount covers the whole amount. With two
        // currencies, the second call overwrites the first.
        state.setShowPromoCodeDisclaimer(totalDiscount >= leftToPay);

        setDiscountField(currency, totalDiscount, leftToPay, total -> setterForDiscount.accept(total));

        setDiscountField(currency, totalDiscount, leftToPay,
                total -> setterForTotalCharge.accept(total), false);
    }

    private void setDiscountField(Currency currency, double totalDiscount, double leftToPay,
                                  Consumer<String> setter) {
        setDiscountField(currency, totalDiscount, leftToPay, setter, true);
    }

    private void setDiscountField(Currency currency, double totalDiscount, double leftToPay,
                                  Consumer<String> setter, boolean isDiscount) {
        if (isDiscount) {
            // The discount line is capped at what is left to pay. For example, a fee of 50 with a
            // discount of 80 shows "-50".
            setter.accept(XVL.formatter.format("-{0}", currency.format(Math.min(totalDiscount, leftToPay))));
        } else {
            // The total is floored at zero, so the same 50 fee with an 80 discount shows 0, not
            // -30.
            setter.accept(currency.format(Math.max(leftToPay - totalDiscount, 0.0)));
        }
    }

    private void setSubmitButtonVisibility() {
        // The wallet button replaces submit only while the payment section is visible and a wallet
        // is selected.
        boolean isWallet = paymentComponentGroup.paymentWalletSelected() && isPaymentSectionVisible();
        paymentComponentGroup.getPayWalletButton().setAlpha(isWallet);
        summarySubmit.setAlpha(!isWallet);
    }

    private void setVirtualDoctorFeeText() {
        boolean paymentVisible = needToPay()
                && ToolsForWizard.isPaymentTabVisible(state.getProfileDto(), state.getActiveState(),
                isSkipCreditCardBackup(), PromoCodeUtils.isUnlimitedFullDiscount(state.getPromoCodeDto()),
                isExcessApplicable());
        summaryAppointmentCostField.setAlpha(paymentVisible && !isOfflineAsapDoctor());
        if (!paymentVisible) {
            return;
        }
        InsurancePolicyDto policy = getSelectedPolicy();
        // The excess currency depends on the patient and visit type and falls back to the user's
        // currency when none is found.
        Currency currency = isExcess(policy)
                ? ToolsForPatient.getExcessCurrency(InsuranceDetails.person(), getSelectedLocationType()).orElse(User.getCurrency())
                : User.getCurrency();

        if (!isExcess(policy)
                && Objects.nonNull(Doctors.suggestedMinVideoFee(getSelectedSpecialty()))
                && Objects.nonNull(Doctors.suggestedMaxVideoFee(getSelectedSpecialty()))
                && Doctors.suggestedMinVideoFee(getSelectedSpecialty())
                .equals(Doctors.suggestedMaxVideoFee(getSelectedSpecialty()))) {
            // When the suggested min and max are equal, that single value is shown, but a value
            // strictly between 0 and 1 is raised to 1. For example, 0.4 shows as 1, while 0 and 25
            // show unchanged. The amount is passed with USD as its source currency.
            summaryAppointmentCostField.setFeeMainCurrency(currency.format(
                            (Doctors.suggestedMinVideoFee(getSelectedSpecialty()) >= 1 || Doctors.suggestedMinVideoFee(getSelectedSpecialty()) <= 0)
                                    ? Doctors.suggestedMinVideoFee(getSelectedSpecialty()) : 1, Currency.USD));
        } else {
            summaryAppointmentCostField.setFeeMainCurrency(getPriceLabelForOnlineDoctor(currency));
        }

        // The second amount is shown only when the display currency differs from the user's
        // currency, and is cleared otherwise.
        if (User.getCurrency() != currency) {
            summaryAppointmentCostField
                    .setFeeAdditionalCurrency(getPriceLabelForOnlineDoctor(User.getCurrency()));
        } else {
            summaryAppointmentCostField.setFeeAdditionalCurrency(null);
        }
    }

    private void setFeeCurrencyText(boolean didPaymentChange, InsurancePolicyDto policy) {
        boolean isPaymentVisible = needToPay();
        summaryAppointmentCostField.setAlpha(isPaymentVisible && !isOfflineAsapDoctor());

        if (isPaymentVisible) {
            setPaymentFeeText(didPaymentChange, policy);
        }
    }

    private void setPaymentFeeText(boolean didPaymentChange, InsurancePolicyDto policy) {
        double ungroupedProfilePrice = ToolsForDoctor.getPriceByDateAndTime(
                state.getSelectedLocation(), getSelectedLocalDate(), didPaymentChange, getSelectedSpecialty());

        boolean coverageExists = policy != null && ungroupedProfilePrice > 0
                && !radioYesFollowUpVisit.isChecked();
        Currency profileCurrency = state.getProfileDto().getCurrency();
        // The raw price is used only when a policy exists, the price is positive, no follow-up is
        // chosen and the state is COVERED. Otherwise the location fee is used, or 0 when no
        // location is selected.
        double fee = coverageExists && state.getActiveState() == ChunkStatusEnum.COVERED
                ? ungroupedProfilePrice
                : (Objects.isNull(state.getSelectedLocation())
                ? 0.0
                : getFeeBySelectedLocation());
        state.setLastDisplayedFee(fee);

        if (!User.getCurrency().equals(state.getProfileDto().getCurrency())) {
            summaryAppointmentCostField
                    .setFeeMainCurrency(profileCurrency.format(fee));
            summaryAppointmentCostField
                    .setFeeAdditionalCurrency(User.getCurrency().format(fee, profileCurrency));

            GeneralAppointmentSharedContext.getInstance().setFeeCurrencyDisclaimerText(
                    XVL.formatter.format(Wizard.FEE_DOCTOR_LOCAL_CURRENCY, profileCurrency, User.getCurrency()));
        } else {
            summaryAppointmentCostField.setFeeAdditionalCurrency(null);
            summaryAppointmentCostField
                    .setFeeMainCurrency(User.getCurrency().format(fee));

            GeneralAppointmentSharedContext.getInstance().setFeeCurrencyDisclaimerText(null);
        }
    }

    private LocalDateTime getSelectedTimestamp() {
        // With no selected time, the device's current time is used on the selected date.
        return LocalDateTime.of(getSelectedLocalDate(), state.getSelectedTime() != null ? state.getSelectedTime() : XVL.device.getCurrentTime());
    }

    private void getChunkState(Consumer<CommonInsurerStateResponseDto> responseConsumer,
                               boolean hasFollowUpToBeChecked) {
        boolean isVideoAsapDoctor = isVideoAsapDoctor();
        boolean isEditRequest = isEditRequest();
        // With no location and no ASAP doctor, the request is skipped and the consumer is never
        // called.
        if (Objects.isNull(state.getSelectedLocation())
                && !isVideoAsapDoctor
                && !isOfflineAsapDoctor()) {
            return;
        }

        // The third argument is true only for insured users booking a video visit, either as video
        // ASAP or through a video location.
        double fee = ToolsForDoctor.getPriceByDateAndTime(state.getSelectedLocation(),
                getSelectedLocalDate(),
                InsuranceDetails.insured() && (isVideoAsapDoctor || state.getSelectedLocation() != null
                        && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT), getSelectedSpecialty());

        LocalDateTime csTime = getSelectedTimestamp();
        // Customer support creating a new non-video appointment uses the CS time field. Everyone
        // else uses the selected date and time.
        LocalDateTime timestamp = User.isCustomerSupport() && !isEditRequest && !isVideoAsapDoctor
                ? getAppointmentTimestampByType(DateTimeTypeEnum.CS_TIME)
                : csTime;

        InsurerStateDto req = new InsurerStateDto();
        req.setPatientId(isEditRequest() ? state.getAppointment().getPatientId() : InsuranceDetails.getSelectedPersonId());
        req.setCountry(isEditRequest()
                ? state.getAppointment().getAppointmentCountry()
                : InsuranceDetails.getCountryForAppointment(isVideoAsapDoctor
                || !isOfflineAsapDoctor() && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT,
                state.getProfileDto().getCountry()));
        req.setSpecialty(getSelectedSpecialty());
        req.setLocationType(getSelectedLocationType());
        req.setVisitDate(timestamp);
        req.setVisitFee(fee);
        req.setVisitFeeCurrency(state.getProfileDto().getCurrency());
        req.setHasFollowUp(hasFollowUpToBeChecked);
        if (isEditRequest()) {
            req.setAppointmentId(state.getAppointment().getAppointmentId());
        }

        // For a new request the selected policy is dereferenced, so one must exist.
        RestController.getClientActiveStatus(isEditRequest() ? state.getAppointment().getPatient().getPolicyId() : getSelectedPolicy().getPolicyId(), req,
                result -> {
                    // Follow-up availability is fetched at most once, and only when the company
                    // has a non-zero follow-up window. The consumer runs after that second
                    // response, so both results are in state first.
                    if (!state.getFollowUpStatusLoaded()
                            && InsuranceDetails.company().getFollowUpWindowLength() != 0) {
                        getNextVisitFollowUpStatus(req, () -> {
                            state.setFollowUpStatusLoaded(true);
                            responseConsumer.accept(result);
                            showFollowUpSection(state.getIsFollowUpAvailable());
                        });
                    } else {
                        // Once the follow-up status has been loaded, every later call takes this
                        // branch and hides the follow-up section.
                        responseConsumer.accept(result);
                        showFollowUpSection(false);
                    }
                });
    }

    private void getNextVisitFollowUpStatus(InsurerStateDto data, Runnable runnable) {
        RestController.getNextVisitFollowUpAvailable(isEditRequest() ? state.getAppointment().getPatient().getPolicyId() : InsuranceDetails.getSelectedPolicyId(), data,
                s -> {
                    state.setIsFollowUpAvailable(s.getValue());
                    runnable.run();
                });
    }

    private LocationType getSelectedLocationType() {
        LocationType selectedLoc;

        if (isVideoAsapDoctor()) {
            selectedLoc = LocationType.VIDEO_VISIT;
        } else if (isOfflineAsapDoctor()) {
            // For offline ASAP, anything but a ticked clinic check counts as a home visit,
            // including when neither box is ticked.
            if (detailsClinicCheck.isChecked()) {
                selectedLoc = LocationType.CLINIC_VISIT;
            } else {
                selectedLoc = LocationType.HOME_VISIT;
            }
        } else {
            if (Objects.isNull(state.getSelectedLocation())) {
                return null;
            }
            selectedLoc = state.getSelectedLocation().getType();
        }
        return selectedLoc;
    }

    private String getPriceLabelForOnlineDoctor(Currency currency) {
        Double feeInUsdMax = Doctors.suggestedMaxVideoFee(getSelectedSpecialty());
        Double feeInUsdMin = Doctors.suggestedMinVideoFee(getSelectedSpecialty());

        // Without both suggested bounds there is no range to show, so an empty label is returned.
        if (Objects.isNull(feeInUsdMax) || Objects.isNull(feeInUsdMin)) {
            return "";
        }

        double feeInNewCurrencyMax = ToolsForCurrency.convertAndNormalizeAmount(feeInUsdMax, Currency.USD, currency);

        double feeInNewCurrencyMin = ToolsForCurrency.convertAndNormalizeAmount(feeInUsdMin, Currency.USD, currency);

        // A converted max of 0 or less gives the coverage wording when COVERED, otherwise an empty
        // label. A min not below the max shows one rounded value.
        if (feeInNewCurrencyMax > 0) {
            if (feeInNewCurrencyMin < feeInNewCurrencyMax) {
                return XVL.formatter.format("{0} - {1}",
                        currency.formatRound(feeInNewCurrencyMin),
                        currency.formatRound(feeInNewCurrencyMax));
            } else {
                return currency.formatRound(feeInNewCurrencyMin);
            }
        } else if (state.getActiveState() == ChunkStatusEnum.COVERED) {
            return ToolsForWizard.getCoverageWording();
        }

        return "";
    }

    private String getPriceLabelForOnlineDoctor() {
        return getPriceLabelForOnlineDoctor(User.getCurrency());
    }

    private boolean isChangedProfile(ProfileDto profileDto) {
        // This has a side effect: the current id is stored, so a second call with the same profile
        // returns false. A null profile stores 0 and always counts as changed.
        if (Objects.isNull(profileDto) || profileDto.getProfileId() != state.getLastProfileId()) {

            state.setLastProfileId(Objects.isNull(profileDto) ? 0 : profileDto.getProfileId());
            return true;
        }
        return false;
    }

    private boolean isChangedInsuranceCompany(int companyId) {
        return companyId != InsuranceDetails.company().getCompanyId();
    }

    private double getFeeBySelectedLocation() {
        // -1 means no changed gross fee is stored, so the fee falls back to the date-and-time
        // price. Any real changed fee, including 0, is used as is.
        if (state.getChangedAppointmentFeeGross() == -1) {
            return state.getPriceByDateAndTime();
        } else {
            return state.getChangedAppointmentFeeGross();
        }
    }

    /**
     * Paying under the insurer counts as prepayment as well.
     */
    public boolean isPrepayment() {
        return state.getActiveState() == ChunkStatusEnum.PREPAYMENT
                || state.getActiveState() == ChunkStatusEnum.PAY_UNDER_INSURER;
    }
}
