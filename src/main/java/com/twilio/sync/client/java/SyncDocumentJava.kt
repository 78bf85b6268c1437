package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SubscriptionStateJava

/**
 * A Sync document for Java callers; its data is a JSON object in text form.
 */
interface SyncDocumentJava {

    interface Listener {
        /** The document's data has changed; [document] holds the new data. */
        fun onUpdated(document: SyncDocumentJava) {}

        fun onRemoved(document: SyncDocumentJava) {}

        fun onSubscriptionStateChanged(document: SyncDocumentJava, subscriptionState: SubscriptionStateJava) {}
    }

    val sid: String

    val uniqueName: String

    /** The document's data as JSON text. */
    val jsonData: String

    /** Closes the document: its listeners get no more events. */
    fun close()
}
