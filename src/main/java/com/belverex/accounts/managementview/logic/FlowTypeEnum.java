/*
 * Three flow kinds; no behaviour is attached to the constants here.
 */
package com.belverex.accounts.managementview.logic;

public enum FlowTypeEnum {

    LOGIN_SIGNUP,
    BOOK,
    WIZARD
}
