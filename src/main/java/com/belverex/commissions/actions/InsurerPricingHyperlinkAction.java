/*
 * Notification wrapping a built hyperlink; the history page posts one to send the user to the
 * pricing page.
 */
package com.belverex.commissions.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

public class InsurerPricingHyperlinkAction extends HyperlinkAction {
    public InsurerPricingHyperlinkAction(HyperlinkBuilder hyperlinkBuilder) {
        super(hyperlinkBuilder);
    }
}
