/*
 * Shows one case as two white panels: a header with the user's name, a location button and local
 * time, and a case-info panel with department, priority, owner and status combos above a
 * video-room status block. update(CaseDto) stores the case, then updateNameSectionSize lays out
 * the header, counts visible info lines, places the video labels and then the combos, and finally
 * fills the combo values. Each combo change turns into an EventDto posted through
 * CreateEventCSAction, which posts UpdateCSAction when done. The owner list is rebuilt at
 * construction, on every layout pass, and by a cyclic task that only the first instance schedules.
 * Subclasses fill caseInfo and infoGroups and lay them out with drawPairs and drawNeededGroup.
 */
package com.belverex.csm.casesview.components.middlesection.general;

import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.TicketDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.sync.CyclicTask;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CasePriority;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.VideoRoomStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

public abstract class AbstractGeneralSection extends Group {

    public static final String GREEN_INDICATOR = "&#128994;";
    public static final String RED_INDICATOR = "&#128308;";
    public static final int GENERAL_INFO_START_HEIGHT = 20;
    public static final int INFO_LINE_HEIGHT = 20;
    /**
     * Keys that make drawPairs indent every value label in a map at 32 instead of 36, when the map
     * holds any one of them.
     */
    private static final List<Language.Dictionary> CASE_INFO_FOR_INDENT = Arrays.asList(
            CaseInfo.ORIGINALLY_REQUEST,
            CaseInfo.SPECIALTY,
            CaseInfo.VISIT_TYPE,
            CaseInfo.PROBLEM_DESCRIPTION,
            Cases.LANGUAGE,
            CaseInfo.PREFERENCES
    );
    protected CaseDto caseRef;
    protected TicketDto ticket;
    protected int userId;
    protected UserType userType;
    /**
     * Insertion-ordered, so pairs are drawn top to bottom in the order subclasses put them; hidden
     * pairs stay in the map and are skipped by drawPairs and by the line count in
     * updateNameSectionSize.
     */
    protected final Map<Language.Dictionary, InfoPair> caseInfo = new LinkedHashMap<>();
    /**
     * Static, so it is shared by all instances: once any instance has scheduled the refresh task,
     * later instances skip it.
     */
    private static boolean scheduledUpdateOwnerAgentsList;

    protected Group generalInformationContainer  = (Group) new Group()
            .setBackground(XVL.Colors.WHITE)
            .setRadius(4)
            .setFrame(0, 0, 0, 0, 75, 0, 100, 0)
            .setParent(this);

    protected Group generalCaseInformationContainer  = (Group) new Group()
            .setBackground(XVL.Colors.WHITE)
            .setRadius(4)
            .setFrame(75, 5, 0, 0, 100, 0, 100, 0)
            .setParent(this);

    protected Image caseTypeImage = (Image) new Image()
            .setFrame(5, 0, 5, 0, 0, 30, 24, 0)
            .setParent(generalCaseInformationContainer);

    /**
     * Declared above the combo and label fields because those are parented to it while field
     * initializers run in declaration order.
     */
    protected CaseInfoGroup caseInfoGroup = (CaseInfoGroup) new CaseInfoGroup(90, CaseInfo.CASE_INFO)
            .setFrame(5, 0, 25, 0, 95, 0, 95, 0)
            .setParent(generalCaseInformationContainer);

    protected List<CaseInfoGroup> infoGroups = new Vector<>();

    protected Label videoRoomLabel  = (Label) new Label()
            .setText(CaseInfo.VIDEO_ROOM)
            .setFont(AppointmentFonts.CASE_SMALL_TITLE)
            .setParent(caseInfoGroup);

    protected Label doctorStatusInfoLabel  = (Label) new Label()
            .setFont(AppointmentFonts.CASE_SMALL_TITLE)
            .setParent(caseInfoGroup);

    protected Label patientStatusInfoLabel  = (Label) new Label()
            .setFont(AppointmentFonts.CASE_SMALL_TITLE)
            .setParent(caseInfoGroup);

