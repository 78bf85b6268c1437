/*
 * Reports whether an event replay ran to completion or was interrupted.
 */
package com.twilio.sync.subscriptions

internal enum class ReplayStatus {
    Completed,
    Interrupted
}
