/*
 * An immutable notification that carries a result for the authentication screen: a disabled flag
 * and a prefix string. Both are fixed at construction and read through getters.
 */
package com.belverex.authenticationview.actions;

import com.belverex.components.actions.NotificationCenter;

public class UpdateAuthenticationSecretResultAction implements NotificationCenter.Notification {

    private final boolean isDisabled;
    private final String prefix;


    public UpdateAuthenticationSecretResultAction(boolean isDisabled, String prefix) {
        this.isDisabled = isDisabled;
        this.prefix = prefix;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public String getPrefix() {
        return prefix;
    }
}
