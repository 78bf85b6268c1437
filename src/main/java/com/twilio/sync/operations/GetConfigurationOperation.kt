/*
 * Fetches the service configuration with an HTTP GET to the given URL over Twilsock and decodes
 * the reply into a ConfigurationResponse. Request building, status classification and decoding
 * follow the same path as the document operations. Success codes decode the payload, gateway,
 * unavailability and rate-limit codes throw a recoverable TwilioException, and all other codes
 * throw a permanent one.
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

internal class GetConfigurationOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val configurationUrl: String
) : BaseCommand<ConfigurationResponse>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock): ConfigurationResponse {
        val request = HttpRequest(
            url = configurationUrl,
            method = HttpMethod.GET,
            headers = generateHeaders(),
            timeout = config.httpTimeout
        )
        val response = twilsock.sendRequest(request)
        when (HttpStatusCode.fromValue(response.statusCode)) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {
                // The whole decode is wrapped, so malformed or empty JSON, even under 204 No
                // Content, surfaces as a TwilioException tagged CannotParse instead of a raw
                // serialization error.
                val result = runCatching {
                    json.decodeFromString(ConfigurationResponse.serializer(), response.payload)
                }
                return result.getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
            }
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout, HttpStatusCode.BadGateway, HttpStatusCode.TooManyRequests ->
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            else -> throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
        }
    }
}
