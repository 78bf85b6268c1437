/*
 * Shows the ticket list as a vertical stack of TicketItem cards inside the scroll view. One card
 * per ticket id is reused through resultIdsItemsMap. displayItems rebuilds the stack, and
 * setSelectedItem later scrolls to the ticket selected in TicketingState. Ticket id -1000 marks
 * the message-receiver entry, which is never drawn as a card or scrolled to.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.api.TicketDto;
import com.belverex.csm.common.viewcomponents.AbstractGroup;
import com.belverex.csm.ticketingview.TicketingState;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class TicketsGroup extends AbstractGroup<TicketDto, TicketItem> {
    private static final int COUNT_TICKETS = 50;
    public static final int MESSAGE_RECEIVER_TICKET_ID = -1000;

    public TicketsGroup() {
        super(COUNT_TICKETS);
        scroll.setFrame(0, 6, 0, -50).setParent(this);
    }

    @Override
    protected int getIdxSelectedView() {
        TicketDto ticket = TicketingState.getInstance().getSelectedTicket();
        return sortedList.indexOf(ticket);
    }

    @Override
    protected void displayItems(List<TicketDto> tickets) {
        // All cards are removed first, then re-added in the given order, so the list order decides
        // their positions.
        scroll.getChildren().clear();
        int top = 5;
        for (TicketDto ticket : tickets) {
            if (MESSAGE_RECEIVER_TICKET_ID == ticket.getTicketId()) {
                continue;
            }
            TicketItem item = resultIdsItemsMap.get(ticket.getTicketId());
            if (item == null) {
                item = new TicketItem(ticket);
                resultIdsItemsMap.put(ticket.getTicketId(), item);
            }
            // The checked state comes from the selected id in TicketingState.
            item.setChecked(TicketingState.getInstance().getSelectedTicketId() == item.getTicket().getTicketId());
            item.update(ticket).setFrame(5, top, -5, TicketItem.RECORD_HEIGHT)
                    .setParent(scroll);
            // Cards step by 195 + 5 = 200, so three cards end with top at 605, which becomes the
            // scroll area size.
            top += (int) TicketItem.RECORD_HEIGHT + 5;
        }
        scroll.setAreaSize(top);
        XVL.device.schedule(500, this::setSelectedItem);
    }

    public void updateMessageReceiverButton(int ticketId) {
        // When the message-receiver entry is selected, the card for the given ticket id is
        // unchecked if it exists.
        if (TicketingState.getInstance().getSelectedTicketId() == MESSAGE_RECEIVER_TICKET_ID) {
            if (resultIdsItemsMap.get(ticketId) != null) {
                resultIdsItemsMap.get(ticketId).setChecked(false);
            }
        }
    }

    public void setSelectedItem() {
        int selectedTicketId = TicketingState.getInstance().getSelectedTicketId();
        if (selectedTicketId == MESSAGE_RECEIVER_TICKET_ID) {
            return;
        }
        // Every scroll child is cast to TicketItem, so the scroll view must hold only cards.
        for (View view : scroll.getChildren()) {
            if (((TicketItem) view).getTicket().getTicketId() == selectedTicketId) {
                scroll.scrollTo(view);
            }
        }
    }
}
