/*
 * Converts a double amount to words in three steps. convert rounds the amount to whole cents,
 * wholeToWords spells the whole part in groups of three digits, and the cents are added as a
 * fraction over 100.
 */
package com.belverex.csm.casesview.logic;

/**
 * Spells an amount out in English words, e.g. 1250.5 gives "one thousand two hundred fifty and 50/100".
 */
public class NumberConvertor {

    private static final String[] UNITS = {"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};
    private static final String[] SCALES = {"", " thousand", " million", " billion"};

    private NumberConvertor() {
    }

    public static String convert(double amount) {
        // Rounding to cents first keeps the two parts consistent: 0.999 becomes 100 cents, so
        // whole is 1 and fraction is 0, which gives "one".
        long cents = Math.round(amount * 100);
        long whole = cents / 100;
        long fraction = cents % 100;
        String words = whole == 0 ? "zero" : wholeToWords(whole);
        // The cents are written as plain digits with no padding, so 1.05 gives "one and 5/100".
        return fraction == 0 ? words : words + " and " + fraction + "/100";
    }

    private static String wholeToWords(long number) {
        StringBuilder result = new StringBuilder();
        // Each pass takes the lowest three digits and moves up one scale word. Zero groups are
        // skipped, so 1000005 gives "one million five".
        for (int scale = 0; number > 0 && scale < SCALES.length; scale++, number /= 1000) {
            int chunk = (int) (number % 1000);
            if (chunk != 0) {
                String chunkWords = belowThousand(chunk) + SCALES[scale];
                // Each higher group goes in front, with a trailing space only when words already
                // follow it.
                result.insert(0, result.length() == 0 ? chunkWords : chunkWords + " ");
            }
        }
        return result.toString();
    }

    private static String belowThousand(int number) {
        StringBuilder words = new StringBuilder();
        if (number >= 100) {
            words.append(UNITS[number / 100]).append(" hundred");
            number %= 100;
            // The space is added only when tens or units follow: 300 gives "three hundred" and 105
            // gives "one hundred five".
            if (number > 0) words.append(' ');
        }
        // From 20 up, the tens word comes from TENS and a units word is added only if it is
        // nonzero. Below 20, UNITS holds every word, including the teens.
        if (number >= 20) {
            words.append(TENS[number / 10]);
            if (number % 10 > 0) words.append(' ').append(UNITS[number % 10]);
        } else if (number > 0) {
            words.append(UNITS[number]);
        }
        return words.toString();
    }
}
