package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SubscriptionStateJava
import kotlinx.datetime.Instant

/**
 * A Sync map for Java callers; item data is a JSON object in text form.
 */
interface SyncMapJava {

    data class Item(
        val key: String,
        val dateCreated: Instant,
        val dateUpdated: Instant,
        val dateExpires: Instant?,
        val jsonData: String,
    )

    interface Listener {
        fun onItemAdded(map: SyncMapJava, item: Item) {}

        fun onItemUpdated(map: SyncMapJava, item: Item) {}

        fun onItemRemoved(map: SyncMapJava, item: Item) {}

        fun onRemoved(map: SyncMapJava) {}

        fun onSubscriptionStateChanged(map: SyncMapJava, subscriptionState: SubscriptionStateJava) {}
    }

    val sid: String

    val uniqueName: String?

    /** Closes the map: its listeners get no more events. */
    fun close()
}

typealias SyncMapJavaItem = SyncMapJava.Item

typealias SyncMapItem = SyncMapJava.Item
