/*
 * Two filter lifetimes, each with a numeric code; get(int) maps 8901 or 8902 back to its constant
 * and any other value to null.
 */
package com.belverex.csm.enums;

public enum FilterUsagePeriod {
    TEMPORARY(8901),
    PERMANENT(8902)
    ;
    private int id;

    FilterUsagePeriod(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static FilterUsagePeriod get(int id) {
        for(FilterUsagePeriod period : FilterUsagePeriod.values())
            if (period.id == id)
                return period;
        return null;
    }
}
