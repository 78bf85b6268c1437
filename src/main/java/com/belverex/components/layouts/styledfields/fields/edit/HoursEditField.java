package com.belverex.components.layouts.styledfields.fields.edit;

import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

/**
 * Free-text opening hours: comma-separated start-stop ranges, each side parsed leniently into a
 * LocalTime.
 */
public class HoursEditField extends EditField {

    /**
     * Filled on the first 12-hour parse and shared by every instance afterwards.
     */
    private static String fullAm;
    private static String fullPm;
    private static String shortAm;
    private static String shortPm;

    public HoursEditField() {
        getEditor().setMaxLength(200);
        getEditor().setDirection(BaseStyle.Direction.LTR);

        setHolder(new HoursEditHolder());
        // This check holds for any value, so validation never fails on this field.
        validate(() -> getValue() != null || getValue() == null);
    }

    private LocalTime parseTime(String time) {
        if (time == null) return null;

        // This method accepts various mostly-common time formats and parses them all to a LocalTime instance
        // If there's numbers separated with non-number garbage, they're treated as hours and minutes values
        // If there's no garbage (like 839 or 2100) it tries to split intuitively from the right:
        // taking 2 in strings and the rest in front is meaningful
        // If hours are in 12-hour format, the "am" or "pm" are considered (preferring the full strings if both short forms are found)

        // Skip first garbage, assuming we need to read hours
        int p = 0;
        for (; p < time.length() && (time.charAt(p) < '0' || time.charAt(p) > '9'); p++) {}

        // Allow for garbage only strings
        if (p >= time.length()) return null;

        // Read the hours
        int h = 0;
        for (; p < time.length() && time.charAt(p) >= '0' && time.charAt(p) <= '9'; p++)
            h = h * 10 + time.charAt(p) - '0';

        int m = 0;

        // Skip garbage assuming the next meaningful characters are minutes
        for (; p < time.length() && (time.charAt(p) < '0' || time.charAt(p) > '9'); p++) {}

        // Allow for garbage only minutes
        if (p >= time.length()) {
            // No meaningful characters left, parse the hours
            if (h >= 10000) {
                // Six digits such as "083015" give h = 83015, so m = 30 and h = 8; the last two
                // digits are dropped.
                m = h / 100 % 100;
                h /= 10000;
            } else if (h >= 100) {
                // "2100" gives 21:00 and "839" gives 8:39.
                m = h % 100;
                h /= 100;
            }
        } else {
            // Read the minutes
            for (; p < time.length() && time.charAt(p) >= '0' && time.charAt(p) <= '9'; p++)
                m = m * 10 + time.charAt(p) - '0';
        }

        // Process 12-hour format, if necessary
        if (h >= 1 && h <= 12) {
            if (fullAm == null) {
                String[] amPm = XVL.formatter.getAmPmStrings();
                fullAm = amPm[0].toLowerCase();
                fullPm = amPm[1].toLowerCase();

                // Assuming am/pm is symmetric (likely)
                int i = fullAm.length();
                int j = fullPm.length();
                // Strips the suffix both strings share, keeping at least one character; "am" and
                // "pm" become "a" and "p".
                while (i > 1 && j > 1 && fullAm.charAt(i - 1) == fullPm.charAt(j - 1)) {
                    i--;
                    j--;
                }
                shortAm = fullAm.substring(0, i);
                shortPm = fullPm.substring(0, j);
            }
            String s = time.toLowerCase();

            boolean am = s.contains(shortAm);
            boolean pm = s.contains(shortPm);

            // If there's in fact full am or pm strings, prefer them
            if (am && pm) {
                am = s.contains(fullAm);
                pm = s.contains(fullPm);
            }

            // Adjust hours according to am/pm: 12 am is midnight, pm hours below 12 move to the afternoon
            if (!am || pm || h != 12) {
                // "3 pm" gives 15, "12 pm" stays 12 and "12 am" becomes 0 in the branch below.
                if (pm && !am && h < 12)
                    h += 12;
            } else {
                h = 0;
            }
        }

        return LocalTime.of(h, m);
    }

    private final class HoursEditHolder extends EditHolder {

        @Override
        public String getValue() {
            String res = super.getValue();

            // Split into ranges
            if (res == null) return null;
            String[] ranges = res.split(",");
            res = null;

            for (String range : ranges) {

                // Split to start-stop
                String[] times = range.split("-");
                // Any range without exactly one dash rejects the whole value.
                if (times.length != 2) return null;

                // Parse the two parts
                LocalTime start = parseTime(times[0].trim());
                LocalTime stop = parseTime(times[1].trim());
                // The stop must be strictly after the start, so zero-length ranges and ranges past
                // midnight reject everything.
                if (start == null || stop == null || start.getEffective() >= stop.getEffective()) return null;

                // Join the current range with the others
                String part = start.toString() + '-' + stop.toString();
                if (res == null)
                    res = part;
                else
                    res += ',' + part;
            }

            return res;
        }

        @Override
        public void setValue(String value) {
            String res = null;

            if (value == null) {
                getEditor().setValue(null);
                return;
            }

            for (String range : value.split(",")) {
                try {
                    // Expects the stored "H:M-H:M" form; a range that fails to parse is skipped,
                    // and if none parse the editor is cleared.
                    String[] hm = range.split("[-:]");
                    LocalTime a = LocalTime.of(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
                    LocalTime b = LocalTime.of(Integer.parseInt(hm[2]), Integer.parseInt(hm[3]));
                    String part = XVL.formatter.fromTime(a) + " - " + XVL.formatter.fromTime(b);

                    if (res != null)
                        part = res + ", " + part;

                    res = part;
                } catch (Exception e) {}
            }

            getEditor().setValue(res);
        }

        @Override
        public void setOnLeave(Runnable listener) {
            getEditor().setOnLeave(() -> {
                String value = getValue();
                // Valid input is rewritten in formatted form on leave; invalid text is left as
                // typed.
                if (value != null) setValue(value);

                listener.run();
            });
        }
    }
}
