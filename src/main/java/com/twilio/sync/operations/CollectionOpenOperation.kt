/*
 * Fetches a collection's metadata by sending a GET request to the given URL through Twilsock, then
 * returns the decoded CollectionMetadataResponse or throws a TwilioException. The HTTP status
 * decides the outcome before the body is read: 200, 201 and 204 count as success, 503, 504, 502
 * and 429 raise a recoverable error, and any other code raises a permanent one.
 */
package com.twilio.sync.operations

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.commands.BaseCommand
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.util.HttpMethod
import com.twilio.twilsock.util.HttpRequest
import com.twilio.twilsock.util.HttpResponse
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import com.twilio.util.json
import com.twilio.util.toTwilioException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromString

internal class CollectionOpenOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val collectionUrl: String
        ) : BaseCommand<CollectionMetadataResponse>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): CollectionMetadataResponse {
        val request = HttpRequest(
            collectionUrl,
            HttpMethod.GET,
            BaseCommand.generateHeaders(),
            timeout = config.httpTimeout
        )
        val response: HttpResponse = twilsock.sendRequest(request)

        val status = HttpStatusCode.fromValue(response.statusCode)

        when {
            // A 204 reply also reaches decoding below, so an empty payload there ends in a
            // CannotParse error.
            status == HttpStatusCode.OK || status == HttpStatusCode.Created || status == HttpStatusCode.NoContent -> {
               //Success case
            }
            // These four codes are treated as transient, so the exception is tagged
            // CommandRecoverableError rather than CommandPermanentError.
            status == HttpStatusCode.ServiceUnavailable ||
                    status == HttpStatusCode.GatewayTimeout ||
                    status == HttpStatusCode.BadGateway ||
                    status == HttpStatusCode.TooManyRequests -> {
                throw TwilioException(
                    parseError(response, ErrorReason.CommandRecoverableError)
                )
            }
            else -> {
                throw TwilioException(
                    parseError(response, ErrorReason.CommandPermanentError)
                )
            }
        }

        // Any decoding failure, such as malformed JSON or a missing field, is rethrown as a
        // TwilioException with reason CannotParse.
        return runCatching { json.decodeFromString<CollectionMetadataResponse>(response.payload) }
            .getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
    }
}
