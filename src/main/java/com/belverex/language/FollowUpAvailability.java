/*
 * Four bare constants, with no translated labels or constructor arguments.
 */
package com.belverex.language;

public enum FollowUpAvailability {
    KLINGON_FORBID,
    KLINGON_ALLOW,
    OVERRIDE_ALLOW,
    OVERRIDE_FORBIDDEN
}
