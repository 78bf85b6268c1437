/*
 * Holds one page of collection items together with the page metadata returned with them.
 */
package com.twilio.sync.operations

import com.twilio.sync.utils.CollectionItemData

internal data class CollectionItemsDataResponse constructor(val items: List<CollectionItemData>,
                                   val meta : CollectionItemMetadataResponse)
