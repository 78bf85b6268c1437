// Stand-in for Twilio's Sync service, which cannot be had: keeps documents, streams, lists and maps in
// memory on this machine and answers the sync client's requests that arrive through the Twilsock
// stand-in (configuration, create, open, update, remove, publish, item reads and writes, subscribe). Changes are pushed to the
// connections that subscribed to the changed object. The same changes can be made from this
// process (another participant, a test) through the @JvmStatic functions at the bottom.
package com.twilio.twilsock.client

import com.twilio.twilsock.util.HttpMethod
import com.twilio.twilsock.util.HttpRequest
import com.twilio.twilsock.util.HttpResponse
import com.twilio.util.AccountDescriptor
import com.twilio.util.json
import io.ktor.http.HttpStatusCode
import java.net.URI
import java.util.Base64
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

object InMemorySyncService {
    const val BASE_URL = "https://cds.us1.twilio.com/v4"
    const val CONFIGURATION_URL = "$BASE_URL/Configuration"
    private const val SERVICE_URL = "$BASE_URL/Services/ISlocal"
    private const val EVENT_MESSAGE_TYPE = "twilio.sync.event"

    private class Document(
        val sid: String,
        val uniqueName: String?,
        val dateCreated: Instant,
        var dateUpdated: Instant,
        var dateExpires: Instant?,
        var revision: Long,
        var lastEventId: Long,
        var data: JsonObject,
    )

    private class Stream(val sid: String, val uniqueName: String?, var dateExpires: Instant?)

    private class Item(
        val id: String,
        val dateCreated: Instant,
        var dateUpdated: Instant,
        var dateExpires: Instant?,
        var revision: Long,
        var lastEventId: Long,
        var data: JsonObject,
    )

    /** A list (items under their index, in order) or a map (items under their key, in key order). */
    private class Collection(
        val type: String,
        val sid: String,
        val uniqueName: String?,
        val dateCreated: Instant,
        var dateUpdated: Instant,
        var dateExpires: Instant?,
        var revision: Long,
        var lastEventId: Long,
    ) {
        val items = sortedMapOf<String, Item>(if (type == "list") compareBy { it.toLong() } else naturalOrder())
        var nextIndex = 0L
    }

    private val lock = Any()
    private val documents = LinkedHashMap<String, Document>()
    private val streams = LinkedHashMap<String, Stream>()
    private val collections = LinkedHashMap<String, Collection>()
    private val connections = LinkedHashMap<Twilsock, MutableSet<String>>()
    private var nextSid = 0L

    // ---- connection ------------------------------------------------------------------------

    internal fun connect(connection: Twilsock, token: String): AccountDescriptor {
        // Any token connects: nothing here checks its signature or expiry, while Twilio's service
        // refuses an invalid or expired token.
        synchronized(lock) { connections.getOrPut(connection) { mutableSetOf() } }
        return accountOf(token)
    }

    internal fun disconnect(connection: Twilsock) {
        synchronized(lock) { connections.remove(connection) }
    }

    /** Account, service and identity named in the token's claims, where it is a JWT that has them. */
    private fun accountOf(token: String): AccountDescriptor {
        // Claims are read without verifying the signature. A token with no second dot-separated
        // part, or one that does not decode, still connects as account local, service ISlocal and
        // identity anonymous.
        val claims = runCatching {
            val payload = token.split('.')[1]
            json.parseToJsonElement(String(Base64.getUrlDecoder().decode(payload))).jsonObject
        }.getOrNull()
        val grants = claims?.get("grants") as? JsonObject
        val identity = (grants?.get("identity") ?: claims?.get("identity"))?.jsonPrimitive?.contentOrNull
        val serviceSid = ((grants?.get("data_sync") as? JsonObject)?.get("service_sid"))?.jsonPrimitive?.contentOrNull
        return AccountDescriptor(
            accountSid = claims?.get("sub")?.jsonPrimitive?.contentOrNull ?: "local",
            instanceSid = serviceSid ?: "ISlocal",
            identity = identity ?: "anonymous",
        )
    }

