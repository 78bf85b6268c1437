/*
 * Pairs a listener with a result, so invoking the object later passes that value to onSuccess.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal class RemoveSuccessBlock(
    private val listener: SuccessListener<Any?>,
    private val value: Any?
) {
    operator fun invoke() = listener.onSuccess(value)
}
