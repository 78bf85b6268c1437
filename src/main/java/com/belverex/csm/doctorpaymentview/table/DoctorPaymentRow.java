/*
 * An immutable grid row built from one DoctorPaymentReportDto, with field names that match the
 * column field names in DoctorPaymentColumns. Most values are copied straight across. Country is
 * stored as its local() text instead of the enum.
 */
package com.belverex.csm.doctorpaymentview.table;

import com.belverex.api.DoctorPaymentReportDto;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.LocalDate;

public class DoctorPaymentRow {

    /**
     * The ids are primitive ints. The presenter reads a caseId of 0 as no case.
     */
    private final int paymentId;
    private final int appointmentId;
    private final int caseId;
    private final String patientName;
    private final LocalDate appointmentDate;
    private final String profileName;
    private final String aggregatorName;
    /**
     * Holds display text, not the enum, so the grid shows the local() text directly.
     */
    private final String countryEnum;
    /**
     * paidAmount is boxed and may hold null. paidAmountUSD is a primitive double and always holds
     * a number.
     */
    private final Double paidAmount;
    private final Currency currencyEnum;
    private final double paidAmountUSD;
    private final LocalDate paymentDate;
    private final PaymentMethod paymentMethod;
    private final String invoiceNumber;
    private final String creditCardNumber;
    private final String internalInsurerName;

    public DoctorPaymentRow(DoctorPaymentReportDto doctorPaymentReportDto) {
        // Each value is read from the DTO once, so later changes to primitive and String values on
        // the DTO do not reach the row.
        this.paymentId = doctorPaymentReportDto.getPaymentId();
        this.appointmentId = doctorPaymentReportDto.getAppointmentId();
        this.caseId = doctorPaymentReportDto.getCaseId();
        this.patientName = doctorPaymentReportDto.getPatientName();
        this.appointmentDate = doctorPaymentReportDto.getAppointmentDate();
        this.profileName = doctorPaymentReportDto.getProfileName();
        this.aggregatorName = doctorPaymentReportDto.getAggregatorName();
        // The null check guards the local() call, so a missing country leaves the field null.
        this.countryEnum = doctorPaymentReportDto.getCountryEnum() == null ?
                null : doctorPaymentReportDto.getCountryEnum().local();
        this.paidAmount = doctorPaymentReportDto.getPaidAmount();
        this.currencyEnum = doctorPaymentReportDto.getCurrencyEnum();
        this.paidAmountUSD = doctorPaymentReportDto.getPaidAmountUSD();
        this.paymentDate = doctorPaymentReportDto.getPaymentDate();
        this.paymentMethod = doctorPaymentReportDto.getPaymentMethod();
        this.invoiceNumber = doctorPaymentReportDto.getInvoiceNumber();
        // The card number is kept as sent, leading zeros included ("0042" stays "0042"). A null
        // card number stays null, which the CC# column shows blank.
        this.creditCardNumber = doctorPaymentReportDto.getCreditCardNumber();
        this.internalInsurerName = doctorPaymentReportDto.getInternalInsurerName();
    }

    /**
     * There are no setters, so a row's fields never change after construction.
     */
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

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getInternalInsurerName() {
        return internalInsurerName;
    }
}
