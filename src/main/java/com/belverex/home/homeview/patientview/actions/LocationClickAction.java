/*
 * Immutable notification carrying the picked MapsLocationDto as given, with no lookup or check of
 * its components.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.api.MapsLocationDto;
import com.belverex.components.actions.NotificationCenter;

public class LocationClickAction implements NotificationCenter.Notification {
   private final MapsLocationDto location;

   public LocationClickAction(MapsLocationDto location) {
      this.location = location;
   }

   public MapsLocationDto getLocation() {
      return location;
   }
}
