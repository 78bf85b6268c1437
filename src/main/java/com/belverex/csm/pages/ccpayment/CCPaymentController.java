/*
 * Sets up the credit-card payment page. initialize creates a fresh CCPaymentState for each page
 * instance, plus a model, the presenter and the view, and registers them together. update loads
 * the appointment whose id ToolsForAppointment.parseAppointmentId reads from the id parameter.
 * Unlike the revert page, the state here is not a shared singleton.
 */
package com.belverex.csm.pages.ccpayment;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.pages.ccpayment.model.CCPaymentModelImpl;
import com.belverex.csm.pages.ccpayment.view.CCPaymentViewImpl;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class CCPaymentController extends Page {

    public static final String PREFIX_CC_ID = "cc_payment";
    public static final String PREFIX_ID = "id";

    private CCPaymentPresenter presenter;

    @Override
    public void initialize() {
        PageRouter pageRouter = new PageRouter(this);
        CCPaymentState state = new CCPaymentState();
        presenter = new CCPaymentPresenter(state, pageRouter, new CCPaymentModelImpl());

        CCPaymentViewImpl view = new CCPaymentViewImpl(this, presenter);

        BaseMvp.register(presenter, view);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        presenter.loadData(ToolsForAppointment.parseAppointmentId(parameters, PREFIX_ID));
        return true;
    }
}
