/*
 * Sets up a page that wires a model, presenter and view together in its constructor. On each
 * update it starts loading an adjustment by posting an InitializeAdjustmentAction with the
 * appointment id and case id taken from the page data.
 */
package com.belverex.csm.pages.ajustment;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.ajustment.actions.InitializeAdjustmentAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AppointmentAdjustmentController extends Page {
    public static final String PREFIX_APPOINTMENT_ADJUSTMENT = "appointment-adjustment";
    public static final String CASE_ID = "case-id";

    public AppointmentAdjustmentController() {
        AppointmentAdjustmentModel model = new AppointmentAdjustmentModel();
        AppointmentAdjustmentPresenter presenter = new AppointmentAdjustmentPresenter(model);
        AppointmentAdjustmentView view = new AppointmentAdjustmentView(this, presenter);
        // The presenter and view are registered as a pair before the view is attached to the page.
        BaseMvp.register(presenter, view);
        view.setParent(this);
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean update(Map<String, String> data) {
        // Integer.parseInt throws NumberFormatException if the "id" or case-id entry is missing or
        // is not a number.
        int appointmentId = Integer.parseInt(data.get("id"));
        int caseId = Integer.parseInt(data.get(CASE_ID));
        new InitializeAdjustmentAction(appointmentId, caseId).post();
        return true;
    }
}