    // ---- requests --------------------------------------------------------------------------

    internal fun handle(connection: Twilsock, request: HttpRequest): HttpResponse = synchronized(lock) {
        val path = URI(request.url).path.removePrefix(URI(BASE_URL).path).trim('/').split('/')
        val body = request.payload.takeIf { it.isNotBlank() }?.let { json.parseToJsonElement(it).jsonObject }
        when {
            path == listOf("Configuration") && request.method == HttpMethod.GET -> ok(configuration())
            path == listOf("Subscriptions") && request.method == HttpMethod.POST -> subscriptions(connection, body!!)
            // The service sid in path[1] is never checked, so every service shares one store of
            // objects, whereas Twilio Sync keeps each service's objects apart.
            path.size >= 3 && path[0] == "Services" -> when (path[2]) {
                "Documents" -> documentsRequest(request.method, path.drop(3), body)
                "Streams" -> streamsRequest(request.method, path.drop(3), body)
                "Lists" -> collectionsRequest("list", request, path.drop(3), body)
                "Maps" -> collectionsRequest("map", request, path.drop(3), body)
                else -> error(HttpStatusCode.NotFound.value, "Not found: ${request.url}")
            }
            else -> error(HttpStatusCode.NotFound.value, "Not found: ${request.url}")
        }
    }

    private fun configuration() = buildJsonObject {
        putJsonObject("links") {
            put("subscriptions", "$BASE_URL/Subscriptions")
            put("documents", "$SERVICE_URL/Documents")
            put("document", "$SERVICE_URL/Documents/{documentId}")
            put("maps", "$SERVICE_URL/Maps")
            put("map", "$SERVICE_URL/Maps/{mapId}")
            put("map_items", "$SERVICE_URL/Maps/{mapId}/Items")
            put("map_item", "$SERVICE_URL/Maps/{mapId}/Items/{itemId}")
            put("lists", "$SERVICE_URL/Lists")
            put("list", "$SERVICE_URL/Lists/{listId}")
            put("list_items", "$SERVICE_URL/Lists/{listId}/Items")
            put("list_item", "$SERVICE_URL/Lists/{listId}/Items/{itemId}")
            put("streams", "$SERVICE_URL/Streams")
            put("stream", "$SERVICE_URL/Streams/{streamId}")
            put("stream_messages", "$SERVICE_URL/Streams/{streamId}/Messages")
            put("insights_items", "$BASE_URL/Insights/Items")
        }
    }

    private fun documentsRequest(method: HttpMethod, path: List<String>, body: JsonObject?): HttpResponse {
        if (path.isEmpty()) {
            if (method != HttpMethod.POST) return error(HttpStatusCode.MethodNotAllowed.value, "Method not allowed")
            val uniqueName = body?.string("unique_name")
            if (uniqueName != null && findDocument(uniqueName) != null) {
                return error(HttpStatusCode.Conflict.value, "Unique name already exists: $uniqueName")
            }
            val now = Clock.System.now()
            val document = Document(newSid("ET"), uniqueName, now, now, expiry(body), 0, 0, body?.obj("data") ?: JsonObject(emptyMap()))
            documents[document.sid] = document
            return ok(document.toJson(), HttpStatusCode.Created.value)
        }
        val document = findDocument(path[0]) ?: return error(HttpStatusCode.NotFound.value, "Document not found: ${path[0]}")
        return when (method) {
            HttpMethod.GET -> ok(document.toJson())
            HttpMethod.POST -> {
                // Data of any size is stored, and no If-Match revision is compared; Twilio Sync
                // caps a document at 16 KB and can refuse an update whose If-Match revision is
                // stale.
                body?.obj("data")?.let { document.data = it }
                if (body?.containsKey("ttl") == true) document.dateExpires = expiry(body)
                document.dateUpdated = Clock.System.now()
                document.revision++
                document.lastEventId++
                notify(document.sid, "document_updated", document.toEvent())
                ok(document.toJson())
            }
            HttpMethod.DELETE -> {
                documents.remove(document.sid)
                document.lastEventId++
                notify(document.sid, "document_removed", document.toEvent())
                ok(JsonObject(emptyMap()), HttpStatusCode.NoContent.value)
            }
        }
    }

