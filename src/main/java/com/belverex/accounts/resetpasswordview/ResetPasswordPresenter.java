/*
 * Drives the reset-password screen. The typed email flows through a data-transfer rule into the
 * shared ResetPasswordState. A send click asks the model to reset the password for that email.
 * Success and error notifications then update the state, the view and navigation. Visibility rules
 * read popup mode, orientation and the sent flag, and the view evaluates them on each repaint. Any
 * navigation first closes the popup when the screen is shown as one.
 */
package com.belverex.accounts.resetpasswordview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.managementview.AccountManagementModel;
import com.belverex.accounts.managementview.AccountManagementModelImpl;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountWorkflowPresenterLogic;
import com.belverex.accounts.resetpasswordview.action.ResetPasswordActions;
import com.belverex.accounts.resetpasswordview.logic.ResetPasswordElementsEnum;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Support;
import com.belverex.menus.MenusFonts;

import java.util.function.BooleanSupplier;

public class ResetPasswordPresenter implements BaseMvp.Presenter<ResetPasswordView>, AccountWorkflowPresenterLogic {

    private final AccountManagementContextProvider<ResetPasswordElementsEnum> contextProvider;
    private final PageRouter router;
    private final AccountManagementModel model;
    private final ResetPasswordState state;
    private ResetPasswordView view;

    public ResetPasswordPresenter(AccountManagementContextProvider<ResetPasswordElementsEnum> contextProvider,
                                  PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.model = new AccountManagementModelImpl();
        // A process-wide singleton, so the email outlives this presenter until CLEAN_UP_DATA
        // triggers cleanupData.
        this.state = ResetPasswordState.getInstance();
    }

    @Override
    public void setView(ResetPasswordView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // Active only while the shared account-management mode matches this provider's type.
        return contextProvider.isType(AccountManagementSharedState.getInstance().getMode());
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(ResetPasswordActions.SEND_BUTTON_CLICK, this::sendEmailResetPasswordClickedListener);
        registerActionHandler(ResetPasswordActions.CONTACT_SUPPORT_CLICK, this::contactSupportClickedListener);
        registerActionHandler(ResetPasswordActions.PASSWORD_RESET_SUCCESS, this::passwordResetListener);
        registerActionHandler(ResetPasswordActions.PASSWORD_RESET_ERROR, this::passwordResetErrorListener);
        // The OK button posts this action with a null builder, which just closes the popup, or
        // does nothing outside popup mode.
        registerActionHandler(ClosePopupAndHyperlinkAction.class, action -> handleNavigation(action.getLinkBuilder()));
        registerActionHandler(AccountManagementActions.CLEAN_UP_DATA, this::cleanupData);
        registerActionHandler(AccountManagementActions.UPDATE_VIEW_STATE, this::updateViewState);
    }

    @Override
    public void setupDataTransferRules() {
        // Each edit the view transfers for EMAIL_EDITOR is stored into state, so state always
        // holds the latest typed email.
        contextProvider.stringTransfer(ResetPasswordElementsEnum.EMAIL_EDITOR, state::setEmail);
    }

    public void cleanupData() {
        state.clearState();
    }

    @Override
    public void prepare() {
        // Resetting the sent flag makes a reopened screen show the form again instead of the
        // confirmation.
        state.setEmailSuccessfullySent(false);
        view.prepare();
        // Prefills from the profile only when state has no email yet. Otherwise it restores the
        // state value, but skips this while the editor has focus so text being typed is not
        // overwritten.
        if (state.getEmail() == null && UserDetails.email() != null) {
            state.setEmail(UserDetails.email());
            view.setEmail(state.getEmail());
        } else if (!view.isEmailFocused()) {
            view.setEmail(state.getEmail());
        }
    }

    @Override
    public void configure() {
        // Instructions switch to EMAIL_SENT once a reset succeeded. The logo is shown only for
        // registered users and gets null otherwise.
        view.setResetPasswordInstructions(!state.isEmailSuccessfullySent() ? Account.RESET_INSTRUCTIONS : Account.EMAIL_SENT);
        view.setUserIdLabelText(Support.USER_ID, UserDetails.subscriberId());
        view.configureLogo(User.isRegistered() ? InsuranceDetails.company() : null);
        view.repaint();
    }

