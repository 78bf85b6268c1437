/*
 * Builds the page's router, presenter and view once in initialize, then on each URL change reads
 * the appointment ids and an optional parent event id from the parameters and passes them to the
 * presenter's loadData.
 */
package com.belverex.csm.pages.invoicestatus;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.zenrarex.xvl.Page;

import java.util.Map;

/**
 * Invoice Status page.
 */
public class InvoiceStatusController extends Page {

    public static final String PREFIX_INVOICE_STATUS = "invoice_status";
    public static final String PREFIX_ID = "id";
    public static final String PARENT_EVENT_ID = "parentEventId";

    private InvoiceStatusPresenter presenter;

    @Override
    public void initialize() {
        PageRouter router = new PageRouter(this);
        presenter = new InvoiceStatusPresenter(router);
        InvoiceStatusViewImpl view = new InvoiceStatusViewImpl(this, presenter);
        BaseMvp.register(presenter, view);
    }

    @Override
    public boolean update(Map<String, String> urlParameters) {
        // A missing parentEventId becomes 0, which the presenter treats as no follow-up; a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        int parentEventId = urlParameters.get(PARENT_EVENT_ID) == null ? 0 : Integer.parseInt(urlParameters.get(PARENT_EVENT_ID));
        presenter.loadData(ToolsForAppointment.parseAppointmentsId(urlParameters, PREFIX_ID), parentEventId);
        return true;
    }
}
