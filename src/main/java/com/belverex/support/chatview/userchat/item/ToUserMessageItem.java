/*
 * Bubble for messages sent to the user: CHAT_TO background, logo icon, and a title of a fixed
 * PaymentSource label followed by a grey separator and the message's local time.
 */
package com.belverex.support.chatview.userchat.item;

import com.belverex.components.Icons;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.PaymentSource;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

public class ToUserMessageItem extends AbstractMessageChatItem {
    
    public ToUserMessageItem(ItemAdapter item) {
        super(item);
    }
    
    @Override
    Color getEventColor() {
        return XVL.Colors.CHAT_TO;
    }
    
    @Override
    String getTitle() {
        return XVL.formatter.format( "{0} <span style=\"color:#ACACAC;\">| {1}</span>",
                PaymentSource.AIR_DOCTOR, messageDto.getTimestamp().toLocalTime());
    }
    
    @Override
    Resource getResource() {
        return Icons.LOGO_CHAT;
    }
}
