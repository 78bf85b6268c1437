package com.belverex.filters.core;

/**
 * A saved filter context of type K that supplies V. FilterDoctors keeps one per FilterCacheType.
 */
public interface FilterCache<V, K> {

    /**
     * make default reset of cache
     */
    void clear();

    /**
     * copy necessary content from provided context
     *
     * @param context model
     */
    void copyContext(K context);

    /**
     * supplier getter
     *
     * @return cached value
     */
    V get();

    /**
     * type of cache as object
     *
     * @return type
     */
    FilterCacheType getType();
}
