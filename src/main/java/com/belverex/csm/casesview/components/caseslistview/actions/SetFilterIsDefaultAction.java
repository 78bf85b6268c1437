/*
 * A NotificationCenter notification holding one immutable isDefault flag, which is fixed at
 * construction and exposed through getIsDefault.
 */
package com.belverex.csm.casesview.components.caseslistview.actions;

import com.belverex.components.actions.NotificationCenter;

public class SetFilterIsDefaultAction implements NotificationCenter.Notification {
    private final boolean isDefault;

    public SetFilterIsDefaultAction(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getIsDefault() {
        return isDefault;
    }
}
