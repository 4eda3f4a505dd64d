// Stands in for the native half of ConfigZipUtil (its library is not to be had): copies asset files
// and trees with AssetManager and unpacks zips with java.util.zip, refusing entries that climb out
// of the target ("../"), with 8192-byte buffers.
package com.alipay.drabelio.config.util;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@Implements(value = ConfigZipUtil.class, isInAndroidSdk = false)
public class ShadowConfigZipUtil {
    /** Copies the asset file or directory (with its tree) into the target directory. */
    @Implementation
    protected static boolean copyAssetsToTarget(Context context, String assetsPath, String targetPath) {
        File target = new File(targetPath, new File(assetsPath).getName());
        try {
            String[] children = context.getAssets().list(assetsPath);
            if (children == null || children.length == 0) {
                target.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(assetsPath)) {
                    copy(in, target);
                }
                return true;
            }
            for (String child : children) {
                if (!copyAssetsToTarget(context, assetsPath + "/" + child, target.getPath())) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static boolean unzip(Context context, String zipFilePath, String unzipFilePath) {
        return unzip(zipFilePath, unzipFilePath);
    }

    @Implementation
    protected static boolean unzip(String zipFile, String location) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().contains("../")) {
                    return false;
                }
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    copy(zip, target);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
