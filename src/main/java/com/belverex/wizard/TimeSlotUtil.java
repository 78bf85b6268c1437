/*
 * Turns a half-hour slot index into a LocalTime, reusing values through the shared TimeSlotCache.
 */
package com.belverex.wizard;

import com.zenrarex.xvl.LocalTime;

public final class TimeSlotUtil {

  public static final int SLOTS_PER_DAY = 48;

  private static final int MINUTES_PER_SLOT = 30;
  private static final int SLOTS_PER_HOUR = 2;

  /**
   * Throws so the class is used only for its static helpers.
   */
  private TimeSlotUtil() {
    throw new UnsupportedOperationException("Operation does not support.");
  }

  /**
   * Slot / 2 gives the hour and the remainder times 30 gives the minutes, so slot 19 is 9:30 and
   * slot 48 is 24:00.
   */
  public static LocalTime toLocalTime(int slot) {
    return toLocalTime(slot / SLOTS_PER_HOUR, (slot % SLOTS_PER_HOUR) * MINUTES_PER_SLOT);
  }

  public static LocalTime toLocalTime(int hours, int minutes) {
    return TimeSlotCache.getInstance().time(hours, minutes,
        () -> ToolsForWizard.getHourWithMinutesLocalTime(hours, minutes));
  }
}
