/*
 * Which passport data is required: none, number and country, or those plus issue date.
 */
package com.belverex.data;

public enum RequiredDataEnum {
    NONE,
    PASSPORT_NUMBER_AND_COUNTRY,
    PASSPORT_NUMBER_COUNTRY_AND_ISSUE_DATE
}
