/*
 * Opens the patient's cancellation dialog. It builds the presenter first, hands it to the view,
 * registers them and shows the popup.
 */
package com.belverex.details.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PatientCancellationReasonDialog {

    private PatientCancellationReasonDialog(AppointmentGetDto appointment) {
        PatientCancellationReasonPresenter presenter = new PatientCancellationReasonPresenter(appointment);
        // The view constructor already reads the appointment through the presenter, so the
        // presenter must exist first.
        PatientCancellationReasonView view = new PatientCancellationReasonView(presenter);
        BaseMvp.register(presenter, view);
        view.showPopup();
    }

    public static void show(AppointmentGetDto appointment) {
        new PatientCancellationReasonDialog(appointment);
    }
}
