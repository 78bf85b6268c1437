/*
 * Declares the callback-style document API for Java callers, where every call returns a
 * CancellationToken and reports through a listener. The shorter create, openOrCreate and
 * openExisting overloads are default methods that call the full forms. They fill a missing unique
 * name or listener with null and a missing TTL with Duration.INFINITE.inWholeSeconds, which is
 * Long.MAX_VALUE. Only the full forms and the remove, TTL, mutate and update methods need an
 * implementation.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.SyncMutator
import kotlin.time.Duration

interface DocumentsJava {
    /**
     * Both unique name and TTL are left open: null name and Long.MAX_VALUE seconds.
     */
    fun create(output: SuccessListener<SyncDocumentJava>): CancellationToken =
        create(null,Duration.INFINITE.inWholeSeconds, null, output)

    fun create(uniqueName: String?, output: SuccessListener<SyncDocumentJava>): CancellationToken =
        create(uniqueName, Duration.INFINITE.inWholeSeconds,null, output)

    fun create(uniqueName: String?, ttlSeconds: Long, output: SuccessListener<SyncDocumentJava>): CancellationToken =
        create(uniqueName, ttlSeconds,null, output)

    /**
     * Unlike create, the unique name is non-null here, since an existing document has to be found
     * by it.
     */
    fun openOrCreate(uniqueName: String, output: SuccessListener<SyncDocumentJava>): CancellationToken =
        openOrCreate(uniqueName, Duration.INFINITE.inWholeSeconds,null, output)

    fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        output: SuccessListener<SyncDocumentJava>
    ): CancellationToken = openOrCreate(uniqueName, ttlSeconds,null, output)

    /**
     * No TTL overload exists here because opening only finds an existing document.
     */
    fun openExisting(sidOrUniqueName: String, output: SuccessListener<SyncDocumentJava>): CancellationToken =
        openExisting(sidOrUniqueName, null, output)

    fun create(
        uniqueName: String?,
        ttlSeconds: Long,
        listener: SyncDocumentJava.Listener?,
        output: SuccessListener<SyncDocumentJava>
    ): CancellationToken

    fun openExisting(
        sidOrUniqueName: String,
        listener: SyncDocumentJava.Listener?,
        output: SuccessListener<SyncDocumentJava>
    ): CancellationToken

    fun openOrCreate(
        uniqueName: String,
        ttlSeconds: Long,
        listener: SyncDocumentJava.Listener?,
        output: SuccessListener<SyncDocumentJava>
    ): CancellationToken

    /**
     * Both take a SID or a unique name; their callbacks carry Unit, so success is the only result.
     */
    fun remove(sidOrUniqueName: String, callback: SuccessListener<Unit>): CancellationToken
    fun setTtl(sidOrUniqueName: String, ttlSeconds: Long, callback: SuccessListener<Unit>): CancellationToken

    fun mutateDocument(
        sidOrUniqueName: String,
        mutator: SyncMutator,
        callback: SuccessListener<String>
    ): CancellationToken

    /**
     * The same as mutateDocument with an added TTL in seconds.
     */
    fun mutateDocumentWithTtl(
        sidOrUniqueName: String,
        ttlSeconds: Long,
        mutator: SyncMutator,
        callback: SuccessListener<String>
    ): CancellationToken


    /**
     * The new data is given as a JSON string instead of a mutator, and the callback gets Unit
     * rather than a String.
     */
    fun updateDocument(
        sidOrUniqueName: String,
        jsonData: String,
        callback: SuccessListener<Unit>
    ): CancellationToken

    /**
     * The same as updateDocument with an added TTL in seconds.
     */
    fun updateDocumentWithTtl(
        sidOrUniqueName: String,
        jsonData: String,
        ttlSeconds: Long,
        callback: SuccessListener<Unit>
    ): CancellationToken

}
