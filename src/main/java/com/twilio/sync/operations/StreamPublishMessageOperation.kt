/*
 * Publishes one message to a stream by POSTing its JSON data to the messages URL over Twilsock and
 * decoding the reply. makeRequest builds the body, sends it with the headers from generateHeaders
 * and the configured HTTP timeout, then sorts the status code into success, recoverable failure or
 * permanent failure. Only a success status goes on to decoding.
 */
package com.twilio.sync.operations

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.commands.BaseCommand
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.util.HttpMethod
import com.twilio.twilsock.util.HttpRequest
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import com.twilio.util.json
import com.twilio.util.toTwilioException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

internal class StreamPublishMessageOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val messagesUrl: String,
    private val data: JsonObject
) : BaseCommand<StreamPublishMessageResponse>(coroutineScope,
    config
) {
    override suspend fun makeRequest(twilsock: Twilsock): StreamPublishMessageResponse {
        // The caller's data is wrapped under a single "data" key, so the posted body is {"data":
        // <data>}.
        val body = buildJsonObject {
            put("data", data)
        }
        val req = HttpRequest(messagesUrl, HttpMethod.POST, generateHeaders(), config.httpTimeout, body.toString())
        val resp = twilsock.sendRequest(req)

        // Any status not listed below, including codes fromValue does not recognise, falls to the
        // permanent-error branch.
        when (HttpStatusCode.fromValue(resp.statusCode)) {
            HttpStatusCode.OK,
            HttpStatusCode.Created,
            HttpStatusCode.NoContent -> { /* Do nothing - success */
            }
            // Gateway, availability and rate-limit statuses get CommandRecoverableError, while
            // every other failure gets CommandPermanentError.
            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,
            HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests -> {
                throw TwilioException(
                    parseError(resp, ErrorReason.CommandRecoverableError)
                )
            }
            else -> {
                throw TwilioException(
                    parseError(resp, ErrorReason.CommandPermanentError)
                )
            }
        }

        return if (StreamPublishMessageResponse::class == Unit::class) {
            Unit as StreamPublishMessageResponse
        } else {
            val error = ErrorReason.CannotParse
            // A payload that is not valid JSON or lacks the required sid is rethrown as a
            // TwilioException with reason CannotParse.
            runCatching { json.decodeFromString<StreamPublishMessageResponse>(resp.payload) }.getOrElse { throw it.toTwilioException(error) }
        }
    }
}
