package com.twilio.sync.utils

/**
 * Configuration of a sync client.
 * @property cacheConfig how the client keeps local copies of what it opens.
 */
data class SyncConfig(
    val cacheConfig: CacheConfig = CacheConfig(),
)
