package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.actions.NotificationCenter;

/**
 * Notification carrying the coordinates that the policy preselects for the availability check.
 */
public class PreselectLocation implements NotificationCenter.Notification {

    private final double latitude;

    private final double longitude;

    public PreselectLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
