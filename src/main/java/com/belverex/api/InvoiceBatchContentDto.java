/*
 * Holds one flat record of charge, appointment, patient and amount data, and converts it to and
 * from a Map<String, Object> whose numbers are always Doubles and whose enums and timestamps are
 * strings. The Map constructor and toMap use the same key names, so a record can round-trip
 * through a map; the copy constructor does exactly that. The class also acts as a column lookup:
 * apply turns a field name into an ADScript.Value, so the record can be passed wherever a
 * Function<String, ADScript.Value> is expected. All fields are mutable through plain setters, and
 * no method checks them against each other.
 */
package com.belverex.api;

import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.language.Currency;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Implements Function so that a script or table evaluator can read any field by its name without
 * knowing this class; the names accepted by apply are the same strings used as map keys in toMap
 * and the Map constructor.
 */
public class InvoiceBatchContentDto implements Function<String, ADScript.Value> {
    private int eventId;
    private int insurerId;
    private EventTypeEnum eventTypeEnum;
    /**
     * Amount fields are primitive doubles, so they default to 0.0 and can never be null; toMap
     * therefore always writes them.
     */
    private double chargeAmount;
    private LocalDateTime timestamp;
    private LocalDateTime dueTimestamp;
    /**
     * Unlike originalCurrency, excessCurrency and basicAndExtrasAmountCurrency, this currency is a
     * free String: it is copied as-is through maps and never converted through
     * RestController.enumValueOf.
     */
    private String chargeCurrency;
    private TaskStatusEnum chargeStatus;
    private int appointmentId;
    private int caseId;
    private String patientFirstName;
    private String patientLastName;
    private String patientIdNumber;
    private String policyNumber;
    private String corporateName;
    private LocalDateTime firstContactDate;
    private LocalDateTime appointmentDate;
    private String doctorsCity;
    private String appointmentCountry;
    private String appointmentProblemDescription;
    private String appointmentSpeciality;
    private String visitType;
    private Currency originalCurrency;
    private double originalAmount;
    private String appointmentPreviousStatus;
    /**
     * An int like the other ids, so it is stored in maps as a double and rounded back on read.
     */
    private int invoiceNumber;
    private double excessAmount;
    private Currency excessCurrency;
    private double extrasAmount;
    private double basicAmount;
    private Currency basicAndExtrasAmountCurrency;
    private String chargeReason;

    /**
     * Leaves ints at 0, doubles at 0.0 and all references null; toMap on such an object writes
     * only the primitive keys.
     */
    public InvoiceBatchContentDto() {}

