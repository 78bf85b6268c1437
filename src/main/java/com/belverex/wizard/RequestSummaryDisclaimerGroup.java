/*
 * Builds the disclaimer list shown on an appointment request summary. Each update(width) first
 * refreshes the shared wizard state through the parent. It then decides, for each of nine fixed
 * records, whether it is shown and what text it holds, from the selected location type, profile,
 * payment status, insurer preferences and messages, fee settings and specialty. Finally it stacks
 * the records in a fixed order and returns their total height.
 */
package com.belverex.wizard;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.language.Category;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestSummaryDisclaimerGroup extends DisclaimerGroup {
    /**
     * Sets the on-screen order, filled once in the constructor; the same list is laid out on every
     * update.
     */
    private final ArrayList<DisclaimerRecord> disclaimerRecords = new ArrayList<>();
    private final DisclaimerRecord videoDoctorCost = new DisclaimerRecord(this);
    private final DisclaimerRecord feeCurrency = new DisclaimerRecord(this);
    private final DisclaimerRecord feeASAP = new DisclaimerRecord(this);
    private final DisclaimerRecord extraChargesMayApply = new DisclaimerRecord(this);
    private final DisclaimerRecord cancelAppointmentRemainder = new DisclaimerRecord(this);
    private final DisclaimerRecord additionalDisclaimer = new DisclaimerRecord(this);
    private final DisclaimerRecord timezoneDisclaimer = new DisclaimerRecord(this);
    private final DisclaimerRecord insuranceLimitsDisclaimer = new DisclaimerRecord(this);
    private final DisclaimerRecord referralSpecialtiesDisclaimer  = new DisclaimerRecord(this);

    /**
     * Records appear top to bottom in this order, which differs from the order in which update
     * decides their texts.
     */
    public RequestSummaryDisclaimerGroup () {
        disclaimerRecords.add(videoDoctorCost);
        disclaimerRecords.add(feeCurrency);
        disclaimerRecords.add(feeASAP);
        disclaimerRecords.add(extraChargesMayApply);
        disclaimerRecords.add(cancelAppointmentRemainder);
        disclaimerRecords.add(additionalDisclaimer);
        disclaimerRecords.add(timezoneDisclaimer);
        disclaimerRecords.add(insuranceLimitsDisclaimer);
        disclaimerRecords.add(referralSpecialtiesDisclaimer);
    }

    public int update(int width) {
        // Must run first so that currentStatus, policy and company reflect the current selections
        // before the checks below read them.
        super.update();

        GeneralAppointmentSharedContext sharedContext = GeneralAppointmentSharedContext.getInstance();
        // Shown only when a non-video location is selected, the profile id is not -1, the status
        // is a paying one or the patient has excess, and the company does not have
        // EXTRAS_FORBIDDEN. For example, status PREPAYMENT at an in-person location with profile
        // id 12 shows it.
        boolean isExtraChargesMayApplyVisible = sharedContext.getSelectedLocationType() != null
                && LocationType.VIDEO_VISIT != sharedContext.getSelectedLocationType()
                && -1 != sharedContext.getProfile().getProfileId()
                && (ChunkStatusEnum.PAY == currentStatus
                || ChunkStatusEnum.PAY_UNDER_INSURER == currentStatus
                || ChunkStatusEnum.PREPAYMENT == currentStatus
                || ChunkStatusEnum.CC_BACKUP == currentStatus
                || sharedContext.getPatientHasExcess())
                && !InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.EXTRAS_FORBIDDEN);
        if (isExtraChargesMayApplyVisible) {
            // When the wizard state asks for it, the promo-code wording replaces the extra-charges
            // wording in the same record.
            Wizard extraChargesMayApplyText = WizardState.getInstance().isShowPromoCodeDisclaimer()
                    ? Wizard.PROMO_CODE_DISCLAIMER
                    : Wizard.EXTRA_CHARGES_MAY_APPLY;
            setUpRecord(extraChargesMayApply, extraChargesMayApplyText);
        } else {
            extraChargesMayApply.setVisible(false);
        }

        // The currency text arrives ready-made from the shared context, and null hides the record.
        if (sharedContext.getFeeCurrencyDisclaimerText() != null) {
            setUpRecord(feeCurrency, sharedContext.getFeeCurrencyDisclaimerText());
        } else {
            feeCurrency.setVisible(false);
        }
        // Profile id -1 selects the online-doctor wording, which is split by whether the patient
        // has excess. Any other profile, or no profile, gets the general reminder.
        Wizard cancelAppointmentReminderPage = sharedContext.getProfile() != null
                && -1 == sharedContext.getProfile().getProfileId()
                ? sharedContext.getPatientHasExcess()
                ? Wizard.CANCEL_APPOINTMENT_REMINDER_ONLINE_DOCTOR
                : Wizard.CANCEL_APPOINTMENT_REMINDER_ONLINE_DOCTOR_FULL
                : Wizard.CANCEL_APPOINTMENT_REMINDER;
        // This record is always shown. The free-cancel time is divided by 60 twice with integer
        // division, so 7200 gives 2 and 5400 gives 1.
        setUpRecord(cancelAppointmentRemainder, cancelAppointmentReminderPage, SysParam.getTimeToCancelForFree() / 60 / 60);
        if (sharedContext.isASAPFeeDisclaimerVisible()) {
            setUpRecord(feeASAP, Wizard.THE_ACTUAL_FEES_WILL_BE);
        } else {
            feeASAP.setVisible(false);
        }

        // The company's extra summary text is used only when the company has one. Its name,
        // including the distributor when one exists, is passed as the format argument.
        String additionalText = InsuranceDetails.localizeCompany(company, CompanyMessageEnum.ADDITIONAL_VISIT_SUMMARY_DISCLAIMER);
        if (additionalText != null) {
            String preparedText = InsuranceDetails.localizeCompanyWithDistributorIfExists(company, CompanyMessageEnum.NAME);
            setUpRecord(additionalDisclaimer, additionalText, preparedText);
        } else {
            additionalDisclaimer.setVisible(false);
        }
        // The time-zone note applies only to video visits.
        if (sharedContext.getSelectedLocationType() != null
                && sharedContext.getSelectedLocationType() == LocationType.VIDEO_VISIT) {
            setUpRecord(timezoneDisclaimer, Wizard.TIME_ZONE_DISCLAIMER);
        } else {
            timezoneDisclaimer.setVisible(false);
        }

        // The limits text is looked up by the selected specialty in the insurer's
        // patient-disclaimer collection. With no company or no collection it falls back to the
        // empty string, which hides the record.
        InsuranceCompanyClientDto adjustedPolicyCompany = InsuranceDetails.findCompany(policy);
        Category specialty = sharedContext.getSelectedSpeciality();
        String limitingDisclaimer = adjustedPolicyCompany != null && adjustedPolicyCompany.getPatientDisclaimer() != null
                ? adjustedPolicyCompany.getPatientDisclaimer().get(specialty)
                : "";
        if (StringUtils.isNotEmpty(limitingDisclaimer)) {
            setUpRecord(insuranceLimitsDisclaimer, limitingDisclaimer);
        } else {
            insuranceLimitsDisclaimer.setVisible(false);
        }

        // Shown only when the selected specialty has referral specialties. The rule text is built
        // for the current country.
        List<Category> referralSpecialties = Doctors.getReferralSpecialties(sharedContext.getSelectedSpeciality());
        if (CollectionUtils.isNotEmpty(referralSpecialties)) {
            String referralRuleDisclaimer = ToolsForAppointment
                    .getReferralRuleDisclaimer(sharedContext.getSelectedSpeciality(), DataLocation.country(),
                            referralSpecialties);
            setUpRecord(referralSpecialtiesDisclaimer, referralRuleDisclaimer);
        } else {
            referralSpecialtiesDisclaimer.setVisible(false);
        }

        // Runs after every record's visibility has been set, so hidden records add 0 to the
        // returned height.
        return updateDisclaimerRecords(disclaimerRecords, width);
    }
}
