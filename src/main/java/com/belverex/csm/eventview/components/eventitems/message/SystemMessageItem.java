/*
 * Wraps a SystemMessage card in an event item decorator. It uses padding of 10 and 20 and returns
 * no event colour.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.BaseEventItemDecorator;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Indent;

public class SystemMessageItem extends BaseEventItemDecorator {

    private final SystemMessage item;

    public SystemMessageItem(ItemAdapter adapter) {
        super(adapter);

        item = new SystemMessage(this, adapter);
    }

    /**
     * The given width is ignored, because the card lays itself out at its own fixed width and
     * returns its own height.
     */
    @Override
    public int update(int width) {
        return item.update();
    }

    @Override
    public Indent getItemPadding() {
        return Indent.symmetric(10f, 20f);
    }

    @Override
    public Color getEventColor() {
        return null;
    }
}
