package com.twilio.sync.utils

/**
 * Class used to identify item in a collection.
 */
public sealed interface CollectionItemId {
    public val id: String

    public data class Index(
        val index: Long
    ) : CollectionItemId {
        /**
         * Index(5) and Key("5") both yield id "5", though the objects differ.
         */
        override val id: String get() = index.toString()
    }

    public data class Key(
        val key: String
    ) : CollectionItemId {
        override val id: String get() = key
    }
}
