/*
 * Virtual card actions with fixed numeric ids 17000 to 17004; get(int) maps a stored id back to
 * its constant.
 */
package com.belverex.data;

public enum VirtualCreditCardActionEnum {

    CARD_ISSUED(17000),
    CARD_VIEWED(17001),
    CARD_UPDATED(17002),
    CARD_FROZEN(17003),
    CARD_CANCELLED(17004);

    private final int id;

    VirtualCreditCardActionEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear scan over values(); an unknown id such as 17005 returns null, so callers must handle
     * null.
     */
    public static VirtualCreditCardActionEnum get(int id) {
        for (VirtualCreditCardActionEnum vccae : VirtualCreditCardActionEnum.values()) {
            if (vccae.getId() == id) {
                return vccae;
            }
        }
        return null;
    }

}
