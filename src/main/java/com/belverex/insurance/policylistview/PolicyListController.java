/*
 * Hosts the policy list page. The constructor marks the shared account-management mode as the
 * policy list page, builds a context provider bound to this page, and wires a view and presenter
 * together through BaseMvp.register. Each open clears the view through the presenter and then
 * rebuilds the policy records. update restores the shared mode, so the presenter's isActive check
 * holds again when the page is revisited.
 */
package com.belverex.insurance.policylistview;

import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.insurance.policylistview.logic.PolicyListElementsEnum;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class PolicyListController extends Page {
    public static final String PREFIX_POLICY_LIST = "policy-list";

    private final AccountManagementContextProvider<PolicyListElementsEnum> contextProvider;
    private final PolicyListView view;
    private final PolicyListPresenter presenter;

    public PolicyListController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.POLICY_LIST_PAGE);
        contextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.POLICY_LIST_PAGE);
        // The page is set before the presenter exists because the presenter later passes
        // contextProvider.getPage() to open the add-coverage popup.
        contextProvider.setPage(this);
        view = VisualComponent.initialize(new PolicyListViewImpl(contextProvider));
        presenter = new PolicyListPresenter(contextProvider, new PageRouter(PREFIX_POLICY_LIST, this));

        BaseMvp.register(presenter, view);
        contextProvider.setPortraitProvider(this::isPortrait);
    }

    @Override public void initialize() {
        //empty
    }

    @Override public void open() {
        presenter.prepare();
        presenter.configure();
    }

    @Override public boolean update(Map<String, String> hyperlink) {
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.POLICY_LIST_PAGE);
        return true;
    }

}
