/*
 * Carries one invoice tied to a doctor-payment event, with its appointment, patient and payment
 * details, in map, field and script-lookup form. The map constructor reads each present key,
 * rounding stored doubles to the two int ids and parsing dates and enums from text. toMap writes
 * the reverse and leaves out null fields. The copy constructor chains the two, and apply serves
 * the fields to scripts by name.
 */
package com.belverex.api;

import com.belverex.appointment.Status;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InvoiceForDoctorPaymentEventDto implements Function<String, ADScript.Value> {
    private int appointmentId;
    private int eventId;
    private LocalDate invoiceDate;
    private double amount;
    private Currency invoiceCurrency;
    private LocalDate paymentDate;
    private String invoiceNumber;
    private LocalDate appointmentDate;
    private String patientFullName;
    private Status appointmentStatus;
    private PaymentMethod paymentMethod;
    
    public InvoiceForDoctorPaymentEventDto() {
        
    }
    
    /**
     * Copies through toMap and the map constructor, so every field is rebuilt from its map form,
     * and sample must not be null.
     */
    public InvoiceForDoctorPaymentEventDto(InvoiceForDoctorPaymentEventDto sample) {
        this(sample.toMap());
    }
    
    public int getAppointmentId() {
        return appointmentId;
    }
    
    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }
    
    public int getEventId() {
        return eventId;
    }
    
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
    
    public LocalDate getInvoiceDate() {
        return invoiceDate;
    }
    
    public void setInvoiceDate(LocalDate invoiceDate) {
        this.invoiceDate = invoiceDate;
    }
    
    public double getAmount() {
        return amount;
    }
    
    public void setAmount(double amount) {
        this.amount = amount;
    }
    
    public Currency getInvoiceCurrency() {
        return invoiceCurrency;
    }
    
    public void setInvoiceCurrency(Currency currencyCode) {
        invoiceCurrency = currencyCode;
    }
    
    public LocalDate getPaymentDate() {
        return paymentDate;
    }
    
    public void setPaymentDate(LocalDate paymentDate) {
        this.paymentDate = paymentDate;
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
    
    public Status getAppointmentStatus() {
        return appointmentStatus;
    }
    
    public void setAppointmentStatus(Status appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }
    
    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }
    
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
    
    /**
     * Assigns each argument unchanged; nothing is checked, so null dates, names or enums are
     * accepted.
     */
    public InvoiceForDoctorPaymentEventDto(final int appointmentId, final int eventId, final LocalDate invoiceDate, final double amount, final Currency invoiceCurrency, final LocalDate paymentDate, final String invoiceNumber, final LocalDate appointmentDate, final String patientFullName, final Status appointmentStatus, final PaymentMethod paymentMethod) {
        this.appointmentId = appointmentId;
        this.eventId = eventId;
        this.invoiceDate = invoiceDate;
        this.amount = amount;
        this.invoiceCurrency = invoiceCurrency;
        this.paymentDate = paymentDate;
        this.invoiceNumber = invoiceNumber;
        this.appointmentDate = appointmentDate;
        this.patientFullName = patientFullName;
        this.appointmentStatus = appointmentStatus;
        this.paymentMethod = paymentMethod;
    }
    
    /**
     * A missing key leaves appointmentId, eventId and amount at zero and the other fields null.
     * appointmentId and eventId must be boxed Double values and are rounded to the nearest int, so
     * 1204.0 gives 1204; a boxed Integer there throws ClassCastException on the (double) cast.
     */
    public InvoiceForDoctorPaymentEventDto(final Map<String, Object> map) {
        if (map.containsKey("appointmentId")) {
            appointmentId = (int) Math.round((double) map.get("appointmentId"));
        }
        if (map.containsKey("eventId")) {
            eventId = (int) Math.round((double) map.get("eventId"));
        }
        if (map.containsKey("invoiceDate")) {
            invoiceDate = LocalDate.parse((String) map.get("invoiceDate"));
        }
        if (map.containsKey("amount")) {
            // Taken as a double without rounding, so fractions such as 19.99 survive.
            amount = (double) map.get("amount");
        }
        if (map.containsKey("invoiceCurrency")) {
            // invoiceCurrency, appointmentStatus and paymentMethod all come from their text
            // through RestController.enumValueOf, matching the toString form that toMap writes.
            invoiceCurrency = RestController.enumValueOf(Currency.class, (String) map.get("invoiceCurrency"));
        }
        if (map.containsKey("paymentDate")) {
            paymentDate = LocalDate.parse((String) map.get("paymentDate"));
        }
        if (map.containsKey("invoiceNumber")) {
            invoiceNumber = (String) map.get("invoiceNumber");
        }
        if (map.containsKey("appointmentDate")) {
            appointmentDate = LocalDate.parse((String) map.get("appointmentDate"));
        }
        if (map.containsKey("patientFullName")) {
            patientFullName = (String) map.get("patientFullName");
        }
        if (map.containsKey("appointmentStatus")) {
            appointmentStatus = RestController.enumValueOf(Status.class, (String) map.get("appointmentStatus"));
        }
        if (map.containsKey("paymentMethod")) {
            paymentMethod = RestController.enumValueOf(PaymentMethod.class, (String) map.get("paymentMethod"));
        }
    }
    
    /**
     * Returns a new HashMap. appointmentId, eventId and amount are always present, with the two
     * ids as doubles (1204 becomes 1204.0) because the map constructor reads them back with a
     * (double) cast. Every other key appears only when its field is non-null, so an absent key on
     * the way back restores null.
     */
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        map.put("appointmentId", (double) appointmentId);
        map.put("eventId", (double) eventId);
        if (invoiceDate != null) {
            map.put("invoiceDate", invoiceDate.toString());
        }
        // Already a double, so it is written unchanged and read back without rounding.
        map.put("amount", amount);
        if (invoiceCurrency != null) {
            map.put("invoiceCurrency", invoiceCurrency.toString());
        }
        if (paymentDate != null) {
            map.put("paymentDate", paymentDate.toString());
        }
        if (invoiceNumber != null) {
            map.put("invoiceNumber", invoiceNumber);
        }
        if (appointmentDate != null) {
            map.put("appointmentDate", appointmentDate.toString());
        }
        if (patientFullName != null) {
            map.put("patientFullName", patientFullName);
        }
        if (appointmentStatus != null) {
            map.put("appointmentStatus", appointmentStatus.toString());
        }
        if (paymentMethod != null) {
            map.put("paymentMethod", paymentMethod.toString());
        }
        return map;
    }
    
    /**
     * Returns the named field wrapped as an ADScript.Value, using the same key names as the map;
     * dates and enums are passed as objects, not text. Any other key yields a false value instead
     * of failing, and a null key throws NullPointerException from the string switch.
     */
    @Override
    public ADScript.Value apply(final String key) {
        switch (key) {
            case "appointmentId":
                return ADScript.Value.of(appointmentId);
            case "eventId":
                return ADScript.Value.of(eventId);
            case "invoiceDate":
                return ADScript.Value.of(invoiceDate);
            case "amount":
                return ADScript.Value.of(amount);
            case "invoiceCurrency":
                return ADScript.Value.of(invoiceCurrency);
            case "paymentDate":
                return ADScript.Value.of(paymentDate);
            case "invoiceNumber":
                return ADScript.Value.of(invoiceNumber);
            case "appointmentDate":
                return ADScript.Value.of(appointmentDate);
            case "patientFullName":
                return ADScript.Value.of(patientFullName);
            case "appointmentStatus":
                return ADScript.Value.of(appointmentStatus);
            case "paymentMethod":
                return ADScript.Value.of(paymentMethod);
            default:
                return ADScript.Value.of(false);
        }
    }
}
