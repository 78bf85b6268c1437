package com.belverex.insurance.patientlistview.logic;

public enum PatientListElementsEnum {

    /** Top back arrow button. UI element of the top navigation menu. */
    TOP_BACK_ARROW_BUTTON,

    /** Top close button. UI element of the top navigation menu. */
    TOP_CLOSE_BUTTON,

    /** Logotype image */
    LOGO,

    /** Title label. Describes the section content. */
    TITLE_LABEL,

    /** Subtitle label. Describes the section content. */
    SUBTITLE_LABEL,

    /** Bottom group of the button. Describes the section content. */
    BOTTOM_GROUP,

    /**
     * Add-person button; the view applies its visibility through alpha, not as a bottom-group
     * element.
     */
    SOMEONE_ELSE_BUTTON

}
