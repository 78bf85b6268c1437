/*
 * Opens an existing stream by sending a GET with no body to its URL over Twilsock and returns the
 * decoded metadata. A 200, 201 or 204 reply is decoded into StreamMetadataResponse. A 502, 503,
 * 504 or 429 reply throws a recoverable TwilioException, and any other status throws a permanent
 * one.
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

internal class StreamOpenOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val streamUrl: String
) : BaseCommand<StreamMetadataResponse>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock): StreamMetadataResponse {
        val request = HttpRequest(streamUrl, HttpMethod.GET, generateHeaders(),
            config.httpTimeout)
        val result = twilsock.sendRequest(request)
        // A code with no named ktor constant still yields an HttpStatusCode, matches none of the
        // listed cases and ends in the permanent-error branch.
        val statusCode = HttpStatusCode.fromValue(result.statusCode)
        when (statusCode) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {
                return runCatching {
                    json.decodeFromString(
                        StreamMetadataResponse.serializer(),
                        result.payload
                    )
                }.getOrElse {
                    // A body that fails to decode, even with a success status, becomes a
                    // TwilioException with reason CannotParse.
                    throw it.toTwilioException(ErrorReason.CannotParse)
                }
            }
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout, HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests -> throw TwilioException(parseError(result,
                ErrorReason.CommandRecoverableError))
            else -> throw TwilioException(parseError(result, ErrorReason.CommandPermanentError))
        }
    }
}
