/*
 * Updates a remote document by POSTing a JSON body that holds optional new data and an optional
 * time-to-live, then decodes the returned document metadata. Status codes map to success,
 * recoverable error or permanent error as in the other operations. A success body that fails to
 * decode becomes a TwilioException tagged CannotParse.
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
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

import kotlin.time.Duration

internal class DocumentUpdateOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val documentUrl: String,
    private val data: JsonObject?,
    private val ttl: Duration?
) : BaseCommand<DocumentMetadataResponse>(coroutineScope, config) {
    override suspend fun makeRequest(twilsock: Twilsock): DocumentMetadataResponse {
        // body = {} + [data] + [ttl]
        val body: JsonObject = buildJsonObject {
            // Each field is added only when it is non-null, so with both null the body is {}, and
            // with data {"a":1} and a null ttl it is {"data":{"a":1}}, while putTtl decides how
            // ttl is encoded.
            data?.let { put("data", data) }
            ttl?.let { putTtl(ttl) }
        }
        val request = HttpRequest(
            url = documentUrl,
            method = HttpMethod.POST,
            headers = generateHeaders(),
            timeout = config.httpTimeout,
            payload = body.toString()
        )
        val response = twilsock.sendRequest(request)
        when (HttpStatusCode.fromValue(response.statusCode)) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {
                // Decoding errors are caught here and rethrown with CannotParse, so a 204 with an
                // empty payload ends as a parse failure rather than a successful return.
                val result = runCatching {
                    json.decodeFromString(DocumentMetadataResponse.serializer(), response.payload)
                }
                return result.getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
            }
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout, HttpStatusCode.BadGateway, HttpStatusCode.TooManyRequests ->
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            else -> throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
        }
    }
}
