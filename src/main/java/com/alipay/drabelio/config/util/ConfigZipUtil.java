/*
 * Declares static native entry points for copying asset paths to a target path and for unzipping
 * an archive into a location, each reporting success as a boolean except copyFile; all of the work
 * runs in native code.
 */
package com.alipay.drabelio.config.util;

import android.content.Context;

import com.drabelio.Protected;

import unnamed.NativeLoader;

@Protected
public class ConfigZipUtil {
    static {
        // Runs once when the class is initialized, so the native library is loaded before any of
        // the native methods below can be called.
        NativeLoader.load();
    }

    public native static boolean copyAssetsToTarget(Context context, String assetsPath, String targetPath);

    private native static boolean copyAssetsFiles(Context context, String assetsPath, String targetPath);

    private native static void copyFile(Context context, String assetsPath, String targetPath);

    public native static boolean unzip(Context context, String zipFilePath, String unzipFilePath);

    public native static boolean unzip(String zipFile, String location);

    private static final String PARENT_DIR_PREFIX = "../";
    private static final int BUFFER_SIZE = 8192;
    private static final String TAG = "ConfigZipUtil";
}
