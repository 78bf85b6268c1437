/*
 * Carries a record of four int ids, four boolean flags, a requested timestamp and a Category, and
 * moves it between typed fields and a string-keyed map. In the map, ints are doubles, the
 * timestamp is a string and the Category is its name. The map constructor and toMap use the same
 * key names and value forms. The copy constructor depends on that by serialising the source with
 * toMap and reading it back. apply exposes each field to ADScript under its map key.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class WizardDto implements Function<String, ADScript.Value> {
    private int patientId;
    private int appointmentId;
    private int profileId;
    private int locationId;
    private boolean homeManuallyAddress;
    private com.zenrarex.xvl.LocalDateTime requestedTimestamp;
    private Category speciality;
    private boolean followUp;
    private boolean asap;
    private boolean interpreterRequested;

    public WizardDto() {
    }

    /**
     * Copies by way of toMap and back, so the timestamp and speciality are re-parsed from their
     * strings. A null timestamp or speciality is left out of the map and stays null in the copy.
     */
    public WizardDto(WizardDto other) {
        this(other.toMap());
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public boolean getHomeManuallyAddress() {
        return homeManuallyAddress;
    }

    public void setHomeManuallyAddress(boolean homeManuallyAddress) {
        this.homeManuallyAddress = homeManuallyAddress;
    }

    public com.zenrarex.xvl.LocalDateTime getRequestedTimestamp() {
        return requestedTimestamp;
    }

    public void setRequestedTimestamp(com.zenrarex.xvl.LocalDateTime requestedTimestamp) {
        this.requestedTimestamp = requestedTimestamp;
    }

    public Category getSpeciality() {
        return speciality;
    }

    public void setSpeciality(Category speciality) {
        this.speciality = speciality;
    }

    public boolean getFollowUp() {
        return followUp;
    }

    public void setFollowUp(boolean followUp) {
        this.followUp = followUp;
    }

    public boolean getAsap() {
        return asap;
    }

    public void setAsap(boolean asap) {
        this.asap = asap;
    }

    public boolean getInterpreterRequested() {
        return interpreterRequested;
    }

    public void setInterpreterRequested(boolean interpreterRequested) {
        this.interpreterRequested = interpreterRequested;
    }

    /**
     * Stores every argument as given, with no checks. A null timestamp or speciality is allowed
     * and is later left out by toMap.
     */
    public WizardDto(int patientId, int appointmentId, int profileId, int locationId, boolean homeManuallyAddress,
            com.zenrarex.xvl.LocalDateTime requestedTimestamp, Category speciality, boolean followUp, boolean asap,
            boolean interpreterRequested) {
        this.patientId = patientId;
        this.appointmentId = appointmentId;
        this.profileId = profileId;
        this.locationId = locationId;
        this.homeManuallyAddress = homeManuallyAddress;
        this.requestedTimestamp = requestedTimestamp;
        this.speciality = speciality;
        this.followUp = followUp;
        this.asap = asap;
        this.interpreterRequested = interpreterRequested;
    }

    /**
     * Only keys present in the map are read, so an absent key leaves the field at 0, false or
     * null. Ids must arrive as Double, as toMap writes them, and Math.round then narrows them:
     * 17.0 becomes 17 and 16.6 becomes 17. A rounded long beyond int range wraps when cast to int.
     */
    @SuppressWarnings("unchecked")
    public WizardDto(Map<String, Object> map) {
        if (map.containsKey("patientId")) {
            this.patientId = (int) Math.round(((Double) map.get("patientId")));
        }
        if (map.containsKey("appointmentId")) {
            this.appointmentId = (int) Math.round(((Double) map.get("appointmentId")));
        }
        if (map.containsKey("profileId")) {
            this.profileId = (int) Math.round(((Double) map.get("profileId")));
        }
        if (map.containsKey("locationId")) {
            this.locationId = (int) Math.round(((Double) map.get("locationId")));
        }
        if (map.containsKey("homeManuallyAddress")) {
            // Unboxing here and in the id casts means a key that is present but maps to null
            // throws NullPointerException instead of keeping the default.
            this.homeManuallyAddress = (boolean) map.get("homeManuallyAddress");
        }
        if (map.containsKey("requestedTimestamp")) {
            // The timestamp is read from the string form that toMap writes with toString.
            this.requestedTimestamp = com.zenrarex.xvl.LocalDateTime
                    .parse(((String) map.get("requestedTimestamp")));
        }
        if (map.containsKey("speciality")) {
            // The category name goes through RestController.enumValueOf, the counterpart of the
            // toString call in toMap.
            this.speciality = RestController
                    .enumValueOf(Category.class, (String) map.get("speciality"));
        }
        if (map.containsKey("followUp")) {
            this.followUp = (boolean) map.get("followUp");
        }
        if (map.containsKey("asap")) {
            this.asap = (boolean) map.get("asap");
        }
        if (map.containsKey("interpreterRequested")) {
            this.interpreterRequested = (boolean) map.get("interpreterRequested");
        }
    }

    /**
     * Always writes the four ids and the four flags, which gives eight entries, plus one each for
     * a non-null timestamp and speciality. For example, patientId 5 is stored as 5.0.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        // The widening to double matches the Double cast in the map constructor; an Integer stored
        // here would make that cast throw ClassCastException.
        result.put("patientId", ((double) this.patientId));
        result.put("appointmentId", ((double) this.appointmentId));
        result.put("profileId", ((double) this.profileId));
        result.put("locationId", ((double) this.locationId));
        result.put("homeManuallyAddress", this.homeManuallyAddress);
        if (this.requestedTimestamp != null) {
            result.put("requestedTimestamp", this.requestedTimestamp.toString());
        }
        if (this.speciality != null) {
            result.put("speciality", this.speciality.toString());
        }
        result.put("followUp", this.followUp);
        result.put("asap", this.asap);
        result.put("interpreterRequested", this.interpreterRequested);
        return result;
    }

    /**
     * Answers each field's map key with its current value wrapped by ADScript.Value.of, using the
     * same names as toMap. Fields are read directly, so a null timestamp or speciality reaches
     * Value.of as null. An unknown or misspelt name yields a false value rather than an error.
     */
    @Override public ADScript.Value apply(String s) {
        switch (s) {
            case "patientId":
                return ADScript.Value.of(patientId);
            case "appointmentId":
                return ADScript.Value.of(appointmentId);
            case "profileId":
                return ADScript.Value.of(profileId);
            case "locationId":
                return ADScript.Value.of(locationId);
            case "homeManuallyAddress":
                return ADScript.Value.of(homeManuallyAddress);
            case "requestedTimestamp":
                return ADScript.Value.of(requestedTimestamp);
            case "speciality":
                return ADScript.Value.of(speciality);
            case "followUp":
                return ADScript.Value.of(followUp);
            case "asap":
                return ADScript.Value.of(asap);
            case "interpreterRequested":
                return ADScript.Value.of(interpreterRequested);
            default:
                return ADScript.Value.of(false);
        }
    }
}
