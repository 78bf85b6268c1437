/*
 * Renders a case-assigned event with an icon and a title naming the assigned agent and the stamp,
 * tagged with the event id. The agent name is looked up from shared initial data rather than read
 * from the event.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class CaseAssignedItem extends AbstractEventItem {

    public CaseAssignedItem(ItemAdapter itemAdapter) {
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
        // The assignee id is resolved to a display name through the singleton shared context's
        // initial data holder.
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(Cases.SIMPLE_HISTORY_CASE_ASSIGNED,
                        SharedContext.getInstance().getInitialDataHolder().getAgentName(eventDto.getAssigneeId()),
                        getStamp(eventDto)));
    }
}
