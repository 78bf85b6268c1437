/*
 * Builds one display row for the case task grid from either a TaskForCaseGridDto or a note
 * EventDto. All values are read and formatted once, in the constructor; the getters only return
 * what was stored. The task constructor fills every column, including the doctor and appointment
 * details. The note constructor sets only the shared columns. Only the dto that matches taskType
 * is set and the other stays null, so callers check getTaskType before using getTaskDto or
 * getNoteDto.
 */
package com.belverex.csm.casesview.table;

import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.language.Category;
import com.belverex.language.FriendlyType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.stream.Collectors;

/**
 * One row of the case's task grid: a task of the case, or one of its notes. Field names match the
 * TasksColumns field ids; the profile columns stay empty on note rows.
 */
public class TaskRow {

    public enum RowType {
        TASK, NOTE
    }

    /**
     * Holds the task id on task rows and the event id on note rows, so it identifies a row only
     * together with taskType.
     */
    private final int id;
    private final RowType taskType;
    private TaskForCaseGridDto taskDto;
    private EventDto noteDto;
    private final String content;
    private final String time;
    /**
     * Starts empty and stays empty on note rows and on tasks without a due time.
     */
    private String countdown = "";
    private final String department;
    private final String assigneeName;
    private String statusTask;
    private final int appointmentId;
    private String name;
    private FriendlyType friendlyType;
    private String adVisit;
    private String aggName;
    private Status statusAppointment;
    private String statusAppointmentName;
    private String location;
    private String specialty;
    private String workingNow;
    private String drTimeNow;
    private String distance;
    private int profileId;
    private int locationId;
    private Category category;

    /**
     * A task row. The case gives the speciality that the wizard opens with: that of its first
     * appointment, or GENERAL when it has none.
     */
    public TaskRow(TaskForCaseGridDto dto, CaseDto caseDto) {
        this.id = dto.getTaskId();
        this.taskType = RowType.TASK;
        this.taskDto = dto;
        this.content = dto.getContent();
        this.time = dto.getDueTimestamp() == null ? "" : XVL.formatter.fromDateTime(dto.getDueTimestamp());
        // Whole minutes left until the due time, negative once overdue.
        if (dto.getDueTimestamp() != null) {
            // The countdown is computed against the device's current time when the row is built.
            // It is stored as text, so it does not change until the row is rebuilt.
            this.countdown = String.valueOf(dto.getDueTimestamp().getEffective() - XVL.device.getCurrentDateTime(0).getEffective());
        }
        this.department = dto.getDepartment() == null ? "" : XVL.formatter.format(dto.getDepartment());
        this.assigneeName = CasesUtils.getInitiatorNameById(dto.getAssigneeId());
        // The status enum name is passed through CasesUtils.parseEnumName and then trimmed. A null
        // status gives an empty cell.
        this.statusTask = dto.getTaskStatus() == null ? "" : CasesUtils.parseEnumName(dto.getTaskStatus().name()).trim();
        this.appointmentId = dto.getAppointmentId();
        this.name = dto.getProfileName();
        this.friendlyType = dto.getFriendlyTypeEnum();
        this.adVisit = String.valueOf(dto.getVisitCount());
        this.aggName = dto.getAggregatorName();
        this.statusAppointment = dto.getAppointmentStatus();
        this.statusAppointmentName = dto.getAppointmentStatus() == null ? "" : ToolsForAppointment.getAppointmentStatusName(dto.getAppointmentStatus());
        this.location = dto.getLocationName();
        // Each specialty is formatted on its own and the results are joined with ", ". A null or
        // empty list gives an empty cell.
        this.specialty = CollectionUtils.isEmpty(dto.getSpecialties()) ? "" :
                dto.getSpecialties().stream().map(speciality -> XVL.formatter.format(speciality)).collect(Collectors.joining(", "));
        // The next working time appears only when the doctor is not working now and a next time is
        // known. Otherwise the cell is empty.
        this.workingNow = dto.getDoctorWorkingNow() || dto.getNextDoctorWorkingDateTime() == null ? "" : fromDateTime(dto.getNextDoctorWorkingDateTime());
        this.drTimeNow = dto.getDrTimeNow() == null ? "" : fromDateTime(dto.getDrTimeNow());
        this.distance = StringUtils.valueOf(dto.getDistance());
        this.profileId = dto.getProfileId();
        this.locationId = dto.getLocationId();
        this.category = caseDto == null || CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos()) ? Category.GENERAL
                : caseDto.getAppointmentHookDtos().get(0).getSpeciality();
    }

    /**
     * A note row, made from a note event of the case.
     */
    public TaskRow(EventDto dto) {
        // Fields not set here keep their defaults: taskDto and the profile strings stay null,
        // locationId is zero and countdown stays empty.
        this.id = dto.getEventId();
        this.taskType = RowType.NOTE;
        this.noteDto = dto;
        // The note's internal text becomes the row content.
        this.content = dto.getInternalNote();
        this.time = dto.getTimestamp() == null ? "" : XVL.formatter.fromDateTime(dto.getTimestamp());
        this.department = dto.getDepartment() == null ? "" : XVL.formatter.format(dto.getDepartment());
        this.assigneeName = StringUtils.valueOf(dto.getInitiatorUserName());
        this.appointmentId = dto.getAppointmentId();
        this.profileId = dto.getProfileId();
    }

    /**
     * Shared formatter call for the two doctor time columns.
     */
    private static String fromDateTime(LocalDateTime dateTime) {
        return XVL.formatter.fromDateTime(dateTime);
    }

    public int getId() {
        return id;
    }

    public RowType getTaskType() {
        return taskType;
    }

    public TaskForCaseGridDto getTaskDto() {
        return taskDto;
    }

    public EventDto getNoteDto() {
        return noteDto;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public FriendlyType getFriendlyType() {
        return friendlyType;
    }

    public Status getStatusAppointment() {
        return statusAppointment;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public int getLocationId() {
        return locationId;
    }

    public Category getCategory() {
        return category;
    }
}
