/*
 * Shows a popup for adding a task or an internal note to a case, or for editing an existing task
 * or note, with a comments and history panel beside the form. Each of the three static present
 * overloads picks a constructor, and each constructor builds the radio group, the date and time
 * group, the combos and the entry fields in a fixed order. The radio click handlers and field
 * change handlers share the combos, memos and date controller as mutable fields. Saving goes
 * through createItem, which validates the form, posts a note or task action, and closes every
 * popup.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.AppointmentHookDto;
import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.TaskDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.CreateTaskAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.IssuesEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.details.datetimegroup.DateTimeController;
import com.belverex.details.datetimegroup.DateTimeGroupViewImp;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.CommonInfo;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.TaskStatus;
import com.belverex.language.Tasks;
import com.belverex.support.chatview.logic.TaskNoteUtils;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The popup is itself a Button; the entry form column and the dark comment and history column are
 * both attached to it as children.
 */
public final class TaskPopup extends Button {

    /**
     * Sets the order in which statuses appear in the status combo.
     */
    private static final List<TaskStatus> SORTED_TASK_STATUSES = Arrays.asList(TaskStatus.OPEN,
            TaskStatus.COMPLETED,
            TaskStatus.CANCELLED);
    private static final float FIELD_HEIGHT = 25;
    private static final float INTERNAL_INDENT = 20;
    /**
     * Used as the form column height and, less 70, as the height of both scroll panels (650 - 70 =
     * 580).
     */
    private static final int POPUP_HEIGHT = 650;
    private static final int POPUP_WIDTH = 270;
    /**
     * Width passed to calculateHeight, so an entry's height is measured as if its text wraps at
     * 195.
     */
    private static final float COMMENT_HISTORY_ENTRY_WIDTH = 195;
    /**
     * Ends the entry fields 50 above the bottom of the main group, and places the button strip in
     * that same 50-high band.
     */
    private static final float ENTRY_FIELDS_HEIGHT_REDUCE = -50;

    private final InitialDataHolder initialDataHolder;
    private final Label dueDateLabel;
    private final DateTimeController dateTimeController;
    private final DateTimeGroupViewImp dateTimeGroup;
    private final Check whenClinicsOpenCheck;
    private Radio taskRadio;
    private Radio noteRadio;
    private Combo associatedProfileCombo;
    private Combo taskStatusCombo;
    private Combo departmentsCombo;
    private Combo assigneeCombo;
    private Combo issueCombo;
    /**
     * The existing task being edited; null when creating an item or editing a note.
     */
    private TaskForCaseGridDto ticket;
    /**
     * The existing note being edited; null when creating an item or editing a task.
     */
    private EventDto note;
    private Memo internalNotesMemo;
    private Memo publicNotesMemo;
    private final EntryFields fields;
    private Button saveButton;
    /**
     * Maps a profile id to the next working time of that doctor, taken from the case's tasks; read
     * when "when clinic opens" is checked and the doctor is not working.
     */
    private Map<Integer, LocalDateTime> doctorNextWorkingTimes;
    private ScrollPanel commentScrollPanel;
    private ScrollPanel historyScrollPanel;
    private Button historyButton;
    private Button commentButton;
    /**
     * White marker view that the tab buttons move between themselves to show the active tab.
     */
    private View selectedTab;
    private final CaseDto caseDto;

    /**
     * Creates a new item. ticket stays null, so buildRadioGroup highlights the task radio. The
     * finance setup runs last because it clicks noteRadio, and that handler needs fields to exist.
     */
    private TaskPopup(CaseDto caseDto) {
        this.caseDto = caseDto;
        initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        Group group = buildRadioGroup();
        dueDateLabel = (Label) new Label().setText(Fields.TICKETING_DATE).setFont(AppointmentFonts.SECURE);
        dateTimeController = new DateTimeController();
        dateTimeGroup = new DateTimeGroupViewImp(dateTimeController, Arrays.asList(DateTimeTypeEnum.CS_TIME,
                DateTimeTypeEnum.PATIENT_TIME,
                DateTimeTypeEnum.DOCTOR_TIME));
        whenClinicsOpenCheck = buildClinicsOpenCheck();
        initCombos();
        this.fields = buildEntryFields(group);
        // The issue combo starts hidden; the department change handler shows it only for the
        // doctor-communication department.
        issueCombo.setAlpha(false);
        drawHistoryCommentGroup();
        setValuesDateTimeGroup();
        configurePopupByFinanceModule();
    }

