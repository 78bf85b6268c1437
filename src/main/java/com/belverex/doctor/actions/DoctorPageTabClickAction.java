/*
 * Notification holding the doctor page element type of a clicked tab; the value is set at
 * construction and read through getSectionType.
 */
package com.belverex.doctor.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;

public class DoctorPageTabClickAction implements NotificationCenter.Notification {

  private final DoctorPageElementTypeEnum sectionType;

  public DoctorPageTabClickAction(DoctorPageElementTypeEnum sectionType) {
    this.sectionType = sectionType;
  }

  public DoctorPageElementTypeEnum getSectionType() {
    return sectionType;
  }
}
