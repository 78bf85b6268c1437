/*
 * Lays out the left ticket column as a tickets group, a header above it and a bottom panel nested
 * inside the tickets group, then fans each presenter call out to them. repaintTickets updates all
 * three in one call, each with its own argument. showIncomingMessageGroup moves the bottom panel
 * and resizes the tickets scroll area in step.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.api.TicketDto;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class TicketsListViewImpl extends Group implements TicketsListView {

    private final TicketsGroup ticketsGroup = new TicketsGroup();
    private final HeaderTicketing headerTicketing;
    private final BottomPanelTicketing bottomPanel;

    public TicketsListViewImpl() {
        ticketsGroup.setElevation(2);
        // The 60 offset here matches the header's 60 extent below, so the list starts where the
        // header ends.
        ticketsGroup.setFrame(0, 0, 0, 60, 100, 0, 100, 0);
        ticketsGroup.setParent(this);

        headerTicketing = new HeaderTicketing();
        headerTicketing.setBackground(XVL.Colors.AD_BLUE);
        headerTicketing.setElevation(2);
        headerTicketing.setFrame(0, 0, 0, 0, 100, 0, 0, 60);
        headerTicketing.setParent(this);

        // The bottom panel's parent is ticketsGroup, not this view, so its frame is relative to
        // the tickets group.
        bottomPanel = (BottomPanelTicketing) new BottomPanelTicketing()
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setFrame(0, 0, 100, -50, 100, 0, 100, 0)
                .setBorder(XVL.Colors.DARK_GRAY)
                .setParent(ticketsGroup);
    }

    @Override
    public void repaintTickets(List<TicketDto> tickets, boolean isDefaultFilter, int groupId) {
        ticketsGroup.update(tickets);
        headerTicketing.update(isDefaultFilter);
        bottomPanel.update(groupId);
    }

    @Override
    public void showIncomingMessageGroup(boolean isShow) {
        // Panel and scroll offsets change together, the scroll's always 5 beyond the panel's:
        // shown gives -50 and -55, hidden gives -255 and -260.
        bottomPanel.setFrame(0, 0, 100, isShow ? -50 : -255, 100, 0, 100, 0);
        bottomPanel.incomingMessagesHandler(isShow);
        ticketsGroup.getScroll().setFrame(0, 6, 0, isShow ? -55 : -260);
    }

    @Override
    public void setSelectedItemInTicketingGroup() {
        ticketsGroup.setSelectedItem();
    }

    @Override
    public void updateMessageReceiverButton(int selectedTicketId) {
        ticketsGroup.updateMessageReceiverButton(selectedTicketId);
    }
}
