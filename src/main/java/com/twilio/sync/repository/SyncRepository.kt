/*
 * Sits between the Sync entities, the local SyncCache and the service. Calls go out as operations
 * over twilsock, to URLs built by filling placeholders in the Links templates. A successful
 * response is written to the cache, and the cache's stored value is returned. Remote events from
 * the subscription manager are decoded into notifications, applied to the cache and then
 * re-emitted on notifications. Item changes, whether made locally or remotely, reach itemAdded,
 * itemUpdated or itemRemoved only after the cache reports an actual change.
 */
package com.twilio.sync.repository

import com.twilio.sync.cache.CacheResult
import com.twilio.sync.cache.SyncCache
import com.twilio.sync.cache.putItem
import com.twilio.sync.cache.putItems
import com.twilio.sync.operations.CollectionCreateOperation
import com.twilio.sync.operations.CollectionItemRemoveOperation
import com.twilio.sync.operations.CollectionItemSetOperation
import com.twilio.sync.operations.CollectionItemsGetOperation
import com.twilio.sync.operations.CollectionOpenOperation
import com.twilio.sync.operations.CollectionUpdateMetadataOperation
import com.twilio.sync.operations.ListItemDataResponse
import com.twilio.sync.operations.MapItemDataResponse
import com.twilio.sync.operations.MapRemoveOperation
import com.twilio.sync.utils.CollectionItemData
import com.twilio.sync.utils.CollectionItemId
import com.twilio.sync.utils.CollectionMetadata
import com.twilio.sync.utils.CollectionType
import com.twilio.sync.utils.QueryOrder
import com.twilio.util.emptyJsonObject
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import com.twilio.sync.cache.updateDocumentMetadata
import com.twilio.sync.operations.DocumentCreateOperation
import com.twilio.sync.operations.DocumentOpenOperation
import com.twilio.sync.operations.DocumentRemoveOperation
import com.twilio.sync.operations.DocumentUpdateOperation
import com.twilio.sync.operations.StreamCreateOperation
import com.twilio.sync.operations.StreamMetadataResponse
import com.twilio.sync.operations.StreamOpenOperation
import com.twilio.sync.operations.StreamPublishMessageOperation
import com.twilio.sync.operations.StreamUpdateMetadataOperation
import com.twilio.sync.operations.RemoveOperation
import com.twilio.sync.sqldelight.cache.persistent.DocumentCacheMetadata
import com.twilio.sync.sqldelight.cache.persistent.Links
import com.twilio.sync.sqldelight.cache.persistent.StreamCacheMetadata
import com.twilio.sync.subscriptions.RemoteEvent
import com.twilio.sync.subscriptions.SubscriptionManager
import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import com.twilio.util.json
import com.twilio.util.logger
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodeURLPathPart
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonObject

/**
 * Where the entities get and change their data: the cache first, the service through [twilsock]
 * when the cache has nothing, and the remote events that [subscriptionManager] receives.
 */
