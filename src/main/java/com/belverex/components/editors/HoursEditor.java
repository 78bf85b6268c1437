/*
 * Editor for opening hours entered as comma-separated "open-close" ranges. getValue parses the
 * loosely typed text into a canonical string, or returns null when any range cannot be read. On
 * leave, that canonical form is fed back to setValue, which shows it again through the formatter's
 * time format. Empty text counts as valid but not set. The am/pm markers are read from the
 * formatter once and cached in static fields that every instance shares.
 */
package com.belverex.components.editors;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.EntryFields;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Responder;
import com.zenrarex.xvl.XVL;

import java.util.function.BooleanSupplier;

public class HoursEditor extends Edit implements EntryFields.CustomField {
    private BooleanSupplier isSet;
    private BooleanSupplier isValid;

    public HoursEditor() {
        setMaxLength(200)
                .setOnLeave(new Runnable() {
                    @Override
                    public void run() {
                        // getValue already yields the canonical form, so this step only reformats
                        // readable text; unreadable text is left as the user typed it.
                        String value = getValue();
                        if (value != null) {
                            setValue(value);
                        }
                    }
                })
                .setDirection(BaseStyle.Direction.LTR)
                .setFont(AccountFonts.PLACEHOLDER);

        isSet = () -> super.getValue() != null;

        // Valid when the field is empty or when every range parses.
        isValid = () -> super.getValue() == null || getValue() != null;
    }

    @Override
    public Responder setOnLeave(Runnable onLeave) {
        return super.setOnLeave(onLeave);
    }

    @Override
    public BooleanSupplier isSet() {
        return isSet;
    }

    @Override
    public BooleanSupplier isOut() {
        return isSet;
    }

    @Override
    public Language.Dictionary errorMessage() {
        return Wizard.INVALID_HOURS_FORMAT;
    }

    @Override
    public BooleanSupplier isValid() {
        return isValid;
    }

    @Override
    public String getValue() {
        String value = super.getValue();
        if (value == null) {
            return null;
        }
        // One bad range makes the whole value null. Each bound is rebuilt from its LocalTime's
        // toString, so "9pm - 11pm" becomes two normalized times joined by "-".
        String[] ranges = value.split(",");
        String result = null;
        for (String range : ranges) {
            String[] bounds = range.split("-");
            if (bounds.length != 2) {
                return null;
            }
            LocalTime open = parseTime(bounds[0].trim());
            LocalTime close = parseTime(bounds[1].trim());
            // A range whose open time is not strictly before its close time is rejected, which
            // also rules out ranges that end on or before their start.
            if (open == null || close == null || open.getEffective() >= close.getEffective()) {
                return null;
            }
            String pair = open.toString() + "-" + close.toString();
            if (result == null) {
                result = pair;
            } else {
                result += "," + pair;
            }
        }
        return result;
    }

    private LocalTime parseTime(String time) {
        if (time == null) {
            return null;
        }
        int pos = 0;
        while (pos < time.length() && (time.charAt(pos) < '0' || time.charAt(pos) > '9')) pos++;
        if (pos >= time.length()) {
            return null;
        }
        int hour = 0;
        while (pos < time.length() && time.charAt(pos) >= '0' && time.charAt(pos) <= '9') {
            hour = hour * 10 + time.charAt(pos) - '0';
            ++pos;
        }
        while (pos < time.length() && (time.charAt(pos) < '0' || time.charAt(pos) > '9')) pos++;
        int minutes = 0;
        // With no second number, the digits are split by size. 930 gives 9:30. 93000 gives minutes
        // 93000/100%100 = 30 and hour 9, so the seconds are dropped. A value under 100 stays a
        // bare hour.
        if (pos >= time.length()) {
            // Single number given: it may hold hours, minutes and seconds together.
            if (hour >= 10000) {
                // Hours, minutes and seconds.
                minutes = hour / 100 % 100;
                hour /= 10000;
            } else if (hour >= 100) {
                // Hours and minutes.
                minutes = hour % 100;
                hour /= 100;
            }
        } else {
            // Minutes given as a separate number.
            while (pos < time.length() && time.charAt(pos) >= '0' && time.charAt(pos) <= '9') {
                minutes = minutes * 10 + time.charAt(pos) - '0';
                ++pos;
            }
        }

        // Only hours from 1 to 12 look at markers; 13 to 23 are already 24-hour.
        if (hour >= 1 && hour <= 12) {
            if (fullAm == null) {
                String[] amPm = XVL.formatter.getAmPmStrings();
                fullAm = amPm[0].toLowerCase();
                fullPm = amPm[1].toLowerCase();
                int ams = fullAm.length();
                int pms = fullPm.length();

                // Trailing characters shared by the two markers are stripped, each keeping at
                // least one character. "am" and "pm" become "a" and "p", so "9p" reads as 21:00.
                while (ams > 1 && pms > 1 && fullAm.charAt(ams - 1) == fullPm.charAt(pms - 1)) {
                    ams--;
                    pms--;
                }
                shortAm = fullAm.substring(0, ams);
                shortPm = fullPm.substring(0, pms);
            }
            time = time.toLowerCase();
            boolean am = time.contains(shortAm);
            boolean pm = time.contains(shortPm);
            // If the text holds both short markers, the full strings decide.
            if (am && pm) {
                am = time.contains(fullAm);
                pm = time.contains(fullPm);
            }

            if (am && !pm) {
                // 12 am is midnight.
                if (hour == 12) {
                    hour = 0;
                }
            } else if (pm && !am) {
                if (hour < 12) {
                    hour += 12;
                }
            } else {
                // Neither or both markers given: hour is kept as is.
            }
        }
        return LocalTime.of(hour, minutes);
    }

    /**
     * Filled lazily by parseTime on first use and shared by all instances.
     */
    private static String fullAm;
    private static String fullPm;
    private static String shortAm;
    private static String shortPm;

    @Override
    public Memo setValue(String text) {
        if (text != null) {
            String[] ranges = text.split(",");
            text = null;
            for (String string : ranges) {
                try {
                    // Expects the canonical "H:M-H:M" pairs and splits them into four integers.
                    // Any piece that fails to parse is skipped, and if none parse, the field is
                    // set to null.
                    String[] timeRange = string.split("[-:]");
                    LocalTime from = LocalTime.of(Integer.parseInt(timeRange[0]), Integer.parseInt(timeRange[1]));
                    LocalTime to = LocalTime.of(Integer.parseInt(timeRange[2]), Integer.parseInt(timeRange[3]));
                    String period = XVL.formatter.fromTime(from) + " - " + XVL.formatter.fromTime(to);
                    text = text == null ? period : text + ", " + period;
                } catch (Exception ignored) {
                }
            }
        }
        return super.setValue(text);
    }
}
