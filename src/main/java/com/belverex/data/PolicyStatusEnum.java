package com.belverex.data;

/**
 * Status of an owned policy.
 */
public enum PolicyStatusEnum {

    ACTIVE,
    /**
     * The only other state besides ACTIVE.
     */
    CANCELLED
}
