package com.twilio.sync.repository

import com.twilio.sync.subscriptions.RemoteEvent

/**
 * Notification wrapping a remote event of an unknown kind.
 */
internal data class UnknownNotification(val remoteEvent: RemoteEvent) : Notification
