/*
 * Whether a visit summary is required, each level carrying a readable label exposed through a
 * Lombok-generated getName.
 */
package com.belverex.data;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum VisitSummaryRequired {
    MUST_PROVIDED_BY_DOCTOR("Must provide by doctor"),
    SHOULD_PROVIDED_BY_SOMEHOW("Should provide"),
    NOT_REQUIRED("Not required");

    private final String name;
}
