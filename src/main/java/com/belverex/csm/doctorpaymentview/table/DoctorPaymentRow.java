package com.belverex.csm.doctorpaymentview.table;

import com.belverex.api.DoctorPaymentReportDto;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.LocalDate;

/**
 * Immutable grid row built from one report DTO. Field names match the fieldName values in
 * DoctorPaymentColumns.
 */
public class DoctorPaymentRow {

    private final int paymentId;
    private final int appointmentId;
    private final int caseId;
    private final String patientName;
    private final LocalDate appointmentDate;
    private final String profileName;
    private final String aggregatorName;
    private final String countryEnum;
    /**
     * Boxed Double, unlike paidAmountUSD, so it can hold null.
     */
    private final Double paidAmount;
    private final Currency currencyEnum;
    private final double paidAmountUSD;
    private final LocalDate paymentDate;
    private final PaymentMethod paymentMethod;
    private final String invoiceNumber;
    private final int creditCardNumber;
    private final String internalInsurerName;

    public DoctorPaymentRow(DoctorPaymentReportDto doctorPaymentReportDto) {
        this.paymentId = doctorPaymentReportDto.getPaymentId();
        this.appointmentId = doctorPaymentReportDto.getAppointmentId();
        // A case id of 0 keeps the go-to-case button disabled for this row.
        this.caseId = doctorPaymentReportDto.getCaseId();
        this.patientName = doctorPaymentReportDto.getPatientName();
        this.appointmentDate = doctorPaymentReportDto.getAppointmentDate();
        this.profileName = doctorPaymentReportDto.getProfileName();
        this.aggregatorName = doctorPaymentReportDto.getAggregatorName();
        // Country is kept as the localized text from local(). A null country stays null.
        this.countryEnum = doctorPaymentReportDto.getCountryEnum() == null ?
                null : doctorPaymentReportDto.getCountryEnum().local();
        this.paidAmount = doctorPaymentReportDto.getPaidAmount();
        this.currencyEnum = doctorPaymentReportDto.getCurrencyEnum();
        this.paidAmountUSD = doctorPaymentReportDto.getPaidAmountUSD();
        this.paymentDate = doctorPaymentReportDto.getPaymentDate();
        this.paymentMethod = doctorPaymentReportDto.getPaymentMethod();
        this.invoiceNumber = doctorPaymentReportDto.getInvoiceNumber();
        // A null card number becomes 0, which the CC# renderer shows blank. Parsing drops leading
        // zeros ("0042" becomes 42). Non-digit text or values above 2147483647 throw
        // NumberFormatException and stop the whole row list from building.
        this.creditCardNumber = doctorPaymentReportDto.getCreditCardNumber() != null ?
                Integer.parseInt(doctorPaymentReportDto.getCreditCardNumber()) : 0;
        this.internalInsurerName = doctorPaymentReportDto.getInternalInsurerName();
    }

    public int getPaymentId() {
        return paymentId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public int getCaseId() {
        return caseId;
    }

    public String getPatientName() {
        return patientName;
    }

    public LocalDate getAppointmentDate() {
        return appointmentDate;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getAggregatorName() {
        return aggregatorName;
    }

    public String getCountryEnum() {
        return countryEnum;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public Currency getCurrencyEnum() {
        return currencyEnum;
    }

    public double getPaidAmountUSD() {
        return paidAmountUSD;
    }

    public LocalDate getPaymentDate() {
        return paymentDate;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getInternalInsurerName() {
        return internalInsurerName;
    }
}
