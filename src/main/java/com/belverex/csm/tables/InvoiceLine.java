/*
 * A mutable row model for the invoice grid, filled from one EventDto. The constructor copies the
 * event id, due date, amount, currency, reference number, appointment id, payment ids and payment
 * method. paid, appointmentDate, patientFullName and appointmentStatus are not set there and stay
 * null until their setters are called. The currency is final and is the only field without a
 * setter.
 */
package com.belverex.csm.tables;

import com.belverex.api.EventDto;
import com.belverex.language.Currency;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class InvoiceLine {
    private Integer eventId;
    private LocalDate date;
    /**
     * Holds the currency-formatted text, while amountNumeric holds the raw value; the two are set
     * together only in the constructor.
     */
    private String amount;
    private Double amountNumeric;
    private LocalDate paid;
    private Boolean check;
    private final Currency invoiceCurrency;
    private String invoiceNumber;
    private LocalDate appointmentDate;
    private String patientFullName;
    private String appointmentStatus;
    /**
     * Zero here matches a check value of false when the row is built from an EventDto.
     */
    private int appointmentId;
    private List<Integer> paymentIdList;
    private String paymentMethod;

    public InvoiceLine(EventDto invoiceGridDto) {
        this.eventId = invoiceGridDto.getEventId();
        // Checked only when the event has an appointment: an appointment id of 0 gives false, and
        // any other id gives true.
        this.check = invoiceGridDto.getAppointmentId() != 0;
        // The due timestamp is reduced to its date, so the time of day is dropped.
        this.date = invoiceGridDto.getDueTimestamp().toLocalDate();
        // The amount is formatted with the event's own currency, which is also stored in
        // invoiceCurrency.
        this.amount = invoiceGridDto.getCurrency().format(invoiceGridDto.getAmount());
        this.amountNumeric = invoiceGridDto.getAmount();
        this.invoiceCurrency = invoiceGridDto.getCurrency();
        this.invoiceNumber = invoiceGridDto.getReferenceNumber();
        this.appointmentId = invoiceGridDto.getAppointmentId();
        this.paymentIdList = invoiceGridDto.getPaymentIdList();
        // A null payment method becomes an empty string, so this field is never null after
        // construction.
        this.paymentMethod = invoiceGridDto.getPaymentMethod() == null ? "" : XVL.formatter.format(invoiceGridDto.getPaymentMethod());
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public Double getAmountNumeric() {
        return amountNumeric;
    }

    /**
     * Changing the numeric amount does not reformat the amount text.
     */
    public void setAmountNumeric(Double amountNumeric) {
        this.amountNumeric = amountNumeric;
    }

    /**
     * Setting the text leaves amountNumeric unchanged, so callers must keep the two in step
     * themselves.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public LocalDate getPaid() {
        return paid;
    }

    public void setPaid(LocalDate paid) {
        this.paid = paid;
    }

    public Boolean getCheck() {
        return check;
    }

    /**
     * Overrides the appointment-based value set in the constructor; passing null makes getCheck
     * return null.
     */
    public void setCheck(Boolean check) {
        this.check = check;
    }

    public Currency getInvoiceCurrency() {
        return invoiceCurrency;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public LocalDate getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(LocalDate appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getPatientFullName() {
        return patientFullName;
    }

    public void setPatientFullName(String patientFullName) {
        this.patientFullName = patientFullName;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    /**
     * Changing the appointment id afterwards does not update check.
     */
    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public List<Integer> getPaymentIdList() {
        return paymentIdList;
    }

    public void setPaymentIdList(List<Integer> paymentIdList) {
        this.paymentIdList = paymentIdList;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
