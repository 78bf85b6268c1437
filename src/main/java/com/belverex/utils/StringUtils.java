/*
 * Static string helpers used across the app: null-tolerant emptiness checks and conversions,
 * first-line extraction, lenient number parsing, splitting long text at a marker, name cleanup,
 * and text-direction detection. Most helpers treat null like an empty string. capitalize,
 * containsIgnoreCase and isRightToLeft, however, dereference their arguments directly.
 * isRightToLeft is the only member that reads device state, falling back to XVL.device's language
 * when the text has no deciding character.
 */
package com.belverex.utils;

import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

    public static final String EMPTY_STRING = "";
    public static final String INACCESSIBLE = null;
    public static final String NEW_LINE = "\n";
    public static final String SPACE = " ";
    public static final String ASTERISK_SYMBOL = "*";
    public static final String COMMA_SYMBOL = ",";
    public static final String DOT_SYMBOL = ".";
    public static final String PLUS_SYMBOL = "+";
    public static final String HYPHEN_SYMBOL = "-";
    public static final String OPEN_PARENTHESES = "(";
    public static final String CLOSE_PARENTHESES = ")";
    public static final String EQUAL_SYMBOL = "=";
    public static final String UNDERSCORE_SYMBOL = "_";
    public static final String AMPERSAND_SYMBOL = "&";
    public static final String COMMA_SEPARATOR = ", ";
    public static final String COLON_SEPARATOR = ": ";
    public static final String POINT_MARKER = "⏺"; //Other analogs: •◉◯●⏺

    /**
     * Matches a leading run of whitespace, digits and ASCII punctuation; replaceAll with the ^
     * anchor removes only that prefix, so "12. Hello" becomes "Hello".
     */
    private static final String EXCLUDE_NON_LETTER_AT_START_REGEX = "^[\\s\\d!\"#$%&'()*+,\\-.\\/:;<=>?@\\[\\]^_`{|}~]+";
    private static final String LTR_CHARS = "A-Za-zÀ-ÖØ-öø-ʸ\u0300-\u0590\u0800-\u1FFF\u2C00-\uFB1C\uFDFE-\uFE6F\uFEFD-\uFFFF";
    /**
     * Tests one character against the LTR_CHARS letters and ranges; startsWithLtr passes only the
     * first char.
     */
    private static final String START_STRING_IS_LTR_REGEX = "^[" + LTR_CHARS + "]";
    
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isBlank(String value) {
        // trim drops every char up to U+0020, so strings of control characters also count as
        // blank.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    public static String valueOf(String value) {
        return (value == null) ? EMPTY_STRING : value;
    }

    public static String getFirstLine(String text) {
        if (text == null) {
            return EMPTY_STRING;
        }
        // Splits on \r\n, \n or \r, so any line-ending style ends the first line; text without a
        // break comes back whole.
        String[] lines = text.split("\\r?\\n|\\r");
        return lines[0];
    }

    public static String toStringOrNull(Object object) {
        return (object == null) ? null : object.toString();
    }

    public static String toStringOrEmpty(Object object) {
        return (object == null) ? EMPTY_STRING : object.toString();
    }

    public static double doubleValue(String s) {
        // Stays 0 for null, empty or unparseable input, so a real 0 cannot be told apart from a
        // failed parse.
        double val = 0;
        if (s != null && !s.isEmpty())
            try {
                val = Double.parseDouble(s);
            } catch (Exception e) {
            }
        return val;
    }

    public static String capitalize(String text) {
        // Requires non-null, non-empty text, because substring(0, 1) throws otherwise; only the
        // first char is uppercased, e.g. "hello world" gives "Hello world".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static List<String> divideIntoParagraphs(String string, String substringMarker,int length) {
        StringBuilder text = new StringBuilder(string);
        List<String> parts = new ArrayList<>();
        // Each pass cuts at the last marker inside the first length chars, and the marker stays at
        // the start of the next piece: "aa. bb. cc" with "." and 5 yields "aa", ". bb", then ".
        // cc" as the remainder.
        while (text.length() > length) {
            int index = text.substring(0, length).lastIndexOf(substringMarker);
            if (index == -1) {
                break;
            }
            parts.add(text.substring(0, index).trim());
            text = new StringBuilder(text.substring(index).trim());
            if (text.indexOf(substringMarker) == -1) {
                break;
            }
        }
        parts.add(text.toString());
        return parts;
    }
    public static String formatNamePart(String namePart) {
        if (isEmpty(namePart)) {
            return EMPTY_STRING;
        }
        // Keeps only the ASCII letters of the first whitespace-separated token: "O'Neil Jr" gives
        // "ONeil", while leading whitespace makes the first token empty and so returns "".
        return namePart
                .split("\\s+")[0]
                .replaceAll("[^A-Za-z]", "");
    }

    public static boolean startsWithLtr(String value) {
        if (isEmpty(value)) {
            return false;
        }
        return value.substring(0, 1).matches(START_STRING_IS_LTR_REGEX);
    }

    public static String removeDigitsAndPunctuationAtStart(String text) {
        if (isEmpty(text)) {
            return EMPTY_STRING;
        }
        return text.replaceAll(EXCLUDE_NON_LETTER_AT_START_REGEX, "");
    }

    public static boolean containsIgnoreCase(String string, String substring) {
        return string.toLowerCase().contains(substring.toLowerCase());
    }

    public static boolean containsIgnoreCase(List<String> strings, String string) {
        return strings.stream().anyMatch(string::equalsIgnoreCase);
    }

    public static boolean containsWhitespace(String value) {
        if (isEmpty(value)) {
            return false;
        }
        int string_length = value.length();
        for (int i = 0; i < string_length; i++) {
            if (Character.isWhitespace(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isRightToLeft(String str) {
        // The first deciding char wins: one in 0x0590–0x08FF means right-to-left, and an ASCII
        // letter or one in 0x0400–0x04FF means left-to-right; digits, spaces and punctuation are
        // skipped.
        for (char c : str.toCharArray()) {
            if (c >= 0x0590 && c <= 0x08FF) {
                return true;
            } else if ((c >= 'A' && c <= 'Z') ||
                    (c >= 'a' && c <= 'z') ||
                    (c >= 0x0400 && c <= 0x04FF)) {
                return false;
            }
        }
        return XVL.device.language().isRightToLeft();
    }
    
    public static boolean isDigitsOnly(String str) {
        // Without a Unicode flag, \d matches only 0-9, so digits from other scripts return false.
        return isNotEmpty(str) && str.matches("\\d+");
    }
}
