/*
 * Notification carrying a single event for a ticketing follow-up; the event is fixed at
 * construction and read back unchanged.
 */
package com.belverex.csm.eventview.bloc.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

public class FollowUpTicketingAction implements NotificationCenter.Notification {

  private final EventDto event;

  public FollowUpTicketingAction(EventDto event) {
    this.event = event;
  }

  public EventDto getEvent() {
    return event;
  }
}
