package com.belverex.csm.financeview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

/**
 * Data-free notifications for the finance screen. Each constant is a single shared instance that
 * can be posted directly.
 */
public enum FinanceActions implements NotificationCenter.Notification { // NO_UCD (use default)
    TOKEN_OVERRIDDEN,
    SHOW_ADD_APPOINTMENT_DIALOG, RESTORE_SELECTED_VIEW, CLEAR_SEARCH_VIEW, ADD_SELECTED_TO_SEARCH_VIEW, UPDATE_GRID_DATA
}
