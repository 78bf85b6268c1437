package com.belverex.filters.core;

/**
 * FilterDoctors calls copyContext right after construction for contextual queries. Empty-state
 * queries skip it, so get() then sees no user selections.
 */
public interface InternalState<V, K> {

    /**
     * Even if this is an internal state at some moment, it declares how to load necessary data from some external context
     * Such way it is possible to manipulate objects despite management API from more general context
     *
     * @param context external specific model
     */
    void copyContext(K context);

    /**
     * V supplier method
     * called from filters as internal state and executes internal state initialization
     *
     * @return value from internal state
     */
    V get();
}
