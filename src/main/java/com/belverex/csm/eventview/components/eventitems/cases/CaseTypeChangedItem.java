/*
 * Shows a history row for a case type change: the status id is mapped through CaseType and
 * combined with the event stamp, behind the event id.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.enums.CaseType;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class CaseTypeChangedItem extends AbstractEventItem {

    public CaseTypeChangedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);

        image.setResource(Fields.FIRST_NAME);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        // A width of 300 reaches the base layout as 276, which matches the 24 the constructor
        // gives the title frame, so the two numbers must change together.
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(Cases.SIMPLE_HISTORY_CASE_TYPE_CHANGED, CaseType.get(eventDto.getStatusId()), getStamp(eventDto)));
    }
}
