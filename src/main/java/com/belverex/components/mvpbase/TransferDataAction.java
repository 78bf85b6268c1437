/*
 * A notification that carries a single value, set once in the constructor; concrete subclasses fix
 * the value type.
 */
package com.belverex.components.mvpbase;

import com.belverex.components.actions.NotificationCenter;

public abstract class TransferDataAction<V> implements NotificationCenter.Notification {

    private final V value;

    protected TransferDataAction(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
