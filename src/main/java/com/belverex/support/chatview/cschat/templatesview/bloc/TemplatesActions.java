/*
 * Payload-free notifications for grid setup, filter reset and clearing selection.
 */
package com.belverex.support.chatview.cschat.templatesview.bloc;

import com.belverex.components.actions.NotificationCenter;

public enum TemplatesActions implements NotificationCenter.Notification {
    INIT_GRID,
    RESET_FILTER,
    CLEAR_SELECTION
}
