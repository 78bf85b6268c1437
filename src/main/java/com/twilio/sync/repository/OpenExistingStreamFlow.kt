/*
 * Yields the stream metadata when non-null, else the writable metadata; null only if both are
 * null.
 */
package com.twilio.sync.repository

import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata

internal fun openExistingStreamFlow(
    metadata: StreamCacheMetadata?,
    writableMetadata: StreamCacheMetadata?
): StreamCacheMetadata? = metadata ?: writableMetadata
