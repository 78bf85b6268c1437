/*
 * Flattens one appointment revision from the finance grid DTO into a mutable row bean: the
 * constructor copies raw values and turns statuses, location and friendly types, the insurance
 * company and payment methods into display names. Lombok supplies getters, setters and a
 * no-argument constructor, so the row can also be filled piecemeal, which BottomPinnedRow relies
 * on. The events list is not set by the constructor and has to be assigned afterwards.
 * combineInvoiceAdditionalAction then appends events and hands each one to AppointmentEventRow,
 * which writes insurance fee or commission values back into this row. Equality and hashing use
 * only appointmentId.
 */
package com.belverex.csm.financeview.table;

import com.belverex.api.AppointmentRevisionForFinanceGridDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.language.ChargeIssue;
import com.belverex.language.Currency;
import com.belverex.language.FriendlyType;
import com.belverex.language.LocationType;
import com.belverex.language.PaymentMethod;
import com.belverex.language.PaymentTerms;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@NoArgsConstructor
public class AppointmentRow {

    private int appointmentId;

    private Status appointmentStatus;

    private LocationType locationType;

    private String appointmentStatusName;

    private String locationTypeName;

    private LocalDate appointmentDate;

    private int subscriberId;

    private int profileId;

    private String paymentMethodName;

    private int aggregatorId;

    private String profileName;

    private FriendlyType friendlyType;

    private String friendlyTypeName;

    private int packageId;

    private String patientName;

    private String aggregatorName;

    /**
     * Holds the insurance company name text, which isB2C compares against "B2C".
     */
    private String b2cb2b;

    private PaymentMethod locationPaymentMethod;

    private String patientCharge;

    private Currency patientChargeRefundCurrency;

    private Currency doctorInvoiceCurrency;

    private Currency doctorPaymentCurrency;

    private LocalDate dueDate;

    private double patientChargeRefund;

    private double patientChargeRefundDue;

    private String doctorInvoiceNumber;

    private double doctorInvoiceAmount;

    private double doctorInvoiceAmountDue;

    private double doctorPaymentAmount;

    private double doctorPaymentAmountDue;

    private String doctorPaymentPaymentMethod;

    private String doctorInvoiceNote;

    private String insuranceVisitAdInvoiceNumber;

    private double insuranceVisitFee;

    private double insuranceVisitFeeDue;

    private Currency insuranceVisitCurrency;

    private String insuranceCommissionAdInvoiceNumber;

    private double insuranceCommissionFee;

    private double insuranceCommissionFeeDue;

    private Currency insuranceCommissionCurrency;

    /**
     * Left unset by the DTO constructor; it must be set to a modifiable list before
     * combineInvoiceAdditionalAction adds to it.
     */
    private List<EventDto> events;

    private int caseId;

    private int insuranceCompanyId;

    private String taskNote;

    private PaymentTerms paymentTerms;

    private boolean isClaim;

    private boolean hasFinancialDocs;

    private List<PhotoDto> financialDocs;

    private boolean isUpdateCreditCardAfterPaymentFailedEvent;

    private int commissionRevisionId;

