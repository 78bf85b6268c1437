package com.belverex.filters.core;

import java.util.Set;

/**
 * One step of a chain: it receives the previous step's output. The state's get() yields K, and its
 * copyContext takes T.
 */
public interface Filter<V, K, T> {
    /**
     * common chain method
     *
     * @param profiles set of profiles
     * @param state    state as a filter context
     * @return reduced set of profiles
     */
    Set<V> doFilter(Set<V> profiles, InternalState<K, T> state);
}