    protected Label interpreterStatusInfoLabel  = (Label) new Label()
            .setFont(AppointmentFonts.CASE_SMALL_TITLE)
            .setParent(caseInfoGroup);

    /**
     * The lambda reads this.department only when it fires, so referring to the field inside its
     * own initializer is fine.
     */
    protected Combo department  = (Combo) getInfoCombo()
            .setOnChange(() -> createEvent(EventTypeEnum.CASE_DEPARTMENT_CHANGED, this.department));

    protected Combo priority  = (Combo) getInfoCombo()
            .setOnChange(() -> createEvent(EventTypeEnum.CASE_PRIORITY_CHANGED, this.priority));

    protected Combo owner  = (Combo) getInfoCombo()
            .setOnChange(() -> createEvent(EventTypeEnum.CASE_OWNER_CHANGED, this.owner));

    protected Combo status;
    protected Button openLocation;
    protected Image userIcon;
    protected Label userName;
    protected Label userLocation;
    protected Label caseNumber;
    protected Label userTime;
    protected Button actionButton;


    /**
     * Runs after all field initializers, so the combos exist here; at this point caseRef is null
     * and department has no options yet, so the first rebuild gets a null owner id.
     */
    protected AbstractGeneralSection() {
        rebuildOwnerAgentsList();
        scheduleUpdateOwnerAgentsList();

        status = (Combo) getInfoCombo()
                .setOnChange(() -> {
                    // Handover is never sent as an event from here: the dialog takes over and the
                    // combo snaps back to the case's current status.
                    if (status.getValue() == CaseStatus.HANDOVER_TO_ASSISTANCE.getId()) {
                        CasesActions.SHOW_HANDOVER_TO_ASSISTANCE_DIALOG.post();
                        status.setValue(caseRef.getStatus().getId());
                        return;
                    }

                    // A close that passes validation opens the closing-reason dialog and returns
                    // without creating an event, leaving CLOSED selected; a failed validation
                    // shows a message and restores the current status.
                    if (status.getValue() == CaseStatus.CLOSED.getId()) {
                        if (!CasesUtils.validateClosingCase(caseRef)) {
                            Dialog.create(CaseInfo.MESSAGE_FOR_INVALID_CLOSING_CASE);
                            status.setValue(caseRef.getStatus().getId());
                            return;
                        }
                        CasesActions.SHOW_REASON_CLOSING_DIALOG.post();
                        return;
                    }
                    createEvent(EventTypeEnum.CASE_STATUS_CHANGED, status);
                });
        for (CasePriority casePriority : CasePriority.values()) {
            priority.add(casePriority, casePriority.getId());
        }
        for (DepartmentEnum departmentEnum : DepartmentEnum.values()) {
            department.add(departmentEnum, departmentEnum.getId());
        }

        openLocation = (Button) new Button()
                .setOnClick(() -> {
                    // The ticket's coordinates are the default; a searched location, when present,
                    // replaces both values before navigating.
                    double latitude = caseRef.getTicket().getLatitude();
                    double longitude = caseRef.getTicket().getLongitude();

                    if (caseRef.getSearchedLocation() != null) {
                        latitude = caseRef.getSearchedLocation().getLatitude();
                        longitude = caseRef.getSearchedLocation().getLongitude();
                    }
                    XVL.device.navigate(latitude, longitude);
                })
                .setParent(generalInformationContainer);

        userIcon = (Image) new Image()
                .setFrame(5, 0, 5, 0, 0, 30, 20, 0)
                .setParent(generalInformationContainer);

        userName = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.GROUP_EXTRA_BOLD)
                .setParent(generalInformationContainer);

        userLocation = (Label) new Label()
                .setHTML(CaseInfo.CASE_LOCATION_FORMAT, CaseInfo.LOCATION_IS_UNKNOWN)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(0,0,0,0,100,0, 100, 0)
                .setParent(openLocation);

