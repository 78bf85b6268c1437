/*
 * Draws the event item for a case that could not be assigned automatically, with the event stamp
 * in the localized title.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class CaseCannotBeAutomaticallyAssignedItem extends AbstractEventItem {

    protected CaseCannotBeAutomaticallyAssignedItem(ItemAdapter adapter) {
        super(adapter);
        image.setResource(Fields.FIRST_NAME);
        // Gives the title a leading 24 in its frame, and update hands the base layout 24 less
        // width to match.
        titleLabel.setFrame(24f, 0f, 0f, 0f);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        return XVL.formatter.format(Cases.CASE_CANNOT_BE_AUTOMATICALLY_ASSIGNED, getStamp(eventDto));
    }
}
