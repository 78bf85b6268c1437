/*
 * Declares the formatting and parsing services: argument formatting, JSON parsing and generation,
 * date, time, currency and number display, URL encoding, double parsing and AM/PM labels. Two
 * methods are concrete. The Dictionary overload formats the entry's local() text, and fromDateTime
 * joins the FULL date and the time with a single space between them.
 */
package com.zenrarex.xvl;

public abstract class BaseFormatter {
    abstract public String format(String arg, Object... args);

    abstract public Object parseJSON(String arg);
    abstract public String generateJSON(Object arg);

    public String format(Language.Dictionary arg, Object... formatters) {
        return format(arg.local(), formatters);
    }

    public enum DateFormat { FULL, DAY_MONTH, MONTH, MONTH_YEAR, }

    abstract public String fromDate(LocalDate date, BaseFormatter.DateFormat format);
    abstract public String fromTime(LocalTime time);

    public String fromDateTime(LocalDateTime date) {
        return fromDate(date.toLocalDate(), BaseFormatter.DateFormat.FULL) + " " + fromTime(date.toLocalTime());
    }

    abstract public String fromCurrency(double amount, String currencyCode, int precision);
    abstract public String fromDouble(double amount, int precision);

    abstract public String encodeURL(String arg);
    abstract public String decodeURL(String arg);

    abstract public Double parseDouble(String arg);

    abstract public String[] getAmPmStrings();
}
