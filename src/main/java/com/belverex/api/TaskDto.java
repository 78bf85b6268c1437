/*
 * Holds one task record as plain fields and converts it to and from a string-keyed map, where
 * every int travels as a double, enums and timestamps travel as strings, and absent keys mean
 * default values. toMap and the map constructor are built to mirror each other, so the copy
 * constructor copies a task by passing it through a map. apply lets script code read a single
 * field by name, using the same key names the map uses. No method keeps shared state; each
 * instance only holds its own fields.
 */
package com.belverex.api;

import com.belverex.csm.enums.IssuesEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.language.DepartmentEnum;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The Function contract lets an ADScript caller pass this object as a name-to-value lookup; apply
 * is that lookup.
 */
public class TaskDto implements Function<String, ADScript.Value> {
    private int taskId;
    private int taskRevisionId;
    private TaskType type;
    private int ticketCaseId;
    private int appointmentId;
    private int modifierSubscriberId;
    private LocalDateTime timestamp;
    private LocalDateTime dueTimestamp;
    private String content;
    private String comments;
    private int profileId;
    private String profileName;
    private int locationRevisionId;
    private TaskStatusEnum taskStatus;
    private DepartmentEnum department;
    private IssuesEnum issue;
    private int assigneeId;

    public TaskDto() {
    }
    public TaskDto(TaskDto taskDto) {
        // Copies by building a map with toMap and reading it back, so each timestamp becomes a
        // freshly parsed instance rather than a shared one. toMap is overridable, so a subclass
        // instance passed here yields its larger map, but this constructor reads only the base
        // keys.
        this(taskDto.toMap());
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskRevisionId() {
        return this.taskRevisionId;
    }

    public void setTaskRevisionId(int taskRevisionId) {
        this.taskRevisionId = taskRevisionId;
    }

    public TaskType getType() {
        return this.type;
    }

    public void setType(TaskType type) {
        this.type = type;
    }

    public int getTicketCaseId() {
        return this.ticketCaseId;
    }

    public void setTicketCaseId(int ticketCaseId) {
        this.ticketCaseId = ticketCaseId;
    }

    public int getAppointmentId() {
        return this.appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getModifierSubscriberId() {
        return this.modifierSubscriberId;
    }

    public void setModifierSubscriberId(int modifierSubscriberId) {
        this.modifierSubscriberId = modifierSubscriberId;
    }

    public LocalDateTime getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public LocalDateTime getDueTimestamp() {
        return this.dueTimestamp;
    }

    public void setDueTimestamp(LocalDateTime dueTimestamp) {
        this.dueTimestamp = dueTimestamp;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getProfileId() {
        return this.profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public int getLocationRevisionId() {
        return this.locationRevisionId;
    }

    public void setLocationRevisionId(int locationRevisionId) {
        this.locationRevisionId = locationRevisionId;
    }

    public TaskStatusEnum getTaskStatus() {
        return this.taskStatus;
    }

    public void setTaskStatus(TaskStatusEnum taskStatus) {
        this.taskStatus = taskStatus;
    }

    public DepartmentEnum getDepartment() {
        return this.department;
    }

    public void setDepartment(DepartmentEnum department) {
        this.department = department;
    }

    public IssuesEnum getIssue() {
        return this.issue;
    }

    public void setIssue(IssuesEnum issue) {
        this.issue = issue;
    }

    public int getAssigneeId() {
        return this.assigneeId;
    }

    public void setAssigneeId(int assigneeId) {
        this.assigneeId = assigneeId;
    }

    public TaskDto(int taskId, int taskRevisionId, TaskType type, int ticketCaseId, int appointmentId,
            int modifierSubscriberId, LocalDateTime timestamp, LocalDateTime dueTimestamp, String content,
            String comments, int profileId, String profileName, int locationRevisionId,
            TaskStatusEnum taskStatus,
            DepartmentEnum department, IssuesEnum issue, int assigneeId) {
        // Stores every argument exactly as given: nothing is checked, and null is accepted for
        // each object field.
        this.taskId = taskId;
        this.taskRevisionId = taskRevisionId;
        this.type = type;
        this.ticketCaseId = ticketCaseId;
        this.appointmentId = appointmentId;
        this.modifierSubscriberId = modifierSubscriberId;
        this.timestamp = timestamp;
        this.dueTimestamp = dueTimestamp;
        this.content = content;
        this.comments = comments;
        this.profileId = profileId;
        this.profileName = profileName;
        this.locationRevisionId = locationRevisionId;
        this.taskStatus = taskStatus;
        this.department = department;
        this.issue = issue;
        this.assigneeId = assigneeId;
    }

    public TaskDto(Map<String, Object> map) {
        // Each key is optional; a missing key leaves the field at 0 or null. A numeric key must
        // hold a Double: an Integer or Long throws ClassCastException, and a key present with a
        // null value throws NullPointerException when unboxed. Values are rounded, not truncated,
        // e.g. 41.6 becomes 42 and 2.5 becomes 3.
        if (map.containsKey("taskId"))
            this.taskId = (int)Math.round((Double)map.get("taskId"));
        if (map.containsKey("taskRevisionId"))
            this.taskRevisionId = (int)Math.round((Double)map.get("taskRevisionId"));
        // Enum text is resolved by RestController.enumValueOf, and its result is stored as
        // returned.
        if (map.containsKey("type"))
            this.type = RestController.enumValueOf(TaskType.class, (String)map.get("type"));
        if (map.containsKey("ticketCaseId"))
            this.ticketCaseId = (int)Math.round((Double)map.get("ticketCaseId"));
        if (map.containsKey("appointmentId"))
            this.appointmentId = (int)Math.round((Double)map.get("appointmentId"));
        if (map.containsKey("modifierSubscriberId"))
            this.modifierSubscriberId = (int)Math.round((Double)map.get("modifierSubscriberId"));
        // Timestamps arrive as text, and toMap writes them back with toString, so the two forms
        // must stay parseable by LocalDateTime.parse.
        if (map.containsKey("timestamp"))
            this.timestamp = LocalDateTime.parse((String)map.get("timestamp"));
        if (map.containsKey("dueTimestamp"))
            this.dueTimestamp = LocalDateTime.parse((String)map.get("dueTimestamp"));
        if (map.containsKey("content"))
            this.content = (String)map.get("content");
        if (map.containsKey("comments"))
            this.comments = (String)map.get("comments");
        if (map.containsKey("profileId"))
            this.profileId = (int)Math.round((Double)map.get("profileId"));
        if (map.containsKey("profileName"))
            this.profileName = (String)map.get("profileName");
        if (map.containsKey("locationRevisionId"))
            this.locationRevisionId = (int)Math.round((Double)map.get("locationRevisionId"));
        if (map.containsKey("taskStatus"))
            this.taskStatus = RestController.enumValueOf(TaskStatusEnum.class, (String)map.get("taskStatus"));
        if (map.containsKey("department"))
            this.department = RestController.enumValueOf(DepartmentEnum.class, (String)map.get("department"));
        if (map.containsKey("issue"))
            this.issue = RestController.enumValueOf(IssuesEnum.class, (String)map.get("issue"));
        if (map.containsKey("assigneeId"))
            this.assigneeId = (int)Math.round((Double)map.get("assigneeId"));
    }

    public Map<String, Object> toMap() {
        // Returns a new mutable HashMap on each call, so subclasses can add their own keys to it.
        Map<String, Object> map = new HashMap<>();
        // Int fields are widened to double to match the Double cast in the map constructor, and
        // they are always written even when 0. A taskId of 7 becomes 7.0 and reads back as 7.
        map.put("taskId", (double)this.taskId);
        map.put("taskRevisionId", (double)this.taskRevisionId);
        // Null object fields get no key at all rather than a null value. The map constructor then
        // skips them and leaves them null.
        if (this.type != null)
            map.put("type", this.type.toString());
        map.put("ticketCaseId", (double)this.ticketCaseId);
        map.put("appointmentId", (double)this.appointmentId);
        map.put("modifierSubscriberId", (double)this.modifierSubscriberId);
        if (this.timestamp != null)
            map.put("timestamp", this.timestamp.toString());
        if (this.dueTimestamp != null)
            map.put("dueTimestamp", this.dueTimestamp.toString());
        if (this.content != null)
            map.put("content", this.content);
        if (this.comments != null)
            map.put("comments", this.comments);
        map.put("profileId", (double)this.profileId);
        if (this.profileName != null)
            map.put("profileName", this.profileName);
        map.put("locationRevisionId", (double)this.locationRevisionId);
        if (this.taskStatus != null)
            map.put("taskStatus", this.taskStatus.toString());
        if (this.department != null)
            map.put("department", this.department.toString());
        if (this.issue != null)
            map.put("issue", this.issue.toString());
        map.put("assigneeId", (double)this.assigneeId);

        return map;
    }

    @Override
    public ADScript.Value apply(String param) {
        switch (param) {
        case "taskId":
            return ADScript.Value.of(this.taskId);
        case "taskRevisionId":
            return ADScript.Value.of(this.taskRevisionId);
        case "type":
            return ADScript.Value.of(this.type);
        case "ticketCaseId":
            return ADScript.Value.of(this.ticketCaseId);
        case "appointmentId":
            return ADScript.Value.of(this.appointmentId);
        case "modifierSubscriberId":
            return ADScript.Value.of(this.modifierSubscriberId);
        case "timestamp":
            return ADScript.Value.of(this.timestamp);
        case "dueTimestamp":
            return ADScript.Value.of(this.dueTimestamp);
        case "content":
            return ADScript.Value.of(this.content);
        case "comments":
            return ADScript.Value.of(this.comments);
        case "profileId":
            return ADScript.Value.of(this.profileId);
        case "profileName":
            return ADScript.Value.of(this.profileName);
        case "locationRevisionId":
            return ADScript.Value.of(this.locationRevisionId);
        case "taskStatus":
            return ADScript.Value.of(this.taskStatus);
        case "department":
            return ADScript.Value.of(this.department);
        case "issue":
            return ADScript.Value.of(this.issue);
        case "assigneeId":
            return ADScript.Value.of(this.assigneeId);
        default:
            // An unknown name yields false instead of throwing. Subclass overrides fall back to
            // this method, so this default is also their last resort.
            return ADScript.Value.of(false);
        }
    }

}
