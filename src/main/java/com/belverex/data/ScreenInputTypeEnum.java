/*
 * Screen input modes: hide the input, show it, or show and validate it.
 */
package com.belverex.data;

public enum ScreenInputTypeEnum {

    NOT_SHOW,
    SHOW,
    SHOW_AND_VALIDATE
}
