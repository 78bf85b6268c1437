/*
 * Wraps a SyncIterator of list items. hasNext runs through the notifier and reports to a callback,
 * while next and close act at once on the calling thread.
 */
package com.twilio.sync.client.java

import com.twilio.sync.client.java.utils.CancellationToken
import com.twilio.sync.client.java.utils.ListenerNotifier
import com.twilio.sync.client.java.utils.SuccessListener
import com.twilio.sync.client.java.utils.toSyncListJavaItem
import com.twilio.sync.entities.SyncList
import com.twilio.sync.utils.SyncIterator

/**
 * The list counterpart of SyncMapIteratorJavaImpl.
 */
class SyncListIteratorJavaImpl(
    private val notifyListener: ListenerNotifier,
    private val syncIterator: SyncIterator<SyncList.Item>
) : SyncIteratorJava<SyncListJava.Item> {

    /**
     * Each element is converted on the way out, with its data turned into JSON text.
     */
    override fun next(): SyncListJava.Item = syncIterator.next().toSyncListJavaItem()

    override fun hasNext(callback: SuccessListener<Boolean>): CancellationToken =
        notifyListener(callback) { syncIterator.hasNext() }

    override fun close() {
        syncIterator.close()
    }
}
