/*
 * Notification carrying the OAuth login type chosen for quick access, set in the constructor and
 * read back through getLoginType.
 */
package com.belverex.accounts.loginview.action;

import com.belverex.components.actions.NotificationCenter;
import com.zenrarex.xvl.BaseOAuth;

public class QuickAccessAction implements NotificationCenter.Notification {
    BaseOAuth.OAuthLoginTypes loginType;

    public QuickAccessAction(BaseOAuth.OAuthLoginTypes loginType) {
        this.loginType = loginType;
    }

    public BaseOAuth.OAuthLoginTypes getLoginType() {
        return loginType;
    }
}
