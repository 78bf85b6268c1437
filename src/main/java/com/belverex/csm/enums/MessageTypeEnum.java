/*
 * Lists the kinds of messages, each with a numeric id from 8600 to 8610 read through getId, and
 * resolves an id back to its constant.
 */
package com.belverex.csm.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MessageTypeEnum {

    MESSAGE_TO_USER(8600),
    MESSAGE_FROM_USER(8601),
    GUARANTEE_OF_PAYMENT(8602),
    VIDEO_CALL_NOTIFICATION(8603),
    PROFILE_DOCUMENT_PASSWORD(8604),
    APPOINTMENT_UPDATE(8605),
    PROFILE_ENABLE_NOTIFICATION(8606),
    DIRECT_COMMUNICATION(8607),
    HANDOVER_TO_ASSISTANCE(8608),
    PAYMENT_REPORTING_AUTOMATION(8609),
    INTERPRETER_REQUEST_JOIN(8610);

    private final int id;

    /**
     * Returns null rather than a default when no constant has the given id, e.g. 8611.
     */
    public static MessageTypeEnum get(int id) {
        for (MessageTypeEnum type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

}
