/*
 * Page that hosts the change-password screen in full-page mode. The constructor marks the shared
 * account state as CHANGE_PASSWORD_PAGE and builds a context provider bound to this page. It
 * creates the view and a presenter whose router uses the "change" prefix, then links the two
 * through BaseMvp. Each time the page opens, the presenter clears earlier input. Each update
 * checks access, stores the URL parameters and then has the presenter configure the screen from
 * them.
 */
package com.belverex.accounts.changepasswordview;

import com.belverex.accounts.changepasswordview.logic.ChangePasswordElementsEnum;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class ChangePasswordController extends Page {

    public static final String PREFIX_CHANGE_PASSWORD = "change";
    private final ChangePasswordPresenter presenter;
    private final AccountManagementContextProvider<ChangePasswordElementsEnum> contextProvider;
    private final ChangePasswordView view;

    public ChangePasswordController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        TopNavigationBar.create(this, Account.CHANGE_PASSWORD, false, true);
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.CHANGE_PASSWORD_PAGE);
        contextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.CHANGE_PASSWORD_PAGE);
        contextProvider.setPage(this);
        view = VisualComponent.initialize(new ChangePasswordViewImpl(contextProvider));
        presenter = new ChangePasswordPresenter(contextProvider,
                new PageRouter(PREFIX_CHANGE_PASSWORD, this));
        BaseMvp.register(presenter, view);
        // The back-arrow visibility rule in the presenter asks this supplier whether the layout is
        // portrait.
        contextProvider.setPortraitProvider(this::isPortrait);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void open() {
        // Records this page as the previous mode, so flows opened from here can tell where they
        // came from.
        AccountManagementSharedState.getInstance().setPrevMode(AccountManagementViewModeEnum.CHANGE_PASSWORD_PAGE);
        presenter.prepare();
    }

    @Override
    public boolean update(Map<String, String> params) {
        // An unregistered user may stay only if the URL carries an "id" parameter, which the
        // presenter treats as a reset code. Without it the user is sent to the login page, and
        // returning false skips configuring the screen.
        if(!User.isRegistered() && params.get("id") == null){
            hyperlink("login");
            return false;
        }
        setBackground(isPortrait() ? XVL.Colors.WHITE : XVL.Colors.LIGHT_GRAY);
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.CHANGE_PASSWORD_PAGE);
        // This must come before configure(), which reads the "id" parameter from the stored map.
        ChangePasswordState.getInstance().setCurrentUrl(params);
        presenter.configure();
        return true;
    }
}
