/*
 * HyperlinkAction subtype for ticketing. It adds no behaviour and passes the builder straight to
 * the parent constructor.
 */
package com.belverex.csm.ticketingview.bloc.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

public class TicketingHyperlinkAction extends HyperlinkAction {
    public TicketingHyperlinkAction(HyperlinkBuilder hyperlinkBuilder) {
        super(hyperlinkBuilder);
    }
}
