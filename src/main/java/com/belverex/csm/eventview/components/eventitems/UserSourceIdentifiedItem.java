/*
 * Renders an event whose public note names an identified user source, as an icon row titled with
 * that note and the stamp and tagged with the event id. The constructor is protected, so it is
 * reachable only from this package or subclasses.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class UserSourceIdentifiedItem extends AbstractEventItem {

    protected UserSourceIdentifiedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);

        this.image.setResource(Fields.FIRST_NAME);
        this.titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        // The 24 removed here equals the title's left offset that clears the icon.
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(
                Cases.USER_SOURCE_IDENTIFIED_FOR_EVENT,
                eventDto.getPublicNote(),
                getStamp(eventDto)));
    }

}
