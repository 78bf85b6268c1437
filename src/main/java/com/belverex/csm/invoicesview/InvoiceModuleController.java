/*
 * Entry page of the invoice module. On initialize and on every update, it marks the invoice module
 * as the active module in SharedContext. On initialize, it also posts a LoadInitialDataAction
 * whose callback creates the model, presenter, grid and view, registers the presenter with the
 * view, starts the first data load and refreshes the screen.
 */
package com.belverex.csm.invoicesview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.invoicesview.table.InvoiceModuleGrid;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class InvoiceModuleController extends Page {

    public static final String PREFIX = "invoice-module-report";
    private InvoiceModulePresenter invoiceModulePresenter;

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.INVOICE);
        // All wiring happens inside the callback, so invoiceModulePresenter stays null until the
        // posted action runs. The presenter is built first because the grid and view both take it.
        // loadData runs last, after registration.
        new LoadInitialDataAction(() -> {
            InvoiceModuleModel invoiceModuleModel = new InvoiceModuleModel();
            invoiceModulePresenter = new InvoiceModulePresenter(invoiceModuleModel, this);
            InvoiceModuleGrid invoiceModuleGrid = new InvoiceModuleGrid(invoiceModulePresenter);
            InvoiceModuleView invoiceModuleView = new InvoiceModuleView(invoiceModulePresenter,
                                                                        this,
                                                                        invoiceModuleGrid);
            BaseMvp.register(invoiceModulePresenter, invoiceModuleView);
            invoiceModulePresenter.loadData();
            XVL.screen.update();
        }).post();
    }

    @Override
    public boolean update(Map<String, String> map) {
        // Returning to an already initialized page only restores the active-module marker and
        // builds nothing again.
        SharedContext.setCurrentlyActiveModule(ModuleType.INVOICE);
        return true;
    }
}
