/*
 * Renders an SMS unsubscription event as a row with an icon and a title built from the reference
 * number and stamp, tagged with the event id. The title is shifted 24 to sit beside the icon.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class SmsOptOutItem extends AbstractEventItem {

    public SmsOptOutItem(ItemAdapter itemAdapter) {
        super(itemAdapter);

        this.image.setResource(Fields.FIRST_NAME);
        this.titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        // Subtracting 24 matches the title offset, so the base layout measures only the width
        // beside the icon.
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(
                Cases.NUMBER_UNSUBSCRIBED,
                eventDto.getReferenceNumber(),
                getStamp(eventDto)));
    }
}
