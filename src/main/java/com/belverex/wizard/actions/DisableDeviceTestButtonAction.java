/*
 * Immutable notification holding one boolean; Lombok generates its one-argument constructor and an
 * isDisabled() getter.
 */
package com.belverex.wizard.actions;

import com.belverex.components.actions.NotificationCenter;
import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class DisableDeviceTestButtonAction implements NotificationCenter.Notification {

    @Getter
    private final boolean isDisabled;
}
