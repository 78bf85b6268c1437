/*
 * Notification carrying one EventDto, set at construction and exposed through a getter, to
 * NotificationCenter listeners.
 */
package com.belverex.csm.pages.invoicestatus.actions;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

public class SuccessfulGetParentEventAction implements NotificationCenter.Notification {
    
    private final EventDto event;
    
    public SuccessfulGetParentEventAction(EventDto event) {
        this.event = event;
    }
    
    public EventDto getEvent() {
        return event;
    }
}
