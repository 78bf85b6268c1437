/*
 * Tags naming the column a value came from: API, assistance or link.
 */
package com.belverex.csm.insurersave.sections.common;

public enum PolicyDefaultsTypeEnum {
    API, ASSISTANCE, LINK
}
