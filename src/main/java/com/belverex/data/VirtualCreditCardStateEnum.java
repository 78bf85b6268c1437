/*
 * Virtual card states with fixed numeric ids 1100001 to 1100005; get(int) maps a stored id back to
 * its state.
 */
package com.belverex.data;

public enum VirtualCreditCardStateEnum {

    ISSUED(1100001),
    USED_IN_GOP(1100002),
    CHARGED(1100003),
    FROZEN(1100004),
    CANCELLED(1100005);

    private final int id;

    VirtualCreditCardStateEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear scan over values(); an id that matches no state, such as 0, returns null rather than
     * throwing.
     */
    public static VirtualCreditCardStateEnum get(int id) {
        for (VirtualCreditCardStateEnum vccse : VirtualCreditCardStateEnum.values()) {
            if (vccse.getId() == id) {
                return vccse;
            }
        }
        return null;
    }

}
