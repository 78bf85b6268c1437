// Stand-in for the HTTP types of Twilio's twilsock library (com.twilio.twilsock.util), which cannot
// be had; written from the calls of the sync client's operations.
package com.twilio.twilsock.util

import kotlin.time.Duration

enum class HttpMethod { GET, POST, DELETE }

data class HttpRequest(
    val url: String,
    val method: HttpMethod = HttpMethod.GET,
    val headers: Map<String, List<String>> = emptyMap(),
    val timeout: Duration,
    val payload: String = "",
)

data class HttpResponse(
    val statusCode: Int,
    val status: String,
    val payload: String,
    val headers: Map<String, List<String>> = emptyMap(),
)
