/*
 * Tracks one shared subscription per entity sid over a twilsock connection. Sync event messages
 * are parsed in separate coroutines and go through messagesFlow into handleMessageReceived, which
 * sets entry states from subscription messages and forwards other events on remoteEventsFlow. The
 * first subscribe or a connect starts a single retrier loop that batches every Pending entry into
 * one POST and waits, under a timeout, for replies with its correlation id. A disconnect cancels
 * the loop and resets every entry to Pending.
 */
package com.twilio.sync.subscriptions

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.client.TwilsockObserver
import com.twilio.twilsock.commands.BaseCommand
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.util.HttpMethod
import com.twilio.twilsock.util.HttpRequest
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.NextLong
import com.twilio.util.TwilioException
import com.twilio.util.json
import com.twilio.util.logger
import io.ktor.http.HttpStatusCode
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Checks whether the subscription has failed with an HTTP "not found" status.
 */
fun SubscriptionState.isFailedWithNotFound(): Boolean {
    return this is SubscriptionState.Failed &&
        HttpStatusCode.fromValue(errorInfo.status) == HttpStatusCode.NotFound
}

/**
 * Keeps the client subscribed to the entities it has open: sends the subscribe and unsubscribe
 * requests in batches (again after each reconnect), follows their state from the service's
 * subscription messages, and hands the other remote events on through [remoteEventsFlow].
 */
