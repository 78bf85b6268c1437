/*
 * Shows that processing was extended, giving the new due date and time followed by the stamp.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class ExtendProcessingItem extends AbstractEventItem {

    public ExtendProcessingItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
       // The due timestamp is dereferenced directly, so this event type must carry one.
       return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.PROCESSING_WAS_EXTENDED,
               eventDto.getDueTimestamp().toLocalDate(), eventDto.getDueTimestamp().toLocalTime(), getStamp(eventDto)));
    }
}
