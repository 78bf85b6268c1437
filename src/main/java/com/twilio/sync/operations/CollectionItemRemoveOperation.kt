/*
 * Deletes one list or map item through Twilsock and returns the removed item's metadata.
 * makeRequest sends an HTTP DELETE to the item URL and sorts the status code into success, a
 * recoverable error or a permanent error. On success, the payload is decoded with the response
 * shape for the collection type and converted to CollectionItemData.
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
import com.twilio.util.emptyJsonObject
import com.twilio.util.json
import com.twilio.util.toTwilioException

import io.ktor.http.HttpStatusCode

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromString

/**
 * The url addresses the single item to delete, and collectionType chooses which response shape
 * makeRequest decodes.
 */
internal class CollectionItemRemoveOperation(
    coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val collectionType: CollectionType,
    private val url: String
) :
    BaseCommand<CollectionItemData>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): CollectionItemData {
        val response = twilsock.sendRequest(HttpRequest(
            url = url,
            method = HttpMethod.DELETE,
            headers = generateHeaders(),
            timeout = config.httpTimeout
        ))
        // For example, 204 continues to parsing, 429 becomes CommandRecoverableError, and 404
        // becomes CommandPermanentError.
        when (HttpStatusCode.fromValue(response.statusCode)) {
            HttpStatusCode.OK, HttpStatusCode.Created, HttpStatusCode.NoContent -> {}
            HttpStatusCode.ServiceUnavailable, HttpStatusCode.GatewayTimeout,
                HttpStatusCode.BadGateway, HttpStatusCode.TooManyRequests -> {
                throw TwilioException(parseError(response, ErrorReason.CommandRecoverableError))
            }
            else -> {
                // Any status not listed above lands here, including codes that HttpStatusCode does
                // not predefine.
                throw TwilioException(parseError(response, ErrorReason.CommandPermanentError))
            }
        }

        // The item data of a removed item is replaced with an empty object
        return when (collectionType) {
            CollectionType.List -> {
                // A decoding failure is rethrown as a TwilioException with CannotParse, so callers
                // see one exception type.
                runCatching {
                    json.decodeFromString<ListItemDataResponse>(response.payload)
                }.getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
                    .copy(data = emptyJsonObject()).toCollectionItemData()
            }
            // Map items use their own response type but get the same empty-data replacement and
            // error mapping as list items.
            CollectionType.Map -> {
                runCatching {
                    json.decodeFromString<MapItemDataResponse>(response.payload)
                }.getOrElse { throw it.toTwilioException(ErrorReason.CannotParse) }
                    .copy(data = emptyJsonObject()).toCollectionItemData()
            }
        }
    }

}
