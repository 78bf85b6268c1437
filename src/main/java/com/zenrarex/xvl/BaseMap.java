/*
 * Tracks map markers keyed by integer, extra resource markers, the marked locations, the bounding
 * box of added points and the selected value. initializeWidget creates the collections and then
 * calls clear, which resets them and the bounds. Subclasses add markers, widen the bounds through
 * setMinMaxLatLongValues, and rely on onCameraIdle to rescale markers with the zoom unless exact
 * is set.
 */
package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public abstract class BaseMap extends View {
    protected boolean exact; //if true markers don't resize on zoom
    protected Set<Object> extraMarkers;
    protected HashMap<Integer, Object> markers;
    protected Runnable listener;
    protected double minLat, maxLat, minLng, maxLng;
    protected Vector<MapLocation> markedLocations;
    protected boolean stateFlipping;
    protected int currentMapValue;
    protected Color color = XVL.Colors.BLACK;

    @Override
    protected void initializeWidget() {
        super.initializeWidget();
        extraMarkers = new HashSet<>();
        markers = new HashMap<>();
        markedLocations = new Vector<>();
        // Must follow the collection assignments, since clear calls clear() on all three and would
        // fail on null fields.
        clear();
    }

    /**
     * <p>The areas per value are drawn resizing with the zoom.
     * This option keeps them at a fixed size.
     * Only applies before any marker is added.</p>
     */
    public Map setExact(boolean exact) {
        if (markers.isEmpty())
            this.exact = exact;
        return (Map) this;
    }

    /**
     * Call a lambda on marker click.
     */
    public Map setOnChange(Runnable listener) {
        this.listener = listener;
        return (Map) this;
    }

    public Map setColor(Color color){
        this.color = color;
        return (Map) this;
    }

    /**
     * Clear all values and markers. New markers can be added with
     * the {@link #add(double, double, int)} method.
     */
    public Map clear() {
        currentMapValue = 0;

        //Reset the bounds so the next location replaces them
        minLat = 999;
        maxLat = -999;
        minLng = 999;
        maxLng = -999;

        extraMarkers.clear();
        markers.clear();
        markedLocations.clear();
        return (Map) this;
    }

    public int getValue() {
        return currentMapValue;
    }

    public abstract Map setValue(int magicValue);

    public abstract Map add(double latitude, double longitude, int value);

    public abstract Map addExtra(double latitude, double longitude, Resource resourceMarker);

    public abstract void centerCamera(double latitude, double longitude);

    protected void onCameraIdle() {
        if (!exact) {
            double meters = 1128.49722;
            double zoomZero = 21;
            // Each zoom level below 21 doubles the size: zoom 11 gives 2^10 * 1128.49722 * 0.001 ≈
            // 1155.6, while zoom 15 gives about 72.2, which the next line raises to the floor of
            // 500.
            double realWorldSize = Math.pow(2, zoomZero - getZoomLevel()) * meters * 0.001;
            double markerSize = Math.max(realWorldSize, 500);
            for (Object marker : markers.values())
                resizeCircle(marker, markerSize);
        }
    }

    protected abstract void resizeCircle(Object marker, double size);

    protected abstract double getZoomLevel();

    /**
     * After clear, the first point, say (10, 20), sets all four bounds to 10 and 20, because 999
     * and -999 lie outside any valid degree value; later points can only widen the box.
     */
    protected void setMinMaxLatLongValues(double lat, double lng) {
        if (minLat > lat) minLat = lat;
        if (maxLat < lat) maxLat = lat;
        if (minLng > lng) minLng = lng;
        if (maxLng < lng) maxLng = lng;
    }

    protected static class MapLocation {
        static final double PRECISION = 0.001;

        protected double latitude;
        protected double longitude;
        protected int tag;

        protected MapLocation(double latitude, double longitude, int tag) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.tag = tag;
        }

        /**
         * Compares each axis separately, inclusive at 0.001, so the test is a square rather than a
         * distance: (10.0005, 20.001) overlaps (10, 20).
         */
        protected boolean isOverlapping(double newLat, double newLong) {
            return (Math.abs(latitude - newLat) <= PRECISION) && (Math.abs(longitude - newLong) <= PRECISION);
        }

        /**
         * Linear scan that returns the first location with the tag, so with duplicate tags the
         * earliest added wins; it returns null when none matches.
         */
        protected static MapLocation getMarkedLocationByTag(int tag, Vector<MapLocation> markedLocations) {
            for (MapLocation ml : markedLocations) {
                if (ml.tag == tag)
                    return ml;
            }
            return null;
        }
    }
}
