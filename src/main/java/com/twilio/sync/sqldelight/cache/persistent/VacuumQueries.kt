/*
 * Offers a single vacuum call on the cache database's SQLDelight queries.
 */
package com.twilio.sync.sqldelight.cache.persistent

import com.squareup.sqldelight.Transacter

interface VacuumQueries : Transacter {
  fun vacuum()
}
