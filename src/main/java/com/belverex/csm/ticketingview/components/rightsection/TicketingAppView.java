/*
 * Right-section view contract: save an event with a follow-up runnable, and navigate by hyperlink.
 */
package com.belverex.csm.ticketingview.components.rightsection;

import com.belverex.api.EventDto;
import com.belverex.components.mvpbase.BaseMvp;

public interface TicketingAppView extends BaseMvp.View {

    void saveEvent(EventDto event, Runnable action);

    void doHyperlink(String hyperlink, boolean topPage);
}
