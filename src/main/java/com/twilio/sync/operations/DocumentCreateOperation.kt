/*
 * Creates a document by sending a JSON POST to the documents URL over Twilsock and decoding the
 * reply into DocumentMetadataResponse. makeRequest builds the body from the optional unique name
 * and the TTL, then sends it with the generated headers and the configured HTTP timeout. It then
 * maps the reply's status code to a parsed result, a recoverable error or a permanent error.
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
import kotlinx.serialization.json.put
import kotlin.time.Duration

class DocumentCreateOperation(
    coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val documentsUrl: String,
    private val uniqueName: String?,
    private val ttl: Duration
) : BaseCommand<DocumentMetadataResponse>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock): DocumentMetadataResponse {
        val json = buildJsonObject {
            // When uniqueName is null, the key is left out of the body rather than sent as a JSON
            // null.
            uniqueName?.let { put("unique_name", it) }
            putTtl(ttl)
        }

        val request = HttpRequest(
            url = documentsUrl,
            method = HttpMethod.POST,
            headers = generateHeaders(),
            timeout = config.httpTimeout,
            payload = json.toString()
        )

        val response = twilsock.sendRequest(request)
        // Any status outside the listed success and retry groups, such as 400 or 404, falls to the
        // permanent-error branch.
        when (HttpStatusCode.fromValue(response.statusCode)) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {
                if (DocumentMetadataResponse::class == Unit::class) {
                    return Unit as DocumentMetadataResponse
                }
                val result = runCatching {
                    com.twilio.util.json.decodeFromString<DocumentMetadataResponse>(response.payload)
                }
                // A payload that fails to decode surfaces as a TwilioException with reason
                // CannotParse, keeping the original failure as its source.
                return result.getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
            }
            // Gateway, availability and rate-limit statuses (503, 504, 502, 429) are marked
            // recoverable.
            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,
            HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests -> {
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            }
            else -> throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
        }
    }
}
