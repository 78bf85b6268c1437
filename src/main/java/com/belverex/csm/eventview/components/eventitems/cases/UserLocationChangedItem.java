/*
 * Shows a change of the user's location and picks the wording by whether the event carries a due
 * timestamp.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.zenrarex.xvl.XVL;

public class UserLocationChangedItem extends AbstractEventItem {

    public UserLocationChangedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // A null due timestamp means the searched location changed, and any non-null value means
        // the actual location changed.
        Cases userLocationTitle = eventDto.getDueTimestamp() == null ? Cases.SEARCHED_LOCATION_CHANGED : Cases.ACTUAL_LOCATION_CHANGED;
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(userLocationTitle, getStamp(eventDto)));
    }
}
