/*
 * A row model for the invoice grid, filled once from an invoice DTO in the constructor. It keeps
 * both the numeric amount and a display string formatted in the invoice currency. The presenter
 * and the Apply action read the appointment id to decide selection and to build the set of
 * selected appointments.
 */
package com.belverex.csm.pages.doctorpayment.table;

import com.belverex.api.InvoiceForDoctorPaymentEventDto;
import com.belverex.appointment.Status;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.LocalDate;

@SuppressWarnings({"SpellCheckingInspection"})
public class InvoiceRow {

    private int appointmentId;
    private int eventId;
    private LocalDate invoiceDate;
    private Currency invoiceCurrency;
    // The raw amount, kept beside the formatted string so the value can still be used as a number.
    private double amountNumeric;
    private String amount;
    private LocalDate paymentDate;
    private String invoiceNumber;
    private LocalDate appointmentDate;
    private String patientFullName;
    private Status appointmentStatus;
    private PaymentMethod paymentMethod;

    public InvoiceRow(InvoiceForDoctorPaymentEventDto invoice) {
        this.appointmentId = invoice.getAppointmentId();
        this.eventId = invoice.getEventId();
        this.invoiceDate = invoice.getInvoiceDate();
        this.invoiceCurrency = invoice.getInvoiceCurrency();
        this.amountNumeric = invoice.getAmount();
        // Formatted at construction through the invoice currency, so a DTO with a null currency
        // fails here rather than when the row is displayed.
        this.amount = invoice.getInvoiceCurrency().format(invoice.getAmount());
        this.paymentDate = invoice.getPaymentDate();
        this.invoiceNumber = invoice.getInvoiceNumber();
        this.appointmentDate = invoice.getAppointmentDate();
        this.patientFullName = invoice.getPatientFullName();
        this.appointmentStatus = invoice.getAppointmentStatus();
        this.paymentMethod = invoice.getPaymentMethod();
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public int getEventId() {
        return eventId;
    }

    public LocalDate getPaymentDate() {
        return paymentDate;
    }
}
