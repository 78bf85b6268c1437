/*
 * Keys for the policy list's parts, used to look up each part's VISIBLE rule.
 */
package com.belverex.insurance.policylistview.logic;

public enum PolicyListElementsEnum {

    TOP_GROUP,
    TOP_BACK_ARROW_BUTTON,
    TOP_CLOSE_BUTTON,
    LOGO,
    TITLE_LABEL,
    SUBTITLE_LABEL,
    BOTTOM_GROUP,
    TOP_NAVIGATOR_BAR,
    ADD_NEW_COVERAGE_BUTTON,

}
