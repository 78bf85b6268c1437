/*
 * Reads and writes the cached service links row. A read either maps every column through a
 * caller's function or builds a Links value; upsert writes the whole row.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The single row of service links (id 0).
 */
interface LinksQueries : Transacter {
  /**
   * The mapper receives the columns positionally, in exactly this order.
   */
  fun <T : Any> get(mapper: (
    id: Long,
    subscriptions: String,
    documents: String,
    document: String,
    maps: String,
    map: String,
    mapItems: String,
    mapItem: String,
    lists: String,
    list: String,
    listItems: String,
    listItem: String,
    streams: String,
    stream: String,
    streamMessages: String,
    insightsItems: String
  ) -> T): Query<T>

  /**
   * Reads the same row, mapped straight into a Links value.
   */
  fun get(): Query<Links>

  fun upsert(links: Links)
}
