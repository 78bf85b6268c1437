/*
 * Sends one POST through Twilsock that writes an item's JSON with an optional ttl, then decodes
 * the reply as a list or map item according to collectionType. The HTTP status decides between
 * success, a recoverable error and a permanent error, and a reply that cannot be decoded becomes a
 * CannotParse error.
 */
package com.twilio.sync.operations

import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionType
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

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

/**
 * POSTs an item's data to url, the item's own URL to set it or the items URL to add a list item,
 * and returns the item as stored. A null ttl leaves the item's time to live as it is.
 */
internal class CollectionItemSetOperation(
    coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val collectionType: CollectionType,
    private val url: String,
    private val data: JsonObject,
    private val ttl: Duration?
) : BaseCommand<CollectionItemData>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): CollectionItemData {
        // The body is a JSON object with a "data" entry, plus a ttl entry only when ttl is
        // non-null.
        val body = buildJsonObject {
            put("data", data)
            ttl?.let { putTtl(it) }
        }
        val response = twilsock.sendRequest(HttpRequest(
            url = url,
            method = HttpMethod.POST,
            headers = generateHeaders(),
            timeout = config.httpTimeout,
            payload = body.toString()
        ))
        // Only 200, 201 and 204 pass; for example 503 or 429 give CommandRecoverableError, while
        // 400 or 404 fall to CommandPermanentError.
        when (HttpStatusCode.fromValue(response.statusCode)) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {}
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout,
                HttpStatusCode.BadGateway, HttpStatusCode.TooManyRequests -> {
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            }
            else -> {
                throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
            }
        }
        // Any decode failure, an empty 204 body included, is rethrown as a TwilioException with
        // CannotParse.
        return runCatching {
            when (collectionType) {
                // collectionType picks the response shape; both shapes are converted into the same
                // CollectionItemData.
                CollectionType.List ->
                    json.decodeFromString(ListItemDataResponse.serializer(), response.payload).toCollectionItemData()
                CollectionType.Map ->
                    json.decodeFromString(MapItemDataResponse.serializer(), response.payload).toCollectionItemData()
            }
        }.getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
    }
}
