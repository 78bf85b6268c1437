/*
 * Declares the Java-facing stream operations. Each one takes a SuccessListener for its result and
 * returns a CancellationToken. The shorter create, openOrCreate and openExisting overloads
 * delegate to the full forms and fill in the missing arguments: a null unique name for create,
 * Duration.INFINITE.inWholeSeconds as the TTL and a null stream listener.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.SuccessListener
import kotlin.time.Duration

interface StreamsJava {

    /**
     * Duration.INFINITE.inWholeSeconds evaluates to Long.MAX_VALUE, so an omitted TTL is passed on
     * as the largest Long number of seconds.
     */
    fun create(output: SuccessListener<SyncStreamJava>): CancellationToken = create(null, Duration.INFINITE.inWholeSeconds, null, output)

    fun create(uniqueName: String?, output: SuccessListener<SyncStreamJava>): CancellationToken = create(uniqueName, Duration.INFINITE.inWholeSeconds, null, output)

    fun create(uniqueName: String?, ttlSeconds: Long, output: SuccessListener<SyncStreamJava>): CancellationToken = create(uniqueName, ttlSeconds, null, output)

    fun create(uniqueName: String?, ttlSeconds: Long, listener: SyncStreamJava.Listener?, output: SuccessListener<SyncStreamJava>): CancellationToken

    fun openOrCreate(uniqueName: String, output: SuccessListener<SyncStreamJava>): CancellationToken  = openOrCreate(uniqueName, Duration.INFINITE.inWholeSeconds, null, output)

    fun openOrCreate(uniqueName: String, ttlSeconds: Long, output: SuccessListener<SyncStreamJava>): CancellationToken = openOrCreate(uniqueName, ttlSeconds, null, output)

    /**
     * Unlike create, uniqueName is non-null here, because the name is what an existing stream is
     * found by.
     */
    fun openOrCreate(uniqueName: String, ttlSeconds: Long, listener: SyncStreamJava.Listener?, output: SuccessListener<SyncStreamJava>): CancellationToken

    fun openExisting(sidOrUniqueName: String, output: SuccessListener<SyncStreamJava>): CancellationToken = openExisting(sidOrUniqueName, null, output)

    /**
     * The null default on listener applies to Kotlin callers, and the overload above passes the
     * same null explicitly.
     */
    fun openExisting(sidOrUniqueName: String, listener: SyncStreamJava.Listener? = null, output: SuccessListener<SyncStreamJava>): CancellationToken

    fun setTtl(sidOrUniqueName: String, ttlSeconds: Long, callback: SuccessListener<Unit>): CancellationToken

    fun remove(sidOrUniqueName: String, callback: SuccessListener<Unit>): CancellationToken

    fun publishMessage(sidOrUniqueName: String, jsonData: String, callback: SuccessListener<SyncStreamJava.Message>): CancellationToken
}
