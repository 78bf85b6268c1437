/*
 * Holds a visit's fee and fee currency, patient id, visit date, country, specialty, location type,
 * follow-up flag and appointment id as a mutable bean that round-trips through a Map<String,
 * Object>. toMap writes numbers as Double and writes the enums and the date as strings. The Map
 * constructor reads that same shape back, and the copy constructor chains the two. apply lets
 * script code read any of the nine fields by name.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerStateDto implements Function<String, Value> {
    private double visitFee;
    private Currency visitFeeCurrency;
    private int patientId;
    private LocalDateTime visitDate;
    private Countries country;
    private Category specialty;
    private LocationType locationType;
    private boolean hasFollowUp;
    private int appointmentId;

    public InsurerStateDto() {
    }

    /**
     * Copies through toMap and the Map constructor, so every field is re-read from its serialised
     * form; a null other throws NullPointerException.
     */
    public InsurerStateDto(InsurerStateDto other) {
        this(other.toMap());
    }

    public double getVisitFee() {
        return this.visitFee;
    }

    public void setVisitFee(double visitFee) {
        this.visitFee = visitFee;
    }

    public Currency getVisitFeeCurrency() {
        return this.visitFeeCurrency;
    }

    public void setVisitFeeCurrency(Currency visitFeeCurrency) {
        this.visitFeeCurrency = visitFeeCurrency;
    }

    public int getPatientId() {
        return this.patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public LocalDateTime getVisitDate() {
        return this.visitDate;
    }

    public void setVisitDate(LocalDateTime visitDate) {
        this.visitDate = visitDate;
    }

    public Countries getCountry() {
        return this.country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public Category getSpecialty() {
        return this.specialty;
    }

    public void setSpecialty(Category specialty) {
        this.specialty = specialty;
    }

    public LocationType getLocationType() {
        return this.locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public boolean getHasFollowUp() {
        return this.hasFollowUp;
    }

    public void setHasFollowUp(boolean hasFollowUp) {
        this.hasFollowUp = hasFollowUp;
    }

    public int getAppointmentId() {
        return this.appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public InsurerStateDto(
            final double visitFee,
            final Currency visitFeeCurrency,
            final int patientId,
            final LocalDateTime visitDate,
            final Countries country,
            final Category specialty,
            final LocationType locationType,
            final boolean hasFollowUp,
            final int appointmentId) {
        this.visitFee = visitFee;
        this.visitFeeCurrency = visitFeeCurrency;
        this.patientId = patientId;
        this.visitDate = visitDate;
        this.country = country;
        this.specialty = specialty;
        this.locationType = locationType;
        this.hasFollowUp = hasFollowUp;
        this.appointmentId = appointmentId;
    }
    /**
     * Absent keys keep their defaults: 0 for numbers, null for the enums and the date, and false
     * for hasFollowUp. visitFee is unboxed from Double as it is, while patientId and appointmentId
     * are rounded, so 7.0 gives 7 and 7.5 gives 8. Any numeric value not boxed as Double fails the
     * cast.
     */
    public InsurerStateDto(final Map<String, Object> parameters) {
        if (parameters.containsKey("visitFee")) {
            this.visitFee = (double) parameters.get("visitFee");
        }
        if (parameters.containsKey("visitFeeCurrency")) {
            this.visitFeeCurrency = RestController.enumValueOf(Currency.class, (String) parameters.get("visitFeeCurrency"));
        }
        if (parameters.containsKey("patientId")) {
            this.patientId = (int) Math.round(((Double) parameters.get("patientId")).doubleValue());
        }
        if (parameters.containsKey("visitDate")) {
            // The date arrives as the text written by toMap's visitDate.toString() and is parsed
            // back with LocalDateTime.parse, so the two must keep the same textual form.
            this.visitDate = LocalDateTime.parse((String) parameters.get("visitDate"));
        }
        if (parameters.containsKey("country")) {
            this.country = RestController.enumValueOf(Countries.class, (String) parameters.get("country"));
        }
        if (parameters.containsKey("specialty")) {
            this.specialty = RestController.enumValueOf(Category.class, (String) parameters.get("specialty"));
        }
        if (parameters.containsKey("locationType")) {
            this.locationType = RestController.enumValueOf(LocationType.class, (String) parameters.get("locationType"));
        }
        if (parameters.containsKey("hasFollowUp")) {
            this.hasFollowUp = (boolean) parameters.get("hasFollowUp");
        }
        if (parameters.containsKey("appointmentId")) {
            this.appointmentId = (int) Math.round(((Double) parameters.get("appointmentId")).doubleValue());
        }
    }

    /**
     * The primitive fields are written on every call, so a map from this method carries visitFee,
     * patientId, hasFollowUp and appointmentId. The enums and visitDate are left out when null.
     */
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        map.put("visitFee", this.visitFee);
        if (this.visitFeeCurrency != null) {
            map.put("visitFeeCurrency", this.visitFeeCurrency.toString());
        }
        // Ints are widened to Double here because the Map constructor casts these keys to Double
        // before rounding; an Integer stored here would make that cast fail.
        map.put("patientId", (double) this.patientId);
        if (this.visitDate != null) {
            map.put("visitDate", this.visitDate.toString());
        }
        if (this.country != null) {
            map.put("country", this.country.toString());
        }
        if (this.specialty != null) {
            map.put("specialty", this.specialty.toString());
        }
        if (this.locationType != null) {
            map.put("locationType", this.locationType.toString());
        }
        map.put("hasFollowUp", this.hasFollowUp);
        map.put("appointmentId", (double) this.appointmentId);
        return map;
    }

    /**
     * Every field has a case. Any other key returns Value.of(false), the same call that is made
     * for a false hasFollowUp.
     */
    @Override
    public Value apply(final String key) {
        switch (key) {
            case "visitFee" -> {
                return Value.of(this.visitFee);
            }
            case "visitFeeCurrency" -> {
                return Value.of(this.visitFeeCurrency);
            }
            case "patientId" -> {
                return Value.of(this.patientId);
            }
            case "visitDate" -> {
                return Value.of(this.visitDate);
            }
            case "country" -> {
                return Value.of(this.country);
            }
            case "specialty" -> {
                return Value.of(this.specialty);
            }
            case "locationType" -> {
                return Value.of(this.locationType);
            }
            case "hasFollowUp" -> {
                return Value.of(this.hasFollowUp);
            }
            case "appointmentId" -> {
                return Value.of(this.appointmentId);
            }
        }
        return Value.of(false);
    }
}
