/*
 * Keeps one lazily built LocalTime and one label string for each half hour from 0:00 to 24:00, so
 * later lookups of the same slot reuse the first generated value. The generator runs only when a
 * slot is empty or the time falls outside those half hours.
 */
package com.belverex.wizard;

import com.zenrarex.xvl.LocalTime;

import java.util.function.Supplier;

public final class TimeSlotCache {

  private static final int TOTAL_SLOTS = 49;
  private static TimeSlotCache shared;

  /**
   * Indexed 0 to 48 by slotKey; both arrays have the same length.
   */
  private final LocalTime[] timeCache = new LocalTime[TOTAL_SLOTS];
  private final String[] labelCache = new String[TOTAL_SLOTS];

  private TimeSlotCache() {}

  public static TimeSlotCache getInstance() {
    if (shared == null) {
      shared = new TimeSlotCache();
    }
    return shared;
  }

  public LocalTime time(int hour, int minute, Supplier<LocalTime> generator) {
    return getFromCache(timeCache, slotKey(hour, minute), generator);
  }

  public String label(int hour, int minute, Supplier<String> generator) {
    return getFromCache(labelCache, slotKey(hour, minute), generator);
  }

  /**
   * Keys outside the array bypass the cache, e.g. 25:00 gives key 50 and is generated on every
   * call; a null from the generator is also regenerated on the next call.
   */
  private <T> T getFromCache(T[] cache, int key, Supplier<T> generator) {
    if (key < 0 || key >= cache.length) {
      return generator.get();
    }
    if (cache[key] == null) {
      cache[key] = generator.get();
    }
    return cache[key];
  }

  private int slotKey(int hour, int minute) {
    // hour * 2, plus 1 when minute is 30. For example, 9:30 gives 19 and 24:00 gives 48. Other minutes give -1 and are not cached.
    return (minute == 0 || minute == 30) ? hour * 2 + (minute == 30 ? 1 : 0) : -1;
  }
}
