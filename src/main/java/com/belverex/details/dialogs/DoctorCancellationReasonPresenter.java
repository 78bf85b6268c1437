/*
 * The presenter for the doctor dialog. Both overrides only call the base presenter, so all
 * validation and saving is shared.
 */
package com.belverex.details.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;

public class DoctorCancellationReasonPresenter extends AbstractCancellationReasonDialogPresenter<AbstractCancellationReasonDialogView>
        implements BaseMvp.Presenter<AbstractCancellationReasonDialogView> {

    public DoctorCancellationReasonPresenter(AppointmentGetDto appointment) {
        super(appointment);
    }

    @Override
    public void onLoadModule() {
        super.onLoadModule();
    }

    @Override
    public void setView(CancellationReasonView view) {
        super.setView(view);
    }
}