    /**
     * Edits an existing task. ticket is assigned before buildRadioGroup, so the task radio starts
     * without its highlight.
     */
    private TaskPopup(CaseDto caseDto, TaskForCaseGridDto ticket) {
        this.ticket = ticket;
        this.caseDto = caseDto;
        initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        Group group = buildRadioGroup();
        dueDateLabel = (Label) new Label().setText(Fields.TICKETING_DATE).setFont(AppointmentFonts.SECURE);
        dateTimeController = new DateTimeController();
        dateTimeGroup = new DateTimeGroupViewImp(dateTimeController, Arrays.asList(DateTimeTypeEnum.CS_TIME,
                DateTimeTypeEnum.PATIENT_TIME,
                DateTimeTypeEnum.DOCTOR_TIME));
        whenClinicsOpenCheck = buildClinicsOpenCheck();
        initCombos();
        setValueToCombos(ticket);
        this.fields = buildEntryFields(group);
        // Status can be changed only when CasesUtils accepts the ticket's type and appointment
        // status for closing an automatic task.
        fields.findField(taskStatusCombo).setDisabled(!CasesUtils
                .isValidateStatusForCloseAutoTask(this.ticket.getType(), this.ticket.getAppointmentStatus()));
        noteRadio.setDisabled(true);
        // A task that is no longer OPEN opens read-only: every field and the save button are
        // disabled.
        boolean isDisable = this.ticket.getTaskStatus() != TaskStatusEnum.OPEN;
        fields.setDisabled(isDisable);
        saveButton.setDisabled(isDisable);
        // setValueToCombos always disables the profile combo; this re-enables it when the task has
        // no profile (id 0), so one can still be chosen.
        associatedProfileCombo.setDisabled(this.ticket.getProfileId() != 0);
        drawHistoryCommentGroup();
        drawTaskHistoryAndComments();
        setValuesDateTimeGroup();
    }

    /**
     * Edits an existing note. Clicking noteRadio runs the note handler, which hides the task-only
     * controls.
     */
    private TaskPopup(CaseDto caseDto, EventDto event) {
        this.note = event;
        this.caseDto = caseDto;
        initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        Group group = buildRadioGroup();
        dueDateLabel = (Label) new Label().setText(Fields.TICKETING_DATE).setFont(AppointmentFonts.SECURE);
        dateTimeController = new DateTimeController();
        dateTimeGroup = new DateTimeGroupViewImp(dateTimeController, Arrays.asList(DateTimeTypeEnum.CS_TIME,
                DateTimeTypeEnum.PATIENT_TIME,
                DateTimeTypeEnum.DOCTOR_TIME));
        whenClinicsOpenCheck = buildClinicsOpenCheck();
        initCombos();
        setValueToCombos(event);
        this.fields = buildEntryFields(group);
        taskRadio.setDisabled(true);
        noteRadio.click();
        // Notes with completed or cancelled status are read-only, and neither radio keeps a
        // highlight.
        boolean isNoteStatus = event.getStatusId() == TaskStatusEnum.COMPLETED.getId()
                || event.getStatusId() == TaskStatusEnum.CANCELLED.getId();
        if (isNoteStatus) {
            taskRadio.setBackground(null);
            noteRadio.setBackground(null);
        }
        fields.setDisabled(isNoteStatus);
        saveButton.setDisabled(isNoteStatus);
        associatedProfileCombo.setDisabled(event.getProfileId() != 0);
        drawHistoryCommentGroup();
        drawNoteHistoryAndComments();
        setValuesDateTimeGroup();
    }

