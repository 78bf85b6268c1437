/*
 * Bubble for messages from the user: blue background, patient icon, and a title made of the user's
 * name, a grey separator and the message's local time.
 */
package com.belverex.support.chatview.userchat.item;

import com.belverex.components.Icons;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

public class FromUserMessageItem extends AbstractMessageChatItem {

    private static final String ANONYMOUS_USER_NAME = "User";
    
    public FromUserMessageItem(ItemAdapter item) {
        super(item);
    }
    
    @Override
    Color getEventColor() {
        return XVL.Colors.MESSAGE_BLUE_BACKGROUND;
    }
    
    @Override
    String getTitle() {
        // The name comes from UserDetails rather than from the message and falls back to 'User'.
        // The last name is added only when present, so with neither name the title reads 'User | '
        // followed by the time in grey.
        String fName = null != UserDetails.firstName() ? UserDetails.firstName() : ANONYMOUS_USER_NAME;
        if (null != UserDetails.lastName()) {
            return XVL.formatter.format( "{0} {1} <span style=\"color:#ACACAC;\">| {2}</span>",
                    fName, UserDetails.lastName(), messageDto.getTimestamp().toLocalTime());
        } else {
            return XVL.formatter.format( "{0} <span style=\"color:#ACACAC;\">| {1}</span>",
                    fName, messageDto.getTimestamp().toLocalTime());
        }
    }
    
    @Override
    Resource getResource() {
        return Icons.ICON_PATIENT_CHAT;
    }
}
