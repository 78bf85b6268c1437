package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SubscriptionStateJava
import kotlinx.datetime.Instant

/**
 * A Sync list for Java callers; item data is a JSON object in text form.
 */
interface SyncListJava {

    data class Item(
        val index: Long,
        val dateCreated: Instant,
        val dateUpdated: Instant,
        val dateExpires: Instant?,
        val jsonData: String,
    )

    interface Listener {
        fun onItemAdded(list: SyncListJava, item: Item) {}

        fun onItemUpdated(list: SyncListJava, item: Item) {}

        fun onItemRemoved(list: SyncListJava, item: Item) {}

        fun onRemoved(list: SyncListJava) {}

        fun onSubscriptionStateChanged(list: SyncListJava, subscriptionState: SubscriptionStateJava) {}
    }

    val sid: String

    val uniqueName: String?

    /** Closes the list: its listeners get no more events. */
    fun close()
}

typealias SyncListJavaItem = SyncListJava.Item
