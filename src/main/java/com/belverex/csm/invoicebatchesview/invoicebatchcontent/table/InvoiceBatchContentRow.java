/*
 * Turns one invoice batch content DTO into a row of display-ready values for an invoice batch
 * content table. The constructor copies each DTO field, turning timestamps into dates with
 * toLocalDate, enums into their names and the insurer id into a name through InvoiceBatchUtils.
 * When a source date or currency is null, the matching field stays null instead of throwing. The
 * charge type text comes from getChargeType, and a cancelled status is replaced by localized text.
 * After construction, the charge reason is the only value that can change, through its setter.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.table;

import com.belverex.api.InvoiceBatchContentDto;
import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchUtils;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.zenrarex.xvl.LocalDate;

public class InvoiceBatchContentRow {

    private int eventId;
    private int invoiceId;
    private String insurerName;
    private String chargeType;
    private double chargeAmount;
    private LocalDate timestamp;
    private LocalDate dueTimestamp;
    private String chargeCurrency;
    private String chargeStatus;
    private int appointmentId;
    private int caseId;
    private String patientFirstName;
    private String patientLastName;
    private String patientIdNumber;
    private String policyNumber;
    private String corporateName;
    private LocalDate firstContactDate;
    private LocalDate appointmentDate;
    private String doctorsCity;
    private String appointmentCountry;
    private String appointmentProblemDescription;
    private String appointmentSpeciality;
    private String visitType;
    /**
     * The amount fields declared as boxed Double can hold null, while chargeAmount and basicAmount
     * are primitives that always hold a number.
     */
    private Double originalAmount;
    private String originalCurrency;
    private String appointmentPreviousStatus;
    private Double excessAmount;
    private String excessCurrency;
    private Double extrasAmount;
    private String extrasCurrency;
    private double basicAmount;
    private String basicAmountCurrency;
    private String chargedReason;

    /**
     * Every field is set in this one pass, and a getter has nothing to compute later. The DTO
     * itself must not be null, and neither may its charge status.
     */
    public InvoiceBatchContentRow(InvoiceBatchContentDto invoiceBatchItem) {
        this.eventId = invoiceBatchItem.getEventId();
        this.invoiceId = invoiceBatchItem.getInvoiceNumber();
        this.insurerName = InvoiceBatchUtils.getCompanyNameWithIdByCompanyId(
                invoiceBatchItem.getInsurerId());
        this.chargeType = getChargeType(invoiceBatchItem);
        this.chargeAmount = invoiceBatchItem.getChargeAmount();
        // Each date field is checked for null before toLocalDate is called, so a missing date
        // gives a null cell instead of a NullPointerException.
        this.timestamp = invoiceBatchItem.getTimestamp() == null
                ? null
                : invoiceBatchItem.getTimestamp().toLocalDate();
        this.dueTimestamp = invoiceBatchItem.getDueTimestamp() == null
                ? null
                : invoiceBatchItem.getDueTimestamp().toLocalDate();
        this.chargeCurrency = invoiceBatchItem.getChargeCurrency();
        // A CANCELLED status is shown as localized text, and any other status is shown as its enum
        // name. name() is called on the status in that branch, so a null status would throw here.
        this.chargeStatus = invoiceBatchItem.getChargeStatus()
                == TaskStatusEnum.CANCELLED
                ? InvoiceBatchesLanguage.CANCELLATION_BATCH_CHARGE_STATUS.local()
                : invoiceBatchItem.getChargeStatus().name();
        this.appointmentId = invoiceBatchItem.getAppointmentId();
        this.caseId = invoiceBatchItem.getCaseId();
        this.patientFirstName = invoiceBatchItem.getPatientFirstName();
        this.patientLastName = invoiceBatchItem.getPatientLastName();
        this.patientIdNumber = invoiceBatchItem.getPatientIdNumber();
        this.policyNumber = invoiceBatchItem.getPolicyNumber();
        this.corporateName = invoiceBatchItem.getCorporateName();
        this.firstContactDate = invoiceBatchItem.getFirstContactDate() == null
                ? null
                : invoiceBatchItem.getFirstContactDate().toLocalDate();
        this.appointmentDate = invoiceBatchItem.getAppointmentDate() == null
                ? null
                : invoiceBatchItem.getAppointmentDate().toLocalDate();
        this.doctorsCity = invoiceBatchItem.getDoctorsCity();
        this.appointmentCountry = invoiceBatchItem.getAppointmentCountry();
        this.appointmentProblemDescription = invoiceBatchItem.getAppointmentProblemDescription();
        this.appointmentSpeciality = invoiceBatchItem.getAppointmentSpeciality();
        this.visitType = invoiceBatchItem.getVisitType();
        // Whether an original amount exists is decided by the original currency, not by the
        // amount. If the currency is null, the amount is null even when the DTO carries a number.
        this.originalAmount = invoiceBatchItem.getOriginalCurrency() == null
                ? null
                : Double.valueOf(invoiceBatchItem.getOriginalAmount());
        this.originalCurrency = invoiceBatchItem.getOriginalCurrency() == null
                ? null
                : invoiceBatchItem.getOriginalCurrency()
                        .name();
        this.appointmentPreviousStatus = invoiceBatchItem.getAppointmentPreviousStatus();
        this.excessAmount = invoiceBatchItem.getExcessAmount();
        this.excessCurrency = invoiceBatchItem.getExcessCurrency() == null
                ? null
                : invoiceBatchItem.getExcessCurrency()
                        .name();
        this.extrasAmount = invoiceBatchItem.getExtrasAmount();
        // Extras and basic amount both take their currency from the DTO's single shared
        // basic-and-extras currency, so the two fields always hold the same text.
        this.extrasCurrency = invoiceBatchItem.getBasicAndExtrasAmountCurrency() == null
                ? null
                : invoiceBatchItem.getBasicAndExtrasAmountCurrency()
                        .name();
        this.basicAmount = invoiceBatchItem.getBasicAmount();
        this.basicAmountCurrency = invoiceBatchItem.getBasicAndExtrasAmountCurrency() == null
                ? null
                : invoiceBatchItem.getBasicAndExtrasAmountCurrency()
                        .name();
        this.chargedReason = invoiceBatchItem.getChargeReason();
    }

    /**
     * Maps the DTO event type to a localized label. A null event type gives both labels joined by
     * a slash, for example the FEE text, then "/", then the COMMISSION text. The fee and
     * commission events give their own label.
     */
    private String getChargeType(InvoiceBatchContentDto invoiceBatchItem) {
        if (invoiceBatchItem.getEventTypeEnum() == null) {
            return InvoiceBatchTypeEnum.FEE.local() + "/" + InvoiceBatchTypeEnum.COMMISSION.local();
        }

        switch (invoiceBatchItem.getEventTypeEnum()) {
        case CHARGE_INSURANCE_FEE:
            return InvoiceBatchTypeEnum.FEE.local();
        case CHARGE_INSURANCE_COMMISSION:
            return InvoiceBatchTypeEnum.COMMISSION.local();
        // Any other event type gives an empty charge type instead of an error.
        default:
            return "";
        }
    }

    public int getEventId() {
        return eventId;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public String getInsurerName() {
        return insurerName;
    }

    public String getChargeType() {
        return chargeType;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public LocalDate getTimestamp() {
        return timestamp;
    }

    public LocalDate getDueTimestamp() {
        return dueTimestamp;
    }

    public String getChargeCurrency() {
        return chargeCurrency;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public int getCaseId() {
        return caseId;
    }

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public String getPatientLastName() {
        return patientLastName;
    }

    public String getPatientIdNumber() {
        return patientIdNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public LocalDate getFirstContactDate() {
        return firstContactDate;
    }

    public LocalDate getAppointmentDate() {
        return appointmentDate;
    }

    public String getDoctorsCity() {
        return doctorsCity;
    }

    public String getAppointmentCountry() {
        return appointmentCountry;
    }

    public String getAppointmentProblemDescription() {
        return appointmentProblemDescription;
    }

    public String getAppointmentSpeciality() {
        return appointmentSpeciality;
    }

    public String getVisitType() {
        return visitType;
    }

    /**
     * originalAmount is a boxed Double that the constructor can leave null; it is returned boxed,
     * so a row with no original currency shows no amount either.
     */
    public Double getOriginalAmount() {
        return originalAmount;
    }

    public String getOriginalCurrency() {
        return originalCurrency;
    }

    public String getAppointmentPreviousStatus() {
        return appointmentPreviousStatus;
    }

    public Double getExcessAmount() {
        return excessAmount;
    }

    public String getExcessCurrency() {
        return excessCurrency;
    }

    public Double getExtrasAmount() {
        return extrasAmount;
    }

    public String getExtrasCurrency() {
        return extrasCurrency;
    }

    public double getBasicAmount() {
        return basicAmount;
    }

    public String getBasicAmountCurrency() {
        return basicAmountCurrency;
    }

    public String getChargedReason() {
        return chargedReason;
    }

    /**
     * This is the only setter, so chargedReason is the one value that can be changed after the row
     * is built.
     */
    public void setChargedReason(String chargedReason) {
        this.chargedReason = chargedReason;
    }
}
