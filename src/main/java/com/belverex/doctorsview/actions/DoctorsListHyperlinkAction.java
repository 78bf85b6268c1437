/*
 * Hyperlink action type for the doctors list that adds no behaviour and passes its builder
 * straight to HyperlinkAction.
 */
package com.belverex.doctorsview.actions;

import com.belverex.components.actions.HyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;

public class DoctorsListHyperlinkAction extends HyperlinkAction {

    public DoctorsListHyperlinkAction(HyperlinkBuilder builder) {
        super(builder);
    }
}
