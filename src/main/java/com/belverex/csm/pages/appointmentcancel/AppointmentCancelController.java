/*
 * Page entry point for cancelling an appointment. initialize wires a router, the presenter over
 * the shared AppointmentCancelState singleton, and the view. update then feeds the appointment id
 * from the page parameters into that presenter on each visit.
 */
package com.belverex.csm.pages.appointmentcancel;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AppointmentCancelController extends Page {
    public static final String PREFIX = "cancel";
    public static final String PREFIX_ID = "id";

    private AppointmentCancelPresenter presenter;

    @Override
    public void initialize() {
        PageRouter router = new PageRouter(this);
        presenter = new AppointmentCancelPresenter(router, AppointmentCancelState.getInstance());
        AppointmentCancelViewImpl appointmentCancelViewImpl = new AppointmentCancelViewImpl(this, presenter);
        BaseMvp.register(presenter, appointmentCancelViewImpl);
    }

    @Override
    public boolean update(Map<String, String> map) {
        // Returns true whatever the parse outcome, so the page is always kept.
        presenter.updateAppointmentInState(parseAppointmentId(map));
        return true;
    }


    /**
     * A missing "id" key yields 0. A value such as "abc" triggers the jump to "home" and also
     * yields 0, which update still passes to the presenter.
     */
    private int parseAppointmentId(Map<String, String> map) {
        if (map.containsKey(PREFIX_ID)) {
            try {
                return Integer.parseInt(map.get(PREFIX_ID));
            } catch (NumberFormatException e) {
                hyperlink("home");
                return 0;
            }
        }
        return 0;
    }
}
