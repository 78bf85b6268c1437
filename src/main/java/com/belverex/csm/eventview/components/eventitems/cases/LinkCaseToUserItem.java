/*
 * Displays an event linking the case to a user, titled with the assignee's agent name from the
 * shared initial data and the event stamp.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.zenrarex.xvl.XVL;

public class LinkCaseToUserItem extends AbstractEventItem {

    public LinkCaseToUserItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // The assignee id goes through Integer.valueOf before the agent name lookup.
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(Cases.LINK_CASE_TO_USER, SharedContext.getInstance().getInitialDataHolder().getAgentName(Integer.valueOf(eventDto.getAssigneeId())),
                        getStamp(eventDto)));
    }
}
