/*
 * Page entry point for the interpreter table: it wires the context provider, presenter and view on
 * initialization, clears the selection whenever the page opens, and on each update checks login
 * and access before repainting.
 */
package com.belverex.csm.interpreterview.tableview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.User;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InterpreterTableController extends Page {

    public static final String PREFIX_URL = "interpreter-table";

    private InterpreterTableContract.InterpreterTablePresenter presenter;

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.INTERPRETERS);
        InterpreterTableContextProvider contextProvider = new InterpreterTableContextProvider(this);
        // The presenter is built first because the view's constructor needs it to bind its click
        // handlers.
        presenter = new InterpreterTablePresenterImpl(contextProvider, new PageRouter(this));
        InterpreterTableViewImpl view = new InterpreterTableViewImpl(presenter, contextProvider);
        BaseMvp.register(presenter, view);
        contextProvider.setPortraitProvider(this::isPortrait);
    }

    @Override
    public void open() {
        presenter.unselectRows();
        super.open();
    }

    @Override
    public boolean update(Map<String, String> map) {
        if (User.isValid()) {
            if (PermissionUtils.isInterpreterViewAccess()) {
                SharedContext.setCurrentlyActiveModule(ModuleType.INTERPRETERS);
                presenter.repaint();
                return true;
            } else {
                hyperlink("home");
            }
        }
        return false;
    }
}
