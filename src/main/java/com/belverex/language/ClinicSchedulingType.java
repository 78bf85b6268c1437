/*
 * Declares two plain constants, SCHEDULED and WALK_IN, with no text or behavior.
 */
package com.belverex.language;

public enum ClinicSchedulingType {
    SCHEDULED,
    WALK_IN
}
