// Stand-in for the client metadata helper of Twilio's twilsock library, which cannot be had:
// describes this app and device to the (stand-in) service.
package com.twilio.twilsock.util

import android.content.Context
import android.os.Build
import com.twilio.twilsock.client.ClientMetadata

fun Context.toClientMetadata(sdkVersion: String, sdkName: String) = ClientMetadata(
    sdk = sdkName,
    sdkVersion = sdkVersion,
    os = "android",
    osVersion = Build.VERSION.RELEASE ?: "",
    deviceModel = Build.MODEL ?: "",
    appName = packageName ?: "",
)
