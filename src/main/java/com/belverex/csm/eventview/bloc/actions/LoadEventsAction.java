/*
 * Notification asking for events by ticket id; HeaderEvents posts it with the selected case's
 * ticket id on refresh.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class LoadEventsAction implements NotificationCenter.Notification {

  private final int ticketId;

  public LoadEventsAction(int ticketId) {
    this.ticketId = ticketId;
  }

  public int getTicketId() {
    return ticketId;
  }
}
