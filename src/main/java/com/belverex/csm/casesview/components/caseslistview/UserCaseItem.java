/*
 * Builds the view for one case: a light-grey outer group holding a checkbox and a radio in the
 * same left slot, and a white rounded information panel with title, task, appointment, logo, type,
 * priority, doctor, and three columns for status, owner and policy. The constructor only lays out
 * the views and fills no text. update(CaseDto) swaps in a new case and refills every label in a
 * fixed order, overriding the base class's appointment, task and logo steps. setShowRadio shows
 * exactly one of the two selectors, while isChecked reads only the radio. Background and border
 * colours set on the row go to the information panel.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.CaseDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.appointment.Status;
import com.belverex.components.Elements.CheckStyle;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import static com.belverex.appointment.AppointmentFonts.CASE_TITLE;
import static com.belverex.appointment.AppointmentFonts.GROUP_EXTRA_BOLD;
import static com.belverex.components.Elements.styledCheckbox;
import static com.belverex.components.Icons.DOCTOR_CASE;
import static com.belverex.csm.casesview.logic.CasesUtils.getAssignee;
import static com.belverex.csm.casesview.logic.CasesUtils.getLatestAppointment;
import static com.belverex.csm.casesview.logic.CasesUtils.getLatestStatus;
import static com.belverex.csm.casesview.logic.CasesUtils.getUserType;
import static com.belverex.csm.casesview.logic.CasesUtils.updateCompanyLogo;
import static com.belverex.language.Cases.CASE_STATUS;
import static com.belverex.language.Cases.OWNER;
import static com.belverex.language.Fields.CLINIC_NAME;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEFT;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.XVL.Colors.GREY;
import static com.zenrarex.xvl.XVL.Colors.LIGHT_GRAY;
import static com.zenrarex.xvl.XVL.Colors.WHITE;
import static com.zenrarex.xvl.XVL.formatter;

public class UserCaseItem extends AbstractCaseItem {

    /**
     * Used both as the gap between the appointment status and date labels and as the last frame
     * value of each.
     */
    private static final int PADDING = 15;

    private final Group generalGroup;
    private final Check check;
    private final Radio radio;
    private final Group informationGroup;

    private final Label doctorInfoLabel;
    private final Label appointmentDateLabel;

    private final Label caseStatusLabel;
    private final Label policyLabel;

    public UserCaseItem(CaseDto dto) {
        super(dto);

        // The identifier embeds the case id, e.g. "related-case-id-42", so each row can be found
        // by its case.
        setIdentifier("related-case-id-" + dto.getCaseId());

        generalGroup = (Group) new Group().setFrame(0, 0, 0, 0, 100, 0, 100, 0).setBackground(LIGHT_GRAY)
            .setParent(this);

        check = (Check) new Check().setFrame(0, 0, 0, 0, 5, 0, 100, 0).setParent(this);
        styledCheckbox(CheckStyle.CHECK).setFrame(50, -7.5f, 50, -7.5f, 50, 7.5f, 50, 7.5f).setRadius(2).setParent(check);

        // The radio starts hidden, so the checkbox is the visible selector until
        // setShowRadio(true) is called.
        radio = (Radio) new Radio().setFrame(0, 0, 0, 0, 5, 0, 100, 0).setAlpha(false).setParent(this);
        styledCheckbox(CheckStyle.RADIO).setFrame(50, -7.5f, 50, -7.5f, 50, 7.5f, 50, 7.5f).setParent(radio);

        // The panel is a child of generalGroup and starts at 5 in its first frame value, the same
        // value that ends the checkbox and radio slot, so the selectors are not covered.
        informationGroup = (Group) new Group().setBackground(WHITE).setRadius(5).setFrame(5, 0, 0, 0, 100, 0, 100, 0)
            .setParent(generalGroup);

        titleLabel.setFont(GROUP_EXTRA_BOLD).setFrame(2.5f, 45, 0, 18, 33, 0, 0, 12).setParent(informationGroup);
        taskLabel.setFont(CASE_TITLE).setFrame(2.5f, 45, 0, 33, 55, 0, 0, 12).setParent(informationGroup);
        dateLabel.setFont(CASE_TITLE).setFrame(2.5f, 45, 0, 48, 50, 0, 0, 12).setParent(informationGroup);
        appointmentStatusLabel = (Label) new Label().setAlignment(CENTER)
            .setFont(CASE_TITLE).setRadius(5).setParent(informationGroup);

        doctorInfoLabel = (Label) new Label().setAlignment(LEFT).setFont(CASE_TITLE).setFrame(2.5f, 45, 40, 30, 55, 0, 0,
                12)
            .setParent(informationGroup);
        appointmentDateLabel = (Label) new Label().setAlignment(LEFT).setFont(CASE_TITLE).setParent(informationGroup);

        insuranceCompanyImage = (Image) new Image().setFrame(25, 65, 0, 6, 0, 80, 0, 25).setParent(informationGroup);
        typeImage = (Image) new Image().setFrame(0, 15, 0, 15, 0, 35, 0, 35).setParent(informationGroup);

        priorityLabel = (Label) new Label().setAlignment(CENTER, MIDDLE).setFrame(0, 15, 40, 24, 0, 35, 0, 15)
            .setParent(informationGroup);

        // The status, owner and policy columns use consecutive ranges of 55–70, 70–85 and 85–100.
        // Each holds a bold heading over a value label.
        final Group statusGroup = (Group) new Group().setFrame(55, 0, 0, 0, 70, 0, 100, 0)
            .setParent(informationGroup);
        new Label().setHTML(CASE_STATUS).setAlignment(CENTER).setFont(GROUP_EXTRA_BOLD)
            .setFrame(0, 0, 30, 0, 100, 0, 50, 0)
            .setParent(statusGroup);
        caseStatusLabel = (Label) new Label().setAlignment(CENTER).setFont(Fonts.MESSAGE_TITLE)
            .setFrame(0, 0, 50, 0, 100, -5, 70, 0)
            .setParent(statusGroup);
        // A thin grey view at the column's right edge separates it from the next column. The
        // policy column is last and has none.
        new View().setFrame(100, -1, 20, 0, 100, 0, 80, 0).setBackground(GREY).setParent(statusGroup);
        setBorder(LIGHT_GRAY);

        final Group ownerGroup = (Group) new Group().setFrame(70, 0, 0, 0, 85, 0, 100, 0)
            .setParent(informationGroup);
        new Label().setHTML(OWNER).setAlignment(CENTER).setFont(GROUP_EXTRA_BOLD)
            .setFrame(0, 0, 30, 0, 100, 0, 50, 0)
            .setParent(ownerGroup);
        caseOwnerLabel = (Label) new Label().setAlignment(CENTER).setFont(Fonts.MESSAGE_TITLE)
            .setFrame(0, 5, 50, 0, 100, 0, 70, 0)
            .setParent(ownerGroup);
        new View().setFrame(100, -1, 20, 0, 100, 0, 80, 0).setBackground(GREY).setParent(ownerGroup);
        setBorder(LIGHT_GRAY);

        final Group policyGroup = (Group) new Group().setFrame(85, 0, 0, 0, 100, 0, 100, 0)
            .setParent(informationGroup);
        new Label().setHTML(CaseInfo.POLICY).setAlignment(CENTER).setFont(GROUP_EXTRA_BOLD)
            .setFrame(0, 0, 30, 0, 100, 0, 50, 0)
            .setParent(policyGroup);
        policyLabel = (Label) new Label().setAlignment(CENTER).setFont(Fonts.MESSAGE_TITLE)
            .setFrame(0, 5, 50, 0, 100, 0, 70, 0)
            .setParent(policyGroup);
    }

    @Override
    protected void updateAppointmentStatus() {
        super.updateAppointmentStatus();

        // Without appointment hooks, the status and date labels keep whatever frame and text they
        // had before.
        if (!CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())) {
            final AppointmentHookDto appointmentHookDto = getLatestAppointment(caseDto.getAppointmentHookDtos());
            // The status label's width is measured after the super call, so the layout uses its
            // state at that point. For example, a width of 60 gives pos 75.
            final float pos = appointmentStatusLabel.calculateWidth() + PADDING;
            appointmentStatusLabel.setFrame(2.5f, 45, 40, 12, 0, pos, 0, PADDING);

            appointmentDateLabel.setText(convertDate(appointmentHookDto.getEvent().getTimestamp()));
            // The date label's second frame value is pos + 45 instead of the status label's 45, so
            // it starts after the status text plus PADDING. With pos 75 this is 120.
            appointmentDateLabel.setFrame(2.5f, pos + 45, 40, 12, 55, 0, 0, PADDING);
        }
    }

    @Override
    protected void updateInsurerLogo() {
        final UserType userType = getUserType(caseDto.getTicket());

        switch (userType) {
            case AGGREGATOR:
                insuranceCompanyImage.setResource(CLINIC_NAME);
                break;
            case DOCTOR:
                insuranceCompanyImage.setResource(DOCTOR_CASE);
                break;
            case PATIENT:
                if (!updateCompanyLogo(insuranceCompanyImage, caseDto)) {
                    // When no company logo is set for a patient, the title is re-framed with 60 in
                    // place of the constructor's 33.
                    titleLabel.setFrame(2.5f, 45, 0, 18, 60, 0, 0, 12);
                }
                break;
            // User types not listed here leave the logo image unchanged.
            default:
                break;
        }
    }

    @Override
    public UserCaseItem update(CaseDto dto) {
        // The new DTO is stored first because every update step below reads caseDto and not its
        // argument.
        caseDto = dto;
        updateTitle();
        updateTask();
        updateAppointmentStatus();
        updateInsurerLogo();

        updateType(dto.getType());
        updatePriority();

        updateCaseStatus();
        // updatePolicyNumber, called next, also writes the assignee to caseOwnerLabel, so the
        // owner label is set twice per update.
        updateCaseOwner();
        updatePolicyNumber();
        updateDoctorInfo();

        // ticket id -1000 marks an anonymous user
        isAnonymousUser = dto.getTicket().getTicketId() == -1000;
        return this;
    }

    @Override
    protected void updateTask() {
        super.updateTask();

        // A task line is shown only when both text and timestamp exist. Newlines become spaces so
        // the task stays on one line, and the date is appended after two spaces.
        if (caseDto.getNextTaskText() != null && caseDto.getNextTaskTimestamp() != null) {
            taskLabel.setText(formatter.format("{0}  {1}", caseDto.getNextTaskText().replace("\n", " "),
                convertDate(
                    caseDto.getNextTaskTimestamp())));
            // The date is already part of the task text here, so the separate date label is
            // hidden.
            dateLabel.setAlpha(false);
        }
    }

    private void updateDoctorInfo() {
        // Both lists must be non-empty. Otherwise the doctor label keeps its previous text, which
        // may belong to an earlier case.
        if (!CollectionUtils.isEmpty(caseDto.getDoctorInfo())
            && !CollectionUtils.isEmpty(caseDto.getLastAppointmentStatuses())) {
            // The specialty shown is the first non-null one in list order. If there is none, the
            // part before " | " is empty.
            final Category speciality = caseDto.getDoctorInfo().stream()
                .map(DoctorInfoDto::getSpecialty)
                .filter(Objects::nonNull)
                .findFirst().orElse(null);

            doctorInfoLabel.setText("{0} | {1}", speciality == null ? "" : speciality, getDoctorList());
        }
    }

    private String getDoctorList() {
        final StringBuilder doctorList = new StringBuilder();
        // Copying into a HashSet drops equal entries, but the names then come out in hash order,
        // not list order.
        final Set<DoctorInfoDto> doctorInfo = new HashSet<>(caseDto.getDoctorInfo());
        final Status latestStatus = getLatestStatus(caseDto.getLastAppointmentStatuses());
        // Only appointments whose status matches the latest status contribute doctor profile ids.
        final List<Integer> doctorIds = caseDto.getAppointmentHookDtos().stream()
            .filter(appointment -> appointment.getStatus() == latestStatus)
            .map(AppointmentDto::getProfileId)
            .collect(Collectors.toList());

        // Each matching doctor name is followed by ", ". For example, names A and B give "A, B, ".
        doctorInfo.stream().filter(info -> doctorIds.contains(info.getId()))
            .forEach(info -> doctorList.append(info.getDoctorName()).append(", "));
        if (doctorList.length() == 0) {
            return "";
        }
        // Removes the final ", ", so "A, B, " (length 6) becomes "A, B". The empty check above
        // keeps this from running on an empty builder.
        return doctorList.substring(0, doctorList.length() - 2);
    }

    private void updateCaseOwner() {
        caseOwnerLabel.setText(getAssignee(caseDto));
    }

    private void updateCaseStatus() {
        caseStatusLabel.setHTML(caseDto.getStatus());
    }

    private void updatePolicyNumber() {
        // Without a person, the policy label keeps its previous text.
        if (caseDto.getPerson() != null) {
            policyLabel.setText(caseDto.getPerson().getPolicyNumber());
        }

        caseOwnerLabel.setText(getAssignee(caseDto));
    }

    /**
     * Exactly one selector is visible at a time: true shows the radio and hides the checkbox, and
     * false does the reverse.
     */
    public void setShowRadio(boolean value) {
        radio.setAlpha(value);
        check.setAlpha(!value);
    }

    public Check getCheck() {
        return check;
    }

    public CaseDto getCaseDto() {
        return caseDto;
    }

    public Radio getRadio() {
        return radio;
    }

    public int getCaseId() {
        return caseDto.getCaseId();
    }

    @Override
    public View setBackground(Color color) {
        informationGroup.setBackground(color);
        return this;
    }

    /**
     * The width argument is ignored, and only the colour is applied to the information panel.
     */
    @Override
    public View setBorder(Color color, float width) {
        informationGroup.setBorder(color);
        return this;
    }

    public Group getGeneralGroup() {
        return generalGroup;
    }

    /**
     * Selection is read from the radio only, even while the checkbox is the visible selector.
     */
    @Override
    public boolean isChecked() {
        return radio.isChecked();
    }
}
