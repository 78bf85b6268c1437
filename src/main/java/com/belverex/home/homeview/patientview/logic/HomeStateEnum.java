/*
 * States of the home view; HomeContextProvider starts in STARTUP.
 */
package com.belverex.home.homeview.patientview.logic;

public enum HomeStateEnum {
    NORMAL,
    KEYWORD,
    LOCATION,
    MORE,
    STARTUP;
}
