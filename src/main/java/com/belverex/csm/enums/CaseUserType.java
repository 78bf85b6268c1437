/*
 * Three plain constants that class a case's user as anonymous, ambiguous or identified.
 */
package com.belverex.csm.enums;

public enum CaseUserType {

    ANONYMOUS,
    AMBIGUOUS,
    IDENTIFIED;
}
