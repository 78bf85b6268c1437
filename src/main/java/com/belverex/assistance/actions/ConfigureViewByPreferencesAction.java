/*
 * Immutable notification payload carrying one visibility flag, fixed at construction and read
 * through isVisible by whichever handler receives it.
 */
package com.belverex.assistance.actions;

import com.belverex.components.actions.NotificationCenter;

public class ConfigureViewByPreferencesAction implements NotificationCenter.Notification  {

    private final boolean isVisible;

    public ConfigureViewByPreferencesAction(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
