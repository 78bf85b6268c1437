/*
 * Builds the payment disclaimers shown in the appointment wizard by choosing, from the shared
 * appointment context, which of a fixed set of records to set up and which to hide. Each call to
 * update first copies the status, policy, patient and company into fields. It then decides each
 * record in turn from those fields and the context, and finally lays out the whole list at the
 * given width. The records belong to this group and sit in one list whose order is the order
 * passed to layout. Clinic-direct appointments end the call before any record is touched.
 */
package com.belverex.wizard.paymentcomponent;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.csm.promocodeview.logic.PromoCodeUtils;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Wizard;
import com.belverex.wizard.GeneralAppointmentSharedContext;
import com.belverex.wizard.WizardState;
import com.belverex.wizard.disclaimers.elements.DisclaimerGroup;
import com.belverex.wizard.disclaimers.elements.DisclaimerRecord;
import com.zenrarex.xvl.Button;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailsDisclaimerGroup extends DisclaimerGroup {

    /**
     * Holds all eight records in a fixed order; update passes the whole list to the layout step,
     * hidden records included.
     */
    private final List<DisclaimerRecord> disclaimerRecords = new ArrayList<>();
    private final DisclaimerRecord cardWillBeCharged = new DisclaimerRecord(this);
    private final DisclaimerRecord corporate = new DisclaimerRecord(this);
    private final DisclaimerRecord excessPayment = new DisclaimerRecord(this);
    private final DisclaimerRecord noNeedPay = new DisclaimerRecord(this);
    private final DisclaimerRecord followUp = new DisclaimerRecord(this);
    private final DisclaimerRecord ccAsBackUp = new DisclaimerRecord(this);
    private final DisclaimerRecord prepayment = new DisclaimerRecord(this);
    private final DisclaimerRecord b2cPayment = new DisclaimerRecord(this);
    private final Button paymentCalculationButton;
    /**
     * These fields are rewritten by updateInternalContext at the start of every update and are
     * read only by that call's decisions.
     */
    private ChunkStatusEnum currentStatus;
    private InsurancePolicyDto policy;
    private PersonDto patient;
    private InsuranceCompanyClientDto company;

    /**
     * Adds every record in display order; the button is created here and is touched in update only
     * in the excess branch.
     */
    public PaymentDetailsDisclaimerGroup() {
        disclaimerRecords.add(cardWillBeCharged);
        disclaimerRecords.add(corporate);
        disclaimerRecords.add(excessPayment);
        disclaimerRecords.add(noNeedPay);
        disclaimerRecords.add(followUp);
        disclaimerRecords.add(ccAsBackUp);
        disclaimerRecords.add(prepayment);
        disclaimerRecords.add(b2cPayment);
        paymentCalculationButton = new Button();
    }

    @Override
    public int updateDisclaimerRecords(List<DisclaimerRecord> disclaimerRecords, int maxWidth) {
        return super.updateDisclaimerRecords(disclaimerRecords, maxWidth);
    }

    /**
     * Returns the base class layout result, or 0 for clinic-direct appointments, in which case the
     * records keep whatever visibility the previous call left them with.
     */
    public int update(int width) {
        GeneralAppointmentSharedContext appointmentContext = GeneralAppointmentSharedContext.getInstance();
        // Must run before any decision below, since every branch reads the fields it refreshes.
        updateInternalContext(appointmentContext);
        if (appointmentContext.getAppointment() != null && appointmentContext.getAppointment()
                .getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT) {
            return 0;
        }

        // A policy with company id 0 counts as no insurer, so the patient pays directly. When
        // isClient is false the policy is known to be non-null, which is why the policy calls that
        // follow a !isClient check need no null test.
        boolean isClient = policy == null || policy.getCompanyId() == 0;

        // The corporate confirmation needs an insurer policy with a corporate name and a paying
        // status, or COVERED when the policy still needs a card. For example, status PREPAYMENT
        // with a corporate name set shows it, while the same status without a name falls to the
        // prepayment record instead.
        if (currentStatus != null && !isClient && policy.getCorporateName() != null &&
                (currentStatus == ChunkStatusEnum.PAY || currentStatus == ChunkStatusEnum.PREPAYMENT ||
                        currentStatus == ChunkStatusEnum.PAY_UNDER_INSURER || currentStatus == ChunkStatusEnum.CC_BACKUP ||
                        (currentStatus == ChunkStatusEnum.COVERED && policy.getNeedsCreditCard()))) {
            setUpRecord(corporate, Wizard.I_CONFIRM_THAT_STAY, InsuranceDetails.getFullPatientsName(patient),
                    policy.getCorporateName(),
                    InsuranceDetails.localizeCompanyWithDistributorIfExists(company, CompanyMessageEnum.NAME));
        } else {
            corporate.setVisible(false);
        }

        // True when the company charges excess on follow-ups or the visit is not a follow-up; a
        // selected follow-up with a company that does not charge excess makes it false and hides
        // the excess record.
        boolean isFreeFollowUp = InsuranceDetails
                .companyPreference(company, CompanyPreferenceEnum.CHARGE_EXCESS_FOLLOW_UP) ||
                !appointmentContext.isFollowUpSelected();

        if (appointmentContext.getPatientHasExcess() && appointmentContext.getActiveState() == ChunkStatusEnum.COVERED &&
                isFreeFollowUp) {
            // Company-specific wording is used when the insurer defines it for the selected
            // package; otherwise the generic credit card text is filled with the converted fee and
            // the company name.
            if (!isClient && InsuranceDetails.localizeCompany(company,
                    CompanyMessageEnum.EXCESS_PAYMENT_DISCLAIMER, appointmentContext
                            .getSelectedInsurerPackageId()) != null) {
                setUpRecord(excessPayment, InsuranceDetails
                                .localizeCompany(company, CompanyMessageEnum.EXCESS_PAYMENT_DISCLAIMER,
                                        appointmentContext.getSelectedInsurerPackageId()),
                        appointmentContext.getFormattedConvertedFee(),
                        InsuranceDetails.localizeCompanyWithDistributorIfExists(
                                company, CompanyMessageEnum.NAME));
            } else {
                setUpRecord(excessPayment, Wizard.YOUR_CREDIT_CARD_WILL, appointmentContext
                        .getFormattedConvertedFee(), InsuranceDetails
                        .localizeCompanyWithDistributorIfExists(company, CompanyMessageEnum.NAME));
            }
        } else {
            excessPayment.setVisible(false);
            // The calculation button's alpha is switched off only here; the branch that shows the
            // excess record leaves it as it was.
            paymentCalculationButton.setAlpha(false);
        }

        // Shown only for insured patients whose company supplies this message for the selected
        // package.
        if (!isClient && InsuranceDetails.localizeCompany(company, CompanyMessageEnum.NO_NEED_TO_PAY_DISCLAIMER,
                appointmentContext.getSelectedInsurerPackageId()) != null) {
            setUpRecord(noNeedPay, InsuranceDetails.localizeCompany(company,
                            CompanyMessageEnum.NO_NEED_TO_PAY_DISCLAIMER,
                            appointmentContext.getSelectedInsurerPackageId()));
        } else {
            noNeedPay.setVisible(false);
        }
        // With a follow-up selected, companies charging excess get the card explanation. Otherwise
        // the follow-up note needs either a policy that requires a card or, failing that, the
        // CC_BACKUP status.
        if (appointmentContext.isFollowUpSelected()) {
            if (InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.CHARGE_EXCESS_FOLLOW_UP)) {
                setUpRecord(followUp, Wizard.CREDIT_CARD_EXPLANATION);
            } else {
                if (policy == null || !policy.getNeedsCreditCard()) {
                    if (currentStatus != null && currentStatus == ChunkStatusEnum.CC_BACKUP) {
                        setUpRecord(followUp, Wizard.THIS_VISIT_IS_A_FOLLOW_UP_VISIT);
                    } else {
                        followUp.setVisible(false);
                    }
                } else {
                    setUpRecord(followUp, Wizard.THIS_VISIT_IS_A_FOLLOW_UP_VISIT);
                }
            }
        } else {
            followUp.setVisible(false);
        }
        // The backup card record appears for an insurer policy that needs a card, or for any
        // insurer policy while the status is CC_BACKUP; both cases use the same text.
        if (!isClient) {
            if (!policy.getNeedsCreditCard()) {
                if (currentStatus == null || currentStatus != ChunkStatusEnum.CC_BACKUP) {
                    ccAsBackUp.setVisible(false);
                } else {
                    setUpRecord(ccAsBackUp, Wizard.WILL_PAY_FOR_THIS_VISIT,
                            InsuranceDetails.localizeCompany(
                                    company,
                                    CompanyMessageEnum.NAME,
                                    appointmentContext.getSelectedInsurerPackageId())
                    );
                }
            } else {
                setUpRecord(ccAsBackUp, Wizard.WILL_PAY_FOR_THIS_VISIT,
                        InsuranceDetails.localizeCompany(
                                company,
                                CompanyMessageEnum.NAME,
                                appointmentContext.getSelectedInsurerPackageId())
                );
            }
        } else {
            ccAsBackUp.setVisible(false);
        }

        // Mirrors the corporate check: the prepayment text covers insured prepayment statuses
        // without a corporate name, and is skipped when the promo code removes the whole fee.
        if ((currentStatus == ChunkStatusEnum.PREPAYMENT || currentStatus == ChunkStatusEnum.PAY_UNDER_INSURER) &&
                !isClient && policy.getCorporateName() == null &&
                !PromoCodeUtils.isUnlimitedFullDiscount(WizardState.getInstance().getPromoCodeDto())) {
            // The company message is given the converted fee; the fallback explanation takes no
            // arguments.
            if (InsuranceDetails.localizeCompany(company, CompanyMessageEnum.PREPAYMENT_DISCLAIMER, appointmentContext.getSelectedInsurerPackageId()) != null) {
                setUpRecord(prepayment, InsuranceDetails.localizeCompany(company, CompanyMessageEnum.PREPAYMENT_DISCLAIMER, appointmentContext.getSelectedInsurerPackageId()),
                        appointmentContext.getFormattedConvertedFee());
            } else {
                setUpRecord(prepayment, Wizard.CREDIT_CARD_EXPLANATION);
            }
        } else {
            prepayment.setVisible(false);
        }
        // Direct-paying patients see the card explanation unless an unlimited full-discount promo
        // applies. For example, company id 0 makes isClient true, which hides corporate,
        // noNeedPay, ccAsBackUp and prepayment, while excess and follow-up can still show in their
        // generic form.
        if (isClient && !PromoCodeUtils.isUnlimitedFullDiscount(WizardState.getInstance().getPromoCodeDto())) {
            setUpRecord(b2cPayment, Wizard.CREDIT_CARD_EXPLANATION);
        } else {
            b2cPayment.setVisible(false);
        }
        // Lays out the visible records at width and returns the base class result.
        return updateDisclaimerRecords(disclaimerRecords, width);
    }

    /**
     * Snapshots status, policy and patient for this update. The company is looked up from the
     * policy, and cleared when there is no policy.
     */
    private void updateInternalContext(GeneralAppointmentSharedContext appointmentContext) {
        this.currentStatus = appointmentContext.getActiveState();
        this.policy = appointmentContext.getSelectedPolicy();
        if (policy != null) {
            // Looked up on every update, so a changed policy also changes the company used for all
            // localized texts in that call.
            this.company = InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId());
        } else {
            this.company = null;
        }
        this.patient = appointmentContext.getSelectedPerson();
    }

}
