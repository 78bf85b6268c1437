/*
 * Pairs a LocalDate with a LocalTime and orders them by a single number: the date's day count
 * times 1440 plus the time's minute of day, which is minutes since 1900-01-01 00:00. Comparison,
 * equality and hashing all use that number. parse and toString join the two parts with a 'T'.
 */
package com.zenrarex.xvl;

public final class LocalDateTime implements Comparable<LocalDateTime> {

    private final LocalDate date;
    private final LocalTime time;

    public static LocalDateTime of(int year, int month, int day, int hour, int minute) {
        LocalDate date = LocalDate.of(year, month, day);
        LocalTime time = LocalTime.of(hour, minute);
        return new LocalDateTime(date, time);
    }

    public static LocalDateTime of(LocalDate date, LocalTime time) {
        return new LocalDateTime(date, time);
    }

    /**
     * Splits at the first 'T' and parses each side with its own type; null from either side gives
     * null.
     */
    public static LocalDateTime parse(String date) {
        if (date == null) return null;
        int pos = date.indexOf('T');
        if (pos == -1) return null;
        LocalDate d = LocalDate.parse(date.substring(0, pos));
        LocalTime t = LocalTime.parse(date.substring(pos+1));
        return d == null || t == null ? null : new LocalDateTime(d, t);
    }

    private LocalDateTime(LocalDate date, LocalTime time) { this.date = date; this.time = time; }

    public LocalDate toLocalDate() { return date; }
    public int getYear() { return date.getYear(); }
    public int getMonth() { return date.getMonth(); }
    public int getDay() { return date.getDay(); }
    public int getDayOfWeek() { return date.getDayOfWeek(); }
    public LocalTime toLocalTime() { return time; }
    public int getHour() { return time.getHour(); }
    public int getMinute() { return time.getMinute(); }
    public int getEffective() { return date.toEpochDay()*1440+time.getEffective(); }

    public LocalDateTime plusMinutes(int minutes) {
        if (minutes == 0) return this;
        // Adding the current minute of day first lets the sum be split into whole days and a
        // remainder. For example, 23:30 plus 45 gives 1455, which is one day and 00:15. 00:10
        // minus 30 gives -20, which borrows one day and lands on 23:40 of the previous date.
        minutes += time.getEffective();
        int days = 0;
        while (minutes < 0) { days--; minutes += 1440; }
        days += minutes/24/60;
        minutes %= 1440;
        return new LocalDateTime(date.plusDays(days), LocalTime.of(minutes/60, minutes%60));
    }

    @Override
    public int compareTo(LocalDateTime value) { return getEffective()-value.getEffective(); }
    public boolean isAfter(LocalDateTime value) { return compareTo(value) > 0; }
    public boolean isBefore(LocalDateTime value) { return compareTo(value) < 0; }
    @Override
    public boolean equals(Object o) { return o instanceof LocalDateTime && compareTo((LocalDateTime) o) == 0; }
    @Override
    public int hashCode() { return getEffective(); }
    @Override
    public String toString() { return date.toString() + "T" + time.toString(); }
}
