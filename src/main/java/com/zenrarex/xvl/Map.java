/*
 * Shows numbered locations on a Google map, each as a pin when exact is set or as a clickable 500
 * m circle otherwise, and lets one of them be selected. Until the map is ready, add stores only a
 * LatLng per value in markers and centerCamera stores pendingCenter. onMapReady replays both, and
 * from then on markers holds a Circle or Marker per value. setValue and the two click handlers
 * share currentMapValue. Selecting a value restores the old colour, hides other locations that
 * overlap it, centres the camera on it and gives it the selected colour.
 */
package com.zenrarex.xvl;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public class Map extends BaseMap implements GoogleMap.OnCircleClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener
{
  @Override
  public Map add (double l, double lg, int value)
  {
    // Before the map exists, a LatLng is stored under the value, and a repeated value overwrites
    // the earlier one. onMapReady later passes these back through add.
    if (googleMap == null)
    {
      // Map not ready yet: remember the position and add it once the map is available
      markers.put (value, new LatLng (l, lg));
    }
    else
    {
      Object o;

      if (exact)
      {
        Marker marker = googleMap.addMarker (new MarkerOptions ().position (new LatLng (l, lg)));
        o = marker;
        marker.setTag (value);
      }
      else
      {
        // Shifts each coordinate by its own fractional part divided by 222, e.g. 51.5 gives
        // 0.5/222 ≈ 0.00225, so 51.50225. Java's % keeps the sign, so negative coordinates move
        // further negative.
        l = l + ((l % 1) / 222);
        lg = lg + ((lg % 1) / 222);
        // The circle must be clickable or onCircleClick never fires. The tag keeps the value so a
        // click can be mapped back to it.
        Circle circle = googleMap.addCircle (new CircleOptions ().center (new LatLng (l, lg)).radius (500).strokeWidth (1).clickable (true));
        o = circle;
        circle.setTag (value);
      }

      // Bounds, highlight, stored location and overlap checks all use the shifted coordinates, not
      // the ones passed in.
      setMinMaxLatLongValues (l, lg);

      // Every new object starts with the unselected colour. Only setValue applies the selected
      // one.
      highlight (o, color.getColor (BaseView.State.UP, false));
      markers.put (value, o);
      markedLocations.add (new BaseMap.MapLocation (l, lg, value));
      clearOverlay (value, l, lg);
      // The camera moves to each object as it is added, so after a batch it rests on the last one.
      centerCamera (o);
    }

    return this;
  }

  @Override
  public Map addExtra (double minRadius, double maxRadius, Resource icon)
  {
    throw new RuntimeException ("Not implemented");
  }

  /**
   * Objects that are neither Circle nor Marker give null and leave the camera where it is.
   */
  private void centerCamera (Object marker)
  {
    LatLng latLng = getLocationFromMapObject (marker);

    if (latLng != null)
    {
      centerCamera (latLng);
    }
  }

  private LatLng getLocationFromMapObject (Object marker)
  {
    if (marker instanceof Circle)
    {
      return ((Circle)marker).getCenter ();
    }
    if (marker instanceof Marker)
    {
      return ((Marker) marker).getPosition();
    }
    return null;
  }

  @Override
  public void centerCamera (double latitude, double longitude)
  {
    if (googleMap == null)
    {
      // Map not ready yet: centre the camera once it is available
      pendingCenter = new LatLng (latitude, longitude);
      return;
    }

    centerCamera (new LatLng (latitude, longitude));
  }

  private void centerCamera (LatLng latLng)
  {
    // Animates to the point at zoom level 11. googleMap must already be set.
    googleMap.animateCamera (CameraUpdateFactory.newLatLngZoom (latLng, 11));
  }

  @Override
  public void onCircleClick (Circle circle)
  {
    // The tag is the value given to add. Matching compares its string form with each stored
    // object's tag.
    String tag = circle.getTag ().toString ();
    // Stays 0 when no stored circle matches, and setValue(0) then runs.
    int v = 0;

    for (int i: markers.keySet ())
    {
      if (markers.get (i) instanceof Circle && ((Circle)markers.get (i)).getTag ().toString ().equalsIgnoreCase (tag))
      {
        v = i;
        break;
      }

      ((Circle)markers.get (i)).setZIndex (0);
    }

    // Clicking the value that is already selected does nothing. Otherwise the listener runs after
    // a short scheduled delay and is checked again, because it may change in between.
    if (currentMapValue != v)
    {
      setValue (v);

      if (checkListener (listener))
      {
        XVL.device.schedule (this, 10, new Runnable ()
        {
          @Override
          public void run ()
          {
            if (checkListener (listener))
            {
              listener.run ();
            }
          }
        });
      }
    }
  }

  @Override
  public boolean onMarkerClick (Marker marker)
  {
    String tag = marker.getTag ().toString ();
    int v = 0;

    for (int i: markers.keySet ())
    {
      if (markers.get (i) instanceof Marker && ((Marker)markers.get (i)).getTag ().toString ().equalsIgnoreCase (tag))
      {
        v = i;
        break;
      }
    }

    if (currentMapValue != v)
    {
      setValue (v);

      if (checkListener (listener))
      {
        XVL.device.schedule (this, 10, new Runnable ()
        {
          @Override
          public void run ()
          {
            if (checkListener (listener))
            {
              listener.run ();
            }
          }
        });
      }
    }

    // Returning true consumes the click, so Google Maps skips its default marker behaviour such as
    // the info window and camera move.
    return true;
  }

  @Override
  public Map clear ()
  {
    if (googleMap != null)
    {
      googleMap.clear ();
    }
    // Dropped so that a cleared map is not re-centred later by onMapReady.
    pendingCenter = null;

    return super.clear ();
  }

  @Override
  public Map setValue (int value)
  {
    if (value != currentMapValue)
    {
      // The previous selection goes back to the unselected colour before currentMapValue changes.
      Object marker = markers.get (currentMapValue);

      if (marker != null)
      {
        highlight (marker, color.getColor (BaseView.State.UP, false));
      }

      currentMapValue = value;
      marker = markers.get (value);

      if (marker != null)
      {
        // The stored location gives the coordinates for the overlap check. When no location
        // carries this tag, the value is still stored but nothing is shown or highlighted.
        BaseMap.MapLocation markedLocation = BaseMap.MapLocation.getMarkedLocationByTag (value, markedLocations);

        if (markedLocation != null)
        {
          clearOverlay (currentMapValue, markedLocation.latitude, markedLocation.longitude);
          centerCamera (marker);
          highlight (marker, color.getColor (BaseView.State.UP, true));
        }
      }
    }

    return this;
  }

  private static void highlight (Object marker, int color)
  {
    if (marker instanceof Circle)
    {
      Circle cir = (Circle)marker;
      // Adds alpha to the RGB colour, so the stroke is opaque and the fill about half transparent,
      // e.g. 0x3366CC becomes stroke 0xFF3366CC and fill 0x7F3366CC.
      cir.setStrokeColor (color|(0xFF<<24));
      cir.setFillColor (color|(0x7f<<24));
    }
    else
    {
      if (marker instanceof Marker)
      {
        float[] hsv = new float[3];
        // Default marker icons take only a hue, so the RGB colour is turned into HSV and only
        // hsv[0] is used, e.g. pure red gives hue 0.
        android.graphics.Color.RGBToHSV ((color>>16)&0xff, (color>>8)&0xff, color&0xff, hsv);
        ((Marker) marker).setIcon (BitmapDescriptorFactory.defaultMarker (hsv[0]));
      }
    }
  }

  private void clearOverlay (int value, double latitude, double longitude)
  {
    // The chosen object is made visible first. Then every other location that
    // MapLocation.isOverlapping reports near these coordinates is hidden until it is shown again
    // by being selected.
    showMarker (value);

    for (BaseMap.MapLocation mapLocation : markedLocations)
    {
      if (value != mapLocation.tag && mapLocation.isOverlapping (latitude, longitude))
      {
        if (markers.get (mapLocation.tag) instanceof Circle)
        {
          ((Circle)markers.get (mapLocation.tag)).setVisible (false);
        }
        else
        {
          if (markers.get (mapLocation.tag) instanceof Marker)
          {
            ((Marker) markers.get (mapLocation.tag)).setVisible (false);
          }
        }
      }
    }
  }

  private void showMarker (int value)
  {
    Object marker = markers.get (value);

    if (marker instanceof Circle)
    {
      ((Circle)marker).setVisible (true);
    }
    else
    {
      if (marker instanceof Marker)
      {
        ((Marker)marker).setVisible (true);
      }
    }
  }

  private GoogleMap googleMap;
  private LatLng pendingCenter;
  @Override
  protected android.view.View createWidget ()
  {
    return new MapView (Main.activity);
  }
  @Override
  protected void initializeWidget ()
  {
    super.initializeWidget ();
    ((MapView)widget).onCreate (null);
    ((MapView)widget).onResume();
    // Keeps the outer Map so the anonymous callback can register it as listener, since this inside
    // it refers to the callback.
    Map mapWraper = this;
    ((MapView)widget).getMapAsync (new OnMapReadyCallback()
    {
      @Override
      public void onMapReady (GoogleMap gm)
      {
        googleMap = gm;
        googleMap.getUiSettings ().setZoomControlsEnabled (true);
        googleMap.setOnCameraIdleListener (mapWraper);
        googleMap.setOnCircleClickListener (mapWraper);
        googleMap.setOnMarkerClickListener (mapWraper);

        if (! markers.isEmpty ())
        {
          // The stored LatLngs are moved aside and markers starts empty, so each replayed add
          // writes its map object into a fresh table while the loop reads the old one.
          HashMap<Integer, Object> markers1 = markers;
          markers = new HashMap<> ();

          for (int v: markers1.keySet ())
          {
            add (((LatLng)markers1.get (v)).latitude, ((LatLng)markers1.get (v)).longitude, v);
          }
        }

        // Applied after the replay, so a pending centre takes priority over the centring that each
        // add does.
        if (pendingCenter != null)
        {
          centerCamera (pendingCenter);
          pendingCenter = null;
        }
      }
    });
  }

  @Override
  protected void updateState ()
  {
    super.updateState ();
    
    // Tracks the right-to-left setting and mirrors the whole map view horizontally when it
    // changes.
    if (stateFlipping != XVL.device.language ().isRightToLeft ())
    {
      stateFlipping ^= true;
      widget.setScaleX (stateFlipping ? -1 : 1);
    }
  }

  @Override
  public void onCameraIdle ()
  {
    super.onCameraIdle ();
  }

  @Override
  protected double getZoomLevel ()
  {
    // Needs googleMap to be ready, because it is null before onMapReady.
    return googleMap.getCameraPosition ().zoom;
  }

  @Override
  protected void resizeCircle (Object marker, double radius)
  {
    if (marker instanceof Circle)
    {
      ((Circle)marker).setRadius (radius);
    }
  }
}
