/*
 * Two plain notification constants for the authentication screen, posted through
 * NotificationCenter.
 */
package com.belverex.authenticationview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum AuthenticationActions implements NotificationCenter.Notification {
    LOAD_AUTHENTICATOR_SECRET,
    UPDATE_AUTHENTICATION
}
