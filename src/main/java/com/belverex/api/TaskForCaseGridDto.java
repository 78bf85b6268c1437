/*
 * Extends the task record with grid display data: location, specialties, doctor availability,
 * coordinates, a hide flag and a list of earlier revisions held as nested instances of this same
 * type. The map form is built on top of the parent's: the constructor lets the parent read the
 * base keys first, and toMap adds this class's keys to the parent's map. Earlier revisions are
 * turned into maps, and read back from them, recursively, each becoming one nested map. apply
 * answers names for this class's fields and passes every other name to the parent.
 */
package com.belverex.api;

import com.belverex.appointment.Status;
import com.belverex.language.Category;
import com.belverex.language.FriendlyType;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class TaskForCaseGridDto extends TaskDto implements Function<String, ADScript.Value> {
    private FriendlyType friendlyTypeEnum;
    private int visitCount;
    private String aggregatorName;
    private Status appointmentStatus;

    private int locationId;
    private String locationName;
    private List<Category> specialties;

    private boolean doctorWorkingNow;
    private LocalDateTime nextDoctorWorkingDateTime;
    private LocalDateTime drTimeNow;
    private String distance;

    private double patientLatitude;
    private double patientLongitude;
    private double profileLatitude;
    private double profileLongitude;
    /**
     * Each entry is a full instance of this class, so revisions can carry their own revisions, and
     * conversion recurses through them.
     */
    private List<TaskForCaseGridDto> pastRevisions;
    private boolean hideTask;

    public TaskForCaseGridDto(){
    }
    public TaskForCaseGridDto(TaskForCaseGridDto taskDto) {
        // Calls the overriding toMap, so the copy includes nested past revisions. Each of those is
        // rebuilt as a new object rather than shared.
        this(taskDto.toMap());
    }
    public FriendlyType getFriendlyTypeEnum() {
        return friendlyTypeEnum;
    }

    public void setFriendlyTypeEnum(FriendlyType friendlyTypeEnum) {
        this.friendlyTypeEnum = friendlyTypeEnum;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public String getAggregatorName() {
        return aggregatorName;
    }

    public void setAggregatorName(String aggregatorName) {
        this.aggregatorName = aggregatorName;
    }

    public Status getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(Status appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }


    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public List<Category> getSpecialties() {
        return specialties;
    }

    public void setSpecialties(List<Category> specialties) {
        this.specialties = specialties;
    }

    public boolean getDoctorWorkingNow() {
        return doctorWorkingNow;
    }

    public void setDoctorWorkingNow(boolean doctorWorkingNow) {
        this.doctorWorkingNow = doctorWorkingNow;
    }

    public LocalDateTime getNextDoctorWorkingDateTime() {
        return nextDoctorWorkingDateTime;
    }

    public void setNextDoctorWorkingDateTime(LocalDateTime nextDoctorWorkingDateTime) {
        this.nextDoctorWorkingDateTime = nextDoctorWorkingDateTime;
    }

    public LocalDateTime getDrTimeNow() {
        return drTimeNow;
    }

    public void setDrTimeNow(LocalDateTime drTimeNow) {
        this.drTimeNow = drTimeNow;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getPatientLatitude() {
        return patientLatitude;
    }

    public void setPatientLatitude(double patientLatitude) {
        this.patientLatitude = patientLatitude;
    }

    public double getPatientLongitude() {
        return patientLongitude;
    }

    public void setPatientLongitude(double patientLongitude) {
        this.patientLongitude = patientLongitude;
    }

    public double getProfileLatitude() {
        return profileLatitude;
    }

    public void setProfileLatitude(double profileLatitude) {
        this.profileLatitude = profileLatitude;
    }

    public double getProfileLongitude() {
        return profileLongitude;
    }

    public void setProfileLongitude(double profileLongitude) {
        this.profileLongitude = profileLongitude;
    }

    public List<TaskForCaseGridDto> getPastRevisions() {
        return pastRevisions;
    }

    public void setPastRevisions(List<TaskForCaseGridDto> pastRevisions) {
        this.pastRevisions = pastRevisions;
    }

    public boolean getHideTask() {
        return hideTask;
    }

    public void setHideTask(boolean hideTask) {
        this.hideTask = hideTask;
    }

    public TaskForCaseGridDto(Map<String, Object> map) {
        // The parent reads all of its own keys from the same map first; only the keys below belong
        // to this class.
        super(map);

        if (map.containsKey("friendlyTypeEnum"))
            this.friendlyTypeEnum = RestController.enumValueOf(FriendlyType.class, (String)map.get("friendlyTypeEnum"));
        if (map.containsKey("visitCount"))
            this.visitCount = (int)Math.round((Double)map.get("visitCount"));
        if (map.containsKey("aggregatorName"))
            this.aggregatorName = (String)map.get("aggregatorName");
        if (map.containsKey("appointmentStatus"))
            this.appointmentStatus = RestController.enumValueOf(Status.class, (String)map.get("appointmentStatus"));

        if (map.containsKey("locationId"))
            this.locationId = (int)Math.round((Double)map.get("locationId"));
        if (map.containsKey("locationName"))
            this.locationName = (String)map.get("locationName");
        if (map.containsKey("specialties")) {
            // The stored list is a new Vector. Each element must be a String, or the cast throws.
            // A null element is passed to enumValueOf as it stands.
            this.specialties = new Vector<>();
            for (Object value : (List<?>)map.get("specialties"))
                this.specialties.add(RestController.enumValueOf(Category.class, (String)value));
        }
        // A key present with a null or non-Boolean value throws when it is cast and unboxed into
        // the primitive.
        if (map.containsKey("doctorWorkingNow"))
            this.doctorWorkingNow = (Boolean)map.get("doctorWorkingNow");
        if (map.containsKey("nextDoctorWorkingDateTime"))
            this.nextDoctorWorkingDateTime = LocalDateTime.parse((String) map.get("nextDoctorWorkingDateTime"));
        if (map.containsKey("drTimeNow"))
            this.drTimeNow = LocalDateTime.parse((String) map.get("drTimeNow"));
        if (map.containsKey("distance"))
            this.distance = (String) map.get("distance");

        if (map.containsKey("patientLatitude"))
            this.patientLatitude = (Double) map.get("patientLatitude");
        if (map.containsKey("patientLongitude"))
            this.patientLongitude = (Double) map.get("patientLongitude");
        if (map.containsKey("profileLatitude"))
            this.profileLatitude = (Double) map.get("profileLatitude");
        if (map.containsKey("profileLongitude"))
            this.profileLongitude = (Double) map.get("profileLongitude");
        if (map.containsKey("pastRevisions")) {
            // Each element must itself be a map of the same shape, and it is read by this
            // constructor recursively. A nested pastRevisions key therefore produces nested
            // revision lists to any depth.
            this.pastRevisions = new Vector<>();
            for (Object value : (List<?>) map.get("pastRevisions"))
                this.pastRevisions.add(new TaskForCaseGridDto((Map<String, Object>) value));
        }
        if (map.containsKey("hideTask"))
            this.hideTask = (Boolean)map.get("hideTask");
    }

    @Override
    public Map<String, Object> toMap() {
        // Starts from the parent's map, so both sets of keys share one HashMap. A key name used by
        // both classes would have its parent value overwritten here.
        Map<String, Object> map = super.toMap();

        if (this.friendlyTypeEnum != null)
            map.put("friendlyTypeEnum", this.friendlyTypeEnum.toString());
        map.put("visitCount", (double)this.visitCount);
        if (this.aggregatorName != null)
            map.put("aggregatorName", this.aggregatorName);
        if (this.appointmentStatus != null)
            map.put("appointmentStatus", this.appointmentStatus.toString());

        map.put("locationId", (double)this.locationId);
        if (this.locationName != null)
            map.put("locationName", this.locationName);
        // Null categories are dropped instead of stored, so a list of three holding one null turns
        // into a map list of two, and reading it back gives two entries.
        if (this.specialties != null) {
            List<Object> list = new Vector<>();
            for (Category category : this.specialties) {
                if (category == null)
                    continue;
                list.add(category.toString());
            }
            map.put("specialties", list);
        }
        // Booleans and coordinates are always written, even when false or 0.0, because primitives
        // cannot be null. They are stored as Boolean and Double, matching the casts in the map
        // constructor.
        map.put("doctorWorkingNow", this.doctorWorkingNow);
        if (this.nextDoctorWorkingDateTime != null)
            map.put("nextDoctorWorkingDateTime", this.nextDoctorWorkingDateTime.toString());
        if (this.drTimeNow != null)
            map.put("drTimeNow", this.drTimeNow.toString());
        if (this.distance != null)
            map.put("distance", this.distance);

        map.put("patientLatitude", patientLatitude);
        map.put("patientLongitude", patientLongitude);
        map.put("profileLatitude", profileLatitude);
        map.put("profileLongitude", profileLongitude);
        // Each non-null revision is turned into a map by its own toMap, which nests its revisions
        // in turn. Null entries are skipped, as with specialties.
        if (this.pastRevisions != null) {
            List<Object> list = new Vector<>();
            for (TaskForCaseGridDto dto : this.pastRevisions) {
                if (dto == null)
                    continue;
                list.add(dto.toMap());
            }
            map.put("pastRevisions", list);
        }
        map.put("hideTask", hideTask);

        return map;
    }

    @Override
    public ADScript.Value apply(String param) {
        switch (param) {
        case "friendlyTypeEnum":
            return ADScript.Value.of(this.friendlyTypeEnum);
        case "visitCount":
            return ADScript.Value.of(this.visitCount);
        case "aggregatorName":
            return ADScript.Value.of(this.aggregatorName);
        case "appointmentStatus":
            return ADScript.Value.of(this.appointmentStatus);
        case "locationId":
            return ADScript.Value.of(this.locationId);
        case "locationName":
            return ADScript.Value.of(this.locationName);
        case "specialties":
            // Produces a Set of enum names, using name() rather than the toString used by toMap. A
            // null list gives an empty set and null entries are filtered out, so a list holding
            // the same category twice plus a null yields a one-element set, in no set order.
            return ADScript.Value.of(this.specialties == null? Collections.emptySet() : this.specialties.stream().filter(p -> p != null).map(p -> p.name()).collect(Collectors.toSet()));
        case "doctorWorkingNow":
            return ADScript.Value.of(this.doctorWorkingNow);
        case "nextDoctorWorkingDateTime":
            return ADScript.Value.of(this.nextDoctorWorkingDateTime);
        case "drTimeNow":
            return ADScript.Value.of(this.drTimeNow);
        case "distance":
            return ADScript.Value.of(this.distance);
        case "patientLatitude":
            return ADScript.Value.of(this.patientLatitude);
        case "patientLongitude":
            return ADScript.Value.of(this.patientLongitude);
        case "profileLatitude":
            return ADScript.Value.of(this.profileLatitude);
        case "profileLongitude":
            return ADScript.Value.of(this.profileLongitude);
        case "hideTask":
            return ADScript.Value.of(this.hideTask);
        default:
            // Base names such as taskId or taskStatus are still resolved by the parent, and
            // unknown names end at its false default.
            return super.apply(param);
        }
    }

}
