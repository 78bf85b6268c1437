/*
 * Carries the data for one GOP document: patient, location and provider names, contact emails, an
 * appointment id, an amount with its currency, an optional credit card and a document password.
 * Like the other map-backed DTOs, it builds itself from a key/value map whose numbers are Double
 * and whose enums are strings, and toMap writes the same shape back. Nested emails and the credit
 * card convert through their own map constructors and toMap methods. The apply method exposes
 * scalar fields to script code, and it reaches into the credit card through a key prefix.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class GopDto implements Function<String, ADScript.Value> {

    private String patientName;
    private String locationName;
    private List<MessageContactDto> emails;
    private int appointmentId;
    private String providerName;
    private double sum;
    private Currency currencyEnum;
    private CreditCardDto creditCardDto;
    private String documentPassword;

    public GopDto() {
    }

    /**
     * Deep-copies through a map round trip. The emails list and the credit card are rebuilt from
     * maps rather than shared, and null email entries are dropped along the way.
     */
    public GopDto(GopDto obj) {
        this(obj.toMap());
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public List<MessageContactDto> getEmails() {
        return emails;
    }

    public void setEmails(List<MessageContactDto> emails) {
        this.emails = emails;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public Currency getCurrencyEnum() {
        return currencyEnum;
    }

    public void setCurrencyEnum(Currency currencyEnum) {
        this.currencyEnum = currencyEnum;
    }

    public CreditCardDto getCreditCardDto() {
        return creditCardDto;
    }

    public void setCreditCardDto(CreditCardDto creditCardDto) {
        this.creditCardDto = creditCardDto;
    }

    public String getDocumentPassword() {
        return documentPassword;
    }

    public void setDocumentPassword(String documentPassword) {
        this.documentPassword = documentPassword;
    }

    public GopDto(String patientName, String locationName, List<MessageContactDto> emails, int appointmentId, String providerName, double sum, Currency currencyEnum, CreditCardDto creditCardDto, String documentPassword) {
        this.patientName = patientName;
        this.locationName = locationName;
        this.emails = emails;
        this.appointmentId = appointmentId;
        this.providerName = providerName;
        this.sum = sum;
        this.currencyEnum = currencyEnum;
        this.creditCardDto = creditCardDto;
        this.documentPassword = documentPassword;
    }

    /**
     * Only present keys are applied; missing ones keep their defaults (0, 0.0 or null). Unlike
     * appointmentId, sum is kept as a raw double with no rounding, so 12.75 stays 12.75.
     */
    @SuppressWarnings("unchecked")
    public GopDto(Map<String, Object> data) {
        if (data.containsKey("patientName")) {
            this.patientName = (String) data.get("patientName");
        }
        if (data.containsKey("locationName")) {
            this.locationName = (String) data.get("locationName");
        }
        if (data.containsKey("emails")) {
            this.emails = new Vector<>();
            for (Object val : (List) data.get("emails")) {
                this.emails.add(new MessageContactDto((Map<String, Object>) val));
            }
        }
        if (data.containsKey("appointmentId")) {
            // Needs a Double. Math.round turns 1041.0 into 1041L, which is then narrowed to int. A
            // null value throws NullPointerException on unboxing.
            this.appointmentId = (int) Math.round((Double) data.get("appointmentId"));
        }
        if (data.containsKey("providerName")) {
            this.providerName = (String) data.get("providerName");
        }
        if (data.containsKey("sum")) {
            this.sum = (Double) data.get("sum");
        }
        if (data.containsKey("currencyEnum")) {
            this.currencyEnum = RestController.enumValueOf(Currency.class, (String) data.get("currencyEnum"));
        }
        if (data.containsKey("creditCardDto")) {
            // The value must be a nested Map, which becomes a new CreditCardDto. A present key
            // with a non-map value throws ClassCastException.
            this.creditCardDto = new CreditCardDto((Map<String, Object>) data.get("creditCardDto"));
        }
        if (data.containsKey("documentPassword")) {
            this.documentPassword = (String) data.get("documentPassword");
        }
    }

    /**
     * appointmentId and sum are always written, even when zero, while null strings, emails,
     * currency and card are left out. Currency is stored by its toString so that the map
     * constructor can turn it back into an enum.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        if (this.patientName != null) {
            data.put("patientName", this.patientName);
        }
        if (this.locationName != null) {
            data.put("locationName", this.locationName);
        }
        if (this.emails != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (MessageContactDto val : this.emails) {
                // Null contacts are skipped, so the written list holds only the non-null entries.
                if (val == null) {
                    continue;
                }
                list.add(val.toMap());
            }
            data.put("emails", list);
        }
        data.put("appointmentId", (double) this.appointmentId);
        if (this.providerName != null) {
            data.put("providerName", this.providerName);
        }
        data.put("sum", this.sum);
        if (this.currencyEnum != null) {
            data.put("currencyEnum", this.currencyEnum.toString());
        }
        if (this.creditCardDto != null) {
            data.put("creditCardDto", this.creditCardDto.toMap());
        }
        if (this.documentPassword != null) {
            data.put("documentPassword", this.documentPassword);
        }
        return data;
    }

    /**
     * emails and the credit card object itself are not direct keys. An unknown key yields
     * ADScript.Value.of(false).
     */
    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "patientName":
                return ADScript.Value.of(patientName);
            case "locationName":
                return ADScript.Value.of(locationName);
            case "appointmentId":
                return ADScript.Value.of(appointmentId);
            case "providerName":
                return ADScript.Value.of(providerName);
            case "sum":
                return ADScript.Value.of(sum);
            case "currencyEnum":
                return ADScript.Value.of(currencyEnum);
            case "documentPassword":
                return ADScript.Value.of(documentPassword);
        }
        // Removes the 14-character prefix and passes the rest of the key to the card's own apply,
        // so "creditCardDto_x" asks the card for "x". A missing card answers false instead of
        // throwing.
        if (s.startsWith("creditCardDto_")) {
            if (creditCardDto == null) {
                return ADScript.Value.of(false);
            }
            return creditCardDto.apply(s.substring(14));
        }
        return ADScript.Value.of(false);
    }

}
