/*
 * Renders a case status-changed event as an icon row titled with the new status and the stamp,
 * tagged with the event id. The title sits 24 to the right of the icon.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class CaseStatusChangedItem extends AbstractEventItem {

    public CaseStatusChangedItem(ItemAdapter itemAdapter) {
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
        // The status id is decoded through CaseStatus.get before it is formatted, so the title
        // shows the enum value rather than the raw number.
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(Cases.SIMPLE_HISTORY_CASE_STATUS_CHANGED,
                        CaseStatus.get(eventDto.getStatusId()),
                        getStamp(eventDto)));
    }
}
