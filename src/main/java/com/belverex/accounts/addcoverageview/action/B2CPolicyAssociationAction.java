/*
 * Notification that wraps a token status result, so that receivers can act on a
 * business-to-consumer policy association.
 */
package com.belverex.accounts.addcoverageview.action;

import com.belverex.api.TokenStatusDto;
import com.belverex.components.actions.NotificationCenter;

public class B2CPolicyAssociationAction implements NotificationCenter.Notification {

    private final TokenStatusDto tokenStatusDto;

    public B2CPolicyAssociationAction(TokenStatusDto tokenStatusDto) {
        this.tokenStatusDto = tokenStatusDto;
    }

    public TokenStatusDto getTokenStatusDto() {
        return tokenStatusDto;
    }
}
