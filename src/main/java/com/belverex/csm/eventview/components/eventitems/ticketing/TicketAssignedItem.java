/*
 * Event item for a ticket assignment, shown with the first-name icon and a title offset of 24
 * units, with a title filled with the event stamp.
 */
package com.belverex.csm.eventview.components.eventitems.ticketing;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class TicketAssignedItem extends AbstractEventItem {
    public TicketAssignedItem(ItemAdapter item) {
        super(item);
        image.setResource(Fields.FIRST_NAME);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        // Takes the 24-unit title offset off the width before the base layout runs.
        width -= 24;
        return super.update(width);
    }

    @Override
    protected String getTitle() {
        // An assignee id of 0 gives an empty title instead of the assignment message.
        if (eventDto.getAssigneeId() != 0) {
            return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.SIMPLE_HISTORY_TICKET_ASSIGNED, getStamp(eventDto)));
        } else
            return "";
    }
}
