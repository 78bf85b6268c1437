/*
 * Lists message delivery states with ids 7200–7213, looked up either by id or by name. Both
 * lookups fall back to UNKNOWN instead of returning null.
 */
package com.belverex.csm.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MessageStatusEnum {
    QUEUED(7200),
    SENDING(7201),
    SENT(7202),
    FAILED(7203),
    DELIVERED(7204),
    UNDELIVERED(7205),
    RECEIVING(7206),
    RECEIVED(7207),
    ACCEPTED(7208),
    SCHEDULED(7209),
    READ(7210),
    PARTIALLY_DELIVERED(7211),
    CANCELED(7212),
    UNKNOWN(7213);

    private final int id;

    public static MessageStatusEnum get(int id) {
        for (MessageStatusEnum type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the constant name ignoring case, so "delivered" gives DELIVERED. A null or unmatched
     * name gives UNKNOWN, because equalsIgnoreCase returns false for null.
     */
    public static MessageStatusEnum get(String name) {
        for (MessageStatusEnum type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
