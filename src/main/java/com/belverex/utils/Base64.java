/*
 * Encodes bytes to padded Base64 text and decodes it back. CA is the 64-character alphabet and IA
 * is its reverse lookup from character to 6-bit value. Encoding packs each three input bytes into
 * four characters and pads the final group with '='. Decoding skips characters outside the
 * alphabet and rebuilds bytes four characters at a time.
 */
package com.belverex.utils;

public class Base64 {

    private static final char[] CA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * In the reverse table, -1 marks a character outside the alphabet, and '=' maps to 0, so
     * padding counts as a valid character but adds no bits.
     */
    private static final int[] IA = new int[256];
    static {
        for (int i = 0; i < 256; ++i)
            IA[i] = -1;
        for (int i = 0, iS = CA.length; i < iS; i++)
            IA[CA[i]] = i;
        IA['='] = 0;
    }

    public static final String encode(byte[] sArr) {
        if (sArr == null || sArr.length == 0)
            return "";
        int sLen = sArr.length;
        int eLen = (sLen / 3) * 3;
        // The output length rounds the input up to whole 3-byte groups: one byte gives 4
        // characters, and four bytes give 8.
        int dLen = (((sLen - 1) / 3) + 1) << 2;
        char[] dArr = new char[dLen];
        for (int s = 0, d = 0; s < eLen; ) {
            int i = (sArr[s++] & 0xff) << 16 | (sArr[s++] & 0xff) << 8 | (sArr[s++] & 0xff);
            dArr[d++] = CA[(i >>> 18) & 0x3f];
            dArr[d++] = CA[(i >>> 12) & 0x3f];
            dArr[d++] = CA[(i >>> 6) & 0x3f];
            dArr[d++] = CA[i & 0x3f];
        }
        int left = sLen - eLen;
        if (left > 0) {
            // A tail of one or two bytes is shifted into place here; the single byte 0x4D gives i
            // = 0x13400, which yields 'T' and 'Q' followed by two '=' for "TQ==".
            int i = ((sArr[eLen] & 0xFF) << 10) | (left == 2 ? ((sArr[sLen - 1] & 0xFF) << 2) : 0);
            dArr[dLen - 4] = CA[i >> 12];
            dArr[dLen - 3] = CA[(i >>> 6) & 0x3f];
            dArr[dLen - 2] = left == 2 ? CA[i & 0x3f] : '=';
            dArr[dLen - 1] = '=';
        }
        return new String(dArr);
    }

    private static int charCode(char character) {
        return character < 256 ? IA[character] : -1;
    }

    public static final byte[] decode(String s) {
        if (s == null || s.length() == 0)
            return new byte[0];
        int sLen = s.length();
        int w = sLen;
        for (int i = 0; i < sLen; i++) {
            if (charCode(s.charAt(i)) < 0)
                w--;
        }
        // Returns null when the valid characters, padding included, do not fill whole groups of
        // four.
        if (w % 4 != 0)
            return null;
        int npad = 0;
        for (int i = sLen; i-- > 1; ) {
            if (charCode(s.charAt(i)) > 0)
                break;
            if (s.charAt(i) == '=')
                npad++;
        }
        // Each four valid characters hold three bytes, minus one per trailing '='; "TQ==" gives 3
        // - 2 = 1 byte.
        int dLen = (w * 6 >> 3) - npad;
        byte[] d = new byte[dLen];
        int s0 = 0;
        int d0 = 0;
        while (d0 < dLen) {
            int num = 0;
            for (int i = 0; i < 4; i++) {
                int v = charCode(s.charAt(s0++));
                if (v >= 0)
                    num |= v << (18 - (6 * i));
                else
                    i--;
            }
            d[d0++] = (byte) (num >> 16);
            if (d0 < dLen) {
                d[d0++] = (byte) (num >> 8);
                if (d0 < dLen)
                    d[d0++] = (byte) num;
            }
        }
        return d;
    }
}
