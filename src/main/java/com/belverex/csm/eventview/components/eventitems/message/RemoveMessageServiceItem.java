/*
 * An event item with no behaviour of its own; the constructor only passes the adapter to
 * AbstractEventItem.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;

public class RemoveMessageServiceItem extends AbstractEventItem {

    public RemoveMessageServiceItem(ItemAdapter adapter) {
        super(adapter);
    }
}
