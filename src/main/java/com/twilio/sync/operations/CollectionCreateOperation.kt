/*
 * Creates a collection by sending a POST with a JSON body to the collections URL over Twilsock,
 * then decodes the reply into collection metadata. makeRequest builds the body, wraps it in an
 * HttpRequest with generated headers and the configured HTTP timeout, and sends it. It then checks
 * the status code: success codes go on to decoding, and any other code is thrown as a
 * TwilioException built from the response. A payload that fails to decode is reported as
 * CannotParse.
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
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.time.Duration

class CollectionCreateOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val collectionsUrl: String,
    private val uniqueName: String?,
    private val ttl: Duration
    ) : BaseCommand<CollectionMetadataResponse>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): CollectionMetadataResponse = buildJsonObject {
        // The unique_name key is left out of the body entirely when no name is given.
        uniqueName?.let {
            put("unique_name", it)
        }
        putTtl(ttl)
    }.let { request ->
        HttpRequest(
            collectionsUrl,
            HttpMethod.POST,
            generateHeaders(),
            config.httpTimeout,
            request.toString()
        )
    }.let {
        val response = twilsock.sendRequest(it)

        // Transient server-side failures are reported as recoverable, everything else as permanent
        when (HttpStatusCode.fromValue(response.statusCode)) {
            // NoContent is treated as success, so its payload still goes on to be decoded below.
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> Unit

            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,
            HttpStatusCode.BadGateway,
            HttpStatusCode.TooManyRequests ->
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))

            else -> throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
        }

        // Any exception thrown while decoding is rethrown as a TwilioException with reason
        // CannotParse.
        runCatching {
            json.decodeFromString(CollectionMetadataResponse.serializer(), response.payload)
        }.getOrElse { e ->
            throw e.toTwilioException(ErrorReason.CannotParse)
        }
    }
}
