/*
 * Two-state flag marking whether a company is virtual or not.
 */
package com.belverex.data;

public enum CompanyVirtualEnum {
    NOT_VIRTUAL,
    VIRTUAL
}
