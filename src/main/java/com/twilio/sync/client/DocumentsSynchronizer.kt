/*
 * Wraps a Documents so that every call, including each opening call, goes through
 * doSynchronizeSuspend of the Synchronizer base before it reaches the wrapped object. Arguments
 * pass through unchanged, and each override is a single line with no logic of its own. Keep that
 * form when adding a method.
 */
package com.twilio.sync.client

import com.twilio.sync.utils.Synchronizer
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

/**
 * Hands each call on to [Documents] in the client's own coroutine context.
 */
class DocumentsSynchronizer(scope: CoroutineScope, documents: Documents) :
    Synchronizer<Documents>(scope, documents), Documents {
    /**
     * Inside each block the unqualified call resolves against the block's receiver, which is the
     * wrapped Documents, not this wrapper. The return type is whatever that call returns.
     */
    override suspend fun openExisting(sidOrUniqueName: String) = doSynchronizeSuspend { openExisting(sidOrUniqueName) }

    override suspend fun create(uniqueName: String?, ttl: Duration) = doSynchronizeSuspend { create(uniqueName, ttl) }

    override suspend fun openOrCreate(uniqueName: String, ttl: Duration) = doSynchronizeSuspend { openOrCreate(uniqueName, ttl) }

    override suspend fun remove(sidOrUniqueName: String) = doSynchronizeSuspend { remove(sidOrUniqueName) }

    override suspend fun setTtl(sidOrUniqueName: String, ttl: Duration) = doSynchronizeSuspend { setTtl(sidOrUniqueName, ttl) }

    override suspend fun updateDocument(sidOrUniqueName: String, data: JsonObject) =
        doSynchronizeSuspend { updateDocument(sidOrUniqueName, data) }

    override suspend fun updateDocumentWithTtl(sidOrUniqueName: String, data: JsonObject, ttl: Duration) =
        doSynchronizeSuspend { updateDocumentWithTtl(sidOrUniqueName, data, ttl) }

    override suspend fun mutateDocument(sidOrUniqueName: String, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateDocument(sidOrUniqueName, mutator) }

    override suspend fun mutateDocumentWithTtl(sidOrUniqueName: String, ttl: Duration, mutator: suspend (JsonObject) -> JsonObject?) =
        doSynchronizeSuspend { mutateDocumentWithTtl(sidOrUniqueName, ttl, mutator) }
}
