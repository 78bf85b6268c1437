/*
 * Gives the cases view its own hyperlink action type, passing the builder unchanged to
 * HyperlinkAction and adding no behaviour of its own.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

public class CasesHyperlinkAction extends HyperlinkAction {

    public CasesHyperlinkAction(HyperlinkBuilder hyperlinkBuilder) {
        super(hyperlinkBuilder);
    }
}
