/*
 * Two-value prescription permission switch: ENABLE or DISABLE, with no extra data.
 */
package com.belverex.data;

public enum PrescriptionPermissionEnum {

    ENABLE,
    DISABLE
}
