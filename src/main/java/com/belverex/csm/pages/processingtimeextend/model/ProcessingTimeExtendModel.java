package com.belverex.csm.pages.processingtimeextend.model;

import com.belverex.api.AppointmentPostDto;

import java.util.List;
import java.util.function.Consumer;

/**
 * Backend contract for the processing time extension page. Wraps the
 * {@code save-appointments} call so that error dispatching (e.g.
 * {@code APPOINTMENT_CHANGED -> User.refreshToken()}) is owned by the
 * Model rather than the Presenter.
 */
public interface ProcessingTimeExtendModel {

  /**
   * consumerOnResult is called only on success. APPOINTMENT_CHANGED and every other error are
   * handled in the model and never reach it.
   */
  void saveAppointments(List<AppointmentPostDto> appointmentPostDtoList, Consumer<Void> consumerOnResult);

}
