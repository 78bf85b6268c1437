/*
 * Updates a stream's time-to-live by POSTing a body that holds only the TTL to the stream URL over
 * Twilsock, then decodes the reply into stream metadata. makeRequest sends the request with the
 * headers from generateHeaders and the configured HTTP timeout, then sorts the status code. A 200,
 * 201 or 204 goes on to decoding. A 502, 503, 504 or 429 throws a recoverable error, and any other
 * code throws a permanent one.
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
import kotlinx.serialization.json.buildJsonObject
import kotlin.time.Duration

internal class StreamUpdateMetadataOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val streamUrl: String,
    private val ttl: Duration
) : BaseCommand<StreamMetadataResponse>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): StreamMetadataResponse {
        // Only the ttl is written into the body, through putTtl, so no other stream fields are
        // sent with this update.
        val body = buildJsonObject {
            putTtl(ttl)
        }

        val req = HttpRequest(streamUrl, HttpMethod.POST, generateHeaders(), config.httpTimeout, body.toString())
        val resp = twilsock.sendRequest(req)

        // Statuses that fromValue does not know land in the else branch and are treated as
        // permanent errors.
        when (HttpStatusCode.fromValue(resp.statusCode)) {
            HttpStatusCode.OK,
            HttpStatusCode.Created,
            HttpStatusCode.NoContent -> { /* Do nothing - success */
            }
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

        return if (StreamMetadataResponse::class == Unit::class) {
            Unit as StreamMetadataResponse
        } else  {
            val error = ErrorReason.CannotParse
            // Decoding errors from a malformed or mismatched payload are rethrown as a
            // TwilioException with reason CannotParse.
            runCatching { json.decodeFromString<StreamMetadataResponse>(resp.payload) }.getOrElse { throw it.toTwilioException(error) }
        }
    }
}
