/*
 * Static helpers that compare money amounts stored as doubles within a 0.001 tolerance; the
 * constructor throws, so no instance can exist.
 */
package com.belverex.data;

public final class ToolsForFinance {

    private static final double AMOUNT_EPSILON = 0.001;

    private ToolsForFinance() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    public static boolean amountEquals(double first, double second) {
        return Math.abs(first - second) <= AMOUNT_EPSILON;
    }

    /**
     * Strict: 5.0005 against 5.0 is not bigger, while 5.002 against 5.0 is.
     */
    public static boolean amountBigger(double first, double second) {
        return first - second > AMOUNT_EPSILON;
    }
}
