/*
 * Event item for a message transfer. Its title is formatted from the event id, the internal note
 * and the stamp. The title label is offset by 24, and update() removes the same 24 from the width.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class TransferMessagesItem extends AbstractEventItem {

    public TransferMessagesItem(ItemAdapter adapter) {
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
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Cases.MESSAGE_TRANSFERRED_WITH_CONTACT, eventDto.getInternalNote(),
                getStamp(eventDto)));
    }
}
