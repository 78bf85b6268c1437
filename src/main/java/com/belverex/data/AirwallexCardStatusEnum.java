/*
 * Nine card statuses, PENDING through EXPIRED, with no fields or methods.
 */
package com.belverex.data;

public enum AirwallexCardStatusEnum {

    PENDING,
    ACTIVE,
    INACTIVE,
    BLOCKED,
    LOST,
    STOLEN,
    CLOSED,
    FAILED,
    EXPIRED
}
