/*
 * Single stored key, resolved to CASE_STICKY_FILTER_STATE by LocalStorageConfig.
 */
package com.belverex.utils.localstorage;

public enum CaseStickyFilter implements LocalStorageConfig {
    STATE
}
