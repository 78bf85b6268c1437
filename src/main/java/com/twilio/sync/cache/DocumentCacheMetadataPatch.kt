package com.twilio.sync.cache

import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/**
 * A change of a cached document that a remote event reports: its new data and revision.
 */
internal data class DocumentCacheMetadataPatch(
    val sid: String,
    val revision: String,
    val lastEventId: Long,
    val dateUpdated: Instant,
    val documentData: JsonObject,
)

/** [metadata] with the fields that [patch] changes. */
internal fun update(metadata: DocumentCacheMetadata, patch: DocumentCacheMetadataPatch) = metadata.copy(
    revision = patch.revision,
    lastEventId = patch.lastEventId,
    dateUpdated = patch.dateUpdated,
    documentData = patch.documentData,
)
