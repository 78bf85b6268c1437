/*
 * Builds a transaction body that returns the cached collection item after a given item id, or the
 * collection's first item when no id is given. It returns null whenever the cache cannot vouch for
 * the answer: the metadata is missing, the start is unknown, or a right-bound item's successor may
 * not be cached.
 */
package com.twilio.sync.cache

import com.squareup.sqldelight.TransactionWithReturn
import com.twilio.sync.cache.persistent.collectionItemDataQueries
import com.twilio.sync.cache.persistent.collectionMetadataQueries
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionType
import com.twilio.util.getLogger

internal fun SyncCache.GetNextCollectionItemDataLambda(
    collectionSid: String,
    itemId: CollectionItemId?,
    collectionType: CollectionType,
): TransactionWithReturn<CollectionItemData>.() -> CollectionItemData? =
    nextItemData@{
        // With no itemId, the walk starts at the collection's beginId instead of after a key.
        val nextItem = if (itemId == null) {
            val metadata =
                database.collectionMetadataQueries.selectBySid(collectionType, collectionSid)
                    .executeAsOneOrNull()
            when {
                metadata == null -> {
                    val logger = getLogger(this)
                    if (logger.isWarnEnabled) {
                        logger.w("getNextCollectionItemData: cannot find metadata for $collectionSid", null)
                    }
                    return@nextItemData null
                }

                // A null beginId means the first item isn't known, so the method returns null
                // rather than guessing.
                metadata.beginId == null -> {
                    val logger = getLogger(this)
                    if (logger.isDebugEnabled) {
                        logger.d("getNextCollectionItemData: beginId for $collectionSid is not in cached", null)
                    }
                    return@nextItemData null
                }

                else -> {
                    // This can still be null if the begin item's row is not stored.
                    database.collectionItemDataQueries.selectOne(collectionSid, metadata.beginId)
                        .executeAsOneOrNull()
                }
            }
        } else {
            val cachedItem =
                database.collectionItemDataQueries.selectOne(collectionSid, itemId)
                    .executeAsOneOrNull()
            when {
                // A right-bound item ends a known contiguous run, and later rows may have gaps. An
                // itemId that is not cached falls through to selectNext.
                cachedItem != null && cachedItem.isRightBound -> {
                    val logger = getLogger(this)
                    if (logger.isDebugEnabled) {
                        logger.d("getNextCollectionItemData: item with id ${itemId.id} is rightBound. Cannot return next item from cache (not sure if it's in cache or not).", null)
                    }
                    return@nextItemData null
                }

                else -> {
                    // Returns the row that the query orders right after itemId, or null when none
                    // follows.
                    database.collectionItemDataQueries.selectNext(collectionSid, itemId)
                        .executeAsOneOrNull()
                }
            }
        }

        val logger = getLogger(this)
        if (logger.isDebugEnabled) {
            logger.d("getNextCollectionItemData: $collectionSid ${itemId?.id} return: ${nextItem?.itemId?.id}", null)
        }

        nextItem
    }
