/*
 * Page entry for extending an appointment's processing time: initialize wires the model, presenter
 * and view once, update loads the appointment named by the id parameter, and open marks the
 * presenter so its next load refills the form fields.
 */
package com.belverex.csm.pages.processingtimeextend;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.pages.processingtimeextend.model.ProcessingTimeExtendModelImpl;
import com.belverex.csm.pages.processingtimeextend.view.ProcessingTimeExtendViewImpl;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class ProcessingTimeExtendController extends Page {

    public static final String PREFIX_EXTEND_PROCESSING_TIME = "processing-time";
    private ProcessingTimeExtendPresenter presenter;

    @Override
    public void initialize() {

        PageRouter pageRouter = new PageRouter(this);
        ProcessingTimeExtendModelImpl model = new ProcessingTimeExtendModelImpl();
        presenter = new ProcessingTimeExtendPresenter(pageRouter, model);

        ProcessingTimeExtendViewImpl view =
            new ProcessingTimeExtendViewImpl(this, presenter);
        // The view is built with the presenter, then both are registered together.
        BaseMvp.register(presenter, view);
    }

    @Override
    public boolean update(Map<String, String> params) {
        // The appointment id is parsed from the route parameter named id; update always reports
        // true.
        presenter.loadData(ToolsForAppointment.parseAppointmentId(params, "id"));
        return true;
    }

    @Override
    public void open() {
        // Without this flag, loadData refreshes only the status and doctor sections and keeps the
        // earlier minutes and due date.
        presenter.setShouldUpdate(true);
    }

}