    private fun streamsRequest(method: HttpMethod, path: List<String>, body: JsonObject?): HttpResponse {
        if (path.isEmpty()) {
            if (method != HttpMethod.POST) return error(HttpStatusCode.MethodNotAllowed.value, "Method not allowed")
            val uniqueName = body?.string("unique_name")
            if (uniqueName != null && findStream(uniqueName) != null) {
                return error(HttpStatusCode.Conflict.value, "Unique name already exists: $uniqueName")
            }
            val stream = Stream(newSid("TO"), uniqueName, expiry(body))
            streams[stream.sid] = stream
            return ok(stream.toJson(), HttpStatusCode.Created.value)
        }
        val stream = findStream(path[0]) ?: return error(HttpStatusCode.NotFound.value, "Stream not found: ${path[0]}")
        if (path.getOrNull(1) == "Messages") {
            if (method != HttpMethod.POST) return error(HttpStatusCode.MethodNotAllowed.value, "Method not allowed")
            // Message data of any size is published, while Twilio Sync limits a stream message to
            // 4 KB.
            val messageSid = publish(stream, body?.obj("data") ?: JsonObject(emptyMap()))
            return ok(buildJsonObject { put("sid", messageSid) }, HttpStatusCode.Created.value)
        }
        return when (method) {
            HttpMethod.GET -> ok(stream.toJson())
            HttpMethod.POST -> {
                if (body?.containsKey("ttl") == true) stream.dateExpires = expiry(body)
                ok(stream.toJson())
            }
            HttpMethod.DELETE -> {
                streams.remove(stream.sid)
                notify(stream.sid, "stream_removed", buildJsonObject { put("stream_sid", stream.sid) })
                ok(JsonObject(emptyMap()), HttpStatusCode.NoContent.value)
            }
        }
    }

    private fun publish(stream: Stream, data: JsonObject): String {
        val messageSid = newSid("TZ")
        notify(stream.sid, "stream_message_published", buildJsonObject {
            put("stream_sid", stream.sid)
            put("message_sid", messageSid)
            put("message_data", data)
        })
        return messageSid
    }

    private fun collectionsRequest(type: String, request: HttpRequest, path: List<String>, body: JsonObject?): HttpResponse {
        val method = request.method
        if (path.isEmpty()) {
            if (method != HttpMethod.POST) return error(HttpStatusCode.MethodNotAllowed.value, "Method not allowed")
            val uniqueName = body?.string("unique_name")
            if (uniqueName != null && findCollection(type, uniqueName) != null) {
                return error(HttpStatusCode.Conflict.value, "Unique name already exists: $uniqueName")
            }
            val now = Clock.System.now()
            val collection = Collection(type, newSid(if (type == "list") "ES" else "MP"), uniqueName, now, now, expiry(body), 0, 0)
            collections[collection.sid] = collection
            return ok(collection.toJson(), HttpStatusCode.Created.value)
        }
        val collection = findCollection(type, path[0]) ?: return error(HttpStatusCode.NotFound.value, "${type.replaceFirstChar { it.uppercase() }} not found: ${path[0]}")
        if (path.getOrNull(1) == "Items") {
            val itemId = path.getOrNull(2)
            return when {
                itemId == null && method == HttpMethod.GET -> itemsPage(collection, request.url)
                itemId == null && method == HttpMethod.POST && type == "list" ->
                    setItem(collection, (collection.nextIndex++).toString(), body, mustExist = false)
                itemId == null -> error(HttpStatusCode.MethodNotAllowed.value, "Method not allowed")
                method == HttpMethod.POST -> setItem(collection, itemId, body, mustExist = type == "list")
                method == HttpMethod.DELETE -> removeItem(collection, itemId)
                else -> error(HttpStatusCode.MethodNotAllowed.value, "Method not allowed")
            }
        }
        return when (method) {
            HttpMethod.GET -> ok(collection.toJson())
            HttpMethod.POST -> {
                if (body?.containsKey("ttl") == true) collection.dateExpires = expiry(body)
                collection.dateUpdated = Clock.System.now()
                collection.revision++
                ok(collection.toJson())
            }
            HttpMethod.DELETE -> {
                collections.remove(collection.sid)
                notify(collection.sid, "${type}_removed", buildJsonObject { put("${type}_sid", collection.sid) })
                ok(JsonObject(emptyMap()), HttpStatusCode.NoContent.value)
            }
        }
    }

