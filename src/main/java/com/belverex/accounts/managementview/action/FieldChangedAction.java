/*
 * Notification carrying a field key and an untyped value. getValue casts unchecked to the caller's
 * target type, so a wrong type surfaces as ClassCastException where the result is used.
 */
package com.belverex.accounts.managementview.action;

import com.belverex.components.actions.NotificationCenter;

public class FieldChangedAction<K> implements NotificationCenter.Notification {
    private final K field;
    private final Object value;

    public FieldChangedAction(K field, Object value) {
        this.field = field;
        this.value = value;
    }

    public K getField() {
        return field;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) value;
    }
}
