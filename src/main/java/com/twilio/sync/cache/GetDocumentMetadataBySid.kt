/*
 * Extracts lastEventId from optional document metadata, or returns null when none is given.
 */
package com.twilio.sync.cache

import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata

internal val GetDocumentMetadataBySid: (
    document: DocumentCacheMetadata?,
) -> Long? = { it?.lastEventId }
