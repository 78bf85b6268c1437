/*
 * Holds a listener and a result value, and passes the value to onSuccess when invoked.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal class MutateDataWithTtlSuccess(
    private val listener: SuccessListener<Any?>,
    private val value: Any?
) {
    suspend operator fun invoke() {
        listener.onSuccess(value)
    }
}
