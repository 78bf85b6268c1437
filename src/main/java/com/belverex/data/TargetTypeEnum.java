package com.belverex.data;

/**
 * Where a disclaimer is shown in the wizard. The server names it in DisclaimerDto.target.
 */
public enum TargetTypeEnum {
    WIZARD_UPPER,
    WIZARD_MIDDLE
}
