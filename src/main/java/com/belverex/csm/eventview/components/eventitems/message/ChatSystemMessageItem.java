/*
 * Shows a chat system message in the event list by wrapping the adapter in a
 * NotificationMessageGroup, which builds and lays out the content, while this class sets fixed
 * padding and no event color.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.appointments.NotificationMessageGroup;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.BaseEventItemDecorator;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Indent;

public class ChatSystemMessageItem extends BaseEventItemDecorator {

    private final NotificationMessageGroup item;

    public ChatSystemMessageItem(ItemAdapter item) {
        super(item);
        this.item = new NotificationMessageGroup(null, this, item);
        this.item.customizeChatMessageForCsTab();
    }

    @Override
    public int update(int width) {
        // The width argument is not used, and the height comes entirely from the group's own
        // update.
        return item.update();
    }

    @Override
    public Indent getItemPadding() {
        return Indent.fromLTRB(40, 10, 40, 10);
    }

    @Override
    public Color getEventColor() {
        return null;
    }
}