    /**
     * Copies by going through toMap and then the Map constructor, so timestamps are re-parsed from
     * their string form and enums are looked up again by name rather than shared. Fields that are
     * null in the source are absent from the map and stay null in the copy. A null argument fails
     * at copy.toMap() with a NullPointerException.
     */
    public InvoiceBatchContentDto(InvoiceBatchContentDto copy) {
        this(copy.toMap());
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(int insurerId) {
        this.insurerId = insurerId;
    }

    public EventTypeEnum getEventTypeEnum() {
        return eventTypeEnum;
    }

    public void setEventTypeEnum(EventTypeEnum eventTypeEnum) {
        this.eventTypeEnum = eventTypeEnum;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public LocalDateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public LocalDateTime getDueTimestamp() {
        return dueTimestamp;
    }

    public void setDueTimestamp(LocalDateTime dueTimestamp) {
        this.dueTimestamp = dueTimestamp;
    }

    /**
     * Stored without validation; any string, including null, is accepted and later returned as-is
     * by toMap and apply.
     */
    public String getChargeCurrency() {
        return chargeCurrency;
    }

    public void setChargeCurrency(String chargeCurrency) {
        this.chargeCurrency = chargeCurrency;
    }

    public TaskStatusEnum getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(TaskStatusEnum chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public void setPatientFirstName(String patientFirstName) {
        this.patientFirstName = patientFirstName;
    }

    public String getPatientLastName() {
        return patientLastName;
    }

    public void setPatientLastName(String patientLastName) {
        this.patientLastName = patientLastName;
    }

    public String getPatientIdNumber() {
        return patientIdNumber;
    }

    public void setPatientIdNumber(String patientIdNumber) {
        this.patientIdNumber = patientIdNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public LocalDateTime getFirstContactDate() {
        return firstContactDate;
    }

    public void setFirstContactDate(LocalDateTime firstContactDate) {
        this.firstContactDate = firstContactDate;
    }

    public LocalDateTime getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(LocalDateTime appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getDoctorsCity() {
        return doctorsCity;
    }

    public void setDoctorsCity(String doctorsCity) {
        this.doctorsCity = doctorsCity;
    }

    public String getAppointmentCountry() {
        return appointmentCountry;
    }

    public void setAppointmentCountry(String appointmentCountry) {
        this.appointmentCountry = appointmentCountry;
    }

    public String getAppointmentProblemDescription() {
        return appointmentProblemDescription;
    }

    public void setAppointmentProblemDescription(String appointmentProblemDescription) {
        this.appointmentProblemDescription = appointmentProblemDescription;
    }

    public String getAppointmentSpeciality() {
        return appointmentSpeciality;
    }

    public void setAppointmentSpeciality(String appointmentSpeciality) {
        this.appointmentSpeciality = appointmentSpeciality;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public Currency getOriginalCurrency() {
        return originalCurrency;
    }

    public void setOriginalCurrency(Currency originalCurrency) {
        this.originalCurrency = originalCurrency;
    }

    public double getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getAppointmentPreviousStatus() {
        return appointmentPreviousStatus;
    }

    public void setAppointmentPreviousStatus(String appointmentPreviousStatus) {
        this.appointmentPreviousStatus = appointmentPreviousStatus;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public double getExcessAmount() {
        return excessAmount;
    }

    public void setExcessAmount(double excessAmount) {
        this.excessAmount = excessAmount;
    }

    public Currency getExcessCurrency() {
        return excessCurrency;
    }

    public void setExcessCurrency(Currency excessCurrency) {
        this.excessCurrency = excessCurrency;
    }

    public double getExtrasAmount() {
        return extrasAmount;
    }

    public void setExtrasAmount(double extrasAmount) {
        this.extrasAmount = extrasAmount;
    }

    public double getBasicAmount() {
        return basicAmount;
    }

    public void setBasicAmount(double basicAmount) {
        this.basicAmount = basicAmount;
    }

    public Currency getBasicAndExtrasAmountCurrency() {
        return basicAndExtrasAmountCurrency;
    }

    public void setBasicAndExtrasAmountCurrency(Currency basicAndExtrasAmountCurrency) {
        this.basicAndExtrasAmountCurrency = basicAndExtrasAmountCurrency;
    }

    public String getChargeReason() {
        return chargeReason;
    }

    public void setChargeReason(String chargeReason) {
        this.chargeReason = chargeReason;
    }

    /**
     * Assigns every field in declaration order without checks, so nulls are kept. Several
     * neighbouring parameters share a type (four ints at the start, many Strings, several
     * doubles), so swapping two of them still compiles and silently stores values in the wrong
     * fields.
     */
    public InvoiceBatchContentDto(int eventId, int insurerId, EventTypeEnum eventTypeEnum, double chargeAmount, LocalDateTime timestamp, LocalDateTime dueTimestamp, String chargeCurrency, TaskStatusEnum chargeStatus, int appointmentId, int caseId, String patientFirstName, String patientLastName, String patientIdNumber, String policyNumber, String corporateName, LocalDateTime firstContactDate, LocalDateTime appointmentDate, String doctorsCity, String appointmentCountry, String appointmentProblemDescription, String appointmentSpeciality, String visitType, Currency originalCurrency, double originalAmount, String appointmentPreviousStatus, int invoiceNumber, double excessAmount, Currency excessCurrency, double extrasAmount, double basicAmount, Currency basicAndExtrasAmountCurrency, String chargeReason) {
        this.eventId = eventId;
        this.insurerId = insurerId;
        this.eventTypeEnum = eventTypeEnum;
        this.chargeAmount = chargeAmount;
        this.timestamp = timestamp;
        this.dueTimestamp = dueTimestamp;
        this.chargeCurrency = chargeCurrency;
        this.chargeStatus = chargeStatus;
        this.appointmentId = appointmentId;
        this.caseId = caseId;
        this.patientFirstName = patientFirstName;
        this.patientLastName = patientLastName;
        this.patientIdNumber = patientIdNumber;
        this.policyNumber = policyNumber;
        this.corporateName = corporateName;
        this.firstContactDate = firstContactDate;
        this.appointmentDate = appointmentDate;
        this.doctorsCity = doctorsCity;
        this.appointmentCountry = appointmentCountry;
        this.appointmentProblemDescription = appointmentProblemDescription;
        this.appointmentSpeciality = appointmentSpeciality;
        this.visitType = visitType;
        this.originalCurrency = originalCurrency;
        this.originalAmount = originalAmount;
        this.appointmentPreviousStatus = appointmentPreviousStatus;
        this.invoiceNumber = invoiceNumber;
        this.excessAmount = excessAmount;
        this.excessCurrency = excessCurrency;
        this.extrasAmount = extrasAmount;
        this.basicAmount = basicAmount;
        this.basicAndExtrasAmountCurrency = basicAndExtrasAmountCurrency;
        this.chargeReason = chargeReason;
    }

    /**
     * Reads only the keys that are present; a missing key leaves the field at its default (0, 0.0
     * or null). Numeric values must be Double instances: an Integer or Long in the map throws
     * ClassCastException. A key that is present with a null value is kept as null for String
     * fields, but throws NullPointerException for numeric fields when the null is unboxed.
     */
    public InvoiceBatchContentDto(Map<String, Object> parameters) {
        if (parameters.containsKey("eventId")) {
            // Rounds the double to the nearest long and then narrows it to int, e.g. 41.6 becomes
            // 42 and 41.5 becomes 42. Values outside the int range wrap on the narrowing cast:
            // 3.0E9 becomes 3000000000L and then -1294967296.
            eventId = (int) Math.round((Double) parameters.get("eventId"));
        }
        if (parameters.containsKey("insurerId")) {
            insurerId = (int) Math.round((Double) parameters.get("insurerId"));
        }
        if (parameters.containsKey("eventTypeEnum")) {
            // The enum is resolved from its name by RestController.enumValueOf; to read back what
            // toMap wrote, that method must accept the string returned by
            // EventTypeEnum.toString().
            eventTypeEnum = RestController.enumValueOf(EventTypeEnum.class, (String) parameters.get("eventTypeEnum"));
        }
        if (parameters.containsKey("chargeAmount")) {
            // The Double is unboxed straight into the primitive field, with no rounding; a null
            // value throws NullPointerException here.
            chargeAmount = (Double) parameters.get("chargeAmount");
        }
        if (parameters.containsKey("timestamp")) {
            // Expects the string form that toMap produces with timestamp.toString(), so changing
            // the date format on one side breaks the round trip on the other.
            timestamp = LocalDateTime.parse((String) parameters.get("timestamp"));
        }
        if (parameters.containsKey("dueTimestamp")) {
            dueTimestamp = LocalDateTime.parse((String) parameters.get("dueTimestamp"));
        }
        if (parameters.containsKey("chargeCurrency")) {
            chargeCurrency = (String) parameters.get("chargeCurrency");
        }
        if (parameters.containsKey("chargeStatus")) {
            // Uses the same name lookup as eventTypeEnum, with TaskStatusEnum as the target type.
            chargeStatus = RestController.enumValueOf(TaskStatusEnum.class, (String) parameters.get("chargeStatus"));
        }
        if (parameters.containsKey("appointmentId")) {
            appointmentId = (int) Math.round((Double) parameters.get("appointmentId"));
        }
        if (parameters.containsKey("caseId")) {
            caseId = (int) Math.round((Double) parameters.get("caseId"));
        }
        if (parameters.containsKey("patientFirstName")) {
            patientFirstName = (String) parameters.get("patientFirstName");
        }
        if (parameters.containsKey("patientLastName")) {
            patientLastName = (String) parameters.get("patientLastName");
        }
        if (parameters.containsKey("patientIdNumber")) {
            patientIdNumber = (String) parameters.get("patientIdNumber");
        }
        if (parameters.containsKey("policyNumber")) {
            policyNumber = (String) parameters.get("policyNumber");
        }
        if (parameters.containsKey("corporateName")) {
            corporateName = (String) parameters.get("corporateName");
        }
        if (parameters.containsKey("firstContactDate")) {
            firstContactDate = LocalDateTime.parse((String) parameters.get("firstContactDate"));
        }
        if (parameters.containsKey("appointmentDate")) {
            appointmentDate = LocalDateTime.parse((String) parameters.get("appointmentDate"));
        }
        if (parameters.containsKey("doctorsCity")) {
            doctorsCity = (String) parameters.get("doctorsCity");
        }
        if (parameters.containsKey("appointmentCountry")) {
            appointmentCountry = (String) parameters.get("appointmentCountry");
        }
        if (parameters.containsKey("appointmentProblemDescription")) {
            appointmentProblemDescription = (String) parameters.get("appointmentProblemDescription");
        }
        if (parameters.containsKey("appointmentSpeciality")) {
            appointmentSpeciality = (String) parameters.get("appointmentSpeciality");
        }
        if (parameters.containsKey("visitType")) {
            visitType = (String) parameters.get("visitType");
        }
        if (parameters.containsKey("originalCurrency")) {
            // Currency values are read through the same enum lookup, unlike chargeCurrency at the
            // top of this constructor, which is taken as a plain String.
            originalCurrency = RestController.enumValueOf(Currency.class, (String) parameters.get("originalCurrency"));
        }
        if (parameters.containsKey("originalAmount")) {
            originalAmount = (Double) parameters.get("originalAmount");
        }
        if (parameters.containsKey("appointmentPreviousStatus")) {
            appointmentPreviousStatus = (String) parameters.get("appointmentPreviousStatus");
        }
        if (parameters.containsKey("invoiceNumber")) {
            // Same round-then-narrow step as the other int fields: 7.0 read from a map written by
            // toMap becomes 7 again.
            invoiceNumber = (int) Math.round((Double) parameters.get("invoiceNumber"));
        }
        if (parameters.containsKey("excessAmount")) {
            excessAmount = (Double) parameters.get("excessAmount");
        }
        if (parameters.containsKey("excessCurrency")) {
            excessCurrency = RestController.enumValueOf(Currency.class, (String) parameters.get("excessCurrency"));
        }
        if (parameters.containsKey("extrasAmount")) {
            extrasAmount = (Double) parameters.get("extrasAmount");
        }
        if (parameters.containsKey("basicAmount")) {
            basicAmount = (Double) parameters.get("basicAmount");
        }
        if (parameters.containsKey("basicAndExtrasAmountCurrency")) {
            // The third Currency field; each one is converted separately, so one bad value fails
            // the whole constructor even when the others are valid.
            basicAndExtrasAmountCurrency = RestController.enumValueOf(Currency.class, (String) parameters.get("basicAndExtrasAmountCurrency"));
        }
        if (parameters.containsKey("chargeReason")) {
            chargeReason = (String) parameters.get("chargeReason");
        }
    }

    /**
     * Builds a new HashMap on each call. Primitive fields are always written, while reference
     * fields are written only when non-null, so an absent key always means null. This is exactly
     * what the Map constructor expects, so new InvoiceBatchContentDto(dto.toMap()) reproduces
     * every field value.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Ints are widened to double because the Map constructor casts every numeric value to
        // Double; putting the Integer directly would make reading it back throw
        // ClassCastException.
        map.put("eventId", (double) eventId);
        map.put("insurerId", (double) insurerId);
        if (eventTypeEnum != null) {
            // Enums are stored by toString() so the map holds only strings, numbers and nothing
            // else; the Map constructor reverses this with RestController.enumValueOf.
            map.put("eventTypeEnum", eventTypeEnum.toString());
        }
        // A double field is autoboxed to Double, so it needs no widening, unlike the int fields.
        map.put("chargeAmount", chargeAmount);
        if (timestamp != null) {
            // Timestamps are stored as strings and parsed again with LocalDateTime.parse when the
            // map is read.
            map.put("timestamp", timestamp.toString());
        }
        if (dueTimestamp != null) {
            map.put("dueTimestamp", dueTimestamp.toString());
        }
        if (chargeCurrency != null) {
            // Written as the raw string, since this currency is not an enum here.
            map.put("chargeCurrency", chargeCurrency);
        }
        if (chargeStatus != null) {
            map.put("chargeStatus", chargeStatus.toString());
        }
        // Both ids are written even when they are 0, so a receiver cannot use a missing key to
        // tell that they were never set.
        map.put("appointmentId", (double) appointmentId);
        map.put("caseId", (double) caseId);
        if (patientFirstName != null) {
            map.put("patientFirstName", patientFirstName);
        }
        if (patientLastName != null) {
            map.put("patientLastName", patientLastName);
        }
        if (patientIdNumber != null) {
            map.put("patientIdNumber", patientIdNumber);
        }
        if (policyNumber != null) {
            map.put("policyNumber", policyNumber);
        }
        if (corporateName != null) {
            map.put("corporateName", corporateName);
        }
        if (firstContactDate != null) {
            map.put("firstContactDate", firstContactDate.toString());
        }
        if (appointmentDate != null) {
            map.put("appointmentDate", appointmentDate.toString());
        }
        if (doctorsCity != null) {
            map.put("doctorsCity", doctorsCity);
        }
        if (appointmentCountry != null) {
            map.put("appointmentCountry", appointmentCountry);
        }
        if (appointmentProblemDescription != null) {
            map.put("appointmentProblemDescription", appointmentProblemDescription);
        }
        if (appointmentSpeciality != null) {
            map.put("appointmentSpeciality", appointmentSpeciality);
        }
        if (visitType != null) {
            map.put("visitType", visitType);
        }
        if (originalCurrency != null) {
            // Currency values are written by toString(), matching the enumValueOf lookup used for
            // originalCurrency in the Map constructor.
            map.put("originalCurrency", originalCurrency.toString());
        }
        map.put("originalAmount", originalAmount);
        if (appointmentPreviousStatus != null) {
            map.put("appointmentPreviousStatus", appointmentPreviousStatus);
        }
        // Widened to double for the same reason as eventId; values up to the int range fit a
        // double exactly, so no precision is lost.
        map.put("invoiceNumber", (double) invoiceNumber);
        map.put("excessAmount", excessAmount);
        if (excessCurrency != null) {
            map.put("excessCurrency", excessCurrency.toString());
        }
        map.put("extrasAmount", extrasAmount);
        map.put("basicAmount", basicAmount);
        // Omitted when null, so a map reader sees the key only for records where this currency was
        // set.
        if (basicAndExtrasAmountCurrency != null) {
            map.put("basicAndExtrasAmountCurrency", basicAndExtrasAmountCurrency.toString());
        }
        if (chargeReason != null) {
            map.put("chargeReason", chargeReason);
        }
        // The caller gets a new, mutable map on each call; changing it does not alter this object.
        return map;
    }

    /**
     * Matches the name exactly and case-sensitively against the same key names used in the maps. A
     * null name makes the String switch throw NullPointerException. Null fields are passed to
     * ADScript.Value.of unchanged, so any handling of null is left to that method.
     */
    @Override
    public ADScript.Value apply(String columnName) {
        switch(columnName) {
            case "eventId":
                return ADScript.Value.of(eventId);

            case "insurerId":
                return ADScript.Value.of(insurerId);

            case "eventTypeEnum":
                return ADScript.Value.of(eventTypeEnum);

            case "chargeAmount":
                return ADScript.Value.of(chargeAmount);

            case "timestamp":
                return ADScript.Value.of(timestamp);

            case "dueTimestamp":
                return ADScript.Value.of(dueTimestamp);

            case "chargeCurrency":
                // Passes the raw String, while the three Currency fields below pass the Currency
                // value itself.
                return ADScript.Value.of(chargeCurrency);

            case "chargeStatus":
                return ADScript.Value.of(chargeStatus);

            case "appointmentId":
                return ADScript.Value.of(appointmentId);

            case "caseId":
                return ADScript.Value.of(caseId);

            case "patientFirstName":
                return ADScript.Value.of(patientFirstName);

            case "patientLastName":
                return ADScript.Value.of(patientLastName);

            case "patientIdNumber":
                return ADScript.Value.of(patientIdNumber);

            case "policyNumber":
                return ADScript.Value.of(policyNumber);

            case "corporateName":
                return ADScript.Value.of(corporateName);

            case "firstContactDate":
                return ADScript.Value.of(firstContactDate);

            case "appointmentDate":
                return ADScript.Value.of(appointmentDate);

            case "doctorsCity":
                return ADScript.Value.of(doctorsCity);

            case "appointmentCountry":
                return ADScript.Value.of(appointmentCountry);

            case "appointmentProblemDescription":
                return ADScript.Value.of(appointmentProblemDescription);

            case "appointmentSpeciality":
                return ADScript.Value.of(appointmentSpeciality);

            case "visitType":
                return ADScript.Value.of(visitType);

            case "originalCurrency":
                return ADScript.Value.of(originalCurrency);

            case "originalAmount":
                return ADScript.Value.of(originalAmount);

            case "appointmentPreviousStatus":
                return ADScript.Value.of(appointmentPreviousStatus);

            case "invoiceNumber":
                return ADScript.Value.of(invoiceNumber);

            case "excessAmount":
                return ADScript.Value.of(excessAmount);

            case "excessCurrency":
                return ADScript.Value.of(excessCurrency);

            case "extrasAmount":
                return ADScript.Value.of(extrasAmount);

            case "basicAmount":
                return ADScript.Value.of(basicAmount);

            case "basicAndExtrasAmountCurrency":
                return ADScript.Value.of(basicAndExtrasAmountCurrency);

            case "chargeReason":
                return ADScript.Value.of(chargeReason);

        }
        // Any name not matched above gets Value.of(false) instead of an exception, so a misspelt
        // column name reads as false rather than failing.
        return ADScript.Value.of(false);
    }
}
