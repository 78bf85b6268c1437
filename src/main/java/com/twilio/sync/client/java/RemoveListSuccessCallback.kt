/*
 * Holds a result item and, when invoked, delivers it to the listener's onSuccess method.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

class RemoveListSuccessCallback(
    private val listener: SuccessListener<Any?>,
    private val item: Any
) {
    suspend operator fun invoke() {
        listener.onSuccess(item)
    }
}