@OptIn(ExperimentalSerializationApi::class)
internal class SyncRepository(
    private val coroutineScope: CoroutineScope,
    val cache: SyncCache,
    private val twilsock: Twilsock,
    private val config: CommandsConfig,
    private val links: Links,
    subscriptionManager: SubscriptionManager,
) {
    /**
     * Because the extra buffer is Int.MAX_VALUE, emit never suspends on slow collectors. The
     * default replay is zero, so a subscriber sees only notifications emitted after it subscribed.
     * A notification emitted while there are no subscribers is dropped.
     */
    private val _notifications = MutableSharedFlow<Notification>(extraBufferCapacity = Int.MAX_VALUE)

    /** Every remote notification, after the cache has taken it in. */
    val notifications: SharedFlow<Notification> = _notifications

    /**
     * Property initializers run in declaration order, so _notifications already exists when this
     * launch starts. Collection of remote events lasts as long as coroutineScope.
     */
    init {
        coroutineScope.launch {
            // toNotification catches its own decoding failures and returns UnknownNotification
            // instead. A malformed event therefore does not end this collection.
            subscriptionManager.remoteEventsFlow
                .map { it.toNotification() }
                .collect(RemoteNotificationCollector(this@SyncRepository))
        }
    }

    /**
     * The cache is updated before the notification is emitted, so a subscriber that reads the
     * cache on receipt already sees the change. If a cache step throws, the emit is skipped and
     * the exception goes to the caller.
     */
    suspend fun handleRemoteNotification(notification: Notification) {
        // A stream message and an unknown event change nothing in the cache; they are only
        // re-emitted.
        when (notification) {
            is DocumentUpdatedNotification -> coroutineScope.updateDocumentMetadata(notification.toPatch(), cache)
            is DocumentRemovedNotification -> cache.deleteDocumentBySidOrUniqueName(notification.documentSid)
            is StreamRemovedNotification -> cache.deleteStreamBySidOrUniqueName(notification.streamSid)
            is ListRemovedNotification -> cache.deleteCollection(CollectionType.List, notification.listSid)
            is MapRemovedNotification -> cache.deleteCollection(CollectionType.Map, notification.mapSid)
            is CollectionItemNotification -> when (notification.change) {
                // Added and Updated both go through putCollectionItem. Which of itemAdded or
                // itemUpdated fires depends on the cache result, not on the event's type. A
                // removal emits itemRemoved only if the cache actually removed something.
                CollectionItemNotification.Change.Removed -> deleteCollectionItem(notification.item)
                else -> putCollectionItem(notification.item)
            }
            else -> Unit
        }
        // This emit happens even when the cache step changed nothing.
        _notifications.emit(notification)
    }

    // ---- documents ----

    suspend fun openDocument(options: OpenOptions): DocumentCacheMetadata = when (options) {
        is OpenOptions.CreateNew -> createDocument(options.uniqueName, options.ttl)

        is OpenOptions.OpenExisting ->
            openExistingDocumentFlow(cache.getDocumentMetadataBySidOrUniqueName(options.sidOrUniqueName), null)
                ?: fetchDocument(options.sidOrUniqueName)

        is OpenOptions.OpenOrCreate -> {
            // The BooleanRef is created inline, so whether a backend fetch happened is not
            // observed here, unlike in openStream. The helper's return value is ignored.
            openOrCreateDocumentIfMissing(
                cache.getDocumentMetadataBySidOrUniqueName(options.uniqueName), Ref.BooleanRef(), this, options,
            )
            // Reads the document back from the cache, where a backend fetch leaves it. If the
            // cache still has nothing under the unique name, notFound throws a 404.
            cache.getDocumentMetadataBySidOrUniqueName(options.uniqueName) ?: notFound(options.uniqueName)
        }
    }

    /**
     * Always asks the service and never consults the cache first; the response then replaces the
     * cached copy.
     */
    suspend fun fetchDocument(sidOrUniqueName: String): DocumentCacheMetadata {
        val response = DocumentOpenOperation(coroutineScope, config, documentUrl(sidOrUniqueName)).makeRequest(twilsock)
        // putDocument returns the cache's stored value. When cache.put gives null, it falls back
        // to the metadata built from the response.
        return putDocument(response.toDocumentCacheMetadata())
    }

    /**
     * Opens by unique name. The 404 and 409 handling is done in openOrCreate.
     */
    suspend fun fetchOrCreateDocument(uniqueName: String, ttl: Duration): DocumentCacheMetadata =
        openOrCreate(open = { fetchDocument(uniqueName) }, create = { createDocument(uniqueName, ttl) })

    /**
     * A null uniqueName creates a document without a unique name. The request goes to the
     * documents collection link, not to the per-document template.
     */
    suspend fun createDocument(uniqueName: String?, ttl: Duration): DocumentCacheMetadata {
        val response = DocumentCreateOperation(coroutineScope, config, links.documents, uniqueName, ttl).makeRequest(twilsock)
        return putDocument(response.toDocumentCacheMetadata())
    }

    /**
     * Stores what the service returns, so the cache holds the service's revision and data, not
     * just the values that were sent.
     */
    suspend fun updateDocument(sidOrUniqueName: String, data: JsonObject?, ttl: Duration?): DocumentCacheMetadata {
        val response = DocumentUpdateOperation(coroutineScope, config, documentUrl(sidOrUniqueName), data, ttl)
            .makeRequest(twilsock)
        return putDocument(response.toDocumentCacheMetadata())
    }

    /**
     * Applies [mutator] to the document's current data on the service and stores the result; a
     * null from the mutator leaves the document as it is.
     */
    suspend fun mutateDocument(
        sidOrUniqueName: String,
        ttl: Duration?,
        mutator: suspend (JsonObject) -> JsonObject?,
    ): DocumentCacheMetadata {
        // Reads from the service, never from the cache, so the mutator works on the latest data
        // the service has.
        val current = fetchDocument(sidOrUniqueName)
        // When the mutator returns null, no update request is made, and the freshly fetched
        // metadata is returned.
        val data = mutator(current.documentData) ?: return current
        // Uses the fetched sid rather than the caller's argument. The update therefore targets the
        // document just read, even when it was addressed by unique name.
        return updateDocument(current.sid, data, ttl)
    }

    /**
     * The service delete comes first. If it throws, the cache entry is kept.
     */
    suspend fun removeDocument(sidOrUniqueName: String) {
        DocumentRemoveOperation(coroutineScope, config, documentUrl(sidOrUniqueName)).makeRequest(twilsock)
        cache.deleteDocumentBySidOrUniqueName(sidOrUniqueName)
    }

    fun documentMetadataFlow(sid: String): Flow<DocumentCacheMetadata?> = cache.documentMetadataFlow(sid)

    private fun putDocument(metadata: DocumentCacheMetadata) = cache.put(metadata) ?: metadata

    /**
     * Path-encodes the sid or name before filling {documentId}. For example, the unique name "a b"
     * becomes "a%20b".
     */
    private fun documentUrl(sidOrUniqueName: String) =
        links.document.replace("{documentId}", sidOrUniqueName.encodeURLPathPart())

    // ---- streams ----

    suspend fun openStream(options: OpenOptions): StreamCacheMetadata {
        // Starts false. A FetchFromBackend helper sets it to true when it makes a request. Here it
        // is only used in the debug log below.
        val isFetching = Ref.BooleanRef()
        // CreateNew returns straight from inside the when. It skips the cache read-back and the
        // log.
        val name = when (options) {
            is OpenOptions.CreateNew -> return createStream(options.uniqueName, options.ttl)
            is OpenOptions.OpenExisting -> options.sidOrUniqueName.also {
                // The branch's value is still the name, so after the helper runs the stream can be
                // read back from the cache under that name.
                openExistingStreamIfMissing(cache.getStreamMetadataBySidOrUniqueName(it), isFetching, this, options)
            }
            is OpenOptions.OpenOrCreate -> options.uniqueName.also {
                openOrCreateStreamIfMissing(cache.getStreamMetadataBySidOrUniqueName(it), isFetching, this, options)
            }
        }
        logger.d { "openStream $name; fetched from backend: ${isFetching.element}" }
        // A null result from the read-back ends in a 404 TwilioException through notFound.
        return openExistingStreamFlow(cache.getStreamMetadataBySidOrUniqueName(name), null) ?: notFound(name)
    }

    /**
     * Always asks the service. The return value is whatever cache.put returns for the stored
     * metadata.
     */
    suspend fun fetchStream(sidOrUniqueName: String): StreamCacheMetadata =
        StreamOpenOperation(coroutineScope, config, streamUrl(sidOrUniqueName)).makeRequest(twilsock).let(::putStream)

    suspend fun fetchOrCreateStream(uniqueName: String, ttl: Duration): StreamCacheMetadata =
        openOrCreate(open = { fetchStream(uniqueName) }, create = { createStream(uniqueName, ttl) })

    /**
     * Posts to the streams collection link. A null uniqueName creates an unnamed stream.
     */
    suspend fun createStream(uniqueName: String?, ttl: Duration): StreamCacheMetadata =
        StreamCreateOperation(coroutineScope, config, links.streams, uniqueName, ttl).makeRequest(twilsock).let(::putStream)

    /**
     * The response refreshes the cached metadata. Nothing is returned to the caller.
     */
    suspend fun setStreamTtl(sidOrUniqueName: String, ttl: Duration) {
        StreamUpdateMetadataOperation(coroutineScope, config, streamUrl(sidOrUniqueName), ttl).makeRequest(twilsock)
            .let(::putStream)
    }

    /** Publishes [data] on the stream and returns the sid of the message. */
    suspend fun publishStreamMessage(sidOrUniqueName: String, data: JsonObject): String {
        // Uses the streamMessages template with the same {streamId} placeholder as streamUrl.
        val messagesUrl = links.streamMessages.replace("{streamId}", sidOrUniqueName.encodeURLPathPart())
        // Only the message sid is returned. The published message is not written to the cache.
        return StreamPublishMessageOperation(coroutineScope, config, messagesUrl, data).makeRequest(twilsock).sid
    }

    /**
     * The cached stream is deleted only after the service request succeeds.
     */
    suspend fun removeStream(sidOrUniqueName: String) {
        RemoveOperation(coroutineScope, config, streamUrl(sidOrUniqueName)).makeRequest(twilsock)
        cache.deleteStreamBySidOrUniqueName(sidOrUniqueName)
    }

    fun streamMetadataFlow(sid: String): Flow<StreamCacheMetadata?> = cache.streamMetadataFlow(sid)

    /**
     * Only the sid, unique name and expiry from the response are kept in the cache.
     */
    private fun putStream(response: StreamMetadataResponse) =
        cache.put(StreamCacheMetadata(response.sid, response.uniqueName, response.dateExpires))

    private fun streamUrl(sidOrUniqueName: String) =
        links.stream.replace("{streamId}", sidOrUniqueName.encodeURLPathPart())

    // ---- collections (lists and maps) ----

    private val _itemAdded = MutableSharedFlow<CollectionItemData>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Buffered like _notifications, so emits from putCollectionItem and deleteCollectionItem never
     * wait for collectors.
     */
    private val _itemUpdated = MutableSharedFlow<CollectionItemData>(extraBufferCapacity = Int.MAX_VALUE)
    private val _itemRemoved = MutableSharedFlow<CollectionItemData>(extraBufferCapacity = Int.MAX_VALUE)

    /** Items added, updated and removed, by this client or remotely, once the cache has taken them in. */
    val itemAdded: SharedFlow<CollectionItemData> = _itemAdded
    val itemUpdated: SharedFlow<CollectionItemData> = _itemUpdated
    val itemRemoved: SharedFlow<CollectionItemData> = _itemRemoved

    /**
     * For OpenExisting, a cache hit returns with no service request at all. Only a cache miss
     * triggers fetchCollection.
     */
    suspend fun openCollection(type: CollectionType, options: OpenOptions): CollectionMetadata = when (options) {
        is OpenOptions.CreateNew -> createCollection(type, options.uniqueName, options.ttl)

        is OpenOptions.OpenExisting ->
            cache.getCollectionMetadata(type, options.sidOrUniqueName) ?: fetchCollection(type, options.sidOrUniqueName)

        is OpenOptions.OpenOrCreate -> {
            // As with documents, the BooleanRef is created inline and never read, and the helper's
            // result is ignored.
            openOrCreateCollectionIfMissing(
                cache.getCollectionMetadata(type, options.uniqueName), Ref.BooleanRef(), this, type, options,
            )
            // Reads the collection back from the cache after the helper. If nothing is found, it
            // throws a 404.
            cache.getCollectionMetadata(type, options.uniqueName) ?: notFound(options.uniqueName)
        }
    }

    /**
     * The collection type is passed to toCollectionMetadata, and the stored result comes back from
     * cache.put.
     */
    suspend fun fetchCollection(type: CollectionType, sidOrUniqueName: String): CollectionMetadata =
        CollectionOpenOperation(coroutineScope, config, collectionUrl(type, sidOrUniqueName)).makeRequest(twilsock)
            .let { cache.put(it.toCollectionMetadata(type)) }

    /**
     * Same open-then-create logic as for documents and streams, through openOrCreate.
     */
    suspend fun fetchOrCreateCollection(type: CollectionType, uniqueName: String, ttl: Duration): CollectionMetadata =
        openOrCreate(open = { fetchCollection(type, uniqueName) }, create = { createCollection(type, uniqueName, ttl) })

    suspend fun createCollection(type: CollectionType, uniqueName: String?, ttl: Duration): CollectionMetadata {
        // Lists and maps are created at different collection links.
        val collectionsUrl = when (type) {
            CollectionType.List -> links.lists
            CollectionType.Map -> links.maps
        }
        // A newly created collection is recorded with isEmpty true rather than null (unknown),
        // because it has no items yet.
        return CollectionCreateOperation(coroutineScope, config, collectionsUrl, uniqueName, ttl).makeRequest(twilsock)
            .let { cache.put(it.toCollectionMetadata(type).copy(isEmpty = true)) }
    }

    /**
     * The response refreshes the cached metadata. Nothing is returned to the caller.
     */
    suspend fun setCollectionTtl(type: CollectionType, sidOrUniqueName: String, ttl: Duration) {
        CollectionUpdateMetadataOperation(coroutineScope, config, collectionUrl(type, sidOrUniqueName), ttl)
            .makeRequest(twilsock)
            .let { cache.put(it.toCollectionMetadata(type)) }
    }

    suspend fun removeCollection(type: CollectionType, sidOrUniqueName: String) {
        val url = collectionUrl(type, sidOrUniqueName)
        // Lists are removed with the generic RemoveOperation and maps with MapRemoveOperation.
        // Both use the same collection URL.
        when (type) {
            CollectionType.List -> RemoveOperation(coroutineScope, config, url).makeRequest(twilsock)
            CollectionType.Map -> MapRemoveOperation(coroutineScope, config, url).makeRequest(twilsock)
        }
        // The cached collection is deleted only after the service request succeeds.
        cache.deleteCollection(type, sidOrUniqueName)
    }

    fun collectionMetadataFlow(type: CollectionType, sid: String): Flow<CollectionMetadata?> =
        cache.collectionMetadataFlow(type, sid)

    /** The item, from the cache when it has it and [useCache] allows; null when there is no such item. */
    suspend fun getCollectionItem(
        type: CollectionType,
        sidOrUniqueName: String,
        itemId: CollectionItemId,
        useCache: Boolean,
    ): CollectionItemData? {
        // Resolves the collection first, from the cache or the service, because the cache lookup
        // and the items URL below both use the sid.
        val sid = openCollection(type, OpenOptions.OpenExisting(sidOrUniqueName)).sid
        // If the cache holds the item but marks it removed, the result is null and the service is
        // not asked. A cache miss falls through to the service.
        if (useCache) cache.getCollectionItemData(sid, itemId)?.let { return it.takeUnless { item -> item.isRemoved } }
        // Asks for a single item in ascending order, starting from itemId inclusive.
        val page = CollectionItemsGetOperation(coroutineScope, config, type, itemsUrl(type, sid), itemId, QueryOrder.Ascending, 1, true)
            .makeRequest(twilsock)
        // If the first returned item has a different id, itemId has no item and the result is
        // null. For example, asking for index 1 and getting index 2 back gives null.
        val item = page.items.firstOrNull()?.takeIf { it.itemId == itemId } ?: return null
        // Storing the fetched item can emit itemAdded or itemUpdated if it differs from the cache.
        return putCollectionItem(item)
    }

    /** Sets the item under [itemId]; a null [ttl] leaves its time to live as it is. */
    suspend fun setCollectionItem(
        type: CollectionType,
        sidOrUniqueName: String,
        itemId: CollectionItemId,
        data: JsonObject,
        ttl: Duration?,
    ): CollectionItemData =
        CollectionItemSetOperation(coroutineScope, config, type, itemUrl(type, sidOrUniqueName, itemId), data, ttl)
            .makeRequest(twilsock)
            .let { putCollectionItem(it) }

    /** Adds an item at the end of a list. */
    suspend fun addListItem(sidOrUniqueName: String, data: JsonObject, ttl: Duration?): CollectionItemData =
        CollectionItemSetOperation(coroutineScope, config, CollectionType.List, itemsUrl(CollectionType.List, sidOrUniqueName), data, ttl)
            .makeRequest(twilsock)
            .let { putCollectionItem(it) }

    /**
     * Applies [mutator] to the item's current data on the service and sets the result; a null from
     * the mutator leaves the item as it is. A map item that does not exist yet is mutated from an
     * empty object; a list item has to exist.
     */
    suspend fun mutateCollectionItem(
        type: CollectionType,
        sidOrUniqueName: String,
        itemId: CollectionItemId,
        ttl: Duration?,
        mutator: suspend (JsonObject) -> JsonObject?,
    ): CollectionItemData {
        // Skips the cache so the mutator sees the service's current state.
        val current = getCollectionItem(type, sidOrUniqueName, itemId, useCache = false)
        // A missing list item throws a 404 before the mutator runs. A missing map item goes on.
        if (current == null && type == CollectionType.List) notFound(itemId.id)
        // A missing map item is mutated from an empty object. If the mutator returns null, the
        // current item is returned; a missing map item then has nothing to return and throws a
        // 404.
        val data = mutator(current?.data ?: emptyJsonObject()) ?: return current ?: notFound(itemId.id)
        // The result is stored through setCollectionItem, which emits itemAdded or itemUpdated.
        return setCollectionItem(type, sidOrUniqueName, itemId, data, ttl)
    }

    /**
     * The item the service returns for the removal is passed to deleteCollectionItem. Its
     * collection sid, id, dateUpdated and lastEventId drive the cache delete.
     */
    suspend fun removeCollectionItem(type: CollectionType, sidOrUniqueName: String, itemId: CollectionItemId) {
        val removed = CollectionItemRemoveOperation(coroutineScope, config, type, itemUrl(type, sidOrUniqueName, itemId))
            .makeRequest(twilsock)
        deleteCollectionItem(removed)
    }

    /**
     * The items of a collection in [queryOrder], from [startId] on (from the first one when null),
     * read from the service one page of [pageSize] items at a time; each page is kept in the cache.
     */
    fun queryItems(
        type: CollectionType,
        sidOrUniqueName: String,
        startId: CollectionItemId?,
        includeStartId: Boolean,
        queryOrder: QueryOrder,
        pageSize: Int,
    ): ReceiveChannel<CollectionItemData> = coroutineScope.produce {
        // The block runs in produce on coroutineScope. If a request fails, the channel is closed
        // with that exception; when the loop ends, the channel is closed normally.
        val sid = openCollection(type, OpenOptions.OpenExisting(sidOrUniqueName)).sid
        // The cursor starts at startId and includeStartId and then moves forward page by page.
        var from = startId
        var inclusive = includeStartId
        do {
            val page = CollectionItemsGetOperation(coroutineScope, config, type, itemsUrl(type, sid), from, queryOrder, pageSize, inclusive)
                .makeRequest(twilsock)
            // This is true only on the very first request of a query that starts with no startId.
            // Every later request has a non-null cursor.
            val firstPage = startId == null && from == null
            // The page is the last one when the service returns no nextToken.
            val lastPage = page.meta.nextToken == null
            // A descending page is reversed so the cache always receives items in ascending order.
            val ordered = if (queryOrder == QueryOrder.Ascending) page.items else page.items.reversed()
            // beginId is set only when the page touches the start of the collection: the first
            // page of an ascending query, or the last page of a descending one. endId is set the
            // other way round. isCollectionEmpty needs a single, empty page from the start. Page
            // reads do not move the collection's lastEventId.
            val stored = coroutineScope.putItems(
                ordered, cache, sid,
                beginId = ordered.firstOrNull()?.itemId?.takeIf { if (queryOrder == QueryOrder.Ascending) firstPage else lastPage },
                endId = ordered.lastOrNull()?.itemId?.takeIf { if (queryOrder == QueryOrder.Ascending) lastPage else firstPage },
                collectionType = type,
                isCollectionEmpty = firstPage && lastPage && page.items.isEmpty(),
                updateMetadataLastEventId = false,
            )
            // Removed items are dropped, and the query order is restored before sending. send
            // waits until the consumer takes each item, so further pages are fetched only as items
            // are consumed.
            stored.map { it.data }.filterNot { it.isRemoved }
                .let { if (queryOrder == QueryOrder.Ascending) it else it.reversed() }
                .forEach { send(it) }
            // The next cursor is the last item of the page in query order, taken from the
            // unreversed list. With inclusive false, that item is not sent twice. An empty page
            // leaves the cursor null and ends the loop.
            from = page.items.lastOrNull()?.itemId
            inclusive = false
        } while (!lastPage && from != null)
    }

    /**
     * Asks the cache to advance the collection's lastEventId, unlike the page reads in queryItems.
     */
    private suspend fun putCollectionItem(item: CollectionItemData): CollectionItemData {
        val result = coroutineScope.putItem(item, cache, updateMetadataLastEventId = true)
        // Added emits itemAdded and Updated emits itemUpdated. Any other result emits nothing.
        when (result) {
            is CacheResult.Added -> _itemAdded.emit(result.data)
            is CacheResult.Updated -> _itemUpdated.emit(result.data)
            else -> Unit
        }
        // Returns the cache's version of the item, which can differ from the input.
        return result.data
    }

    private suspend fun deleteCollectionItem(item: CollectionItemData) {
        val result = cache.deleteCollectionItem(item.collectionSid, item.itemId, item.dateUpdated, item.lastEventId, true)
        // Only a CacheResult.Removed emits itemRemoved. Any other result emits nothing.
        if (result is CacheResult.Removed) _itemRemoved.emit(result.data)
    }

    /**
     * Fills the list or map placeholder with the path-encoded sid or name.
     */
    private fun collectionUrl(type: CollectionType, sidOrUniqueName: String) = when (type) {
        CollectionType.List -> links.list.replace("{listId}", sidOrUniqueName.encodeURLPathPart())
        CollectionType.Map -> links.map.replace("{mapId}", sidOrUniqueName.encodeURLPathPart())
    }

    private fun itemsUrl(type: CollectionType, sidOrUniqueName: String) = when (type) {
        CollectionType.List -> links.listItems.replace("{listId}", sidOrUniqueName.encodeURLPathPart())
        CollectionType.Map -> links.mapItems.replace("{mapId}", sidOrUniqueName.encodeURLPathPart())
    }

    /**
     * Fills the collection placeholder first, then {itemId} with the path-encoded id. For example,
     * the key "a b" becomes "a%20b".
     */
    private fun itemUrl(type: CollectionType, sidOrUniqueName: String, itemId: CollectionItemId) = when (type) {
        CollectionType.List -> links.listItem.replace("{listId}", sidOrUniqueName.encodeURLPathPart())
        CollectionType.Map -> links.mapItem.replace("{mapId}", sidOrUniqueName.encodeURLPathPart())
    }.replace("{itemId}", itemId.id.encodeURLPathPart())

    // ---- helpers ----

    /** Opens with [open]; when there is nothing to open, creates with [create] (and opens again if someone created it meanwhile). */
    private suspend fun <T> openOrCreate(open: suspend () -> T, create: suspend () -> T): T =
        try {
            open()
        } catch (e: TwilioException) {
            // Only a 404 leads to create. Any other status, such as 403, is rethrown unchanged.
            if (!e.isNotFound()) throw e
            try {
                create()
            } catch (e: TwilioException) {
                // Only a 409 Conflict from create leads to a second open. Other create errors are
                // rethrown.
                if (e.errorInfo.status != HttpStatusCode.Conflict.value) throw e
                // The second open is not wrapped, so any failure here propagates, including a 404.
                open()
            }
        }

    /**
     * Compares only the HTTP status in errorInfo. The error reason is not checked.
     */
    private fun TwilioException.isNotFound() = errorInfo.status == HttpStatusCode.NotFound.value

    /**
     * Builds a 404 TwilioException with CommandPermanentError, so isNotFound treats it the same as
     * a 404 from the service.
     */
    private fun notFound(sidOrUniqueName: String): Nothing = throw TwilioException(
        ErrorInfo(ErrorReason.CommandPermanentError, HttpStatusCode.NotFound.value, message = "Not found: $sidOrUniqueName")
    )
}

