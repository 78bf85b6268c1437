/*
 * Links three policy-owner validity options to fixed integer ids; get scans values() in order and
 * returns null for any id that matches none.
 */
package com.belverex.accounts;

public enum PolicyOwnerValidityEnum {
    CORPORATE(12100),
    NOT_CORPORATE(12101),
    BOTH(12102);

    private final int id;

    public static PolicyOwnerValidityEnum get(int id){
        for (PolicyOwnerValidityEnum value : values()) {
            if(value.getId() == id){
                return value;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    PolicyOwnerValidityEnum(int id){
        this.id = id;
    }
}
