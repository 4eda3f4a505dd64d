/*
 * Each method passes its tag and message straight to android.util.Log at the same level.
 */
package com.drabelio.webcontainer;

import android.util.Log;

/**
 * The web container's log, on the platform log.
 */
public class H5Log {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        // String.valueOf makes a throwable with no message log as the text null.
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
