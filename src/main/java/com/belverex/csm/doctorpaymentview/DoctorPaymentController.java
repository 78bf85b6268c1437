/*
 * Page for the doctor payment report. On initialization it marks the module active and posts a
 * LoadInitialDataAction. Its callback builds the model, presenter and view, registers the pair,
 * starts loading and refreshes the screen.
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

public class DoctorPaymentController extends Page {

    public static final String PREFIX = "doctor-payment-report";

    private DoctorPaymentReportPresenter doctorPaymentReportPresenter;

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.DOCTOR_PAYMENT);
        // The MVP objects are created only inside this callback, so doctorPaymentReportPresenter
        // stays null until the callback runs.
        new LoadInitialDataAction(() -> {
            DoctorPaymentReportModel model = new DoctorPaymentReportModel();
            doctorPaymentReportPresenter = new DoctorPaymentReportPresenter(model, this);
            DoctorPaymentView view = new DoctorPaymentView(doctorPaymentReportPresenter, this, new DoctorPaymentGrid());
            BaseMvp.register(doctorPaymentReportPresenter, view);
            doctorPaymentReportPresenter.loadData();
            XVL.screen.update();
        }).post();
    }

    @Override
    public boolean update(Map<String, String> map) {
        SharedContext.setCurrentlyActiveModule(ModuleType.DOCTOR_PAYMENT);
        // The map is ignored and nothing is rebuilt; an update only marks the module active again
        // and reports true.
        return true;
    }
}
