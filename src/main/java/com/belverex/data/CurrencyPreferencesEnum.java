/*
 * Ranks a currency as primary, acceptable for charging, or not acceptable.
 */
package com.belverex.data;

public enum CurrencyPreferencesEnum {
    PRIMARY_CURRENCY,
    ACCEPTABLE_CHARGING_CURRENCY,
    NOT_ACCEPTABLE_CHARGING_CURRENCY
}
