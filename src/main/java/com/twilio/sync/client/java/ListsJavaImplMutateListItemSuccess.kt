/*
 * Passes the value straight to onSuccess on whatever thread calls it.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.SuccessListener

fun <T> listsJavaImplMutateListItemSuccess(listener: SuccessListener<T>, value: T) {
    listener.onSuccess(value)
}
