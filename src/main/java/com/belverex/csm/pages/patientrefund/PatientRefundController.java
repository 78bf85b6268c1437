/*
 * Page entry point for the patient refund screen. initialize wires a router, model, presenter and
 * view into one MVP unit, and each update forwards the page parameters to the presenter's
 * loadData. initialize must run before update, because update dereferences the presenter that
 * initialize creates.
 */
package com.belverex.csm.pages.patientrefund;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.pages.patientrefund.model.PatientRefundModelImpl;
import com.belverex.csm.pages.patientrefund.view.PatientRefundViewImpl;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class PatientRefundController extends Page {
    
    public static final String PREFIX_PATIENT_REFUND = "patient-refund";
    public static final String PREFIX_ID = "id";
    public static final String PARENT_EVENT_ID = "parentEventId";
    
    private PatientRefundPresenter presenter;
    
    @Override
    public void initialize() {
        PageRouter router = new PageRouter(this);
        PatientRefundModelImpl model = new PatientRefundModelImpl();
        presenter = new PatientRefundPresenter(router, model);
        
        BaseMvp.register(presenter, new PatientRefundViewImpl(this, presenter));
    }
    
    @Override
    public boolean update(Map<String, String> params) {
        // A missing parentEventId becomes 0, which the presenter treats as not a follow-up. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        int parentId = params.get(PARENT_EVENT_ID) == null ? 0 : Integer.parseInt(params.get(PARENT_EVENT_ID));
        presenter.loadData(ToolsForAppointment.parseAppointmentId(params, PREFIX_ID), parentId);
        
        return true;
    }
}
