/*
 * Immutable notification carrying the SubSpeciality the user clicked; it holds only that value, so
 * listeners decide what the click changes.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.SubSpeciality;

public class SubSpecialityClickAction implements NotificationCenter.Notification {
   private final SubSpeciality subSpeciality;

   public SubSpecialityClickAction(SubSpeciality subSpeciality) {
      this.subSpeciality = subSpeciality;
   }

   public SubSpeciality getSubSpeciality() {
      return subSpeciality;
   }
}
