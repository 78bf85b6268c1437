/*
 * Renders a case-created event as an icon row whose title names the initiating user and the stamp
 * and is tagged with the event id. The title sits 24 to the right of the icon, and update removes
 * the same 24.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class CaseCreatedItem extends AbstractEventItem {

    public CaseCreatedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);

        this.image.setResource(Fields.FIRST_NAME);
        this.titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(),
        XVL.formatter.format(Cases.SIMPLE_HISTORY_CASE_CREATED,
                eventDto.getInitiatorUserName(),
                        getStamp(eventDto)));
    }
}
