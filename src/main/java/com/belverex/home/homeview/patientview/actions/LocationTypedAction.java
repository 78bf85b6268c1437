/*
 * Immutable notification holding the text typed into the location search, stored unchanged with no
 * trimming or empty check.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.components.actions.NotificationCenter;

public class LocationTypedAction implements NotificationCenter.Notification {
   private final String searchText;

   public LocationTypedAction(String searchText) {
      this.searchText = searchText;
   }

   public String getSearchText() {
      return searchText;
   }
}
