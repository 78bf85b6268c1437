/*
 * Builds the add-coverage page. The constructor sets the shared mode, creates a context provider
 * bound to this page, builds the view and presenter on that provider and registers them as a pair.
 * open records this page as the previous mode and calls presenter.prepare. update stores the URL
 * parameters in AddCoverageState, then configures the presenter and sends page-load analytics.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AddCoverageController extends Page {

    public static final String ADD_PREFIX = "add";
    public static final String POLICY_PREFIX = "policy";
    public static final String PREFILL_COMPANY_FIELD = "prefill";

    private final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider;
    private final AddCoverageView view;
    private final AddCoveragePresenter presenter;

    public AddCoverageController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.ADD_COVERAGE_PAGE);

        contextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.ADD_COVERAGE_PAGE);
        contextProvider.setPage(this);

        // The view and presenter share one context provider, so it must exist and have this page
        // set before either of them is built.
        view = VisualComponent.initialize(new AddCoverageViewImpl(contextProvider));
        presenter = new AddCoveragePresenter(contextProvider, new PageRouter(POLICY_PREFIX, this));


        BaseMvp.register(presenter, view);
        // The provider gets isPortrait as a method reference, so it asks this page each time
        // instead of holding a fixed value.
        contextProvider.setPortraitProvider(this::isPortrait);
    }

    @Override
    public void open() {
        AccountManagementSharedState.getInstance().setPrevMode(AccountManagementViewModeEnum.ADD_COVERAGE_PAGE);
        presenter.prepare();
    }

    @Override
    public boolean update(Map<String, String> urlParams) {
        // The mode is set again on every update, not only in the constructor, so it names this
        // page whenever update runs.
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.ADD_COVERAGE_PAGE);
        // The stored parameters replace earlier ones rather than merging with them, and they are
        // in place before configure and the analytics call run.
        AddCoverageState.getInstance().setCurrentUrl(urlParams);
        presenter.configure();
        presenter.sendLoadPageAnalytics();
        return true;
    }

    @Override
    public void initialize() {
    }
}
