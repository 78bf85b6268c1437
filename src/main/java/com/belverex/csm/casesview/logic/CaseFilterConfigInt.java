/*
 * Declares eleven ConfigInt constants, one per case filter setting; declaration order fixes each
 * constant's ordinal.
 */
package com.belverex.csm.casesview.logic;

import com.belverex.data.ConfigInt;

public enum CaseFilterConfigInt implements ConfigInt {
    KEY_USER_TYPE, KEY_INSURANCE, KEY_INSURANCES, KEY_AFFILIATES, KEY_ASSIGNEES, KEY_PRIORITY, KEY_DEPARTMENT,
    KEY_TYPE, KEY_STATUS_CASE, KEY_CURRENT_CASE_STAGE, KEY_TASK_TIME
}