@ExperimentalSerializationApi
internal class SubscriptionManager(
    private val coroutineScope: CoroutineScope,
    private val twilsock: Twilsock,
    private val subscriptionsUrl: String,
    private val config: CommandsConfig,
) {
    /**
     * Shared by every subscriber of one sid; users counts subscribe calls not yet matched by
     * unsubscribe.
     */
    private class Entry(val request: Subscribe) {
        /**
         * Starts Pending; an attempt makes it Subscribing, replies settle it, and a failed attempt
         * or disconnect resets it to Pending.
         */
        val state = MutableStateFlow<SubscriptionState>(SubscriptionState.Pending)
        var users = 0
    }

    private val entries = mutableMapOf<String, Entry>()
    /**
     * Checked by startRetrier so at most one loop is active; cancelled on disconnect.
     */
    private var retrierJob: Job? = null

    /** Messages from the service, parsed, in the order they arrived. */
    val messagesFlow = MutableSharedFlow<JsonObject>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * No replay: a reply emitted before onRetrierAttempt starts collecting is lost to it.
     */
    private val subscriptionMessagesFlow = MutableSharedFlow<SubscriptionMessage>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Unbounded buffer, so emitting from the message handler does not suspend.
     */
    private val _remoteEventsFlow = MutableSharedFlow<RemoteEvent>(extraBufferCapacity = Int.MAX_VALUE)

    /** Events of the subscribed entities. */
    val remoteEventsFlow: SharedFlow<RemoteEvent> = _remoteEventsFlow

    init {
        twilsock.addObserver(
            TwilsockObserver(
                onConnected = StartRetrierAction(this),
                onDisconnected = TwilsockDisconnectedAction(this),
                onMessageReceived = MessageReceivedReference(this),
            )
        )
        coroutineScope.launch { messagesFlow.collect(MessageFlowCollector(this@SubscriptionManager)) }
    }

    /**
     * Subscribes to the events of an entity after [lastEventId]; returns the state of the
     * subscription, which every user of the entity shares.
     */
    fun subscribe(entitySid: String, entityType: String, lastEventId: Long?): StateFlow<SubscriptionState> {
        // A later subscribe to a known sid reuses the entry, so its entityType and lastEventId are
        // ignored.
        val entry = entries.getOrPut(entitySid) { Entry(Subscribe(entitySid, entityType, lastEventId)) }
        entry.users++
        if (entry.users == 1) startRetrier()
        return entry.state
    }

    /** Drops one user of the entity's subscription; the last one unsubscribes. */
    fun unsubscribe(entitySid: String) {
        val entry = entries[entitySid] ?: return
        // With two users, the first call leaves one and returns; only the call that reaches zero
        // goes on.
        if (--entry.users > 0) return
        entries.remove(entitySid)
        // Set before sending, so users see Unsubscribed even if the request fails; a failure is
        // only logged.
        entry.state.value = SubscriptionState.Unsubscribed
        coroutineScope.launch {
            runCatching {
                send(SubscriptionAction.Unsubscribe, NextLong(), listOf(Unsubscribe(entitySid, entry.request.entityType)))
            }.onFailure { logger.w(it) { "unsubscribe $entitySid failed" } }
        }
    }

    fun onMessageReceived(messageType: String, message: String) {
        if (messageType != SYNC_EVENT_MESSAGE_TYPE) return
        // Parsing runs in its own coroutine, so the socket callback returns without waiting.
        coroutineScope.launch { MessageParser(message, this@SubscriptionManager).run(this) }
    }

    suspend fun handleMessageReceived(message: JsonObject) {
        val eventType = message["event_type"]?.jsonPrimitive?.contentOrNull ?: return
        if (eventType in TerminalEventType.valuesSet) {
            val subscriptionMessage = runCatching {
                json.decodeFromJsonElement(SubscriptionMessage.serializer(), message)
            }.getOrElse {
                logger.w(it) { "cannot parse subscription message: $message" }
                return
            }
            // Sids without an entry are skipped; a failure without error info becomes Unknown,
            // with the event type as its message.
            subscriptionMessage.events.orEmpty().forEach { event ->
                entries[event.entitySid]?.state?.value = when (eventType) {
                    TerminalEventType.SubscriptionEstablished.value -> SubscriptionState.Established
                    TerminalEventType.SubscriptionFailed.value ->
                        SubscriptionState.Failed(event.error ?: ErrorInfo(ErrorReason.Unknown, message = eventType))
                    else -> SubscriptionState.Unsubscribed
                }
            }
            // Emitted after the states are set, so a waiting attempt ends with them already
            // updated.
            subscriptionMessagesFlow.emit(subscriptionMessage)
            return
        }
        // Other events need an object_sid and an event object, otherwise they are dropped.
        val entitySid = message["object_sid"]?.jsonPrimitive?.contentOrNull ?: return
        val event = message["event"] as? JsonObject ?: return
        // Remembered, so a subscription made again after a reconnect starts after this event.
        event["id"]?.jsonPrimitive?.longOrNull?.let { id -> entries[entitySid]?.request?.lastEventId = id }
        _remoteEventsFlow.emit(RemoteEvent(entitySid, eventType, event))
    }

    /** Starts sending the pending subscriptions, retrying until they are sent, unless that runs already. */
    fun startRetrier() {
        // Without a connection nothing starts; the connected callback calls this again later.
        if (retrierJob?.isActive == true || !twilsock.isConnected) return
        retrierJob = coroutineScope.launch {
            // Failures back off 100, 200, 400 ms and so on, up to 10000 ms, with no reset; the
            // loop ends when disconnected or nothing is Pending.
            var delayMillis = 100L
            while (twilsock.isConnected && entries.values.any { it.state.value == SubscriptionState.Pending }) {
                if (RetrierAttemptFunction(this@SubscriptionManager).run().isFailure) {
                    delay(delayMillis)
                    delayMillis = (delayMillis * 2).coerceAtMost(10_000L)
                }
            }
        }
    }

    /** Sends the pending subscriptions in one request and waits until the service has answered each. */
    suspend fun onRetrierAttempt(): Result<Unit> = runCatching {
        // Only entries still Pending are sent; if there are none, the attempt succeeds without
        // sending.
        val pending = entries.filterValues { it.state.value == SubscriptionState.Pending }
        if (pending.isEmpty()) return@runCatching
        val correlationId = NextLong()
        val waiting = pending.mapValuesTo(mutableMapOf<String, Subscription>()) { it.value.request }
        val pendingSubscription = PendingSubscription(correlationId, SubscriptionAction.Subscribe, waiting)
        // After this attempt, the loop's Pending check sees only entries added meanwhile or reset
        // on failure.
        pending.values.forEach { it.state.value = SubscriptionState.Subscribing }

        // The collector must be subscribed before the request is sent, or a fast reply could be
        // emitted first and be missed.
        val onFlowSubscribed = CompletableDeferred<Unit>()
        val waitCorrelationMessagesJob = coroutineScope.launch {
            // Keeps only replies with this attempt's correlation id, removes each answered sid
            // from waiting, and stops once nothing is left waiting.
            subscriptionMessagesFlow
                .onSubscription { FlowSubscribedMarker(onFlowSubscribed).run(this) }
                .filter { it.correlationId == correlationId }
                .onEach { message -> message.events.orEmpty().forEach { waiting.remove(it.entitySid) } }
                .takeWhile { PendingSubscriptionCheck(pendingSubscription).run(it) }
                .collect()
        }
        try {
            onFlowSubscribed.await()
            val response = send(SubscriptionAction.Subscribe, correlationId, pendingSubscription.subscriptions.values)
            // An httpTimeout of 5 s and an estimate of 2000 ms allow 7 s; on expiry, withTimeout
            // throws into the catch.
            withTimeout(config.httpTimeout + response.estimatedDeliveryInMilliseconds.milliseconds) {
                WaitForCorrelationMessages(waitCorrelationMessagesJob).run()
            }
        } catch (e: Throwable) {
            // Only entries still Subscribing are reset, so entries that were removed or already
            // reset by a disconnect are left alone.
            waitCorrelationMessagesJob.cancel()
            // Whatever the service has not answered is sent again by the next attempt.
            waiting.keys.forEach { sid ->
                entries[sid]?.state?.takeIf { it.value == SubscriptionState.Subscribing }?.value = SubscriptionState.Pending
            }
            // Rethrown so runCatching yields a failure and the retrier backs off.
            throw e
        }
    }

    /** The connection is lost: every subscription has to be made again once it is back. */
    fun onTwilsockDisconnected() {
        retrierJob?.cancel()
        entries.values.forEach { it.state.value = SubscriptionState.Pending }
    }

    private suspend fun send(
        action: SubscriptionAction,
        correlationId: Long,
        requests: Collection<Subscription>,
    ): SubscriptionResponse {
        val body = SubscriptionRequestBody(EVENT_PROTOCOL_VERSION, action, correlationId, requests)
        val request = HttpRequest(
            subscriptionsUrl,
            HttpMethod.POST,
            BaseCommand.generateHeaders(),
            config.httpTimeout,
            json.encodeToString(SubscriptionRequestBody.serializer(), body),
        )
        val response = twilsock.sendRequest(request)
        // Any non-2xx status fails the call with a recoverable error that carries the status code.
        if (response.statusCode !in 200..299) {
            throw TwilioException(ErrorInfo(ErrorReason.CommandRecoverableError, response.statusCode, message = response.status))
        }
        return json.decodeFromString(SubscriptionResponse.serializer(), response.payload)
    }

    private companion object {
        const val SYNC_EVENT_MESSAGE_TYPE = "twilio.sync.event"
        const val EVENT_PROTOCOL_VERSION = 4
    }
}
