/*
 * Shows a payment method change, and a click opens the appointment's details through an
 * app-container hyperlink.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class PaymentMethodItem extends AbstractEventItem {

    public PaymentMethodItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    public Runnable getOnClick() {
        // The appointment id is read when the click runs, not when the handler is created, so the
        // link uses whatever appointment the adapter holds at that moment.
        return () -> {
            final HyperlinkBuilder link = HyperlinkBuilder.builder()
                    .setPrefix("details")
                    .addParam("id", itemAdapter.getAppointmentId())
                    .build();
            doAppContainerHyperlink(link);
        };
    }

    @Override
    protected String getTitle() {
        // The payment method value is handed to the formatter exactly as the event returns it.
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.NOTE_HISTORY_PAYMENT_METHOD,
                eventDto.getPaymentMethod(), getStamp(eventDto)));
    }
}
