/*
 * Opens the doctor's cancellation dialog. It builds the presenter first, passes it to the view,
 * registers the pair and then shows the popup.
 */
package com.belverex.details.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DoctorCancellationReasonDialog {

    private DoctorCancellationReasonDialog(AppointmentGetDto appointment) {
        DoctorCancellationReasonPresenter presenter = new DoctorCancellationReasonPresenter(appointment);
        // The view constructor already reads the appointment through the presenter, so the
        // presenter must exist first.
        DoctorCancellationReasonView view = new DoctorCancellationReasonView(presenter);
        BaseMvp.register(presenter, view);
        view.showPopup();
    }

    public static void show(AppointmentGetDto appointment) {
        new DoctorCancellationReasonDialog(appointment);
    }
}
