/*
 * Coordinates the authentication screen between the model and the view through posted actions. The
 * model answers asynchronously with actions handled here: a loaded secret goes to the view, an
 * already-enrolled user switches the view to its unlink state, and an update result either reloads
 * the secret or shows a popup. Users forced to create MFA, or accepted by hasGrant for the listed
 * grants, see verification as required rather than optional. The view must be set through setView
 * before these handlers fire, since they call it directly.
 */
package com.belverex.authenticationview;

import com.belverex.authenticationview.actions.AuthenticationActions;
import com.belverex.authenticationview.actions.AuthenticationHyperlinkAction;
import com.belverex.authenticationview.actions.ShowSecretAction;
import com.belverex.authenticationview.actions.UpdateAuthenticationSecretResultAction;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.GrantEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;

public class AuthenticationPresenter implements BaseMvp.Presenter<AuthenticationView> {

    /**
     * 10 * 1000 = 10000, handed to the success popup's dismiss timer.
     */
    private static final int DISMISS_POPUP_TIME = 10 * 1000;
    /**
     * When hasGrant accepts these grants, verification is enforced, and result popups are replaced
     * by a fresh secret.
     */
    private static final GrantEnum[] REQUIRED_GRANTS = new GrantEnum[]{
            GrantEnum.ADMIN, GrantEnum.OPERATION_ADMIN, GrantEnum.TRANSLATOR, GrantEnum.TRANSLATOR_ADMIN,
            GrantEnum.DATA_ENTRY_ACCESS, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES
    };

    private AuthenticationView view;
    private final AuthenticationModel authenticationModel = new AuthenticationModelImpl();
    /**
     * Set as soon as the request is sent, not when it succeeds, so later update calls do not retry
     * a failed load.
     */
    private boolean isSecretLoaded = false;

    private void showSecretAction(ShowSecretAction action) {
        // enforce decides both the title wording and whether the back button shows.
        boolean enforce = UserDetails.isForceMFACreation() ||
                UserDetails.hasGrant(REQUIRED_GRANTS);
        view.showSecret(action.getSecret(), enforce);
    }

    public void verifyCodeAction(final String secret, final String code) {
        authenticationModel.updateAuthenticationSecret(secret, code);
    }

    /**
     * Guards only the loads started from the page's update. The action handler, the popup close
     * action and the grant-holder path call the model directly and can load again.
     */
    public void loadAuthenticatorSecret() {
        if (!isSecretLoaded) {
            authenticationModel.loadAuthenticatorSecret();
            isSecretLoaded = true;
        }
    }

    /**
     * Both popups share one hyperlink action built from the redirect prefix. After a disable, No
     * leaves for that page, Yes has no action of its own, and closing fetches a new secret. After
     * a successful verification, the popup dismisses itself on the timer and closing leaves for
     * the page.
     */
    private void showPopupActions(final boolean disabled, final String prefixRedirect) {
        final HyperlinkBuilder linkBuilder = HyperlinkBuilder.builder().setPrefix(prefixRedirect).build();
        AuthenticationHyperlinkAction action = new AuthenticationHyperlinkAction(linkBuilder);
        if (disabled) {
            CustomizablePopup.create(Account.VERIFICATION_DISABLED_TEXT)
                    .setTitle(Account.VERIFICATION_DISABLED)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO,
                            CustomizablePopup.ButtonStylesEnum.SECONDARY, action::post), true)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.YES,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true)
                    .setOnCloseAction(authenticationModel::loadAuthenticatorSecret)
                    .show();
        } else {
            CustomizablePopup.create(Account.SUCCESSFULLY_VERIFIED_TEXT)
                    .setTitle(Account.SUCCESSFULLY_VERIFIED)
                    .setDismissTimer(DISMISS_POPUP_TIME)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                    .setOnCloseAction(action::post)
                    .show();
        }
    }

    private void updateAuthenticationSecretResult(final UpdateAuthenticationSecretResultAction action) {
        // The token is refreshed first, whichever branch follows.
        User.refreshToken();
        // Grant holders get a new secret straight away instead of a popup, so they stay on the
        // setup form.
        if (UserDetails.hasGrant(REQUIRED_GRANTS)) {
            authenticationModel.loadAuthenticatorSecret();
        } else {
            showPopupActions(action.isDisabled(), action.getPrefix());
        }
    }

    /**
     * A null secret and a null code make the model report the result as disabled.
     */
    public void disableAuthentication() {
        authenticationModel.updateAuthenticationSecret(null, null);
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(AuthenticationActions.LOAD_AUTHENTICATOR_SECRET, authenticationModel::loadAuthenticatorSecret);
        registerActionHandler(AuthenticationActions.UPDATE_AUTHENTICATION, () -> view.updateVerification());
        registerActionHandler(ShowSecretAction.class, this::showSecretAction);
        registerActionHandler(UpdateAuthenticationSecretResultAction.class, this::updateAuthenticationSecretResult);
    }

    @Override
    public void setView(AuthenticationView view) {
        this.view = view;
    }
}
