/*
 * Presenter for the prescription screen. Both callbacks are empty, so module loading and view
 * binding do nothing.
 */
package com.belverex.prescription;

import com.belverex.components.mvpbase.BaseMvp;

public class PrescriptionPresenter implements BaseMvp.Presenter<PrescriptionView> {

    @Override
    public void onLoadModule() {
    }

    @Override
    public void setView(PrescriptionView view) {
    }
}
