/*
 * Pairs the single-use and kept card choices with numeric status ids, and resolves an id back to
 * its constant.
 */
package com.belverex.data;

public enum CardSavedEnum {
    USE_ONCE(3800),
    PRESERVE(3801);

    int saveCardStatusId;
  
    CardSavedEnum(int saveCardStatusId) {
        this.saveCardStatusId = saveCardStatusId;
    }

    public int getSaveCardStatusId() {
        return saveCardStatusId;
    }

    public static CardSavedEnum get(int statusId) {
        for (CardSavedEnum cse : values()) {
            if (cse.getSaveCardStatusId() == statusId) {
                return cse;
            }
        }
        // Unmatched ids return null, so callers must check.
        return null;
    }

}
