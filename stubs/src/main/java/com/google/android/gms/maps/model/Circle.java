// Stand-in for Google Maps' circle: keeps its center, radius, colours, z-index, tag and visibility.
package com.google.android.gms.maps.model;

public class Circle {
    private final LatLng center;
    private double radius;
    private int strokeColor, fillColor;
    private float zIndex;
    private Object tag;
    private boolean visible = true;

    public Circle(LatLng center, double radius) {
        this.center = center;
        this.radius = radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * Stroke colour and z-index are only stored and cannot be read back here, while Google Maps
     * redraws the circle with them.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
