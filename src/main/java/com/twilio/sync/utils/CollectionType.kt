package com.twilio.sync.utils

/**
 * The two kinds of collection: lists are indexed, maps are keyed.
 */
enum class CollectionType {
    List,
    Map,
}
