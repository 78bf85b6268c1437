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
 * Represents Sync Documents.
 */
public interface SyncDocument {
    /**
     *  Represents [SyncDocument] events.
     */
    public interface Events {
        /**
         * Emitted when a document is removed.
         */
        public val onRemoved: SharedFlow<SyncDocument>

        /**
         * Emitted when a document is updated.
         */
        public val onUpdated: SharedFlow<SyncDocument>

        /**
         * Emitted when the SubscriptionState for [SyncDocument] is changed.
         */
        public val onSubscriptionStateChanged: StateFlow<SubscriptionState>
    }

    /**
     * Unique document identifier.
     */
    public val sid: String

    /**
     * User-defined document name.
     */
    public val uniqueName: String

    /**
     * The Date the document was created.
     */
    public val dateCreated: Instant

    /**
     * The Date of the last document update.
     */
    public val dateUpdated: Instant

    /**
     * The Date the document expires.
     */
    public val dateExpires: Instant

    /**
     * Current value of the subscription.
     */
    public val subscriptionState: SubscriptionState

    /**
     * Holds a [SharedFlow] and a [StateFlow] facilitating a response to
     * [SyncDocument] specific events.
     */
    public val events: Events

    /**
     * Whether the document has been deleted.
     */
    public val isRemoved: Boolean

    /**
     * Helper property representing if the [data] belonging to the document
     * is obtained locally (i.e., from cache) or from the server.
     */
    public val isFromCache: Boolean
        get() = subscriptionState != SubscriptionState.Established

    /**
     * Returns a Json representation of the document's data.
     */
    public val data: JsonObject

    /**
     * Sets a Json representation of the document's data.
     */
    @Throws(
        TwilioException::class,
        CancellationException::class,
    )
    public suspend fun setData(data: JsonObject)

    /**
     *  Sets the time-to-live for the document.
     */
    @Throws(
        TwilioException::class,
        CancellationException::class,
    )
    public suspend fun setTtl(ttl: Duration)

    /**
     * Sets a Json representation of the document's data with time-to-live.
     */
    @Throws(
        TwilioException::class,
        CancellationException::class,
    )
    public suspend fun setDataWithTtl(
        data: JsonObject,
        ttl: Duration,
    )

    /**
     * Mutates a Json representation of the document's data.
     */
    @Throws(
        TwilioException::class,
        CancellationException::class,
    )
    /**
     * The mutator is itself suspending and gets the document's data as a JsonObject; its result
     * type allows null.
     */
    public suspend fun mutateData(mutator: suspend (JsonObject) -> JsonObject?)

    /**
     * Mutates a Json representation of the document's data with time-to-live.
     */
    @Throws(
        TwilioException::class,
        CancellationException::class,
    )
    /**
     * ttl comes before mutator so the mutator can be written as a trailing lambda; keep mutator as
     * the last parameter.
     */
    public suspend fun mutateDataWithTtl(
        ttl: Duration,
        mutator: suspend (JsonObject) -> JsonObject?,
    )

    /**
     * Request to remove document.
     */
    @Throws(
        TwilioException::class,
        CancellationException::class,
    )
    /**
     * Unlike close, which neither suspends nor declares exceptions, this suspends and may throw
     * TwilioException.
     */
    public suspend fun removeDocument()

    /**
     * Closes the document.
     */
    public fun close()
}
