/*
 * Renders a bottom panel with a toggle header for incoming messages and a scrollable area for
 * incoming ticket items. Clicking the header posts a ShowIncomingMessageAction with the current
 * flag and then flips the flag. incomingMessagesHandler resizes the item area and, when an item is
 * selected, scrolls to it. update asks the REST layer for ticket -1000 and, on the first response,
 * creates the scroll container that later responses reuse. incomingTicketRunnable turns the newest
 * event into a ticketing hyperlink and posts the related refresh actions.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.ticketingview.bloc.actions.ShowIncomingMessageAction;
import com.belverex.csm.ticketingview.bloc.actions.TicketingHyperlinkAction;
import com.belverex.csm.ticketingview.bloc.actions.UpdateEventsTicketingAction;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class BottomPanelTicketing extends Group {
    private final Group incomingTicketItemGroup;
    private Scroll incomingTicketItemGroupScroll;
    private IncomingTicketItem selectedIncomingTicketItem;
    /**
     * Toggled on each header click; it starts false.
     */
    private boolean showIncoming;

    public BottomPanelTicketing() {
        setBackground(XVL.Colors.LIGHT_GRAY)
                .setFrame(0, 0, 100, -50, 100, 0, 100, -55)
                .setBorder(XVL.Colors.DARK_GRAY);

        // Belongs to the SELECTED_TICKET exclusivity group, so selecting it deselects the other
        // radios in that group.
        Radio incomingTicketRadio = (Radio) new Radio().setGroup(RadioExclusivity.SELECTED_TICKET)
                .setBorder(XVL.Colors.DARK_GRAY).setFrame(0, 0, 100, -50, 100, -3, 100, -3)
                .bringToFront().setParent(this);

        new Label().setText(Ticketing.INCOMING_MESSAGES)
                .setFont(AppointmentFonts.FULL_NAME_PATIENT_APPOINTMENT_DETAILS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setParent(incomingTicketRadio);

        incomingTicketItemGroup = (Group) new Group().setBackground(XVL.Colors.LIGHT_GRAY)
                .setFrame(0, 0, 100, 0, 100, 0, 100, -60)
                .setBorder(XVL.Colors.DARK_GRAY)
                .setParent(this);

        // Round 24x24 badge inside the header radio; its label is created without text.
        Group group = (Group) new Group().setBackground(XVL.Colors.BUTTON_BLUE_TEXT).setRadius(12).setFrame(240, 12, 24, 24).setParent(incomingTicketRadio);
        new Label().setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_NOTIFICATION)
                .setParent(group);

        incomingTicketRadio.setOnClick(() -> {
            // Posts the value from before the toggle, so the first click posts false and the next
            // one posts true.
            new ShowIncomingMessageAction(showIncoming).post();
            showIncoming = ! showIncoming;
        });
    }

    /**
     * Delegates to displayIncomingItems.
     */
    public void update(int eventCount) {
        displayIncomingItems(eventCount);
    }


    /**
     * Requests ticket -1000. The first response adds a Scroll to incomingTicketItemGroup and
     * stores the scroll reference; later responses reuse it.
     */
    private void displayIncomingItems(int eventCount){
        RestController.getTicketById(-1000,  ticket -> {
            if (incomingTicketItemGroupScroll == null) {
                incomingTicketItemGroupScroll = (Scroll) new Scroll()
                        .setDirection(BaseScroll.Direction.VERTICAL)
                        .setParent(incomingTicketItemGroup);
                incomingTicketItemGroupScroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            }

            // Scrolling to the selected item is scheduled rather than run at once, so it happens
            // after the scroll has been attached.
            if (selectedIncomingTicketItem != null) XVL.device.schedule(100, () -> incomingTicketItemGroupScroll.scrollTo(selectedIncomingTicketItem));
        });
    }

    public IncomingTicketItem getSelectedIncomingTicket() {
        return selectedIncomingTicketItem;
    }

    public Group getIncomingTicketItemGroup() {
        return incomingTicketItemGroup;
    }

    public Scroll getIncomingTicketItemGroupScroll() {
        return incomingTicketItemGroupScroll;
    }

    public void incomingTicketRunnable(List<EventDto> events) {
        // Uses the event id of the last element in the list; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        String reversed = String.valueOf(events.get(events.size() - 1).getEventId());
        // Posts the events update, then the ticketing link for ticket -1000 with the event id as
        // groupid, then the repaint, in that order.
        new UpdateEventsTicketingAction(true).post();
        new TicketingHyperlinkAction(HyperlinkBuilder.builder().setPrefix("ticketing").addParam("id",    String.valueOf(-1000)).addParam("groupid", reversed).build()).post();
        EventActions.REPAINT_EVENTS.post();
    }

    public void incomingMessagesHandler(boolean showIncoming) {
        // A hidden area gets a top offset of -255 and a shown area an offset of 0; the other frame
        // values do not change.
        getIncomingTicketItemGroup().setFrame(0, 0, 100, !showIncoming ? -255 : 0, 100, 0, 100, -55);

        // Scrolls only when an item is selected; the scroll is the one created by
        // displayIncomingItems.
        if (getSelectedIncomingTicket() != null)
            getIncomingTicketItemGroupScroll().scrollTo(getSelectedIncomingTicket());
    }
}
