/*
 * Holds one row of the invoice grid. The constructor fills the event-derived fields from an
 * `EventDto`. The appointment date, appointment status, patient name and payment date are left
 * null until their setters are called. The amount is kept twice: as text formatted in the invoice
 * currency for display, and as a number.
 */
package com.belverex.csm.ticketingview.tables;

import com.belverex.api.EventDto;
import com.belverex.language.Currency;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class InvoiceLine {

    private LocalDate appointmentDate;
    private String appointmentStatus;
    private LocalDate paid;
    private String patientFullName;
    private Integer eventId;
    /**
     * Starts checked when the event is linked to an appointment.
     */
    private Boolean check;
    private LocalDate date;
    private String amount;
    private Double amountNumeric;
    /**
     * Final with no setter: only the constructor sets it from the event.
     */
    private final Currency invoiceCurrency;
    private String invoiceNumber;
    private int appointmentId;
    private List<Integer> paymentIdList;
    private String paymentMethod;

    public InvoiceLine(EventDto eventDto) {
        eventId = eventDto.getEventId();
        // True exactly when the appointment id is nonzero, so invoices without an appointment
        // start unselected.
        check = eventDto.getAppointmentId() != 0;
        date = eventDto.getDueTimestamp().toLocalDate();
        // Formatted with the event's own currency, so rows in different currencies each show their
        // own format.
        amount = eventDto.getCurrency().format(eventDto.getAmount());
        amountNumeric = eventDto.getAmount();
        invoiceCurrency = eventDto.getCurrency();
        invoiceNumber = eventDto.getReferenceNumber();
        appointmentId = eventDto.getAppointmentId();
        paymentIdList = eventDto.getPaymentIdList();
        // A missing payment method becomes an empty string, so the text column shows a blank cell
        // instead of null.
        paymentMethod = eventDto.getPaymentMethod() == null ? "" : XVL.formatter.format(eventDto.getPaymentMethod());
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
     * Does not update `amount`; the text and numeric amounts are kept in step only by the
     * constructor.
     */
    public void setAmountNumeric(Double amountNumeric) {
        this.amountNumeric = amountNumeric;
    }

    /**
     * Does not update `amountNumeric` or the currency.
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
