/*
 * Shows a reimbursement with its amount and stamp, using the same patient refund text as the
 * refund item.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class ReimbursementItem extends AbstractEventItem {

    public ReimbursementItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // Math.abs makes -40 and 40 render as the same currency amount.
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.NOTE_HISTORY_PATIENT_REFUND,
                eventDto.getCurrency().format(Math.abs(eventDto.getAmount())), getStamp(eventDto)));
    }
}
