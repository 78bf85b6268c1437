/*
 * Lists thirteen view modes; no data is attached, so only the names and declaration order tell
 * them apart.
 */
package com.belverex.csm.enums;

public enum ViewModeEnum {
    TICKETS_VIEW,
    REVIEWS_TO_REVIEW,
    UNPAID_INVOICES,
    MISSING_INVOICES,
    MISSING_INSURANCE_CHARGES,
    INCOMPLETE_INSURANCE_CHARGES,
    TICKETS_TO_CLOSE,
    OPEN_CLAIM,
    CLAIMS_TO_PAY,
    LIVE_CASES,
    WHERE_IS_THE_MONEY,
    UNREAD_MESSAGES,
    FOLLOW_UP_LOCAL_DECLINES;
}
