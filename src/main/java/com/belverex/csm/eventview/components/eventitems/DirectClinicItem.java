/*
 * Event item that uses the Fields.FIRST_NAME image with the same 24-unit title offset and width
 * reduction, and builds its own title.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class DirectClinicItem extends AbstractEventItem {

    public DirectClinicItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        image.setResource(Fields.FIRST_NAME);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(
                eventDto.getEventId(),
                XVL.formatter.format(Cases.SCAN_TO_PAY_FOR_EVENT,
                        eventDto.getProfileId(), eventDto.getPublicNote(), getStamp(eventDto))
        );
    }
}
