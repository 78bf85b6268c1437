/*
 * Formats and parses values for display on Android: dates and times through the locale's patterns,
 * templates with numbered placeholders, UTF-8 URL parts, JSON, plain numbers and currency amounts.
 * JSON text becomes nested Lists and Maps that hold only Double, Boolean and String values.
 * fromDouble and parseDouble share one static NumberFormat. The fraction digits that fromDouble
 * sets stay on that formatter for every later call.
 */
package com.zenrarex.xvl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Formatter extends BaseFormatter {

    /**
     * This formatter is created once for the default locale at class load. fromDouble changes its
     * fraction digits in place, so those settings carry over between calls.
     */
    private static NumberFormat formatter = NumberFormat.getNumberInstance();

    @Override
    public String fromDate(LocalDate date, DateFormat f) {
        java.util.Date d = new java.util.Date();
        // java.util.Date counts years from 1900 and months from 0. The month of a LocalDate is
        // taken as 1-based here, since 1 is subtracted from it.
        d.setYear(date.getYear() - 1900);
        // The day is set to 1 before the month changes, so the month cannot roll over. For
        // example, if today is the 31st and the target month is February, setMonth would otherwise
        // land in March.
        d.setDate(1);
        d.setMonth(date.getMonth() - 1);
        d.setDate(date.getDay());
        switch (f) {
            case DAY_MONTH:
                // The "Md" skeleton becomes the default locale's own field order and separators
                // for day and month.
                return new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "Md")).format(d);

            case MONTH_YEAR:
                return new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMyyyy")).format(d);

            case MONTH:
                return new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM")).format(d);

            default:
                // FULL, and any kind without a case above, use the system short date format of the
                // activity's context.
                return android.text.format.DateFormat.getDateFormat(Main.activity).format(d);
        }
    }

    @Override
    public String fromTime(LocalTime t) {
        // The date part stays today's. Only hours and minutes reach the output, and seconds are
        // zeroed.
        java.util.Date d = new java.util.Date();
        d.setHours(t.getHour());
        d.setMinutes(t.getMinute());
        d.setSeconds(0);
        return android.text.format.DateFormat.getTimeFormat(Main.activity).format(d);
    }

    @Override
    public String[] getAmPmStrings() {
        return DateFormatSymbols.getInstance().getAmPmStrings();
    }

    @Override
    public String format(String s, Object... args) {
        // Placeholders are {0}, {1} and so on, each replaced by the argument at that index. With
        // no arguments the text comes back unchanged, {END} included.
        if (args == null || args.length == 0)
            return s;
        for (int i = 0; i < args.length; ++i) {
            Object a = args[i];
            String v;
            if (a instanceof Color) {
                // A Color opens a font tag taken from its UP-state colour, and every {END} closes
                // it. For example, format("{0}Due{END} {1}", c, 5) gives "<font color=…>Due</font>
                // 5". replaceAll takes a regex, which is why the braces are escaped.
                v = "<font color=" + Color.colorToHex(((Color) a).getColor(BaseView.State.UP, false)) + ">";
                s = s.replaceAll("\\{END\\}", "</font>");
            } else if (a instanceof Language.Dictionary)
                v = ((Language.Dictionary) a).local();
            else if (a instanceof LocalDate)
                v = fromDate((LocalDate) a, DateFormat.FULL);
            else if (a instanceof LocalTime)
                v = fromTime((LocalTime) a);
            else if (a instanceof LocalDateTime) {
                LocalDateTime d = (LocalDateTime) a;
                // A LocalDateTime shows as its full date, a space, then its time.
                v = fromDate(d.toLocalDate(), DateFormat.FULL) + " " + fromTime(d.toLocalTime());
            } else
                v = String.valueOf(a);
            s = s.replace("{" + i + "}", v);
        }
        return s;
    }

    @Override
    public String encodeURL(String source) {
        try {
            // A null input gives "". URLEncoder does form encoding, so "a b&c" becomes "a+b%26c".
            if (source == null)
                source = "";
            else {
                source = URLEncoder.encode(source, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            //Do nothing
        }
        return source;
    }

    @Override
    public String decodeURL(String source) {
        try {
            if (source == null)
                source = "";
            else {
                // Decoding turns "+" into a space and %XX escapes into UTF-8 bytes. A malformed
                // escape throws IllegalArgumentException, which is not caught here.
                source = URLDecoder.decode(source, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            //Do nothing
        }
        return source;
    }

    /**
     * Converts one org.json value. An empty string gives null, and any Number becomes a Double.
     * Arrays become Vectors and objects become HashMaps. Null results are dropped from both, so
     * [1, "", true] gives [1.0, true].
     */
    private Object parseJSONValue(Object o) {
        if (o instanceof String && ((String) o).length() == 0)
            return null;
        else if (o instanceof Boolean || o instanceof Double || o instanceof String)
            return o;
        else if (o instanceof Number)
            return ((Number) o).doubleValue();
        else if (o instanceof JSONArray) {
            List l = new Vector();
            for (int i = 0; i < ((JSONArray) o).length(); ++i)
                try {
                    Object v = parseJSONValue(((JSONArray) o).get(i));
                    if (v != null)
                        l.add(v);
                } catch (JSONException e) {
                    //Do nothing
                }
            return l;
        } else if (o instanceof JSONObject) {
            java.util.Map m = new HashMap();
            JSONObject o2 = (JSONObject) o;
            Iterator<String> keys = o2.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null values are skipped, so the resulting map has no entry for that key.
                if (!o2.isNull(key))
                    try {
                        Object v = parseJSONValue(((JSONObject) o).get(key));
                        if (v != null)
                            m.put(key, v);
                    } catch (JSONException e) {
                        //Do nothing
                    }
            }
            return m;
        }
        // JSONObject.NULL and any type not handled above give null.
        return null;
    }

    @Override
    public Object parseJSON(String s) {
        if (s == null)
            return null;
        try {
            s = s.trim();
            // The first character picks the parser: "[" an array, "{" an object, else a bare number,
            // boolean or quoted text (e.g. an amount); unquoted text yields null.
            if (!s.startsWith("[") && !s.startsWith("{")) {
                Object value = new org.json.JSONTokener(s).nextValue();
                // The tokener reads one value only, so "1 2" gives 1.0.
                return value instanceof String && !s.startsWith("\"") ? null : parseJSONValue(value);
            }
            return s.trim().startsWith("[") ? parseJSONValue(new JSONArray(s)) : parseJSONValue(new JSONObject(s));
        } catch (JSONException e) {
            //Do nothing
        }
        // Malformed JSON gives null, the same as a null input.
        return null;
    }

    @Override
    public String generateJSON(Object o) {
        // Only a List or a Map is serialised. Anything else, including null, gives null.
        if (o instanceof List)
            return new JSONArray((List) o).toString();
        else if (o instanceof java.util.Map)
            return new JSONObject((java.util.Map) o).toString();
        return null;
    }

    @Override
    public Double parseDouble(String s) {

        if (s == null)
            return null;
        // Parses the longest leading number in the default locale. "12abc" gives 12.0, while "abc"
        // leaves the index at 0 and gives null.
        ParsePosition position = new ParsePosition(0);
        Number number = formatter.parse(s, position);

        if (position.getIndex() == 0) {
            return null;
        }

        return number.doubleValue();
    }

    @Override
    public String fromDouble(double v, int decimals) {
        // Setting the minimum and maximum to the same value fixes the digit count. DecimalFormat
        // rounds half-even, so fromDouble(2.5, 0) gives "2".
        formatter.setMinimumFractionDigits(decimals);
        formatter.setMaximumFractionDigits(decimals);
        return formatter.format(v);
    }

    @Override
    public String fromCurrency(double v, String symbol, int decimals) {
        // A new instance per call, so the symbol changes below never reach other calls.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (format instanceof DecimalFormat) {
            DecimalFormat decimalFormat = (DecimalFormat) format;
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            // Both symbols are replaced, so the given symbol shows whatever currency the locale
            // uses.
            symbols.setInternationalCurrencySymbol(symbol);
            symbols.setCurrencySymbol(symbol);
            decimalFormat.setDecimalFormatSymbols(symbols);
        }
        // A negative decimals value keeps the currency's own digit count.
        if (decimals >= 0) {
            format.setMinimumFractionDigits(decimals);
            format.setMaximumFractionDigits(decimals);
        }
        String s = format.format(v);
        // Drops a leading left-to-right or right-to-left mark that some locales put before the
        // amount.
        return s.charAt(0) == '\u200E' || s.charAt(0) == '\u200F' ? s.substring(1) : s;
    }

}
