/*
 * Immutable date that stores its year, month and day along with a day count from 1900-01-01, which
 * is day 0. Building from fields computes the count with Gregorian leap rules. Building from a
 * count walks forward year by year from 1900 to rebuild the fields. Ordering, equality, hashing
 * and plusDays use only the count.
 */
package com.zenrarex.xvl;

public final class LocalDate implements Comparable<LocalDate> {

    /**
     * Days before the first of each month in a non-leap year, indexed by month minus one, so the
     * month must be 1 to 12 or the lookup throws.
     */
    private static final short[] DAYS_CUMULATIVE = new short[] { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };

    private final int year;
    private final byte month;
    private final byte day;

    private final int epochDay;

    public static LocalDate of(int year, int month, int day) { return new LocalDate(year, month, day); }
    public static LocalDate ofEpochDay(int epochDay) { return new LocalDate(epochDay); }

    /**
     * A split that does not give exactly three parts returns null. Non-numeric parts throw
     * NumberFormatException, and ranges are not checked.
     */
    public static LocalDate parse(String date) {
        if (date == null) return null;
        String[] split = date.split("-");
        if (split.length != 3) return null;

        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);

        return new LocalDate(year, month, day);
    }

    private static boolean isLeapYear(int year) {
        if (year%4 != 0) return false;
        if (year%100 != 0) return true;
        return year%400 == 0;
    }

    private LocalDate(int year, int month, int day) {
        this.year = year;
        this.month = (byte) month;
        this.day = (byte) day;
        int days = day;

        if (isLeapYear(year) && month >= 3) days++;

        year--;
        // Leap days of all earlier years come from the /4, /100 and /400 terms on the previous
        // year. The constant moves the origin, so 1900-01-01 gives (693135+474-18+4)+1-693596 = 0.
        epochDay = year*365 + year/4 - year/100 + year/400 + days + DAYS_CUMULATIVE[month-1] - 693596;
    }

    private LocalDate(int epochDay) {
        this.epochDay = epochDay;
        int year = 1900;
        while (true) {
            int daysInYear = isLeapYear(year) ? 366 : 365;
            if (epochDay < daysInYear) break;
            year++;
            epochDay -= daysInYear;
        }
        this.year = year;

        // Feb 29 is index 59 of a leap year, since 31+28 days come before it. Later indexes shift
        // down by one so the non-leap table applies: index 60 becomes 59, which is March 1.
        if (isLeapYear(year)) {
            if (epochDay == 59) {
                month = 2;
                day = 29;
                return;
            }
            if (epochDay > 59) epochDay--;
        }
        for (byte month = 12; month >= 1; month--) {
            if (DAYS_CUMULATIVE[month-1] <= epochDay) {
                this.month = month;
                this.day = (byte) (epochDay-DAYS_CUMULATIVE[month-1]+1);
                return;
            }
        }

        day = 1;
        month = 1;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int toEpochDay() { return epochDay; }
    /**
     * Day 0 (1900-01-01) was a Monday, so this gives 1 for Monday through 7 for Sunday.
     */
    public int getDayOfWeek() { return 1+epochDay%7; }

    public LocalDate plusDays(int daysToAdd) { return new LocalDate(epochDay+daysToAdd); }

    @Override
    public int compareTo(LocalDate value) { return epochDay-value.epochDay; }
    public boolean isAfter(LocalDate value) { return compareTo(value) > 0; }
    public boolean isBefore(LocalDate value) { return compareTo(value) < 0; }
    @Override
    public boolean equals(Object o) { return this == o || o instanceof LocalDate && epochDay == ((LocalDate) o).epochDay; }
    @Override
    public int hashCode() { return epochDay; }
    @Override
    public String toString() { return "" + year + "-" + (month/10) + (month%10) + "-" + (day/10) + (day%10); }
}
