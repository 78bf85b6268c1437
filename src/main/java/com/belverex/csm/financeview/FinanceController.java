/*
 * A Page that marks the finance module as active and, once LoadInitialDataAction completes, builds
 * the view and presenter and joins them with BaseMvp.register. When the page is opened again, it
 * switches the user token to the pinned appointment's subscriber if that subscriber differs from
 * the current one. The presenter stays null until initView runs, so open does nothing before then.
 */
package com.belverex.csm.financeview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.utils.TokenUtils;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class FinanceController extends Page {

    public static final String PREFIX_FINANCE = "finance";
    private FinancePresenter presenter;

    public FinanceController() {
        SharedContext.setCurrentlyActiveModule(ModuleType.FINANCE);
    }

    @Override
    public void initialize() {
        // initView is passed as the action's callback, so the view is built only after the initial
        // data has loaded.
        new LoadInitialDataAction(this::initView).post();
    }

    @Override
    public void open() {
        // Both null checks are needed: presenter is assigned only in initView, and there may be no
        // pinned row.
        if (this.presenter != null && this.presenter.getPinnedAppointment() != null
                && UserDetails.subscriberId() != this.presenter.getPinnedAppointment().getSubscriberId()) {
            User.overrideToken(this.presenter.getPinnedAppointment().getSubscriberId(), TokenUtils.Initiator.FINANCE);
        }
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Each return to this page marks the module active again, since the constructor runs only
        // once per instance.
        SharedContext.setCurrentlyActiveModule(ModuleType.FINANCE);
        return true;
    }

    private void initView() {
        FinanceViewImpl financeView = new FinanceViewImpl(this);
        this.presenter = new FinancePresenter();
        BaseMvp.register(this.presenter, financeView);
        financeView.setParent(this);
    }
}
