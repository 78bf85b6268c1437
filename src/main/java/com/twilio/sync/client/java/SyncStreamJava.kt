package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SubscriptionStateJava

/**
 * A Sync stream for Java callers.
 */
interface SyncStreamJava {

    /** A message published on a stream; its data is a JSON object in text form. */
    data class Message(val sid: String, val jsonData: String)

    interface Listener {
        fun onMessagePublished(stream: SyncStreamJava, message: Message) {}

        fun onRemoved(stream: SyncStreamJava) {}

        fun onSubscriptionStateChanged(stream: SyncStreamJava, subscriptionState: SubscriptionStateJava) {}
    }

    val sid: String

    val uniqueName: String?

    /** Closes the stream: its listeners get no more events. */
    fun close()
}
