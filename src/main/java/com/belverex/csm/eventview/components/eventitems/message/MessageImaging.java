package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

/**
 * An imaging request event. The note and photos of the request are shown by the extended
 * decorator that wraps it.
 */
public class MessageImaging extends AbstractEventItem {

    public MessageImaging(ItemAdapter adapter) {
        super(adapter);

        image.setResource(Fields.FIRST_NAME);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format("<b>{0}</b> {1}", Ticketing.IMAGING_REQUEST,
                getStamp(eventDto)));
    }
}