    /**
     * Fills the date and time group for task mode; notes have no due date, so nothing is loaded. A
     * synchronous pass uses CS time first. When a profile is chosen, the doctor is then loaded and
     * the times are recomputed from that doctor's data. Example: a user offset of 120 and a CS
     * offset of 60 give a difference of 60, so a 10:00 start puts patient time at 11:00.
     */
    private void setValuesDateTimeGroup() {
        if (!noteRadio.isChecked()) {
            LocalDateTime startDateTimeByTimeCS = calculateStartDateTime(null);
            DateTimeTypeEnum timeTypeEnum = calculateDateTimeType(startDateTimeByTimeCS);
            dateTimeController.loadDateTime(timeTypeEnum, startDateTimeByTimeCS);
            dateTimeController.loadDateTime(DateTimeTypeEnum.PATIENT_TIME,
                    startDateTimeByTimeCS != null
                            ? startDateTimeByTimeCS.plusMinutes(getUserAndCsOffsetDifference())
                            : null);
            // Doctor time can be edited only when a profile is associated (combo value not 0).
            dateTimeGroup.disableDateTimeItem(DateTimeTypeEnum.DOCTOR_TIME, associatedProfileCombo.getValue() == 0);
            dateTimeGroup.loadFieldsDateTimeGroup();
            if (associatedProfileCombo.getValue() != 0) {
                // The second callback passed here is empty, so nothing in this method changes
                // unless the first callback runs.
                Doctors.loadDoctor(associatedProfileCombo.getValue(), 0, 0, 0, caseDto.getCountry(), (dto) -> {
                    LocalDateTime startDateTimeByTimeDoctor = calculateStartDateTime(dto);
                    DateTimeTypeEnum typeDoctorEnum = calculateDateTimeType(startDateTimeByTimeDoctor);
                    AppointmentHookDto appointmentByTicket = findAppointment();
                    // The combo value is read again when the callback runs, so a profile cleared
                    // in the meantime is honoured. Without a linked appointment the times are
                    // recomputed; otherwise the controller is initialised from the appointment.
                    if (associatedProfileCombo.getValue() == 0 || appointmentByTicket == null) {
                        dateTimeController.loadDateTime(typeDoctorEnum, startDateTimeByTimeDoctor);
                        dateTimeController.loadDateTime(DateTimeTypeEnum.PATIENT_TIME, startDateTimeByTimeDoctor == null
                                ? null
                                : startDateTimeByTimeDoctor.plusMinutes(getUserAndCsOffsetDifference()));
                        dateTimeGroup.disableDateTimeItem(DateTimeTypeEnum.DOCTOR_TIME,
                                associatedProfileCombo.getValue() == 0);
                        if (associatedProfileCombo.getValue() != 0) {
                            // Doctor time is patient time plus the doctor's delta in minutes.
                            // Example: patient 11:00 and a delta of 30 give 11:30. It stays null
                            // when no start time was found.
                            dateTimeController.loadDateTime(DateTimeTypeEnum.DOCTOR_TIME,
                                    startDateTimeByTimeDoctor != null
                                            ? dateTimeController.getDateTimeByType(DateTimeTypeEnum.PATIENT_TIME)
                                            .plusMinutes(dto.getDeltaTime())
                                            : null);
                        }
                    } else {
                        dateTimeController.initialController(typeDoctorEnum, startDateTimeByTimeDoctor,
                                appointmentByTicket);
                    }
                    dateTimeGroup.loadFieldsDateTimeGroup();
                }, () -> {
                });
            }
        }
    }

    // With "when clinic opens" checked, starts now if the doctor is working, otherwise at the doctor's next working time
    private LocalDateTime calculateStartDateTime(ProfileDto dto) {
        // When the option is unchecked, an edited task keeps its stored due time and a new item
        // starts now.
        if (!whenClinicsOpenCheck.isChecked()) {
            return ticket != null ? ticket.getDueTimestamp() : XVL.device.getCurrentDateTime(0);
        }
        // The && binds tighter than ||. A null dto, as in the synchronous first pass, therefore
        // always yields the current time. The map lookup can return null if no case task carries
        // the selected profile.
        if (ticket != null && ticket.getDoctorWorkingNow() || dto == null
                || ToolsForDoctor.isDoctorWorkingNow(dto.getLocations())) {
            return XVL.device.getCurrentDateTime(0);
        }
        return doctorNextWorkingTimes.get(associatedProfileCombo.getValue());
    }

    /**
     * Example: unchecked with a 14:00 start gives CS_TIME. Checked, or with a null start, gives
     * DOCTOR_TIME.
     */
    private DateTimeTypeEnum calculateDateTimeType(LocalDateTime startDateTime) {
        if (whenClinicsOpenCheck.isChecked() || startDateTime == null) {
            return DateTimeTypeEnum.DOCTOR_TIME;
        }
        return DateTimeTypeEnum.CS_TIME;
    }

    /**
     * Returns the case appointment hook whose appointment id matches the edited ticket. Returns
     * null for new items, for notes, or when no hook matches.
     */
    private AppointmentHookDto findAppointment() {
        return CollectionUtils.isNotEmpty(caseDto.getAppointmentHookDtos()) && ticket != null
                ? caseDto.getAppointmentHookDtos().stream()
                .filter(x -> x.getAppointmentId() == ticket.getAppointmentId()).findAny()
                .orElse(null)
                : null;

    }

    /**
     * Called only from the new-item constructor, where note is null, so the assignee list is
     * rebuilt with no preselected id.
     */
    private void configurePopupByFinanceModule() {
        if (SharedContext.getCurrentlyActiveModule() == ModuleType.FINANCE) {
            noteRadio.click();
            departmentsCombo.setValue(DepartmentEnum.FINANCE.getId());
            rebuildTaskAssigneeList(note != null ? note.getAssigneeId() : null);
        }
    }

    /**
     * Refills assigneeCombo through CasesUtils from the currently selected department, passing the
     * given assignee id, which may be null.
     */
    private void rebuildTaskAssigneeList(Integer assigneeId) {
        CasesUtils.rebuildAgentsComboByDepartment(departmentsCombo.getValue(), assigneeId, assigneeCombo);
    }

    /**
     * Offsets are in minutes; a missing user offset counts as 0. Example: user null and CS 180
     * give -180.
     */
    private int getUserAndCsOffsetDifference() {
        return (User.minuteOffsetUser != null ? User.minuteOffsetUser : 0) - User.minuteOffsetCS;
    }

