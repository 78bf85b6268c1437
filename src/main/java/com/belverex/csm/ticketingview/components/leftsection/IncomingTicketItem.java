/*
 * Renders one incoming message event as a selectable radio row: internal note, first line of the
 * public note, timestamp, total message count and unread count. The unread count and the messenger
 * status icon appear only when there are unread events. The icon is picked by mapping the event's
 * status id through MessengerEnum.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.api.EventDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.ticketingview.logic.ToolsForTicketing;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

public class IncomingTicketItem extends Radio {

    /**
     * sizeEvents fills the total-messages label; countUnreadEvents both fills the unread label and
     * controls whether it and the status icon are visible.
     */
    public IncomingTicketItem(EventDto eventDto, int sizeEvents, int countUnreadEvents) {
        setBackground(XVL.Colors.ITEM_SELECTED).setBorder(XVL.Colors.ITEM_SELECTED_BORDER, 1.3f).setRadius(3);
        Label idAppointmentLabel = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(20, 3, -70, 17)
                .setParent(this);
        Label shortDescription = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(20, 23, -70, 17)
                .setParent(this);
        Label dateAdded = (Label) new Label().setAlignment(BaseStyle.Horizontally.RIGHT)
                .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                .setFrame(172, 43, -3, 15)
                .setParent(this);
        new View().setBackground(XVL.Colors.DARK_GRAY)
                .setFrame(180, 43, 1, 15)
                .setParent(this);
        Label allMessages = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEFT)
                .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                .setFrame(159, 43, 15, 15)
                .setParent(this);
        Label countMessages = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE).setFrame(277, 15, 25, 25)
                .setParent(this);
        // Created with the chat icon, which the end of the constructor replaces with
        // ICON_MESSAGES.
        Image iconEmail = (Image) new Image().setResource(Icons.ICON_CHAT).setFrame(140, 43, 15, 15).setParent(this);
        Image iconStatus = (Image) new Image().setFrame(250, 15, 25, 25).setParent(this);

        idAppointmentLabel.setText(eventDto.getInternalNote());
        dateAdded.setText(getData(eventDto));
        // Only the text before the first newline is used; a note with no newline is taken whole.
        // The same first line is formatted as HTML and then set as plain text.
        ToolsForTicketing.setupLabelHtmlForUnnaturalOrder(shortDescription, eventDto.getPublicNote().split("\n")[0]);
        shortDescription.setText(eventDto.getPublicNote().split("\n")[0]);
        allMessages.setText(String.valueOf(sizeEvents));
        // An unread count of 0 hides the count label.
        countMessages.setText(String.valueOf(countUnreadEvents)).setAlpha(countUnreadEvents != 0);
        iconStatus.setResource(getIcons(eventDto.getStatusId())).setAlpha(countUnreadEvents != 0);
        iconEmail.setResource(Icons.ICON_MESSAGES);
    }


    /**
     * Returns the email, WhatsApp or chat icon, or the grey patient icon for any other messenger.
     * A status that MessengerEnum cannot map returns null, and requireNonNull turns that into a
     * NullPointerException.
     */
    private Icons getIcons(int status) {
        switch (Objects.requireNonNull(MessengerEnum.getMessenger(status))) {
            case EMAIL:
                return Icons.ICON_EMAIL;
            case WA:
                return Icons.ICON_WHATSAPP;
            case CHAT:
                return Icons.ICON_CHAT;
            default:
        }
        return Icons.ICON_PATIENT_GREY;
    }


    private String getData(EventDto eventDto) {
        // Joins the FULL date format and the time with one space, both taken from the event
        // timestamp.
        return XVL.formatter.fromDate(eventDto.getTimestamp().toLocalDate(), BaseFormatter.DateFormat.FULL) + " " + XVL.formatter.fromTime(eventDto.getTimestamp().toLocalTime());
    }

}
