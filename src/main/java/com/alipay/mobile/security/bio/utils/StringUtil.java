package com.alipay.mobile.security.bio.utils;

public final class StringUtil {
    public static boolean isNullorEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
