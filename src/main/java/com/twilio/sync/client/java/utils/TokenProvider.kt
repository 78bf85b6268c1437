package com.twilio.sync.client.java.utils

interface TokenProvider {
    /**
     * createSyncClient reads this only inside the lambda it passes to client creation.
     */
    val token: String
}
