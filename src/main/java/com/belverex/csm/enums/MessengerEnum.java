/*
 * Lists messaging channels, each with a numeric id and a display label such as "WhatsApp" for WA,
 * and finds a channel by its id.
 */
package com.belverex.csm.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MessengerEnum {
    SMS(3400, "SMS"),
    WA(3401, "WhatsApp"),
    TELEGRAM(3402, "Telegram"),
    WE_CHAT(3403, "WeChat"),
    EMAIL(3404, "Email"),
    CHAT(3405, "Chat"),
    PUSH_NOTIFICATION(3406, "Push Notification"),
    PHONE_CALL(3407, "Phone");

    private final int id;
    /**
     * Display label read through getName(); the constant's own name stays available through
     * name().
     */
    private final String name;

    public static MessengerEnum getMessenger(int id) {
        for (MessengerEnum type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        // Returns null when no channel has the id.
        return null;
    }
}
