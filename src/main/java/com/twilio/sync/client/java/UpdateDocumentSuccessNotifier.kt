/*
 * Hands a ready value to the listener's success callback, without switching dispatcher itself.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

private class UpdateDocumentSuccessNotifier<T>(
    private val listener: SuccessListener<T>,
    private val value: T
) {
    suspend operator fun invoke() {
        listener.onSuccess(value)
    }
}
