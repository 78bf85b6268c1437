/*
 * A page that, on initialize, posts an action to load initial data. When the load finishes, it
 * marks the invoice currency module as active and registers a new presenter with its view. update
 * reports whether that registration has happened, so it returns false until the load callback has
 * run.
 */
package com.belverex.insurercurrency;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerCurrencyController extends Page {

    public static final String PREFIX = "invoice-currency";
    private boolean isRegisteredPresenter;

    @Override
    public void initialize() {
        new LoadInitialDataAction(this::initView).post();
    }

    private void initView() {
        SharedContext.setCurrentlyActiveModule(ModuleType.INVOICE_CURRENCY);
        InsurerCurrencyPresenter presenter = new InsurerCurrencyPresenter();
        InsurerCurrencyView view = new InsurerCurrencyViewImpl(this, presenter);
        BaseMvp.register(presenter, view);
        isRegisteredPresenter = true;
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        return isRegisteredPresenter;
    }

}
