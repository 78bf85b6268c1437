package com.twilio.sync.utils

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

/**
 * Cache configuration.
 * @property dropAllCachesOnUnauthorised if set to true, will force drop all caches (local memory, persistent) if
 *      current user is unauthorised to access the Twilio Sync service.
 * @property usePersistentCache whether to use both local memory and persistent caches to store local copies of
 *     [com.twilio.sync.resource.SyncAny] resources. If set to false - only memory cache will be used.
 * @property maxPersistentCacheSize maximum disk space persistent cache could use to cache it's data on the disk.
 *     Set to null if you want to use it without restriction.
 * @property cleanupPersistentCacheForOtherUsers if set to true - library will delete other users data
 *     from persistent cache automatically after each new user successful log in event.
 *     If set to false - cache won't be cleared.
 * @property cleanupUnusedCachesAfter defines for how long unused caches will still be alive. Unused cache means the one
 *     which wasn't used to persist any Sync resources in it.
 */
public data class CacheConfig(
    val dropAllCachesOnUnauthorised: Boolean = true,
    val usePersistentCache: Boolean = true,
    val maxPersistentCacheSize: Long? = 100 * 1024 * 1024L, // 100 megabytes
    val cleanupPersistentCacheForOtherUsers: Boolean = true,
    val cleanupUnusedCachesAfter: Duration = 7.days
)
