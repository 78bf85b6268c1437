/*
 * Shows a failed payment with its amount and stamp after the event id.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class PaymentFailedItem extends AbstractEventItem {

    public PaymentFailedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // Unlike the charge and refund items, the amount keeps its sign here, so -25 stays -25.
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.NOTE_HISTORY_PAYMENT_FAILED,
                eventDto.getCurrency().format(eventDto.getAmount()), getStamp(eventDto)));
    }
}