        caseNumber = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.INFO_PANEL_LABEL)
                .setFrame(5, 40, 5, 0, 95, 0, 24, 0)
                .setParent(generalCaseInformationContainer);

        userTime = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(61, 0, 0, 20, 95, 0, 0, 20)
                .setParent(generalInformationContainer);

        actionButton = new Button();
    }

    private void scheduleUpdateOwnerAgentsList() {
        if (!scheduledUpdateOwnerAgentsList) {
            // The interval is the system parameter multiplied by 1000; execute() is called on the
            // scheduled task right away.
            CyclicTask.schedule(this::loadNewOwnerAgentsList, SysParam.getTimeIntervalAgentsListExpiration() * 1000)
                    .execute();
            scheduledUpdateOwnerAgentsList = true;
        }
    }

    private void loadNewOwnerAgentsList() {
        // Reloads the initial data and rebuilds the owner combo once the load reports back.
        new LoadInitialDataAction(this::rebuildOwnerAgentsList).post();
    }

    private void rebuildOwnerAgentsList() {
        // Depends on the department combo's current value, so callers must set department before
        // calling this to get the matching agent list.
        CasesUtils.rebuildAgentsComboByDepartment(department.getValue(), this.caseRef != null ? this.caseRef.getOwnerId() : null, owner);
    }

    private void createEvent(EventTypeEnum eventType, Combo combo) {
        EventDto dto = new EventDto();
        // Owner changes carry the assignee from the owner combo; department, priority and status
        // changes all put the combo's value into statusId.
        if (eventType == EventTypeEnum.CASE_OWNER_CHANGED) {
            dto.setAssigneeId(owner.getValue());
        } else {
            dto.setStatusId(combo.getValue());
        }
        dto.setType(eventType);
        dto.setCaseId(caseRef.getCaseId());
        // userType and userId are set by update(), so events sent before the first update carry
        // their default values.
        CasesUtils.setUserIdForEvent(dto, this.userType, this.userId);
        new CreateEventCSAction(dto, false, () -> new UpdateCSAction().post()).post();
    }

    /**
     * Each combo is parented to caseInfoGroup and shares one blue-on-white style; priority and
     * owner restyle theirs later in updateNameSectionSize.
     */
    private Combo getInfoCombo() {
        return (Combo) new Combo()
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(Elements.ButtonStyle.Fonts.BLUE_ON_WHITE_CASE_BUTTON)
                .setBorder(XVL.Colors.AD_BLUE)
                .setRadius(5)
                .setParent(caseInfoGroup);
    }


    public void update(CaseDto caseRef) {
        // Stored first because updateNameSectionSize reads caseRef throughout; ticket, userType
        // and userId are only refreshed after that layout pass.
        this.caseRef = caseRef;
        updateNameSectionSize();
        boolean isMerge = caseRef.getStatus() == CaseStatus.MERGE;
        boolean isHandoverToAssistance = caseRef.getStatus() == CaseStatus.HANDOVER_TO_ASSISTANCE;
        // A merged case locks department, owner, priority, status and the action button; a
        // handover case locks only priority, status and the action button.
        boolean disabled = isMerge || isHandoverToAssistance;

        ticket = caseRef.getTicket();
        userType = CasesUtils.getUserType(ticket);
        userId = CasesUtils.getNeededUserId(userType, ticket);

        this.department.setDisabled(isMerge);
        this.owner.setDisabled(isMerge);

        priority.setDisabled(disabled);
        status.setDisabled(disabled);
        actionButton.setDisabled(disabled);

        CasesUtils.updateImageResourceByCaseType(caseRef.getType(), this.caseTypeImage);

    }

    protected void updateNameSectionSize() {
        updateHeaderGroupFrames();
        // visible info lines plus the title line
        int lines = (int) (caseInfo.size() - caseInfo.values().stream().filter(it -> it.isHidden).count()) + 1;
        // Returns the extra height taken by the video block: 0, 50 or 70.
        int videoLines = updateVideoRoomStatusSection(lines);

        final int defaultDepartmentId = 1;
        // With 4 lines and a 50-pixel video block the department and priority row sits at 50 + 80
        // + 5 = 135, and the owner and status row at 80 + 31 + 50 = 161, 26 below it.
        department
                .setFrame(0, 0, 0, videoLines + lines * INFO_LINE_HEIGHT + 5, 45, 0, 0, 25);
        priority
                .setFont(
                        CasePriority.HIGH.equals(caseRef.getPriority())
                                ? Elements.ButtonStyle.Fonts.RED_ON_WHITE_CASE_BUTTON
                                : Elements.ButtonStyle.Fonts.BLUE_ON_WHITE_CASE_BUTTON)
                .setFrame(55, 0, 0, videoLines + lines * INFO_LINE_HEIGHT + 5, 100, 0, 0, 25)
                .setBorder(CasePriority.HIGH.equals(caseRef.getPriority())? XVL.Colors.AD_RED : XVL.Colors.AD_BLUE);
        owner
                .setFrame(0, 0, 0, lines * INFO_LINE_HEIGHT + 31 + videoLines, 45, 0, 0, 25);
        status
                .setFrame(55, 0, 0, lines * INFO_LINE_HEIGHT + 31 + videoLines, 100, 0, 0, 25);
        // The options must be rebuilt before status.setValue below so that the case's current
        // status is among them.
        fillStatusCombo();
        priority.setValue(caseRef.getPriority().getId());
        // A case without a department falls back to id 1; the value is set before
        // rebuildOwnerAgentsList because that rebuild filters agents by it.
        department.setValue(caseRef.getDepartment() != null ? caseRef.getDepartment().getId() : defaultDepartmentId);
        rebuildOwnerAgentsList();
        status.setValue(caseRef.getStatus().getId());

        // Any owner other than the admin agent gets a red border; the admin agent keeps the blue
        // one.
        if (owner.getValue() != SharedContext.getInstance().getAdminAgentDto().getId()) {
            owner
                    .setFont(Elements.ButtonStyle.Fonts.BLACK_ON_WHITE_CASE_BUTTON)
                    .setBorder(XVL.Colors.AD_RED)
                    .setBackground(XVL.Colors.WHITE);
        } else {
            owner
                    .setFont(Elements.ButtonStyle.Fonts.BLACK_ON_WHITE_CASE_BUTTON)
                    .setBorder(XVL.Colors.AD_BLUE)
                    .setBackground(XVL.Colors.WHITE);
        }
    }

    private void fillStatusCombo() {
        status.clear();
        // Offers the transitions allowed from the current status, minus handover, which is only
        // added back at the end under the condition below.
        for (CaseStatus caseStatus : CasesUtils.CASE_STATUS_POSSIBILITY_MAP.get(caseRef.getStatus())) {
            if (caseStatus.getId() == CaseStatus.HANDOVER_TO_ASSISTANCE.getId()) {
                continue;
            }
            status.add(caseStatus, caseStatus.getId());
        }
        // Handover is offered for a medical-need case whose person has a policy number and a
        // non-zero policy id, when the user lacks the BPO_PHILIPPINES grant, or whenever the case
        // is already in handover so the combo can show that value.
        if ((caseRef.getType() == CaseType.MEDICAL_NEED && Objects.nonNull(caseRef.getPerson()) && Objects.nonNull(
                caseRef.getPerson().getPolicyNumber()) && caseRef.getPerson().getPolicyId() != 0
                && !UserDetails.hasGrant(GrantEnum.BPO_PHILIPPINES))
                || caseRef.getStatus() == CaseStatus.HANDOVER_TO_ASSISTANCE) {
            status.add(CaseStatus.HANDOVER_TO_ASSISTANCE, CaseStatus.HANDOVER_TO_ASSISTANCE.getId());
        }
    }

    private int updateVideoRoomStatusSection(int lines) {
        boolean visible = false;
        boolean interpreterVisible = false;
        if (CollectionUtils.isNotEmpty(caseRef.getAppointmentHookDtos())) {
            // The block shows only for a scheduled video visit that is not too far past its start:
            // with a join-after value of 1800 the bound is -30, so it shows until 30 minutes after
            // the scheduled time.
            visible = caseRef.getAppointmentHookDtos()
                    .stream()
                    .anyMatch(it -> it.getAppointmentType() == AppointmentType.VIDEO_VISIT
                            && it.getStatus() == Status.APPOINTMENT_SCHEDULED
                            && XVL.device.minutesTill(it.getScheduledLocalTimestamp()) > (-SysParam.getTimeToJoinVideoVisitAfter() / 60));
        }
        if (CollectionUtils.isNotEmpty(caseRef.getAppointmentHookDtos())) {
            // Computed separately from the video check, but the interpreter label is only shown
            // when both are true.
            interpreterVisible = caseRef.getAppointmentHookDtos()
                    .stream()
                    .anyMatch(it -> InsuranceDetails.companyPreference(it.getPatient().getCompanyId(), it.getPatient().getPackageType(),
                            CompanyPreferenceEnum.INTERPRETER_ALLOWED)
                            && Objects.nonNull(it.getInterpreterLanguage()));
        }
        // With 4 lines the title and doctor labels sit at 80 + 10 = 90, the patient label at 80 +
        // 20 + 11 = 111 and the interpreter label at 131.
        videoRoomLabel
                .setFrame(0, 0, 0, lines * INFO_LINE_HEIGHT + INFO_LINE_HEIGHT / 2, 30, 0, 0, 25)
                .setAlpha(visible);

        patientStatusInfoLabel
                .setFrame(36, 0, 0, lines * INFO_LINE_HEIGHT + INFO_LINE_HEIGHT + 11, 100, 0, 0, 20)
                .setAlpha(visible);

        doctorStatusInfoLabel
                .setFrame(36, 0, 0, lines * INFO_LINE_HEIGHT + INFO_LINE_HEIGHT / 2, 100, 0, 0, 20)
                .setAlpha(visible);

        interpreterStatusInfoLabel
                .setFrame(36, 0, 0, lines * INFO_LINE_HEIGHT + INFO_LINE_HEIGHT + 31, 100, 0, 0, 20)
                .setAlpha(visible && interpreterVisible);

        if (visible) {
            // A null status counts as disconnected and shows the red indicator.
            boolean isPatientConnected =
                    caseRef.getPatientStatus() != null && caseRef.getPatientStatus() == VideoRoomStatusEnum.PARTICIPANT_CONNECTED;

            boolean isDoctorConnected =
                    caseRef.getProfileStatus() != null && caseRef.getProfileStatus() == VideoRoomStatusEnum.PARTICIPANT_CONNECTED;

            boolean isInterpreterConnected =
                    caseRef.getInterpreterStatus() != null && caseRef.getInterpreterStatus() == VideoRoomStatusEnum.PARTICIPANT_CONNECTED;

            if (isPatientConnected) {
                patientStatusInfoLabel.setHTML(CaseInfo.PATIENT_VIDEO_STATUS_INFO, CaseInfo.CONNECTED, GREEN_INDICATOR);
            } else {
                patientStatusInfoLabel.setHTML(CaseInfo.PATIENT_VIDEO_STATUS_INFO, CaseInfo.DISCONNECTED, RED_INDICATOR);
            }

            if (isDoctorConnected) {
                doctorStatusInfoLabel.setHTML(CaseInfo.DOCTOR_VIDEO_STATUS_INFO, CaseInfo.CONNECTED, GREEN_INDICATOR);
            } else {
                doctorStatusInfoLabel.setHTML(CaseInfo.DOCTOR_VIDEO_STATUS_INFO, CaseInfo.DISCONNECTED, RED_INDICATOR);
            }

            if (isInterpreterConnected) {
                interpreterStatusInfoLabel.setHTML(CaseInfo.INTERPRETER_VIDEO_STATUS_INFO, CaseInfo.CONNECTED, GREEN_INDICATOR);
            } else {
                interpreterStatusInfoLabel.setHTML(CaseInfo.INTERPRETER_VIDEO_STATUS_INFO, CaseInfo.DISCONNECTED, RED_INDICATOR);
            }
        }
        if (visible) {
            // 50 leaves room for the title and two participant rows; 70 adds a row for the
            // interpreter.
            return interpreterVisible ? 70 : 50;
        } else {
            return 0;
        }
    }

    protected void updateHeaderGroupFrames() {
        // Lays the header out left to right using measured text widths, so it must run after the
        // label texts are set.
        userName
                .setFrame(5, 40, 5, 0, 0, userName.calculateWidth(), 24, 0);
        openLocation
                .setFrame(5, userName.calculateWidth() + 50, 5, 0, 0, userLocation.calculateWidth(), 24, 0);
        // Uses openLocation's absolute width, so openLocation must be framed first; the time
        // starts 80 past the name's width plus that width.
        userTime
                .setFrame(5, userName.calculateWidth() + openLocation.getAbsoluteRectangle().width() + 80,
                        5, 0, 0, userTime.calculateWidth(), 24, 0);
    }

    /**
     * Places infoGroups side by side from x 5, each as wide as its groupWidth: widths 30 and 40
     * give spans 5 to 35 and 35 to 75, and only the last one hides its right separator.
     */
    protected void drawNeededGroup() {
        caseInfoGroup.setAlpha(true);
        int startCGPosition = 5;
        for (int i = 0; i < infoGroups.size(); i++) {
            CaseInfoGroup infoGroup = infoGroups.get(i);
            infoGroup.getRightSeparator().setAlpha(true);
            infoGroup
                    .setFrame(startCGPosition, 0, 25, 0, startCGPosition + infoGroups.get(i).getGroupWidth(), 0, 95, 0);
            startCGPosition += infoGroups.get(i).getGroupWidth();

            if (i == infoGroups.size() - 1) {
                infoGroup.getRightSeparator().setAlpha(false);
            }
        }
    }

    /**
     * Same layout with no actual-location labels to place below the pairs.
     */
    protected void drawPairs(Map<Language.Dictionary, InfoPair> map) {
        drawPairs(map, null, null);
    }

    protected void drawPairs(Map<Language.Dictionary, InfoPair> map, Group actualLocationLabel, Group actualLocationValueLabel)
    {
        // Each visible pair adds 20 before it is placed, so the first sits at 25 and the second at
        // 45; hidden pairs take no space.
        int startHeight = 5;
        for (InfoPair pair : map.values()) {
            pair.key.setAlpha(true);
            pair.value.setAlpha(true);
            if (pair.isHidden) {
                pair.key.setAlpha(false);
                pair.value.setAlpha(false);
                continue;
            }

            pair.key
                    .setFont(AppointmentFonts.CASE_SMALL_TITLE)
                    .setFrame(0, 0, 0, startHeight += INFO_LINE_HEIGHT, 30, 0, 0, INFO_LINE_HEIGHT);

            pair.value
                    .setFont(AppointmentFonts.CASE_SIMPLE_TEXT)
                    .setFrame(CASE_INFO_FOR_INDENT.stream().anyMatch(map::containsKey) ? 32 : 36, 0, 0,
                            startHeight, 95, 0, 0, INFO_LINE_HEIGHT);
        }

        // Only the label is checked for null, so a caller passing a label must also pass its value
        // label.
        if (actualLocationLabel != null) {
            setUpActualLocation(startHeight, actualLocationLabel, actualLocationValueLabel);
        }
    }

    /**
     * The map must contain FIELD_DUE_DATE, and CURRENT_STAGE when the ticket's user is a patient;
     * for other users a present CURRENT_STAGE is blanked.
     */
    protected void fillCaseInfo(Map<Language.Dictionary, InfoPair> map) {
        map.get(Fields.FIELD_DUE_DATE)
                .setUpInfo(
                        caseRef.getNextTaskTimestamp() != null
                                ? caseRef.getNextTaskTimestamp()
                                : ""
                );

        if (CasesUtils.getUserType(caseRef.getTicket()) == UserType.PATIENT) {
            map.get(CaseInfo.CURRENT_STAGE)
                    .setUpInfo(
                            CasesUtils.getAppointmentStatusString(
                                    CasesUtils.getLatestAppointment(
                                            this.caseRef.getAppointmentHookDtos()
                                    )
                            )
                    );
        } else if (map.get(CaseInfo.CURRENT_STAGE) != null) {
            map.get(CaseInfo.CURRENT_STAGE).setUpInfo("");
        }
    }

    /**
     * Moves both labels of each pair into the given group, which drawPairs then lays out.
     */
    protected void setParentsForPairs(Collection<InfoPair> values, Group group) {
        for (InfoPair pair : values) {
            pair.key.setParent(group);
            pair.value.setParent(group);
        }
    }

    private void setUpActualLocation(int startHeight, Group actualLocationLabel, Group actualLocationValueLabel) {
        // Starts one line below the last visible pair: after two pairs, startHeight 45 puts the
        // label at 65 and its value at 85.
        startHeight += 20;
        actualLocationLabel
                .setFrame(0, 0, 0, startHeight, 95, 0, 0, 20);
        actualLocationValueLabel
                .setFrame(0, 0, 0, startHeight + 20, 95, 0, 0, 20);
    }

    /**
     * A caption label and its value label; isHidden is set by setUpInfo and read by drawPairs and
     * the line count in updateNameSectionSize.
     */
    protected static final class InfoPair {
        private final Label key;
        final Label value;

        boolean isHidden;

        public InfoPair(Language.Dictionary key) {
            this.key = new Label()
                    .setText(key);
            this.value = new Label();
        }


        /**
         * Each argument is formatted with its own index placeholder and followed by a space, so
         * two values give "a b ".
         */
        public void setUpInfo(Object... info) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < info.length; i++) {
                text.append(XVL.formatter.format("{" + i + "}", info[i])).append(" ");
            }
            String infoStr = text.toString();
            // The one-argument result "null " is shown as empty text.
            this.value.setText(
                    !infoStr.isEmpty() && !infoStr.equals(
                            "null ")
                            ? infoStr
                            : "");
            // A pair whose formatted text is only whitespace is hidden and takes no line when laid
            // out.
            isHidden = infoStr.trim().isEmpty();
        }
    }

    /**
     * A column inside the case-info panel whose fixed width drives drawNeededGroup's left-to-right
     * placement.
     */
    protected static final class CaseInfoGroup extends Group {

        private final int groupWidth;
        private final View rightSeparator;
        private CaseInfo groutTitleText;
        private Label groupTitle;

        public CaseInfoGroup(int groupWidth) {
            this.groupWidth = groupWidth;

            // Starts hidden; drawNeededGroup shows it on every group except the last.
            this.rightSeparator = new View()
                    .setBackground(XVL.Colors.LIGHT_GRAY)
                    .setFrame(95, -2, 0, 0, 95, 0, 100, 0)
                    .setAlpha(false)
                    .setParent(this);

        }

        /**
         * Adds a bold title row at the top of the column; with the width-only constructor both
         * title fields stay null.
         */
        public CaseInfoGroup(int groupWidth, CaseInfo groutTitleText) {
            this(groupWidth);
            this.groutTitleText = groutTitleText;

            this.groupTitle = (Label) new Label()
                    .setText(this.groutTitleText)
                    .setFont(AppointmentFonts.GROUP_EXTRA_BOLD)
                    .setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFrame(0, 0, 0, 0, 90, 0, 0, 20)
                    .setParent(this);
        }

        public int getGroupWidth() {
            return groupWidth;
        }

        public CaseInfo getGroutTitleText() {
            return groutTitleText;
        }

        public Label getGroupTitle() {
            return groupTitle;
        }

        public View getRightSeparator() {
            return rightSeparator;
        }
    }

}
