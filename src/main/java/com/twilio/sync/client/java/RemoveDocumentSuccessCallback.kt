/*
 * Hands the stored value of a successful removal to the listener's onSuccess.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal class RemoveDocumentSuccessCallback(private val listener: SuccessListener<Any?>, private val value: Any?) {
    operator fun invoke() {
        listener.onSuccess(value)
    }
}
