/*
 * Two-value flag for whether a case is related, with ids 4600 and 4601.
 */
package com.belverex.csm.enums;

public enum RelatedCase {
    RELATE(4600),
    UNRELATED(4601);

    private int id;

    public int getId() {
        return id;
    }

    RelatedCase(int id) {
        this.id = id;
    }
}
