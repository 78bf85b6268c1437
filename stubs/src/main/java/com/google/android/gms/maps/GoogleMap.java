// Stand-in for Google Maps' map controller: keeps the markers and circles added to it and the camera position;
// moving the camera reports the camera idle on the main looper. Clicks on shapes reach the app only through its
// own listeners (a test may call them with a shape from getMarkers/getCircles).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraIdleListener onCameraIdleListener;
    private OnCircleClickListener onCircleClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        onCircleClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        // Only the position is kept; the title, icon and other options are dropped, which the SDK
        // would apply to the marker.
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        // Only the center and radius carry over; stroke, fill and clickable are dropped.
        Circle circle = new Circle(options.getCenter(), options.getRadius());
        circles.add(circle);
        return circle;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps at once instead of animating, and the idle callback still comes later
        // on a posted message.
        cameraPosition = new CameraPosition(update.target, update.zoom);
        OnCameraIdleListener listener = onCameraIdleListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onCameraIdle);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
