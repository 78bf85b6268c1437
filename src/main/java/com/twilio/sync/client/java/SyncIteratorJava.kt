package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.utils.Closeable
import com.twilio.util.TwilioException

/**
 * Iterator for Java callers.
 *
 * @param T type of elements.
 */
public interface SyncIteratorJava<out T> : Closeable {

    /**
     * Reports to [callback] whether the iteration has more elements.
     *
     * @return token that can be used to cancel the operation.
     */
    public fun hasNext(callback: SuccessListener<Boolean>): CancellationToken

    /**
     * Returns the next element in the iteration.
     *
     * @throws TwilioException if the next element cannot be returned.
     */
    @Throws(TwilioException::class)
    public fun next(): T
}
