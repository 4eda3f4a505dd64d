/*
 * Blank check: null, empty and whitespace-only strings such as "  " count as blank.
 */
package com.alipay.alipaysecuritysdk.api.legacy.tool;

public class StringTool {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
