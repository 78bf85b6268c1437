/*
 * Holds shared integer codes for filter selections: negative values mark special choices, and zero
 * means nothing is selected.
 */
package com.belverex.components.dialogs.abstractfilter;

public final class FilterIndex {

    public static final int ALL = -1;
    public static final int APPOINTMENT_EMPTY = -2;
    public static final int INSURANCE_INSURED = -3;
    public static final int INSURANCE_REGULAR = -4;
    public static final int NONE_SELECTED = 0;

    private FilterIndex() {
        // Utility class - prevent instantiation
    }

}
