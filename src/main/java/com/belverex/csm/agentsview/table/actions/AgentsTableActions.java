/*
 * Payload-free notifications: REFRESH_REQUEST clears the cached rows and UPDATE_REQUEST loads or
 * redraws the table.
 */
package com.belverex.csm.agentsview.table.actions;

import com.belverex.components.actions.NotificationCenter;

public enum AgentsTableActions implements NotificationCenter.Notification {
    REFRESH_REQUEST, UPDATE_REQUEST
}
