/*
 * Two-valued charge issue flag with ids 9700 and 9701. get maps an id back to its constant and
 * returns null for any other id.
 */
package com.belverex.language;

public enum ChargeIssue {
    NO_ISSUES(9700),
    HAS_ISSUES(9701);

    private final int id;

    ChargeIssue(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ChargeIssue get(int id) {
        for (ChargeIssue chargeIssue : ChargeIssue.values()) {
            if (chargeIssue.getId() == id) {
                return chargeIssue;
            }
        }
        return null;
    }
}
