/*
 * Declares thirteen ConfigInt constants: ten mirror CaseFilterConfigInt, all but KEY_INSURANCE,
 * with a related-case suffix, and three more add a from date, a to date and a ticket id.
 */
package com.belverex.csm.casesview.logic;

import com.belverex.data.ConfigInt;

public enum RelatedCaseFilterConfigInt implements ConfigInt {
    KEY_USER_TYPE_RELATED_CASE, KEY_INSURANCES_RELATED_CASE, KEY_AFFILIATES_RELATED_CASE, KEY_ASSIGNEES_RELATED_CASE, 
    KEY_PRIORITY_RELATED_CASE, KEY_DEPARTMENT_RELATED_CASE, KEY_TYPE_RELATED_CASE, KEY_STATUS_CASE_RELATED_CASE, KEY_CURRENT_CASE_STAGE_RELATED_CASE,
    KEY_TASK_TIME_RELATED_CASE, KEY_FROM_DATE, KEY_TO_DATE, KEY_TICKET_ID
}
