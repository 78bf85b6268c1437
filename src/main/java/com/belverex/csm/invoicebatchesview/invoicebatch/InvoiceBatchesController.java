/*
 * Entry page for the invoice batches screen. On initialize it marks batches as the active module
 * and posts an initial-data load. That load's callback builds the presenter and view and registers
 * them as a pair. Each open posts RELOAD_DATA so the grid fetches again with the current filter.
 * update only marks the active module again and returns true.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.InvoiceBatchesActions;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InvoiceBatchesController extends Page {

    public static final String PREFIX_BATCHES = "batches";

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.BATCHES);
        new LoadInitialDataAction(this::initView).post();
    }

    @Override
    public void open() {
        InvoiceBatchesActions.RELOAD_DATA.post();
    }

    @Override
    public boolean update(Map<String, String> map) {
        SharedContext.setCurrentlyActiveModule(ModuleType.BATCHES);
        return true;
    }

    private void initView() {
        InvoiceBatchesPresenter presenter = new InvoiceBatchesPresenter();
        BaseMvp.register(presenter, new InvoiceBatchesViewImpl(this, presenter));
    }
}
