/*
 * Operations the tickets-list presenter drives on its view: repainting list, header and bottom
 * panel, toggling the incoming-message group, and selection updates.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.api.TicketDto;
import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

public interface TicketsListView extends BaseMvp.View {

    void repaintTickets(List<TicketDto> tickets, boolean isDefaultFilter, int groupId);
    void showIncomingMessageGroup(boolean isShow);
    void setSelectedItemInTicketingGroup();
    void updateMessageReceiverButton(int selectedTicketId);
}
