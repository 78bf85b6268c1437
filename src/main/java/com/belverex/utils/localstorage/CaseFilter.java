/*
 * Keys for stored case filters; each resolves to a config key such as CASE_FILTER_USER_TYPE
 * through LocalStorageConfig.
 */
package com.belverex.utils.localstorage;

public enum CaseFilter implements LocalStorageConfig {
    USER_TYPE,
    INSURANCES,
    AFFILIATES,
    ASSIGNEES,
    DEPARTMENT,
    CASE_TYPE,
    PRIORITY,
    CASE_STATUSES,
    CASE_STAGES,
    TASK_TIME,
    FROM_DATE,
    TO_DATE,
    TICKET_ID
}
