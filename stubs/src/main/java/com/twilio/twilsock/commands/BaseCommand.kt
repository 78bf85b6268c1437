// Stand-in for the command base of Twilio's twilsock library (com.twilio.twilsock.commands), which
// cannot be had; written from the sync client's operations, which override makeRequest.
package com.twilio.twilsock.commands

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.util.HttpResponse
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.json
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

data class CommandsConfig(
    val httpTimeout: Duration = 10.seconds,
)

abstract class BaseCommand<T>(
    protected val scope: CoroutineScope,
    private val commandsConfig: CommandsConfig,
) {
    /** Sends this command's request through [twilsock] and returns its parsed result. */
    abstract suspend fun makeRequest(twilsock: Twilsock): T

    /** The error that a failed [response] describes in its JSON body, tagged with [reason]. */
    protected fun parseError(response: HttpResponse, reason: ErrorReason): ErrorInfo {
        val body = runCatching { json.parseToJsonElement(response.payload).jsonObject }.getOrNull()
        return ErrorInfo(
            reason = reason,
            status = response.statusCode,
            code = body.intField("code") ?: 0,
            message = body?.get("message")?.jsonPrimitive?.content ?: response.status,
        )
    }

    private fun JsonObject?.intField(name: String) = this?.get(name)?.jsonPrimitive?.intOrNull

    companion object {
        fun generateHeaders(): Map<String, List<String>> =
            mapOf("Content-Type" to listOf("application/json"))
    }
}
