/*
 * Operations that ProfileReviewPresenter calls to fill and reset the profile review form, toggle
 * its button and date field, repaint the doctor section and go back after a save.
 */
package com.belverex.csm.pages.profilereview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.language.Fields;
import com.zenrarex.xvl.LocalDate;

/**
 * View contract for the profile review page.
 */
public interface ProfileReviewView extends BaseMvp.View {

  void pageBack();

  void viewUpdate();

  void clean();

  void setButtonState(boolean state);

  void setFirstNamePlaceholder(Fields field);

  void setFirstNameField(String value);

  void setStatusCombo(TaskStatusEnum taskStatus);

  void setStars(double value);

  void setNotesMemo(String value);

  void setAppointmentDate(LocalDate value);

  void repaintDoctorSection(AppointmentGetDto appointment);

  /**
   * The presenter passes true exactly when no appointment is set.
   */
  void setAlphaAppointmentDate(boolean alpha);
}
