/*
 * Subclasses HyperlinkAction without adding any behaviour; it differs from its parent only by type
 * and is built from the given builder.
 */
package com.belverex.details.offerAnAppointment.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

public class OfferAnAppointmentHyperlinkAction extends HyperlinkAction {
    public OfferAnAppointmentHyperlinkAction(HyperlinkBuilder builder) {
        super(builder);
    }

}