    public AppointmentRow(AppointmentRevisionForFinanceGridDto dto) {
        appointmentId = dto.getAppointmentId();
        appointmentStatus = dto.getAppointmentStatus();
        // Both the raw enum and its display name are kept, so the grid can show one and use the
        // other.
        appointmentStatusName = ToolsForAppointment.getAppointmentStatusName(dto.getAppointmentStatus());
        locationType = dto.getLocationType();
        locationTypeName = XVL.formatter.format(dto.getLocationType());
        appointmentDate = dto.getAppointmentDate();
        subscriberId = dto.getSubscriberId();
        caseId = dto.getCaseId();
        profileId = dto.getProfileId();
        aggregatorId = dto.getAggregatorId();
        profileName = dto.getProfileName();
        packageId = dto.getPackageId();
        friendlyType = dto.getFriendlyType();
        friendlyTypeName = XVL.formatter.format(dto.getFriendlyType());
        aggregatorName = dto.getAggregatorName();
        patientName = dto.getPatientName();
        // The company is looked up by the DTO's insurance company id, and its name text becomes
        // the value that isB2C later checks.
        b2cb2b = ToolsForInsurance.getCompanyNameWithIdValue(InsuranceDetails.findCompanyByCompanyId(dto.getInsuranceCompanyId()));
        paymentMethodName = FinanceHelper.getNamePaymentMethodForAppointmentRow(
                dto.getAppointmentInvoicesPaymentMethods(),
                false
        );
        // All three currency fields take the doctor currency, so the refund, doctor invoice and
        // doctor payment columns share one currency.
        patientChargeRefundCurrency = dto.getDoctorCurrency();
        doctorInvoiceCurrency = dto.getDoctorCurrency();
        doctorPaymentCurrency = dto.getDoctorCurrency();
        patientCharge = dto.getPatientChargeStatus();
        patientChargeRefund = dto.getPatientChargeRefund();
        patientChargeRefundDue = dto.getPatientChargeRefundDue();
        doctorInvoiceAmount = dto.getDoctorInvoiceAmount();
        doctorInvoiceAmountDue = dto.getDoctorInvoiceAmountDue();
        doctorPaymentAmount = dto.getDoctorPaymentAmount();
        doctorPaymentAmountDue = dto.getDoctorPaymentAmountDue();
        // Uses the doctor payment methods when there are any and falls back to the appointment
        // invoice methods when that list is empty; the flag is true only when the charge issue is
        // HAS_ISSUES.
        doctorPaymentPaymentMethod = FinanceHelper.getNamePaymentMethodForAppointmentRow(
                CollectionUtils.isEmpty(dto.getDoctorPaymentPaymentMethods())
                        ? dto.getAppointmentInvoicesPaymentMethods()
                        : dto.getDoctorPaymentPaymentMethods(),
                dto.getChargeIssue() == ChargeIssue.HAS_ISSUES
        );
        insuranceVisitFee = dto.getInsuranceVisitFee();
        insuranceVisitFeeDue = dto.getInsuranceVisitFeeDue();
        insuranceVisitCurrency = dto.getInsuranceVisitCurrency();
        insuranceCommissionFee = dto.getInsuranceCommissionFee();
        insuranceCommissionFeeDue = dto.getInsuranceCommissionFeeDue();
        insuranceCommissionCurrency = dto.getInsuranceCommissionCurrency();
        insuranceCompanyId = dto.getInsuranceCompanyId();
        taskNote = dto.getTaskNote();
        paymentTerms = dto.getPaymentTerms();
        doctorInvoiceNote = dto.getDoctorInvoiceNote();
        isClaim = dto.getAppointmentStatus().isClaim();
        // Calls isEmpty directly, so the DTO's finance document list must not be null.
        hasFinancialDocs = !dto.getFinanceDocuments().isEmpty();
        financialDocs = dto.getFinanceDocuments();
        isUpdateCreditCardAfterPaymentFailedEvent = dto.getUpdateCreditCardAfterPaymentFailedEvent();
        commissionRevisionId = dto.getCommissionRevisionId();
    }

    /**
     * Null-safe and case-sensitive: a null name or "b2c" gives false.
     */
    public boolean isB2C() {
        return b2cb2b != null && b2cb2b.equals("B2C");
    }

    /**
     * Kept alongside the Lombok getter, which for a boolean field named hasFinancialDocs would be
     * isHasFinancialDocs.
     */
    public boolean hasFinancialDocs() {
        return hasFinancialDocs;
    }

    /**
     * Rows match on appointmentId alone, and because getClass must match, an AppointmentRow never
     * equals a BottomPinnedRow with the same id. Two rows built with the no-argument constructor
     * both have id 0 and are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppointmentRow that = (AppointmentRow) o;
        return appointmentId == that.appointmentId;
    }

    @Override
    public int hashCode() {
        return appointmentId;
    }

    /**
     * Returns null when events is null or empty, or when no event has the type; otherwise it
     * returns the first match in list order, compared by enum identity.
     */
    public EventDto findEventByType(EventTypeEnum ete) {
        if (CollectionUtils.isEmpty(events)) {
            return null;
        }
        return events.stream()
                .filter(dto -> dto.getType() == ete)
                .findFirst()
                .orElse(null);
    }

    /**
     * Any event type other than CHARGE_INSURANCE_FEE takes the commission branch. The event is
     * stored before the row fields are updated, and the method returns this so calls can be
     * chained.
     */
    public AppointmentRow combineInvoiceAdditionalAction(EventDto eventDto) {
        events.add(eventDto);
        if (eventDto.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE) {
            AppointmentEventRow.setUpInsuranceFeeInfo(this, eventDto);
        } else {
            AppointmentEventRow.setUpInsuranceCommissionInfo(this, eventDto);
        }
        return this;
    }
}
