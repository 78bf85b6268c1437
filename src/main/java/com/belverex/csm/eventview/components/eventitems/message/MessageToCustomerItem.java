package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

/**
 * A message sent to the customer (or, for a chat internal note, an event written by an agent). The
 * title names the agent who sent it and when.
 */
public class MessageToCustomerItem extends AbstractMessageItem {

    public MessageToCustomerItem(ItemAdapter item) {
        super(item);
    }

    @Override
    protected String getTitle() {
        String sender;
        LocalDateTime timestamp;
        if (itemAdapter.getGroup() == ItemGroupEnum.MESSAGE) {
            sender = CasesUtils.getInitiatorNameById(messageDto.getInitiatorId());
            timestamp = messageDto.getTimestamp();
        } else {
            sender = eventDto.getInitiatorUserName();
            timestamp = eventDto.getTimestamp();
        }
        return XVL.formatter.format("<b>{0}</b> {1} {2}", sender == null ? "" : sender,
                timestamp.toLocalDate(), timestamp.toLocalTime());
    }
}