    private void createItem() {
        // Nothing is posted and the popup stays open unless both the entry field validation and
        // the due-date check pass.
        if (fields.validate() && validateDueDate()) {
            if (noteRadio.isChecked()) {
                createNote();
            } else {
                createTask();
            }
            Popup.dismissAll(true);
        }
    }

    private boolean validateDueDate() {
        // Open tasks need a future due date; notes and existing completed or cancelled tasks skip
        // the check.
        if (!noteRadio.isChecked() && (TaskStatusEnum.get(taskStatusCombo.getValue())
                == TaskStatusEnum.OPEN)) {
            // isAfter is strict, so a due time equal to the current time is rejected.
            boolean isAfter = dateTimeController.getDateTimeByType(DateTimeTypeEnum.CS_TIME)
                    .isAfter(XVL.device.getCurrentDateTime(0));
            if (!isAfter) {
                Dialog.create(CaseInfo.CANNOT_CREATE_TASK);
            }
            return isAfter;
        }
        // A new task saved with a non-open status still cannot be dated in the past. Example: a
        // new task set to Completed with a CS time one hour ago shows CREATE_TASK_IN_PAST.
        if (!noteRadio.isChecked() && this.ticket == null && dateTimeController
                .getDateTimeByType(DateTimeTypeEnum.CS_TIME).isBefore(XVL.device.getCurrentDateTime(0))) {
            Dialog.create(Tasks.CREATE_TASK_IN_PAST);
            return false;
        }
        return true;
    }

    /**
     * Always posts an INTERNAL_NOTE event. Editing a note posts a new event that points to the
     * edited one through parentEventId, rather than changing the original.
     */
    private void createNote() {
        EventDto event = new EventDto();
        event.setType(EventTypeEnum.INTERNAL_NOTE);
        event.setCaseId(caseDto.getCaseId());
        event.setInternalNote(internalNotesMemo.getValue());
        event.setPublicNote(publicNotesMemo.getValue());
        event.setAssigneeId(assigneeCombo.getValue());
        event.setProfileId(associatedProfileCombo.getValue());
        event.setDepartment(DepartmentEnum.get(departmentsCombo.getValue()));
        // The issue is sent only for the doctor-communication department; other departments leave
        // it unset.
        if (event.getDepartment() != null && event.getDepartment().equals(DepartmentEnum.DR_COMM)) {
            event.setIssueId(issueCombo.getValue());
        }
        if (note != null) {
            event.setParentEventId(note.getEventId());
        }
        new CreateEventCSAction(event, true, true).post();
    }

    /**
     * Task id 0 and type REGULAR mark a new task; an edit keeps the ticket's id and type. The due
     * time is always taken as CS time.
     */
    private void createTask() {
        TaskDto args = new TaskDto();
        args.setTaskId(this.ticket == null ? 0 : this.ticket.getTaskId());
        args.setType(this.ticket == null ? TaskType.REGULAR : this.ticket.getType());
        args.setTicketCaseId(caseDto.getCaseId());
        args.setContent(internalNotesMemo.getValue());
        args.setComments(publicNotesMemo.getValue());
        args.setAssigneeId(assigneeCombo.getValue());
        args.setDepartment(DepartmentEnum.get(departmentsCombo.getValue()));
        // Calls equals on the department directly, so a department must be chosen; the department
        // field is mandatory while the task radio is selected.
        if (args.getDepartment().equals(DepartmentEnum.DR_COMM)) {
            args.setIssue(IssuesEnum.get(issueCombo.getValue()));
        }
        args.setProfileId(associatedProfileCombo.getValue());
        if (this.ticket == null && dateTimeController.getDateTimeByType(DateTimeTypeEnum.CS_TIME)
                .isBefore(XVL.device.getCurrentDateTime(0))) {
            Dialog.create(Tasks.CREATE_TASK_IN_PAST);
            return;
        }
        args.setDueTimestamp(dateTimeController.getDateTimeByType(DateTimeTypeEnum.CS_TIME));
        args.setTaskStatus(TaskStatusEnum.get(taskStatusCombo.getValue()));
        new CreateTaskAction(args).post();
    }

    /**
     * Builds a 15x15 checkbox graphic with its label starting INTERNAL_INDENT to the right of it.
     */
    public Check buildClinicsOpenCheck() {
        Check check = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(3, 3, 15, 15).setParent(check);
        new Label().setText(Tasks.WHEN_CLINIC_OPENS)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(ProfileFont.CHECK_BOX)
                .setFrame(INTERNAL_INDENT, 0, 0, 0).setParent(check);
        return check;
    }

