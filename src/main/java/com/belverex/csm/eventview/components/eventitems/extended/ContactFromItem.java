/*
 * Displays a contact event titled with the contact-insurance note-history text and the stamp, with
 * both notes in the body.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class ContactFromItem extends AbstractEventItem {

    public ContactFromItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getNote() {
        // The internal note comes first and the public note follows on its own line. A null note
        // is joined as the text null.
        return String.join("\n", eventDto.getInternalNote(), eventDto.getPublicNote());
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.NOTE_HISTORY_CONTACT_INSURANCE,
                getStamp(eventDto)));
    }
}
