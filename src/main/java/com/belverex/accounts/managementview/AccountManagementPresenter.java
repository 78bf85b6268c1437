/*
 * Drives the account management view. It stores the view that BaseMvp hands it and passes show
 * requests to the view inside a screen animation. It also handles posted actions by closing or
 * resizing the popup or by clearing shared state.
 */
package com.belverex.accounts.managementview;

import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.XVL;

public class AccountManagementPresenter implements BaseMvp.Presenter<AccountManagementView> {

    private AccountManagementView view;
    private final AccountManagementSharedState state = AccountManagementSharedState.getInstance();

    @Override
    public void setView(AccountManagementView view) {
        this.view = view;
    }

    @Override
    public void onLoadModule() {
        // CLEAN_UP_DATA is routed to the shared state singleton, which resets only the flow type.
        registerActionHandler(AccountManagementActions.CLOSE_POPUP, this::closePopup);
        registerActionHandler(ConfigurePopupAction.class, this::configurePopup);
        registerActionHandler(AccountManagementActions.CLEAN_UP_DATA, state::clearTransientData);
    }

    public void show(AccountManagementViewModeEnum mode) {
        // view must already be set, which AccountManagementController ensures by registering
        // before it calls show.
        XVL.screen.animate(100, () -> view.show(mode));
    }

    private void configurePopup(ConfigurePopupAction action) {
        view.configurePopup(action.getPopupHeight());
    }

    private void closePopup() {
        view.closePopup();
    }
}
