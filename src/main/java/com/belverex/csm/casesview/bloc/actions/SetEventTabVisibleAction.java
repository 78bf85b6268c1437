/*
 * Notification telling receivers whether the event tab should be shown; the flag is set once, at
 * construction.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class SetEventTabVisibleAction implements NotificationCenter.Notification {

    private final boolean isEventTabVisible;

    public SetEventTabVisibleAction(boolean isEventTabVisible) {
        this.isEventTabVisible = isEventTabVisible;
    }

    public boolean isEventTabVisible() {
        return isEventTabVisible;
    }
}
