// Stand-in for Google Maps' marker: keeps its position, tag, icon and visibility.
package com.google.android.gms.maps.model;

public class Marker {
    private final LatLng position;
    private Object tag;
    private BitmapDescriptor icon;
    private boolean visible = true;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The icon is only stored; Google Maps would redraw the pin with it.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
