/*
 * Immutable hour and minute with a derived minute of day (13:45 holds 825), which is used for
 * ordering, equality and hashing. Times on the hour or half hour come from two 24-entry tables
 * filled once at class load; any other minute gets a new instance.
 */
package com.zenrarex.xvl;

//
// ONLY some hours and minutes format is acceptable
//
public final class LocalTime implements Comparable<LocalTime> {

    private final byte hour;
    private final byte minute;
    private final short effective;

    private static final LocalTime[] ROUND_HOURS = new LocalTime[24];
    private static final LocalTime[] HALF_HOURS = new LocalTime[24];

    static {
        for (int hour = 0; hour < 24; hour++) {
            ROUND_HOURS[hour] = new LocalTime(hour, 0);
            HALF_HOURS[hour] = new LocalTime(hour, 30);
        }
    }

    /**
     * The hour must be 0 to 23 for the table lookups; other minutes create an instance with no
     * range check. Equality uses the minute of day, so a cached instance and a new one with the
     * same time are equal.
     */
    public static LocalTime of(int hour, int minute) {
        if (minute == 0) return ROUND_HOURS[hour];
        if (minute == 30) return HALF_HOURS[hour];
        return new LocalTime(hour, minute);
    }

    /**
     * Needs at least hour and minute separated by ':'. Further parts such as seconds are ignored,
     * and non-numeric parts throw NumberFormatException.
     */
    public static LocalTime parse(String time) {
        if (time == null) return null;
        String[] split = time.split(":");
        if (split.length < 2) return null;

        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);

        return LocalTime.of(hour, minute);
    }

    private LocalTime(int hour, int minute) {
        this.hour = (byte) hour;
        this.minute = (byte) minute;
        this.effective = (short) (hour*60+minute);
    }

    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getEffective() { return effective; }

    @Override
    public int compareTo(LocalTime time) { return effective-time.effective; }
    public boolean isAfter(LocalTime time) { return compareTo(time) > 0; }
    public boolean isBefore(LocalTime time) { return compareTo(time) < 0; }
    @Override
    public boolean equals(Object o) { return this == o || o instanceof LocalTime && effective == ((LocalTime) o).effective; }
    @Override
    public int hashCode() { return effective; }
    @Override
    public String toString() { return "" + (hour/10) + (hour%10) + ":" + (minute/10) + (minute%10); }
}
