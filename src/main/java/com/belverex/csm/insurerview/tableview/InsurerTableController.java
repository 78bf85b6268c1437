/*
 * Page for the insurer list, reached under the "insurers" prefix. initialize marks the partners
 * module as active and posts LoadInitialDataAction. The presenter, view and context provider are
 * only built in that action's callback. update repaints through the presenter on later visits but
 * refuses until that setup has happened.
 */
package com.belverex.csm.insurerview.tableview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.data.User;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;
import java.util.Objects;

public class InsurerTableController extends Page {

    public static final String PREFIX_URL = "insurers";
    private InsurerTablePresenter presenter;

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.PARTNERS);
        // initView is passed as a callback, so the view is built only once the initial data has
        // been loaded.
        new LoadInitialDataAction(this::initView).post();
    }

    @Override
    public boolean update(Map<String, String> params) {
        SharedContext.setCurrentlyActiveModule(ModuleType.PARTNERS);

        // Returning false covers a user that is not valid and a presenter that does not exist yet
        // because the initial data is still loading.
        if (!User.isValid() || Objects.isNull(presenter)) {
            return false;
        }

        // Access is checked through PermissionUtils before the view is repainted.
        PermissionUtils.eligibilityAssertion(this);
        presenter.repaintView();
        return true;
    }

    private void initView() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        InsurerTableContextProvider contextProvider = new InsurerTableContextProvider(this);
        PageRouter router = new PageRouter(this);
        // The state comes from the shared singleton, so the selection and update flag outlive this
        // page instance.
        presenter = new InsurerTablePresenter(contextProvider, router, InsurerTableState.getInstance());
        InsurerTableViewImpl view = new InsurerTableViewImpl(contextProvider, presenter);

        // The portrait provider is set on the context provider right after the presenter and view
        // are registered.
        BaseMvp.register(presenter, view);
        contextProvider.setPortraitProvider(this::isPortrait);

    }
}
