/*
 * Same extraction as the sid variant: lastEventId from optional metadata, or null.
 */
package com.twilio.sync.cache

import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata

internal val GetDocumentMetadataByUniqueName: (
    documentMetadata: DocumentCacheMetadata?,
) -> Long? = { it?.lastEventId }
