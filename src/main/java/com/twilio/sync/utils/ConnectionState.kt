package com.twilio.sync.utils

/**
 * State of the client's connection to the Sync service.
 */
enum class ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Denied,
    Error,
    FatalError,
}
