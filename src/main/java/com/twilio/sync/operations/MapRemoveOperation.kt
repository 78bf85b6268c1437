/*
 * Sends an HTTP DELETE for collectionUrl through the given Twilsock and turns the reply's status
 * code into a result. A 200, 201 or 204 ends normally with Unit. A 502, 503, 504 or 429 raises a
 * TwilioException tagged CommandRecoverableError, and any other status raises one tagged
 * CommandPermanentError. It overrides BaseCommand's makeRequest and uses that class's
 * generateHeaders and parseError.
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

internal class MapRemoveOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val collectionUrl: String
) : BaseCommand<Unit>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): Unit {
        val request = HttpRequest(
            collectionUrl,
            HttpMethod.DELETE,
            headers = generateHeaders(),
            timeout = config.httpTimeout
        )
        val response = twilsock.sendRequest(request)
        // Converting the raw integer lets the when below match against named Ktor constants; for
        // example, 204 matches NoContent and returns Unit.
        val statusCode = HttpStatusCode.fromValue(response.statusCode)
        return when (statusCode) {
            HttpStatusCode.OK,
            HttpStatusCode.Created,
            HttpStatusCode.NoContent -> {
                // A removal has no payload to parse
                Unit
            }
            // These four statuses are gateway, availability or rate-limit replies, so the parsed
            // error carries CommandRecoverableError.
            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,
            HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests -> {
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            }
            else -> {
                // Any other status, such as 400 or 404, is reported with CommandPermanentError.
                throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
            }
        }
    }
}
