/*
 * Two plain constants naming component kinds: a CS chat and an events group.
 */
package com.belverex.csm.enums;

public enum ComponentsTypeEnum {

    CS_CHAT, EVENTS_GROUP
}
