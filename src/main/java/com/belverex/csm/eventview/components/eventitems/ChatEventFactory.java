/*
 * Maps item type ids to constructors for chat-view items and builds the matching item for an
 * adapter. Outgoing, direct-communication, handover and payment-reporting messages get a
 * MessageStatusDecorator around a MessageToCustomerItem. Internal notes, incoming messages,
 * system-style messages and the remaining notification types map straight to a single item class.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.message.ChatInternalNoteItem;
import com.belverex.csm.eventview.components.eventitems.message.MessageFromCustomerItem;
import com.belverex.csm.eventview.components.eventitems.message.MessageStatusDecorator;
import com.belverex.csm.eventview.components.eventitems.message.MessageToCustomerItem;
import com.belverex.csm.eventview.components.eventitems.message.SystemMessageItem;

import java.util.HashMap;
import java.util.Map;

public class ChatEventFactory {

    /**
     * Keys mix an event type id with message type ids in one map, so two equal ids would collide,
     * and the later put would win.
     */
    private final Map<Integer, EventItemsCreator.EventCreator> factory = new HashMap<>();

    public ChatEventFactory() {
        factory.put(EventTypeEnum.INTERNAL_NOTE.getId(), ChatInternalNoteItem::new);
        factory.put(MessageTypeEnum.MESSAGE_FROM_USER.getId(), MessageFromCustomerItem::new);
        factory.put(MessageTypeEnum.MESSAGE_TO_USER.getId(), itemAdapter -> new MessageStatusDecorator(new MessageToCustomerItem(itemAdapter)));
        factory.put(MessageTypeEnum.GUARANTEE_OF_PAYMENT.getId(), SystemMessageItem::new);
        factory.put(MessageTypeEnum.VIDEO_CALL_NOTIFICATION.getId(), MessageToCustomerItem::new);
        factory.put(MessageTypeEnum.PROFILE_DOCUMENT_PASSWORD.getId(), MessageToCustomerItem::new);
        factory.put(MessageTypeEnum.APPOINTMENT_UPDATE.getId(), SystemMessageItem::new);
        factory.put(MessageTypeEnum.PROFILE_ENABLE_NOTIFICATION.getId(), MessageToCustomerItem::new);
        factory.put(MessageTypeEnum.DIRECT_COMMUNICATION.getId(), itemAdapter -> new MessageStatusDecorator(new MessageToCustomerItem(itemAdapter)));
        factory.put(MessageTypeEnum.HANDOVER_TO_ASSISTANCE.getId(), itemAdapter -> new MessageStatusDecorator(new MessageToCustomerItem(itemAdapter)));
        factory.put(MessageTypeEnum.PAYMENT_REPORTING_AUTOMATION.getId(), itemAdapter -> new MessageStatusDecorator(new MessageToCustomerItem(itemAdapter)));
    }

    public BaseEventItemDecorator createChatEventItem(ItemAdapter itemAdapter) {
        // The adapter's type id must be registered: for an unmapped id, get returns null and the
        // create call throws NullPointerException. A new instance is built on every call.
        return factory.get(itemAdapter.getItemTypeId()).create(itemAdapter);
    }
}
