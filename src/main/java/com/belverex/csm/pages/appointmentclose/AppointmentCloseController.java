/*
 * Page entry for closing appointments. initialize builds the router, a presenter bound to the
 * shared close state, and the view, then registers them together. update turns the "id" URI
 * parameter into appointment ids and hands them to the presenter, which loads them and adapts the
 * header to the count. update relies on initialize having created the presenter.
 */
package com.belverex.csm.pages.appointmentclose;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.utils.UriParams;
import com.zenrarex.xvl.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AppointmentCloseController extends Page {

    public static final String PREFIX = "close";
    public static final String PREFIX_ID = "id";
    
    private AppointmentClosePresenter presenter;

    @Override
    public void initialize() {
        PageRouter pageRouter = new PageRouter(this);

        AppointmentCloseState appointmentCloseState = AppointmentCloseState.getInstance();
        presenter = new AppointmentClosePresenter(pageRouter, appointmentCloseState);
        AppointmentCloseViewImpl view = new AppointmentCloseViewImpl(this, presenter);

        BaseMvp.register(presenter, view);
    }
    
    @Override
    public boolean update(Map<String, String> params) {
        List<Integer> appointmentIds = parseAppointmentIds(params);

        // Must run before updateIfBulkSelection, because it stores the bulk flag that the next
        // call reads from the state.
        presenter.updateAppointmentsInState(appointmentIds);
        presenter.updateIfBulkSelection(appointmentIds.size());
        return true;
    }

    private List<Integer> parseAppointmentIds(Map<String, String> params) {
        // A missing key or a malformed list yields an empty list. A NumberFormatException also
        // navigates home, and the presenter redirects home again on the empty list.
        if (params.containsKey(PREFIX_ID)) {
            try {
                return Arrays.stream(UriParams.decodeIntArray(params.get(PREFIX_ID)))
                        .boxed()
                        .collect(Collectors.toList());
            } catch (NumberFormatException ex) {
                hyperlink("home");
            }
        }
        return new ArrayList<>();
    }

}
