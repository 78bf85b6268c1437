/*
 * Two-state marketing consent flag: subscribed or not subscribed.
 */
package com.belverex.data;

public enum AcceptsMarketingEnum {
    SUBSCRIBED,
    NOT_SUBSCRIBED
}
