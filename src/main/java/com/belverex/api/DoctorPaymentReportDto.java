/*
 * Carries one payment line of a doctor payment report: identifiers, patient and profile names,
 * dates, country, amounts in the paid currency and in USD, payment method and invoice data. It
 * converts between fields and a string-keyed map, where ints travel as doubles, dates and enums as
 * strings, and nested nulls are dropped. It also exposes each field by name as a script value
 * through apply. The copy constructor goes through toMap and then the map constructor, so both
 * methods must agree on every key name.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class DoctorPaymentReportDto implements Function<String, ADScript.Value> {
    /**
     * The three ids are plain ints, so an id that is absent from the source map reads as 0 rather
     * than as missing.
     */
    private int paymentId;
    private int appointmentId;
    private int caseId;
    private String patientName;
    private LocalDate appointmentDate;
    private String profileName;
    private String aggregatorName;
    private Countries countryEnum;
    /**
     * paidAmount is in the currency given by currencyEnum, while paidAmountUSD is a separate value
     * that nothing here derives from the first one. Setting one never updates the other.
     */
    private double paidAmount;
    private double paidAmountUSD;
    private Currency currencyEnum;
    private LocalDate paymentDate;
    private PaymentMethod paymentMethod;
    private String invoiceNumber;
    private String creditCardNumber;
    private String internalInsurerName;


    public DoctorPaymentReportDto() { }
    /**
     * Builds the copy from other's map form, so reference fields that are null in other are
     * omitted and come back null.
     */
    public DoctorPaymentReportDto(DoctorPaymentReportDto other) {
        this(other.toMap());
    }
    public int getPaymentId() {
        return paymentId;
    }
    public void setPaymentId(int value) {
        paymentId = value;
    }
    public int getAppointmentId() {
        return appointmentId;
    }
    public void setAppointmentId(int value) {
        appointmentId = value;
    }
    public int getCaseId() {
        return caseId;
    }
    public void setCaseId(int value) {
        caseId = value;
    }
    public String getPatientName() {
        return patientName;
    }
    public void setPatientName(String value) {
        patientName = value;
    }
    public LocalDate getAppointmentDate() {
        return appointmentDate;
    }
    public void setAppointmentDate(LocalDate value) {
        appointmentDate = value;
    }
    public String getProfileName() {
        return profileName;
    }
    public void setProfileName(String value) {
        profileName = value;
    }
    public String getAggregatorName() {
        return aggregatorName;
    }
    public void setAggregatorName(String value) {
        aggregatorName = value;
    }
    public Countries getCountryEnum() {
        return countryEnum;
    }
    public void setCountryEnum(Countries value) {
        countryEnum = value;
    }
    public double getPaidAmount() {
        return paidAmount;
    }
    public void setPaidAmount(double value) {
        paidAmount = value;
    }
    public double getPaidAmountUSD() {
        return paidAmountUSD;
    }

    public void setPaidAmountUSD(double paidAmountUSD) {
        this.paidAmountUSD = paidAmountUSD;
    }
    public Currency getCurrencyEnum() {
        return currencyEnum;
    }
    public void setCurrencyEnum(Currency value) {
        currencyEnum = value;
    }
    public LocalDate getPaymentDate() {
        return paymentDate;
    }
    public void setPaymentDate(LocalDate value) {
        paymentDate = value;
    }
    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }
    public void setPaymentMethod(PaymentMethod value) {
        paymentMethod = value;
    }
    public String getInvoiceNumber() {
        return invoiceNumber;
    }
    public void setInvoiceNumber(String value) {
        invoiceNumber = value;
    }
    public String getCreditCardNumber() {
        return creditCardNumber;
    }
    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }
    public String getInternalInsurerName() {
        return internalInsurerName;
    }
    public void setInternalInsurerName(String internalInsurerName) {
        this.internalInsurerName = internalInsurerName;
    }

    /**
     * Stores every argument as given, with no null checks or conversion.
     */
    public DoctorPaymentReportDto(int paymentId, int appointmentId, int caseId, String patientName, LocalDate appointmentDate, String profileName, String aggregatorName, Countries countryEnum, double paidAmount, double paidAmountUSD, Currency currencyEnum, LocalDate paymentDate, PaymentMethod paymentMethod, String invoiceNumber, String creditCardNumber, String internalInsurerName) {
        this.paymentId = paymentId;
        this.appointmentId = appointmentId;
        this.caseId = caseId;
        this.patientName = patientName;
        this.appointmentDate = appointmentDate;
        this.profileName = profileName;
        this.aggregatorName = aggregatorName;
        this.countryEnum = countryEnum;
        this.paidAmount = paidAmount;
        this.paidAmountUSD = paidAmountUSD;
        this.currencyEnum = currencyEnum;
        this.paymentDate = paymentDate;
        this.paymentMethod = paymentMethod;
        this.invoiceNumber = invoiceNumber;
        this.creditCardNumber = creditCardNumber;
        this.internalInsurerName = internalInsurerName;

    }
    /**
     * Each key is optional, and an absent key keeps the default of 0, 0.0 or null. Numeric values
     * must be Double objects, dates and enum names must be Strings, and any other type fails its
     * cast with ClassCastException.
     */
    public DoctorPaymentReportDto(Map<String, Object> map) {
        if (map.containsKey("paymentId")) {
            // Rounded before narrowing, so a value such as 1204.0 becomes 1204 and 3.5 becomes 4.
            // A stored null throws NullPointerException during unboxing.
            paymentId = (int) Math.round((Double) map.get("paymentId"));
        }
        if (map.containsKey("appointmentId")) {
            appointmentId = (int) Math.round((Double) map.get("appointmentId"));
        }
        if (map.containsKey("caseId")) {
            caseId = (int) Math.round((Double) map.get("caseId"));
        }
        if (map.containsKey("patientName")) {
            patientName = (String) map.get("patientName");
        }
        if (map.containsKey("appointmentDate")) {
            // Parsed from the string that toMap writes with appointmentDate.toString().
            appointmentDate = LocalDate.parse((String) map.get("appointmentDate"));
        }
        if (map.containsKey("profileName")) {
            profileName = (String) map.get("profileName");
        }
        if (map.containsKey("aggregatorName")) {
            aggregatorName = (String) map.get("aggregatorName");
        }
        if (map.containsKey("countryEnum")) {
            // The enum is resolved from its name by RestController.enumValueOf, which pairs with
            // the toString call in toMap.
            countryEnum = RestController.enumValueOf(Countries.class, (String) map.get("countryEnum"));
        }
        if (map.containsKey("paidAmount")) {
            // Unlike the ids, amounts are taken as the Double itself with no rounding, so 12.75
            // stays 12.75. A stored null fails when it is unboxed into the primitive field.
            paidAmount = (Double) map.get("paidAmount");
        }
        if (map.containsKey("paidAmountUSD")) {
            paidAmountUSD = (Double) map.get("paidAmountUSD");
        }
        if (map.containsKey("currencyEnum")) {
            currencyEnum = RestController.enumValueOf(Currency.class, (String) map.get("currencyEnum"));
        }
        if (map.containsKey("paymentDate")) {
            // Read the same way as appointmentDate, from the string produced by toString.
            paymentDate = LocalDate.parse((String) map.get("paymentDate"));
        }
        if (map.containsKey("paymentMethod")) {
            paymentMethod = RestController.enumValueOf(PaymentMethod.class, (String) map.get("paymentMethod"));
        }
        if (map.containsKey("invoiceNumber")) {
            invoiceNumber = (String) map.get("invoiceNumber");
        }
        if (map.containsKey("creditCardNumber")) {
            creditCardNumber = (String) map.get("creditCardNumber");
        }
        if (map.containsKey("internalInsurerName")) {
            internalInsurerName = (String) map.get("internalInsurerName");
        }

    }
    /**
     * Ints are widened to double and both amounts are written even when zero. String, date and
     * enum fields are written only when non-null, which keeps the map constructor from reaching a
     * cast or parse on a missing value.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Written as double so the map constructor's Double casts accept it; an id of 57 is stored
        // as 57.0 and read back as 57.
        map.put("paymentId", (double) paymentId);
        map.put("appointmentId", (double) appointmentId);
        map.put("caseId", (double) caseId);
        if (patientName != null) {
            map.put("patientName", patientName);
        }
        if (appointmentDate != null) {
            map.put("appointmentDate", appointmentDate.toString());
        }
        if (profileName != null) {
            map.put("profileName", profileName);
        }
        if (aggregatorName != null) {
            map.put("aggregatorName", aggregatorName);
        }
        if (countryEnum!= null) {
            map.put("countryEnum", countryEnum.toString());
        }
        // Amounts are already double and are always written, so a map from toMap always carries
        // both amount keys.
        map.put("paidAmount", paidAmount);
        map.put("paidAmountUSD", paidAmountUSD);
        if (currencyEnum!= null) {
            map.put("currencyEnum", currencyEnum.toString());
        }
        if (paymentDate != null) {
            map.put("paymentDate", paymentDate.toString());
        }
        if (paymentMethod!= null) {
            map.put("paymentMethod", paymentMethod.toString());
        }
        if (invoiceNumber != null) {
            map.put("invoiceNumber", invoiceNumber);
        }
        if (creditCardNumber != null) {
            map.put("creditCardNumber", creditCardNumber);
        }
        if (internalInsurerName != null) {
            map.put("internalInsurerName", internalInsurerName);
        }


        return map;
    }

    /**
     * Returns the script value for a field name; each of the sixteen fields has a case. Any other
     * name, including a misspelled one, yields Value.of(false) instead of an error.
     */
    @Override
    public com.belverex.script.ADScript.Value apply(String field) {
        switch(field) {
            case "patientName": return com.belverex.script.ADScript.Value.of(patientName);
            case "appointmentDate": return com.belverex.script.ADScript.Value.of(appointmentDate);
            case "profileName": return com.belverex.script.ADScript.Value.of(profileName);
            case "aggregatorName": return com.belverex.script.ADScript.Value.of(aggregatorName);
            case "countryEnum": return com.belverex.script.ADScript.Value.of(countryEnum);
            case "paidAmount": return com.belverex.script.ADScript.Value.of(paidAmount);
            case "paidAmountUSD": return com.belverex.script.ADScript.Value.of(paidAmountUSD);
            case "currencyEnum": return com.belverex.script.ADScript.Value.of(currencyEnum);
            case "paymentDate": return com.belverex.script.ADScript.Value.of(paymentDate);
            case "paymentMethod": return com.belverex.script.ADScript.Value.of(paymentMethod);
            case "invoiceNumber": return com.belverex.script.ADScript.Value.of(invoiceNumber);
            case "creditCardNumber": return com.belverex.script.ADScript.Value.of(creditCardNumber);
            case "internalInsurerName": return com.belverex.script.ADScript.Value.of(internalInsurerName);
            case "caseId": return com.belverex.script.ADScript.Value.of(caseId);
            case "appointmentId": return com.belverex.script.ADScript.Value.of(appointmentId);
            case "paymentId": return com.belverex.script.ADScript.Value.of(paymentId);
            default: return com.belverex.script.ADScript.Value.of(false);
        }
    }}
