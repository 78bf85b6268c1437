/*
 * Immutable notification payload holding one boolean, set at construction and read through
 * isDisabledRedirect; a handler gets the whole object rather than a bare value.
 */
package com.belverex.assistance.actions;

import com.belverex.components.actions.NotificationCenter;

public class ChangeAccessExistingPolicyLinkBtnAction implements NotificationCenter.Notification {
    private final boolean isDisabledRedirect;

    public ChangeAccessExistingPolicyLinkBtnAction(boolean isDisabledRedirect) {
        this.isDisabledRedirect = isDisabledRedirect;
    }

    public boolean isDisabledRedirect() {
        return isDisabledRedirect;
    }
}
