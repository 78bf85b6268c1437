package com.twilio.sync.client.java.utils

import com.twilio.sync.client.createInternal
import com.twilio.sync.client.java.SyncClientJava
import com.twilio.sync.client.java.SyncClientJavaImpl
import com.twilio.sync.utils.SyncConfig
import com.twilio.twilsock.client.ClientMetadata
import com.twilio.util.ErrorReason
import com.twilio.util.NextLong
import com.twilio.util.currentThreadDispatcher
import com.twilio.util.newSingleThreadCoroutineContext
import com.twilio.util.shutdown
import com.twilio.util.toTwilioException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This function creates an instance of synchronization client.
 * This is non-blocking function, that is executed asynchronously.
 *
 * To create a [SyncClientJava] instance you will need to provide the [tokenProvider] used to access Twilio Sync service.
 *
 * [listener] - is a callback function which will be triggered once [com.twilio.sync.client.java.SyncClientJava] will be created or error occurs.
 * It is invoked on the thread that called this function.
 */
fun createSyncClient(
    tokenProvider: TokenProvider,
    useLastUserCache: Boolean = true,
    config: SyncConfig = SyncConfig(),
    clientMetadata: ClientMetadata = ClientMetadata(),
    listener: SuccessListener<SyncClientJava>,
) {
    val dispatcher = newSingleThreadCoroutineContext("SyncClientJava${NextLong()}")
    val scope = CoroutineScope(dispatcher + SupervisorJob())

    // Captured here, before launch, so it refers to the calling thread; inside the coroutine it
    // would be the client's own thread. Both listener callbacks go through it.
    val listenersDispatcher = currentThreadDispatcher()

    scope.launch {
        runCatching {
            createInternal(dispatcher, scope, useLastUserCache, config, clientMetadata, null) {
                // Read inside the lambda, so the token is fetched each time it is invoked.
                tokenProvider.token
            }
        }.onSuccess {
            val syncClient = SyncClientJavaImpl(scope, listenersDispatcher, it)
            withContext(listenersDispatcher) {
                listener.onSuccess(syncClient)
            }
        }.onFailure {
            val error = it.toTwilioException(ErrorReason.CreateClientError).errorInfo
            withContext(listenersDispatcher) {
                listener.onFailure(error)
            }
            // Only the failure path shuts the thread down, after the listener returns; on success
            // the client keeps using this dispatcher and scope.
            shutdown(dispatcher)
        }
    }
}
