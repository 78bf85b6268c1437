/*
 * Notification posted when one insurance identifier field changes, pairing the field with its new
 * text value.
 */
package com.belverex.accounts.addcoverageview.action;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.components.actions.NotificationCenter;

public class IdFieldChangedAction implements NotificationCenter.Notification {
    private final InsuranceIdFieldsEnum idField;
    private final String value;

    public IdFieldChangedAction(InsuranceIdFieldsEnum idField, String value) {
        this.idField = idField;
        // The value is text even for numeric fields; the brand page sends a company id such as 42
        // as "42".
        this.value = value;
    }

    public InsuranceIdFieldsEnum getIdField() {
        return idField;
    }

    public String getValue() {
        return value;
    }
}
