// Stands in for the crash-guard JNI library of the device-security SDK (native code in libAPSE_LEGACY).
// A guarded section leaves a marker file while it runs; a marker found at the next init means the
// process died inside that section.
package com.alipay.alipaysecuritysdk.common.legacy.guard.bridge;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CrashGuardJNIBridge {
    private static File dir;
    private static volatile boolean crashedBefore;
    private static volatile String crashInfo = "";

    public static synchronized void initCrashGuard(Context context, String key) {
        if (dir != null || context == null) {
            return;
        }
        dir = new File(context.getFilesDir(), "sec_crash_guard");
        dir.mkdirs();
        String[] left = dir.list();
        if (left != null && left.length > 0) {
            crashedBefore = true;
            crashInfo = String.join(",", left);
            for (String name : left) {
                new File(dir, name).delete();
            }
        }
    }

    public static synchronized void startCrashGuard(String tag) {
        if (dir == null) {
            return;
        }
        try {
            new File(dir, tag).createNewFile();
        } catch (IOException ignored) {
        }
    }

    public static synchronized void releaseCrashGuard(String tag) {
        if (dir != null) {
            new File(dir, tag).delete();
        }
    }

    public static boolean isCrashedBefore() {
        return crashedBefore;
    }

    public static String getCrashInfo() {
        return crashInfo;
    }
}
