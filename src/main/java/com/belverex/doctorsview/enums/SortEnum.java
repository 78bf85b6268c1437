/*
 * Sort options, each tied to a numeric id that does not follow declaration order; for example,
 * VIDEO_SORT is 5 and FEE is 3.
 */
package com.belverex.doctorsview.enums;

public enum SortEnum {
    TOP_PICKS(1),
    DISTANCE(2),
    VIDEO_SORT(5),
    FEE(3),
    CUSTOMER_COST(6),
    EXPERIENCE(4);

    private final int id;

    SortEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static SortEnum of(int id) {
        for (SortEnum sortEnum : values()) {
            if (sortEnum.id == id) {
                return sortEnum;
            }
        }

        // Unknown ids such as 0 or 7 yield null, so callers must check the result.
        return null;
    }
}
