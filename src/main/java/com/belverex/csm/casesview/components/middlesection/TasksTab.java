/*
 * Builds a case tab that lists the selected case's tasks and notes in a grid, under a horizontally
 * scrolling bar of profile and task buttons. The constructor wires the buttons, and each click
 * handler reads the current case and grid selection at click time. update() takes a new case,
 * rebuilds the query string used by the pull-profile button, refills the rows and recomputes which
 * buttons are enabled; clear() resets the tab to having no case. showLastTaskPopup() compares each
 * automatic task's appointment status with the status remembered on an earlier call, per case, and
 * offers to complete tasks whose status has changed.
 */
package com.belverex.csm.casesview.components.middlesection;

import com.belverex.accounts.AccountEditPage;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.CaseDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.TaskDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.CasesHyperlinkAction;
import com.belverex.csm.casesview.bloc.actions.OpenCustomChatAction;
import com.belverex.csm.casesview.bloc.actions.OpenWizardPageAction;
import com.belverex.csm.casesview.bloc.actions.ReviewAndApproveForWizardSetLocationAction;
import com.belverex.csm.casesview.dialogs.MorePopup;
import com.belverex.csm.casesview.dialogs.TaskPopup;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.casesview.table.TaskGrid;
import com.belverex.csm.casesview.table.TaskRow;
import com.belverex.csm.common.actions.CreateTaskAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.DataEntryDialog;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileInfo;
import com.belverex.language.Tasks;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.UriParams;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TasksTab extends Group {

    /**
     * Content text given to every task created by createTaskWithProfileAndLocation.
     */
    private static final String CONTENT_FOR_AUTOMATIC_TASK_AND_PROFILE = "AUTO: Check availability";
    /**
     * Case the tab currently shows; replaced by update and set to null by clear, and
     * disableButtons treats null as a locked state that disables most buttons.
     */
    private CaseDto caseRef;
    private final TaskGrid taskGrid;
    /**
     * Single list reused for every refresh: it is cleared and refilled, then handed to the grid
     * again.
     */
    private final List<TaskRow> taskRows;
    private final Button viewProfileButton;
    private final Button pullProfileButton;
    private Button newTaskOrNoteButton;
    private final Button createAppointmentButton;
    private final Button chatButton;
    private final Button createNewProfileButton;
    private final Button disableProfileButton;
    /**
     * Maps an appointment id to the status last seen on its scheduling-process task, so a later
     * showLastTaskPopup call can tell whether the status has changed since.
     */
    private Map<Integer, Status> appointmentsBySchedulingProcessTask;
    /**
     * Same as the map above, but for tasks of type VIDEO_VISIT_ISSUE.
     */
    private Map<Integer, Status> appointmentsByVerifyVisitTask;
    /**
     * Query string built by update and used as the prefix of the link that the pull-profile button
     * posts.
     */
    private String patientDataHyperlink;
    private final Button createRAButton;

    /**
     * Case id the two status maps belong to; it starts at 0, and a different id in update resets
     * the maps.
     */
    private int oldCaseId;

    /**
     * Width of the scrolling content; the task area gets what is left after the data-entry part,
     * 970 - 464 - 25 = 481 px.
     */
    private static final int SCROLL_WIDTH = 970;
    private static final int SCROLL_HEIGHT = 60;

    private static final int DATA_ENTRY_PART_WIDTH = 464;
    private static final int STANDARD_HEIGHT = 20;
    private static final float TOP_BUTTON_PADDING = 25;

    /**
     * Takes its first case from the shared CasesState, which may be null; in that case the
     * new-task button starts disabled, and the other case buttons start disabled until update
     * runs.
     */
    public TasksTab() {
        Indent indent = Indent.fromLTRB(0, 0, 10, 0);
        this.caseRef = CasesState.getInstance().getSelectedCase();
        this.appointmentsBySchedulingProcessTask = new HashMap<>();
        this.appointmentsByVerifyVisitTask = new HashMap<>();
        LinearLayout mainLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        mainLayout.setParent(this);
        ScrollPanel panel = new ScrollPanel(BaseScroll.Direction.HORIZONTAL);
        LinearLayout panelContent = new LinearLayout(LinearLayout.Direction.ROW);
        panel.addElement(panelContent, SCROLL_WIDTH);
        taskGrid = (TaskGrid) new TaskGrid().setBorder(XVL.Colors.BLACK);
        taskRows = new ArrayList<>();
        mainLayout.addChild(panel, LayoutSizedBox.fillWidthWithHeight(SCROLL_HEIGHT, Unit.PX));
        mainLayout.addChild(taskGrid, LayoutSizedBox.fill());
        LinearLayout dataEntryLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        Label dataEntryLabel = (Label) new Label().setText(Cases.DATA_ENTRY).setFont(AppointmentFonts.SECURE);
        LinearLayout profileButtonsLayout = new LinearLayout(LinearLayout.Direction.ROW);
        // Opens data entry for the profile of the selected row; disableButtons enables this button
        // only when a row with a nonzero profile id is selected.
        viewProfileButton = (Button) createButton(Tasks.SHOW_PROFILE_ON_DE)
                .setOnClick(() -> DataEntryDialog.present(taskGrid.getSelected().getProfileId())).setDisabled(true);
        // Pulling a profile needs a location: with no searched location and ticket coordinates of
        // exactly 0,0 it only shows a popup; otherwise it posts the link built by update.
        pullProfileButton = (Button) createButton(Tasks.ADD_PROFILE_FROM_DE).setOnClick(() -> {
            if (caseRef.getSearchedLocation() == null
                    && caseRef.getTicket().getLatitude() == 0
                    && caseRef.getTicket().getLongitude() == 0) {
                CustomizablePopup.create(CaseInfo.SET_LOCATION_FOR_PULL_PROFILE).okButton(null).show();
            } else {
                new CasesHyperlinkAction(HyperlinkBuilder.builder().setPrefix(patientDataHyperlink).build()).post();
            }
        }).setDisabled(true);
        // Passing -1 opens data entry for a new profile; the button stays disabled whenever
        // UserDetails.hasGrant reports the BPO grants.
        createNewProfileButton = (Button) createButton(ProfileInfo.CREATE_NEW).setOnClick(() -> DataEntryDialog.present(-1))
                .setDisabled(UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));
        // The first popup argument is true unless the case's doctor list holds the selected
        // profile already marked as disabled.
        disableProfileButton = (Button) createButton(ProfileInfo.DISABLE).setOnClick(() ->
                AccountEditPage.SetDoctorStatusPopup.show(caseRef.getDoctorInfo().stream().noneMatch(
                        doctorInfoDto -> doctorInfoDto.getId() == taskGrid.getSelected().getProfileId()
                                && doctorInfoDto.getProfileDisabled()), taskGrid.getSelected().getProfileId()))
                .setDisabled(true);
        profileButtonsLayout.addChild(viewProfileButton, LayoutSizedBox.fixed(STANDARD_HEIGHT, 90).setMargin(indent));
        profileButtonsLayout.addChild(pullProfileButton, LayoutSizedBox.fixed(STANDARD_HEIGHT, 100).setMargin(indent));
        profileButtonsLayout.addChild(createNewProfileButton, LayoutSizedBox.fixed(STANDARD_HEIGHT, 100).setMargin(indent));
        profileButtonsLayout.addChild(disableProfileButton, LayoutSizedBox.fixed(STANDARD_HEIGHT, 90).setMargin(indent));
        dataEntryLayout.addChild(dataEntryLabel, LayoutSizedBox.fixed(STANDARD_HEIGHT, 414)
                .setMargin(Indent.fromLTRB(0, 0, 0, 5)));
        dataEntryLayout.addChild(profileButtonsLayout, LayoutSizedBox.fixed(STANDARD_HEIGHT, 414));

        LinearLayout tasksLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        tasksLayout.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
        LinearLayout taskButtonsLayout = new LinearLayout(LinearLayout.Direction.ROW);
        Label casesLabel = (Label) new Label().setText(Cases.CASES).setFont(AppointmentFonts.SECURE);
        // Disabling the button for 500 ms stops a quick double click from opening two task popups.
        newTaskOrNoteButton = (Button) createButton(Tasks.ADD_TASK).setOnClick(() -> {
            newTaskOrNoteButton.setDisabled(true);
            XVL.device.schedule(500, () -> newTaskOrNoteButton.setDisabled(false));
            TaskPopup.present(caseRef);
        }).setDisabled(caseRef == null);
        createAppointmentButton = (Button) createButton(Tasks.CREATE_APPOINTMENT).setOnClick(() -> {
            // Uses the speciality of the first appointment hook, or GENERAL when the case has
            // none.
            Category category = CollectionUtils.isEmpty(caseRef.getAppointmentHookDtos())
                    ? Category.GENERAL
                    : caseRef.getAppointmentHookDtos().get(0).getSpeciality();
            // Opens the wizard for the selected profile first, then posts the selected row's
            // location for that wizard.
            new OpenWizardPageAction(taskGrid.getSelected().getProfileId(), category).post();
            new ReviewAndApproveForWizardSetLocationAction(taskGrid.getSelected().getLocationId()).post();
        }).setDisabled(true);
        chatButton = (Button) createButton(CaseInfo.CHAT).setOnClick(() ->
                new OpenCustomChatAction(taskGrid.getSelected().getProfileId()).post()).
                setIdentifier("task-notes-chat-button").setDisabled(true);
        createRAButton = (Button) createButton(Tasks.CREATE_RA)
                .setOnClick(CasesActions.SHOW_ADD_USER_DIALOG::post)
                .setIdentifier("task-notes-create-RA-button")
                .setDisabled(true);
        Button moreButton = createButton(Category.MORE).setOnClick(() ->
                MorePopup.show(taskGrid, caseRef));
        LinearLayout moreLayout = new LinearLayout(LinearLayout.Direction.ROW);
        moreLayout.setMainAxisAlignment(MainAxisAlignment.TOP_RIGHT);
        moreLayout.addChild(moreButton, LayoutSizedBox.fillHeightWithWidth(40, Unit.PX));
        taskButtonsLayout.addChild(newTaskOrNoteButton, LayoutSizedBox.fillHeightWithWidth(130, Unit.PX).setMargin(indent));
        taskButtonsLayout.addChild(createAppointmentButton, LayoutSizedBox.fillHeightWithWidth(130, Unit.PX).setMargin(indent));
        taskButtonsLayout.addChild(chatButton, LayoutSizedBox.fillHeightWithWidth(60, Unit.PX).setMargin(indent));
        taskButtonsLayout.addChild(createRAButton, LayoutSizedBox.fillHeightWithWidth(70, Unit.PX).setMargin(indent));
        taskButtonsLayout.addChild(moreLayout, LayoutSizedBox.fill().setMargin(indent));
        // Width here works out to 970 - 464 - 25 = 481 px, the same as the button row below.
        tasksLayout.addChild(casesLabel,
            LayoutSizedBox.fixed(STANDARD_HEIGHT, SCROLL_WIDTH - DATA_ENTRY_PART_WIDTH - 25)
                .setMargin(Indent.fromLTRB(0, 0, 0, 5)));
        tasksLayout.addChild(taskButtonsLayout, LayoutSizedBox.fixed(STANDARD_HEIGHT, SCROLL_WIDTH - DATA_ENTRY_PART_WIDTH - 25));
        panelContent.addChild(dataEntryLayout,
            LayoutSizedBox.fillHeightWithWidth(DATA_ENTRY_PART_WIDTH, Unit.PX).setPadding(Indent.fromLTRB(TOP_BUTTON_PADDING, 0, TOP_BUTTON_PADDING, 0)));
        // Thin dark gray divider between the data-entry part and the task part.
        panelContent.addChild(new View().setBackground(XVL.Colors.DARK_GRAY), LayoutSizedBox.fixed(50, 1));
        panelContent.addChild(tasksLayout, LayoutSizedBox.fill().setPadding(Indent.fromLTRB(20, 0, 5, 0)));
    }

    /**
     * Rebuilds the tab for the given case. The RA button is enabled only for a retroactive case
     * with no appointment hooks, and the hooks are read from CasesState's selected case, not from
     * the argument.
     */
    public void update(CaseDto caseRef) {
        this.createRAButton.setDisabled(!CasesUtils.isSelectedRetroactiveCase()
            || !CollectionUtils.isEmpty(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos()));
        this.caseRef = caseRef;
        // A searched location, when present, overrides the ticket's coordinates.
        double latitude = caseRef.getTicket().getLatitude();
        double longitude = caseRef.getTicket().getLongitude();
        if (caseRef.getSearchedLocation() != null) {
            latitude = caseRef.getSearchedLocation().getLatitude();
            longitude = caseRef.getSearchedLocation().getLongitude();
        }
        // Example: latitude 1.5, longitude 2.0 and case 7 give
        // "&latitude=1.5&longitude=2.0&case-id=7".
        patientDataHyperlink = "&latitude=" + latitude + "&longitude=" + longitude + "&case-id=" + caseRef.getCaseId();
        int caseCompanyId = CasesUtils.getCaseCompanyId(caseRef);
        if (InsuranceDetails.companyPreference(caseCompanyId, CompanyPreferenceEnum.PRESCRIBE_ONLY)) {
            patientDataHyperlink += "&prescription-only";
        }
        // A company id of 0 adds no company parameter.
        if (caseCompanyId != 0) {
            patientDataHyperlink += "&company-id=" + caseCompanyId;
        }
        // Builds the link for a medical-need case that has appointments. It prepends a "profiles"
        // prefix with the latest appointment's speciality and visit type, so the flags built above
        // stay after it, then appends aggregator ids. Every other case gets the video-visit visit
        // type instead.
        if (caseRef.getType() == CaseType.MEDICAL_NEED && !CollectionUtils.isEmpty(caseRef.getAppointmentHookDtos())) {
            AppointmentHookDto latestAppointment = CasesUtils.getLatestAppointment(caseRef.getAppointmentHookDtos());
            String visitType = latestAppointment.getAppointmentType().getMatchingLocation().toString();
            patientDataHyperlink = "profiles&speciality=" + latestAppointment.getSpeciality()
                    + "&visit-type=" + visitType + patientDataHyperlink;
            patientDataHyperlink += buildAggregatorIdSubLink(caseRef.getDoctorInfo(), latestAppointment);
            patientDataHyperlink += buildActiveAggregatorIdsSubLink(caseRef.getDoctorInfo());
        } else {
            patientDataHyperlink = "profiles&visit-type=" + LocationType.VIDEO_VISIT + patientDataHyperlink;
        }
        // Rows are cleared and the buttons recomputed before the early return, so an empty case
        // never shows the previous case's rows.
        taskRows.clear();
        disableButtons();
        // With no tasks and no notes, the grid is emptied and the method returns, skipping the
        // exclude list and the reset of the status maps.
        if (CollectionUtils.isEmpty(caseRef.getTasks()) && CollectionUtils.isEmpty(caseRef.getNotes())) {
            taskGrid.setTableRows(taskRows);
            return;
        }

        // Distinct positive profile ids of the tasks, which the link then excludes; for example,
        // ids 5, 0, 5, 9 give [5, 9].
        int[] profileIds = caseRef.getTasks().stream().mapToInt(TaskDto::getProfileId)
                .filter(id -> id > 0)
                .distinct()
                .toArray();
        if (profileIds.length != 0) {
            patientDataHyperlink += "&exclude-profile-ids=" + UriParams.encodeIntArray(profileIds);
        }

        // Status memory is kept per case, so statuses seen on another case never count as a
        // change.
        if (caseRef.getCaseId() != oldCaseId) {
            appointmentsBySchedulingProcessTask = new HashMap<>();
            appointmentsByVerifyVisitTask = new HashMap<>();
            oldCaseId = caseRef.getCaseId();
        }

        // Task rows come first, followed by rows for the notes that filterParentEvents keeps.
        for (TaskForCaseGridDto dto : caseRef.getTasks()) {
            taskRows.add(new TaskRow(dto, caseRef));
        }
        for (EventDto dto : ItemHolder.filterParentEvents(caseRef.getNotes())) {
            taskRows.add(new TaskRow(dto));
        }
        taskGrid.setTableRows(taskRows);
    }

    /**
     * Calling disableButtons(false) with no case disables every button, and the short-circuit
     * there skips the case type. The create-profile button is then re-enabled unless the BPO
     * grants apply, so new profiles can be made without a case.
     */
    public void clear() {
        this.caseRef = null;
        taskRows.clear();
        disableButtons(false);
        createNewProfileButton.setDisabled(UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));
        taskGrid.setTableRows(taskRows);
    }

    /**
     * A selection only counts when the selected row carries a nonzero profile id.
     */
    public void disableButtons() {
        disableButtons(taskGrid.getSelected() != null && taskGrid.getSelected().getProfileId() != 0);
    }

    public void disableButtons(boolean hasSelection) {
        // Merged cases are locked the same way as having no case.
        boolean locked = caseRef == null || caseRef.getStatus() == CaseStatus.MERGE;
        viewProfileButton.setDisabled(!hasSelection || locked);
        disableProfileButton.setDisabled(!hasSelection || locked);
        createAppointmentButton.setDisabled(!hasSelection || locked);
        chatButton.setDisabled(!hasSelection || locked);
        newTaskOrNoteButton.setDisabled(locked);
        // Pulling a profile is allowed only for medical-need cases; because locked is checked
        // first, a null case is never dereferenced here.
        pullProfileButton.setDisabled(locked || this.caseRef.getType() != CaseType.MEDICAL_NEED);
        createNewProfileButton.setDisabled(locked || UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));
    }

    /**
     * Posts a new open scheduling-process task for the current case, due after the system's
     * doctor-confirm reminder delay. It needs a non-null case.
     */
    public void createTaskWithProfileAndLocation(int profileId, int locationRevisionId) {
        TaskDto dto = new TaskDto();
        dto.setType(TaskType.SCHEDULING_PROCESS);
        dto.setTaskStatus(TaskStatusEnum.OPEN);
        dto.setProfileId(profileId);
        dto.setLocationRevisionId(locationRevisionId);
        dto.setDueTimestamp(XVL.device.getCurrentDateTime(0)
                .plusMinutes(SysParam.getTimeToDoctorConfirmReminder()));
        dto.setContent(CONTENT_FOR_AUTOMATIC_TASK_AND_PROFILE);
        dto.setDepartment(DepartmentEnum.CS);
        dto.setTicketCaseId(caseRef.getCaseId());
        new CreateTaskAction(dto).post();
    }

    private Button createButton(Language.Dictionary dictionary) {
        return (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, dictionary).setRadius(5);
    }

    /**
     * Two calls are needed before a prompt can appear: the first sighting of an appointment only
     * records its status, and a later call prompts when the status differs, the task is still
     * OPEN, the status is valid for closing the task and the appointment was not reverted.
     * Example: status A recorded, then status B seen, so the prompt shows.
     */
    public void showLastTaskPopup() {
        if (caseRef != null) {
            for (TaskForCaseGridDto dto : caseRef.getTasks()) {
                // Skips tasks without an appointment and regular tasks.
                if (dto.getAppointmentId() == 0 || dto.getType() == TaskType.REGULAR) {
                    continue;
                }
                boolean appointmentReverted = ToolsForAppointment
                    .isAppointmentReverted(dto.getAppointmentStatus(), getAppointmentPastRevisions(dto));
                boolean validateStatusForCloseAutoTask = CasesUtils
                    .isValidateStatusForCloseAutoTask(dto.getType(), dto.getAppointmentStatus());
                // Task types other than the two below keep this false, so they never prompt.
                boolean canBeCompleted = false;
                switch (dto.getType()) {
                case SCHEDULING_PROCESS:
                    Status status = appointmentsBySchedulingProcessTask.get(dto.getAppointmentId());
                    canBeCompleted = status != null && status != dto.getAppointmentStatus();
                    // The current status is recorded whatever the outcome, so the same change is
                    // offered only once.
                    appointmentsBySchedulingProcessTask.put(dto.getAppointmentId(), dto.getAppointmentStatus());
                    break;
                case VIDEO_VISIT_ISSUE:
                    Status statusByVerifyVisit = appointmentsByVerifyVisitTask.get(dto.getAppointmentId());
                    canBeCompleted = statusByVerifyVisit != null && statusByVerifyVisit != dto.getAppointmentStatus();
                    appointmentsByVerifyVisitTask.put(dto.getAppointmentId(), dto.getAppointmentStatus());
                    break;
                }
                if (canBeCompleted
                        && validateStatusForCloseAutoTask
                        && TaskStatusEnum.OPEN == dto.getTaskStatus()
                        && !appointmentReverted) {
                    // Whichever button is chosen, UpdateCSAction is posted afterwards.
                    Dialog.create(XVL.formatter.format(Cases.COMPLETE_TASK, dto.getContent()))
                            .confirmation(Cases.YES_COMPLETE_TASK, () -> completeTask(dto))
                            .auxButton(Cases.NO_KEEP_TASK_OPEN, () -> {})
                            .then(() -> new UpdateCSAction().post());
                }
            }
        }
    }

    /**
     * Returns the appointment's past revisions made before this task's timestamp, highest revision
     * id first, or an empty list when the appointment is not found.
     */
    private List<AppointmentGetDto> getAppointmentPastRevisions(TaskForCaseGridDto dto) {
        AppointmentGetDto appointment = ToolsForAppointment.getAppointment(dto
            .getAppointmentId());
        if (appointment == null) {
            return new ArrayList<>();
        }
        return appointment.getPastRevisions().stream()
            .filter(appointmentRevisionGetDto ->
            appointmentRevisionGetDto.getEvent().getTimestamp().getEffective() < dto.getTimestamp().getEffective())
            .sorted((o1, o2) -> o2.getAppointmentRevisionId() - o1.getAppointmentRevisionId())
            .collect(Collectors.toList());
    }

    /**
     * Sends only the task id, case id, unchanged due time and COMPLETED status, through the same
     * action used to create tasks.
     */
    private void completeTask(TaskForCaseGridDto dto) {
        TaskDto taskDto = new TaskDto();
        taskDto.setTaskId(dto.getTaskId());
        taskDto.setTicketCaseId(caseRef.getCaseId());
        taskDto.setDueTimestamp(dto.getDueTimestamp());
        taskDto.setTaskStatus(TaskStatusEnum.COMPLETED);
        new CreateTaskAction(taskDto).post();
    }

    /**
     * Returns "&agg-id=" with the aggregator id of the doctor whose id matches the latest
     * appointment's profile, only when that id is above 0, and otherwise an empty string.
     */
    private String buildAggregatorIdSubLink(List<DoctorInfoDto> doctors, AppointmentHookDto appointmentHook) {
        return CollectionUtils.emptyIfNull(doctors).stream()
            .filter(doctorInfoDto -> doctorInfoDto.getId() == appointmentHook.getProfileId())
            .filter(doctorInfoDto -> doctorInfoDto.getAggregatorId() > 0)
            .findFirst()
            .map(doctorInfoDto -> "&agg-id=" + doctorInfoDto.getAggregatorId())
            .orElse("");
    }

    /**
     * Encodes the distinct positive aggregator ids of all the case's doctors; for example, 3, 0,
     * 3, 8 give [3, 8]. With no doctors or no positive ids it returns an empty string.
     */
    private String buildActiveAggregatorIdsSubLink(List<DoctorInfoDto> doctors) {
        int[] aggregatorIds = CollectionUtils.emptyIfNull(doctors).stream()
            .map(DoctorInfoDto::getAggregatorId)
            .filter(aggregatorId -> aggregatorId > 0)
            .distinct()
            .mapToInt(i -> i)
            .toArray();
        if (aggregatorIds.length > 0) {
            return "&active-agg-ids=" + UriParams.encodeIntArray(aggregatorIds);
        } else {
            return "";
        }
    }

}
