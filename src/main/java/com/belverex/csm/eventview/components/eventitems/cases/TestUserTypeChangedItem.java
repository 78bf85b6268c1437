/*
 * Renders a test-user type change as a title that names the initiating user and the stamp, after
 * the event id.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.XVL;

public class TestUserTypeChangedItem extends AbstractEventItem {

    public TestUserTypeChangedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    public int update(int width) {
        // Gives the base layout 24 less than the width it is given.
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        // The user name comes straight from the event, not from the shared agent lookup that other
        // items use.
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(CaseInfo.TEST_USER_CHANGED, eventDto.getInitiatorUserName(), getStamp(eventDto)));
    }
}
