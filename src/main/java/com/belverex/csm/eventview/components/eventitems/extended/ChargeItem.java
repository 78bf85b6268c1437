/*
 * Shows a patient charge with its amount and stamp after the event id.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class ChargeItem extends AbstractEventItem {

    public ChargeItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // The sign is dropped before currency formatting, so an amount of -25 reads the same as
        // 25.
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.NOTE_HISTORY_PATIENT_CHARGE,
                eventDto.getCurrency().format(Math.abs(eventDto.getAmount())), getStamp(eventDto)));
    }
}
