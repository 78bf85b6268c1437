/*
 * Page elements that the presenter binds visibility rules and text input to.
 */
package com.belverex.csm.insurerview.createinsurerview;

public enum InsurerCustomizationCreationElements {
    DEFAULT_COLOR,
    CUSTOMIZATION_COLOR,
    COMMENTS,
    UPDATE_LOG
}
