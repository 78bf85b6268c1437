/*
 * Event item for an expired credit card, keeping the base layout and building its title from the
 * event id and the localized expiry text.
 */
package com.belverex.csm.eventview.components.eventitems.ticketing;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class ExpireCreditCardItem extends AbstractEventItem {

    public ExpireCreditCardItem(ItemAdapter item) {
        super(item);
    }

    @Override
    protected String getTitle() {
        // The expiry message takes no format arguments.
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.WAS_EXPIRED));
    }
}
