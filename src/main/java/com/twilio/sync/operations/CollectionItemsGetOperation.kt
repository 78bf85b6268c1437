/*
 * Fetches one page of list or map items over Twilsock and converts it into the shared
 * CollectionItemsDataResponse shape. makeRequest builds a GET URL with ordering, page size and an
 * optional start bound, then sends it with the headers and timeout from the command configuration.
 * On success, the payload is decoded with the serializer matching the collection type. Any status
 * other than 200, 201 or 204 becomes a TwilioException: 429, 502, 503 and 504 are marked
 * recoverable, and every other code is marked permanent.
 */
package com.twilio.sync.operations

import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionType
import com.twilio.sync.utils.QueryOrder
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
import io.ktor.http.URLBuilder

import kotlinx.coroutines.CoroutineScope

internal class CollectionItemsGetOperation constructor(private val coroutineScope: CoroutineScope,
                                private val config: CommandsConfig,
                                private val collectionType: CollectionType,
                                private val itemsUrl: String,
                                private val startId: CollectionItemId?,
                                private val queryOrder: QueryOrder,
                                private val pageSize : Int,
                                private val inclusive: Boolean) :
    BaseCommand<CollectionItemsDataResponse>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): CollectionItemsDataResponse {
        val order = when (queryOrder) {
            QueryOrder.Ascending -> "asc"
            QueryOrder.Descending -> "desc"
        }
        // Parameters are appended onto itemsUrl, so with ascending order, page size 50, start id 5
        // and inclusive false the URL gains Order=asc&PageSize=50&Bounds=exclusive&From=5.
        val urlBuilder = URLBuilder(itemsUrl)
        urlBuilder.parameters.append("Order", order)
        urlBuilder.parameters.append("PageSize", pageSize.toString())
        // Without a start id, neither Bounds nor From is sent, so the inclusive flag then has no
        // effect.
        if (startId != null) {
            urlBuilder.parameters.append("Bounds", if (inclusive) "inclusive" else "exclusive")
            urlBuilder.parameters.append("From", startId.id)
        }


        val httpRequest = HttpRequest(urlBuilder.buildString(), HttpMethod.GET, generateHeaders(), config.httpTimeout)
        val response = twilsock.sendRequest(httpRequest)
        val statusCode = HttpStatusCode.fromValue(response.statusCode)

        if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created ||
            statusCode == HttpStatusCode.NoContent) {
            // Both branches convert to the same response type, so callers never see the list or
            // map wire format.
            return when (collectionType) {
                CollectionType.List -> {
                    // Any decode failure is rethrown as a TwilioException with reason CannotParse,
                    // rather than leaking the serializer's own exception type.
                    val data = try {
                        json.decodeFromString(ListItemsDataResponse.serializer(), response.payload)
                    } catch (throwable: Throwable) {
                        throw throwable.toTwilioException(
                            ErrorReason.CannotParse
                        )
                    }
                    data.toCollectionItemsDataResponse()
                }
                CollectionType.Map -> {
                    val data = try {
                        json.decodeFromString(MapItemsDataResponse.serializer(), response.payload)
                    } catch (throwable: Throwable) {
                        throw throwable.toTwilioException(
                            ErrorReason.CannotParse
                        )
                    }
                    data.toCollectionItemsDataResponse()
                }
            }
        } else {
            val refreshTwilsock =
                statusCode == HttpStatusCode.ServiceUnavailable ||
                    statusCode == HttpStatusCode.GatewayTimeout ||
                    statusCode == HttpStatusCode.BadGateway ||
                    statusCode == HttpStatusCode.TooManyRequests

            // The chosen reason is passed to parseError, which builds the error carried by the
            // exception from the response and this reason.
            val reason = if (refreshTwilsock)
                ErrorReason.CommandRecoverableError
            else
                ErrorReason.CommandPermanentError

            throw TwilioException(parseError(response, reason))
        }

    }
}
