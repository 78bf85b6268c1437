/*
 * Runs one GET through Twilsock for a document and decodes the reply into
 * DocumentMetadataResponse, turning the HTTP status into success, a recoverable error or a
 * permanent error.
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

/**
 * Fetches an existing document with a bodyless GET to documentUrl.
 */
internal class DocumentOpenOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val documentUrl: String
) : BaseCommand<DocumentMetadataResponse>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock): DocumentMetadataResponse {
        val request = HttpRequest(documentUrl, HttpMethod.GET, generateHeaders(), config.httpTimeout)
        val result = twilsock.sendRequest(request)
        when (HttpStatusCode.fromValue(result.statusCode)) {
            // 204 is treated as success too, so an empty payload reaches the decoder and fails as
            // CannotParse.
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {
                return runCatching {
                    json.decodeFromString(DocumentMetadataResponse.serializer(), result.payload)
                }.getOrElse {
                    throw it.toTwilioException(ErrorReason.CannotParse)
                }
            }
            // 503, 504, 502 and 429 give CommandRecoverableError; every other status, 404 for
            // example, gives CommandPermanentError.
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout, HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests -> throw TwilioException(parseError(result,
                ErrorReason.CommandRecoverableError))
            else -> throw TwilioException(parseError(result, ErrorReason.CommandPermanentError))
        }
    }
}