    private fun setItem(collection: Collection, itemId: String, body: JsonObject?, mustExist: Boolean): HttpResponse {
        val existing = collection.items[itemId]
        if (existing == null && mustExist) return error(HttpStatusCode.NotFound.value, "Item not found: $itemId")
        val now = Clock.System.now()
        val item = existing ?: Item(itemId, now, now, null, 0, 0, JsonObject(emptyMap())).also { collection.items[itemId] = it }
        body?.obj("data")?.let { item.data = it }
        if (body?.containsKey("ttl") == true) item.dateExpires = expiry(body)
        item.dateUpdated = now
        item.revision++
        item.lastEventId = ++collection.lastEventId
        collection.dateUpdated = now
        val json = item.toJson(collection)
        notify(collection.sid, "${collection.type}_item_${if (existing == null) "added" else "updated"}", json.withEventId(item.lastEventId))
        return ok(json, if (existing == null) HttpStatusCode.Created.value else HttpStatusCode.OK.value)
    }

    private fun removeItem(collection: Collection, itemId: String): HttpResponse {
        val item = collection.items.remove(itemId) ?: return error(HttpStatusCode.NotFound.value, "Item not found: $itemId")
        item.dateUpdated = Clock.System.now()
        item.lastEventId = ++collection.lastEventId
        collection.dateUpdated = item.dateUpdated
        val json = item.toJson(collection)
        notify(collection.sid, "${collection.type}_item_removed", json.withEventId(item.lastEventId))
        return ok(json)
    }

    /** One page of items, as the query of [url] asks for it (Order, PageSize, Bounds, From). */
    private fun itemsPage(collection: Collection, url: String): HttpResponse {
        val query = URI(url).rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val descending = query["Order"] == "desc"
        val pageSize = query["PageSize"]?.toIntOrNull() ?: 50
        val from = query["From"]
        val inclusive = query["Bounds"] != "exclusive"
        val comparator = collection.items.comparator()
        val ordered = collection.items.values.let { if (descending) it.reversed() else it.toList() }
        val remaining = ordered.filter { item ->
            if (from == null) return@filter true
            val c = comparator.compare(item.id, from).let { if (descending) -it else it }
            c > 0 || (inclusive && c == 0)
        }
        val page = remaining.take(pageSize)
        return ok(buildJsonObject {
            putJsonArray("items") { page.forEach { add(it.toJson(collection)) } }
            putJsonObject("meta") {
                if (remaining.size > page.size) put("next_token", page.last().id)
            }
        })
    }

    // ---- subscriptions ---------------------------------------------------------------------

