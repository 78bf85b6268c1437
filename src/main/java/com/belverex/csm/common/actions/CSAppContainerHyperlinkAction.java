/*
 * Adds one flag to the library's HyperlinkAction. The flag is fixed at construction, so receivers
 * can tell policy links apart.
 */
package com.belverex.csm.common.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

/**
 * A HyperlinkAction for the app container; toPolicyHyperlink marks a link to a policy.
 */
public class CSAppContainerHyperlinkAction extends HyperlinkAction {

    private final boolean toPolicyHyperlink;

    public CSAppContainerHyperlinkAction(HyperlinkBuilder hyperlinkBuilder) {
        // The one-argument form sets the flag to false, so a link is not a policy link unless the
        // caller asks for it.
        this(hyperlinkBuilder, false);
    }

    public CSAppContainerHyperlinkAction(HyperlinkBuilder hyperlinkBuilder, boolean toPolicyHyperlink) {
        super(hyperlinkBuilder);
        this.toPolicyHyperlink = toPolicyHyperlink;
    }

    public boolean isToPolicyHyperlink() {
        return toPolicyHyperlink;
    }
}
