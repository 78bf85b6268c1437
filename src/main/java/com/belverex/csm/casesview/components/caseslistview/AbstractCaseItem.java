/*
 * Builds one selectable row of the cases list from a CaseDto. The constructor works out the
 * anonymous and merged flags and creates every label and image as a child of this Radio. It also
 * wires a click that checks the row and posts a SelectCaseAction with the case id. The protected
 * update methods then fill those widgets from caseDto. The anonymous and merged flags hide several
 * of them, and only ANONYMOUS or AMBIGUOUS user types show the contact method. The abstract
 * update(CaseDto) hands back an item, so callers such as CaseGroup can chain frame calls on it.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.CaseDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.PatientDto;
import com.belverex.api.TicketDto;
import com.belverex.appointment.Status;
import com.belverex.components.Icons;
import com.belverex.csm.casesview.bloc.actions.SelectCaseAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.CasePriority;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.Fields;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public abstract class AbstractCaseItem extends Radio {

    public static final float MARGIN = 3f;

    protected static final float LEFT_LABEL_MARGIN = 45f;
    protected static final float RIGHT_LABEL_MARGIN = 80f;

    /**
     * Case user types for which updateTitle shows CasesUtils.getFullUserName instead of a name
     * built from the ticket, and which skip the insurer-logo step.
     */
    protected static final List<CaseUserType> UNIDENTIFIED_USER_TYPES = Arrays.asList(CaseUserType.ANONYMOUS, CaseUserType.AMBIGUOUS);


    protected CaseDto caseDto;
    protected Label titleLabel;
    protected Label caseOwnerLabel;
    protected Label taskLabel;
    protected Label dateLabel;
    protected Label appointmentStatusLabel;
    protected Label priorityLabel;
    protected Image typeImage;
    protected Image insuranceCompanyImage;
    protected Label contactMethodLabel;
    protected boolean isAnonymousUser;
    protected boolean isMergedCase;
    protected CaseUserType caseCaseUserType;
    protected Label mergedLabel;
    protected static final float HEATH_ICON = 25f;
    protected static final float HEATH_LABEL = 12f;

    protected AbstractCaseItem(CaseDto caseDto) {
        this.caseDto = caseDto;
        // A ticket id of exactly -1000 marks the case as anonymous, which hides the priority,
        // task, date and appointment status.
        isAnonymousUser = caseDto.getTicket().getTicketId() == -1000;
        // Any nonzero merged parent id counts as merged; merged cases hide the priority, task and
        // date, but not the appointment status.
        isMergedCase = caseDto.getMergedParentTicketCaseId() != 0;
        caseCaseUserType = caseDto.getUserType();

        typeImage = (Image) new Image().setFrame(0f, MARGIN, 0f, MARGIN, 0f, 35f, 0f, 35f)
                .setParent(this);

        priorityLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(0f, MARGIN, 0f, 35f, 0f, 35f, 0f, 20f).setParent(this);

        titleLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.BOTTOM)
                .setFont(CaseItemFonts.NAME)
                .setFrame(0f, LEFT_LABEL_MARGIN, 0f, 2f * MARGIN, 100f, -RIGHT_LABEL_MARGIN, 0f, 24f).setParent(this);

        // Starts hidden through setAlpha(false), and nothing in this class makes it visible.
        mergedLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.BOTTOM)
                .setFont(CaseItemFonts.MERGE)
                .setFrame(0f, LEFT_LABEL_MARGIN, 0f, 39f, 100f, -RIGHT_LABEL_MARGIN, 0f, 24f)
                .setAlpha(false)
                .setParent(this);

        taskLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(CaseItemFonts.BLACK)
                .setFrame(0f, LEFT_LABEL_MARGIN, 0f, 33f, 100f, -RIGHT_LABEL_MARGIN, 0f, HEATH_LABEL)
                .setParent(this);

        dateLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(CaseItemFonts.BLACK)
                .setFrame(100f, -RIGHT_LABEL_MARGIN, 0f, 33f, 100f, 0f, 0f, HEATH_LABEL)
                .setParent(this);

        // Shares the fourth frame value 33 with taskLabel and dateLabel, but its sixth value is
        // -80 * 1.5 = -120 instead of -RIGHT_LABEL_MARGIN (-80).
        contactMethodLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(CaseItemFonts.BLACK)
                .setFrame(0f, LEFT_LABEL_MARGIN, 0f, 33f, 100f, -80f * 1.5f, 0f, HEATH_LABEL)
                .setParent(this);

        insuranceCompanyImage = (Image) new Image().setFrame(0f, 215f, 0f, MARGIN, 100f, -2f * MARGIN, 0f, 30f)
                .setParent(this);

        // The radio is checked before the action is posted, so the row looks selected at once; the
        // action carries only the case id, not the CaseDto.
        setOnClick(() -> {
            setChecked(true);
            new SelectCaseAction(caseDto.getCaseId()).post();
        });
    }

    protected void updateType(CaseType caseType) {
        CasesUtils.updateImageResourceByCaseType(caseType, typeImage);
    }

    /**
     * The text and font are always refreshed, but the label is visible only for HIGH priority on a
     * case that is neither anonymous nor merged. For example, HIGH on a merged case gets the red
     * font but stays hidden.
     */
    protected void updatePriority() {
        CasePriority priority = caseDto.getPriority();
        priorityLabel.setText(priority)
                .setFont(priority == CasePriority.HIGH ? CaseItemFonts.PRIORITY_RED : CaseItemFonts.PRIORITY_BLACK)
                .setAlpha(!isAnonymousUser && !isMergedCase && priority == CasePriority.HIGH);
    }

    /**
     * Returns null for a null timestamp. Otherwise it joins the FULL-format date and the formatted
     * time with a single space.
     */
    protected String convertDate(LocalDateTime value) {
        String result = null;
        if (value != null) {
            String date = XVL.formatter.fromDate(value.toLocalDate(), BaseFormatter.DateFormat.FULL);
            String time = XVL.formatter.fromTime(value.toLocalTime());
            result = String.join(" ", date, time);
        }
        return result;
    }

    /**
     * A linked patient wins and ends the method. If there is none, the title comes from the
     * ticket's user type. When CasesUtils.getUserType returns null, or the type is none of
     * PATIENT, DOCTOR or AGGREGATOR, the title text is left as it was.
     */
    protected void updateTitle() {
        PatientDto patient = caseDto.getPerson();
        if (patient != null) {
            titleLabel.setText(XVL.formatter.format(AppointmentInfo.TEMPLATE_USER_NAME, caseDto.getCaseId(),
                    InsuranceDetails.getFullPatientsName(patient)));
            return;
        }

        UserType userType = CasesUtils.getUserType(caseDto.getTicket());
        if (userType != null) {
            if (caseCaseUserType != null && UNIDENTIFIED_USER_TYPES.contains(caseCaseUserType)) {
                titleLabel.setText(CasesUtils.getFullUserName(caseDto));
            } else {
                switch (userType) {
                    case PATIENT:
                        setPatientName();
                        // Only the patient branch refreshes the insurer logo, and that step may
                        // also widen titleLabel.
                        updateInsurerLogo();
                        break;
                    case DOCTOR:
                        setDoctorName();
                        break;
                    case AGGREGATOR:
                        setAggregatorName();
                        break;
                }
            }
        }
    }

    /**
     * Both the text and the timestamp must be non-null for the labels to show. The labels are
     * first shown or hidden on that test, then hidden again for anonymous or merged cases, so all
     * three conditions decide visibility.
     */
    protected void updateTask() {
        boolean showTask = caseDto.getNextTaskText() != null && caseDto.getNextTaskTimestamp() != null;
        taskLabel.setAlpha(showTask);
        dateLabel.setAlpha(showTask);

        if (showTask) {
            boolean shouldShowText = !(isAnonymousUser || isMergedCase);
            // Newlines become spaces, so the label receives the task text as a single line.
            taskLabel.setText(caseDto.getNextTaskText().replace("\n", " ")).setAlpha(shouldShowText);
            dateLabel
                    .setText(convertDate(caseDto.getNextTaskTimestamp()))
                    .setIdentifier(caseDto.getNextTaskText() + caseDto.getNextTaskTimestamp().toLocalDate())
                    .setAlpha(shouldShowText);
        }
    }

    /**
     * Name precedence: the alternative full name comes first. If it is absent and there is neither
     * a first nor a last name, the title uses the device, or NOT_REGISTERED when the device is
     * null. Otherwise it uses whichever name exists, or both joined by a space. For example, first
     * name "Ann" with a null last name gives "Ann".
     */
    private void setPatientName() {
        TicketDto ticketDto = caseDto.getTicket();
        StringBuilder result = new StringBuilder();
        if (caseDto.getAlternativeFullName() != null) {
            result.append(caseDto.getAlternativeFullName());
        } else
            if (ticketDto.getPatientFirstName() == null && ticketDto.getPatientLastName() == null) {
                if (ticketDto.getPatientDevice() == null) {
                    result.append(XVL.formatter.format(CaseInfo.NOT_REGISTERED));
                } else {
                    result.append(ticketDto.getPatientDevice());
                }
            } else {
                if (ticketDto.getPatientFirstName() != null && ticketDto.getPatientLastName() == null) {
                    result.append(ticketDto.getPatientFirstName());
                } else {
                    if (ticketDto.getPatientFirstName() == null && ticketDto.getPatientLastName() != null) {
                        result.append(ticketDto.getPatientLastName());
                    } else {
                        result.append(ticketDto.getPatientFirstName()).append(" ").append(ticketDto.getPatientLastName());
                    }
                }
            }
        titleLabel.setText(AppointmentInfo.TEMPLATE_USER_NAME, caseDto.getCaseId(), result.toString());
    }

    /**
     * Uses the literal pattern "{0} {1} {2}" instead of TEMPLATE_USER_NAME, so the case id is
     * followed by the doctor's first and last names, each passed through StringUtils.valueOf.
     */
    private void setDoctorName() {
        titleLabel.setText("{0} {1} {2}", caseDto.getCaseId(), StringUtils.valueOf(caseDto.getTicket().getDoctorName()),
                StringUtils.valueOf(caseDto.getTicket().getDoctorLastName()));
    }

    private void setAggregatorName() {
        String titleValue = caseDto.getTicket().getAggregatorName();
        titleLabel.setText(AppointmentInfo.TEMPLATE_USER_NAME, caseDto.getCaseId(), titleValue);
    }

    /**
     * Picks one image in this order: a nonzero aggregator id, then a nonzero profile id, then an
     * ANONYMOUS or AMBIGUOUS user type. The first three choices also move the image to the fixed
     * frame 235/3/30/30. Otherwise the company logo comes from CasesUtils.updateCompanyLogo.
     */
    protected void updateInsurerLogo() {
        if (caseDto.getTicket().getAggregatorId() != 0) {
            insuranceCompanyImage.setResource(Fields.CLINIC_NAME)
                    .setFrame(0f, 235f, 0f, MARGIN, 0f, 30f, 0f, 30f);
        } else
            if (caseDto.getTicket().getProfileId() != 0) {
                insuranceCompanyImage.setResource(Icons.DOCTOR_CASE)
                        .setFrame(0f, 235f, 0f, MARGIN, 0f, 30f, 0f, 30f);
            } else if (caseCaseUserType != null) {
                switch (caseCaseUserType) {
                    case ANONYMOUS:
                        insuranceCompanyImage.setResource(Icons.ANONYMOUS_USER_CASE).setFrame(0f, 235f, 0f, MARGIN, 0f,
                                30f, 0f, 30f);
                        break;
                    case AMBIGUOUS:
                        insuranceCompanyImage.setResource(Icons.AMBIGUOUS_USER_CASE).setFrame(0f, 235f, 0f, MARGIN, 0f,
                                30f, 0f, 30f);
                        break;
                    default:
                        if (!CasesUtils.updateCompanyLogo(insuranceCompanyImage, caseDto)) {
                            // When updateCompanyLogo returns false, the title's sixth frame value
                            // changes from -RIGHT_LABEL_MARGIN to -MARGIN.
                            titleLabel.setFrame(0f, LEFT_LABEL_MARGIN, 0f, 2f * MARGIN, 100f, -MARGIN, 0f, 24f);
                        }
                        break;
                }
            } else if (!CasesUtils.updateCompanyLogo(insuranceCompanyImage, caseDto)) {
                titleLabel.setFrame(0f, LEFT_LABEL_MARGIN, 0f, 2f * MARGIN, 100f, -MARGIN, 0f, 24f);
            }
    }

    /**
     * Shows the latest of getLastAppointmentStatuses, colouring the label from that status and
     * sizing its width to the text. With a null or empty list, the old text stays but the label is
     * hidden. Anonymous users never see the label.
     */
    protected void updateAppointmentStatus() {
        boolean showStatus = caseDto.getLastAppointmentStatuses() != null
                && !caseDto.getLastAppointmentStatuses().isEmpty();

        if (showStatus) {
            Status status = CasesUtils.getLatestStatus(caseDto.getLastAppointmentStatuses());
            appointmentStatusLabel.setText(CasesUtils.getAppointmentStatusString(status));
            // The text must be set before calculateWidth, so that the width is measured on the new
            // status string.
            appointmentStatusLabel.setFrame(0f, LEFT_LABEL_MARGIN, 0f, 63f, 0f,
                    appointmentStatusLabel.calculateWidth(), 0f, HEATH_LABEL);
            appointmentStatusLabel.setBackground(status.getColor(null));
        }
        appointmentStatusLabel.setAlpha(showStatus && !isAnonymousUser);
    }

    /**
     * The text is always refreshed, but it is visible only for AMBIGUOUS or ANONYMOUS user types,
     * the same set as UNIDENTIFIED_USER_TYPES.
     */
    protected void updateContactMethod() {
        contactMethodLabel.setText(getContactMethod());
        contactMethodLabel.setAlpha(caseCaseUserType == CaseUserType.AMBIGUOUS
                || caseCaseUserType == CaseUserType.ANONYMOUS);
    }

    /**
     * Returns "" when there is no last message or its contact list is empty, and looks only at the
     * first contact. CHAT gives the messenger name alone; any other messenger gives its name, a
     * space and the contact value.
     */
    private String getContactMethod() {
        String methodName = "";
        if (caseDto.getLastMessage() != null && !CollectionUtils.isEmpty(caseDto.getLastMessage().getContacts())) {
            MessageContactDto contact = caseDto.getLastMessage().getContacts().get(0);
            if (contact.getMessenger() == MessengerEnum.CHAT) {
                methodName = MessengerEnum.CHAT.getName();
            } else {
                methodName = String.join(" ", contact.getMessenger().getName(), contact.getContact());
            }
        }
        return methodName;
    }

    /**
     * Declared to return AbstractCaseItem, so a caller can chain frame and parent calls on the
     * result, as CaseGroup.displayItems does.
     */
    protected abstract AbstractCaseItem update(CaseDto caseDto);


    /**
     * Fonts for the row widgets; the two-argument constructor uses XVL.Colors.TEXT_DEFAULT as the
     * colour.
     */
    public enum CaseItemFonts implements Font {
        PRIORITY_RED(9, Weight.REGULAR, XVL.Colors.AD_RED),
        PRIORITY_BLACK(9, Weight.REGULAR),
        BLACK(10, Weight.REGULAR),
        NAME(12, Weight.BOLD),
        MERGE(11, Weight.REGULAR),
        STATUS_GREEN(13, Weight.REGULAR, XVL.Colors.CS_INTERNAL_GREEN),
        STATUS_RED(13, Weight.REGULAR, XVL.Colors.AD_RED),
        STATUS_ORANGE(13, Weight.REGULAR, XVL.Colors.ORANGE);

        CaseItemFonts(int size, Weight weight, Color color) {
            setFont(size, weight, color);
        }

        CaseItemFonts(int size, Weight weight) {
            setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
        }

    }

}
