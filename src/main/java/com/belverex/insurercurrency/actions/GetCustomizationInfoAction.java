/*
 * A NotificationCenter notification carrying the last modifier's name and the last update time;
 * both are fixed at construction and only read back through the getters.
 */
package com.belverex.insurercurrency.actions;

import com.belverex.components.actions.NotificationCenter;
import com.zenrarex.xvl.LocalDateTime;

public class GetCustomizationInfoAction implements NotificationCenter.Notification {
    private String lastModifierName;
    private LocalDateTime lastUpdateTimeStamp;

    public GetCustomizationInfoAction(String lastUpdateBY, LocalDateTime lastUpdateOn) {
        this.lastModifierName = lastUpdateBY;
        this.lastUpdateTimeStamp = lastUpdateOn;
    }

    public LocalDateTime getLastUpdateTimeStamp() {
        return lastUpdateTimeStamp;
    }

    public String getLastModifierName() {
        return lastModifierName;
    }
}
