/*
 * Parses one raw service message into a JSON object and emits it on messagesFlow, or logs a
 * warning and drops it.
 */
package com.twilio.sync.subscriptions

import com.twilio.util.getLogger
import com.twilio.util.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.jsonObject

@ExperimentalSerializationApi
internal class MessageParser(
    private val message: String,
    private val manager: SubscriptionManager
) {

    suspend fun run(scope: CoroutineScope) {
        val parsed by lazy { runCatching {
            // Valid JSON that is not an object, such as an array, also fails here.
            json.parseToJsonElement(message).jsonObject
        }}

        when {
            parsed.isSuccess -> manager.messagesFlow.emit(parsed.getOrThrow())
            parsed.isFailure -> scope.getLogger().w(throwable = parsed.exceptionOrNull()) {
                "Error parsing message to json object: $message"
            }
        }
    }
}
