/*
 * Page entry point for offering another appointment. initialize wires the presenter to its view
 * and routes hyperlink notifications to page navigation. Each update turns the page params into an
 * UpdateAppointmentAction for the presenter.
 */
package com.belverex.details.offerAnAppointment;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.details.offerAnAppointment.actions.OfferAnAppointmentHyperlinkAction;
import com.belverex.details.offerAnAppointment.actions.UpdateAppointmentAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class OfferAnAppointmentController extends Page {
    public static final String PREFIX = "offer-an-appointment";
    public static final String PREFIX_ID = "id";

    @Override
    public void initialize() {
        OfferAnAppointmentPresenter presenter = new OfferAnAppointmentPresenter();
        BaseMvp.register(presenter, new OfferAnAppointmentViewImpl(this, presenter));

        NotificationCenter.register(OfferAnAppointmentHyperlinkAction.class, this::hyperlink);
    }

    @Override
    public boolean update(Map<String, String> params) {
        new UpdateAppointmentAction(parseAppointmentId(params)).post();
        return true;
    }

    private void hyperlink(OfferAnAppointmentHyperlinkAction action) {
        hyperlink(action.getHyperlink());
    }

    /**
     * Returns the id parameter as an int. A missing id gives 0, and a non-numeric id also
     * navigates home before returning 0. The presenter ignores id 0, so in both cases no
     * appointment is loaded.
     */
    private int parseAppointmentId(Map<String, String> params) {
        if (params.containsKey(PREFIX_ID)) {
            try {
                return Integer.parseInt(params.get(PREFIX_ID));
            } catch (NumberFormatException e) {
                hyperlink("home");
            }
        }

        return 0;
    }
}
