/*
 * Holds the details for one email: patient and location ids, a specialty and a scheduled time,
 * converted to and from a string-keyed map. Ids travel as Doubles, the specialty as a string and
 * the time in its toString form. The copy constructor round-trips through toMap and the map
 * constructor. apply exposes all four fields to ADScript.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.script.ADScript;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class FinishYourWizardEmailDetailsDto implements Function<String, ADScript.Value> {

    /**
     * The ids are primitives, so they default to 0 when the map lacks their key.
     */
    private  int patientId;
    private  int locationId;
    private  Category specialty;
    private  LocalDateTime scheduledTimestamp;

    public FinishYourWizardEmailDetailsDto() {
    }

    public FinishYourWizardEmailDetailsDto(FinishYourWizardEmailDetailsDto finishYourWizardEmailDetailsDto) {
        this(finishYourWizardEmailDetailsDto.toMap());
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int attr) {
        this.patientId = attr;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int attr) {
        this.locationId = attr;
    }

    public Category getSpecialty() {
        return specialty;
    }

    public void setSpecialty(Category attr) {
        this.specialty = attr;
    }

    public LocalDateTime getScheduledTimestamp() {
        return scheduledTimestamp;
    }

    public void setScheduledTimestamp(LocalDateTime attr) {
        this.scheduledTimestamp = attr;
    }

    public FinishYourWizardEmailDetailsDto(
            int patientId,
            int locationId,
            Category specialty,
            LocalDateTime scheduledTimestamp) {
        this.patientId = patientId;
        this.locationId = locationId;
        this.specialty = specialty;
        this.scheduledTimestamp = scheduledTimestamp;
    }

    public FinishYourWizardEmailDetailsDto(Map<String, Object> map) {
        if (map.containsKey("patientId")) {
            // The value must be a Double, and it is rounded to the nearest int, so 12.0 gives 12
            // and 12.5 gives 13.
            this.patientId = (int)Math.round((double)map.get("patientId"));
        }
        if (map.containsKey("locationId")) {
            this.locationId = (int)Math.round((double)map.get("locationId"));
        }
        if (map.containsKey("specialty")) {
            this.specialty = RestController.enumValueOf(Category.class, (String)map.get("specialty"));
        }
        if (map.containsKey("scheduledTimestamp")) {
            // The copy constructor relies on LocalDateTime.parse reading the string that toMap
            // writes with toString.
            this.scheduledTimestamp = LocalDateTime.parse((String)map.get("scheduledTimestamp"));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Both ids are always written, widened to double, so 12 becomes 12.0. Specialty and time
        // are written only when they are non-null.
        map.put("patientId", (double)this.patientId);
        map.put("locationId", (double)this.locationId);
        if (this.specialty != null) {
            map.put("specialty", this.specialty.toString());
        }
        if (this.scheduledTimestamp != null) {
            map.put("scheduledTimestamp", this.scheduledTimestamp.toString());
        }
        return map;
    }

    @Override
    public Value apply(String propertyName) {
        switch (propertyName) {
            case "patientId":
                return Value.of(this.patientId);
            case "locationId":
                return Value.of(this.locationId);
            case "specialty":
                return Value.of(this.specialty);
            case "scheduledTimestamp":
                return Value.of(this.scheduledTimestamp);
            default: return Value.of(false);
        }
    }
}
