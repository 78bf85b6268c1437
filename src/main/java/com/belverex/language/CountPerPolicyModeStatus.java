/*
 * Pairs two states with fixed integer ids, and get maps an id back to its constant by scanning
 * values().
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

public enum CountPerPolicyModeStatus implements Language.Dictionary{
    ENABLED(12400),
    DISABLED(12401);

    private final int id;

    CountPerPolicyModeStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Linear search over a fresh values() array. For example, get(12401) returns DISABLED, while
     * an unknown id such as 0 returns null.
     */
    public static CountPerPolicyModeStatus get(int i) {
        for (CountPerPolicyModeStatus status : CountPerPolicyModeStatus.values()) {
            if (status.getId() == i) {
                return status;
            }
        }
        return null;
    }
}
