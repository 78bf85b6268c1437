/*
 * Updates a collection's metadata by POSTing a JSON body to the collection URL through Twilsock,
 * then decodes the returned metadata. The body carries the TTL only when one is given. The status
 * code is sorted the same way as when opening a collection: 200, 201 and 204 pass, 503, 504, 502
 * and 429 give a recoverable error, and all others give a permanent one.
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
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.buildJsonObject

internal class CollectionUpdateMetadataOperation(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val collectionUrl: String,
    private val ttl: Duration?
) : BaseCommand<CollectionMetadataResponse>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): CollectionMetadataResponse {
        // When ttl is null, nothing is put into the object, so the request body is just {}.
        val bodyJson = buildJsonObject {
            ttl?.let {
                putTtl(it)
            }
        }

        val request = HttpRequest(
            collectionUrl,
            HttpMethod.POST,
            BaseCommand.generateHeaders(),
            timeout = config.httpTimeout,
            payload = bodyJson.toString()
        )

        val response: HttpResponse = twilsock.sendRequest(request)

        val status = HttpStatusCode.fromValue(response.statusCode)

        when {
            // Success only lets execution continue, and the actual result comes from decoding the
            // payload after the when block.
            status == HttpStatusCode.OK || status == HttpStatusCode.Created || status == HttpStatusCode.NoContent -> {
                //Success case
            }
            // These gateway, unavailability and rate-limit codes are tagged
            // CommandRecoverableError so that callers can tell them apart from permanent failures.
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

        // A parse failure is converted to a TwilioException with reason CannotParse, so callers
        // only ever see TwilioException from this method.
        return runCatching { json.decodeFromString<CollectionMetadataResponse>(response.payload) }
            .getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
    }
}
