/*
 * Immutable notification carrying a single Error value, stored as given, for listeners of this
 * notification type.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Error;

public class ValidatePolicyPatientErrorAction implements NotificationCenter.Notification {
   private final Error error;

   public ValidatePolicyPatientErrorAction(Error error) {
      this.error = error;
   }

   public Error getError() {
      return error;
   }
}
