/*
 * Hands the stored value of a successful data write to the listener's onSuccess.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal class SetDataSuccessCallback(private val listener: SuccessListener<Any?>, private val value: Any?) {
    operator fun invoke() {
        listener.onSuccess(value)
    }
}
