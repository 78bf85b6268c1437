/*
 * Shows a doctor profile review follow-up in light gray. Its title carries the doctor's name, the
 * rating halved when present, the reviewer, the creation date, a status word and the public note.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.api.EventDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.data.Doctors;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

public class ReviewItem extends AbstractEventItem {

    public ReviewItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        baseEventId = EventsState.getInstance().getItemHolder().getParentEvent(eventDto.getEventId()).getEventId();
        setBackground(XVL.Colors.LIGHT_GRAY);
    }

    @Override
    public Color getEventColor() {
        return XVL.Colors.LIGHT_GRAY;
    }

    @Override
    protected String getTitle() {
        return getReviewTitle(eventDto);
    }

    private String getReviewTitle(EventDto eventDto) {
        // The doctor name comes from the profile details of the event's appointment.
        String doctorName = Doctors.getDoctorName(ToolsForAppointment.getAppointment(eventDto.getAppointmentId())
                .getProfileDetails());
        // The reviewer is the internal note when present, otherwise the patient user name.
        String interlocutor = eventDto.getInternalNote() != null ? eventDto.getInternalNote() : eventDto.getPatientUserName();
        LocalDate creationDate = eventDto.getTimestamp().toLocalDate();
        String publicNote = eventDto.getPublicNote();
        double amount = eventDto.getAmount();
        Enum status;
        // Open maps to submitted, cancelled to rejected, and any other status to approve.
        switch (getTaskStatus(eventDto)) {
            case OPEN:
                status = Ticketing.ADD_BUTTON_CREATE_SUBMITTED;
                break;
            case CANCELLED:
                status = Ticketing.ADD_BUTTON_CREATE_REVIEW_REJECTED;
                break;
            default:
                status = AppointmentInfo.APPROVE;
        }

        String commentWithTextPrice;
        // A value of -1 marks a review without a rating. Otherwise half the amount is shown with
        // the full amount in parentheses: 10 gives 5.0 and 10.0 as the two arguments.
        if (amount != -1) {
            String amountInfo = XVL.formatter.format("{0} ({1})", amount / 2D, amount);
            commentWithTextPrice = XVL.formatter.format(Ticketing.PROFILE_REVIEW_ITEM_MESSAGE,
                    doctorName, amountInfo, interlocutor, creationDate, status, publicNote);

        } else {
            commentWithTextPrice = XVL.formatter.format(Ticketing.PROFILE_REVIEW_ITEM_MESSAGE_WITHOUT_RATE,
                    doctorName, interlocutor, creationDate, status, publicNote);
        }

        // The event id prefix is added around the finished message.
        return getItemTitleWithEventId(eventDto.getEventId(), commentWithTextPrice);
    }

    @Override
    protected Font getTitleFont() {
        return Fonts.NOTE_HISTORY_TYPE;
    }

    @Override
    public boolean hasFollowUp() {
        return true;
    }
}
