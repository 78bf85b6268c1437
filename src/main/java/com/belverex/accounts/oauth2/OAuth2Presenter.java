/*
 * Presenter for the OAuth2 code callback page: once the module loads, an OAUTH_SUCCESS
 * notification sends the attached page to the home page.
 */
package com.belverex.accounts.oauth2;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.Notifications;

public class OAuth2Presenter implements BaseMvp.Presenter<OAuth2Provider.OAuth2CodeCallbackPage> {

    private OAuth2Provider.OAuth2CodeCallbackPage view;

    @Override
    public void onLoadModule() {
        registerActionHandler(Notifications.OAUTH_SUCCESS, this::oauth2SuccessHandler);
    }

    @Override
    public void setView(OAuth2Provider.OAuth2CodeCallbackPage view) {
        this.view = view;
    }

    /**
     * Relies on setView having been called before the notification arrives, since it dereferences
     * view.
     */
    private void oauth2SuccessHandler() {
        this.view.goToHomePage();
    }
}
