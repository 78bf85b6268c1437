/*
 * Trims a cache table inside one database transaction, using count and delete lambdas from the
 * caller. It returns false for an empty table and true once a delete was issued.
 */
package com.twilio.sync.cache

import com.twilio.util.getLogger

internal fun SyncCache.cleanupTable(
    selectCount: () -> Long,
    cleanupWithLimit: (Long) -> Unit,
) =
    database.transactionWithResult {
        val currentCount = selectCount()
        val singleMinimumCleanupChunk = 100L
        if (currentCount == 0L) {
            val logger = getLogger(this)
            if (logger.isDebugEnabled) {
                logger.d("cleanupTable: Table is empty, nothing to cleanup", null)
            }

            false
        } else {
            // remove 50% of records, but at least singleMinimumCleanupChunk records
            val limit = maxOf(singleMinimumCleanupChunk, currentCount / 2)
            val logger = getLogger(this)
            if (logger.isDebugEnabled) {
                logger.d("cleanupWithLimit: $limit; count = $currentCount", null)
            }
            // Example: 150 rows gives max(100, 75) = 100, and 1000 rows gives 500. With 30 rows
            // the limit of 100 exceeds the count.
            cleanupWithLimit(limit)

            true
        }
    }
