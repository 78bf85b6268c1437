/*
 * A NotificationCenter notification carrying one immutable flag, noStickyFilterChosen, which is
 * set in the constructor and read through its getter.
 */
package com.belverex.csm.casesview.components.caseslistview.actions;

import com.belverex.components.actions.NotificationCenter;

public class HeaderCasesUpdateAction implements NotificationCenter.Notification {

    private final boolean noStickyFilterChosen;

    public HeaderCasesUpdateAction(boolean noStickyFilterChosen) {
        this.noStickyFilterChosen = noStickyFilterChosen;
    }

    public boolean getNoStickyFilterChosen() {
        return noStickyFilterChosen;
    }
}