    private fun subscriptions(connection: Twilsock, body: JsonObject): HttpResponse {
        val subscribed = connections[connection] ?: return error(401, "Not connected")
        val correlationId = body["correlation_id"]?.jsonPrimitive?.longOrNull
        val action = body.string("action")
        val requests = body["requests"]?.jsonArray.orEmpty().map { it.jsonObject }
        val established = mutableListOf<String>()
        val failed = mutableListOf<String>()
        val replay = mutableListOf<Document>()
        for (request in requests) {
            val sid = request.string("object_sid") ?: continue
            if (action == "Unsubscribe") {
                subscribed -= sid
                established += sid
                continue
            }
            val document = if (request.string("object_type") == "document") documents[sid] else null
            if (document == null && streams[sid] == null && collections[sid] == null) {
                failed += sid
                continue
            }
            subscribed += sid
            established += sid
            val lastEventId = request["last_event_id"]?.jsonPrimitive?.longOrNull
            if (document != null && lastEventId != null && lastEventId < document.lastEventId) replay += document
        }
        val terminalEvent = if (action == "Unsubscribe") "subscription_canceled" else "subscription_established"
        if (established.isNotEmpty()) {
            connection.deliver(EVENT_MESSAGE_TYPE, subscriptionMessage(terminalEvent, correlationId, established, null).toString())
        }
        if (failed.isNotEmpty()) {
            val error = buildJsonObject { put("status", 404); put("code", 54100); put("message", "Object not found") }
            connection.deliver(EVENT_MESSAGE_TYPE, subscriptionMessage("subscription_failed", correlationId, failed, error).toString())
        }
        replay.forEach { connection.deliver(EVENT_MESSAGE_TYPE, eventMessage(it.sid, "document_updated", it.toEvent()).toString()) }
        return ok(buildJsonObject { put("estimated_delivery_in_ms", 0); put("max_batch_size", 100) }, 202)
    }

    private fun subscriptionMessage(eventType: String, correlationId: Long?, sids: List<String>, error: JsonObject?) =
        buildJsonObject {
            put("event_type", eventType)
            correlationId?.let { put("correlation_id", it) }
            putJsonArray("events") {
                sids.forEach { sid ->
                    add(buildJsonObject {
                        put("object_sid", sid)
                        if (error == null) put("replay_status", "Completed") else put("error", error)
                    })
                }
            }
        }

    private fun eventMessage(objectSid: String, eventType: String, event: JsonObject) = buildJsonObject {
        put("event_type", eventType)
        put("object_sid", objectSid)
        put("event", event)
    }

    private fun notify(objectSid: String, eventType: String, event: JsonObject) {
        val message = eventMessage(objectSid, eventType, event).toString()
        connections.filterValues { objectSid in it }.keys.forEach { it.deliver(EVENT_MESSAGE_TYPE, message) }
    }

    // ---- helpers ---------------------------------------------------------------------------

    private fun newSid(prefix: String) = prefix + (++nextSid).toString().padStart(32, '0')

    private fun findDocument(sidOrUniqueName: String) =
        documents[sidOrUniqueName] ?: documents.values.firstOrNull { it.uniqueName == sidOrUniqueName }

    private fun findStream(sidOrUniqueName: String) =
        streams[sidOrUniqueName] ?: streams.values.firstOrNull { it.uniqueName == sidOrUniqueName }

    private fun findCollection(type: String, sidOrUniqueName: String) =
        collections[sidOrUniqueName]?.takeIf { it.type == type }
            ?: collections.values.firstOrNull { it.type == type && it.uniqueName == sidOrUniqueName }

    /**
     * TTL only sets dateExpires, and nothing here removes a document, stream, list, map or item
     * once that time passes, whereas Twilio Sync deletes expired objects.
     */
    private fun expiry(body: JsonObject?): Instant? =
        body?.get("ttl")?.jsonPrimitive?.longOrNull?.takeIf { it > 0 }?.let { Clock.System.now() + it.seconds }

    private fun JsonObject.string(name: String) = (get(name) as? JsonElement)?.takeIf { it !is JsonNull }?.jsonPrimitive?.contentOrNull

    private fun JsonObject.obj(name: String) = get(name) as? JsonObject

    private fun Document.toJson() = buildJsonObject {
        put("sid", sid)
        put("unique_name", uniqueName)
        put("date_created", dateCreated.toString())
        put("date_updated", dateUpdated.toString())
        put("date_expires", dateExpires?.toString())
        put("revision", revision.toString())
        put("last_event_id", lastEventId)
        put("data", data)
    }

