package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;

/**
 * the class to display all events which have not implementation
 */
public class DefaultEventItem extends AbstractEventItem {

    /**
     * Adds no overrides, so the title, note and layout all come from the base class.
     */
    public DefaultEventItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }
}
