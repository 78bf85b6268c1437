/*
 * Holds the credit-card payment form's values as plain mutable fields with getters and setters,
 * with no checks or conversions. Callers write the entries, read them back when submitting, and
 * call clean() to reset them. The two previous-appointment fields are the only ones that survive
 * clean().
 */
package com.belverex.csm.pages.ccpayment;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.PhotoDto;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.language.Currency;
import com.zenrarex.xvl.LocalDate;

import java.util.List;

/**
 * Form data of the credit-card payment page. clean() empties the entries but keeps the previous
 * appointment id and revision, which tell whether the next load is another appointment.
 */
public class CCPaymentState {
    private AppointmentGetDto appointment;
    /**
     * These are ints, so before anything is set they read 0, which can be compared with a real
     * appointment id.
     */
    private int previousAppointmentId;
    private int previousAppointmentRevisionId;
    private String lastCardNumbers;
    private String invoiceNumber;
    private TaskStatusEnum status;
    private Currency currency;
    /**
     * This is a Double rather than a double, so null tells "nothing entered" apart from an amount
     * of 0.
     */
    private Double amount;
    private LocalDate expiryDate;
    private String patientNotes;
    /**
     * The setter stores the given list itself, so later changes made through that reference show
     * up here.
     */
    private List<PhotoDto> photos;

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentGetDto appointment) {
        this.appointment = appointment;
    }

    public int getPreviousAppointmentId() {
        return previousAppointmentId;
    }

    public void setPreviousAppointmentId(int previousAppointmentId) {
        this.previousAppointmentId = previousAppointmentId;
    }

    public int getPreviousAppointmentRevisionId() {
        return previousAppointmentRevisionId;
    }

    public void setPreviousAppointmentRevisionId(int previousAppointmentRevisionId) {
        this.previousAppointmentRevisionId = previousAppointmentRevisionId;
    }

    public String getLastCardNumbers() {
        return lastCardNumbers;
    }

    public void setLastCardNumbers(String lastCardNumbers) {
        this.lastCardNumbers = lastCardNumbers;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public TaskStatusEnum getStatus() {
        return status;
    }

    public void setStatus(TaskStatusEnum status) {
        this.status = status;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public LocalDate getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(LocalDate expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPatientNotes() {
        return patientNotes;
    }

    public void setPatientNotes(String patientNotes) {
        this.patientNotes = patientNotes;
    }

    public List<PhotoDto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDto> photos) {
        this.photos = photos;
    }

    /**
     * After this call, every entry getter returns null until it is set again, while
     * getPreviousAppointmentId and getPreviousAppointmentRevisionId keep their values.
     */
    public void clean() {
        appointment = null;
        lastCardNumbers = null;
        invoiceNumber = null;
        status = null;
        currency = null;
        amount = null;
        expiryDate = null;
        patientNotes = null;
        photos = null;
    }
}
