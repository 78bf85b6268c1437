/*
 * Two login-phase constants carrying the fixed ids 11600 and 11601, with no lookup by id.
 */
package com.belverex.csm.enums;

public enum DirectClinicEnum {

    BEFORE_USER_LOGIN(11600),
    AFTER_USER_LOGIN(11601);

    private final int id;

    DirectClinicEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
