/*
 * Null-tolerant string helpers shared by the core, y and util packages through subclasses that
 * only hide the constructor.
 */
package com.alipay.alipaysecuritysdk.modules.core;

import java.util.Map;
import java.util.TreeMap;

/** String helpers of the SDK (also used as modules.y and modules.util StringUtils). */
public class StringUtils {
    protected StringUtils() {
    }

    public static boolean isEmpty(String s) {
        // Unlike isBlank, " " is not empty here.
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The input is trimmed before parsing, so " 42 " gives 42. Null, "4x" and values beyond the
     * int range all give def, because every exception is caught.
     */
    public static int toIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** "k1=v1&k2=v2", keys sorted so equal maps give equal strings. */
    public static String mapToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // A null map and an empty map both give "".
        if (map == null) {
            return "";
        }
        // TreeMap orders entries by key: {b=2, a=null} gives "a=&b=2". A null key would throw
        // NullPointerException here.
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(nullToEmpty(e.getValue()));
        }
        return sb.toString();
    }
}
