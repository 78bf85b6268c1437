/*
 * Presenter that turns the change-password form into an account update request and reacts to its
 * outcome. Its rules tie what the view shows to the URL: when an "id" reset code is present, the
 * current-password field is hidden. A click sends the request through the model, and the result
 * comes back as a RefreshTokenState Success or Error. On success it either returns to the previous
 * page or goes home and opens the login popup. All form data lives in the shared
 * ChangePasswordState singleton.
 */
package com.belverex.accounts.changepasswordview;

import com.belverex.accounts.changepasswordview.action.ChangePasswordActions;
import com.belverex.accounts.changepasswordview.logic.ChangePasswordElementsEnum;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementModel;
import com.belverex.accounts.managementview.AccountManagementModelImpl;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.RefreshTokenState;
import com.belverex.accounts.managementview.action.ResetPasswordClickAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.managementview.logic.AccountWorkflowPresenterLogic;
import com.belverex.accounts.resetpasswordview.ResetPasswordState;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Support;
import com.belverex.utils.StringUtils;

public class ChangePasswordPresenter implements BaseMvp.Presenter<ChangePasswordView>, AccountWorkflowPresenterLogic {

    private final AccountManagementModel model;
    private final ChangePasswordState state;
    private final AccountManagementContextProvider<ChangePasswordElementsEnum> contextProvider;
    private final PageRouter router;
    private ChangePasswordView view;

    public ChangePasswordPresenter(AccountManagementContextProvider<ChangePasswordElementsEnum>
                                           contextProvider, PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.model = new AccountManagementModelImpl();
        this.state = ChangePasswordState.getInstance();
    }

    @Override
    public void setView(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // Active only while the shared mode equals this provider's mode, which the controller sets
        // to CHANGE_PASSWORD_PAGE.
        return this.contextProvider.isType(AccountManagementSharedState.getInstance().getMode());
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The back arrow shows only in a portrait popup, and never for customer support users.
        contextProvider.setElementRule(ChangePasswordElementsEnum.TOP_BACK_ARROW_BUTTON,
                RuleType.VISIBLE, () -> contextProvider.isPopupMode() && contextProvider.isPortrait()
                        && !User.isCustomerSupport());
        contextProvider.setElementRule(ChangePasswordElementsEnum.TOP_CLOSE_BUTTON,
                RuleType.VISIBLE, contextProvider::isPopupMode);
        // These rules hide the old-password field and the forgot-password link whenever the URL
        // has an "id" reset code.
        contextProvider.setElementRule(ChangePasswordElementsEnum.CURRENT_PASSWORD_EDITOR,
                RuleType.VISIBLE, () -> state.getCurrentUrl().get("id") == null);
        contextProvider.setElementRule(ChangePasswordElementsEnum.FORGOT_PASSWORD_BUTTON,
                RuleType.VISIBLE, () -> state.getCurrentUrl().get("id") == null);
    }

    @Override
    public void setupElementsDisabledRules() {
        // Example: with a reset code, the current editor is hidden, so only an empty new password
        // disables the button. Without a code, either field being empty disables it.
        contextProvider.setElementRule(ChangePasswordElementsEnum.CHANGE_BUTTON,
                RuleType.DISABLED, () -> (contextProvider.isElement(RuleType.VISIBLE,
                                ChangePasswordElementsEnum.CURRENT_PASSWORD_EDITOR)
                                && StringUtils.isEmpty(state.getCurrentPassword()))
                        || StringUtils.isEmpty(state.getNewPassword()));
    }

