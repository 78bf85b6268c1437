/*
 * Builds the login/signup page and drives its presenter through the page lifecycle. The
 * constructor stores the login/signup mode in the shared account-management state and loads the
 * launch parameter's company into the login state. It then wires the presenter and view around a
 * single context provider, with a router under the login prefix. initialize hands that provider
 * the page and its orientation check before initializing the view. open records the previous mode
 * and prepares the presenter. Each update resets the mode, reconfigures the presenter and sends
 * login-page analytics.
 */
package com.belverex.accounts.loginview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.loginview.logic.LoginSignupElementsEnum;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.MainContainer;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class LoginSignupController extends Page {

    public static final String PREFIX_LOGIN = "login";
    public static final String CHOSE_PROFILE_ID = "id";

    private final LoginSignupPresenter presenter;
    private final LoginSignupView view;
    private final AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider;

    public LoginSignupController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.LOGIN_SIGNUP_PAGE);
        LoginSignupState.getInstance().setCompany(MainContainer.parameterInt(InsuranceIdFieldsEnum.COMPANY));

        this.contextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.LOGIN_SIGNUP_PAGE);
        // The router gets the "login" prefix and this page, so routes the presenter triggers are
        // scoped to this page.
        this.presenter = new LoginSignupPresenter(contextProvider, new PageRouter(PREFIX_LOGIN, this));
        this.view = new LoginSignupViewImpl(contextProvider);
        BaseMvp.register(presenter, view);
    }

    @Override
    public void initialize() {
        // The page and its portrait check are handed to the provider here rather than in the
        // constructor, and before the view is initialized.
        this.contextProvider.setPage(this);
        this.contextProvider.setPortraitProvider(this::isPortrait);

        VisualComponent.initialize(view);
    }

    @Override
    public void open() {
        AccountManagementSharedState.getInstance().setPrevMode(AccountManagementViewModeEnum.LOGIN_SIGNUP_PAGE);
        presenter.prepare();
    }

    @Override
    public boolean update(Map<String, String> params) {
        // The mode is applied again on every update call, not only at construction.
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.LOGIN_SIGNUP_PAGE);
        presenter.configure();
        presenter.sendLoginPageAnalytics();
        // Always reports the update as handled; params are not read.
        return true;
    }
}
