package com.twilio.sync.cache

import com.twilio.sync.sqldelight.cache.persistent.Links

/**
 * Returns the [Links] currently stored in the cache if any or adds the result of the [getLinks]
 * to the cache and returns the result.
 */
internal suspend fun SyncCache.getOrPutLinks(getLinks: suspend () -> Links): Links {
    // getLinks runs only on a cache miss, and its result is stored before it is returned.
    return database.linksQueries.get().executeAsOneOrNull() ?: getLinks()
        .also { database.linksQueries.upsert(it) }
}
