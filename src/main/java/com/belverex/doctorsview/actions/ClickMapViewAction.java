/*
 * Immutable notification whose only payload is a boolean, fixed at construction and read back
 * through isMapView().
 */
package com.belverex.doctorsview.actions;

import com.belverex.components.actions.NotificationCenter;

public class ClickMapViewAction implements NotificationCenter.Notification {

    private final boolean isMapView;

    public ClickMapViewAction(boolean isMapView) {
        this.isMapView = isMapView;
    }

    public boolean isMapView() {
        return isMapView;
    }
}