/** The notification that a remote event stands for; an event of another kind stays unknown. */
internal fun RemoteEvent.toNotification(): Notification = runCatching {
    // runCatching turns a failed decode of a known event type into UnknownNotification too, so one
    // bad payload cannot stop the remote event collection.
    when (eventType) {
        "document_updated" -> json.decodeFromJsonElement(DocumentUpdatedNotification.serializer(), event)
        "document_removed" -> json.decodeFromJsonElement(DocumentRemovedNotification.serializer(), event)
        "stream_message_published" -> json.decodeFromJsonElement(StreamMessagePublishedNotification.serializer(), event)
        "stream_removed" -> json.decodeFromJsonElement(StreamRemovedNotification.serializer(), event)
        "list_item_added" -> listItemNotification(CollectionItemNotification.Change.Added)
        "list_item_updated" -> listItemNotification(CollectionItemNotification.Change.Updated)
        "list_item_removed" -> listItemNotification(CollectionItemNotification.Change.Removed)
        "map_item_added" -> mapItemNotification(CollectionItemNotification.Change.Added)
        "map_item_updated" -> mapItemNotification(CollectionItemNotification.Change.Updated)
        "map_item_removed" -> mapItemNotification(CollectionItemNotification.Change.Removed)
        "list_removed" -> json.decodeFromJsonElement(ListRemovedNotification.serializer(), event)
        "map_removed" -> json.decodeFromJsonElement(MapRemovedNotification.serializer(), event)
        else -> UnknownNotification(this)
    }
}.getOrElse { UnknownNotification(this) }

/**
 * Decodes the event as a list item. isRemoved is true only for a Removed change; Added and Updated
 * keep the false set by toCollectionItemData.
 */
private fun RemoteEvent.listItemNotification(change: CollectionItemNotification.Change) = CollectionItemNotification(
    change,
    json.decodeFromJsonElement(ListItemDataResponse.serializer(), event).toCollectionItemData()
        .copy(isRemoved = change == CollectionItemNotification.Change.Removed),
)

/**
 * Map counterpart of listItemNotification, with the same rule for isRemoved.
 */
private fun RemoteEvent.mapItemNotification(change: CollectionItemNotification.Change) = CollectionItemNotification(
    change,
    json.decodeFromJsonElement(MapItemDataResponse.serializer(), event).toCollectionItemData()
        .copy(isRemoved = change == CollectionItemNotification.Change.Removed),
)
