/*
 * Shows a popup listing events that are still uncompleted, one clickable row each, beneath a
 * heading and an explanatory line. drawUncompletedEvents stacks the rows in a vertical scroll and
 * labels each one through getDescriptionEventByType. That method looks up the related appointment
 * to build either an appointment-update text or a task text. Clicking a row runs ActionClick,
 * which posts a title action for the event. It then either opens the appointment details and
 * refreshes the bottom event panel, or starts a follow-up for any other event type.
 */
package com.belverex.csm.eventview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.bloc.actions.FollowUpTicketingAction;
import com.belverex.csm.eventview.bloc.actions.TitleBaseAction;
import com.belverex.data.Doctors;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class CloseTicketDialog extends PopupContent {

    public CloseTicketDialog(List<EventDto> uncompletedEvents) {
        Scroll scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL)
                .setFrame(0, 5, 0, 65, 100, -5, 100, -25)
                .setBorder(XVL.Colors.AD_BLUE, 2)
                .setParent(this);
        new Label().setText(Ticketing.BUTTON_MARK_COMPLETED).setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(AppointmentFonts.TOTAL_BOLD_APPOINTMENT_DETAILS)
                .setFrame(50, -65, 0, 5, 50, 65, 0, 25)
                .setParent(this);
        new Label().setText(Ticketing.FOLLOWING_ITEMS).setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                .setFrame(50, -205, 0, 32, 50, 205, 0, 25)
                .setParent(this);

        drawUncompletedEvents(uncompletedEvents, scroll);

        setBorder(XVL.Colors.BLACK, 2);
        setRadius(5);
    }

    private void drawUncompletedEvents(List<EventDto> uncompletedEvents, Scroll scroll) {
        // Rows are 28 high and placed 33 apart starting at 5, which leaves 5 between rows. For
        // three events they sit at 5, 38 and 71, and the scroll area ends at 104.
        int rowY = 5;

        for (EventDto event : uncompletedEvents) {
            Button button = new Button();
            // Appointment-update events get a green row; every other type gets light blue.
            button.setOnClick(new ActionClick(event)).setBackground(event.getType() == EventTypeEnum.APPOINTMENT_UPDATE
                            ? XVL.Colors.AD_GREEN : XVL.Colors.LIGHT_BLUE)
                    .setRadius(5)
                    .setFrame(0, 10, 0, rowY, 100, -10, 0, 28)
                    .setParent(scroll);

            new Label().setText(getDescriptionEventByType(event))
                    .setAlignment(BaseStyle.Horizontally.LEFT)
                    .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(0, 10, 0, 0, 100, -2, 100, 0)
                    .setParent(button);
            rowY += 33;
        }

        // Sets the scrollable height to the running offset, so the area covers the last row plus
        // one gap; with no events it is 5.
        scroll.setAreaSize(rowY);
    }

    private String getDescriptionEventByType(EventDto event) {
        // The appointment can be null, in which case the date also stays null and both branches
        // below fall back.
        AppointmentGetDto appointment = ToolsForAppointment.getAppointment(event.getAppointmentId());
        LocalDate localDate = appointment != null ? appointment.getScheduledLocalTimestamp().toLocalDate() : null;
        if (event.getType() == EventTypeEnum.APPOINTMENT_UPDATE) {
            ProfileDto profileDto = Doctors.mapDoctors.get(event.getProfileId());
            String doctorsName = profileDto == null ? "" : profileDto.getName();
            // Appends a space, the first letter of the last name and a dot to the first name, so a
            // last name of "Xyz" adds " X.". An empty or null last name leaves just the first
            // name, and a missing profile leaves an empty string.
            String doctorsLastName = doctorsName + (profileDto == null || profileDto.getLastName() == null
                    || profileDto.getLastName().isEmpty() ? "" : " " + profileDto.getLastName().charAt(0) + ".");

            // Falls back to a fixed English marker when the appointment cannot be found.
            String appointmentStatus = appointment != null
                    ? ToolsForAppointment.getAppointmentStatusName(appointment.getStatus())
                    : "UNLOADED APPOINTMENT";
            return XVL.formatter.format(Ticketing.APPOINTMENT_TICKET_CLOSE, doctorsLastName, localDate, appointmentStatus);
        }
        // Non-update events mention an appointment only when one was found, and use the date of
        // the event's own timestamp when there is no appointment date.
        return XVL.formatter.format(Ticketing.TASK_TICKET_CLOSE,
                (appointment != null ? "related to appointment," : ""),
                localDate != null ? localDate : event.getTimestamp().toLocalDate());
    }

    /**
     * Non-static so that run can call the enclosing dialog's setAlpha.
     */
    private class ActionClick implements Runnable {
        private final EventDto event;

        public ActionClick(EventDto event) {
            this.event = event;
        }

        @Override
        public void run() {
            setAlpha(false);
            // Posted for every event type before the branch.
            new TitleBaseAction(event.getEventId(), XVL.Colors.AD_BLUE).post();
            if (event.getType() == EventTypeEnum.APPOINTMENT_UPDATE) {
                // Opens the appointment's details view through a hyperlink with prefix details and
                // the appointment id as its id parameter.
                new CSAppContainerHyperlinkAction(
                        HyperlinkBuilder.builder().setPrefix("details")
                                .addParam("id", event.getAppointmentId())
                                .build()
                ).post();
                EventActions.UPDATE_BOTTOM_EVENT_PANEL.post();
            } else {
                new FollowUpTicketingAction(event).post();
            }
        }
    }
}
