/*
 * Passes the item produced by a successful set to the listener's onSuccess when invoked.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

internal class SetMapItemSuccess(
    private val listener: SuccessListener<Any?>,
    private val item: Any?,
) {
    suspend operator fun invoke() {
        listener.onSuccess(item)
    }
}
