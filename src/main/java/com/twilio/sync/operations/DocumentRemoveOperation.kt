/*
 * Deletes a remote document by sending an HTTP DELETE through Twilsock and turning the response
 * status into either a normal return or a thrown TwilioException. The base command supplies the
 * headers and the error parsing, and this class only builds the request and classifies the
 * outcome.
 */
package com.twilio.sync.operations

import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.commands.BaseCommand
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.util.HttpMethod
import com.twilio.twilsock.util.HttpRequest
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException

import io.ktor.http.HttpStatusCode

import kotlinx.coroutines.CoroutineScope

internal class DocumentRemoveOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val documentUrl: String
) : BaseCommand<Unit>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock) {
        val request = HttpRequest(
            url = documentUrl,
            method = HttpMethod.DELETE,
            headers = generateHeaders(),
            timeout = config.httpTimeout
        )
        val response = twilsock.sendRequest(request)
        // Status 200, 201 or 204 counts as success, and the response body is ignored because the
        // command yields Unit.
        when (HttpStatusCode.fromValue(response.statusCode)) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {
                // success!
                return
            }
            // Gateway, unavailability and rate-limit statuses are tagged recoverable, while every
            // other status, such as 404 or 400, is tagged permanent, so callers can tell a
            // retryable failure from a final one.
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout, HttpStatusCode.BadGateway, HttpStatusCode.TooManyRequests ->
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            else -> throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
        }
    }
}
