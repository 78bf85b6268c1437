package com.twilio.sync.client.java.utils

/**
 * This utility interface represents a container for mutation algorithms
 * that are supposed to be applied on a Sync Map/List entry content.
 * The implemented interface is supposed to apply a mutation logic on the given
 * input JSON data and return `null` if the mutation does not make sense
 * for the given input object.
 */
fun interface SyncMutator {

    /**
     * Mutate the given [currentJsonData] and return the updated one.
     *
     * @param currentJsonData Current Sync Map/List entry content that is
     * supposed to be modified. This can be `null`.
     * @return Updated Sync Map/List entry content, or `null`.
     */
    fun mutate(currentJsonData: String?): String?
}
