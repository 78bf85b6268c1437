/*
 * Opens the doctor payment report page. It first marks the doctor payment module as active. Then,
 * inside a posted initial-data action, it builds the model, presenter, view and grid, registers
 * the presenter with the view, starts the first load and refreshes the screen. A later visit to
 * the page only marks the module active again.
 */
package com.belverex.csm.doctorpaymentview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.doctorpaymentview.table.DoctorPaymentGrid;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class DoctorPaymentReportController extends Page {

    public static final String PREFIX = "doctor-payment-report";

    private DoctorPaymentReportPresenter doctorPaymentReportPresenter;

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.DOCTOR_PAYMENT);
        new LoadInitialDataAction(() -> {
            var doctorPaymentReportModel = new DoctorPaymentReportModel();
            doctorPaymentReportPresenter = new DoctorPaymentReportPresenter(doctorPaymentReportModel, this);

            var doctorPaymentView = new DoctorPaymentView(doctorPaymentReportPresenter, this, new DoctorPaymentGrid());
            // Registration comes before loadData because the update handler writes rows to the
            // presenter's view field, which must already be set when the report arrives.
            BaseMvp.register(doctorPaymentReportPresenter, doctorPaymentView);
            doctorPaymentReportPresenter.loadData();

            XVL.screen.update();
        }).post();
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Each visit marks the module active again but does not reload the report.
        SharedContext.setCurrentlyActiveModule(ModuleType.DOCTOR_PAYMENT);
        return true;
    }
}
