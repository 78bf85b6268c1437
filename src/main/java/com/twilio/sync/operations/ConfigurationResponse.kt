/*
 * Serializable response body whose only field is the configuration links object.
 */
package com.twilio.sync.operations

import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationResponse(val links: ConfigurationLinks)
