/*
 * An immutable notification that carries one secret string from whoever posts it to the handlers
 * registered for this class.
 */
package com.belverex.authenticationview.actions;

import com.belverex.components.actions.NotificationCenter;

public class ShowSecretAction implements NotificationCenter.Notification {

    private final String secret;


    public ShowSecretAction(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }
}
