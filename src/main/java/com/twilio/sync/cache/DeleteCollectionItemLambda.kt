package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.cache.persistent.collectionItemDataQueries
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.util.emptyJsonObject
import com.twilio.util.getLogger
import kotlinx.datetime.Instant

/**
 * Deletion is recorded as a put: an existing row is rewritten with the new dateUpdated and
 * eventId, never removed outright.
 */
internal fun SyncCache.DeleteCollectionItemLambda(
    collectionSid: String,
    itemId: CollectionItemId,
    dateUpdated: Instant,
    eventId: Long,
    updateMetadataLastEventId: Boolean,
): TransactionWithReturn<CacheResult<CollectionItemData>>.() -> CacheResult<CollectionItemData> =
    {
        val cachedItem = database.collectionItemDataQueries.selectOne(
            collectionSid = collectionSid,
            itemId = itemId,
        )
            .executeAsOneOrNull()
            ?.copy(
                dateUpdated = dateUpdated,
                lastEventId = eventId,
                isRightBound = true,
                isRemoved = true,
            )
        if (cachedItem != null) {
            // Marking the existing item right bound stops reads past it from cache. The
            // putInternal result is returned as is.
            putInternal(
                item = cachedItem,
                updateMetadataLastEventId = updateMetadataLastEventId,
            )
        } else {
            // Item is not cached: put a placeholder marked as right bound, so that
            // getNextCollectionItemData doesn't read past it from the cache.
            val itemData = CollectionItemData(
                collectionSid = collectionSid,
                itemId = itemId,
                dateUpdated = dateUpdated,
                dateCreated = dateUpdated,
                dateExpires = null,
                isRemoved = true,
                revision = "",
                isLeftBound = true,
                isRightBound = true,
                lastEventId = eventId,
                data = emptyJsonObject(),
            )
            val logger = getLogger(this)
            if (logger.isDebugEnabled) {
                logger.d("deleteCollectionItem: item not found in cache. Putting fake item: $itemData", null)
            }
            // The placeholder carries this eventId, so metadata can still advance when
            // updateMetadataLastEventId is set. The putInternal result is returned as is, so a
            // newly stored placeholder is reported as removed.
            putInternal(item = itemData, updateMetadataLastEventId = updateMetadataLastEventId)
        }
    }
