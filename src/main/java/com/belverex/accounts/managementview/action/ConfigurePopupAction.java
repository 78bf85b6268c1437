/*
 * A NotificationCenter notification whose only payload is a popup height. Any int is accepted with
 * no range check and is read back through its getter.
 */
package com.belverex.accounts.managementview.action;

import com.belverex.components.actions.NotificationCenter;

public class ConfigurePopupAction implements NotificationCenter.Notification {

    private final int popupHeight;

    public ConfigurePopupAction(int popupHeight) {
        this.popupHeight = popupHeight;
    }

    public int getPopupHeight() {
        return popupHeight;
    }
}
