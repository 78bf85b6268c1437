/*
 * Calendar action choice: schedule, cancel, or none at all.
 */
package com.belverex.data;

public enum CalendarTypeEnum {
    SCHEDULE,
    CANCEL,
    NONE
}
