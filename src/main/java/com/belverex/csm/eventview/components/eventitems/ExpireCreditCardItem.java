/*
 * Event item whose title is the formatted "was expired" text combined with the event id by the
 * shared title helper; nothing else is changed from its base.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class ExpireCreditCardItem extends AbstractEventItem {

    public ExpireCreditCardItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        String text = XVL.formatter.format(Ticketing.WAS_EXPIRED);
        return getItemTitleWithEventId(eventDto.getEventId(), text);
    }
}