    /**
     * Must run before buildEntryFields, because the fields register these combos and memos. Status
     * defaults to OPEN, and the assignee list is preselected from the ticket, then the note, or
     * with nothing.
     */
    public void initCombos() {
        associatedProfileCombo = new Combo();
        taskStatusCombo = new Combo();
        departmentsCombo = new Combo();
        assigneeCombo = new Combo();
        issueCombo = new Combo();
        internalNotesMemo = new Memo();
        publicNotesMemo = new Memo();
        doctorNextWorkingTimes = new HashMap<>();

        // Only tasks with a profile are recorded. If two tasks share a profile, the later one's
        // time overwrites the earlier one.
        caseDto.getTasks().stream().filter(x -> x.getProfileId() != 0)
                .forEach(t -> doctorNextWorkingTimes.put(t.getProfileId(), t.getNextDoctorWorkingDateTime()));

        fillAssociatedProfileCombo();

        for (TaskStatus status : SORTED_TASK_STATUSES) {
            taskStatusCombo.add(status, status.getId());
        }
        taskStatusCombo.setValue(TaskStatusEnum.OPEN.getId());

        for (DepartmentEnum de : DepartmentEnum.values()) {
            departmentsCombo.add(de, de.getId());
        }

        rebuildTaskAssigneeList(ticket != null ? (Integer) ticket.getAssigneeId() : note != null ? note.getAssigneeId() : null);

        for (IssuesEnum issuesEnum : IssuesEnum.values()) {
            issueCombo.add(issuesEnum, issuesEnum.getId());
        }
    }

    /**
     * Adds each profile once, in case-task order; HashSet.add returns false for an id already
     * seen. Profile id 0 means no profile and is skipped.
     */
    private void fillAssociatedProfileCombo() {
        Set<Integer> doctorIds = new HashSet<>();
        for (TaskForCaseGridDto dto : caseDto.getTasks()) {
            if (dto.getProfileId() != 0 && doctorIds.add(dto.getProfileId())) {
                associatedProfileCombo.add(dto.getProfileName(), dto.getProfileId());
            }

        }
    }

    /**
     * Both radios share one exclusivity group. Task mode shows the due-date controls and makes
     * department mandatory; note mode hides them and makes it optional. The handlers use fields,
     * which is only assigned after buildEntryFields, so the constructors click radios only after
     * that point.
     */
    public Group buildRadioGroup() {
        Group group = new Group();
        taskRadio = (Radio) new Radio().setGroup(RadioExclusivity.MESSENGER).setOnClick(() -> {
                    taskRadio.setBackground(XVL.Colors.LIGHT_BLUE);
                    noteRadio.setBackground(null);
                    dueDateLabel.setAlpha(true);
                    taskStatusCombo.setAlpha(true);
                    whenClinicsOpenCheck.setAlpha(true);
                    dateTimeGroup.setAlpha(true);
                    fields.findField(departmentsCombo).mandatory(true);
                    fields.update();
                })
                .setBackground(ticket == null ? XVL.Colors.LIGHT_BLUE : null)
                .setRadius(5)
                .setFrame(0, 15, 0, 0, 0, 120, 0, 35)
                .setBorder(XVL.Colors.BUTTON_BLUE_TEXT).setParent(group);
        new Image().setResource(Icons.ICON_TASK_ENABLED).setFrame(25, -30, 60, -15, 50, 30, 25, 15)
                .setParent(taskRadio);
        createLabel(Tasks.TASK, taskRadio);
        noteRadio = (Radio) new Radio().setGroup(RadioExclusivity.MESSENGER).setOnClick(() -> {
                    taskRadio.setBackground(null);
                    noteRadio.setBackground(XVL.Colors.LIGHT_BLUE);
                    taskStatusCombo.setAlpha(false);
                    dueDateLabel.setAlpha(false);
                    whenClinicsOpenCheck.setAlpha(false);
                    dateTimeGroup.setAlpha(false);
                    fields.findField(departmentsCombo).mandatory(false);
                    fields.update();
                })
                .setRadius(5)
                .setFrame(0, 165, 0, 0, 0, 120, 0, 35)
                .setBorder(XVL.Colors.BUTTON_BLUE_TEXT).setParent(group);
        new Image().setResource(Icons.ICON_NOTE_ENABLED).setFrame(25, -30, 60, -15, 50, 30, 25, 15)
                .setParent(noteRadio);
        createLabel(Tasks.NOTE, noteRadio);
        return group;
    }

    /**
     * Puts the caption text inside the given radio, next to its icon.
     */
    private void createLabel(Tasks task, Radio radio) {
        new Label().setText(task).setFont(AppointmentFonts.CASE_TITLE)
                .setFrame(75, -25, 60, -15, 50, 40, 50, 15).setParent(radio);
    }

