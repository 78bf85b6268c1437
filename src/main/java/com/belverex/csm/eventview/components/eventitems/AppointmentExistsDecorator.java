/*
 * Wraps another event item and adds appointment details beneath it: the wrapped item becomes this
 * item's header, and the middle section shows the appointment's time, patient and doctor, or a
 * list of offered alternatives, next to a download button. Each update re-fetches the event's
 * appointment, lays out the wrapped item first, then an optional status title, then the details,
 * and returns the running height. The title combines an optional payment-captured prefix, the
 * status name and a remark from getInternalCSInfo, which compares the appointment with its earlier
 * revisions and cancellation rules. Colours, fonts, padding, click handling and notes are
 * delegated to the wrapped item.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.PatientDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.csm.casesview.bloc.actions.LoadAppointmentAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.stream.Collectors;

public class AppointmentExistsDecorator extends BaseEventItemDecorator {

    /**
     * The wrapped item; it serves as the header, and the height its update returns is where this
     * item's own sections begin.
     */
    private final BaseEventItemDecorator decorator;
    /**
     * Set in the constructor and refreshed on every update; it is null when ToolsForAppointment
     * finds no appointment for the event.
     */
    private AppointmentGetDto appropriateAppointment;
    protected Label headerTitleLabel;
    protected Label aNote;
    private final Indent decoratorIndent;
    private final Button downloadButton;
    private Group alternativeGroup;
    /**
     * Grows by 45 for each alternative row in fillAlternativeGroup and is never reset, so once it
     * is non-zero it replaces the note height in update.
     */
    private int heightAlternativeGroup = 0;

    public AppointmentExistsDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;
        // The inherited header field is replaced by the wrapped item itself, so the whole wrapped
        // view is laid out as this item's header.
        this.header = decorator;
        header.setParent(this);
        middle.setParent(this);

        setRadius(15).setBorder(XVL.Colors.CASE_GRAY);
        // Captured once here, so the measuring width in update uses the padding the wrapped item
        // had at construction.
        this.decoratorIndent = decorator.getItemPadding();
        appropriateAppointment = ToolsForAppointment.getAppointmentByEvent(decorator.getEventDto());

        // The status title label exists only for APPOINTMENT_UPDATE and CAPTURE_CHARGE events;
        // update checks it for null before using it.
        if (decorator.getEventDto().getType() == EventTypeEnum.APPOINTMENT_UPDATE
                || decorator.getEventDto().getType() == EventTypeEnum.CAPTURE_CHARGE) {

            headerTitleLabel = (Label) new Label().setHTML(getAppointmentTitle()).setFont(getTitleFont()).setParent(header);
        }


        // Placed in the middle section; clicking posts a LoadAppointmentAction for this item's
        // adapter, and update ties the button's alpha to whether the appointment is missing.
        downloadButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT,
                        new Label().setText(AppointmentInfo.DOWNLOAD))
                .setOnClick(() -> new LoadAppointmentAction(itemAdapter).post())
                .setFrame(0, 180, 0, 7, 0, 100, 0, 20)
                .bringToFront()
                .setParent(this.middle);

        // The details label exists only when the adapter has a non-zero appointment id, and update
        // tests the same id before every use of aNote.
        if (itemAdapter.getAppointmentId() != 0) {
            aNote = (Label) new Label().setFont(getAppointmentDetailsFont()).setFrame(7, 0, 0, 0).setParent(middle);
        }
    }

    @Override
    public int update(int width) {
        // The background is reapplied on each update from the wrapped item's colour, so it follows
        // any change in that colour.
        setBackground(getEventColor());
        appropriateAppointment = ToolsForAppointment.getAppointmentByEvent(decorator.getEventDto());
        // The wrapped item is laid out 14 narrower, and its returned height starts the running
        // offset.
        int top = decorator.update(width - 14);

        int titleHeight = 0;
        if (headerTitleLabel != null) {
            headerTitleLabel.setHTML(getAppointmentTitle());
            titleHeight = headerTitleLabel.calculateHeight((int) (width - decoratorIndent.left() - decoratorIndent.right() - 7));
        }
        top += titleHeight;

        if (headerTitleLabel != null) {
            // The title is placed at top minus its own height, which is directly below the wrapped
            // item's content.
            headerTitleLabel.setHTML(getAppointmentTitle()).setFrame(7, top - titleHeight, 0, 0);
        }
        header.setFrame(0, 0, 0, 0, 100, 0, 0, top).setBorder(getEventColor()).setBackground(getEventColor());

        // The download button's alpha is set from whether no appointment was found for the event.
        downloadButton.setAlpha(appropriateAppointment == null);

        int height = 0;
        if (itemAdapter.getAppointmentId() != 0) {
            if (decorator.getEventDto().getType() == EventTypeEnum.APPOINTMENT_UPDATE
                    || decorator.getEventDto().getType() == EventTypeEnum.CAPTURE_CHARGE) {
                aNote.setHTML(getAppointmentTimeText(appropriateAppointment));
                // The alternatives are built only once, when no group exists yet and the status is
                // ALTERNATIVE_OFFERED or CS_OFFER; the plain details label is then hidden so the
                // group takes its place.
                if (appropriateAppointment != null && alternativeGroup == null
                        && (appropriateAppointment.getStatus() == Status.ALTERNATIVE_OFFERED
                        || appropriateAppointment.getStatus() == Status.CS_OFFER)) {

                    alternativeGroup = new Group();
                    this.alternativeGroup.setParent(middle);
                    fillAlternativeGroup(alternativeGroup);
                    alternativeGroup.setFrame(7, 0, 0, heightAlternativeGroup);
                    aNote.setAlpha(0);
                }
            } else {
                // REVIEW events show only the time text; all other types use getAppointmentInfo,
                // which puts the status title in front of it.
                if (decorator.getEventDto().getType() == EventTypeEnum.REVIEW) {
                    aNote.setHTML(getAppointmentTimeText(appropriateAppointment));
                } else {
                    aNote.setHTML(getAppointmentInfo());
                }
            }
        }

        if (itemAdapter.getAppointmentId() != 0) {
            height = aNote.calculateHeight((int) (width - decoratorIndent.left() - decoratorIndent.right() - 7));
        }
        // When alternatives were built, their total height overrides the note height; for example,
        // two alternatives give a middle section 90 high.
        if (this.heightAlternativeGroup != 0) {
            height = heightAlternativeGroup;
        }

        middle.setFrame(0, 0, 0, top, 100, 0, 0, height).setBorder(getEventColor()).setBackground(getEventColor());
        top += height;
        return top;
    }

    private void fillAlternativeGroup(Group alternativeGroup) {
        List<AppointmentGetDto> alternatives = ToolsForAppointment.getOfferAppointments(this.appropriateAppointment, false);
        for (int i = 0; i < alternatives.size(); ++i) {
            // Each row pairs a numbered label (counting from 1) in the left 16 percent with the
            // alternative's time text to its right, both at the current heightAlternativeGroup
            // offset.
            new Label()
                    .setText(AppointmentInfoV1.ALTERNATIVE_N, i + 1).setFont(getAppointmentDetailsFont()).setParent(alternativeGroup)
                    .setFrame(0, 0, 0, heightAlternativeGroup, 16, 0, 0, 20);
            new Label()
                    .setHTML(getAppointmentTimeText(alternatives.get(i))).setFont(getAppointmentDetailsFont()).setParent(alternativeGroup)
                    .setFrame(16, 0, 0, heightAlternativeGroup, 100, 0, 0, 40);
            // Rows are 45 apart, so three alternatives sit at 0, 45 and 90 and leave the group 135
            // high.
            heightAlternativeGroup += 45;
        }
    }

    @Override
    public Color getEventColor() {
        return decorator.getEventColor();
    }


    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public boolean hasFollowUp() {
        return decorator.hasFollowUp();
    }

    @Override
    public Color getEventBorder() {
        return decorator.getEventBorder();
    }

    @Override
    protected Font getTitleFont() {
        return decorator.getTitleFont();
    }

    @Override
    protected Font getNoteFont() {
        return decorator.getNoteFont();
    }

    @Override
    protected Font getAppointmentDetailsFont() {
        return decorator.getAppointmentDetailsFont();
    }

    @Override
    public Indent getItemPadding() {
        return decorator.getItemPadding();
    }

    public String getAppointmentInfo() {
        // An event without an appointment id yields an empty string; if the appointment was not
        // found, only the time text (the unloaded placeholder) is returned, without a title.
        if (eventDto.getAppointmentId() == 0) return "";
        return ((appropriateAppointment == null ? "" : getAppointmentTitle()) + getAppointmentTimeText(appropriateAppointment));
    }

    @Override
    protected String getNote() {
        return decorator.getNote();
    }

    public String getAppointmentTitle() {
        // Returns null when the appointment was not found. Otherwise the prefix, status name and
        // internal remark fill "{0} {1} {2}", which goes into the status stamp together with the
        // status id and the event stamp, and that is titled with the appointment id.
        if (appropriateAppointment != null) {
            String prefix = eventDto.getType() == EventTypeEnum.CAPTURE_CHARGE
                    ? XVL.formatter.format(Ticketing.PAYMENT_CAPTURED)
                    : "";
            return getItemTitleWithEventId(appropriateAppointment.getAppointmentId(),
                    XVL.formatter.format(Ticketing.APPOINTMENT_STATUS_STAMP,
                            Integer.toString(appropriateAppointment.getStatus().getId()),
                            XVL.formatter.format("{0} {1} {2}",
                                    prefix, ToolsForAppointment.getAppointmentStatusName(appropriateAppointment.getStatus()),
                                    getInternalCSInfo()), getStamp(eventDto)));
        }
        return null;
    }

    protected String getAppointmentTimeText(AppointmentGetDto dto) {
        // A missing appointment produces placeholder text that shows the event id instead of the
        // times.
        if (dto == null) {
            return " UNLOADED APPOINTMENT <p>ID EVENT: " + eventDto.getEventId() + "</p>";
        }
        // Video visits show the patient's local time plus an extra line with the profile's time;
        // other types show only the profile timestamp with the doctor label.
        boolean bothTimesMonitor = dto.getAppointmentType() == AppointmentType.VIDEO_VISIT;
        return XVL.formatter.format(Ticketing.APPOINTMENT_TIME_LABEL,
                dto.getScheduledLocalTimestamp(),
                bothTimesMonitor ? dto.getScheduledPatientTimestamp().toLocalTime() : dto.getScheduledProfileTimestamp(),
                bothTimesMonitor ? UserType.PATIENT : Ticketing.APPOINTMENT_TIME_LABEL_DR,
                bothTimesMonitor ? XVL.formatter.format(Ticketing.EXTRA_APPOINTMENT_TIME,
                        dto.getScheduledProfileTimestamp().toLocalTime(), Ticketing.APPOINTMENT_TIME_LABEL_DR) : "",
                getName(dto, false),
                getName(dto, true));
    }

    private String getName(AppointmentGetDto appointmentGetDto, boolean isDoc) {
        // The doctor line uses the dispatch label with the agent when dispatchTo is non-empty;
        // names are escaped because the result is inserted as HTML.
        if (isDoc) {
            String doctorName = escapeHtml(Doctors.getDoctorName(appointmentGetDto.getProfileDetails()));
            final String agentInfo = appointmentGetDto.getDispatchTo();
            return StringUtils.isEmpty(agentInfo)
                    ? XVL.formatter.format(Ticketing.APPOINTMENT_DOCTOR_LABEL, doctorName)
                    : XVL.formatter.format(Ticketing.APPOINTMENT_DOCTOR_DISPATCH_LABEL, escapeHtml(agentInfo), doctorName);
        }

        PatientDto patientDto = appointmentGetDto.getPatient();
        // The patient part is left empty when either name is null.
        if (patientDto.getLastName() == null || patientDto.getFirstName() == null) return "";
        return XVL.formatter.format(Ticketing.APPOINTMENT_PATIENT_LABEL,
                escapeHtml(patientDto.getFirstName()), escapeHtml(patientDto.getLastName()));
    }

    /**
     * Replaces the five HTML-special characters with entities, so "O'Neil & Co" becomes
     * "O&#39;Neil &amp; Co"; null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Returns null when the master appointment or its past revisions cannot be found; otherwise it
     * returns a trimmed remark that may be empty.
     */
    private String getInternalCSInfo() {
        StringBuilder result = new StringBuilder();
        AppointmentGetDto originalAppointment = ToolsForAppointment.getAppointment(eventDto.getAppointmentId());
        if (originalAppointment == null || originalAppointment.getPastRevisions() == null) return null;

        AppointmentGetDto appointment = ToolsForAppointment.getAppointmentByEvent(eventDto);
        // Keeps revisions from events earlier than this one and sorts them by revision id, highest
        // first, so ids 3, 7 and 5 become 7, 5 and 3, and index 0 is the latest earlier revision.
        List<AppointmentGetDto> appointmentRevisions = originalAppointment.getPastRevisions().stream()
                .filter(it -> it.getEvent().getEventId() < eventDto.getEventId())
                .sorted((o1, o2) -> o2.getAppointmentRevisionId() - o1.getAppointmentRevisionId())
                .collect(Collectors.toList());

        // The cancellation remark is added only for patient-cancelled appointments that are
        // uninsured or whose company preference charges late cancellation.
        if (appointment != null && appointment.getStatus() == Status.PATIENT_CANCELLED_APPOINTMENT
                && (!InsuranceDetails.insured(appointment) || InsuranceDetails.companyPreference(InsuranceDetails.findCompany(appointment),
                CompanyPreferenceEnum.CHARGE_LATE_CANCELLATION))) {
            result.append(getAdditionalTextForPatientCancel(appointment)).append(" ");
        }

        if (eventDto.getType() == EventTypeEnum.APPOINTMENT_UPDATE
                || eventDto.getType() == EventTypeEnum.CAPTURE_CHARGE) {
            // Without an appointment for the event, only the cancellation remark, if any, can
            // appear.
            if (appointment == null) {
                return result.toString().trim();
            }

            Status appointmentCurrentStatus = appointment.getStatus();
            // The appointment counts as updated when its status equals that of the latest earlier
            // revision; the reverted check runs only when it is not updated.
            if (isAppointmentUpdated(appointmentCurrentStatus, appointmentRevisions)) {
                result.append(XVL.formatter.format(Ticketing.APPOINTMENT_UPDATED));
            } else if (ToolsForAppointment.isAppointmentReverted(appointmentCurrentStatus, appointmentRevisions)) {
                result.append(XVL.formatter.format(Ticketing.REVERTED));
            }
        }

        return result.toString().trim();
    }

    private static String getAdditionalTextForPatientCancel(AppointmentGetDto event) {
        // Minutes from the cancellation event to the scheduled time.
        int minutesBetweenTimeToCancelAndTimeOfUpdateScheduledTime =
                XVL.device.minutesBetween(
                        event.getEvent().getTimestamp(),
                        event.getScheduledLocalTimestamp());
        if (!CollectionUtils.isEmpty(event.getPastRevisions())
                && minutesBetweenTimeToCancelAndTimeOfUpdateScheduledTime < SysParam.getTimeToCancelForFree() / 60) {
            // The first revision with APPOINTMENT_SCHEDULED status decides between the regret and
            // grace texts; if no such revision exists, the result is empty.
            for (AppointmentGetDto appointmentRevision : event.getPastRevisions()) {
                if (appointmentRevision.getStatus() == Status.APPOINTMENT_SCHEDULED) {
                    int minutesBetweenSchedulingAndCancel =
                            XVL.device.minutesBetween(
                                    appointmentRevision.getEvent().getTimestamp(),
                                    event.getEvent().getTimestamp());
                    int minutesBetweenTimeOfScheduleAndTimeOfUpdateScheduledTime =
                            XVL.device.minutesBetween(
                                    event.getEvent().getTimestamp(),
                                    event.getScheduledLocalTimestamp());
                    if (ToolsForAppointment.isGraceRegretPeriod(minutesBetweenTimeOfScheduleAndTimeOfUpdateScheduledTime,
                            minutesBetweenSchedulingAndCancel)) {
                        return XVL.formatter.format(CaseInfo.REGRET_CANCELLATION);
                    }
                    return XVL.formatter.format(CaseInfo.GRACE_CANCELLATION);
                }
            }
        }
        return "";
    }

    private boolean isAppointmentUpdated(Status appointmentCurrentStatus,
                                         List<AppointmentGetDto> appointmentRevisions) {
        // With no earlier revisions the appointment is never reported as updated.
        if (appointmentRevisions.isEmpty()) return false;

        return appointmentCurrentStatus == appointmentRevisions.get(0).getStatus();
    }
}
