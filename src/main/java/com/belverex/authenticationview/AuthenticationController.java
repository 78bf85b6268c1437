/*
 * Wires the authentication screen as a page: initialize creates the presenter and view, registers
 * them together and routes posted hyperlink actions to this page's navigation. Each update asks
 * the presenter to load the authenticator secret, which it does only once per presenter.
 */
package com.belverex.authenticationview;

import com.belverex.authenticationview.actions.AuthenticationHyperlinkAction;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AuthenticationController extends Page {

    public static final String PREFIX_AUTHENTICATION = "authentication";
    private AuthenticationPresenter presenter;

    @Override
    public void initialize() {
        presenter = new AuthenticationPresenter();
        AuthenticationView view = new AuthenticationViewImpl(this, presenter);
        BaseMvp.register(presenter, view);
        NotificationCenter.register(AuthenticationHyperlinkAction.class, this::hyperlink);
    }

    @Override
    public boolean update(Map<String, String> map) {
        presenter.loadAuthenticatorSecret();
        return true;
    }

    /**
     * Handler for posted hyperlink actions, which forwards the link each action carries to the
     * page's own hyperlink method.
     */
    private void hyperlink(final AuthenticationHyperlinkAction action){
        hyperlink(action.getHyperlink());
    }
}
