/*
 * Converts int arrays to and from comma-separated text, and renders a string map as a URL-encoded
 * query string.
 */
package com.belverex.utils;

import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UriParams {

    public static String encodeIntArray(int[] ar) {
        StringBuilder sb = new StringBuilder();
        if (ar.length == 0) {
            return "";
        }
        sb.append(ar[0]);
        for (int i = 1; i < ar.length; i++) {
            sb.append(",").append(ar[i]);
        }
        return sb.toString();
    }

    public static int[] decodeIntArray(String original) {
        // Inverse of encodeIntArray for non-empty input only: "" splits into one empty token,
        // which parseInt rejects with NumberFormatException.
        String[] strs = original.split(",");
        int[] ar = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            ar[i] = Integer.parseInt(strs[i]);
        }
        return ar;
    }

    public static String encode(Map<String, String> map) {
        List<String> mapAsList = new ArrayList<>();
        // Keys and values are encoded separately, so "=" or "&" inside them cannot break pairs;
        // pair order follows the map's iteration order.
        map.forEach((key, value) -> mapAsList.add(XVL.formatter.encodeURL(key) + "=" + XVL.formatter.encodeURL(value)));
        return String.join("&", mapAsList);
    }
}
