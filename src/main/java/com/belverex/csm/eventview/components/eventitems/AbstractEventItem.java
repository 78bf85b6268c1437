/*
 * Base event item with a rounded gray frame whose header holds an icon and a title label; update
 * sizes the header to the wrapped title and returns that height so subclasses can stack more
 * sections below it.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public abstract class AbstractEventItem extends BaseEventItemDecorator {


    protected AbstractEventItem(ItemAdapter adapter) {
        super(adapter);
        setBorder(XVL.Colors.CASE_GRAY).setRadius(10).setBackground(XVL.Colors.LIGHT_GRAY);
        header.setParent(this);
        image.setParent(header).setFrame(0, 0, 17, 17);
        titleLabel = (Label) new Label().setHTML(getTitle()).setFont(getTitleFont()).setFrame(7, 0, 0, 0).setParent(header);
    }

    @Override
    public int update(int width) {
        // The title wraps at the width minus 90, so an update width of 400 measures the title at
        // 310.
        int titleHeight = titleLabel.calculateHeight(width - 20 - 50 - 20);
        header.setFrame(0, 0, 0, 0, 100, 0, 0, titleHeight);
        return titleHeight;
    }

    @Override
    public Color getEventColor() {
        return XVL.Colors.LIGHT_GRAY;
    }
}
