/*
 * Holds one cached stream's metadata: its sid, an optional unique name and an optional expiry
 * instant.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class StreamCacheMetadata(
    val sid: String,
    val uniqueName: String?,
    val dateExpires: Instant?
) {

    override fun toString(): String {
        return """
        |StreamCacheMetadata [
        |  sid: $sid
        |  uniqueName: $uniqueName
        |  dateExpires: $dateExpires
        |]
        """.trimMargin()
    }

    /**
     * Carries the column adapter that maps dateExpires between Instant and its stored Long value.
     */
    class Adapter(
        val dateExpiresAdapter: ColumnAdapter<Instant, Long>
    )
}
