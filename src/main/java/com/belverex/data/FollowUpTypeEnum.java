/*
 * Three follow-up kinds: regular, paid or free; constants only.
 */
package com.belverex.data;

public enum FollowUpTypeEnum {
    REGULAR,
    PAID_FOLLOW_UP,
    FREE_FOLLOW_UP
}
