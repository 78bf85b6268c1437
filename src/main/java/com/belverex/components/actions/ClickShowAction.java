/*
 * Carries a single boolean show flag as a notification; the value is fixed through the protected
 * constructor Lombok generates.
 */
package com.belverex.components.actions;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

@RequiredArgsConstructor(access = AccessLevel.PROTECTED)
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class ClickShowAction implements NotificationCenter.Notification {

    boolean show;

    public boolean isShow() {
        return show;
    }
}
