package com.twilio.sync.utils

/**
 * Order in which the items of a collection are read.
 */
enum class QueryOrder {
    Ascending,
    Descending,
}
