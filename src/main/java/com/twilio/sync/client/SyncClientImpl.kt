package com.twilio.sync.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob stops one failed shutdown coroutine from cancelling this scope.
 */
private val shutdownScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
