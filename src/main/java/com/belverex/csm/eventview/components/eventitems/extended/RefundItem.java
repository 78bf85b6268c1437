/*
 * Shows a patient refund with its amount and stamp after the event id.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class RefundItem extends AbstractEventItem {

    public RefundItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // The sign is dropped before formatting, so a refund stored as -40 is shown as 40.
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.NOTE_HISTORY_PATIENT_REFUND,
                eventDto.getCurrency().format(Math.abs(eventDto.getAmount())), getStamp(eventDto)));
    }
}
