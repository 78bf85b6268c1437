/*
 * Argument-free notifications posted by the shift screen's buttons, plus requests for role errors
 * and account-page logout.
 */
package com.belverex.accounts.shiftview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum ShiftActions implements NotificationCenter.Notification {
    LOG_OUT,
    END_BREAK,
    START_BREAK,
    START_SHIFT,
    TAKE_A_BREAK,
    LOG_OUT_AGENT_FROM_ACCOUNT_PAGE,
    SHOW_AGENT_ROLE_ERROR,
}
