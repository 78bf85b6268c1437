/*
 * Builds one notification bubble for a chat message on a rounded blue background. It can show an
 * appointment status icon on top, the message text, a separator, appointment details, an action
 * button and a time. The constructor creates and measures these parts once. update() sets their
 * visibility from the message's show-details flag, its link and the appointment's current
 * revision, then returns the bubble height. The background gets its frame only in update(), so
 * update() must run before the bubble is laid out. It must also run before
 * customizeChatMessageForCsTab(), which reads the height it stores.
 */
package com.belverex.appointments;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MessageDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Support;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class NotificationMessageGroup extends Group {
    private static final int WIDTH = 220;
    private static final int PADDING = 20;
    private static final int ICON_SIZE = 35;
    /**
     * Half of ICON_SIZE (35 / 2). The icon is offset upward by this amount, and the background
     * starts this far down in update().
     */
    private static final float HALF_ICON_SIZE = 17.5f;
    private final MessageDto message;
    private Label  buttonLabel;
    private final Group  background;
    private final Label  popupMessage;
    private final View   separator;
    private Label       appointmentDetails;
    private final int   popupTextHeight;
    private int         appointmentInfoTextHeight;
    /**
     * Stays 0 until the first update(), which therefore always reframes, since recalculateHeight
     * never returns less than 61.
     */
    private int         messageHeight;
    private final Button actionButton;

    public NotificationMessageGroup(Page page, Group parent, ItemAdapter itemAdapter) {
        message = (MessageDto) itemAdapter.getItem();

        setParent(parent);

        background = (Group) new Group().setParent(this).setRadius(10).setBackground(XVL.Colors.NOTIFICATIONS_BLUE);

        AppointmentGetDto appointmentGetDto = ToolsForAppointment.getAppointment(itemAdapter.getAppointmentId());
        boolean isAppointmentFound = appointmentGetDto != null;

        // With no appointment there is no status icon, and no details label is created.
        if (isAppointmentFound) {
            Status status = appointmentGetDto.getStatus();
            new Image().setResource(status.getNotificationHeadIcon(appointmentGetDto))
                    .setParent(this)
                    .setFrame(50, -HALF_ICON_SIZE, 0, 0, 0, ICON_SIZE, 0, ICON_SIZE);
        }
        // Leading digits and punctuation are stripped first, so a body such as "12. Hello" is
        // judged by the first letter.
        boolean isTextLeftToRight = StringUtils.startsWithLtr(
                StringUtils.removeDigitsAndPunctuationAtStart(message.getPlainBody()));

        popupMessage = drawPopupMessageLabel(isAppointmentFound, isTextLeftToRight);

        // Text is measured against the inner width, 220 - 2 * 20 = 180.
        popupTextHeight = popupMessage.calculateHeight(WIDTH - 2 * PADDING);
        popupMessage.setFrame(0, PADDING, 0, 26, 100, -PADDING, 0, popupTextHeight);

        // The separator starts 36 below the text height, and the details start 10 below it. For
        // text 40 high, that puts the separator at 76 and the details at 86.
        int startOfSeparator = popupTextHeight + 36;
        separator = new View().setBackground(XVL.Colors.WHITE).setParent(background)
                .setFrame(PADDING, startOfSeparator, WIDTH - 2 * PADDING, 1);

        int startOfAppointmentInfo = popupTextHeight + 46;
        if (isAppointmentFound) {
            appointmentDetails = (Label) new Label().setText(getAppointmentInfo(appointmentGetDto))
                    .setFont(AppointmentFonts.APPOINTMENT_MESSAGE_DETAILS).setParent(background);
            // The details are measured and framed here, whether or not they are shown yet.
            appointmentInfoTextHeight = appointmentDetails.calculateHeight(WIDTH - 2 * PADDING);
            appointmentDetails.setFrame(0, PADDING, 0, startOfAppointmentInfo,
                    100, -PADDING, 0, appointmentInfoTextHeight);
        }

        actionButton = drawActionButton(page);

        LocalTime timestamp = message.getTimestamp().toLocalTime();
        Label timestampLabel = (Label) new Label().setText(timestamp.toString())
                .setFont(AppointmentFonts.APPOINTMENT_MESSAGE_TIMESTAMP)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(background);

        // The width is measured after the text and font are set, so the label hugs the time
        // string.
        timestampLabel.setFrame(100, -timestampLabel.calculateWidth() - 10, 100, -PADDING, 100, -10, 100, 0);
    }

    /**
     * A missing appointment replaces the body with the reassigned-to-another-doctor text, set as
     * HTML.
     */
    private Label drawPopupMessageLabel(boolean isAppointmentFound, boolean isTextLeftToRight) {
        Label label = new Label();
        if (isAppointmentFound) {
            label.setText(message.getPlainBody());
        } else {
            label.setHTML(XVL.formatter.format(AppointmentInfoV1.APPOINTMENT_REASSIGNED_TO_ANOTHER_DOCTOR));
        }
        return (Label) label.setFont(AppointmentFonts.APPOINTMENT_MESSAGE)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setDirection(isTextLeftToRight ? BaseStyle.Direction.LTR : BaseStyle.Direction.RTL)
                .setParent(background);
    }

    private Button drawActionButton(Page page) {
        // The label callback stores buttonLabel, which update() measures to size the button.
        return (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, (Label bl) -> buttonLabel = bl.setText(message.getButtonText()))
                .setOnClick(() -> {
                    // Open popups are dismissed before the page follows the message's action URL.
                    Popup.dismissAll(true);
                    page.hyperlink(message.getActionUrl());
                })
                .setIdentifier("notification-action-button-" + message.getMessageId())
                .setParent(background);
    }

    public int update() {
        boolean isDetailsVisible = message.getShowDetails();
        AppointmentGetDto appointmentGetDto = ToolsForAppointment.getAppointment(message.getAppointmentId());
        boolean isAppointmentFound = appointmentGetDto != null;
        // The appointment counts as old when its current revision differs from the revision the
        // message was sent for.
        boolean isAppointmentOld = appointmentGetDto != null
                && appointmentGetDto.getAppointmentRevisionId() != message.getAppointmentRevisionId();
        // The link shows only for a non-empty URL on a current appointment, and never for the
        // "contact-center" URL.
        boolean isLinkVisible = !StringUtils.isEmpty(message.getActionUrl()) && !isAppointmentOld
                && !"contact-center".equals(message.getActionUrl());

        popupMessage.setFont(isAppointmentOld ? AppointmentFonts.APPOINTMENT_MESSAGE_OLD
                : AppointmentFonts.APPOINTMENT_MESSAGE);

        // Details and separator visibility both follow the message's show-details flag.
        separator.setAlpha(isDetailsVisible);
        if (isAppointmentFound && appointmentDetails != null) appointmentDetails.setAlpha(message.getShowDetails());
        // The button is hidden without a link and disabled when the appointment no longer exists.
        actionButton.setAlpha(isLinkVisible).setDisabled(!isAppointmentFound);

        int newMessageHeight = recalculateHeight(isDetailsVisible, isLinkVisible);

        // Frames are reset only when the height changes, so repeated update() calls with the same
        // state do no layout work.
        if (messageHeight != newMessageHeight) {
            messageHeight = newMessageHeight;
            background.setFrame(50, -WIDTH / 2f, 0, HALF_ICON_SIZE, 0, WIDTH, 0, newMessageHeight - HALF_ICON_SIZE);

            // The button is 20 wider than its label text, which keeps 10 on each side.
            int buttonWidth = buttonLabel.calculateWidth() + PADDING;
            actionButton.setFrame(50, -buttonWidth / 2f, 100, -50, 0, buttonWidth, 0, 28);
        }
        return messageHeight;
    }

    /**
     * Example: with text 40 and details 30 both shown and a link, the height is 40 + 51 + 45 + 50
     * = 186. With neither shown it is 40 + 51 + 5 + 5 = 101.
     */
    private int recalculateHeight(boolean isDetailsVisible, boolean isLinkVisible) {
        return popupTextHeight + 15 + 36
                + (isDetailsVisible ? appointmentInfoTextHeight + 15 : 5)
                + (isLinkVisible ? 50 : 5);
    }

    /**
     * Creates a new 30x30 button in the top corner with a centered 10x10 close image. Clicking it
     * dismisses the passed-in closeButton.
     */
    public void setCloseButton(Button closeButton) {
        View closeButtonView = new Button()
                .setOnClick(() ->Popup.dismiss(closeButton))
                .setAccessibility(Support.CLOSE)
                .setIdentifier("popup-notification-close-button");
        Button closeButtonElement = (Button) closeButtonView.setFrame(100, -30, 0, 0, 0, 30, 0, 30)
                .setParent(background);
        new Image().setResource(Pictures.BUTTON_CLOSE_GREY)
                .setFrame(50, -5, 50, -5, 0, 10, 0, 10)
                .setParent(closeButtonElement);
    }

    /**
     * Describes the revision the message refers to. If the current revision differs, that revision
     * is looked up in the past revisions, and the method returns an empty string if it is absent.
     */
    private String getAppointmentInfo(AppointmentGetDto appointmentGetDto) {
        AppointmentGetDto referenceAppointment = appointmentGetDto;
        if (referenceAppointment.getAppointmentRevisionId() != message.getAppointmentRevisionId()){
            referenceAppointment = !CollectionUtils.isEmpty(referenceAppointment.getPastRevisions())
                    ? referenceAppointment.getPastRevisions().stream()
                    .filter(elem -> elem.getAppointmentRevisionId() == message.getAppointmentRevisionId())
                    .findFirst().orElse(null)
                    : null;
        }

        if (referenceAppointment == null) return "";
        StringBuilder appointmentInfo = new StringBuilder();
        ProfileDto profile = Doctors.mapDoctors.get(referenceAppointment.getProfileId());

        // The doctor and speciality line is left out only when exactly one profile is
        // administered.
        if (UserDetails.administeredProfiles() == null || UserDetails.administeredProfiles().size() != 1) {
            appointmentInfo.append(Doctors.getDoctorName(profile));
            appointmentInfo.append(" | ").append(XVL.formatter.format(referenceAppointment.getSpeciality()));
            appointmentInfo.append('\n');
        }

        LocationDto location = ToolsForDoctor.getClinicFromClinicId(referenceAppointment.getLocationId(), profile);

        // Without a resolved location the line starts directly with the date.
        if (location != null) {
            appointmentInfo.append(getLocationName(location)).append(" | ");
        }

        LocalDateTime timestamp = referenceAppointment.getScheduledTimestamp();
        appointmentInfo.append(timestamp.toLocalDate()).append(" | ")
                .append(timestamp.toLocalTime());

        appointmentInfo.append('\n')
                .append(InsuranceDetails.getFullNamePatientLatin(referenceAppointment.getPatient()));

        return appointmentInfo.toString();
    }

    /**
     * A clinic visit with a non-empty name shows that name. Every other case shows the formatted
     * location type.
     */
    private static String getLocationName(LocationDto location) {
        switch (location.getType()) {
            case CLINIC_VISIT: {
                if (!StringUtils.isEmpty(location.getName())) {
                    return location.getName();
                }
            } break;
            default: break;
        }
        return XVL.formatter.format(location.getType());
    }

    /**
     * Adapts the bubble for the CS tab: it adds an email icon for email messages, sets a grey
     * border and replaces the button click with a no-op. The icon's padding uses messageHeight, so
     * update() must have run first.
     */
    public void customizeChatMessageForCsTab() {
        if (ChatUtils.isSameMessenger(message, MessengerEnum.EMAIL)) {
            new Image().setResource(Icons.ICON_EMAIL_RED).setParent(background, (w, h) -> BaseGroup.Measurements.fixed(20, 20).setPadding(Indent.fromLTRB(5, 5, WIDTH - 12, messageHeight - HALF_ICON_SIZE - 12), Unit.PX));
        }
        background.setBorder(XVL.Colors.CASE_GRAY);
        actionButton.setOnClick(() -> {
        });
    }
}
