/*
 * Event item with a bank icon whose title says the user submitted a claim to the insurer, plus the
 * event id. The title is moved 24 right to clear the icon, and update hands the base layout 24
 * less width to match.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class InsuranceAnotherClaimItem extends AbstractEventItem {

    public InsuranceAnotherClaimItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        this.image.setResource(Fields.BANK);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        String text = XVL.formatter.format(Ticketing.USER_SUBMITTED_CLAIM_INSURER);
        return getItemTitleWithEventId(eventDto.getEventId(), text);
    }
}
