/*
 * Event item for a newly defined patient credit card, shown with the bank icon and a title offset
 * of 24 units. The title combines the event id with a message filled from the internal note and
 * the event stamp.
 */
package com.belverex.csm.eventview.components.eventitems.ticketing;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

public class PatientCreditCardItem extends AbstractEventItem {
    public PatientCreditCardItem(ItemAdapter item) {
        super(item);
        image.setResource(Fields.BANK);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        // Takes the 24-unit title offset off the width before the base layout runs.
        width -= 24;
        return super.update(width);
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(), getEvenText());
    }

    private String getEvenText() {
        // Only the first line of the internal note goes into the message, followed by the stamp.
        return XVL.formatter.format(Ticketing.NEW_CREDIT_CARD_DEFINED, StringUtils.getFirstLine(eventDto.getInternalNote()), getStamp(eventDto));
    }
}
