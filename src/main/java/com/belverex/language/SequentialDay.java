/*
 * Names three consecutive days, starting from today, in order.
 */
package com.belverex.language;

public enum SequentialDay {
    TODAY, TOMORROW, DAY_AFTER_TOMORROW
}
