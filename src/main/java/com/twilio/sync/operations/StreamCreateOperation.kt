/*
 * Creates a stream by sending a POST to the streams URL over Twilsock, with a JSON body holding
 * the optional unique name and the ttl. The reply's status code decides the outcome. A 200, 201 or
 * 204 reply is decoded into StreamMetadataResponse. A 502, 503, 504 or 429 reply throws a
 * recoverable TwilioException, and any other status throws a permanent one.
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

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class StreamCreateOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val streamsUrl: String,
    private val uniqueName: String?,
    private val ttl: Duration
) : BaseCommand<StreamMetadataResponse>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock): StreamMetadataResponse {
        val payload = buildJsonObject {
            // A null uniqueName leaves the "unique_name" key out of the body entirely rather than
            // sending a JSON null.
            uniqueName?.let { put("unique_name", it) }
            putTtl(ttl)
        }

        val request = HttpRequest(streamsUrl, HttpMethod.POST, generateHeaders(),
            config.httpTimeout, payload.toString())
        val result = twilsock.sendRequest(request)
        val statusCode = HttpStatusCode.fromValue(result.statusCode)
        when (statusCode) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {
                return runCatching {
                    json.decodeFromString(
                        StreamMetadataResponse.serializer(),
                        result.payload
                    )
                }.getOrElse {
                    // Any decoding failure of a success body is rethrown as a TwilioException with
                    // reason CannotParse instead of leaking the serializer's own exception.
                    throw it.toTwilioException(ErrorReason.CannotParse)
                }
            }
            // These gateway, unavailability and rate-limit replies get CommandRecoverableError,
            // while every other status goes to CommandPermanentError; both pass the raw reply to
            // parseError.
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout, HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests -> throw TwilioException(parseError(result,
                ErrorReason.CommandRecoverableError))
            else -> throw TwilioException(parseError(result, ErrorReason.CommandPermanentError))
        }
    }
}
