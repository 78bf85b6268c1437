/*
 * ClickShowAction for the right section; the alpha flag is passed straight to the superclass
 * constructor.
 */
package com.belverex.csm.casesview.bloc.actions.clicks;

import com.belverex.components.actions.ClickShowAction;

public class ClickOnShowRightSectionAction extends ClickShowAction {

    public ClickOnShowRightSectionAction(boolean alpha) {
        super(alpha);
    }
}
