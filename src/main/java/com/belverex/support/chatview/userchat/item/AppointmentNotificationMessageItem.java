/*
 * Wraps a NotificationMessageGroup, built from the page, this item and the adapter, as a chat
 * entry. update delegates layout to that group and adds 10 to its result. The item is mirrored
 * vertically like the message bubbles.
 */
package com.belverex.support.chatview.userchat.item;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.message.NotificationMessageGroup;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

public class AppointmentNotificationMessageItem extends AbstractChatItem {
    
    private final NotificationMessageGroup notificationGroup;
    
    public AppointmentNotificationMessageItem(Page page, ItemAdapter item) {
        notificationGroup = new NotificationMessageGroup(page, this, item);
        setMatrix(BaseGroup.Matrix.scale(1, -1));
    }
    
    @Override
    public int update(boolean compactView) {
        return notificationGroup.update() + 10;
    }
}
