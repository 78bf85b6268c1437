/*
 * Immutable notification holding one boolean, needToHide; Lombok generates the constructor and an
 * isNeedToHide() getter.
 */
package com.belverex.wizard.actions;

import com.belverex.components.actions.NotificationCenter;
import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class HideNextButtonAction implements NotificationCenter.Notification {

    @Getter
    private final boolean needToHide;
}
