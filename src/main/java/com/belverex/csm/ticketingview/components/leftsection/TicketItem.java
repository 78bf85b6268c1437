/*
 * Draws one ticket as a selectable card and keeps it in step with the latest ticket data. The
 * constructor builds each child view once and wires the click handler. Each call to update swaps
 * in a new TicketDto and reruns every refresh step, which sets label text and attaches or detaches
 * the optional icons. Text rows sit at y = 3 + n * 20, so the third row lands at 43. A field with
 * no value shows only its caption in the DATA_TIME_ADDRESS_STATUS_HISTORY font. A field with a
 * value is mostly drawn in STANDARD_LABEL.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.TicketDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.PriorityStatusEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.ticketingview.bloc.actions.TicketingHyperlinkAction;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.csm.ticketingview.logic.ToolsForTicketing;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.URLs;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Countries;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class TicketItem extends Radio {
    /**
     * Replaced on every update, and the click handler reads this field rather than the constructor
     * argument, so a click always acts on the most recent ticket.
     */
    private TicketDto ticketDto;
    private final Label nameLabel;
    private final Label locationLabel;
    private final Label coverageLabel;
    private final Label coverageIdLabel;
    private final Label assigneeLabel;
    private final Image ticketIcon;
    private final Label tagsLabel;
    private final Label lastAppStatusLabel;
    private final Label taskLabel;
    private final Image priority;
    private final Label ticketLabelId;
    private final Label appointmentTimeLabel;
    private final Label dateLabel;
    private final Label additionalInfoLabel;

    private final Image messengerIcon;
    private final Label newMessageCounterLabel;
    private final Image allMessageIcon;
    private final Label allMessageCounterLabel;

    /**
     * TicketsGroup uses this both as each card's frame height and, plus 5, as the step between
     * cards.
     */
    public static final float RECORD_HEIGHT = 195f;
    /**
     * MARGIN plus ICON_SIZE gives the 20-unit row pitch used by the text rows.
     */
    private static final float MARGIN = 3;
    /**
     * Equals MARGIN + 37 + MARGIN, so text rows start just right of the 37-wide ticket icon.
     */
    private static final float LEFT_MARGIN = 43f;
    private static final float ICON_SIZE = 17f;
    /**
     * Last fallback for a patient's coverage text, used when there is no insurance company id and
     * no affiliate name applies.
     */
    private static final String COMPANY_NAME = "Example Care";

    public TicketItem(TicketDto ticketDto) {
        this.ticketDto = ticketDto;
        // Set only here, so update never changes it; TicketsGroup reuses a card only for the same
        // ticket id.
        setIdentifier("ticket-" + ticketDto.getTicketId());
        setOnClick(() -> {
            // A subscriber id of 0 blocks selection: the dialog offers to open the data entry page
            // for the ticket's profile id, and the card is unchecked again. Otherwise the card is
            // checked, the aggregate events mode is reset, and a ticketing hyperlink carrying the
            // ticket id is posted.
            if (this.ticketDto.getSubscriberId() == 0) {
                Dialog.create(Ticketing.TICKET_NO_SUBSCRIBER_ID)
                        .confirmation(Ticketing.OPEN_DATA_ENTRY, () ->
                                XVL.screen.nativeOpenURL("index.html#profile-data-entry&"
                                        + XVL.formatter.encodeURL("id") + "=" + this.ticketDto.getProfileId()));
                setChecked(false);
            } else {
            setChecked(true);
            EventActions.SET_DEFAULT_AGGREGATE_EVENTS_MODE.post();
            new TicketingHyperlinkAction(HyperlinkBuilder.builder()
                    .setPrefix("ticketing")
                    .addParam("id", this.ticketDto.getTicketId())
                    .build()
            ).post();
        } });
        // Joins the SELECTED_TICKET radio group and styles the card's checked look.
        setGroup(RadioExclusivity.SELECTED_TICKET)
                .setBackground(XVL.Colors.ITEM_SELECTED)
                .setBorder(XVL.Colors.ITEM_SELECTED_BORDER, 1.3f)
                .setRadius(3);
        nameLabel = (Label) new Label()
                .setFont(AppointmentFonts.BOLD_LABEL)
                .setFrame(LEFT_MARGIN, MARGIN, -3, ICON_SIZE)
                .setParent(this);
            locationLabel = (Label) new Label()
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(LEFT_MARGIN, MARGIN + ICON_SIZE + MARGIN, -53, ICON_SIZE)
                    .setParent(this); //Row #2
            coverageLabel = (Label) new Label()
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(LEFT_MARGIN, MARGIN + 2 * (MARGIN + ICON_SIZE), -53, ICON_SIZE)
                    .setParent(this); //Row #3
            // Starts invisible with no frame; updateCoverage places it just after the coverage
            // text and shows it only for a patient with a nonzero company id.
            coverageIdLabel = (Label) new Label()
                    .setFont(AppointmentFonts.BOLD_LABEL)
                    .setAlpha(false)
                    .setParent(this);
            assigneeLabel = (Label) new Label()
                    .setFrame(LEFT_MARGIN, MARGIN + 3 * (MARGIN + ICON_SIZE), -53, ICON_SIZE)
                    .setParent(this); //Row #4
            // Its image is chosen by updateByUserType and setInsuranceCompanyIcon from the user
            // type and the insurance company.
            ticketIcon = (Image) new Image()
                    .setFrame(MARGIN, 8, 37, 37)
                    .setParent(this)
                    .setBorder(XVL.Colors.AD_BLUE);
            tagsLabel = (Label) new Label()
                    .setFrame(LEFT_MARGIN, MARGIN + 4 * (MARGIN + ICON_SIZE), -53, ICON_SIZE)
                    .setParent(this); //Row #5
            lastAppStatusLabel = (Label) new Label()
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(LEFT_MARGIN, MARGIN + 5 * (MARGIN + ICON_SIZE), -53, ICON_SIZE)
                    .setParent(this); //Row #6
            taskLabel = (Label) new Label()
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(LEFT_MARGIN, MARGIN + 6 * (MARGIN + ICON_SIZE), -53, ICON_SIZE)
                    .setParent(this); //Row #7
            // Stays detached until updatePriority attaches it for HIGH or LOW priority.
            priority = (Image) new Image()
                    .setFrame(255, 20, 25, 25)
                    .setParent(this);
            new Label()
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(MARGIN, MARGIN + 2 * (MARGIN + ICON_SIZE), -MARGIN - 20, ICON_SIZE)
                    .setParent(this);
            new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                    .setRadius(8)
                    .setAlpha(false)
                    .setFrame(100, -20, 100, -20, 100, -MARGIN, 100, -MARGIN)
                    .setParent(this);
            // These four views sit below the seven text rows; the footer ends at 180 + 15 = 195,
            // which is RECORD_HEIGHT.
            ticketLabelId = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(43, 143, -3, ICON_SIZE)
                    .setParent(this);
            appointmentTimeLabel = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(43, 160, -3, ICON_SIZE)
                    .setParent(this);
            dateLabel = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.RIGHT)
                    .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                    .setFrame(172, 175, -3, 15)
                    .setParent(this);
            additionalInfoLabel = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                    .setFont(ItemFont.SMALL_FONT)
                    .setFrame(3, 180, 185, 15)
                    .setParent(this);

            // The messenger icon and its counter get no frame or parent here; updateMessageCounter
            // gives them both when there are unread messages.
            messengerIcon = new Image().setResource(ToolsForTicketing.getIconMessenger(ticketDto.getLastMessageType()));
            newMessageCounterLabel = (Label) new Label()
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE);
            new View()
                    .setBackground(XVL.Colors.DARK_GRAY)
                    .setFrame(180, 176, 1, 15)
                    .setParent(this);
            // Attached here, but updateMessageCounter detaches it and its counter whenever the
            // ticket has no messages.
            allMessageIcon = (Image) new Image()
                    .setResource(Icons.ICON_MESSAGES)
                    .setFrame(119, 175, 15, 15)
                    .setParent(this);
            allMessageCounterLabel = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.LEFT)
                    .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                    .setFrame(138, 175, 35, 15)
                    .setParent(this);
    }

    public TicketDto getTicket() {
        return ticketDto;
    }

    /**
     * Returns this so callers can chain layout calls. updatePriority must run before
     * updateMessageCounter, because the messenger icon's position depends on whether the priority
     * icon ended up attached.
     */
    public TicketItem update(TicketDto ticketDto) {
        this.ticketDto = ticketDto;
        updateByUserType();
        updateCoverage();
        updateAssignee();
        updatePriority();
        updateTags();
        updateAppointmentStatus();
        updateTask();
        updateTimeStamp();
        updateTicketId();
        updateAppointmentTimeLabel();
        updateAdditionalInfoLabel();
        updateMessageCounter();
        return this;
    }

    private void updateMessageCounter() {

        // When the priority icon is shown at y 20 (height 25), the messenger icon moves down to y
        // 50. Otherwise it takes the priority icon's slot at y 20.
        int startIdx = priority.getParent() != null ? 50 : 20;
        if (ticketDto.getUnreadMessages() > 0) {
            messengerIcon.setFrame(255, startIdx, 25, 25).setParent(this);
            newMessageCounterLabel.setFrame(282, startIdx, 25, 25).setParent(this);
        } else {
            // Passing a null parent removes the view from the card, so counts of zero leave no
            // empty icon behind.
            messengerIcon.setParent(null);
            newMessageCounterLabel.setParent(null);
        }
        if (ticketDto.getCountMessages() > 0) {
            allMessageIcon.setParent(this);
            allMessageCounterLabel.setParent(this);
        } else {
            allMessageIcon.setParent(null);
            allMessageCounterLabel.setParent(null);
        }
        // Texts and the icon resource are refreshed even while detached, so they are current when
        // the views are attached again.
        newMessageCounterLabel.setText(String.valueOf(ticketDto.getUnreadMessages()));
        allMessageCounterLabel.setText(String.valueOf(ticketDto.getCountMessages()));
        messengerIcon.setResource(ToolsForTicketing.getIconMessenger(ticketDto.getLastMessageType()));
    }

    private void updateByUserType() {
        UserType userType = TicketingUtils.getUserType(ticketDto);
        // With no user type, nothing is refreshed, and the name, icon and location keep whatever a
        // previous update set.
        if (userType == null) {
            return;
        }
        switch (userType) {
            case PATIENT:
                setPatientName();
                setInsuranceCompanyIcon();
                setLocationLabel(ticketDto.getPatientLocation());
                break;
            case DOCTOR:
                setDoctorName();
                setLocationLabel(ticketDto.getDoctorCountry() != null
                        ? XVL.formatter.format(ticketDto.getDoctorCountry())
                        : null);
                ticketIcon.setResource(Fields.DOCTOR_NAME);
                break;
            case AGGREGATOR:
                setAggregatorName();
                // The aggregator's location title is a space-separated list of country names,
                // turned into a comma-separated list of localized names.
                setLocationLabel(ticketDto.getLocationTitle() != null
                        ? createLocationTitleForAggregator(ticketDto.getLocationTitle().split(" "))
                        : null);
                ticketIcon.setResource(Fields.CLINIC_NAME);
                break;
        }
    }

    private void updateCoverage() {
        UserType userType = TicketingUtils.getUserType(ticketDto);
        if (userType == null) {
            return;
        }
        // Hides the id left over from an earlier patient update; only the patient branch with a
        // nonzero id shows it again.
        coverageIdLabel.setAlpha(false);
        if (userType == UserType.PATIENT) {
            int id = ticketDto.getPatientInsuranceCompanyId();
            // Tries three sources in order: the localized company name when the id is nonzero,
            // then the affiliate name when one exists and the ticket has a nonzero affiliate id,
            // then COMPANY_NAME.
            coverageLabel.setText("{0} {1}", Fields.FIELD_COVERAGE,
                    id != 0
                            ? InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(id))
                            : UserDetails.affiliateName() != null && ticketDto.getAffiliateId() != 0
                                    ? UserDetails.affiliateName()
                                    : COMPANY_NAME)
                    .setFont(AppointmentFonts.STANDARD_LABEL);
            if (id != 0) {
                // The id label starts right after the measured coverage text. For example, a text
                // width of 120 puts it at x 163 on row 3 (y 43).
                coverageIdLabel.setFrame(coverageLabel.calculateWidth() + LEFT_MARGIN, MARGIN + 2 * (MARGIN + ICON_SIZE), 27, ICON_SIZE);
                coverageIdLabel.setAlpha(true);
                coverageIdLabel.setText("({0})", id);
            }
        } else {
            // Non-patient tickets show only the coverage caption, in the empty-value font.
            coverageLabel.setText(Fields.FIELD_COVERAGE).setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY);
        }
    }

    private String createLocationTitleForAggregator(String[] locations) {
        StringBuilder locationTitleForAggregator = new StringBuilder();
        for (int i = 0; i < locations.length; i++) {
            // Each token must exactly match a Countries constant name, or Enum.valueOf throws
            // IllegalArgumentException. A title with two tokens yields "first, second" with no
            // trailing comma.
            locationTitleForAggregator.append(XVL.formatter.format(Countries.valueOf(locations[i])));
            if (i + 1 < locations.length) {
                locationTitleForAggregator.append(", ");
            }
        }
        return locationTitleForAggregator.toString();
    }

    private void updateAppointmentTimeLabel() {
        LocalDateTime firstAppointmentTime = ticketDto.getFirstAppointmentTime();
        // A null first appointment time leaves the label's earlier text unchanged.
        if (firstAppointmentTime != null) {
            appointmentTimeLabel.setText(XVL.formatter.format(Ticketing.APPOINTMENT_TIME,
                    firstAppointmentTime.toLocalDate(),
                    firstAppointmentTime.toLocalTime()));
        }
    }

    private void updateTicketId() {
        ticketLabelId.setText(XVL.formatter.format(Ticketing.TICKET_ID, ticketDto.getTicketId()));
    }

    private void updateAdditionalInfoLabel() {
        // Each role flag adds its own part. A patient with subscriber 7 gives "s:7 ", and a doctor
        // with subscriber 12 and profile 34 gives "s:12 d:34 ". With subscriber 0 the doctor part
        // becomes " d:34 ".
        String ticketViewId = (TicketingUtils.isPatient(ticketDto) ? "s:" + ticketDto.getSubscriberId() + " " : "") +
                (TicketingUtils.isDoctor(ticketDto) ? getUserId() + " " + "d:" + ticketDto.getProfileId() + " " : "") +
                (TicketingUtils.isAggregator(ticketDto) ? "a:" + ticketDto.getAggregatorId() + " " : "");
        additionalInfoLabel.setText(ticketViewId);
    }

    private String getUserId() {
        // Returns an empty string for subscriber id 0, so no "s:0" is ever shown.
        return ticketDto.getSubscriberId() != 0 ? "s:" + ticketDto.getSubscriberId() : "";
    }

    private void setPatientName() {
        StringBuilder namePatient = new StringBuilder();
        // Falls back to the patient's device when both names are null; with only one name present,
        // that name is shown alone.
        if (ticketDto.getPatientFirstName() == null && ticketDto.getPatientLastName() == null) {
            namePatient.append(ticketDto.getPatientDevice());
        } else if (ticketDto.getPatientFirstName() != null && ticketDto.getPatientLastName() == null) {
            namePatient.append(ticketDto.getPatientFirstName());
        } else if (ticketDto.getPatientFirstName() == null && ticketDto.getPatientLastName() != null) {
            namePatient.append(ticketDto.getPatientLastName());
        } else {
            namePatient.append(ticketDto.getPatientFirstName()).append(" ").append(ticketDto.getPatientLastName());
        }
        nameLabel.setText(namePatient.toString());
    }

    private void setDoctorName() {
        nameLabel.setText("{0} {1}", ticketDto.getDoctorName(), ticketDto.getDoctorLastName());
    }

    private void setAggregatorName() {
        nameLabel.setText(ticketDto.getAggregatorName());
    }

    private void setInsuranceCompanyIcon() {
        if (ticketDto.getPatientInsuranceCompanyId() != 0) {
            InsuranceCompanyDto insuranceCompanyDto = InsuranceDetails.findCompanyByCompanyId(ticketDto.getPatientInsuranceCompanyId());
            // A company id that isn't found yields a null logo passed to URLs.partnerImage instead
            // of the default icon.
            ticketIcon.setURL(URLs.partnerImage(insuranceCompanyDto != null ? insuranceCompanyDto.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO) : null,
                    URLs.ImageType.LIGHT_BACKGROUND));
        } else {
            ticketIcon.setResource(Fields.INSURANCE_PATIENT);
        }
    }

    private void updateAssignee() {
        // An assignee id of 0 means no assignee, so only the caption is shown. Otherwise the agent
        // name is looked up in the shared initial data.
        if (ticketDto.getAssigneeId() == 0) {
            assigneeLabel.setText(Fields.FIELD_ASSIGNEE).setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY);
        } else {
            assigneeLabel.setText("{0} {1}",
                    Fields.FIELD_ASSIGNEE,
                    SharedContext.getInstance().getInitialDataHolder().getAgentName(ticketDto.getAssigneeId()))
                    .setFont(AppointmentFonts.STANDARD_LABEL);
        }
    }

    private void setLocationLabel(String countryName) {
        if (countryName == null) {
            if (ticketDto.getLatitude() != 0.0 && ticketDto.getLongitude() != 0.0) {
                locationLabel.setText("({0}, {1})", ticketDto.getLatitude(), ticketDto.getLongitude());
            } else {
                if (ticketDto.getPatientIP() == null || ticketDto.getPatientIP().equals("0.0.0.0")) {
                    locationLabel.setText(Fields.LOCATION).setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY);
                } else {
                    locationLabel.setText("({0})", ticketDto.getPatientIP());
                }
            }
        } else {
            locationLabel.setText("({0})", countryName);
        }
    }

    private void updatePriority() {
        // HIGH and LOW each attach the icon with their own picture. Any other status detaches it,
        // which moves the messenger icon up in updateMessageCounter.
        PriorityStatusEnum status = PriorityStatusEnum.get(ticketDto.getPriorityId());
        if (status == PriorityStatusEnum.HIGH) {
            priority.setResource(Pictures.BUTTON_ADD).setParent(this);
        } else if (status == PriorityStatusEnum.LOW) {
            priority.setResource(Pictures.BUTTON_DELETE).setParent(this);
        } else {
            priority.setParent(null);
        }
    }

    private void updateTags() {
        // Null or empty tags show only the caption.
        if (ticketDto.getTagIds() == null || ticketDto.getTagIds().isEmpty()) {
            tagsLabel.setText("{0}:", Ticketing.FIELD_TAGS).setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY);
        } else {
            // Tag ids missing from the shared tag map are dropped, so a list of only unknown ids
            // shows the caption followed by nothing.
            tagsLabel.setText("{0}: {1}", Ticketing.FIELD_TAGS, getTagsStringForTicket(ticketDto))
                    .setFont(AppointmentFonts.STANDARD_LABEL);
        }
    }

    private void updateAppointmentStatus() {
        // No last appointment status shows only the caption.
        if (ticketDto.getLastAppointmentStatus() == null) {
            lastAppStatusLabel.setText("{0}:", Ticketing.APPOINTMENT)
                    .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY);
        } else {
            Status status = ticketDto.getLastAppointmentStatus();
            // Claim statuses show the canceled-request text. Other statuses take their display
            // name from the map keyed by status id.
            lastAppStatusLabel.setText("{0}: {1}",
                    Ticketing.APPOINTMENT,
                    status.isClaim() ? XVL.formatter.format(AppointmentInfo.REQUEST_WAS_CANCELED) : ToolsForDataEntry.convertNamesStatuses().get(status.getId()));
        }
    }

    private void updateTask() {
        if (ticketDto.getLastTaskEvent() == null || ticketDto.getLastTaskEvent().getInternalNote() == null) {
            // The caption is the second space-separated word of the localized ADD_BUTTON_TASK
            // text, so that text must have at least two words or indexing [1] throws.
            taskLabel.setText(XVL.formatter.format(Ticketing.ADD_BUTTON_TASK).split(" ")[1])
                    .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY);
        } else {
            taskLabel.setText("{0}: {1}",
                    XVL.formatter.format(Ticketing.ADD_BUTTON_TASK).split(" ")[1],
                    ticketDto.getLastTaskEvent().getInternalNote());
        }
    }

    private void updateTimeStamp() {
        StringBuilder dataTime = new StringBuilder();
        // Prefers the last task's due time and otherwise uses the last event time, each as a full
        // date, a space, then the time.
        if (ticketDto.getLastTaskEvent() != null && ticketDto.getLastTaskEvent().getDueTimestamp() != null) {
            dataTime.append(XVL.formatter.fromDate(ticketDto.getLastTaskEvent().getDueTimestamp().toLocalDate(),
                            BaseFormatter.DateFormat.FULL))
                    .append(" ")
                    .append(XVL.formatter.fromTime(ticketDto.getLastTaskEvent().getDueTimestamp().toLocalTime()));
            dateLabel.setText(dataTime.toString());
        } else {
            // This branch requires getLastEventTimestamp to be non-null whenever there is no task
            // due time.
            dataTime.append(XVL.formatter.fromDate(ticketDto.getLastEventTimestamp().toLocalDate(),
                            BaseFormatter.DateFormat.FULL))
                    .append(" ")
                    .append(XVL.formatter.fromTime(ticketDto.getLastEventTimestamp().toLocalTime()));
            dateLabel.setText(dataTime.toString());
        }
    }

    private String getTagsStringForTicket(TicketDto ticket) {
        // The empty case returns the bare caption text; updateTags handles empty lists itself and
        // never reaches it.
        if (ticket == null || ticket.getTagIds() == null || ticket.getTagIds().isEmpty()) {
            return XVL.formatter.format(Ticketing.FIELD_TAGS);
        }
        StringBuilder tags = new StringBuilder();
        ticket.getTagIds().forEach(tagId -> {
            // Unknown tag ids are skipped, and the known tag values are joined with single spaces.
            if (SharedContext.getInstance().getInitialDataHolder().getAllTagsMap().get(tagId) != null) {
                tags.append(SharedContext.getInstance().getInitialDataHolder().getAllTagsMap().get(tagId).getValue()).append(" ");
            }
        });
        // Trimming removes the space left after the last tag.
        return tags.toString().trim();
    }

    /**
     * Light size-10 dark-gray font used only by the footer id label.
     */
    private enum ItemFont implements Font {
        SMALL_FONT(10, Weight.LIGHT, XVL.Colors.DARK_GRAY);

        ItemFont(int size, Weight weight, Color color) {
            setFont(size, weight, color);
        }
    }

}
