package com.belverex.csm.pages.processingtimeextend.model;

import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.User;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Concrete {@link ProcessingTimeExtendModel}. Wraps a single
 * {@code save-appointments} backend call: success forwards a void result to
 * {@code consumerOnResult}; the {@code APPOINTMENT_CHANGED} error
 * fires {@code Dialog.create(error).then(User::refreshToken)}; every other
 * error routes through {@code RestController.Callback.super.error(...)}
 * (the parent's default implementation).
 */
public class ProcessingTimeExtendModelImpl implements ProcessingTimeExtendModel {

  @Override
  public void saveAppointments(List<AppointmentPostDto> dtos, Consumer<Void> consumerOnResult) {
    // Both true flags go to RestController.saveAppointments unchanged; what they mean is defined
    // there.
    RestController.saveAppointments(dtos, true, true, new RestController.Callback<Void>() {
      @Override
      public void result(Void object) {
        consumerOnResult.accept(object);
      }

      @Override
      public void error(com.belverex.language.Error error, String errorText, Map<String, Object> parameters) {
        // APPOINTMENT_CHANGED bypasses the default handler: the dialog is shown first, and
        // User.refreshToken runs only when the dialog's then-callback fires.
        if (error == com.belverex.language.Error.APPOINTMENT_CHANGED) {
          Dialog.create(error).then(User::refreshToken);
        } else {
          // Every other error gets the Callback interface's default handling, and consumerOnResult
          // is not called.
          RestController.Callback.super.error(error, errorText, parameters);
        }
      }
    });
  }
}
