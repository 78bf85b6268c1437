/*
 * Carries one invoice report row (ids, patient, dates, amounts, currency, visit type and file
 * details) between a plain object, a string-keyed map and script lookups. toMap flattens the
 * fields into map values: ints and doubles become Double, and dates and enums become strings. The
 * map constructor reverses that, so the copy constructor works by a round trip through both. apply
 * lets script code read any field by name. The map format is the contract: whatever toMap writes
 * under a key must be readable by the map constructor under the same key and value type.
 */
package com.belverex.api;

import com.belverex.language.AppointmentType;
import com.belverex.language.Currency;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InvoiceReportDto implements Function<String, ADScript.Value> {
    /**
     * The three ids are primitives, so they default to 0 when never set and toMap always writes
     * them. No null marks an absent id.
     */
    private int invoiceId;
    private int caseId;
    private int appointmentId;
    private String patient;
    private LocalDate invoiceDate;

    private String invoiceNumber;
    /**
     * amount, amountInUSD, totalAmountBeforeVAT and vat are primitive doubles that toMap always
     * emits. Nothing in this class derives any of them from another; each is set on its own.
     */
    private double amount;
    private Currency currency;
    private double amountInUSD;
    private LocalDate appointmentDate;

    private AppointmentType visitType;
    private String patientChargeTypeDescription;
    private String filePath;
    private String typeName;
    private double totalAmountBeforeVAT;
    private double vat;
    public InvoiceReportDto() {}
    
    /**
     * Copies by passing other through toMap and then the map constructor. Dates are re-parsed from
     * their text and enums re-resolved from their toString text, while fields that are null in
     * other stay null because toMap leaves them out.
     */
    public InvoiceReportDto(InvoiceReportDto other) {
        this(other.toMap());
    }
    
    public int getInvoiceId() {
        return invoiceId;
    }
    
    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }
    
    public int getCaseId() {
        return caseId;
    }
    
    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }
    
    public int getAppointmentId() {
        return appointmentId;
    }
    
    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }
    
    public String getPatient() {
        return patient;
    }
    
    public void setPatient(String patient) {
        this.patient = patient;
    }
    
    public LocalDate getInvoiceDate() {
        return invoiceDate;
    }
    
    public void setInvoiceDate(LocalDate invoiceDate) {
        this.invoiceDate = invoiceDate;
    }
    
    public String getInvoiceNumber() {
        return invoiceNumber;
    }
    
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
    
    public double getAmount() {
        return amount;
    }
    
    public void setAmount(double amount) {
        this.amount = amount;
    }
    
    public Currency getCurrency() {
        return currency;
    }
    
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
    
    public double getAmountInUSD() {
        return amountInUSD;
    }
    
    public void setAmountInUSD(double amountInUSD) {
        this.amountInUSD = amountInUSD;
    }
    
    public LocalDate getAppointmentDate() {
        return appointmentDate;
    }
    
    public void setAppointmentDate(LocalDate appointmentDate) {
        this.appointmentDate = appointmentDate;
    }
    
    public AppointmentType getVisitType() {
        return visitType;
    }
    
    public void setVisitType(AppointmentType visitType) {
        this.visitType = visitType;
    }
    
    public String getPatientChargeTypeDescription() {
        return patientChargeTypeDescription;
    }
    
    public void setPatientChargeTypeDescription(String patientChargeTypeDescription) {
        this.patientChargeTypeDescription = patientChargeTypeDescription;
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public String getTypeName() {
        return typeName;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    public double getTotalAmountBeforeVAT() {
        return totalAmountBeforeVAT;
    }
    
    public void setTotalAmountBeforeVAT(double totalAmountBeforeVAT) {
        this.totalAmountBeforeVAT = totalAmountBeforeVAT;
    }
    
    public double getVat() {
        return vat;
    }
    
    public void setVat(double vat) {
        this.vat = vat;
    }
    
    /**
     * Parameter order follows the field declarations. Neighbours often share a type (three ints,
     * four doubles, several Strings), so swapped arguments still compile.
     */
    public InvoiceReportDto(int invoiceId, int caseId, int appointmentId, String patient, LocalDate invoiceDate, String invoiceNumber, double amount, Currency currency, double amountInUSD, LocalDate appointmentDate, AppointmentType visitType, String patientChargeTypeDescription, String filePath, String typeName, double totalAmountBeforeVAT, double vat) {
        this.invoiceId = invoiceId;
        this.caseId = caseId;
        this.appointmentId = appointmentId;
        this.patient = patient;
        this.invoiceDate = invoiceDate;
        this.invoiceNumber = invoiceNumber;
        this.amount = amount;
        this.currency = currency;
        this.amountInUSD = amountInUSD;
        this.appointmentDate = appointmentDate;
        this.visitType = visitType;
        this.patientChargeTypeDescription = patientChargeTypeDescription;
        this.filePath = filePath;
        this.typeName = typeName;
        this.totalAmountBeforeVAT = totalAmountBeforeVAT;
        this.vat = vat;
    }
    
    // Numbers arrive as doubles in the serialized map.
    public InvoiceReportDto(Map<String, Object> map) {
        // Every key is optional, and a missing key leaves the field at 0, 0.0 or null. A numeric
        // value that is present must be a boxed Double: an Integer throws ClassCastException, and
        // a null throws NullPointerException on unboxing. Math.round returns a long that is then
        // narrowed to int, so 42.0 gives 42 and 41.6 also gives 42.
        if (map.containsKey("invoiceId"))
            invoiceId = (int)Math.round((Double)map.get("invoiceId"));
        if (map.containsKey("caseId"))
            caseId = (int)Math.round((Double)map.get("caseId"));
        if (map.containsKey("appointmentId"))
            appointmentId = (int)Math.round((Double)map.get("appointmentId"));
        if (map.containsKey("patient"))
            patient = (String)map.get("patient");
        // Dates travel as text, so this relies on LocalDate.parse accepting exactly what toString
        // produced in toMap.
        if (map.containsKey("invoiceDate"))
            invoiceDate = LocalDate.parse((String)map.get("invoiceDate"));
        if (map.containsKey("invoiceNumber"))
            invoiceNumber = (String)map.get("invoiceNumber");
        // Unboxed directly with no rounding, so fractional amounts survive unchanged.
        if (map.containsKey("amount"))
            amount = (Double)map.get("amount");
        // Enums are read back with RestController.enumValueOf from the string that toMap wrote
        // with toString, so the two must agree for a round trip to work.
        if (map.containsKey("currency"))
            currency = RestController.enumValueOf(Currency.class, (String)map.get("currency"));
        if (map.containsKey("amountInUSD"))
            amountInUSD = (Double)map.get("amountInUSD");
        if (map.containsKey("appointmentDate"))
            appointmentDate = LocalDate.parse((String)map.get("appointmentDate"));
        if (map.containsKey("visitType"))
            visitType = RestController.enumValueOf(AppointmentType.class, (String)map.get("visitType"));
        if (map.containsKey("patientChargeTypeDescription"))
            patientChargeTypeDescription = (String)map.get("patientChargeTypeDescription");
        if (map.containsKey("filePath"))
            filePath = (String)map.get("filePath");
        if (map.containsKey("typeName"))
            typeName = (String)map.get("typeName");
        if (map.containsKey("totalAmountBeforeVAT"))
            totalAmountBeforeVAT = (Double)map.get("totalAmountBeforeVAT");
        if (map.containsKey("vat"))
            vat = (Double)map.get("vat");
    }
    
    /**
     * Builds a new HashMap on each call. Ints are widened to double to match the numeric form the
     * map constructor casts to. Null reference fields are left out rather than stored as null, so
     * the constructor's containsKey checks skip them.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("invoiceId", (double)invoiceId);
        result.put("caseId", (double)caseId);
        result.put("appointmentId", (double)appointmentId);
        if (patient != null)
            result.put("patient", patient);
        if (invoiceDate != null)
            result.put("invoiceDate", invoiceDate.toString());
        if (invoiceNumber != null)
            result.put("invoiceNumber", invoiceNumber);
        result.put("amount", amount);
        if (currency != null)
            result.put("currency", currency.toString());
        result.put("amountInUSD", amountInUSD);
        if (appointmentDate != null)
            result.put("appointmentDate", appointmentDate.toString());
        if (visitType != null)
            result.put("visitType", visitType.toString());
        if (patientChargeTypeDescription != null)
            result.put("patientChargeTypeDescription", patientChargeTypeDescription);
        if (filePath != null)
            result.put("filePath", filePath);
        if (typeName != null)
            result.put("typeName", typeName);
        result.put("totalAmountBeforeVAT", totalAmountBeforeVAT);
        result.put("vat", vat);
        return result;
    }

    // Exposes fields to scripts by name; unknown names yield false.
    @Override
    public ADScript.Value apply(String arg) {
        // Matching is exact and case-sensitive on the same spellings as the map keys, and a null
        // arg throws NullPointerException from the string switch. Dates and enums are handed over
        // as objects, not as the strings toMap uses.
        return switch (arg) {
            case "invoiceId" -> ADScript.Value.of(invoiceId);
            case "caseId" -> ADScript.Value.of(caseId);
            case "appointmentId" -> ADScript.Value.of(appointmentId);
            case "patient" -> ADScript.Value.of(patient);
            case "invoiceDate" -> ADScript.Value.of(invoiceDate);
            case "invoiceNumber" -> ADScript.Value.of(invoiceNumber);
            case "amount" -> ADScript.Value.of(amount);
            case "currency" -> ADScript.Value.of(currency);
            case "amountInUSD" -> ADScript.Value.of(amountInUSD);
            case "appointmentDate" -> ADScript.Value.of(appointmentDate);
            case "visitType" -> ADScript.Value.of(visitType);
            case "patientChargeTypeDescription" -> ADScript.Value.of(patientChargeTypeDescription);
            case "filePath" -> ADScript.Value.of(filePath);
            case "typeName" -> ADScript.Value.of(typeName);
            case "totalAmountBeforeVAT" -> ADScript.Value.of(totalAmountBeforeVAT);
            case "vat" -> ADScript.Value.of(vat);
            default -> ADScript.Value.of(false);
        };
    }
}
