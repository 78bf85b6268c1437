/*
 * Holds one appointment's id, status, scheduled time and patient name, and converts it to and from
 * a string-keyed map. Numbers go into the map as doubles and the other fields as strings, which is
 * the form the map constructor reads back. The same fields can also be looked up by name as script
 * values through apply().
 */
package com.belverex.api;

import com.belverex.appointment.Status;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class AppointmentInfoDto implements Function<String, ADScript.Value> {
    private int appointmentId;
    private Status status;
    private LocalDateTime scheduledTimestamp;
    private String patientFullName;

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public LocalDateTime getScheduledTimestamp() {
        return scheduledTimestamp;
    }

    public void setScheduledTimestamp(LocalDateTime scheduledTimestamp) {
        this.scheduledTimestamp = scheduledTimestamp;
    }

    public String getPatientFullName() {
        return patientFullName;
    }

    public void setPatientFullName(String patientFullName) {
        this.patientFullName = patientFullName;
    }

    public AppointmentInfoDto() {
    }

    public AppointmentInfoDto(int appointmentId, Status status, LocalDateTime scheduledTimestamp, String patientFullName) {
        this.appointmentId = appointmentId;
        this.status = status;
        this.scheduledTimestamp = scheduledTimestamp;
        this.patientFullName = patientFullName;
    }

    /**
     * Reads only the keys that are present, so a missing key leaves the id at 0 and the other
     * fields null.
     */
    public AppointmentInfoDto(Map<String, Object> map) {
        if (map.containsKey("appointmentId")) {
            // The value must be a Double, since an Integer would fail this cast; 42.0 rounds to
            // 42.
            this.appointmentId = (int) Math.round((double) map.get("appointmentId"));
        }
        if (map.containsKey("status")) {
            this.status = RestController.enumValueOf(Status.class, (String) map.get("status"));
        }
        if (map.containsKey("scheduledTimestamp")) {
            this.scheduledTimestamp = LocalDateTime.parse((String) map.get("scheduledTimestamp"));
        }
        if (map.containsKey("patientFullName")) {
            this.patientFullName = (String) map.get("patientFullName");
        }
    }

    /**
     * Copies through a toMap round trip, so the id goes through a double and back, and null fields
     * stay null.
     */
    public AppointmentInfoDto(AppointmentInfoDto appointmentInfo) {
        this(appointmentInfo.toMap());
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The id is written even when it is 0, so a map from toMap always carries "appointmentId".
        map.put("appointmentId", (double) this.appointmentId);
        if (status != null) {
            map.put("status", this.status.toString());
        }
        if (scheduledTimestamp != null) {
            map.put("scheduledTimestamp", this.scheduledTimestamp.toString());
        }
        if (patientFullName != null) {
            map.put("patientFullName", this.patientFullName);
        }

        return map;
    }

    /**
     * Maps the four field names to script values; the switch on a null fieldId throws
     * NullPointerException.
     */
    @Override
    public ADScript.Value apply(String fieldId) {
        switch (fieldId) {
            case "appointmentId":
                return ADScript.Value.of(appointmentId);
            case "status":
                return ADScript.Value.of(status);
            case "scheduledTimestamp":
                return ADScript.Value.of(scheduledTimestamp);
            case "patientFullName":
                return ADScript.Value.of(patientFullName);
        }
        // Any other field name falls through to a false value instead of an error.
        return ADScript.Value.of(false);
    }
}
