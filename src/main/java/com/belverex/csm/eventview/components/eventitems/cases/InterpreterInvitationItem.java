/*
 * Displays an interpreter invitation event whose title is only the event id followed by the
 * event's public note, laid out at the full width it is given.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;

public class InterpreterInvitationItem extends AbstractEventItem {

    public InterpreterInvitationItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    public int update(int width) {
        return super.update(width);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(), eventDto.getPublicNote());
    }
}
