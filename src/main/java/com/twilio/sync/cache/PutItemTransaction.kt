/*
 * Stores one collection item whose bound flags are already set, through cache.putInternal, inside
 * the caller's transaction. Its CacheResult is returned unchanged.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.utils.CollectionItemData

internal class PutItemTransaction(
    private val cache: SyncCache,
    private val boundedItem: CollectionItemData,
    private val updateMetadataLastEventId: Boolean
) : (TransactionWithReturn<CacheResult<CollectionItemData>>) -> CacheResult<CollectionItemData> {
    override fun invoke(
        transaction: TransactionWithReturn<CacheResult<CollectionItemData>>
    ): CacheResult<CollectionItemData> {
        return cache.putInternal(boundedItem, updateMetadataLastEventId)
    }
}