    @Override
    public void updateViewState() {
        view.updateViewState();
    }

    private void contactSupportClickedListener() {
        handleNavigation(HyperlinkBuilder.builder()
                .setPrefix("contact-center")
                .build());
    }

    private void sendEmailResetPasswordClickedListener() {
        // Sends whatever email state holds. The view posts SEND_BUTTON_CLICK only after its fields
        // validate.
        model.resetPassword(state.getEmail());
    }

    /**
     * Records analytics and keeps the email in MainContainer under EMAIL_ADDRESS. It then sets the
     * flag before configure, so the repaint shows EMAIL_SENT, hides the editor and send button,
     * and shows OK.
     */
    private void passwordResetListener() {
        MixpanelEvents.resetPassword(getOriginForAnalytics());
        MixpanelSuperProperty.PASSWORD_RECOVERY_ATTEMPT.increment();
        MainContainer.setupParameter(InsuranceIdFieldsEnum.EMAIL_ADDRESS, state.getEmail());
        state.setEmailSuccessfullySent(true);
        configure();
    }

    /**
     * In popup mode the origin is the host page's URL prefix; otherwise it is the page visited
     * before.
     */
    private String getOriginForAnalytics() {
        if (contextProvider.isPopupMode()) {
            return contextProvider.getPage().getPageURLPrefix();
        }
        return MainContainer.previousPage();
    }

    private void passwordResetErrorListener() {
        state.setEmailSuccessfullySent(false);
        // Registered users only see an inline error on the editor. Others are sent home and shown
        // a popup whose sign-up button navigates to login.
        if (User.isRegistered()) {
            view.markInvalidEmail();
            return;
        }
        handleNavigation(HyperlinkBuilder.builder()
                .setPrefix("home")
                .build()
        );
        CustomizablePopup.create()
                .addContent(MenusFonts.MESSAGE, Account.REGISTER_TO_CREATE_ACCOUNT, Account.EMAIL_DOESNT_EXIST)
                .addCloseButton(true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.SIGN_UP, CustomizablePopup.ButtonStylesEnum.PRIMARY, true,
                        () -> handleNavigation(HyperlinkBuilder.builder().setPrefix("login").build())), true)
                .show();
    }

    @Override
    public void handleNavigation(HyperlinkBuilder builder) {
        // Closing the popup comes before navigating, so the link opens without the popup left
        // over. A null builder only closes.
        if (contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }
        if (builder != null) {
            router.doHyperlink(builder);
        }
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The back arrow needs popup mode, portrait orientation and a non-support user. The close
        // button and title show only in a popup, and the subtitle shows only outside one.
        contextProvider.setElementRule(
                ResetPasswordElementsEnum.TOP_BACK_ARROW_BUTTON,
                RuleType.VISIBLE,
                () -> contextProvider.isPopupMode() && contextProvider.isPortrait() && !User.isCustomerSupport()
        );
        contextProvider.setElementRule(
                ResetPasswordElementsEnum.TOP_CLOSE_BUTTON,
                RuleType.VISIBLE,
                () -> contextProvider.isPopupMode()
        );
        contextProvider.setElementRule(
                ResetPasswordElementsEnum.TITLE_LABEL,
                RuleType.VISIBLE,
                () -> contextProvider.isPopupMode()
        );
        contextProvider.setElementRule(
                ResetPasswordElementsEnum.SUB_TITLE_LABEL,
                RuleType.VISIBLE,
                () -> !contextProvider.isPopupMode()
        );
        // The editor and send button share one supplier and stay visible until a reset succeeds.
        // OK uses the inverse condition, so exactly one of the two sets shows.
        BooleanSupplier emailVisibleSupplier = () -> !state.isEmailSuccessfullySent();
        contextProvider.setElementRule(
                ResetPasswordElementsEnum.SEND_BUTTON,
                RuleType.VISIBLE,
                emailVisibleSupplier
        );
        contextProvider.setElementRule(
                ResetPasswordElementsEnum.EMAIL_EDITOR,
                RuleType.VISIBLE,
                emailVisibleSupplier
        );
        contextProvider.setElementRule(
                ResetPasswordElementsEnum.OK_BUTTON,
                RuleType.VISIBLE,
                state::isEmailSuccessfullySent
        );
    }
}
