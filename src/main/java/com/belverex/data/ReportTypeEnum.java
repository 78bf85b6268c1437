/*
 * Three report kinds: downloadable, trusted link, or embedded.
 */
package com.belverex.data;

public enum ReportTypeEnum {
    DOWNLOADABLE,
    TRUSTED_LINK,
    EMBEDDED
}
