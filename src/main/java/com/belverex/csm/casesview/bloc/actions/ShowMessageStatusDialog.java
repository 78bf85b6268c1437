/*
 * Notification carrying the ErrorMessageEnum value that a message status dialog shows; the value
 * is fixed at construction.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.enums.ErrorMessageEnum;

public class ShowMessageStatusDialog implements NotificationCenter.Notification {

    private final ErrorMessageEnum errorMessage;

    public ShowMessageStatusDialog(ErrorMessageEnum errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorMessageEnum getErrorMessage() {
        return errorMessage;
    }
}
