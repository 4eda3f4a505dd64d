package com.alipay.mobile.security.bio.utils;

import android.util.Log;

/** The bio framework's log. */
public final class BioLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
