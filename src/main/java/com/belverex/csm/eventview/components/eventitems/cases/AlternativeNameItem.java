/*
 * An event row that adds nothing to AbstractEventItem, so layout and title come entirely from the
 * base class using the given adapter.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;

public class AlternativeNameItem extends AbstractEventItem {

    public AlternativeNameItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

}
