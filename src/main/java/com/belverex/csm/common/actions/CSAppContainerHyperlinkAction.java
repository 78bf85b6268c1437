package com.belverex.csm.common.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

/**
 * Adds no behavior to HyperlinkAction; only the type differs.
 */
public class CSAppContainerHyperlinkAction extends HyperlinkAction {

    public CSAppContainerHyperlinkAction(HyperlinkBuilder hyperlinkBuilder) {
        super(hyperlinkBuilder);
    }
}
