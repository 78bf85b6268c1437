/*
 * Passes the stored value of a successful Ttl data write to the listener's onSuccess callback.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal class SetDataWithTtlSuccessCallback(private val listener: SuccessListener<Any?>, private val value: Any?) {
    operator fun invoke() {
        listener.onSuccess(value)
    }
}
