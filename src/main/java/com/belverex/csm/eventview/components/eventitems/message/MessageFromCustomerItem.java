/*
 * Shows an incoming customer message as an event item. The constructor adds a mark-as-unread entry
 * to the item's button group. getTitle builds the title from messageDto, which AbstractMessageItem
 * provides: the sender, then the date and time the message came in.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.api.MessageContactDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.csm.casesview.bloc.actions.MarkMessageAsUnreadAction;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Cases;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

/**
 * A message received from the customer. The title names the sender contact and when it came in;
 * the item's menu can mark the message as unread again.
 */
public class MessageFromCustomerItem extends AbstractMessageItem {

    public MessageFromCustomerItem(ItemAdapter item) {
        super(item);
        // On click, the button group's popup is dismissed before MarkMessageAsUnreadAction is
        // posted, so the menu closes once the entry is chosen.
        Button markAsUnreadButton = (Button) new Button().setOnClick(() -> {
            Popup.dismiss(getButtonGroup());
            new MarkMessageAsUnreadAction(messageDto.getMessageId()).post();
        }).setParent(getButtonGroup(), BaseGroup.Measurements.row(17));
        // The label is placed inside the button, 10 in from its left edge.
        new Label().setText(Cases.MARK_AS_UNREAD).setFont(AppointmentFonts.HEADER_GROUP_CHARGES_DOCTOR_SIDE)
            .setFrame(10, 0, 0, 0).setParent(markAsUnreadButton);
    }

    @Override
    protected String getTitle() {
        String sender = "";
        // Only the first contact names the sender: its name if set, otherwise its contact value.
        // With no contacts, the sender is empty.
        if (CollectionUtils.isNotEmpty(messageDto.getContacts())) {
            MessageContactDto contact = messageDto.getContacts().get(0);
            sender = StringUtils.isEmpty(contact.getName()) ? StringUtils.valueOf(contact.getContact()) : contact.getName();
        }
        // The message timestamp is read without a null check, so it must be present here.
        return XVL.formatter.format("<b>{0}</b> {1} {2}", sender,
                messageDto.getTimestamp().toLocalDate(), messageDto.getTimestamp().toLocalTime());
    }
}
