/*
 * Immutable notification carrying the ProfileDto of a clicked doctor view, stored exactly as
 * passed to the constructor.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.api.ProfileDto;
import com.belverex.components.actions.NotificationCenter;

public class DoctorViewClickAction implements NotificationCenter.Notification {
   private final ProfileDto profileDto;

   public DoctorViewClickAction(ProfileDto profileDto) {
      this.profileDto = profileDto;
   }

   public ProfileDto getProfileDto() {
      return profileDto;
   }
}
