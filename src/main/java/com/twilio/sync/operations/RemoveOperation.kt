/*
 * Deletes the resource at url over Twilsock and turns the HTTP status into either a normal Unit
 * return or a thrown TwilioException. Success covers 200, 201 and 204. A 502, 503, 504 or 429
 * produces an error with CommandRecoverableError, and every other code produces one with
 * CommandPermanentError. It overrides BaseCommand's makeRequest and gets request headers and error
 * parsing from that class.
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

internal class RemoveOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val url: String
) : BaseCommand<Unit>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): Unit {
        // The timeout comes from the same CommandsConfig that is passed to BaseCommand.
        val request = HttpRequest(
            url,
            HttpMethod.DELETE,
            headers = generateHeaders(),
            timeout = config.httpTimeout
        )

        val response = twilsock.sendRequest(request)
        // The integer code is wrapped as a Ktor HttpStatusCode so that it can be compared with the
        // named constants below.
        val statusCode = HttpStatusCode.fromValue(response.statusCode)
        return when (statusCode) {
            HttpStatusCode.OK,
            HttpStatusCode.Created,
            HttpStatusCode.NoContent -> Unit // A removal has no payload to parse
            // Gateway, availability and throttling replies get the recoverable reason.
            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,
            HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests -> {
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            }
            else -> {
                // Everything else, for example 403 or 404, yields CommandPermanentError.
                throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
            }
        }
    }
}
