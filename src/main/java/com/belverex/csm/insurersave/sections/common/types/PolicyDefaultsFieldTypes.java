/*
 * Names six field kinds: integer, double, two dropdown types, multiselect and email.
 */
package com.belverex.csm.insurersave.sections.common.types;

public enum PolicyDefaultsFieldTypes {
    INTEGER,
    DOUBLE,
    GENERIC_DROPDOWN,
    STRING_DROPDOWN,
    MULTISELECT,
    EMAIL
}
