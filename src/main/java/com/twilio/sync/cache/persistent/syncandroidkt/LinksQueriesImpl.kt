/*
 * Reads and writes the links table, which the select treats as a single row with id 0 and fifteen
 * string columns besides the id. Reads return SQLDelight Query objects that register in the get
 * listener list. Upsert replaces the row with INSERT OR REPLACE and then notifies those queries so
 * their observers run the select again. Transactions come from TransacterImpl on the same driver.
 */
package com.twilio.sync.cache.persistent.syncandroidkt

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.twilio.sync.sqldelight.cache.persistent.Links
import com.twilio.sync.sqldelight.cache.persistent.LinksQueries

internal class LinksQueriesImpl(
  private val database: SyncDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LinksQueries {
  /**
   * Listeners of live get queries; the list is copy-on-write, so a notification can walk it while
   * queries subscribe or unsubscribe.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Cursor index 0 is the id and indexes 1 to 15 are the strings in table order; each !! throws if
   * that column holds NULL.
   */
  override fun <T : Any> get(mapper: (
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
  ) -> T): Query<T> = Query(-570960355, get, driver, "Links.sq", "get",
      "SELECT * FROM links WHERE id = 0") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!
    )
  }

  /**
   * Overload that maps each row straight into a Links value.
   */
  override fun get(): Query<Links> = get { id, subscriptions, documents, document, maps, map,
      mapItems, mapItem, lists, list, listItems, listItem, streams, stream, streamMessages,
      insightsItems ->
    Links(
      id,
      subscriptions,
      documents,
      document,
      maps,
      map,
      mapItems,
      mapItem,
      lists,
      list,
      listItems,
      listItem,
      streams,
      stream,
      streamMessages,
      insightsItems
    )
  }

  /**
   * The row is keyed by links.id, and get only selects id 0, so an upsert with any other id adds a
   * row that get never returns.
   */
  override fun upsert(links: Links): Unit {
    driver.execute(-998405880,
        "INSERT OR REPLACE INTO links VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 16) {
      // Bind indexes start at 1, and VALUES names no columns, so this order must match the table's
      // column order.
      bindLong(1, links.id)
      bindString(2, links.subscriptions)
      bindString(3, links.documents)
      bindString(4, links.document)
      bindString(5, links.maps)
      bindString(6, links.map)
      bindString(7, links.mapItems)
      bindString(8, links.mapItem)
      bindString(9, links.lists)
      bindString(10, links.list)
      bindString(11, links.listItems)
      bindString(12, links.listItem)
      bindString(13, links.streams)
      bindString(14, links.stream)
      bindString(15, links.streamMessages)
      bindString(16, links.insightsItems)
    }
    // Inside a transaction this notification waits until commit; the lambda fetches the listener
    // list through the database at that point.
    notifyQueries(-998405880) { database.linksQueries.get }
  }
}
