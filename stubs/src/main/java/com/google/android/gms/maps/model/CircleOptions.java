// Stand-in for Google Maps' circle options.
package com.google.android.gms.maps.model;

public class CircleOptions {
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private boolean clickable;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Stroke width and clickable are kept without getters, unlike Google Maps' getStrokeWidth and
     * isClickable.
     */
    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
