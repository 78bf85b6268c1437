/*
 * ClickShowAction for the general section; the alpha flag is passed straight to the superclass
 * constructor.
 */
package com.belverex.csm.casesview.bloc.actions.clicks;

import com.belverex.components.actions.ClickShowAction;

public class ClickOnShowGeneralSectionAction extends ClickShowAction {

    public ClickOnShowGeneralSectionAction(boolean alpha) {
        super(alpha);
    }
}
