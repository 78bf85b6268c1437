package com.twilio.sync.repository

import com.twilio.sync.utils.CollectionItemData

/**
 * An item of a list or a map was added, updated or removed, as a remote event reports it.
 */
internal data class CollectionItemNotification(val change: Change, val item: CollectionItemData) : Notification {
    enum class Change { Added, Updated, Removed }
}
