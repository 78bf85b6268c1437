/*
 * Describes a handover of a case to assistance: case id, escalation reason, free-text notes and
 * status fields, facility details, a searched location, a list of medical specialties and a list
 * of attachment ids. It converts to and from a generic key/value map, with numbers as Double,
 * enums as strings and the location as a nested map handled by SearchedLocationDto. The apply
 * method exposes the fields to script code. The two lists are turned into sets of strings there,
 * and location fields are reached through a key prefix.
 */
package com.belverex.api;

import com.belverex.csm.enums.EscalationReasonEnum;
import com.belverex.language.Category;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Acts as a key-to-value lookup for ADScript through apply, in the same way as the other
 * map-backed DTOs.
 */
public class HandoverToAssistanceDto implements Function<String, ADScript.Value> {

    private int caseId;
    private EscalationReasonEnum escalationReason;
    private String notes;
    private String diagnosticRequired;
    private String hospitalizationStatus;
    private String facilityName;
    private String facilityAddress;
    private String facilityContact;
    private SearchedLocationDto location;
    private List<Category> specialties;
    private List<Integer> attachmentIds;

    public HandoverToAssistanceDto() {
    }

    /**
     * Copies through toMap and the map constructor. The location and both lists are rebuilt, and
     * any null entries in specialties or attachmentIds are dropped in the copy.
     */
    public HandoverToAssistanceDto(HandoverToAssistanceDto obj) {
        this(obj.toMap());
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public EscalationReasonEnum getEscalationReason() {
        return escalationReason;
    }

    public void setEscalationReason(EscalationReasonEnum escalationReason) {
        this.escalationReason = escalationReason;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDiagnosticRequired() {
        return diagnosticRequired;
    }

    public void setDiagnosticRequired(String diagnosticRequired) {
        this.diagnosticRequired = diagnosticRequired;
    }

    public String getHospitalizationStatus() {
        return hospitalizationStatus;
    }

    public void setHospitalizationStatus(String hospitalizationStatus) {
        this.hospitalizationStatus = hospitalizationStatus;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getFacilityAddress() {
        return facilityAddress;
    }

    public void setFacilityAddress(String facilityAddress) {
        this.facilityAddress = facilityAddress;
    }

    public String getFacilityContact() {
        return facilityContact;
    }

    public void setFacilityContact(String facilityContact) {
        this.facilityContact = facilityContact;
    }

    public SearchedLocationDto getLocation() {
        return location;
    }

    public void setLocation(SearchedLocationDto location) {
        this.location = location;
    }

    public List<Category> getSpecialties() {
        return specialties;
    }

    public void setSpecialties(List<Category> specialties) {
        this.specialties = specialties;
    }

    public List<Integer> getAttachmentIds() {
        return attachmentIds;
    }

    public void setAttachmentIds(List<Integer> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public HandoverToAssistanceDto(int caseId, EscalationReasonEnum escalationReason, String notes, String diagnosticRequired, String hospitalizationStatus, String facilityName, String facilityAddress, String facilityContact, SearchedLocationDto location, List<Category> specialties, List<Integer> attachmentIds) {
        this.caseId = caseId;
        this.escalationReason = escalationReason;
        this.notes = notes;
        this.diagnosticRequired = diagnosticRequired;
        this.hospitalizationStatus = hospitalizationStatus;
        this.facilityName = facilityName;
        this.facilityAddress = facilityAddress;
        this.facilityContact = facilityContact;
        this.location = location;
        this.specialties = specialties;
        this.attachmentIds = attachmentIds;
    }

    /**
     * Applies only the keys present in the map; other fields stay 0 or null. The numeric entries,
     * including each attachment id, must be Double, or the casts throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public HandoverToAssistanceDto(Map<String, Object> data) {
        if (data.containsKey("caseId")) {
            // Math.round on a Double gives a long that is narrowed to int; 88.5 becomes 89. A null
            // value throws NullPointerException.
            this.caseId = (int) Math.round((Double) data.get("caseId"));
        }
        if (data.containsKey("escalationReason")) {
            this.escalationReason = RestController.enumValueOf(EscalationReasonEnum.class, (String) data.get("escalationReason"));
        }
        if (data.containsKey("notes")) {
            this.notes = (String) data.get("notes");
        }
        if (data.containsKey("diagnosticRequired")) {
            this.diagnosticRequired = (String) data.get("diagnosticRequired");
        }
        if (data.containsKey("hospitalizationStatus")) {
            this.hospitalizationStatus = (String) data.get("hospitalizationStatus");
        }
        if (data.containsKey("facilityName")) {
            this.facilityName = (String) data.get("facilityName");
        }
        if (data.containsKey("facilityAddress")) {
            this.facilityAddress = (String) data.get("facilityAddress");
        }
        if (data.containsKey("facilityContact")) {
            this.facilityContact = (String) data.get("facilityContact");
        }
        if (data.containsKey("location")) {
            // The nested map is passed to SearchedLocationDto, so the value must be a Map<String,
            // Object>.
            this.location = new SearchedLocationDto((Map<String, Object>) data.get("location"));
        }
        if (data.containsKey("specialties")) {
            this.specialties = new Vector<>();
            // Each element must be a String naming a Category. It is turned into the enum through
            // RestController.enumValueOf, the same helper used for escalationReason.
            for (Object val : (List) data.get("specialties")) {
                this.specialties.add(RestController.enumValueOf(Category.class, (String) val));
            }
        }
        if (data.containsKey("attachmentIds")) {
            this.attachmentIds = new Vector<>();
            // Each element is cast to Double and rounded, so 7.0 becomes 7. A null element throws
            // NullPointerException on unboxing.
            for (Object val : (List) data.get("attachmentIds")) {
                this.attachmentIds.add((int) Math.round((Double) val));
            }
        }
    }

    /**
     * caseId is always written as a double. Every other field appears only when it is non-null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        data.put("caseId", (double) this.caseId);
        if (this.escalationReason != null) {
            data.put("escalationReason", this.escalationReason.toString());
        }
        if (this.notes != null) {
            data.put("notes", this.notes);
        }
        if (this.diagnosticRequired != null) {
            data.put("diagnosticRequired", this.diagnosticRequired);
        }
        if (this.hospitalizationStatus != null) {
            data.put("hospitalizationStatus", this.hospitalizationStatus);
        }
        if (this.facilityName != null) {
            data.put("facilityName", this.facilityName);
        }
        if (this.facilityAddress != null) {
            data.put("facilityAddress", this.facilityAddress);
        }
        if (this.facilityContact != null) {
            data.put("facilityContact", this.facilityContact);
        }
        if (this.location != null) {
            data.put("location", this.location.toMap());
        }
        if (this.specialties != null) {
            // Enums are written with toString, and null entries are skipped, so the list can be
            // shorter than the field.
            List<String> list = new Vector<>();
            for (Category val : this.specialties) {
                if (val == null) {
                    continue;
                }
                list.add(val.toString());
            }
            data.put("specialties", list);
        }
        if (this.attachmentIds != null) {
            // Each Integer is widened to double, for example 12 to 12.0, because the map
            // constructor expects Double. Nulls are skipped first, since unboxing a null here
            // would throw.
            List<Double> list = new Vector<>();
            for (Integer val : this.attachmentIds) {
                if (val == null) {
                    continue;
                }
                list.add((double) val);
            }
            data.put("attachmentIds", list);
        }
        return data;
    }

    /**
     * Scalar keys return their field directly. The two list keys return sets of strings, and
     * "location_" keys go to the nested location. Anything else returns ADScript.Value.of(false).
     */
    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "caseId":
                return ADScript.Value.of(caseId);
            case "escalationReason":
                return ADScript.Value.of(escalationReason);
            case "notes":
                return ADScript.Value.of(notes);
            case "diagnosticRequired":
                return ADScript.Value.of(diagnosticRequired);
            case "hospitalizationStatus":
                return ADScript.Value.of(hospitalizationStatus);
            case "facilityName":
                return ADScript.Value.of(facilityName);
            case "facilityAddress":
                return ADScript.Value.of(facilityAddress);
            case "facilityContact":
                return ADScript.Value.of(facilityContact);
            case "specialties":
                // Builds a set from the enum name() values and drops nulls. Duplicates merge and
                // order is lost: a list of two equal specialties plus a null gives a one-element
                // set. A null list gives an empty set, not false.
                return ADScript.Value.of(specialties == null ? Collections.emptySet() : specialties.stream().filter(Objects::nonNull).map(x -> x.name()).collect(Collectors.toSet()));
            case "attachmentIds":
                // Unlike specialties, nulls are not filtered here; Objects.toString turns a null
                // entry into the string "null". Equal ids merge, so [3, 3, 5] gives the set {"3",
                // "5"}. A null list gives an empty set.
                return ADScript.Value.of(attachmentIds == null ? Collections.emptySet() : attachmentIds.stream().map(x -> Objects.toString(x)).collect(Collectors.toSet()));
        }
        // Strips the 9-character "location_" prefix and passes the rest to the location's apply.
        // When no location is set, the answer is false.
        if (s.startsWith("location_")) {
            if (location == null) {
                return ADScript.Value.of(false);
            }
            return location.apply(s.substring(9));
        }
        return ADScript.Value.of(false);
    }

}
