// Stand-in for Twilio's twilsock connection (com.twilio.twilsock.client.Twilsock), which cannot be
// had: instead of a websocket to Twilio, it talks to InMemorySyncService on this machine. Requests are
// answered by that service; the messages it pushes reach the observers in the order they were sent.
package com.twilio.twilsock.client

import com.twilio.twilsock.util.HttpRequest
import com.twilio.twilsock.util.HttpResponse
import com.twilio.util.AccountDescriptor
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TwilsockObserver(
    val onConnected: () -> Unit = {},
    val onDisconnected: (reason: String) -> Unit = {},
    val onMessageReceived: (messageType: String, message: String) -> Unit = { _, _ -> },
)

class Twilsock(
    private val coroutineScope: CoroutineScope,
    private val getToken: suspend () -> String,
    val clientMetadata: ClientMetadata,
    private val service: InMemorySyncService = InMemorySyncService,
) {
    private val observers = CopyOnWriteArrayList<TwilsockObserver>()
    private val incoming = Channel<Pair<String, String>>(Channel.UNLIMITED)

    var isConnected = false
        private set

    /** Who the token given at connect belongs to. */
    lateinit var accountDescriptor: AccountDescriptor
        private set

    init {
        coroutineScope.launch {
            for ((messageType, message) in incoming) {
                observers.forEach { it.onMessageReceived(messageType, message) }
            }
        }
    }

    fun addObserver(observer: TwilsockObserver) {
        observers += observer
    }

    suspend fun connect() {
        accountDescriptor = service.connect(this, getToken())
        isConnected = true
        observers.forEach { it.onConnected() }
    }

    fun disconnect(reason: String = "disconnected") {
        if (!isConnected) return
        isConnected = false
        service.disconnect(this)
        observers.forEach { it.onDisconnected(reason) }
    }

    suspend fun sendRequest(request: HttpRequest): HttpResponse {
        if (!isConnected) {
            throw TwilioException(ErrorInfo(ErrorReason.CommandRecoverableError, message = "Twilsock is not connected"))
        }
        return service.handle(this, request)
    }

    /** Called by the service: queues a pushed message for the observers. */
    internal fun deliver(messageType: String, message: String) {
        incoming.trySend(messageType to message)
    }

    fun shutdown() {
        disconnect("shutdown")
        incoming.close()
    }
}
