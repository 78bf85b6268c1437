/*
 * Shows that the user contacted the assistance company, with the stamp, and lists the internal
 * note and then the public note beneath it.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class ContactInsuranceItem extends AbstractEventItem {

    public ContactInsuranceItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        String contactInsurance = XVL.formatter.format(Ticketing.STATUS_STAMP, Ticketing.USER_CONTACTED_ASSISTANCE_COMPANY, getStamp(eventDto));
        // The stamp line, already filled in, is run through the formatter once more with no
        // arguments before the event id is added.
        String contractInsuranceTitle =  XVL.formatter.format(contactInsurance);
        return getItemTitleWithEventId(eventDto.getEventId(), contractInsuranceTitle);
    }

    @Override
    protected String getNote() {
        return eventDto.getInternalNote() + "\n" + eventDto.getPublicNote();
    }
}
