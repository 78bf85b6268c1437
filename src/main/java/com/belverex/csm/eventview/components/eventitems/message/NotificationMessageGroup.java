/*
 * Builds a notification card for a message, optionally tied to an appointment, inside the fields
 * panel it inherits from AbstractNotificationGroup. The constructor adds the separator, the
 * appointment details, the action button and the time, in that order, and then lays the panel out
 * once. update() later switches the separator and button on or off, picks a font for messages
 * about an older appointment revision, and sets the panel frame. setCloseButton attaches a close
 * control to the same panel. The message, appointment, separator, button, button label and time
 * are held in the inherited state that these methods share.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.message.my.AbstractNotificationGroup;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.language.Support;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class NotificationMessageGroup extends AbstractNotificationGroup {

    /**
     * Used as both the minimum and the fixed height of the time field.
     */
    private static final int EXTRA_SMALL_ELEMENT_SIZE = 10;
    /**
     * Serves as the panel's maximum content width, the width passed to layout in update(), and the
     * frame width.
     */
    private static final float NOTIFICATION_WIDTH = 220f;

    /**
     * cardPage is used only by the action button's click handler. The details field is added only
     * here, so a later change to showDetails cannot add it.
     */
    public NotificationMessageGroup(Page cardPage, Group parent, ItemAdapter adapter) {
        super(parent, adapter);

        getFieldsPanel().setMaxContentWidth(NOTIFICATION_WIDTH).setContentRadius(10).setRadius(10);
        getMessageText().setTextAlignment(BaseStyle.Horizontally.CENTER);

        setUpSeparator();
        setUpAppointmentDetails();
        setUpActionButton(cardPage);
        setUpTime();

        getFieldsPanel().update();
    }

    /**
     * Returns the card height plus 17.5, the same offset passed to setFrame, so the card gets room
     * below it. If the panel measures 100, this returns 117. The button is hidden when the action
     * URL is empty or equal to "contact-center", or when the loaded appointment has a different
     * revision id from the message. A revision mismatch also switches the text to the old-message
     * font.
     */
    public int update() {
        var hasAppointment = getAppointment() != null;
        var showDetails = getMessage().getShowDetails();
        var isOldRevision = getAppointment() != null && getAppointment().getAppointmentRevisionId() != getMessage().getAppointmentRevisionId();
        var hasButton = StringUtils.isNotEmpty(getMessage().getActionUrl()) && !isOldRevision && !"contact-center".equals(getMessage().getActionUrl());
        getMessageText().setFont(isOldRevision ? AppointmentFonts.APPOINTMENT_MESSAGE_OLD : AppointmentFonts.APPOINTMENT_MESSAGE);
        getSeparator().setAlpha(showDetails);
        // The button is disabled only for a message about an appointment that is not loaded
        getActionButton().setAlpha(hasButton).setDisabled(!hasAppointment && getMessage().getAppointmentId() != 0);
        // The height measured at NOTIFICATION_WIDTH becomes the frame height on the next line.
        var cardHeight = getFieldsPanel().update(NOTIFICATION_WIDTH);
        getFieldsPanel().setFrame(50, -110f, 0, 17.5f, 0, NOTIFICATION_WIDTH, 0, cardHeight);

        return (int) (cardHeight + 17.5f);
    }

    /**
     * Sets an image only for messages that relate to the user. Otherwise this override sets
     * nothing.
     */
    @Override
    protected void setUpNotificationImage() {
        if (isMessageRelatesToUser()) {
            // Messages with appointment id 0, or whose appointment is not loaded, get the generic
            // icon. Any other message takes its icon from the loaded appointment's status.
            setNotigicationImage(new Image().setResource(getMessage().getAppointmentId() == 0 || getAppointment() == null ? Icons.NOTIFICATION_ICON
                : getAppointment().getStatus().getNotificationHeadIcon(getAppointment())));
        }
    }

    /**
     * A 1 px white line. update() shows it only when the message asks for details.
     */
    private void setUpSeparator() {
        setSeparator(new View().setBackground(XVL.Colors.WHITE));
        getFieldsPanel().addField(getSeparator()).setHeight(1, Unit.PX);
    }

    /**
     * Skipped when no appointment is loaded or details are off. The text can still be empty when
     * the message's revision cannot be found.
     */
    private void setUpAppointmentDetails() {
        if (getAppointment() != null && getMessage().getShowDetails()) {
            getFieldsPanel().addField(new TextField(getAppointmentInfo(getAppointment()))
                .setFont(AppointmentFonts.APPOINTMENT_MESSAGE_DETAILS)).setBackground(XVL.Colors.NOTIFICATIONS_BLUE).setAfterMargin(0);
        }
    }

    private void setUpActionButton(Page cardPage) {
        // The label is stored through setButtonLabel so the measurement below can size the button
        // from its text. A click first dismisses every popup and then follows the message's action
        // URL on the card page.
        setActionButton((Button) Elements.styledButton(Elements.ButtonStyle.BLUE, label -> setButtonLabel(label.setText(getMessage().getButtonText())))
        	.setOnClick(
            () -> {
                Popup.dismissAll(true);
                cardPage.hyperlink(getMessage().getActionUrl());
            }
        ).setIdentifier("notification-action-button-" + getMessage().getMessageId()));
        // The button is 28 high and as wide as the label plus 20, with 15 before it and 5 after
        // it. An 80-wide label gives a 100-wide button.
        getFieldsPanel().addField(getActionButton()).setAlignment(MainAxisAlignment.TOP_CENTER)
            .setMeasurements((availableWidth, availableHeight) ->
                BaseGroup.Measurements.fixed(28f, getButtonLabel().calculateWidth() + 20)
                    .setBeforeMargin(15f).setAfterMargin(5f))
            .setBackground(XVL.Colors.NOTIFICATIONS_BLUE);
    }

    /**
     * Shows only the local time part of the message timestamp, right-aligned, at the extra-small
     * height.
     */
    private void setUpTime() {
        setTime((TextField) new TextField(getMessage().getTimestamp().toLocalTime().toString()).setFont(AppointmentFonts.APPOINTMENT_MESSAGE_TIMESTAMP));
        getFieldsPanel().addField(getTime()).setBackground(XVL.Colors.NOTIFICATIONS_BLUE)
            .setTextAlignment(BaseStyle.Horizontally.TRAILING).setMinHeight(EXTRA_SMALL_ELEMENT_SIZE).setHeight(EXTRA_SMALL_ELEMENT_SIZE).setBeforeMargin(0);
    }

    /**
     * The closeButton argument is only the popup that gets dismissed. A new 30 by 30 button is
     * framed on the panel. Its 10 by 10 grey image with 10 padding on every side fills it exactly,
     * since 10 + 2 × 10 = 30.
     */
    public void setCloseButton(Button closeButton) {
        var closeButtonImage = (Button) new Button().setOnClick(() -> Popup.dismiss(closeButton)).setAccessibility(Support.CLOSE).setIdentifier("popup-notification-close-button");
        new Image().setResource(Pictures.BUTTON_CLOSE_GREY).setParent(closeButtonImage, BaseGroup.Measurements.fixed(10f, 10f).setPadding(Indent.all(10)));
        closeButtonImage.setParent(getFieldsPanel()).setFrame(100, -30, 0, 0, 0, 30, 0, 30);
    }

    /**
     * When the appointment's revision differs from the message's, the text is built from the past
     * revision whose id matches. If no such revision exists, the result is an empty string. The
     * output has up to three lines: doctor and speciality, then location, date and time joined by
     * " | ", then the patient's Latin name.
     */
    private String getAppointmentInfo(AppointmentGetDto appointment) {
        if (appointment.getAppointmentRevisionId() != getMessage().getAppointmentRevisionId()) {
            if (CollectionUtils.isNotEmpty(appointment.getPastRevisions())) {
                appointment = appointment.getPastRevisions().stream().filter(pastRevision -> pastRevision.getAppointmentRevisionId() == getMessage().getAppointmentRevisionId())
                    .findFirst()
                    .orElse(null);
            } else {
                appointment = null;
            }
        }
        if (appointment == null) {
            return "";
        }
        var resultStringBuilder = new StringBuilder();
        // The doctor line is left out only when exactly one profile is administered. With a null
        // or two-profile list it is included.
        if (UserDetails.administeredProfiles() == null || UserDetails.administeredProfiles().size() != 1) {
            resultStringBuilder.append(Doctors.getDoctorName(appointment.getProfileDetails()));
            resultStringBuilder.append(" | ").append(XVL.formatter.format(appointment.getSpeciality()));
            resultStringBuilder.append('\n');
        }
        resultStringBuilder.append(getLocationName(appointment)).append(" | ");
        var appointmentDate = appointment.getScheduledTimestamp();
        resultStringBuilder.append(appointmentDate.toLocalDate()).append(" | ").append(appointmentDate.toLocalTime());
        resultStringBuilder.append('\n').append(InsuranceDetails.getFullNamePatientLatin(appointment.getPatient()));

        return resultStringBuilder.toString();
    }

    /**
     * A clinic visit with a non-empty clinic name returns that name. Every other case, including a
     * clinic visit with an empty name, falls through to the formatted location type.
     */
    private String getLocationName(AppointmentGetDto appointment) {
        switch (appointment.getAppointmentType().getMatchingLocation()) {
            case CLINIC_VISIT:
                if (StringUtils.isNotEmpty(appointment.getProfileDetails().getClinicName())) {
                    return appointment.getProfileDetails().getClinicName();
                }
        }
        return XVL.formatter.format(appointment.getAppointmentType().getMatchingLocation());
    }
}
