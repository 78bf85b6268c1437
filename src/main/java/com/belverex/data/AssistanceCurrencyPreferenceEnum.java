/*
 * Whether currency is shown or hidden on the assistance page.
 */
package com.belverex.data;

public enum AssistanceCurrencyPreferenceEnum {
    SHOW_ON_ASSISTANCE_PAGE,
    HIDE_ON_ASSISTANCE_PAGE
}
