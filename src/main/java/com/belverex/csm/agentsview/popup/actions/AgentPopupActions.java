/*
 * Parameterless popup notifications; the view posts FOCUS_EMAIL_EDITOR after a failed search.
 */
package com.belverex.csm.agentsview.popup.actions;

import com.belverex.components.actions.NotificationCenter;

public enum AgentPopupActions implements NotificationCenter.Notification {
    ON_AGENTS_PERMISSIONS_UPDATE,
    FOCUS_EMAIL_EDITOR,
}
