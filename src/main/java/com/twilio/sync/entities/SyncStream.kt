package com.twilio.sync.entities

import com.twilio.sync.subscriptions.SubscriptionState
import com.twilio.util.TwilioException
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject

/**
 * Represents Sync Streams: messages published on a stream reach everyone who has it open.
 */
public interface SyncStream {
    /**
     * Represents [SyncStream] events.
     */
    public interface Events {
        /** Emitted when a message is published on the stream. */
        public val onMessagePublished: SharedFlow<Message>

        /** Emitted when the stream is removed. */
        public val onRemoved: SharedFlow<SyncStream>

        /** Emitted when the SubscriptionState of the stream changes. */
        public val onSubscriptionStateChanged: StateFlow<SubscriptionState>
    }

    /**
     * A message published on a stream.
     */
    public data class Message(val sid: String, val data: JsonObject)

    public val sid: String

    public val uniqueName: String?

    public val dateExpires: Instant?

    public val subscriptionState: SubscriptionState

    public val events: Events

    public val isRemoved: Boolean

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun setTtl(ttl: Duration)

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun publishMessage(data: JsonObject): Message

    @Throws(TwilioException::class, CancellationException::class)
    public suspend fun removeStream()

    /** Closes the stream: no more events reach it. */
    public fun close()
}
