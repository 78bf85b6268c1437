/*
 * Event item for a submitted claim, shown with the bank icon and a title shifted 24 units right.
 */
package com.belverex.csm.eventview.components.eventitems.ticketing;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Fields;

public class ClaimSubmittedItem extends AbstractEventItem {
    public ClaimSubmittedItem(ItemAdapter item) {
        super(item);
        image.setResource(Fields.BANK);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        // Takes the 24-unit title offset off the width so the base layout fits the text into what
        // remains.
        width -= 24;
        return super.update(width);
    }
}
