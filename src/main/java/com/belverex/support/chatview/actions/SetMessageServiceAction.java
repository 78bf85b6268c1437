/*
 * Notification handing a ContactInfoDto to listeners; the reference is stored as given and
 * returned unchanged by getContactInfoDto.
 */
package com.belverex.support.chatview.actions;

import com.belverex.api.ContactInfoDto;
import com.belverex.components.actions.NotificationCenter;

public class SetMessageServiceAction implements NotificationCenter.Notification {
    private final ContactInfoDto messageContact;

    public SetMessageServiceAction(ContactInfoDto messageContact) {
        this.messageContact = messageContact;
    }

    public ContactInfoDto getContactInfoDto() {
        return messageContact;
    }
}
