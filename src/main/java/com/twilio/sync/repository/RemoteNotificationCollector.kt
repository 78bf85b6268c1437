/*
 * Hands each received notification to the repository's handleRemoteNotification, suspending until
 * that call returns.
 */
package com.twilio.sync.repository

import kotlinx.coroutines.flow.FlowCollector

internal class RemoteNotificationCollector(
    private val repository: SyncRepository
) : FlowCollector<Notification> {
    override suspend fun emit(value: Notification) {
        repository.handleRemoteNotification(value)
    }
}
