/*
 * Turns list and map items into their Java data classes, copying every field and writing the data
 * as JSON text with toString.
 */
package com.twilio.sync.client.java.utils

import com.twilio.sync.client.java.SyncListJava
import com.twilio.sync.client.java.SyncMapJava
import com.twilio.sync.entities.SyncList
import com.twilio.sync.entities.SyncMap

fun SyncList.Item.toSyncListJavaItem() = SyncListJava.Item(index, dateCreated, dateUpdated, dateExpires, data.toString())

fun SyncMap.Item.toSyncMapJavaItem() = SyncMapJava.Item(key, dateCreated, dateUpdated, dateExpires, data.toString())
