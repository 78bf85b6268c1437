/*
 * Shows an error event using only the title, note and layout it inherits from the base item.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;

public class ErrorItem extends AbstractEventItem {

    public ErrorItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }
}
