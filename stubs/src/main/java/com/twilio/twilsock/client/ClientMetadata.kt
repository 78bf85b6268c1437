// Stand-in for Twilio's twilsock client metadata, which cannot be had.
package com.twilio.twilsock.client

data class ClientMetadata(
    val sdk: String = "",
    val sdkVersion: String = "",
    val os: String = "",
    val osVersion: String = "",
    val deviceModel: String = "",
    val appName: String = "",
)
