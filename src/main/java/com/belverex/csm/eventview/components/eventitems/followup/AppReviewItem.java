/*
 * Shows an application review follow-up linked to its parent event, in light gray. Its title gives
 * the rating when present, the reviewer and the review date.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.api.EventDto;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public class AppReviewItem extends AbstractEventItem {

    protected AppReviewItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        // Ties this item to the parent event's id, taken from the shared item holder.
        baseEventId = EventsState.getInstance().getItemHolder().getParentEvent(eventDto.getEventId()).getEventId();
        setBackground(XVL.Colors.LIGHT_GRAY);
    }

    @Override
    public Color getEventColor() {
        return super.getEventColor();
    }

    @Override
    protected String getTitle() {
        return getReviewTitle(eventDto);
    }

    private String getReviewTitle(EventDto eventDto) {
        // An amount of -1 marks a review without a rating and selects the template that omits it.
        if (eventDto.getAmount() != -1) {
            // The reviewer shown is the internal note when present, otherwise the patient user
            // name; the no-rating branch uses the same rule.
            return getItemTitleWithEventId(eventDto.getEventId(),
                    XVL.formatter.format(Ticketing.APPLICATION_REVIEW_ITEM_MESSAGE,
                            AppointmentInfoV1.AIR_DOCTORS_SERVICE, eventDto.getAmount(),
                            eventDto.getInternalNote() != null ? eventDto.getInternalNote() : eventDto.getPatientUserName(),
                            eventDto.getTimestamp().toLocalDate()));
        }
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(Ticketing.APPLICATION_REVIEW_ITEM_MESSAGE_WITHOUT_RATE,
                        AppointmentInfoV1.AIR_DOCTORS_SERVICE,
                        eventDto.getInternalNote() != null ? eventDto.getInternalNote() : eventDto.getPatientUserName(),
                        eventDto.getTimestamp().toLocalDate()));
    }

    @Override
    protected Font getTitleFont() {
        return Fonts.NOTE_HISTORY_TYPE;
    }

    @Override
    public boolean hasFollowUp() {
        // Always reports a follow-up, whatever the status.
        return true;
    }
}
