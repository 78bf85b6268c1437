/*
 * Holds the ticketing screen's state as one eagerly created instance shared by TicketingController
 * and TicketingPresenter. It stores the unfiltered ticket list, the selected ticket object and its
 * id, the previous id, group, view mode, filter/sort, conversation id and two flags. Setters store
 * values as given; meaning comes from the presenter's sentinels: selected id 0 is no selection,
 * -1000 a group, and a previous id of TicketingPresenter.POLICY_SHOW_TICKET_ID an open policy.
 */
package com.belverex.csm.ticketingview;

import com.belverex.api.TicketDto;
import com.belverex.csm.enums.ViewModeEnum;
import com.belverex.csm.ticketingview.logic.TicketsFilterSort;

import java.util.List;

public class TicketingState {
    /**
     * Created at class load; the private constructor prevents any second instance.
     */
    private static final TicketingState INSTANCE = new TicketingState();

    /**
     * Kept unfiltered; the presenter filters copies for painting and removes closed tickets from
     * this list.
     */
    private List<TicketDto> tickets;
    /**
     * Set separately from selectedTicketId, so the id can be 0 while this still references the
     * last loaded ticket.
     */
    private TicketDto selectedTicket;
    private ViewModeEnum viewMode;
    /**
     * Starts at 0; the presenter writes -1 on reset, 0 after an events update, and the policy
     * sentinel.
     */
    private int previousTicketId;
    private int selectedTicketId;
    private int groupId;
    private String conversationId;
    private TicketsFilterSort ticketsFilterSort;
    /**
     * Both flags start true; the presenter flips them per update and per message load.
     */
    private boolean isBasePageRightSide = true;
    private boolean isScrollToSelectedTicket = true;

    private TicketingState() { }

    public List<TicketDto> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketDto> tickets) {
        this.tickets = tickets;
    }

    public void setSelectedTicket(TicketDto selectedTicket) {
        this.selectedTicket = selectedTicket;
    }

    public TicketDto getSelectedTicket() {
        return selectedTicket;
    }

    /**
     * Written only when tickets are loaded for a mode; read back through getViewMode.
     */
    public void setSelectedViewMode(ViewModeEnum viewMode) {
        this.viewMode = viewMode;
    }

    public ViewModeEnum getViewMode() {
        return viewMode;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setPreviousTicketId(int previousTicketId) {
        this.previousTicketId = previousTicketId;
    }

    public int getPreviousTicketId() {
        return previousTicketId;
    }

    public void setSelectedTicketId(int selectedTicketId) {
        this.selectedTicketId = selectedTicketId;
    }

    public int getSelectedTicketId() {
        return selectedTicketId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setTicketsFilterSort(TicketsFilterSort ticketsFilterSort) {
        this.ticketsFilterSort = ticketsFilterSort;
    }

    public TicketsFilterSort getTicketsFilterSort() {
        return ticketsFilterSort;
    }

    public void setIsBasePageRightSide(boolean isBasePageRightSide) {
        this.isBasePageRightSide = isBasePageRightSide;
    }

    public boolean isBasePageRightSide() {
        return this.isBasePageRightSide;
    }

    public void setIsScrollToSelectedTicket(boolean isScrollToSelectedTicket) {
        this.isScrollToSelectedTicket = isScrollToSelectedTicket;
    }

    public boolean isScrollToSelectedTicket() {
        return this.isScrollToSelectedTicket;
    }

    public static TicketingState getInstance() {
        return INSTANCE;
    }
}
