/*
 * Holds one row, keyed by id, with one String per resource kind (subscriptions, documents, maps,
 * lists, streams, messages and insights items), and prints them one per line in toString.
 */
package com.twilio.sync.sqldelight.cache.persistent

data class Links(
  val id: Long,
  val subscriptions: String,
  val documents: String,
  val document: String,
  val maps: String,
  val map: String,
  val mapItems: String,
  val mapItem: String,
  val lists: String,
  val list: String,
  val listItems: String,
  val listItem: String,
  val streams: String,
  val stream: String,
  val streamMessages: String,
  val insightsItems: String
) {
  override fun toString(): String {
    // The template lists every constructor field by hand, so a field added to Links must also be
    // added here or it will not appear in the output.
    return """
      |Links [
      |  id: $id
      |  subscriptions: $subscriptions
      |  documents: $documents
      |  document: $document
      |  maps: $maps
      |  map: $map
      |  mapItems: $mapItems
      |  mapItem: $mapItem
      |  lists: $lists
      |  list: $list
      |  listItems: $listItems
      |  listItem: $listItem
      |  streams: $streams
      |  stream: $stream
      |  streamMessages: $streamMessages
      |  insightsItems: $insightsItems
      |]
      """.trimMargin()
  }
}
