package com.twilio.sync.repository

import com.twilio.sync.utils.CollectionMetadata

// Keeps the first metadata when present, otherwise falls back to the second one.
private suspend fun openExistingCollectionFlow(
    value: CollectionMetadata?, fallback: CollectionMetadata?
): CollectionMetadata? {
    // Returns null only when both arguments are null.
    return value ?: fallback
}
