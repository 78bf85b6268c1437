/*
 * Page entry point for the credit-card update screen. initialize wires a context provider, a
 * presenter (built with the shared state singleton and a new model) and the view, and registers
 * the pair through BaseMvp. open clears the form. update reads the appointment id from the
 * parameters and repaints.
 */
package com.belverex.csm.pages.updatecreditcard;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class UpdateCreditCardCsController extends Page {

    public static final String PREFIX_URL= "update-credit-card-cs";
    private UpdateCreditCardCsPresenter presenter;

    @Override
    public void initialize() {
        UpdateCreditCardCsContextProvider contextProvider = new UpdateCreditCardCsContextProvider(this);
        presenter = new UpdateCreditCardCsPresenter(contextProvider, UpdateCreditCardCsState.getInstance(), new UpdateCreditCardCsModel());
        UpdateCreditCardCsViewImpl view = new UpdateCreditCardCsViewImpl(contextProvider, presenter);
        BaseMvp.register(presenter, view);
    }

    @Override
    public void open() {
        presenter.clearView();
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        presenter.repaintView(parseAppointmentId(parameters));
        return true;
    }

    /**
     * A missing "id" gives 0. For example, {"id": "42"} yields 42. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int parseAppointmentId(Map<String, String> parameters) {
        if (parameters.get("id") != null) {
            return Integer.parseInt(parameters.get("id"));
        }
        return 0;
    }
}
