package com.belverex.csm.eventview.logic;

/**
 * Kind of item shown in the events panel.
 */
public enum ItemGroupEnum {
    /**
     * Messages bypass the patient, profile, specialty and case checks in FilterEvents.
     */
    MESSAGE,
    EVENT,
    TASK
}
