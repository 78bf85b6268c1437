/*
 * Event item with a bank icon whose title announces a new credit card. The title text is built
 * from the first line of the event's internal note and its stamp, and is combined with the event
 * id. The title is moved 24 right, and update gives the base layout 24 less width to match.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

public class PatientCreditCardItem extends AbstractEventItem {

    public PatientCreditCardItem(ItemAdapter itemAdapter) {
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
        return getItemTitleWithEventId(eventDto.getEventId(), getEvenText());
    }

    private String getEvenText() {
        return XVL.formatter.format(Ticketing.NEW_CREDIT_CARD_DEFINED, StringUtils.getFirstLine(eventDto.getInternalNote()), getStamp(eventDto));
    }
}