    @Override
    public void setupDataTransferRules() {
        // The view calls these transfers on every edit, so the state always holds the latest typed
        // text.
        contextProvider.stringTransfer(ChangePasswordElementsEnum.CURRENT_PASSWORD_EDITOR,
                s -> state.setCurrentPassword(s));
        contextProvider.stringTransfer(ChangePasswordElementsEnum.NEW_PASSWORD_EDITOR, s -> state.setNewPassword(s));
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(ChangePasswordActions.CHANGE_PASSWORD_CLICK, this::changePasswordClickedListener);
        registerActionHandler(ResetPasswordClickAction.class, this::forgotPasswordClickedListener);
        registerActionHandler(ChangePasswordActions.CONTACT_SUPPORT_CLICK, this::contactSupportClickedListener);
        registerActionHandler(RefreshTokenState.Success.class, this::tokenRefreshedListener);
        registerActionHandler(RefreshTokenState.Error.class, this::tokenRefreshErrorListener);
        registerActionHandler(AccountManagementActions.UPDATE_VIEW_STATE, this::updateViewState);
    }

    @Override
    public void prepare() {
        // Clears the stored passwords before the view clears its fields, so stale input can't
        // reach the next request.
        state.clearState();
        view.prepare();
    }

    @Override
    public void configure() {
        // The reset code is null when there is no "id" parameter. After a successful change, this
        // value decides where the user goes next.
        state.setResetPasswordCode(state.getCurrentUrl().get("id"));
        view.setUserIdLabelText(Support.USER_ID, UserDetails.subscriberId());
        // Registered users see their insurer's logo, and everyone else gets null.
        view.configureLogo(User.isRegistered() ? InsuranceDetails.company() : null);
        view.repaint();
    }

    @Override
    public void updateViewState() {
        view.updateViewState();
    }

    private void changePasswordClickedListener() {
        // Builds the update from the current user, with the old password, the new password and any
        // reset code. When the old-password field is hidden, the old password is whatever state
        // holds, often empty. The result arrives later through the RefreshTokenState handlers.
        UserUpdateDto userUpdateDto = User.prepareUserUpdateDto();
        userUpdateDto.setOldPassword(state.getCurrentPassword());
        userUpdateDto.setPassword(state.getNewPassword());
        userUpdateDto.setResetPasswordCode(state.getResetPasswordCode());
        model.refreshToken(userUpdateDto);
    }

    private void forgotPasswordClickedListener(ResetPasswordClickAction action) {
        // Stores the email for the reset flow, then opens the reset-password popup over this same
        // page.
        ResetPasswordState.getInstance().setEmail(action.getEmail());
        AccountManagementController.show(AccountManagementViewModeEnum.RESET_PASSWORD_POPUP, contextProvider.getPage());
    }

    private void contactSupportClickedListener() {
        handleNavigation(HyperlinkBuilder.builder()
                .setPrefix("contact-center")
                .build());
    }

    private void tokenRefreshedListener(RefreshTokenState.Success success) {
        // Saves the returned user details, then waits for the dialog to close before navigating.
        // With no reset code it goes back one step. With a code it goes home and opens the
        // login/signup popup.
        User.setDetails(success.getResult());
        Dialog.create(Account.SUCCESSFULLY_CHANGED_PASSWORD)
                .then(() -> {
                    if(state.getResetPasswordCode() == null){
                        router.back();
                    } else {
                        handleNavigation(HyperlinkBuilder.builder()
                                .setPrefix("home")
                                .build());
                        AccountManagementController.show(
                                AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP, contextProvider.getPage());
                    }
                });
    }

    @Override
    public void handleNavigation(HyperlinkBuilder builder) {
        // In popup mode the popup is closed first. A null builder only closes it and does not
        // navigate.
        if(contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }
        if(builder != null) {
            router.doHyperlink(builder);
        }
    }

    private void tokenRefreshErrorListener(RefreshTokenState.Error error) {
        // A USERNAME error marks the current-password field as wrong, and an invalid reset code
        // shows a dialog. Any other error leaves the screen unchanged.
        if (error.getError() == com.belverex.language.Error.USERNAME) {
            view.markInvalidPassword();
        } else if (error.getError() == com.belverex.language.Error.RESET_PASSWORD_CODE_INVALID) {
            Dialog.create(error.getError());
        }
    }
}