    private fun Document.toEvent() = buildJsonObject {
        put("document_sid", sid)
        put("unique_name", uniqueName)
        put("id", lastEventId)
        put("revision", revision.toString())
        put("date_created", dateUpdated.toString())
        put("data", data)
    }

    private fun Collection.toJson() = buildJsonObject {
        put("sid", sid)
        put("unique_name", uniqueName)
        put("date_created", dateCreated.toString())
        put("date_updated", dateUpdated.toString())
        put("date_expires", dateExpires?.toString())
        put("revision", revision.toString())
        put("last_event_id", lastEventId)
    }

    private fun Item.toJson(collection: Collection) = buildJsonObject {
        put("${collection.type}_sid", collection.sid)
        if (collection.type == "list") put("index", id.toLong()) else put("key", id)
        put("date_created", dateCreated.toString())
        put("date_updated", dateUpdated.toString())
        put("date_expires", dateExpires?.toString())
        put("revision", revision.toString())
        put("last_event_id", lastEventId)
        put("data", data)
    }

    private fun JsonObject.withEventId(eventId: Long) = JsonObject(this + ("id" to kotlinx.serialization.json.JsonPrimitive(eventId)))

    private fun Stream.toJson() = buildJsonObject {
        put("sid", sid)
        put("unique_name", uniqueName)
        put("date_expires", dateExpires?.toString())
    }

    private fun ok(body: JsonObject, status: Int = HttpStatusCode.OK.value) = HttpResponse(status, "OK", body.toString())

    private fun error(status: Int, message: String) = HttpResponse(
        status, message, buildJsonObject { put("status", status); put("message", message) }.toString(),
    )

    // ---- changes made from this process ----------------------------------------------------

    /** Creates a document named [uniqueName] holding [jsonData] and returns its sid. */
    @JvmStatic
    fun createDocument(uniqueName: String, jsonData: String): String = synchronized(lock) {
        val body = buildJsonObject { put("unique_name", uniqueName); put("data", json.parseToJsonElement(jsonData)) }
        json.parseToJsonElement(documentsRequest(HttpMethod.POST, emptyList(), body).payload).jsonObject.string("sid")!!
    }

    /** Replaces the data of a document and notifies its subscribers; false when there is no such document. */
    @JvmStatic
    fun updateDocument(sidOrUniqueName: String, jsonData: String): Boolean = synchronized(lock) {
        val body = buildJsonObject { put("data", json.parseToJsonElement(jsonData)) }
        documentsRequest(HttpMethod.POST, listOf(sidOrUniqueName), body).statusCode == HttpStatusCode.OK.value
    }

    /** The data a document holds now, or null when there is no such document. */
    @JvmStatic
    fun getDocumentData(sidOrUniqueName: String): String? = synchronized(lock) { findDocument(sidOrUniqueName)?.data?.toString() }

    /** Creates a stream named [uniqueName] and returns its sid. */
    @JvmStatic
    fun createStream(uniqueName: String): String = synchronized(lock) {
        val body = buildJsonObject { put("unique_name", uniqueName) }
        json.parseToJsonElement(streamsRequest(HttpMethod.POST, emptyList(), body).payload).jsonObject.string("sid")!!
    }

    /** Publishes [jsonData] on a stream to its subscribers and returns the message sid, or null when there is no such stream. */
    @JvmStatic
    fun publishStreamMessage(sidOrUniqueName: String, jsonData: String): String? = synchronized(lock) {
        findStream(sidOrUniqueName)?.let { publish(it, json.parseToJsonElement(jsonData).jsonObject) }
    }

    /** Forgets every document, stream, list and map. */
    @JvmStatic
    fun reset() = synchronized(lock) {
        documents.clear()
        streams.clear()
        collections.clear()
    }
}
