/*
 * Holds every value the invoice status form edits and submits, owned by one presenter that fills
 * it from model answers and view input. Two separate paths prime the amount and currencies:
 * initStateFromParentEvent copies a parent event for follow-ups, while
 * updateStateFromPaymentDetails takes a calculated amount for new invoices. resetState clears the
 * form values between loads but keeps identifiers and fetched context.
 */
package com.belverex.csm.pages.invoicestatus;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.PaymentDetailsDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.api.PhotoDto;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.LocalDate;

import java.util.List;

public class InvoiceStatusState {
    private int statusId;
    private Currency selectedCurrency;
    /**
     * The first entry supplies the appointment id, profile and patient for single-appointment
     * work.
     */
    private List<AppointmentGetDto> appointments;
    private int profileId;
    private List<PhotoDto> photos;
    private PaymentMethod paymentMethod;
    /**
     * 0 means no parent event; loadData sets it before each fetch.
     */
    private int parentId;
    private String notes;
    private String invoiceNumber;
    /**
     * Date part of the due timestamp; getFilledEvent adds the time of day when saving.
     */
    private LocalDate dateExpiration;
    private Double amount;
    /**
     * Source currency for the next conversion; both fill methods set it equal to selectedCurrency.
     */
    private Currency oldCurrency;
    private String cardFourDigit;
    private Integer activeSubscriberId;
    private PaymentMethodDto paymentMethodDto;
    private List<EventDto> events;

    private EventDto parentEvent;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public Currency getSelectedCurrency() {
        return selectedCurrency;
    }

    public void setSelectedCurrency(Currency selectedCurrency) {
        this.selectedCurrency = selectedCurrency;
    }

    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<AppointmentGetDto> appointments) {
        this.appointments = appointments;
    }

    public List<PhotoDto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDto> photos) {
        this.photos = photos;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public LocalDate getDateExpiration() {
        return dateExpiration;
    }

    public void setDateExpiration(LocalDate dateExpiration) {
        this.dateExpiration = dateExpiration;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Currency getOldCurrency() {
        return oldCurrency;
    }

    public void setOldCurrency(Currency oldCurrency) {
        this.oldCurrency = oldCurrency;
    }

    public String getCardFourDigit() {
        return cardFourDigit;
    }

    public void setCardFourDigit(String cardFourDigit) {
        this.cardFourDigit = cardFourDigit;
    }

    public Integer getActiveSubscriberId() {
        return activeSubscriberId;
    }

    public void setActiveSubscriberId(Integer activeSubscriberId) {
        this.activeSubscriberId = activeSubscriberId;
    }

    public PaymentMethodDto getPaymentMethodDto() {
        return paymentMethodDto;
    }

    public void setPaymentMethodDto(PaymentMethodDto paymentMethodDto) {
        this.paymentMethodDto = paymentMethodDto;
    }

    /**
     * Clears form values only; parentId, profileId, paymentMethodDto, events and parentEvent keep
     * their previous values.
     */
    public void resetState() {
        appointments = null;
        paymentMethod = null;
        notes = null;
        selectedCurrency = null;
        amount = null;
        dateExpiration = null;
        statusId = 0;
        photos = null;
        invoiceNumber = null;
        oldCurrency = null;
        cardFourDigit = null;
        activeSubscriberId = null;
    }

    public List<EventDto> getEvents() {
        return events;
    }

    public void setEvents(List<EventDto> events) {
        this.events = events;
    }

    public EventDto getParentEvent() {
        return parentEvent;
    }

    /**
     * Expects a non-null event with a due timestamp. Selected and old currency both take the
     * parent's currency, so a later currency change converts from it.
     */
    public void initStateFromParentEvent(EventDto event) {
        this.parentEvent = event;
        amount = event.getAmount();
        selectedCurrency = event.getCurrency();
        oldCurrency = event.getCurrency();

        // A parent without a payment method leaves the current one in place; card digits are
        // copied only for credit card payments.
        if (event.getPaymentMethod() != null) {
            paymentMethod = event.getPaymentMethod();
            if (event.getPaymentMethod() == PaymentMethod.CREDIT_CARD) {
                cardFourDigit = event.getResponseNumber();
            }
        }
        // Only the date is kept; the time of day is dropped here.
        dateExpiration = event.getDueTimestamp().toLocalDate();

        // A missing note becomes an empty string rather than null.
        notes = event.getInternalNote() != null ? event.getInternalNote() : "";
        profileId = event.getProfileId();
        invoiceNumber = event.getReferenceNumber();
        photos = event.getPhotos();
        statusId = event.getStatusId();
    }

    /**
     * Sets the amount and both currencies from the calculated doctor invoice, leaving all other
     * fields as they are.
     */
    public void updateStateFromPaymentDetails(PaymentDetailsDto paymentDetailsDto) {
        setAmount(paymentDetailsDto.getAmount());
        setSelectedCurrency(paymentDetailsDto.getCurrency());
        setOldCurrency(paymentDetailsDto.getCurrency());
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    /**
     * Requires appointments to be loaded and non-empty; otherwise the call throws.
     */
    public AppointmentGetDto getFirstAppointment() {
        return appointments.get(0);
    }
}