    /**
     * Cancel dismisses only this popup. Save runs createItem and is labelled Create for a new item
     * and Save when editing.
     */
    private Group buildMainGroup() {
        Group group = (Group) new Group().setBackground(XVL.Colors.WHITE)
                .setParent(this, BaseGroup.Measurements.column(0, POPUP_HEIGHT, 330));
        Group buttonGroup = (Group) new Group()
                .setFrame(0, 0, 100, ENTRY_FIELDS_HEIGHT_REDUCE, 100, 0, 100, 0).setParent(
                        group);
        Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, new Label().setText(CommonInfo.CANCEL))
                .setOnClick(() -> Popup.dismiss(this))
                .setFrame(0, 20, INTERNAL_INDENT, 0, 15, 20, 90, -10)
                .setBorder(XVL.Colors.BUTTON_BLUE_TEXT).setParent(buttonGroup);
        Language.Dictionary saveButtonName = ticket == null && note == null
                ? Tasks.CREATE
                : CommonInfo.SAVE;
        saveButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, new Label().setText(saveButtonName))
                .setOnClick(this::createItem)
                .setFrame(75, 0, 20, 0, 90, 0, 90, -10).setParent(buttonGroup);
        return group;
    }

    /**
     * Adds the views in display order. The header reads EDIT_TASK only for tickets, so new items
     * and notes both show EDIT_NOTE.
     */
    private EntryFields buildEntryFields(Group asideGroup) {
        EntryFields fields = (EntryFields) new EntryFields(null, buildMainGroup()).setFrame(0, 0, 0, 0,
                100, 0, 100, ENTRY_FIELDS_HEIGHT_REDUCE);
        fields.addView(new Label().setText(ticket != null ? Tasks.EDIT_TASK : Tasks.EDIT_NOTE)
                .setFont(AppointmentFonts.SECURE));
        fields.addView(asideGroup).height(40);
        fields.addView(new Label().setText(Tasks.CREATE_TASK_CONTENT).setFont(AppointmentFonts.SECURE));

        fields.addField(Fields.TASK_SCREEN_PRESET, internalNotesMemo).mandatory();
        // Changing the profile re-enables and unchecks "when clinic opens", then reloads the times
        // for the new profile.
        fields.addField(Fields.PROFILE_ASSOCIATED, associatedProfileCombo).onChange(() -> {
            fields.findField(whenClinicsOpenCheck).setDisabled(false);
            whenClinicsOpenCheck.setChecked(false);
            dateTimeGroup.disableDateTimeItem(DateTimeTypeEnum.DOCTOR_TIME, associatedProfileCombo.getValue() == 0);
            setValuesDateTimeGroup();
            fields.update();
        });

        fields.addField(Fields.FIELD_STATUS, taskStatusCombo).mandatory()
                .onChange(() -> {
                    // Any status other than OPEN freezes the due time and the clinic option.
                    dateTimeGroup.setDisabled(taskStatusCombo.getValue() != TaskStatusEnum.OPEN.getId());
                    whenClinicsOpenCheck.setDisabled(taskStatusCombo.getValue() != TaskStatusEnum.OPEN.getId());
                    fields.update();
                });

        fields.addView(dueDateLabel);
        // The clinic option starts disabled when no profile is associated, because its times
        // depend on a doctor.
        fields.addView(whenClinicsOpenCheck.setOnClick(this::setValuesDateTimeGroup))
                .setDisabled(associatedProfileCombo.getValue() == 0);
        fields.addView(dateTimeGroup).height(dateTimeGroup.getHeightTimeGroup()).onChange(() -> {
            // A manually edited time no longer follows clinic hours, so the option is unchecked.
            whenClinicsOpenCheck.setChecked(false);
            fields.update();
        });

        fields.addView(new Label().setText(Tasks.CREATE_TASK_ASSIGNEE).setFont(AppointmentFonts.SECURE));

        fields.addField(Fields.DEPARTMENT_ASSIGNED, departmentsCombo).
                onChange(() -> {
                    // The issue combo is shown and mandatory only for the doctor-communication
                    // department. The assignee list is rebuilt for the new department.
                    boolean isDoctorComm = departmentsCombo.getValue() == DepartmentEnum.DR_COMM.getId();
                    issueCombo.setAlpha(isDoctorComm);
                    fields.findField(issueCombo).mandatory(isDoctorComm);
                    rebuildTaskAssigneeList(
                            ticket != null ? (Integer) ticket.getAssigneeId() : note != null ? note.getAssigneeId() : null);
                    fields.update();
                }).mandatory(true);

        fields.addField(Fields.FIELD_ASSIGNEE, assigneeCombo)
                .onChange(() -> {
                    // Outside the doctor-communication department, the issue is reset to 0 and
                    // hidden, so a stale issue is not kept.
                    if (departmentsCombo.getValue() == DepartmentEnum.DR_COMM.getId()) {
                        issueCombo.setAlpha(true);
                    } else {
                        issueCombo.setValue(0);
                        issueCombo.setAlpha(false);
                    }
                    fields.update();
                });
        fields.addField(Fields.FIELD_ISSUE_CATEGORY, issueCombo);
        fields.addField(Fields.COMMENTS, publicNotesMemo).height(150);
        return fields;
    }

    /**
     * Loads an existing task into the form and locks the profile combo. A null department leaves
     * the combo unchanged, and the issue is shown only for the doctor-communication department.
     */
    private void setValueToCombos(TaskDto ticket) {
        associatedProfileCombo.setValue(ticket.getProfileId()).setDisabled(true);
        if (ticket.getDepartment() != null) {
            departmentsCombo.setValue(ticket.getDepartment().getId());
        }
        rebuildTaskAssigneeList(ticket.getAssigneeId());
        taskStatusCombo.setValue(ticket.getTaskStatus().getId());
        internalNotesMemo.setValue(ticket.getContent());
        if (departmentsCombo.getValue() == DepartmentEnum.DR_COMM.getId()) {
            issueCombo.setAlpha(true);
            if (ticket.getIssue() != null) {
                issueCombo.setValue(ticket.getIssue().getId());
            }
        } else {
            issueCombo.setAlpha(false);
        }
    }

    /**
     * Loads an existing note; notes carry no status. An issue id of 0 means none, so the issue
     * combo is left unset.
     */
    private void setValueToCombos(EventDto event) {
        associatedProfileCombo.setValue(event.getProfileId()).setDisabled(true);
        if (event.getDepartment() != null) {
            departmentsCombo.setValue(event.getDepartment().getId());
        }
        rebuildTaskAssigneeList(event.getAssigneeId());
        internalNotesMemo.setValue(event.getInternalNote());
        if (departmentsCombo.getValue() == DepartmentEnum.DR_COMM.getId()) {
            issueCombo.setAlpha(true);
            if (event.getIssueId() != 0) {
                issueCombo.setValue(event.getIssueId());
            }
        } else {
            issueCombo.setAlpha(false);
        }
    }

    public static void present(CaseDto caseDto, TaskForCaseGridDto ticket) {
        presentPopup(new TaskPopup(caseDto, ticket));
    }

    public static void present(CaseDto caseDto, EventDto event) {
        presentPopup(new TaskPopup(caseDto, event));
    }

    public static void present(CaseDto caseDto) {
        presentPopup(new TaskPopup(caseDto));
    }

    /**
     * Applies the frame when the popup is presented. Clicks on the shade are ignored, so only
     * Cancel or a successful save closes the popup.
     */
    private static void presentPopup(TaskPopup context) {
        Popup.present(context)
                .setOnPresent(() -> createFrame(context))
                .shouldIgnoreShadeClick();
    }

    /**
     * Offsets of plus and minus 325 around the centre match the 650 popup height.
     */
    private static void createFrame(Button context) {
        context.setFrame(50, -270, 50, -325, 50, 270, 50, 325);
    }

    /**
     * Both scroll panels share one frame, and history starts hidden. Each tab button swaps their
     * visibility and moves the white selectedTab marker under itself.
     */
    private void drawHistoryCommentGroup() {
        Group commentGroup = (Group) new Group().setBackground(XVL.Colors.AD_DARK_BLUE)
                .setParent(this, BaseGroup.Measurements.column(210));
        commentScrollPanel = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL)
                .setBackground(XVL.Colors.AD_DARK_BLUE).setFrame(0, 0, 0, 70, 0, 210, 0, POPUP_HEIGHT - 70)
                .setParent(commentGroup);

        historyScrollPanel = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL)
                .setBackground(XVL.Colors.AD_DARK_BLUE).setFrame(0, 0, 0, 70, 0, 210, 0, POPUP_HEIGHT - 70)
                .setAlpha(false).setParent(commentGroup);

        historyButton = new Button().setOnClick(() -> {
            selectedTab.setParent(historyButton);
            commentScrollPanel.setAlpha(false);
            historyScrollPanel.setAlpha(true);
        });

        commentButton = new Button().setOnClick(() -> {
            selectedTab.setParent(commentButton);
            commentScrollPanel.setAlpha(true);
            historyScrollPanel.setAlpha(false);
        });

        selectedTab = new View().setBackground(XVL.Colors.WHITE).setFrame(0, 0, 90, 0, 100, 0, 100, 0)
                .setParent(commentButton);

        new Label().setText(Tasks.COMMENTS_TAB).setFont(DoctorFonts.PAGE_NO_DOCTORS_WHITE)
                .setFrame(0, 5, 0, 0, 100, 0, 80, 0)
                .setParent(commentButton);
        new Label().setText(AppointmentInfo.HISTORY).setFont(DoctorFonts.PAGE_NO_DOCTORS_WHITE)
                .setFrame(0, 20, 0, 0, 100, 0, 80,
                        0)
                .setParent(commentButton).setParent(historyButton);

        commentButton.setFrame(0, 10, 0, 20, 50, -15, 0, 25).setParent(commentGroup);
        historyButton.setFrame(50, 0, 0, 20, 90, 0, 0, 25).setParent(commentGroup);
    }

    /**
     * Each past revision is shown as changes against its parent revision. It also appears under
     * comments only when it has comment text.
     */
    private void drawTaskHistoryAndComments() {
        for (TaskDto history : ticket.getPastRevisions()) {
            TaskDto parentNote = TaskNoteUtils.getParentRevision(history, ticket);
            addItemToScroll(new HistoryItem(history, parentNote), historyScrollPanel);
            if (StringUtils.isNotEmpty(history.getComments())) {
                addItemToScroll(new CommentItem(history), commentScrollPanel);
            }
        }
    }

    /**
     * Walks the note's parent events. A parent missing from the case notes is replaced by an empty
     * EventDto, so the diff still has something to compare against.
     */
    private void drawNoteHistoryAndComments() {
        for (EventDto history : ItemHolder.getParentEvents(note, caseDto.getNotes())) {
            EventDto parentNote = caseDto.getNotes().stream()
                    .filter(x -> x.getEventId() == history.getParentEventId()).findFirst().orElse(new EventDto());
            addItemToScroll(new HistoryItem(history, parentNote), historyScrollPanel);
            if (StringUtils.isNotEmpty(history.getPublicNote())) {
                addItemToScroll(new CommentItem(history), commentScrollPanel);
            }
        }
    }

    /**
     * Items whose update returns 0, meaning they have no content text, are not added to the panel.
     */
    private void addItemToScroll(AbstractItem item, ScrollPanel scrollPanel) {
        int update = item.update();
        if (update > 0) {
            scrollPanel.addElement(item, update, Indent.symmetric(10, 0));
        }
    }

    /**
     * A panel entry that shows the content text above an owner line made of the agent name and the
     * timestamp.
     */
    private abstract class AbstractItem extends Group {

        private static final float PADDING = 5;
        private final Label contentLabel;
        private final Label ownerLabel;

        AbstractItem(int initiatorId, LocalDateTime timestamp) {
            contentLabel = (Label) new Label().setParent(this);
            ownerLabel = (Label) new Label().setParent(this);
            this.ownerLabel.setText(XVL.formatter.format(AppointmentInfo.TEMPLATE_NAME_AND_ADDRESS),
                            agentName(initiatorId), timestamp)
                    .setFont(AppointmentFonts.COMMENT_HISTORY_ENTRY_SMALL);
        }

        public Label getContentLabel() {
            return contentLabel;
        }

        /**
         * Lays out both labels at the fixed entry width and returns the total height. Example:
         * content 40 and owner 15 return 40 + 15 + 5 = 60. Empty content returns 0, even though
         * the labels are still laid out.
         */
        public int update() {
            int contentHeight = contentLabel.calculateHeight(((int) COMMENT_HISTORY_ENTRY_WIDTH));
            contentLabel.setFrame(PADDING, 0, 0, contentHeight);
            int ownerHeight = ownerLabel.calculateHeight(((int) COMMENT_HISTORY_ENTRY_WIDTH));
            ownerLabel.setFrame(PADDING, contentHeight + PADDING, 0, ownerHeight);
            if (StringUtils.isEmpty(contentLabel.extractLabelText())) {
                return 0;
            }
            return contentHeight + ownerHeight + ((int) PADDING);
        }

        /**
         * Falls back to the system label when the initiator has no agent name.
         */
        private String agentName(int initiatorId) {
            String agentName = initialDataHolder.getAgentName(initiatorId);
            return agentName != null ? agentName : XVL.formatter.format(Cases.SYSTEM);
        }
    }

    /**
     * Shows a comment as bullet-prefixed text, taken from a task revision's comments or a note's
     * public note.
     */
    private class CommentItem extends AbstractItem {

        CommentItem(TaskDto history) {
            super(history.getModifierSubscriberId(), history.getTimestamp());
            getContentLabel().setText(XVL.formatter.format("\u25CF {0}"), history.getComments())
                    .setFont(AppointmentFonts.DISMISS_REMARK);
        }

        CommentItem(EventDto event) {
            super(event.getInitiatorId(), event.getTimestamp());
            getContentLabel().setText(XVL.formatter.format("\u25CF {0}"), event.getPublicNote())
                    .setFont(AppointmentFonts.DISMISS_REMARK);
        }
    }

    /**
     * Task history is set as HTML, while note history is set as plain text.
     */
    private class HistoryItem extends AbstractItem {

        HistoryItem(TaskDto history, TaskDto parentRevision) {
            super(history.getModifierSubscriberId(), history.getTimestamp());
            getContentLabel().setHTML(TaskNoteUtils.buildHistoryChanges(history, parentRevision, caseDto))
                    .setFont(AppointmentFonts.DISMISS_REMARK);
        }

        HistoryItem(EventDto event, EventDto parentNote) {
            super(event.getInitiatorId(), event.getTimestamp());
            getContentLabel().setText(TaskNoteUtils.buildHistoryChanges(event, parentNote))
                    .setFont(AppointmentFonts.DISMISS_REMARK);
        }
    }
}
