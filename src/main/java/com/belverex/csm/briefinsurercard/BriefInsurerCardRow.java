/*
 * Holds one grid row's label and value; the field names fieldName and fieldValue match the column
 * field ids.
 */
package com.belverex.csm.briefinsurercard;

public class BriefInsurerCardRow {

    private String fieldName;
    private String fieldValue;

    public BriefInsurerCardRow(String fieldName, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }
}
