/*
 * Event item that sets its image to the Fields.BANK resource, shifts the title 24 units right and
 * passes a width 24 smaller to the parent layout.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Fields;

public class ClaimSubmittedItem extends AbstractEventItem {

    public ClaimSubmittedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        image.setResource(Fields.BANK);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }
}
