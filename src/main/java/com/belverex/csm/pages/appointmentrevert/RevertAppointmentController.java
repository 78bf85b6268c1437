/*
 * Wires the revert-appointment page together: initialize builds a router, takes the shared
 * RevertAppointmentState singleton, creates the presenter and view and registers them as a pair.
 * Each later update passes the appointment id from the page parameters to the presenter, so
 * initialize must run before update.
 */
package com.belverex.csm.pages.appointmentrevert;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class RevertAppointmentController extends Page {

    public static final String PREFIX_ID = "id";
    public static final String PREFIX_STATUS_REVERSE_CHANGE = "status_reverse_change";

    private RevertAppointmentPresenter presenter;

    @Override
    public void initialize() {
        PageRouter router = new PageRouter(this);
        RevertAppointmentState state = RevertAppointmentState.getInstance();

        presenter = new RevertAppointmentPresenter(router, state);
        RevertAppointmentViewImpl view = new RevertAppointmentViewImpl(this, presenter);

        BaseMvp.register(presenter, view);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        presenter.updateAppointmentInState(parseAppointmentId(parameters));
        return true;
    }

    /**
     * Returns 0 when the id parameter is absent. A non-numeric value such as "abc" routes to the
     * home page and also returns 0, so the presenter still receives a call with 0.
     */
    private int parseAppointmentId(Map<String, String> parameters) {
        if (!parameters.containsKey(PREFIX_ID)) {
            return 0;
        }

        try {
            return Integer.parseInt(parameters.get(PREFIX_ID));
        } catch (NumberFormatException e) {
            hyperlink("home");
            return 0;
        }
    }
}
