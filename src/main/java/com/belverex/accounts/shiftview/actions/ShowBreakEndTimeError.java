/*
 * Notification carrying the error text for the break end time; getError returns it exactly as
 * passed in.
 */
package com.belverex.accounts.shiftview.actions;

import com.belverex.components.actions.NotificationCenter;

public class ShowBreakEndTimeError implements NotificationCenter.Notification {

    private final String errorText;

    public ShowBreakEndTimeError(String errorText) {
        this.errorText = errorText;
    }

    public String getError() {
        return errorText;
    }
}
